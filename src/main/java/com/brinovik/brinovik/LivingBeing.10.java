package com.brinovik.brinovik;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import java.util.IdentityHashMap;
import java.util.List;

public class LivingBeing extends zaSuperClass implements Targetable {

    public enum EnemyBehavior {
        RESTING, CHASING, WANDERING, ATTACKING, ATTACKINGCASTLE
    }

    public int hitPoints, hitPoints_atspawn;
    boolean isCurrentlyAttackingItsBuilding;
    public Rect villagerRect;
    public boolean isBoat, isInBoat;
    public boolean isAtTarget;

    public boolean sortLower, sortSuperLower;
    public int sortlower_value;

    public EnemyBehavior currentEnemyBehavior;
    zaInterface.UnitType type;
    public zaInterface.fractionColor fractionColor;

    public boolean isRanged, isChasingRangedUnitLikeBanditspearman;
    boolean isWarrior;
    boolean isWalkingOutOfbarracks;
    public boolean hasNotRecenteredAfterTroopPointMove;
    public boolean wasUnableToMoveToOtherTileForTroop;


    /**is this unit on a tower?*/
    public boolean isOnLowTower, isOnStoneTower, isOnWoodTower;
    /**is this unit on a wall?*/
    public boolean isOnWall;
    public boolean isOnWayToBuildingsFreeTile;
    public boolean isAtWorkplace;
    public boolean isWaiting;
    public int tempforisWaiting;
    private boolean tileArrivalEnemySearchPending;

    public zaInterface.BuildingType typeOfWorkplace;
    public boolean isWalkingToWorkplace;
    public int workplacePosition;

    final int r;
    int positionInPath;
    public List<Node> path;
    boolean needsToStopWalkingASAP;

    boolean needsToWalkToPointWithinTile;
    public boolean isOnWayToCheckpointWithinTile;
    float z;

    /**
     * keeps a rolling window of the last three vertical movements
     */
    public final void recordZTravel() {
        float prevY = this.prevZ;
        float currY = this.z;
        // Positive when z decreased since prevZ.
        float distance = prevY - currY;
        // Once three entries exist, the oldest one, at lastZIdx, leaves the sum before being
        // overwritten, so lastZSum always holds the sum of at most the last three distances. The
        // array needs at least three slots.
        if (this.lastZCount == 3) {
            this.lastZSum -= this.lastTraveledDistances_Z[this.lastZIdx];
        } else {
            this.lastZCount++;
        }
        this.lastZSum += distance;
        this.lastTraveledDistances_Z[this.lastZIdx] = distance;
        this.lastZIdx++;
        if (this.lastZIdx == 3)
            this.lastZIdx = 0;
    }

    public final void clearTileArrivalSearch() {
        this.tileArrivalEnemySearchPending = false;
    }

    public final void startPostLaunchAggroSearch() {
        this.postLaunchLandingAggroSearchesRemaining = LIVING_BEING_POST_LAUNCH_AGGRO_SEARCH_PASSES;
        this.enableExtremeSearch();
        // The passes stay armed only when enableExtremeSearch left the search circle increased;
        // otherwise no post-launch searches run.
        if (!this.searchCircleIsIncreased) {
            this.postLaunchLandingAggroSearchesRemaining = 0;
        }
    }

    int base_search_range, bonus_range_if_increased, base_range;
    int last_total_circle_range;

    /**
     * it returns that area of the grid in which it will attack enemies (e.g. its weapon range)
     * for melee units, weapon range is all tiles surrounding them, it is calculated based on the
     * 1D index of the Circle in the rangeCircles array
     */
    public final int[] getRangeCircle(int footPositionInGrid) {
        int[] circle;

        // Only ranged units read footPositionInGrid; melee units ignore it and use the search
        // range, widened by the bonus while the search circle is increased. Every resulting index
        // must exist in rangeCircles.
        if (isRanged || isChasingRangedUnitLikeBanditspearman) {

            //only half of the given bonus counts, towers and walls add one more each
            int rangeIncrease = footPositionInGrid != 0 ? footPositionInGrid / 2 : 0;
            // A low tower cancels the tower bonus even when a stone or wood tower flag is also
            // set.
            if (!isOnLowTower && (isOnStoneTower || isOnWoodTower))
                rangeIncrease += 1;
            if (isOnWall)
                rangeIncrease += 1;
            // A non-positive combined range drops the bonus entirely, so the index never goes
            // below base_range. Example: base_range 3, bonus 5 gives 5/2 = 2, plus stone tower 1
            // and wall 1, so index 7; base_range 0 with bonus -3 gives index 0.
            last_total_circle_range = base_range + (base_range + rangeIncrease <= 0 ? 0 : rangeIncrease);
            circle = rangeCircles[last_total_circle_range];
        } else {

            if (searchCircleIsIncreased) {
                circle = rangeCircles[base_search_range + bonus_range_if_increased];
            } else {
                circle = rangeCircles[base_search_range];
            }
        }
        return circle;
    }

    /**
     * recolors the given bitmaps in place according to the unit's color scheme or faction color,
     * reusing already recolored copies from the map
     */
    public final void recolorBitmapsForColorScheme(Bitmap[] bitmaps, IdentityHashMap map) {
        if (bitmaps == null) {
            return;
        }
        for (int i = 0; i < bitmaps.length; i++) {
            Bitmap original = bitmaps[i];
            if (original == null) {
                continue;
            }
            // The map is keyed by bitmap identity, so every array sharing an original reuses one
            // recolored copy across calls.
            Bitmap recolored = (Bitmap) map.get(original);
            if (recolored == null) {
                Bitmap mutable = original.copy(Bitmap.Config.ARGB_8888, true);
                // When no mutable copy can be made the original itself is cached, so later calls
                // reuse it and do not retry the copy.
                if (mutable == null) {
                    recolored = original;
                } else {
                    int width = mutable.getWidth();
                    int height = mutable.getHeight();
                    int pixelCount = width * height;
                    int[] pixels = new int[pixelCount];
                    mutable.getPixels(pixels, 0, width, 0, 0, width, height);

                    //special color schemes look at every pixel, faction colors only at the marker reds
                    boolean recolorAllPixels = isInvertedGiant || isRedWolf || hasUlfhednarKingRedWolfColorScheme;

                    for (int p = 0; p < pixelCount; p++) {
                        int pixel = pixels[p];
                        int red = Color.red(pixel);
                        if (recolorAllPixels || red == 255 || red == 172 || red == 88) {
                            int green = Color.green(pixel);
                            int blue = Color.blue(pixel);
                            int alpha = Color.alpha(pixel);

                            // The schemes are checked in this order, so the Ulfhednar king scheme
                            // wins over the inverted giant and the red wolf, and any special
                            // scheme wins over faction colors.
                            if (hasUlfhednarKingRedWolfColorScheme) {
                                if (red == 16 && green == 20 && blue == 31) {
                                    red = 88;
                                    green = 5;
                                    blue = 15;
                                } else if (red == 32 && green == 46 && blue == 55) {
                                    red = 145;
                                    green = 12;
                                    blue = 22;
                                } else if (red == 57 && green == 74 && blue == 80) {
                                    red = 205;
                                    green = 25;
                                    blue = 24;
                                } else if (red == 87 && green == 114 && blue == 119) {
                                    red = 238;
                                    green = 52;
                                    blue = 38;
                                } else if (red == 129 && green == 151 && blue == 150) {
                                    red = 252;
                                    green = 142;
                                    blue = 70;
                                }
                            } else if (isInvertedGiant) {
                                if (red == 140) {
                                    red = 180;
                                    green = 255;
                                    blue = 255;
                                } else if (red == 154) {
                                    red = 65;
                                    green = 142;
                                    blue = 151;
                                } else if (red == 173) {
                                    red = 100;
                                    green = 172;
                                    blue = 181;
                                } else if (red == 192) {
                                    red = 106;
                                    green = 182;
                                    blue = 191;
                                } else if (red == 240) {
                                    red = 153;
                                    green = 231;
                                    blue = 240;
                                }
                            } else if (isRedWolf) {
                                if (red == 32) {
                                    red = 145;
                                    green = 12;
                                    blue = 22;
                                } else if (red == 57) {
                                    red = 205;
                                    green = 25;
                                    blue = 24;
                                } else if (red == 87) {
                                    red = 238;
                                    green = 52;
                                    blue = 38;
                                } else if (red == 129) {
                                    red = 252;
                                    green = 142;
                                    blue = 70;
                                }
                            } else if (type == zaInterface.UnitType.banditArcher) {
                                if (red == 88) {
                                    red = 42;
                                    green = 25;
                                    blue = 20;
                                } else if (red == 172) {
                                    red = 46;
                                    green = 32;
                                    blue = 28;
                                } else if (red == 255) {
                                    red = 77;
                                    green = 50;
                                    blue = 42;
                                }
                            } else {
                                // Only marker reds reach this switch. fractionColor must not be
                                // null here, or the enum switch throws a NullPointerException.
                                switch (fractionColor) {
                                    case GREEN:
                                        // Example: red 172 becomes green 172 and red 86, and blue
                                        // is unchanged.
                                        if (red == 88 || red == 172 || red == 255) {
                                            green = red;
                                        }
                                        red /= 2;
                                        break;
                                    case BLUE:
                                        if (red == 88 || red == 172 || red == 255) {
                                            blue = red;
                                        }
                                        // This nearly zeroes red: 255 becomes 1, while 172 and 88
                                        // become 0.
                                        red = (int) (red * 0.005);
                                        break;
                                    case MAGENTA:
                                        if (red == 88) {
                                            blue = 88;
                                        } else if (red == 172) {
                                            blue = 172;
                                        } else if (red == 255) {
                                            blue = 251;
                                        }
                                        break;
                                    case YELLOW:
                                        if (red == 88) {
                                            red = 107;
                                        } else if (red == 172) {
                                            red = 190;
                                        } else if (red == 255) {
                                            red = 251;
                                        }
                                        green = red;
                                        blue = 0;
                                        break;
                                    case CYAN:
                                        if (red == 88) {
                                            green = 107;
                                        } else if (red == 172) {
                                            green = 190;
                                        } else if (red == 255) {
                                            green = 251;
                                        } else {
                                            green = blue;
                                        }
                                        blue = green;
                                        red = 0;
                                        break;
                                    case ORANGE:
                                        if (red == 88) {
                                            red = 105;
                                            green = 65;
                                        } else if (red == 172) {
                                            red = 200;
                                            green = 130;
                                        } else if (red == 255) {
                                            red = 255;
                                            green = 180;
                                        }
                                        blue = 0;
                                        break;
                                    case PURPLE:
                                        if (red == 88) {
                                            red = 90;
                                            blue = 107;
                                        } else if (red == 172) {
                                            red = 128;
                                            blue = 190;
                                        } else if (red == 255) {
                                            red = 158;
                                            blue = 251;
                                        }
                                        green = 0;
                                        break;
                                    case BROWN:
                                        if (red == 88) {
                                            red = 139;
                                            green = 69;
                                        } else if (red == 172) {
                                            red = 160;
                                            green = 82;
                                        } else if (red == 255) {
                                            red = 210;
                                            green = 105;
                                        }
                                        blue = 0;
                                        break;
                                    default:
                                        break;
                                }
                            }
                            // Alpha is always carried over unchanged.
                            pixel = Color.argb(alpha, red, green, blue);
                        }
                        pixels[p] = pixel;
                    }

                    mutable.setPixels(pixels, 0, width, 0, 0, width, height);
                    // A final immutable copy is cached. The mutable bitmap is recycled only when
                    // that copy exists; otherwise the mutable one is cached instead, and the trim
                    // info goes onto whichever bitmap is kept.
                    recolored = mutable.copy(Bitmap.Config.ARGB_8888, false);
                    if (recolored != null) {
                        mutable.recycle();
                        copyScaledTrimInfo(original, recolored, 1.0F, 1.0F);
                    } else {
                        copyScaledTrimInfo(original, mutable, 1.0F, 1.0F);
                        recolored = mutable;
                    }
                }
                map.put(original, recolored);
            }
            // The caller's array is changed in place.
            bitmaps[i] = recolored;
        }
    }

    boolean needsToBeGivenANewPath;
    boolean isOnFinalStepsToCampfire;

    public int pos;
    public int targetPos;
    public int targetRow, targetCol;
    public int shootingSpeed;
    public int currentRow, currentCol;

    boolean hasJustArrivedAtFreeTile;
    /**
     * Each instance gets its own seed, so units created at different times draw different
     * sequences.
     */
    final FastRand fastRand = new FastRand((int) System.nanoTime());
    public boolean isInvertedGiant;
    public boolean isRedWolf;
    boolean needsChunkBelongingUpdated;
    boolean needsToShoot, isSittingAtCampfire;
    boolean hasUlfhednarKingRedWolfColorScheme;
    int heightLevel;
    int cliffOffset;
    public boolean needsToBeRemovedFromBeingDrawnOnItsCurrentBuilding;
    boolean isInvincible;
    boolean hasJustArrivedAtTarget;
    int blockLookForEnemyTimerTemp;
    int baseSpeedOfAnimation, speedOfAnimation;
    public zaInterface.ProjectileType typeOfProjectile;
    float prevZ;
    final int[][] rangeCircles;
    boolean nextShootIsSpecialProjecitle;
    boolean repathToTargetVillagerAtNextTileBoundary;
    boolean finishLostMeleeTargetPath;
    boolean searchCircleIsIncreased;
    private int playerMoveEnemySearchBlockTimer;
    /**
     * number of lich shots since the last special shot
     */
    int lichAttackShootCount;
    int lichSpecialModeMaxShots;
    int frameAtWhichToShoot;
    boolean pendingLoseTargetVillagerAfterCurrentAttackAnimation;
    boolean pendingLoseTargetBuildingAfterCurrentAttackAnimation;
    private int postLaunchLandingAggroSearchesRemaining;

    private unitState preparedShotAnimationCommand;

    public final void prepareShot() {
        // Clearing these first keeps a target that was due to be dropped at the end of the
        // previous attack animation.
        pendingLoseTargetVillagerAfterCurrentAttackAnimation = false;
        pendingLoseTargetBuildingAfterCurrentAttackAnimation = false;
        resetAnimation();
        needsToShoot = true;

        if (type == zaInterface.UnitType.lich) {
            //lichs shoot randomly so that they are more cool
            lichAttackShootCount++;
            // These are the lich defaults; each branch below overrides only what differs, and the
            // plain attack branch keeps the purple blast with speed 3.
            speedOfAnimation = 4;
            shootingSpeed = 8;
            typeOfProjectile = zaInterface.ProjectileType.PROJECTILE_PURPLE_BLAST;
            frameAtWhichToShoot = 10;
            nextShootIsSpecialProjecitle = false;

            // && binds tighter than ||, so the first two shots after a special one are never
            // special. The random upper bound shrinks by one per shot, from 0..10 at count 3 to
            // 0..1 at count 12, which makes the special shot likelier. Below half spawn hit points
            // there is an extra one-in-ten style draw, using integer division of
            // hitPoints_atspawn.
            boolean specialShotConditionIsMet = lichAttackShootCount > 2 && (fastRand.nextIntInRange(0, 13 - lichAttackShootCount) == 0 || hitPoints < hitPoints_atspawn / 2 && fastRand.nextIntInRange(0, 9) == 0);
            if (specialShotConditionIsMet) {
                lichAttackShootCount = 0;
                preparedShotAnimationCommand = unitState.attacking_cargo;
                playAttackAnimation(preparedShotAnimationCommand);
                frameAtWhichToShoot = 1;
                nextShootIsSpecialProjecitle = true;
                shootingSpeed = 16;
                lichSpecialModeMaxShots = 6;
            } else if (fastRand.nextIntInRange(0, 3) == 0) {

                typeOfProjectile = zaInterface.ProjectileType.PROJECTILE_HAND;
                frameAtWhichToShoot = 1;
                // The hand shot goes back to the unit's base animation speed instead of the lich
                // default set above.
                speedOfAnimation = baseSpeedOfAnimation;
                shootingSpeed = 12;
                preparedShotAnimationCommand = unitState.attack_alternate;
                playAttackAnimation(preparedShotAnimationCommand);
            } else {
                speedOfAnimation = 3;
                preparedShotAnimationCommand = unitState.attack;
                playAttackAnimation(preparedShotAnimationCommand);
            }
        } else {
            preparedShotAnimationCommand = unitState.attack;
            playAttackAnimation(preparedShotAnimationCommand);
        }

        // The shot timer restarts from this preparation.
        shootingTemp = 0;
    }

    float[] lastTraveledDistances_Z;
    int lastZCount, lastZIdx;
    float lastZSum;

    int shootingTemp;


    public final void resetAfterReachingTarget() {
        finishLostMeleeTargetPath = false;
        repathToTargetVillagerAtNextTileBoundary = false;
        if (isWalkingOutOfbarracks) {
            isWalkingOutOfbarracks = false;
            isInvincible = false;
            needsToBeRemovedFromBeingDrawnOnItsCurrentBuilding = true;
        }

        wasUnableToMoveToOtherTileForTroop = false;
        isAtTarget = true;
        positionInPath = 0;
        path = null;
        needsToStopWalkingASAP = false;
        needsChunkBelongingUpdated = true;

        // A unit that is attacking keeps its behavior and animation; only non-attackers are
        // flagged as just arrived and set idle.
        if (currentEnemyBehavior != EnemyBehavior.ATTACKING) {
            hasJustArrivedAtTarget = true;
        }

        if (isOnFinalStepsToCampfire) {
            tempforisWaiting = 1;
            isWaiting = true;
        }

        // The !isAtWorkplace guard keeps arriveAtWorkplace from running again on later arrivals at
        // the same tile.
        if (pos == workplacePosition && !isAtWorkplace) {
            arriveAtWorkplace();
        }

        // The target collapses onto the current tile so later checks treat the unit as already
        // there.
        targetPos = pos;
        targetRow = currentRow;
        targetCol = currentCol;

        if (isWarrior && !isCurrentlyAttackingItsBuilding) {

            //a melee warrior that arrived at its target tile is moved back to the center troop point

            if (!(
                    isRanged
                            || needsToWalkToPointWithinTile || isOnWayToCheckpointWithinTile
            )) {
                this.hasNotRecenteredAfterTroopPointMove = true;
                this.moveToTroopPoint("center");
            }
        }

        if (currentEnemyBehavior != EnemyBehavior.ATTACKING) {
            if (isWarrior) {
                this.setCurrentEnemyBehavior(LivingBeing.EnemyBehavior.RESTING);
            }
            setCurrentState(unitState.idle);
        }

        // Arrival at the free tile counts only if no new path is waiting; otherwise the flag stays
        // set for the next leg.
        if (this.isOnWayToBuildingsFreeTile && !needsToBeGivenANewPath) {
            this.isOnWayToBuildingsFreeTile = false;
            this.hasJustArrivedAtFreeTile = true;
        }
    }

    public final int getDrawOrderY() {
        // This also writes the cliffOffset field as a side effect. Example: bottom 100, z 0,
        // height level 1 gives 133, on a wall 165, and in a boat 207.
        cliffOffset = this.heightLevel != 0 ? 33 : 0;
        int y = (int) (this.villagerRect.bottom + this.z + cliffOffset);

        // sortSuperLower overrides sortLower, so sortlower_value is ignored while it is set.
        if (this.sortSuperLower) {
            y += 200;
        } else if (this.sortLower) {
            y += this.sortlower_value;
        }
        if (this.isOnStoneTower || this.isOnWall || this.isOnWoodTower) {
            y += 32;
        }

        // Only the first matching case applies, so a boat never also gets the in-boat or barracks
        // offset.
        if (this.isBoat) {
            return y - 10;
        } else if (this.isInBoat) {
            return y + 42;
        } else if (this.isWalkingOutOfbarracks) {
            return y + 19;
        } else if (this.isSittingAtCampfire) {
            return y - 4;
        } else {
            return y;
        }
    }

    private static final int LIVING_BEING_POST_LAUNCH_AGGRO_SEARCH_PASSES = 2;

    public final void arriveAtWorkplace() {
        isAtWorkplace = true;
        isWalkingToWorkplace = false;

        // Every arrival first moves down; workplace types not listed below keep that facing.
        // typeOfWorkplace must not be null, or the switch throws a NullPointerException.
        moveDown();
        setCurrentState(unitState.idle);

        switch (typeOfWorkplace) {

            case BAKERY:
                moveDown();
                setCurrentState(unitState.idle);
                break;
            case IRON_MINE:
                moveRight();
                setCurrentState(unitState.idle);
                break;
            case QUARRY:
                moveDown();
                setCurrentState(unitState.idle);
                break;
            case WHEAT_FARM:
                moveRight();
                setCurrentState(unitState.idle);
                break;
            case HOPS_FARM:
                moveRight();
                setCurrentState(unitState.idle);
                break;
            case BOWERY:
                moveRight();
                setCurrentState(unitState.idle);
                break;
            case FORGE:
                moveUp();
                setCurrentState(unitState.idle);
                break;
        }
    }

    /**
     * return the longer of the two enemy search block timers
     */
    public final int getEnemySearchBlockTime() {
        // Enemy search stays blocked until both timers have run out.
        return Math.max(blockLookForEnemyTimerTemp, playerMoveEnemySearchBlockTimer);
    }

}
