package com.brinovik.brinovik;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Arrays;

public class Building extends GameObject implements Renderable {
    /**
     * Shared by every building; the screen position getters add these camera offsets to the world
     * position.
     */
    public static int cameradistanceX = 0;
    public static int cameradistanceY = 0;
    Bitmap alternativeBitmap;
    public int amountOfFramesInAnimation;
    public Bitmap[] animationBitmaps;
    Bitmap[] bigBuildingBitmaps_animated;
    private int[] cachedSortedTowerRangeOffsets;
    private int[] cachedSortedTowerRangeSource;
    public int currentFrame;
    private int currentFrameTemp;
    int[] diffuse_start_y_offsets;
    public Healthbar healthbar;
    GameView healthbarMembershipOwner;
    public boolean isAnimated;
    Bitmap preShakeBitmap;
    public int[] rangeOfTower_buildingspecific;
    int renderResolvedDrawBitmapHeight;
    Bitmap renderUnderwaterCliffBaseBitmap;
    Bitmap renderUnderwaterCliffBitmap;
    int renderUnderwaterCliffBitmapIdentityHash;
    private int resolvedDrawBitmapHeight;
    private int resolvedDrawBitmapIdentityHash;
    private int resolvedDrawBitmapWidth;
    private Bitmap stateResolvedDrawBitmap;
    private Bitmap stateResolvedDrawBitmapAlternativeBitmap;
    private Bitmap[] stateResolvedDrawBitmapAnimationBitmaps;
    private Bitmap stateResolvedDrawBitmapBuildingBitmap;
    private int stateResolvedDrawBitmapHeight;
    private int stateResolvedDrawBitmapIdentityHash;
    private boolean stateResolvedDrawBitmapNormalAnimationMode;
    private Bitmap[] stateResolvedDrawBitmapSplitAnimationBitmaps;
    private boolean stateResolvedDrawBitmapUseSplitAnimatedPath;
    private int stateResolvedDrawBitmapWidth;
    public int hitPoints = 550;
    public int baseHitPoints;
    boolean wallHasLadderOnIt_down;
    boolean wallHasLadderOnIt_up;
    boolean wallHasLadderOnIt_left;
    boolean wallHasLadderOnIt_right;
    boolean needsToBeHighlighted;
    public boolean dontDraw;
    public int buildingIntOfThisLogdropper;
    public boolean isStandartWoodenWall;
    public boolean isCastle;
    public boolean isSiegeCampBuiltByEnemy;
    private int stateResolvedDrawBitmapAmountOfFrames;
    private int stateResolvedDrawBitmapCurrentFrame;
    private int stateResolvedDrawBitmapAnimatedSplitFrame;
    public boolean isTree;
    public int iOfWorker;
    public boolean isGate;
    public boolean isWaiting;
    boolean isCurrentlyAnimated;
    public int assignedWorker;
    public int assignedWorkerRandomID;
    public int projectileWaitTemp;
    public boolean doesBeingNeedToBeDrawnOnTopOfThisBuilding;
    boolean isHostileBuilding;
    boolean isSplitAnimated;
    int animatedSplitBitmapTemp;
    int animatedSplitBitmapFrame;
    boolean deleteNow;
    boolean mustBeDeletedSoon;
    boolean beingsToBeDrawnAboveThisBuildingNeedToBeSorted;
    boolean isOnFire;
    boolean needsToDiffuse;
    boolean needsToShake;
    public float currentShakeAbsAngle;
    boolean isCliffRock;
    boolean isStair;
    int drawOffsetY;
    int drawOffsetX;
    boolean normalAnimationMode;
    boolean logTrapIsFull;
    int logTrapRefill_temp;
    int needsToShootLaserTemp;
    boolean needsToShootLaser;
    boolean needsToSpawnFall;
    int needsToSpawnFall_steps_temp;
    int cachedSpawnFallOffset;
    boolean needsToStartFalling_Soon;
    int needsToStartFalling_Soon_TICKS_REMAINING;
    boolean hasFullyLanded;
    boolean finishedDiffuse;
    boolean initializedDiffuseIsDone;
    boolean diffuseIsSoFarThatNoMoreParticlesShouldSpawn;
    int diffuseTemp;
    private int cachedHeight;
    final int placeInArray;
    public final BuildingType type;
    private SparseIntArray particlePositions;
    public ArrayList<Integer> associatedParticles;
    public boolean hasWorker;
    public Bitmap buildingBitmap;
    public int x;
    public int y;
    int z;
    public boolean isTower;
    public float lightLevel;
    boolean canBeIgnoredBecauseBushOrSimilar;
    public ArrayList<Integer> arrayOfBeingsThatNeedToBeDrawnOnTop;

    /**
     * Single-entry cache keyed by the identity of the source bitmap. A different bitmap rebuilds
     * it, and alternating between two bitmaps rebuilds it on every call.
     */
    public final Bitmap getRenderUnderwaterCliffBitmap(Bitmap renderBitmap) {
        if (renderBitmap == renderUnderwaterCliffBaseBitmap) {
            return renderUnderwaterCliffBitmap;
        }
        Bitmap cachedBitmap = BitmapRenderer.createUnderwaterCliffBitmap(this, renderBitmap);
        renderUnderwaterCliffBaseBitmap = renderBitmap;
        renderUnderwaterCliffBitmap = cachedBitmap;
        renderUnderwaterCliffBitmapIdentityHash = System.identityHashCode(cachedBitmap);
        return cachedBitmap;
    }

    /**
     * Clearing the worker resets all three worker references to -1, so stale indices cannot be
     * read after the worker leaves.
     */
    public final void setHasWorker(boolean newHasWorker) {
        hasWorker = newHasWorker;
        if (!newHasWorker) {
            assignedWorker = -1;
            assignedWorkerRandomID = -1;
            iOfWorker = -1;
        }
        updateSortedRenderFlags();
    }

    public final int getScreenX() {
        return x + drawOffsetX + cameradistanceX;
    }

    /**
     * Subtracting z lifts raised buildings up the screen.
     */
    public final int getScreenY() {
        return y + drawOffsetY + cameradistanceY - z;
    }

    public final void setNeedsToBeHighlighted(boolean needsToBeHighlighted) {
        this.needsToBeHighlighted = needsToBeHighlighted;
        updateSortedRenderFlags();
    }

    /**
     * When the refill counter drops below zero, ids 262, 266, 264 and 268 become the id one lower.
     * Any other id is left unchanged but the trap still counts as full.
     */
    public final void tickLogTrapRefill() {
        if (!logTrapIsFull) {
            logTrapRefill_temp--;
            if (logTrapRefill_temp < 0) {
                logTrapIsFull = true;
                switch (buildingIntOfThisLogdropper) {
                    case 262:
                        buildingIntOfThisLogdropper = 261;
                        break;
                    case 266:
                        buildingIntOfThisLogdropper = 265;
                        break;
                    case 264:
                        buildingIntOfThisLogdropper = 263;
                        break;
                    case 268:
                        buildingIntOfThisLogdropper = 267;
                        break;
                }
                updateLogdropperDrawOffsets();
            }
        }
    }

    /**
     * Stopping the shake zeroes the angle so the next shake starts upright.
     */
    public final void setNeedsToShake(boolean needsToShake) {
        this.needsToShake = needsToShake;
        if (!needsToShake) {
            currentShakeAbsAngle = 0;
        }
        refreshSortedBuildingState();
    }

    /**
     * A counter of N keeps the laser flag set for N ticks; it clears on tick N+1.
     */
    public final void tickLaserShot() {
        needsToShootLaserTemp--;
        if (needsToShootLaserTemp < 0) {
            needsToShootLaser = false;
        }
    }

    public final void startProjectileWait(int tempamount) {
        projectileWaitTemp = tempamount;
        isWaiting = true;
    }

    /**
     * Sets the building to fall and draws it again once the countdown reaches zero or below. The
     * offset is 150 minus the eased distance at step 0, so a larger eased value starts the
     * building closer to its rest position.
     */
    public final void tickStartFalling() {
        needsToStartFalling_Soon_TICKS_REMAINING--;
        if (needsToStartFalling_Soon_TICKS_REMAINING > 0) {
            return;
        }
        needsToStartFalling_Soon = false;
        hasFullyLanded = false;
        dontDraw = false;
        needsToSpawnFall = true;
        if (healthbarMembershipOwner != null) {
            healthbarMembershipOwner.markBuildingActive(placeInArray);
        }
        needsToSpawnFall_steps_temp = 0;
        final float u0 = smoothstepRange(0.0F, 150.0F, 0);
        final float y0 = 150 * u0;
        cachedSpawnFallOffset = 150 - (int) y0;
        refreshSortedBuildingState();
    }

    /**
     * Replaces the frames but leaves the animation stopped. The first frame also becomes the
     * pre-shake bitmap, so ending a shake restores the new artwork.
     */
    public final void setAnimationBitmaps2(Bitmap[] bitmapsfornewanimation) {
        animationBitmaps = bitmapsfornewanimation;
        isAnimated = false;
        amountOfFramesInAnimation = bitmapsfornewanimation == null ? 0 : bitmapsfornewanimation.length;
        currentFrame = 0;
        currentFrameTemp = 0;
        if (animationBitmaps != null && animationBitmaps.length > 0 && animationBitmaps[0] != null) {
            buildingBitmap = animationBitmaps[0];
            preShakeBitmap = buildingBitmap;
        }
    }

    public final boolean hasLadderOnAnyWall() {
        return wallHasLadderOnIt_down || wallHasLadderOnIt_left || wallHasLadderOnIt_right || wallHasLadderOnIt_up;
    }

    /**
     * The sorted range cache is keyed to the old array, so both cache fields must be cleared
     * whenever the range changes.
     */
    public final void setRangeOfTowerBuildingSpecific(int[] newrange) {
        rangeOfTower_buildingspecific = newrange;
        cachedSortedTowerRangeSource = null;
        cachedSortedTowerRangeOffsets = null;
    }

    /**
     * Fir and small pine trees burn dimmer (0.2) than other burning objects (0.5). A tar pit
     * always ends at 0.7, whatever the earlier branches chose.
     */
    public final void setOnFire() {
        isOnFire = true;
        if (healthbarMembershipOwner != null) {
            healthbarMembershipOwner.markBuildingActive(placeInArray);
        }
        if (canBeIgnoredBecauseBushOrSimilar || isTree) {
            if (type == BuildingType.FIR_TREE_BIG || type == BuildingType.FIR_TREE_SMALL || type == BuildingType.PINE_TREE_SMALL) {
                lightLevel = 0.2f;
            } else {
                lightLevel = 0.5f;
            }
        } else {
            lightLevel = 0.5f;
        }
        if (type == BuildingType.TAR_PIT) {
            lightLevel = 0.7f;
        }
    }

    /**
     * Duplicate indices are ignored, but the sort flag is set on every call.
     */
    public final synchronized void addBeingDrawnOnTop(int beingIndex) {
        if (arrayOfBeingsThatNeedToBeDrawnOnTop == null) {
            arrayOfBeingsThatNeedToBeDrawnOnTop = new ArrayList<>();
        }
        if (!arrayOfBeingsThatNeedToBeDrawnOnTop.contains(beingIndex)) {
            arrayOfBeingsThatNeedToBeDrawnOnTop.add(beingIndex);
            doesBeingNeedToBeDrawnOnTopOfThisBuilding = true;
            snapshotBeingsOnTop();
            updateSortedRenderFlags();
        }
        beingsToBeDrawnAboveThisBuildingNeedToBeSorted = true;
    }

    /**
     * Stops on the last frame and never wraps. animationBitmaps must not be null here.
     */
    public final void advanceAnimationFrame() {
        if (currentFrame < animationBitmaps.length - 1) {
            currentFrame++;
            if (currentFrame == animationBitmaps.length - 1) {
                isCurrentlyAnimated = false;
            }
        } else {
            isCurrentlyAnimated = false;
        }
    }

    /**
     * Bush-like objects are excluded unless they are a tar pit or a spike trap.
     */
    public final boolean isPlainBuilding() {
        return !isSiegeCampBuiltByEnemy && type != BuildingType.IRON_MINE && type != BuildingType.QUARRY
                && type != BuildingType.WOODEN_CASTLE && type != BuildingType.WOODEN_SMALL_CASTLE && type != BuildingType.CASTLE && !isCastle
                && !isTree && !isCliffRock && type != BuildingType.FIR_TREE_STUMP && type != BuildingType.LOG_BIG
                && type != BuildingType.LOG1 && type != BuildingType.LOG2 && type != BuildingType.FIR_TREE_SMALL_STUMP
                && (!canBeIgnoredBecauseBushOrSimilar || type == BuildingType.TAR_PIT || type == BuildingType.SPIKE_TRAP);
    }

    /**
     * Does nothing when associatedParticles is null. particlePositions maps each particle id to
     * its list slot and has to stay in step with the list.
     */
    public final void addAssociatedParticle(int particleindex) {
        if (associatedParticles == null) {
            return;
        }
        synchronized (associatedParticles) {
            int existingIndex = particlePositions.get(particleindex, -1);
            if (existingIndex < 0) {
                int newIndex = associatedParticles.size();
                associatedParticles.add(particleindex);
                particlePositions.put(particleindex, newIndex);
                snapshotAssociatedParticleIds();
            }
        }
    }

    /**
     * The wizard castle only zeroes its counter and leaves isWaiting as it was.
     */
    public final void resetProjectileWait() {
        switch (type) {
            case ARROW_LAUNCHER_TOWER:
                startProjectileWait(100);
                break;
            case BOMB_TOWER:
                startProjectileWait(200);
                break;
            case WIZARD_TOWER_BASE:
            case WIZARD_TOWER_PYROMANIAC:
                startProjectileWait(40);
                break;
            case WIZARD_CASTLE:
                projectileWaitTemp = 0;
                break;
            default:
                startProjectileWait(200);
                break;
        }
    }

    /**
     * Height falls back from the split frame to the building bitmap, then the cached height, then
     * the last resolved height. A height of 0 or less never counts as reached.
     */
    public final boolean isDiffuseReachedLevel(int xpos, int levelInWorldCoordinates) {
        if (finishedDiffuse) {
            return true;
        }
        if (!needsToDiffuse) {
            return false;
        }

        int height = 0;
        if (isSplitAnimated && bigBuildingBitmaps_animated != null && bigBuildingBitmaps_animated.length > 0
                && bigBuildingBitmaps_animated[0] != null) {
            height = bigBuildingBitmaps_animated[0].getHeight();
        } else if (buildingBitmap != null) {
            height = buildingBitmap.getHeight();
        } else if (cachedHeight > 0) {
            height = cachedHeight;
        } else {
            height = renderResolvedDrawBitmapHeight;
        }
        if (height <= 0) {
            return false;
        }

        int offsetY = 0;
        if (diffuse_start_y_offsets != null && diffuse_start_y_offsets.length > 0) {
            int lastIndex = diffuse_start_y_offsets.length - 1;
            // Out-of-range columns reuse the edge column's offset, and negative offsets count as
            // 0.
            int clampedX = Math.max(0, Math.min(lastIndex, xpos));
            offsetY = Math.max(0, diffuse_start_y_offsets[clampedX]);
        }

        // Example: height 120, diffuseTemp 30, offset 10 gives 80, so any level of 80 or more
        // counts as reached.
        int currentY = height - diffuseTemp - offsetY;
        return currentY <= levelInWorldCoordinates;
    }

    /**
     * Width, height and hash are re-read only when the bitmap reference changes. The remaining
     * fields record the inputs that matchesResolvedDrawState compares.
     */
    public final void saveResolvedDrawState(Bitmap drawBitmap, boolean isAnimatedSplitModus) {
        if (drawBitmap != stateResolvedDrawBitmap) {
            setDrawBitmap(drawBitmap);
            stateResolvedDrawBitmapWidth = resolvedDrawBitmapWidth;
            stateResolvedDrawBitmapHeight = resolvedDrawBitmapHeight;
            stateResolvedDrawBitmapIdentityHash = resolvedDrawBitmapIdentityHash;
        }
        stateResolvedDrawBitmap = drawBitmap;
        stateResolvedDrawBitmapBuildingBitmap = buildingBitmap;
        stateResolvedDrawBitmapAlternativeBitmap = alternativeBitmap;
        stateResolvedDrawBitmapAnimationBitmaps = animationBitmaps;
        stateResolvedDrawBitmapSplitAnimationBitmaps = bigBuildingBitmaps_animated;
        stateResolvedDrawBitmapAmountOfFrames = amountOfFramesInAnimation;
        stateResolvedDrawBitmapCurrentFrame = currentFrame;
        stateResolvedDrawBitmapAnimatedSplitFrame = animatedSplitBitmapFrame;
        stateResolvedDrawBitmapNormalAnimationMode = normalAnimationMode;
        stateResolvedDrawBitmapUseSplitAnimatedPath = isAnimatedSplitModus;
    }

    /**
     * All checks compare references, so a bitmap or array edited in place still matches.
     */
    public final boolean matchesResolvedDrawState(boolean isAnimatedSplitModus) {
        return amountOfFramesInAnimation == stateResolvedDrawBitmapAmountOfFrames
                && currentFrame == stateResolvedDrawBitmapCurrentFrame
                && animatedSplitBitmapFrame == stateResolvedDrawBitmapAnimatedSplitFrame
                && normalAnimationMode == stateResolvedDrawBitmapNormalAnimationMode
                && isAnimatedSplitModus == stateResolvedDrawBitmapUseSplitAnimatedPath
                && buildingBitmap == stateResolvedDrawBitmapBuildingBitmap
                && alternativeBitmap == stateResolvedDrawBitmapAlternativeBitmap
                && animationBitmaps == stateResolvedDrawBitmapAnimationBitmaps
                && bigBuildingBitmaps_animated == stateResolvedDrawBitmapSplitAnimationBitmaps;
    }

    /**
     * Completed buildings always get 1000 base HP and no healthbar is created here. Below 0.99
     * progress the HP is scaled and truncated, e.g. 1000 * 0.5 = 500.
     */
    public final void initHitPointsAndHealthbar(boolean isCompleted, int startingHealth, boolean hostileBuilding, float buildProgress) {
        isHostileBuilding = hostileBuilding;
        if (isCompleted) {
            baseHitPoints = 1000;
            hitPoints = baseHitPoints;
            if (buildProgress < 0.99f) {
                hitPoints = (int) (hitPoints * buildProgress);
            }
        } else {
            // A starting health of -1 selects the type's default.
            baseHitPoints = startingHealth != -1 ? startingHealth : getDefaultHitPoints(type);
            hitPoints = baseHitPoints;
            if (buildProgress < 0.99f) {
                hitPoints = (int) (hitPoints * buildProgress);
            }
            if (isGate || type == BuildingType.BIG_BUILDING_DRAW_SLAVE || type == BuildingType.GATE || type == BuildingType.GATE_FLIPPED || BuildingCategories.isGateLike(type)) {
                healthbar = new Healthbar(baseHitPoints, !hostileBuilding, 1);
            }
            if ((isStair || isTower || !BuildingCategories.isWallLike(type) && !isStandartWoodenWall) && !canBeIgnoredBecauseBushOrSimilar
                    && type != BuildingType.BIG_BUILDING_DRAW_SLAVE) {
                healthbar = new Healthbar(baseHitPoints, !hostileBuilding, 1);
            }
            // A partly built structure shows its reduced HP as damage from the start.
            if (hitPoints != baseHitPoints && healthbar != null) {
                healthbar.setCurrentHP(hitPoints);
                healthbar.markDamaged();
            }
            if (healthbar != null) {
                healthbar.timeForReset = 2;
            }
        }
        // Runs last so the owner sees the final healthbar.
        if (healthbarMembershipOwner != null) {
            healthbarMembershipOwner.updateHealthbarMembership(placeInArray);
        }
    }

    /**
     * Runs at most once per building, and the healthbar is dropped as soon as it starts.
     */
    public final void startDiffuse() {
        if (needsToDiffuse || mustBeDeletedSoon || finishedDiffuse) {
            return;
        }
        initializedDiffuseIsDone = false;
        diffuseIsSoFarThatNoMoreParticlesShouldSpawn = false;
        needsToDiffuse = true;
        if (healthbarMembershipOwner != null) {
            healthbarMembershipOwner.markBuildingActive(placeInArray);
        }
        healthbar = null;
        currentFrame = 0;
        updateSortedRenderFlags();
        animatedSplitBitmapFrame = 0;
        animatedSplitBitmapTemp = 0;
        currentFrameTemp = 0;
        Bitmap workingSourceBitmap = null;
        if (isSplitAnimated && bigBuildingBitmaps_animated != null && bigBuildingBitmaps_animated.length > 0) {
            workingSourceBitmap = bigBuildingBitmaps_animated[0];
        }
        if (workingSourceBitmap != null) {
            // Slot 0 is replaced by a mutable copy so the diffuse can edit its pixels.
            bigBuildingBitmaps_animated[0] = workingSourceBitmap.copy(workingSourceBitmap.getConfig(), true);
            buildingBitmap = bigBuildingBitmaps_animated[0];
        } else if (isSplitAnimated) {
            Log.w("Diffuse", "Missing split animation bitmap for " + type + "; using base bitmap");
            resetAnimation();
        } else {
            resetAnimation();
        }
        if (isAnimated && animationBitmaps != null && animationBitmaps.length > 0 && animationBitmaps[0] != null) {
            buildingBitmap = animationBitmaps[0];
        }
        // If no bitmap can be found, or the copy fails, the building finishes at once and is
        // marked for deletion.
        if (buildingBitmap == null) {
            buildingBitmap = getResolvedDrawBitmap();
        }
        if (buildingBitmap == null) {
            needsToDiffuse = false;
            finishedDiffuse = true;
            updateSortedRenderFlags();
            deleteNow = true;
            mustBeDeletedSoon = true;
            return;
        }
        // Always works on a private mutable copy, separate from any split-frame copy made above.
        buildingBitmap = buildingBitmap.copy(buildingBitmap.getConfig(), true);
        if (buildingBitmap == null) {
            needsToDiffuse = false;
            finishedDiffuse = true;
            updateSortedRenderFlags();
            deleteNow = true;
            mustBeDeletedSoon = true;
            return;
        }

        int width = buildingBitmap.getWidth();
        int height = buildingBitmap.getHeight();
        int[] starts = new int[width];
        Arrays.fill(starts, -1);

        float percentageHeight = 0.3f;
        // Only the bottom 30% is searched, with at least one row. Example: height 100 gives 30
        // rows.
        int sampleHeight = Math.max(1, Math.min(height, (int) Math.ceil(height * percentageHeight)));
        boolean foundAnyPixel = false;

        // For each column, find how far above the bottom edge the first opaque pixel sits.
        for (int x = 0; x < width; x++) {
            for (int sy = 1; sy <= sampleHeight; sy++) {
                int y = height - sy;
                // Any non-zero ARGB value counts as a hit. Each entry holds the count of empty
                // rows below the first hit.
                if (buildingBitmap.getPixel(x, y) != 0) {
                    starts[x] = sy - 1;
                    foundAnyPixel = true;
                    break;
                }
            }
        }

        if (foundAnyPixel) {
            // Columns without a hit take the value of the nearest column that has one.
            for (int x = 0; x < width; x++) {
                if (starts[x] < 0) {
                    int runStart = x;
                    // Leaves x on the first filled column, or on width; the for loop's increment
                    // then skips that filled column.
                    while (x < width && starts[x] < 0) {
                        x++;
                    }
                    int runEnd = x - 1;
                    int leftIndex = runStart - 1;
                    int rightIndex = x < width ? x : -1;
                    if (leftIndex < 0 && rightIndex < 0) {
                        Arrays.fill(starts, runStart, x, 0);
                    } else if (leftIndex < 0) {
                        Arrays.fill(starts, runStart, x, starts[rightIndex]);
                    } else if (rightIndex < 0) {
                        Arrays.fill(starts, runStart, x, starts[leftIndex]);
                    } else {
                        for (int i = runStart; i <= runEnd; i++) {
                            // Ties go to the left neighbour. Example: known columns 2 and 6 give
                            // columns 3 and 4 the value of 2, and column 5 the value of 6.
                            starts[i] = (i - leftIndex <= rightIndex - i) ? starts[leftIndex] : starts[rightIndex];
                        }
                    }
                }
            }
        } else {
            // With no hit near the bottom, the whole height except row 0 is searched. Columns that
            // are still empty keep 0.
            int workingWidth = buildingBitmap.getWidth();
            int workingHeight = buildingBitmap.getHeight();
            Arrays.fill(starts, 0);
            for (int x = 0; x < workingWidth; x++) {
                for (int sy = 1; sy < workingHeight; sy++) {
                    int y = workingHeight - sy;
                    if (buildingBitmap.getPixel(x, y) != 0) {
                        starts[x] = sy - 1;
                        break;
                    }
                }
            }
        }

        diffuse_start_y_offsets = starts;
        initializedDiffuseIsDone = true;
    }

    /**
     * Synchronized like addBeingDrawnOnTop, so a clear cannot interleave with an add.
     */
    public final synchronized void clearBeingsDrawnOnTop() {
        arrayOfBeingsThatNeedToBeDrawnOnTop = null;
        doesBeingNeedToBeDrawnOnTopOfThisBuilding = false;
        snapshotBeingsOnTop();
        updateSortedRenderFlags();
    }

}
