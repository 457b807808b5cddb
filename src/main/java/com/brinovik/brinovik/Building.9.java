package com.brinovik.brinovik;

import android.graphics.Bitmap;
import com.brinovik.brinovik.GameInterface.BuildingType;

public class Building extends MapObjectSuperClass implements Renderable
{
    public final BuildingType type;
    public Bitmap buildingBitmap;
    public final int pos;
    final int buildingTemp;
    int[] diffuse_start_y_offsets;
    final FastRand fastRand;
    public int y;
    public int windyFlagTemp;
    private float windyFlagFrameAccumulator;
    public boolean needsWorker;
    boolean hasTargetVillager;
    public boolean isTree;
    boolean sortABitLower;
    boolean sortMediumLower;
    boolean sortAtinyBitLower;
    boolean sort_lower_woodencastle;
    boolean sortAtinyBitLower_nano;
    boolean sortAtinyBitLower_evenMoreLowerSlightly;
    boolean sortAtinyBitHigher;
    boolean sortATeenyTinyBitHigher;
    boolean sortHigher;
    boolean sortALotHigher;
    boolean sortALotLower;
    boolean manuallyAdjustWhichBitmapToGetFrom_BigBuildingBitmaps_animated;
    boolean buildingIsOnCliff_sortBitLower;
    boolean needsToDiffuse;
    private int cachedWidth;
    private int cachedHeight;
    boolean isArmory_forSortlower;
    boolean isSlaveToSplitDrawing;
    Bitmap preShakeBitmap;
    public int currentFrame;
    public int animationTemp;
    public int amountOfFramesInAnimation;
    public boolean isAnimated;
    public boolean isBig;
    int animatedSplitBitmapTemp;
    int animatedSplitBitmapFrame;
    boolean isSplitAnimated;
    Bitmap[] bigBuildingBitmaps_animated;
    int drawOffsetX;
    int drawOffsetX_base;
    int drawOffsetY;
    int drawOffsetY_base;
    private int maxStartOffset;
    private int minStartOffset;
    public boolean mustPlayAnimation;
    boolean isBigButDoesntHaveTileToLeft;
    boolean isSlaveToSplitDrawing_OF_3_WIDE_BOI;
    int remainingShakes;
    int doneShakes;
    public float currentShakeAngle;
    public float currentShakeAbsAngle;
    final float[] shakeArray;
    boolean needsToSpawnFall;
    boolean needsToStartFalling_Soon;
    boolean hasFullyLanded;
    boolean finishedDiffuse;
    boolean diffuseIsSoFarThatNoMoreParticlesShouldSpawn;
    int diffuseTemp;
    int lastDiffuseAmount;
    private int[] diffusePixels;
    private int[] colIndexShift;
    public int[] rangeOfTower_buildingspecific;
    private int[] cachedSortedTowerRangeSource;
    private int[] cachedSortedTowerRangeOffsets;
    private Bitmap cachedTarget;
    int captureSpeed;
    int captureTemp;
    boolean readyForCaptureNow;
    boolean mustBeDeletedSoon;
    boolean deleteNow;
    int timeUntilDeletion;
    boolean isCliffRock;
    int figuredOutYSortOffset;
    int figuredOutYSortOffset_withYIncluded;
    boolean normalAnimationMode;
    Bitmap BuildingBitmap_base_big_bitmap_pre_split;
    int ladderTemp;
    boolean allLaddersNeedToBeRemoved;
    private int currentFrameTemp;
    private boolean missingRuntimeVisualLogged;


    public final boolean isFallPending()
    {
        // Stays true until the building has fully landed.
        return needsToStartFalling_Soon || needsToSpawnFall || !hasFullyLanded;
    }

    public final void advanceCapture()
    {
        // Counts down by captureSpeed. readyForCaptureNow is only set here, never cleared.
        captureTemp -= captureSpeed;
        updateSortedRenderFlags2();
        if (captureTemp <= 0) {
            readyForCaptureNow = true;
        }
    }

    public final void advanceWindyFlag(float wind)
    {
        // Each call adds at least 0.1 when the wind factor is 0, so the flag steps every 10 calls.
        // Larger steps can advance several frames in one call.
        windyFlagFrameAccumulator += computeWindFactor(wind) * 0.36F + 0.1F;
        // The flag animation has 6 frames; each whole step of the accumulator moves one frame.
        while (windyFlagFrameAccumulator >= 1.0F) {
            windyFlagFrameAccumulator -= 1.0F;
            windyFlagTemp++;
            if (windyFlagTemp >= 6) {
                windyFlagTemp = 0;
            }
        }
    }

    public final void updateSortOffset(MapTile[] mapTiles)
    {
        // Base is the bitmap height. Split slaves drop 32 per extra tile, and the lower flags
        // below add up. Example: height 96, 3-wide slave 32, sortABitLower 64, raised tile 70.
        int offset = buildingBitmap.getHeight();
        if (isSlaveToSplitDrawing || isSlaveToSplitDrawing_OF_3_WIDE_BOI) {
            offset -= 32;
            if (isSlaveToSplitDrawing_OF_3_WIDE_BOI) {
                offset -= 32;
            }
            if (isArmory_forSortlower) {
                offset += 21;
            }
        }
        // Only the first set raise flag applies; the lower flags are not exclusive.
        if (sortAtinyBitHigher) {
            offset -= 12;
        } else if (sortATeenyTinyBitHigher) {
            offset -= 5;
        } else if (sortHigher) {
            offset -= 32;
        } else if (sortALotHigher) {
            offset -= 54;
        }
        if (sortAtinyBitLower) {
            offset += 13;
        }
        if (sort_lower_woodencastle) {
            offset += 5;
        }
        if (sortAtinyBitLower_evenMoreLowerSlightly) {
            offset += 19;
        }
        if (sortAtinyBitLower_nano) {
            offset += 7;
        }
        if (sortABitLower) {
            offset += 32;
        }
        if (sortMediumLower) {
            offset += 64;
        }
        if (sortALotLower) {
            offset += 96;
        }
        if (buildingIsOnCliff_sortBitLower) {
            offset += 6;
        }
        // Tiles above height level 0 sort 6 lower, except cliff rocks.
        if (mapTiles[pos].heightLevel != 0 && !isCliffRock) {
            offset += 6;
        }
        figuredOutYSortOffset = offset;
        figuredOutYSortOffset_withYIncluded = offset + y;
    }

    // True for trees and for a fixed set of building type ordinals.
    public final boolean isTreeLike()
    {
        if (isTree) {
            return true;
        }
        switch (type.ordinal()) {
            case 103:
            case 104:
            case 105:
            case 106:
            case 107:
            case 108:
            case 109:
            case 110:
            case 111:
            case 112:
            case 115:
            case 116:
            case 117:
                return true;
            default:
                return false;
        }
    }

    public final void logMissingVisual()
    {
        // Logs at most once per building.
        if (missingRuntimeVisualLogged) {
            return;
        }
        missingRuntimeVisualLogged = true;
        android.util.Log.e("GameSaveStore", "Building has no runtime visual for geometry: type=" + type
                + " temp=" + buildingTemp
                + " pos=" + pos
                + " big=" + isBig
                + " slave=" + isSlaveToSplitDrawing);
    }

    public final boolean isInTowerRange(int tilePos)
    {
        int[] range = rangeOfTower_buildingspecific;
        // The sorted copy is rebuilt only when a different array is assigned, so contents changed
        // inside the same array are not seen.
        if (cachedSortedTowerRangeSource != range || cachedSortedTowerRangeOffsets == null) {
            cachedSortedTowerRangeSource = range;
            cachedSortedTowerRangeOffsets = java.util.Arrays.copyOf(range, range.length);
            java.util.Arrays.sort(cachedSortedTowerRangeOffsets);
        }
        // Range entries are offsets from pos. With pos 50, tile 53 looks up offset 3.
        return java.util.Arrays.binarySearch(cachedSortedTowerRangeOffsets, tilePos - pos) >= 0;
    }

    public final void markAsBig()
    {
        isBig = true;
        // The unsplit bitmap is kept before any splitting replaces buildingBitmap.
        BuildingBitmap_base_big_bitmap_pre_split = buildingBitmap;
        if (type == BuildingType.ARMORY)
        {
            isBigButDoesntHaveTileToLeft = true;
        }
    }

    public final void incrementFrame()
    {
        currentFrame++;
    }

    public final void resetAnimation()
    {
        isAnimated = false;
        normalAnimationMode = true;
        amountOfFramesInAnimation = 0;
        currentFrame = 0;
        animationTemp = 0;
        isSplitAnimated = false;
        animatedSplitBitmapFrame = 0;
        manuallyAdjustWhichBitmapToGetFrom_BigBuildingBitmaps_animated = false;
    }

    public final void updateShake()
    {
        // The angle changes only on even counts, so each shake angle holds for two calls.
        remainingShakes--;
        if (remainingShakes <= 0) {
            setNeedsToShake(false);
            currentShakeAbsAngle = 0;
            currentShakeAngle = 0;
            doneShakes = 0;
            drawOffsetX = drawOffsetX_base;
            drawOffsetY = drawOffsetY_base;
            if (!needsToDiffuse
                    && !mustBeDeletedSoon) {
                // Skipped while diffusing or pending deletion, so the bitmap being erased is not
                // swapped back.
                buildingBitmap = preShakeBitmap;
                preShakeBitmap = null;
            }
            return;
        }
        if (remainingShakes % 2 == 0) {
            // doneShakes indexes shakeArray, so it needs about half of the starting
            // remainingShakes entries.
            float radians = shakeArray[doneShakes];
            // Even shakes swing negative and may drift the draw offset up and left; the drift is
            // undone when the shake ends.
            if (doneShakes % 2 == 0) {
                radians = -radians;
                if (fastRand.nextBoolean()) {
                    drawOffsetX--;
                    drawOffsetY--;
                }
                if (doneShakes < 5 && fastRand.nextIntInRange(0, 5) == 1) {
                    drawOffsetX--;
                    drawOffsetY--;
                }
            }

            currentShakeAngle = radians;
            currentShakeAbsAngle = radians >= 0 ? radians : -radians;
            updateSortedRenderFlags2();
            doneShakes++;
        }
    }

    public final void updateLadders(LivingBeing[] livingBeings, MapTile[] mapTiles)
    {
        for (int i = 0; i < livingBeings.length; i++) {
            LivingBeing livingBeing = livingBeings[i];
            if (livingBeing == null) continue;

            // Only beings on this tile and of the tile's team speed it up: 4 if they have a target
            // villager, otherwise 14.
            if (livingBeing.pos == pos && livingBeing.teamInt == mapTiles[pos].teamInt) {
                if (livingBeing.hasTargetVillager) {
                    ladderTemp += 4;
                } else {
                    ladderTemp += 14;
                }
            }
        }

        ladderTemp++;
        // With nobody helping, the flag is set after 201 calls from 0. It is never cleared here.
        if (ladderTemp > 200) {
            allLaddersNeedToBeRemoved = true;
        }
    }

    public final void updateSplitFrame(int animationDelay)
    {
        animatedSplitBitmapTemp++;

        if (animatedSplitBitmapTemp == animationDelay) {
            animatedSplitBitmapTemp = 0;
            animatedSplitBitmapFrame++;
        }

        // Frames wrap only when the animated bitmaps exist.
        if (bigBuildingBitmaps_animated != null) {
            if (animatedSplitBitmapFrame >= bigBuildingBitmaps_animated.length) {
                animatedSplitBitmapFrame = 0;
            }
        }
    }
    public final void scheduleDeletion()
    {
        needsWorker = false;
        updateSortedRenderFlags();
        mustBeDeletedSoon = true;
        // The random delay spreads deletions of several buildings over different ticks.
        timeUntilDeletion = fastRand.nextIntInRange(20, 32);
    }


    // Erases two more pixel rows of the bitmap per call, shifted per column by diffuse_start_y_offsets,
    // and schedules deletion once the whole bitmap is gone.
    public final void runDiffuse()
    {
        currentFrame = 0;
        currentFrameTemp = 0;
        animatedSplitBitmapFrame = 0;
        animatedSplitBitmapTemp = 0;
        Bitmap target = isSplitAnimated && bigBuildingBitmaps_animated != null && bigBuildingBitmaps_animated.length != 0
                ? bigBuildingBitmaps_animated[0] : null;
        if (target == null) {
            target = buildingBitmap;
        }
        if (target == null || diffuse_start_y_offsets == null || diffuse_start_y_offsets.length != target.getWidth()) {
            android.util.Log.e("Diffuse", "Invalid diffuse state for " + type + "; deleting without diffuse effect");
            needsToDiffuse = false;
            finishedDiffuse = true;
            updateSortedRenderFlags();
            deleteNow = true;
            mustBeDeletedSoon = true;
            return;
        }
        // Bitmap.setPixels throws on an immutable bitmap, so such a building is deleted at once
        // with no erase effect.
        if (!target.isMutable()) {
            finishedDiffuse = true;
            updateSortedRenderFlags();
            deleteNow = true;
            mustBeDeletedSoon = true;
            return;
        }
        int bitmapWidth = target.getWidth();
        int bitmapHeight = target.getHeight();
        // Pixels are read only when the target or its size changes; after that diffusePixels is
        // the working copy, so rows erased in earlier calls stay erased.
        if (cachedTarget != target || cachedWidth != bitmapWidth || cachedHeight != bitmapHeight
                || diffusePixels == null) {
            cachedTarget = target;
            cachedWidth = bitmapWidth;
            cachedHeight = bitmapHeight;
            if (diffusePixels == null || diffusePixels.length != bitmapWidth * bitmapHeight) {
                diffusePixels = new int[bitmapWidth * bitmapHeight];
            }
            target.getPixels(diffusePixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);

            if (colIndexShift == null || colIndexShift.length != bitmapWidth) {
                colIndexShift = new int[bitmapWidth];
            }
            minStartOffset = Integer.MAX_VALUE;
            maxStartOffset = Integer.MIN_VALUE;
            for (int x = 0; x < bitmapWidth; x++) {
                final int startOffset = diffuse_start_y_offsets[x];
                // Adding row = currentYCounter * width gives (currentYCounter - startOffset) *
                // width + x. With width 10, offset 3 and currentYCounter 20, this is row 17, index
                // 170 + x.
                colIndexShift[x] = x - startOffset * bitmapWidth;
                if (startOffset < minStartOffset) {
                    minStartOffset = startOffset;
                }
                if (startOffset > maxStartOffset) {
                    maxStartOffset = startOffset;
                }
            }
        }
        // The sign flips on every call and is added twice, so X jitters by 2 * amount and returns
        // to its start every second call.
        lastDiffuseAmount *= -1;
        drawOffsetX += lastDiffuseAmount;
        drawOffsetX += lastDiffuseAmount;
        int frameChangeTopRow = bitmapHeight;
        int frameChangeBottomRow = -1;
        // Two rows are erased per call; the loop stops early once diffuseTemp reaches height - 1.
        for (int i = 0; i < 2; i++) {
            diffuseTemp++;
            if (diffuseTemp >= bitmapHeight - 1) {
                needsToDiffuse = false;
                finishedDiffuse = true;
                updateSortedRenderFlags();
                deleteNow = true;
                mustBeDeletedSoon = true;
                break;
            }

            int x;
            final int currentYCounter = bitmapHeight - diffuseTemp;
            final int row = currentYCounter * bitmapWidth;
            for (x = 0; x < bitmapWidth; x++) {
                final int subtractedValue = currentYCounter - diffuse_start_y_offsets[x];
                // The unsigned shift is nonzero only for negative values. Columns whose shifted
                // row falls above or below the bitmap are skipped.
                if ((subtractedValue >>> 31) != 0 || subtractedValue >= bitmapHeight) {
                    continue;
                }
                diffusePixels[row + colIndexShift[x]] = 0;
                if (subtractedValue < frameChangeTopRow) {
                    frameChangeTopRow = subtractedValue;
                }
                if (subtractedValue > frameChangeBottomRow) {
                    frameChangeBottomRow = subtractedValue;
                }
            }

            // With height 100, particles stop once more than 82 rows are erased.
            if (!diffuseIsSoFarThatNoMoreParticlesShouldSpawn && diffuseTemp > bitmapHeight * 0.82f) {
                diffuseIsSoFarThatNoMoreParticlesShouldSpawn = true;
            }

            // The drawn bitmap moves down one pixel per erased row.
            drawOffsetY++;
        }

        // Only the band of rows changed in this call is written back. If nothing changed, bottom
        // stays -1 and the write is skipped.
        if (frameChangeBottomRow >= frameChangeTopRow) {
            final int rowPixels = bitmapWidth;
            cachedTarget.setPixels(diffusePixels, rowPixels * frameChangeTopRow, rowPixels, 0,
                    frameChangeTopRow, rowPixels, frameChangeBottomRow - frameChangeTopRow + 1);
        }
    }

    public final void advanceFrame(int speed)
    {
        final int frameCount = getSafeAnimatedFrameCount();
        if (frameCount <= 0) {
            currentFrame = 0;
            currentFrameTemp = 0;
            return;
        }
        if (currentFrame < 0 || currentFrame >= frameCount) {
            currentFrame = 0;
        }
        // Speeds of 1 or less advance every call; otherwise the frame advances once every speed
        // calls.
        if (speed <= 1) {
            currentFrameTemp = 0;
            currentFrame++;
            if (currentFrame >= frameCount) {
                currentFrame = 0;
                // A forced animation ends after one full cycle.
                if (mustPlayAnimation) {
                    mustPlayAnimation = false;
                }
            }
            return;
        }
        currentFrameTemp++;
        if (currentFrameTemp < speed) {
            return;
        }
        currentFrameTemp = 0;
        currentFrame++;
        if (currentFrame >= frameCount) {
            currentFrame = 0;
            if (mustPlayAnimation) {
                mustPlayAnimation = false;
            }
        }
    }


}
