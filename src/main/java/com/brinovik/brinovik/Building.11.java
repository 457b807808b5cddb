package com.brinovik.brinovik;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class Building extends WorldObject implements Renderable {
    private static final int[] EMPTY_BEINGS_ON_TOP_SNAPSHOT = new int[0];
    private static final int[] EMPTY_ASSOCIATED_PARTICLE_SNAPSHOT = new int[0];


    public static int cameradistanceX;


    /**
     * Fallback order for any bitmap that can give a size: resolved draw bitmap, static bitmap,
     * current animation frame then frame 0, alternative bitmap, animated split strip, then the
     * last requested split strip or the first non-null one. Returns null only when every source is
     * empty.
     */
    public final Bitmap getAnyAvailableBitmap() {
        var resolvedDrawBitmap = getResolvedDrawBitmap();
        if (resolvedDrawBitmap != null) return resolvedDrawBitmap;
        if (buildingBitmap != null) return buildingBitmap;
        if (animationBitmaps != null && animationBitmaps.length > 0) {
            if (currentFrame >= 0 && currentFrame < animationBitmaps.length && animationBitmaps[currentFrame] != null) {
                return animationBitmaps[currentFrame];
            }
            if (animationBitmaps[0] != null) return animationBitmaps[0];
        }
        if (alternativeBitmap != null) return alternativeBitmap;
        var bigAnimated = getAnimatedBigBitmap();
        if (bigAnimated != null) return bigAnimated;
        if (bigBuildingBitmaps != null && bigBuildingBitmaps.length > 0) {
            // The stored index may be out of range, because getBigBuildingBitmap records it before
            // clamping, so it is bounds-checked again here.
            if (lastCalledBitmapForSplitBuildings >= 0 && lastCalledBitmapForSplitBuildings < bigBuildingBitmaps.length && bigBuildingBitmaps[lastCalledBitmapForSplitBuildings] != null) {
                return bigBuildingBitmaps[lastCalledBitmapForSplitBuildings];
            }
            for (Bitmap bigBuildingBitmap : bigBuildingBitmaps) {
                if (bigBuildingBitmap != null) return bigBuildingBitmap;
            }
        }
        return null;
    }

    public final int getCenterX() {
        var bitmap = getAnyAvailableBitmap();
        // With no bitmap the center falls back to the left edge x. Otherwise, for example, x 100
        // and width 64 give 132.
        if (bitmap == null) {
            logMissingVisual();
            return x;
        }
        return x + bitmap.getWidth() / 2;
    }

    public final int getCameraCenterX() {
        var bitmap = getAnyAvailableBitmap();
        if (bitmap == null) {
            logMissingVisual();
            // cameradistanceX is static and shared by every building.
            return x + cameradistanceX;
        }
        return x + cameradistanceX + bitmap.getWidth() / 2;
    }


    public Bitmap buildingBitmap;
    Bitmap alternativeBitmap;
    public Bitmap[] animationBitmaps;
    Bitmap[] bigBuildingBitmaps; // split big-building render strips
    Bitmap[] bigBuildingBitmaps_animated;
    public int amountOfFramesInAnimation; // for animating with time
    public int currentFrame; // for animating with time
    public boolean canBeCapturedByNearbyEnemies;
    public boolean hasSomethingSpecialDrawnOnIt = false; // wall segments / torches / logdropper / ladders etc.
    public boolean drawTorchLeft = false;
    public boolean drawTorchRight = false;
    // wall tile annotations
    boolean wallHasLadderOnIt_down, wallHasLadderOnIt_up, wallHasLadderOnIt_left, wallHasLadderOnIt_right;
    boolean drawWallSegment_up, drawWallSegment_down, drawWallSegment_left, drawWallSegment_right,
            drawWallSegment_inner_up, drawWallSegment_gate_inner_offsetToDown_down, drawWallSegment_inner_offsetToUp_up, drawWallSegment_inner_offsetToRightGateFlippedSide_up,
            drawWallSegment_inner_offsetToLeftGateFlipped_down, drawWallSegment_inner_down, drawWallSegment_inner_offsetToDown_down, drawWallSegment_inner_left,
            drawWallSegment_inner_offsetToLeft_left, drawWallSegment_inner_right, drawWallSegment_gate_inner_OffsetToLeft_right, drawWallSegment_gateFlippedVeryLeft,
            drawWallSegment_gateVeryRight, drawWallSegment_inner_offsetRight_right, drawWallSegment_horizontal_left, drawWallSegment_horizontal_right,
            drawGateRootWallSegment_inner_left, drawGateRootWallSegment_inner_up, drawGateRootWallSegment_inner_down, drawGateRootWallSegment_inner_right,
            drawWatchtowerDoorPartDown, drawWatchtowerDoorPartRight;
    private boolean hasWallSegments; // true if any wall segment, watchtower door part or gate root segment is drawn
    int cachedBeforeMainWallSegmentMask;
    int cachedAfterMainWallSegmentMask;
    int cachedWallLadderMask;
    boolean cachedWallLogDropperBeforeMain;
    boolean cachedWallLogDropperAfterMain;
    public boolean dontDraw;
    public boolean drawOnMaptile;
    public boolean thisWallHasLogdropper;
    public boolean thisWallsLogDropperGetsDrawnFirst; // otherwise after

    Building splitBuildingFinalFrontOverlayRoot;

    public int buildingIntOfThisLogdropper;
    Bitmap renderResolvedDrawBitmap;
    int renderResolvedDrawBitmapWidth;
    int renderResolvedDrawBitmapHeight;
    float renderResolvedDrawBitmapHalfWidth;
    int renderResolvedDrawBitmapIdentityHash;
    private boolean renderResolvedDrawBitmapIsStatic;
    TextureHint renderResolvedDrawTextureHint;
    Bitmap renderResolvedDrawTextureHintBitmap;
    int renderResolvedDrawTextureHintEpoch;
    private int stateResolvedDrawBitmapHeight;
    private int stateResolvedDrawBitmapIdentityHash;
    private int stateResolvedDrawBitmapWidth;
    private long renderResolvedDrawBitmapFrame;
    public boolean isTree;
    public boolean isBig;
    boolean isCurrentlyAnimated;
    int sortedBuildingRenderFlags;
    int sortedBuildingActiveTickRenderFlags;
    byte glRenderFastPathKind;
    boolean staticRenderBitmapCacheReady;
    volatile int[] beingsToBeDrawnOnTopSnapshot;
    volatile int[] associatedParticleIdsSnapshot;
    boolean isSlaveToSplitDrawing;
    boolean isSlaveToSplitDrawing_OF_3_WIDE_BOI;
    int lastCalledBitmapForSplitBuildings;
    int animatedSplitBitmapFrame;
    boolean needsToShake;
    boolean isCliffRock;
    int logdropper_buildingSpecificoffset_x;
    int logdropper_buildingSpecificoffset_y;
    private int cachedLogDropperDrawOffsetX;
    private int cachedLogDropperDrawOffsetY;
    final FastRand fastRand;
    final int seed;
    public final GameTypes.BuildingType type;
    public ArrayList<Integer> associatedParticles, arrayOfBeingsThatNeedToBeDrawnOnTop;
    public int x;
    public boolean isWizardCastle;
    boolean canBeIgnoredBecauseBushOrSimilar;
    final boolean drawsUnderwaterCliffRock;


    public final int getJitteredX(GameTypes.Direction direction) {
        var specialX = 0;
        switch (direction) {
            case Left -> specialX = 45;
            case Up -> specialX = -28;
            default -> {
                // changes nothing
            }
        }
        // The draw is shifted by -11 so it spreads around the center. Left adds 45 and Up
        // subtracts 28, so a draw of 11 facing Left gives center + 45.
        var jitter = fastRand.nextIntInRange(0, 22) - 11 + specialX;
        return getCenterX() + jitter;
    }

    public final Bitmap getResolvedDrawBitmap() {
        var resolvedBitmap = getCurrentBitmap();
        setDrawBitmap(resolvedBitmap);
        return resolvedBitmap;
    }

    public final void setResolvedDrawBitmap(Bitmap resolvedDrawBitmap, long frame) {
        // The texture hint belongs to one bitmap instance, so it is dropped only when the instance
        // changes.
        if (resolvedDrawBitmap != renderResolvedDrawBitmap) {
            renderResolvedDrawTextureHint = null;
            renderResolvedDrawTextureHintEpoch = 0;
            renderResolvedDrawTextureHintBitmap = null;
        }
        renderResolvedDrawBitmap = resolvedDrawBitmap;
        // Sizes and hash come from the state fields, not from the bitmap passed in, so those
        // fields must describe it before this call.
        renderResolvedDrawBitmapWidth = stateResolvedDrawBitmapWidth;
        renderResolvedDrawBitmapHeight = stateResolvedDrawBitmapHeight;
        renderResolvedDrawBitmapHalfWidth = stateResolvedDrawBitmapWidth * 0.5f;
        renderResolvedDrawBitmapIdentityHash = stateResolvedDrawBitmapIdentityHash;
        renderResolvedDrawBitmapFrame = frame;
        // This must be set before updateGlRenderFastPath, which reads it together with
        // renderResolvedDrawBitmap.
        staticRenderBitmapCacheReady = renderResolvedDrawBitmapIsStatic
            && resolvedDrawBitmap == buildingBitmap
            && stateResolvedDrawBitmapWidth > 0
            && stateResolvedDrawBitmapHeight > 0;
        if (renderResolvedDrawBitmapIsStatic) {
            updateGlRenderFastPath();
        } else if (glRenderFastPathKind != 0) {
            glRenderFastPathKind = 0;
        }
    }

    public final Bitmap getBigBuildingBitmap(int index) {
        // The raw index is recorded before clamping. Only -1 and indices at or past the end fall
        // back to strip 0.
        lastCalledBitmapForSplitBuildings = index;
        if (bigBuildingBitmaps != null) {
            if (index >= bigBuildingBitmaps.length || index == -1) index = 0; // safety check
            return bigBuildingBitmaps[index];
        }
        // Animated strips ignore the index and always give frame 0.
        if (bigBuildingBitmaps_animated != null) return bigBuildingBitmaps_animated[0];
        return null;
    }

    public final void tickAnimation() {
        // Counts down to 0 and never below. Reaching 0 ends the animation.
        if (currentFrame > 0) {
            currentFrame--;
            if (currentFrame == 0) isCurrentlyAnimated = false;
        } else
            isCurrentlyAnimated = false;
    }

    public final Bitmap getAnimatedBigBitmap() {
        if (bigBuildingBitmaps_animated == null) return null;
        if (animatedSplitBitmapFrame >= 0 && animatedSplitBitmapFrame < bigBuildingBitmaps_animated.length && bigBuildingBitmaps_animated[animatedSplitBitmapFrame] != null) {
            return bigBuildingBitmaps_animated[animatedSplitBitmapFrame];
        }
        // A missing or out-of-range frame falls back to frame 0, which may itself be null.
        if (bigBuildingBitmaps_animated.length > 0) return bigBuildingBitmaps_animated[0];
        return null;
    }

    public final void snapshotAssociatedParticleIds() {
        if (associatedParticles == null || associatedParticles.isEmpty()) {
            // One shared empty array is used, so nothing is allocated when there are no particles.
            associatedParticleIdsSnapshot = EMPTY_ASSOCIATED_PARTICLE_SNAPSHOT;
            return;
        }
        // The array is filled before it is assigned to the volatile field, so readers see either
        // the old or the new complete array.
        var snapshot = new int[associatedParticles.size()];
        for (var i = 0; i < snapshot.length; i++) {
            snapshot[i] = associatedParticles.get(i);
        }
        // A null element in the list would throw on unboxing.
        associatedParticleIdsSnapshot = snapshot;
    }

    public final void snapshotBeingsOnTop() {
        if (arrayOfBeingsThatNeedToBeDrawnOnTop == null || arrayOfBeingsThatNeedToBeDrawnOnTop.isEmpty()) {
            // One shared empty array is used, so nothing is allocated when no beings are on top.
            beingsToBeDrawnOnTopSnapshot = EMPTY_BEINGS_ON_TOP_SNAPSHOT;
            return;
        }
        var snapshot = new int[arrayOfBeingsThatNeedToBeDrawnOnTop.size()];
        for (var i = 0; i < snapshot.length; i++) {
            snapshot[i] = arrayOfBeingsThatNeedToBeDrawnOnTop.get(i);
        }
        // Published only once fully filled, like the particle snapshot.
        beingsToBeDrawnOnTopSnapshot = snapshot;
    }

    public final void updateWallSegmentMasks() {
        // Caches are cleared first so that trees, cliff rocks and bushes leave with zero masks.
        // hasSomethingSpecialDrawnOnIt is not touched for them.
        cachedBeforeMainWallSegmentMask = 0;
        cachedAfterMainWallSegmentMask = 0;
        cachedWallLadderMask = 0;
        cachedWallLogDropperBeforeMain = false;
        cachedWallLogDropperAfterMain = false;
        hasWallSegments = false;
        if (isTree || isCliffRock || canBeIgnoredBecauseBushOrSimilar) return;
        hasSomethingSpecialDrawnOnIt = false;
        // Up and left side segments are drawn before the main sprite, down and right side ones
        // after it. Bit positions must match the code that reads these masks.
        var beforeMask = 0;
        if (drawWallSegment_up) beforeMask |= 1 << 0;
        if (drawWallSegment_inner_up) beforeMask |= 1 << 1;
        if (drawWallSegment_inner_offsetToUp_up) beforeMask |= 1 << 2;
        if (drawWallSegment_inner_offsetToRightGateFlippedSide_up) beforeMask |= 1 << 3;
        if (drawWallSegment_left) beforeMask |= 1 << 4;
        if (drawWallSegment_inner_left) beforeMask |= 1 << 5;
        if (drawWallSegment_inner_offsetToLeft_left) beforeMask |= 1 << 6;
        if (drawWallSegment_gateFlippedVeryLeft) beforeMask |= 1 << 7;
        if (drawWallSegment_gateVeryRight) beforeMask |= 1 << 8;
        cachedBeforeMainWallSegmentMask = beforeMask;
        var afterMask = 0;
        if (drawWallSegment_inner_offsetToDown_down) afterMask |= 1 << 0;
        if (drawWallSegment_inner_offsetToLeftGateFlipped_down) afterMask |= 1 << 1;
        if (drawWallSegment_gate_inner_offsetToDown_down) afterMask |= 1 << 2;
        if (drawWallSegment_down) afterMask |= 1 << 3;
        if (drawWallSegment_inner_down) afterMask |= 1 << 4;
        if (drawWallSegment_inner_right) afterMask |= 1 << 5;
        if (drawWallSegment_inner_offsetRight_right) afterMask |= 1 << 6;
        if (drawWallSegment_gate_inner_OffsetToLeft_right) afterMask |= 1 << 7;
        if (drawWallSegment_right) afterMask |= 1 << 8;
        cachedAfterMainWallSegmentMask = afterMask;
        // Ladder bits are up 1, left 2, down 4, right 8, so ladders up and down give 5.
        var ladderMask = 0;
        if (wallHasLadderOnIt_up) ladderMask |= 1 << 0;
        if (wallHasLadderOnIt_left) ladderMask |= 1 << 1;
        if (wallHasLadderOnIt_down) ladderMask |= 1 << 2;
        if (wallHasLadderOnIt_right) ladderMask |= 1 << 3;
        cachedWallLadderMask = ladderMask;
        cachedWallLogDropperBeforeMain = thisWallHasLogdropper && thisWallsLogDropperGetsDrawnFirst;
        cachedWallLogDropperAfterMain = thisWallHasLogdropper && !thisWallsLogDropperGetsDrawnFirst;
        // Watchtower door parts, horizontal segments and gate root segments count as wall segments
        // but are not in either mask.
        hasWallSegments = beforeMask != 0
            || afterMask != 0
            || drawWatchtowerDoorPartDown
            || drawWatchtowerDoorPartRight
            || drawWallSegment_horizontal_left
            || drawWallSegment_horizontal_right
            || drawGateRootWallSegment_inner_left
            || drawGateRootWallSegment_inner_up
            || drawGateRootWallSegment_inner_down
            || drawGateRootWallSegment_inner_right;
        if (hasWallSegments) {
            hasSomethingSpecialDrawnOnIt = true;
        } else if (drawTorchLeft || drawTorchRight) {
            hasSomethingSpecialDrawnOnIt = true;
        } else if (thisWallHasLogdropper) {
            hasSomethingSpecialDrawnOnIt = true;
        } else if (type == GameTypes.BuildingType.WOODEN_TOWER || type == GameTypes.BuildingType.SUMMONING_CIRCLE) {
            hasSomethingSpecialDrawnOnIt = true;
        } else if (ladderMask != 0) {
            hasSomethingSpecialDrawnOnIt = true;
        }
        // This runs last because the render flags depend on the values set above.
        updateSortedRenderFlags();
    }

    public final void updateLogdropperDrawOffsets() {
        // buildings other than the logdropper ones get no offset at all
        var offsetX = logdropper_buildingSpecificoffset_x;
        var offsetY = logdropper_buildingSpecificoffset_y;
        switch (buildingIntOfThisLogdropper) {
            case 261:
            case 262:
                offsetX += 36;
                break;
            case 263:
            case 264:
                offsetX -= 12;
                break;
            case 265:
            case 266:
                offsetX += 29;
                break;
            case 267:
            case 268:
                offsetX -= 27;
                break;
            default:
                // Any other id discards the building-specific offset and uses 0.
                offsetX = 0;
                break;
        }
        switch (buildingIntOfThisLogdropper) {
            case 261:
            case 262:
            case 263:
            case 264:
                offsetY += 20;
                break;
            case 265:
            case 266:
                offsetY -= 13;
                break;
            case 267:
            case 268:
                offsetY -= 11;
                break;
            default:
                offsetY = 0;
                break;
        }
        cachedLogDropperDrawOffsetX = offsetX;
        cachedLogDropperDrawOffsetY = offsetY;
    }

    public final void updateGlRenderFastPath() {
        // Bit value 1 never blocks the fast path. Underwater cliff rocks also ignore bit value 2.
        var nonPersistentRenderFlags = drawsUnderwaterCliffRock
            ? sortedBuildingRenderFlags & 0x2afc
            : sortedBuildingRenderFlags & 0x2afe;
        var canUseFastPath = !drawOnMaptile
            && !dontDraw
            && amountOfFramesInAnimation == 0
            && !isBig
            && !isSlaveToSplitDrawing
            && !isSlaveToSplitDrawing_OF_3_WIDE_BOI
            && !isWizardCastle
            && splitBuildingFinalFrontOverlayRoot == null
            && nonPersistentRenderFlags == 0
            && buildingBitmap != null
            && staticRenderBitmapCacheReady
            && renderResolvedDrawBitmap == buildingBitmap
            && renderResolvedDrawBitmapWidth > 0
            && renderResolvedDrawBitmapHeight > 0;
        // Kind 1 marks the fast path and 0 the normal path.
        glRenderFastPathKind = (byte) (canUseFastPath ? 1 : 0);
    }

    public final void updateActiveTickRenderFlags() {
        var activeTransientFlags = 0;
        // Flag 1024 stays set while capture progress differs from its maximum.
        if (canBeCapturedByNearbyEnemies && captureTemp != captureMax) activeTransientFlags |= 1024;
        // Flag 1 stays set while spawning a fall or while shaking with an angle above 0.0001, so
        // near-zero shakes do not count.
        if (needsToSpawnFall || (needsToShake && currentShakeAbsAngle > 0.0001f)) {
            activeTransientFlags |= 1;
        }
        // The field is written only on change.
        if (sortedBuildingActiveTickRenderFlags != activeTransientFlags) {
            sortedBuildingActiveTickRenderFlags = activeTransientFlags;
        }
        // Frame-conditional flags add the persistent bits 0x1100, values 256 and 4096, to the
        // active flags.
        var frameConditionalFlags = activeTransientFlags | (sortedBuildingRenderFlags & 0x1100);
        if (sortedBuildingFrameConditionalFlags != frameConditionalFlags) {
            sortedBuildingFrameConditionalFlags = frameConditionalFlags;
        }
    }
}
