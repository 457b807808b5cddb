package com.brinovik.brinovik;

import android.graphics.Bitmap;
import android.util.LruCache;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class Building extends GameSuperClass implements Renderable {

    /**
     * Shared zero-length snapshot, so clearing needs no new allocation.
     */
    private static final int[] EMPTY_ASSOCIATED_PARTICLE_SNAPSHOT = new int[0];

    public Bitmap buildingBitmap;

    public final GameInterface.BuildingType type;
    public ArrayList<Integer> associatedParticles;
    private SparseIntArray particlePositions;
    volatile int[] associatedParticleIdsSnapshot;

    public ArrayList<Integer> arrayOfBeingsThatNeedToBeDrawnOnTop;
    public boolean doesBeingNeedToBeDrawnOnTopOfThisBuilding;
    boolean beingsToBeDrawnAboveThisBuildingNeedToBeSorted;

    public int buildingAlpha255;
    public float buildingAlphaFloat;

    int lastUpdatedTimeOfDay;
    public int colorHUE_R,colorHUE_G,colorHUE_B;

    int drawTintHueR;
    int drawTintHueG;
    int drawTintHueB;
    int drawTintHuePacked;


    public int correspondingLightSource;


    public boolean hasCustomHUE;


    Bitmap[] bigBuildingBitmaps;


    boolean hasSplitBitmaps;
    boolean isSplitAnimated;
    boolean isSlaveToSplitDrawing;

    Bitmap[] bigBuildingBitmaps_animated;

    public boolean isAnimated;


    public int x,y;
    int z;

    public Bitmap[] animationBitmaps;
    public Bitmap[][] fullsplitBigmaps;


    Bitmap alternativeBitmap;

    public int amountOfFramesInAnimation;


    private int currentFrameTemp;
    public int currentFrame;

    private Bitmap[] cachedSafeAnimationBitmaps;
    private int cachedSafeAnimationAmountOfFrames;
    private int cachedSafeAnimatedFrameCount;

    private Bitmap rainImpactBitmap;

    final FastRand fastRand;

    public boolean dontDraw;

    public boolean drawOnMaptile;
    int rain_randpos_x;

    int customRainLeftStartPos,customRainOffsetX,customRainOffsetY;
    int bigBuildingOffsetWas_X,bigBuildingOffsetWas_Y;

    int lastCalledBitmapForSplitBuildings;

    boolean drawWallSegment_up;
    boolean drawWallSegment_down;
    boolean drawWallSegment_left;
    boolean drawWallSegment_right;
    boolean drawWallSegment_inner_up;
    boolean drawWallSegment_gate_inner_offsetToDown_down;
    boolean drawWallSegment_inner_offsetToUp_up;
    boolean drawWallSegment_inner_offsetToRightGateFlippedSide_up;
    boolean drawWallSegment_inner_offsetToLeftGateFlipped_down;
    boolean drawWallSegment_inner_down;
    boolean drawWallSegment_inner_offsetToDown_down;
    boolean drawWallSegment_inner_left;
    boolean drawWallSegment_inner_offsetToLeft_left;
    boolean drawWallSegment_inner_right;
    boolean drawWallSegment_gate_inner_OffsetToLeft_right;
    boolean drawWallSegment_gateFlippedVeryLeft;
    boolean drawWallSegment_gateVeryRight;
    boolean drawWallSegment_inner_offsetRight_right;
    boolean drawWallSegment_horizontal_left;
    boolean drawWallSegment_horizontal_right;
    boolean drawGateRootWallSegment_inner_left;
    boolean drawGateRootWallSegment_inner_up;
    boolean drawGateRootWallSegment_inner_down;
    boolean drawGateRootWallSegment_inner_right;
    boolean drawWatchtowerDoorPartDown;
    boolean drawWatchtowerDoorPartRight;
    private boolean hasWallSegments;

    public boolean thisWallHasLogdropper;
    public boolean thisWallsLogDropperGetsDrawnFirst;
    public int buildingIntOfThisLogdropper;
    public boolean wallHadLogdropperOnce;
    public boolean isStandartWoodenWall;


    boolean isInvincible;
    float damage_modifier_meele;
    float damage_modifier_ranged;
    float damage_modifier_fire;

    boolean normalAnimationMode;

    private int cachedLogDropperDrawOffsetX;
    private int cachedLogDropperDrawOffsetY;


    private static final int SPAWNFALL_STEPS=38;

    boolean needsToSpawnFall;
    int needsToSpawnFall_steps_temp;
    int cachedSpawnFallOffset;

    boolean needsToStartFalling_Soon;
    int needsToStartFalling_Soon_TICKS_REMAINING;

    boolean justFinishedSpawnFall;

    boolean hasFullyLanded;

    public boolean usesProceduralWindSway;

    private float proceduralWindConservativeMaxRotationDegScale;
    private float proceduralWindConservativeMaxOffsetWidthFracScale;


    public final void resetAnimationFrame() {
        currentFrame = 0;
        currentFrameTemp = 0;
    }

    private long renderResolvedDrawBitmapFrame;
    Bitmap renderResolvedDrawBitmap;
    private Bitmap stateResolvedDrawBitmap;

    private boolean renderResolvedDrawBitmapIsStatic;

    float renderResolvedDrawBitmapHalfWidth;

    byte glRenderFastPathKind;
    boolean staticRenderBitmapCacheReady;


    /**
     * Removes only the first entry matching the being's placeInArray. An empty list clears the
     * draw-on-top flag and invalidates render state; otherwise the remaining beings are marked for
     * re-sorting.
     */
    public final synchronized void removeBeingDrawnOnTop(LivingBeing being){
        final int placeInArray = being.placeInArray;
        if (arrayOfBeingsThatNeedToBeDrawnOnTop == null) {
            return;
        }
        for (int i = 0; i < arrayOfBeingsThatNeedToBeDrawnOnTop.size(); i++) {
            if (arrayOfBeingsThatNeedToBeDrawnOnTop.get(i).intValue() == placeInArray) {
                arrayOfBeingsThatNeedToBeDrawnOnTop.remove(i);
                break;
            }
        }
        if (arrayOfBeingsThatNeedToBeDrawnOnTop.isEmpty()) {
            doesBeingNeedToBeDrawnOnTopOfThisBuilding = false;
            onBeingsOnTopChanged();
            invalidateRenderState();
            return;
        }
        beingsToBeDrawnAboveThisBuildingNeedToBeSorted = true;
        onBeingsOnTopChanged();
    }

    /**
     * Returns false and touches no flags unless hasWallSegments is set; returns true after
     * clearing every segment flag.
     */
    public final boolean clearWallSegments(){
        if (!hasWallSegments) {
            return false;
        }
        drawWallSegment_up = false;
        drawWallSegment_down = false;
        drawWallSegment_left = false;
        drawWallSegment_right = false;
        drawWallSegment_inner_up = false;
        drawWallSegment_inner_down = false;
        drawWallSegment_inner_left = false;
        drawWallSegment_inner_right = false;
        drawWallSegment_inner_offsetToLeft_left = false;
        drawWallSegment_inner_offsetRight_right = false;
        drawWallSegment_inner_offsetToUp_up = false;
        drawWallSegment_inner_offsetToDown_down = false;
        drawWallSegment_inner_offsetToRightGateFlippedSide_up = false;
        drawWallSegment_inner_offsetToLeftGateFlipped_down = false;
        drawWallSegment_gate_inner_offsetToDown_down = false;
        drawWallSegment_gate_inner_OffsetToLeft_right = false;
        drawWallSegment_gateFlippedVeryLeft = false;
        drawWallSegment_gateVeryRight = false;
        drawWallSegment_horizontal_left = false;
        drawWallSegment_horizontal_right = false;
        drawGateRootWallSegment_inner_left = false;
        drawGateRootWallSegment_inner_up = false;
        drawGateRootWallSegment_inner_down = false;
        drawGateRootWallSegment_inner_right = false;
        drawWatchtowerDoorPartDown = false;
        drawWatchtowerDoorPartRight = false;
        hasWallSegments = false;
        return true;
    }


    public final float getWindSwayOffsetWidth(final float windScale,final float windSwayMul) {
        // Near-zero or negative scales count as no wind, and the result is 0.
        if (!usesProceduralWindSway || windScale <= 0.0001f || windSwayMul <= 0.0001f) {
            return 0f;
        }
        return proceduralWindConservativeMaxOffsetWidthFracScale * windScale * windSwayMul;
    }

    public final float getWindSwayRotation(final float windSwayMul) {
        if (!usesProceduralWindSway || windSwayMul <= 0.0001f) {
            return 0f;
        }
        return proceduralWindConservativeMaxRotationDegScale * windSwayMul;
    }

    public final Bitmap getCurrentBitmap(){
        if (amountOfFramesInAnimation == 0) {
            return buildingBitmap;
        }
        final Bitmap[] animationFrames = animationBitmaps;
        if (!normalAnimationMode || animationFrames == null) {
            return alternativeBitmap;
        }
        final int animatedFrameCount = getSafeAnimatedFrameCount();
        if (animatedFrameCount <= 0) {
            return buildingBitmap;
        }
        int frameIndex = currentFrame;
        // An out-of-range frame is written back as 0 so the next call starts from a valid frame.
        if (frameIndex < 0 || frameIndex >= animatedFrameCount) {
            frameIndex = 0;
            currentFrame = 0;
        }
        return animationFrames[frameIndex];
    }



    /**
     * Resolves the bitmap to draw at most once per frame; later calls with the same latestFrame
     * return the cached result. Static buildings keep their resolved bitmap across frames until
     * buildingBitmap changes.
     */
    public final Bitmap getRenderBitmap(final long latestFrame){
        if (renderResolvedDrawBitmapFrame == latestFrame) {
            return renderResolvedDrawBitmap;
        }

        final boolean splitAnimatedActive = isSlaveToSplitDrawing && isSplitAnimated && normalAnimationMode;
        if (amountOfFramesInAnimation == 0 && !splitAnimatedActive) {
            final Bitmap staticBitmap = buildingBitmap;
            if (renderResolvedDrawBitmapIsStatic && staticBitmap == renderResolvedDrawBitmap) {
                return staticBitmap;
            }

            saveResolvedDrawState(staticBitmap, false);
            renderResolvedDrawBitmapIsStatic = true;
            setResolvedDrawBitmap(staticBitmap, latestFrame);
            return staticBitmap;
        }

        // When leaving static mode, drop the static cache flag and GL fast-path kind so they no
        // longer describe the static bitmap.
        if (renderResolvedDrawBitmapIsStatic) {
            renderResolvedDrawBitmapIsStatic = false;
            staticRenderBitmapCacheReady = false;
            glRenderFastPathKind = 0;
        }

        Bitmap bestBitmap;
        if (!splitAnimatedActive) {
            final Bitmap[] animationFrames = animationBitmaps;
            if (!normalAnimationMode || animationFrames == null) {
                bestBitmap = alternativeBitmap;
            } else {
                final int animatedFrameCount = getSafeAnimatedFrameCount();
                if (animatedFrameCount <= 0) {
                    bestBitmap = buildingBitmap;
                } else {
                    int frameIndex = currentFrame;
                    if (frameIndex < 0 || frameIndex >= animatedFrameCount) {
                        frameIndex = 0;
                        currentFrame = 0;
                    }
                    bestBitmap = animationFrames[frameIndex];
                }
            }

            // Same bitmap as last frame: only the frame stamp advances, skipping
            // saveResolvedDrawState and setResolvedDrawBitmap.
            if (bestBitmap == renderResolvedDrawBitmap) {
                renderResolvedDrawBitmapFrame = latestFrame;
                return bestBitmap;
            }

            saveResolvedDrawState(bestBitmap, false);
            setResolvedDrawBitmap(bestBitmap, latestFrame);
            return bestBitmap;
        }

        // Reached only while split animation is active. If the saved state still matches, the
        // previous bitmap is reused without resolving again.
        if (renderResolvedDrawBitmap == stateResolvedDrawBitmap && matchesResolvedDrawState(splitAnimatedActive)) {
            renderResolvedDrawBitmapFrame = latestFrame;
            return renderResolvedDrawBitmap;
        }

        final boolean useSplitAnimatedPath = isSlaveToSplitDrawing && isSplitAnimated && normalAnimationMode;
        if (matchesResolvedDrawState(useSplitAnimatedPath)) {
            bestBitmap = stateResolvedDrawBitmap;
        } else if (useSplitAnimatedPath) {
            // Prefers the animated big bitmap and falls back to getCurrentBitmap when it is null.
            bestBitmap = getAnimatedBigBitmap();
            if (bestBitmap == null) {
                bestBitmap = getCurrentBitmap();
            }
            saveResolvedDrawState(bestBitmap, true);
        } else {
            bestBitmap = getCurrentBitmap();
            saveResolvedDrawState(bestBitmap, false);
        }

        setResolvedDrawBitmap(bestBitmap, latestFrame);
        return bestBitmap;
    }

    public final void setFullsplitBitmaps(final Bitmap[][] fullsplitBitmaps){
        fullsplitBigmaps = fullsplitBitmaps;
        isAnimated = true;
        // The frame count comes from the first row, so the outer array must be non-empty.
        amountOfFramesInAnimation = fullsplitBitmaps[0].length;
    }

    /**
     * Copies row whichOne using the length of row 0, so that row must be at least as long as row
     * 0.
     */
    public final void setSplitAnimationBitmaps(final Bitmap[][] fullsplitBitmaps,final int whichOne){
        hasSplitBitmaps = true;
        isSplitAnimated = true;
        isAnimated = true;
        bigBuildingBitmaps_animated = new Bitmap[fullsplitBitmaps[0].length];
        for(int i = 0; i < fullsplitBitmaps[0].length; i++) {
            bigBuildingBitmaps_animated[i] = fullsplitBitmaps[whichOne][i];
        }
    }

    public final void setAnimationBitmaps(final Bitmap[] animationFrames){
        animationBitmaps = animationFrames;
        isAnimated = true;
        // A null array throws here. A current frame past the new end is reset to 0;
        // currentFrameTemp is left unchanged.
        amountOfFramesInAnimation = animationFrames.length;
        if(currentFrame >= animationFrames.length) currentFrame = 0;
    }

    /**
     * Usable frame count is the smaller of the declared count and the array length, e.g. declared
     * 8 with 6 bitmaps gives 6. It is 0 when the array is null or empty or the declared count is
     * not positive. The result is cached by array identity and declared count.
     */
    public final int getSafeAnimatedFrameCount() {
        final Bitmap[] animationFrames = animationBitmaps;
        final int declaredFrameCount = amountOfFramesInAnimation;
        if (animationFrames == cachedSafeAnimationBitmaps && declaredFrameCount == cachedSafeAnimationAmountOfFrames) {
            return cachedSafeAnimatedFrameCount;
        }

        int safeFrameCount = 0;
        if (declaredFrameCount > 0 && animationFrames != null && animationFrames.length > 0) {
            safeFrameCount = Math.min(declaredFrameCount, animationFrames.length);
        }

        cachedSafeAnimationBitmaps = animationFrames;
        cachedSafeAnimationAmountOfFrames = declaredFrameCount;
        cachedSafeAnimatedFrameCount = safeFrameCount;
        return safeFrameCount;
    }

    /**
     * Resolves the bitmap first when this frame has not been resolved, so the half width matches
     * it.
     */
    public final float getRenderHalfWidth(final long latestFrame){
        if (renderResolvedDrawBitmapFrame != latestFrame) {
            getRenderBitmap(latestFrame);
        }
        return renderResolvedDrawBitmapHalfWidth;
    }


    public final void setAlphaAndTimeOfDay(final int timeOfDay,final int newAlpha255){
        // Alpha is clamped to 0..255. Calls with unchanged alpha and time of day return early.
        final int clampedAlpha255 = newAlpha255 < 0 ? 0 : (newAlpha255 > 255 ? 255 : newAlpha255);
        if (buildingAlpha255 == clampedAlpha255 && lastUpdatedTimeOfDay == timeOfDay) {
            return;
        }

        buildingAlpha255 = clampedAlpha255;
        // This is about 1/255, so 255 gives 1.0 and 128 gives about 0.502.
        buildingAlphaFloat = clampedAlpha255 * 0.003921569f;
        lastUpdatedTimeOfDay = timeOfDay;
    }

    public final void setCorrespondingLightSource(final int newLightSource){
        // An unchanged source returns early so callbacks and invalidation run only on a real
        // change.
        if (correspondingLightSource == newLightSource) {
            return;
        }
        correspondingLightSource = newLightSource;
        onLightSourceChanged();
        invalidateRenderState();
    }

    /**
     * The raw values are kept in colorHUE_*, and the tint copies are clamped to 0..255 and packed
     * as 0xRRGGBB. For example, 300, -5, 128 becomes 255, 0, 128, packed as 0xFF0080.
     */
    public final void setCustomHue(final int hueR,final int hueG,final int hueB){
        hasCustomHUE = true;
        colorHUE_R = hueR;
        colorHUE_G = hueG;
        colorHUE_B = hueB;
        drawTintHueR = hueR <= 0 ? 0 : Math.min(hueR, 255);
        drawTintHueG = hueG <= 0 ? 0 : Math.min(hueG, 255);
        drawTintHueB = hueB <= 0 ? 0 : Math.min(hueB, 255);
        drawTintHuePacked = drawTintHueR << 16 | drawTintHueG << 8 | drawTintHueB;
    }


    public final void resetState() {

        final ArrayList<Integer> particles = associatedParticles;
        if (particles != null) {
            // Clears under the list's own lock. The volatile snapshot is replaced with the shared
            // empty array so readers get no stale ids.
            synchronized (particles){

                associatedParticles.clear();
                if (particlePositions != null) {
                    particlePositions.clear();
                }
                associatedParticleIdsSnapshot = EMPTY_ASSOCIATED_PARTICLE_SNAPSHOT;
            }
        }


        needsToStartFalling_Soon = false;
        needsToStartFalling_Soon_TICKS_REMAINING = 0;


        needsToSpawnFall = false;
        // The spawn-fall counter restarts at its full step count.
        needsToSpawnFall_steps_temp = SPAWNFALL_STEPS;
        cachedSpawnFallOffset = 0;
        justFinishedSpawnFall = false;

        hasFullyLanded = true;

        // Buildings drawn on the map tile keep their current dontDraw value.
        if (!drawOnMaptile) {
            dontDraw = false;
        }


        // Only ids 261 to 268 count as a log dropper, and 265 to 268 are drawn before the wall.
        // Any other id is normalized to -1 and the cached offsets are zeroed.
        thisWallHasLogdropper = buildingIntOfThisLogdropper >= 261 && buildingIntOfThisLogdropper <= 268;
        if (thisWallHasLogdropper) {
            wallHadLogdropperOnce = true;
            thisWallsLogDropperGetsDrawnFirst =
                    buildingIntOfThisLogdropper == 265 ||
                            buildingIntOfThisLogdropper == 266 ||
                            buildingIntOfThisLogdropper == 267 ||
                            buildingIntOfThisLogdropper == 268;
            updateLogdropperDrawOffsets();
        } else {
            buildingIntOfThisLogdropper = -1;
            thisWallsLogDropperGetsDrawnFirst = false;
            cachedLogDropperDrawOffsetX = 0;
            cachedLogDropperDrawOffsetY = 0;
        }


        updateWallSegmentMasks();
        refreshSortedBuildingState();


    }

    /**
     * Must run before computeRainImpactY: it stores the chosen bitmap in rainImpactBitmap, and the
     * Y call consumes and clears it. Returns -1 and sets rain_randpos_x to -1 when no bitmap can
     * be found.
     */
    public final int computeRainImpactX(){



        final Bitmap[] sourceBitmaps = bigBuildingBitmaps;
        Bitmap impactBitmap = null;
        if (sourceBitmaps != null && sourceBitmaps.length > 0) {
            final int bitmapIndex = lastCalledBitmapForSplitBuildings;
            // A split index outside the array falls back to the first split bitmap.
            impactBitmap = sourceBitmaps[(bitmapIndex < 0 || bitmapIndex >= sourceBitmaps.length) ? 0 : bitmapIndex];
        }
        if (impactBitmap == null) {
            impactBitmap = getAnimatedBigBitmap();
            if (impactBitmap == null) {
                impactBitmap = getResolvedDrawBitmap();
                // The resolved draw bitmap is used only if it is mutable; otherwise buildingBitmap
                // is used.
                if (impactBitmap == null || !impactBitmap.isMutable()) {
                    impactBitmap = buildingBitmap;
                }
            }
        }

        rainImpactBitmap = impactBitmap;
        if (impactBitmap == null) {
            rain_randpos_x = -1;
            return -1;
        }

        final int impactWidthMinusOne = impactBitmap.getWidth() - 1;
        // The start column is clamped into [0, width-1]; with width 40 and customRainLeftStartPos
        // 50 both bounds are 39.
        final int minimumX = Math.max(0, Math.min(customRainLeftStartPos, impactWidthMinusOne));
        rain_randpos_x = fastRand.nextIntInRange(minimumX, impactWidthMinusOne);
        return x + rain_randpos_x - bigBuildingOffsetWas_X + customRainOffsetX;
    }

    /**
     * Returns -1 when computeRainImpactX was not called first, found no bitmap, or hit a fully
     * transparent column.
     */
    public final int computeRainImpactY(){
        final Bitmap impactBitmap = rainImpactBitmap;
        rainImpactBitmap = null;
        if (impactBitmap == null) {
            return -1;
        }

        final int adjustedY = bigBuildingOffsetWas_Y + customRainOffsetY;
        final int width = impactBitmap.getWidth();
        final int clampedX = rain_randpos_x < 0 ? 0 : (rain_randpos_x >= width ? width - 1 : rain_randpos_x);

        final Map boundsByBitmap = AlphaBoundsCache.boundsByBitmap;
        AlphaBoundsEntry bounds = (AlphaBoundsEntry) boundsByBitmap.get(impactBitmap);
        // Entries are keyed by bitmap identity and rebuilt when the cached dimensions differ from
        // the bitmap's current size.
        if (bounds == null || bounds.width != impactBitmap.getWidth() || bounds.height != impactBitmap.getHeight()) {
            final LruCache topRowsByPixelHash = AlphaBoundsCache.topRowsByPixelHash;
            final int bitmapWidth = impactBitmap.getWidth();
            final int bitmapHeight = impactBitmap.getHeight();
            final int pixelCount = bitmapWidth * bitmapHeight;
            final int[] pixels = new int[pixelCount];
            impactBitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);

            // FNV-style hash over all pixels, so bitmaps with identical content share one table
            long pixelHash = -3750763034362895579L;
            for (int i = 0; i < pixelCount; i++) {
                // The mask widens the pixel without sign extension, and & binds tighter than ^, so
                // only the low 32 bits are mixed in.
                pixelHash = (pixelHash ^ pixels[i] & 0xffffffffL) * 1099511628211L;
            }

            int[] topRows = (int[]) topRowsByPixelHash.get(pixelHash);
            if (topRows == null) {
                // topmost non-transparent row of every column, -1 for fully transparent columns
                topRows = new int[bitmapWidth];
                Arrays.fill(topRows, -1);
                for (int column = 0; column < bitmapWidth; column++) {
                    int pixelIndex = column;
                    int row = 0;
                    while (row < bitmapHeight) {
                        // Unsigned shift leaves the alpha byte; the index steps by one row width
                        // to walk down the column.
                        if (pixels[pixelIndex] >>> 24 != 0) {
                            topRows[column] = row;
                            break;
                        }
                        row++;
                        pixelIndex += bitmapWidth;
                    }
                }
                topRowsByPixelHash.put(pixelHash, topRows);
            }
            bounds = new AlphaBoundsEntry(bitmapWidth, bitmapHeight, topRows);
            boundsByBitmap.put(impactBitmap, bounds);
        }

        final int topAlphaY = clampedX >= 0 && clampedX < bounds.topRows.length ? bounds.topRows[clampedX] : -1;
        // A fully transparent column has no surface to hit.
        if (topAlphaY < 0) {
            return -1;
        }

        return y + topAlphaY - 5 - z + adjustedY;
    }

    /**
     * Invincible buildings keep their modifiers unchanged. The standard wooden wall is checked
     * first and the WOODEN_TOWER type second; only then does the parameter pick the branch.
     */
    public final void setDamageModifiers(GameInterface.BuildingType meele_weak){

        if(!isInvincible){
            damage_modifier_meele = 0.18f;
            if (isStandartWoodenWall) {
                damage_modifier_meele = 0.07f;
                damage_modifier_fire = 0.14f;
                damage_modifier_ranged = 1.45f;
            } else if (type == GameInterface.BuildingType.WOODEN_TOWER) {
                damage_modifier_meele = 0.07f;
                damage_modifier_fire = 0.14f;
                damage_modifier_ranged = 1.35f;


            } else switch (meele_weak) {
                case GATE:
                case GATE_FLIPPED:
                    damage_modifier_meele = 0.04f;
                    damage_modifier_fire = 0.08f;
                    damage_modifier_ranged = 0.8f;
                    break;
                case WOODEN_GATE:
                case WOODEN_GATE_FLIPPED:
                case WOODEN_GATE_HORIZONTAL:
                case WOODEN_GATE_VERTICAL:
                    damage_modifier_meele = 0.10f;
                    damage_modifier_fire = 0.28f;
                    damage_modifier_ranged = 1.0f;
                    break;
                default:
                    // Station, production, barracks and armory branches set only melee and fire,
                    // so ranged keeps its previous value. Other types get melee 0.18 and keep
                    // their previous fire and ranged values.
                    if(BuildingCategories.isStationType(meele_weak) || BuildingCategories.isProductionType(meele_weak)){
                        damage_modifier_meele = 0.09f;
                        damage_modifier_fire = 0.02f;
                        break;
                    }else if(type == GameInterface.BuildingType.BARRACKS || type == GameInterface.BuildingType.ARMORY){
                        damage_modifier_meele = 0.09f;
                        damage_modifier_fire = 0.02f;
                        break;
                    }
            }



        }



    }

}
