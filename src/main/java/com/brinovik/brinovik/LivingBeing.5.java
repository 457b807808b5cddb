package com.brinovik.brinovik;

import android.graphics.Bitmap;

/**
 * A unit or boat whose behaviour is a set of flags. Target fields hold -1 for "none", and
 * currentState chooses the frames drawn.
 */
public class LivingBeing extends zaSuperClass implements Targetable {

    public int pos;
    public int targetPos;

    public int currentRow;
    public int currentCol;


    public int targetRow;
    public int targetCol;

    public boolean isAtTarget;
    int lastPatrolPointSentTo;
    public boolean isRanged;
    public boolean hasNotRecenteredAfterTroopPointMove;
    public boolean isBoat;
    boolean doesPatrol;
    public final int[] patrolPoints;
    boolean repathToTargetVillagerAtNextTileBoundary;
    boolean finishLostMeleeTargetPath;
    boolean needsToStopWalkingASAP;
    boolean needsToWalkToPointWithinTile;
    /**
     * updateAnimationFrame switches on this value's ordinal, so inserting or reordering a
     * unitState constant shifts every case after it.
     */
    unitState currentState;
    Bitmap currentBitmap;

    public Bitmap[] walkBmps;
    public Bitmap[] walkBmps_away;

    public Bitmap[] walkBmps_CARGO;
    public Bitmap[] walkBmps_away_CARGO;

    public Bitmap[] walkBmps_CARGO_secondarycargotype;
    public Bitmap[] walkBmps_CARGO_thirdcargotype;

    public Bitmap[] walkBmps_away_CARGO_secondarycargotype;
    public Bitmap[] walkBmps_away_CARGO_thirdcargotype;

    public Bitmap[] idleBmps;
    public Bitmap[] idleBmps_away;

    public Bitmap[] idleBmps_alternate;
    public Bitmap[] idleBmps_alternate_away;

    public Bitmap[] attackBmps;
    public Bitmap[] attackBmps_away;

    public Bitmap[] attackBmps_alternate;
    public Bitmap[] attackBmps_alternate_away;

    public Bitmap[] attackBmps_cargo;
    public Bitmap[] attackBmps_away_cargo;

    public Bitmap[] deathBmps;
    public Bitmap[] deathBmps_away;

    public Bitmap[] wakeupBitmaps;
    public Bitmap[] sleepBitmaps;
    public Bitmap[] wakeupBitmaps_away;


    boolean currentlyInIdleTauntAnimation;
    boolean hasCargoIdleAnimation;


    int shootingTargetpos;
    int catapultTargetBuilding;
    boolean needsToShoot;
    boolean needsToLoopAnimation;
    public boolean animationNeedsToBePlayed;
    /**
     * Volatile so a write from one thread is seen by the next read on another; -1 means no
     * building.
     */
    volatile int targetBuildingToDestroyI;
    boolean isCurrentlyAttackingItsBuilding;
    boolean isCurrentlingInAnAttackingAnimationState;

    int attackThisBuildingPosOnceAtTarget;
    boolean pendingLoseTargetBuildingAfterCurrentAttackAnimation;
    boolean pendingLoseTargetVillagerAfterCurrentAttackAnimation;
    /**
     * Index into the current frame array, wrapped to 0 by updateAnimationFrame once it reaches
     * currentBitmaplength.
     */
    int currentFrame;
    int currentBitmaplength;
    int animationTickerTemp;

    /**
     * Clears every attack and shooting target. A non-boat is also stopped on its current tile and
     * drops its villager target at once.
     */
    public final void stopCurrentAction() {
        pendingLoseTargetBuildingAfterCurrentAttackAnimation = false;
        catapultTargetBuilding = -1;
        targetBuildingToDestroyI = -1;
        needsToLoopAnimation = false;
        shootingTargetpos = -1;
        needsToShoot = false;
        animationNeedsToBePlayed = false;
        isCurrentlyAttackingItsBuilding = false;
        isCurrentlingInAnAttackingAnimationState = false;
        attackThisBuildingPosOnceAtTarget = -1;
        // Boats keep their walk target, stop flag and villager target; only the attack state above
        // is cleared for them.
        if (isBoat) {
            return;
        }
        // Setting the target to the current tile ends the walk, so the pending stop request below
        // is no longer needed.
        targetPos = pos;
        targetRow = currentRow;
        targetCol = currentCol;
        needsToStopWalkingASAP = false;
        // Only melee units are recentred; ranged units stay where they stopped.
        if (!isRanged) {
            hasNotRecenteredAfterTroopPointMove = true;
            moveToTroopPoint("center");
        }
        // Drops the target even mid-animation, unlike loseTargetVillagerAfterAttackAnimation.
        loseTargetVillagerNow();
    }

    /**
     * Only the first two patrol slots are cleared; any further entries in the final array keep
     * their values.
     */
    public final void clearPatrolPoints() {
        lastPatrolPointSentTo = 0;
        patrolPoints[0] = -1;
        patrolPoints[1] = -1;
        doesPatrol = false;
    }

    // Case numbers follow the declaration order of unitState.
    public final void updateAnimationFrame() {
        // Every array used here must hold at least one frame. An empty one leaves currentFrame at
        // 0 and indexing it throws ArrayIndexOutOfBoundsException.
        switch (currentState.ordinal()) {
            case 0:
            case 1:
                if (currentlyInIdleTauntAnimation) {
                    currentBitmaplength = idleBmps_alternate.length;
                    // Wrap example: with 6 frames, currentFrame 6 becomes 0 and frame 0 is shown;
                    // 5 stays 5.
                    if (currentFrame >= currentBitmaplength) {
                        currentFrame = 0;
                    }
                    currentBitmap = idleBmps_alternate[currentFrame];
                } else {
                    currentBitmaplength = idleBmps.length;
                    if (currentFrame >= currentBitmaplength) {
                        currentFrame = 0;
                    }
                    currentBitmap = idleBmps[currentFrame];
                }
                break;
            case 2:
            case 7:
                if (currentlyInIdleTauntAnimation) {
                    currentBitmaplength = idleBmps_alternate_away.length;
                    if (currentFrame >= currentBitmaplength) {
                        currentFrame = 0;
                    }

                    currentBitmap = idleBmps_alternate_away[currentFrame];
                } else {
                    currentBitmaplength = idleBmps_away.length;
                    if (currentFrame >= currentBitmaplength) {
                        currentFrame = 0;
                    }

                    currentBitmap = idleBmps_away[currentFrame];
                }
                break;
            case 3:
            case 4:
                if (hasCargoIdleAnimation) {
                    currentBitmaplength = idleBmps.length;
                    if (currentFrame >= currentBitmaplength) {
                        currentFrame = 0;
                    }
                    currentBitmap = idleBmps[currentFrame];
                } else {
                    // without an idle animation the first cargo walking frame is shown
                    currentBitmaplength = walkBmps_CARGO.length;
                    // The frame still counts against the walk array's length, but the bitmap is
                    // always frame 0, so the unit shows a still pose.
                    if (currentFrame >= currentBitmaplength) {
                        currentFrame = 0;
                    }
                    currentBitmap = walkBmps_CARGO[0];
                }
                break;
            case 5:
            case 9:
            case 10:
            case 11:
                // These states are always a single still frame, so the frame counter is pinned to
                // 0.
                currentBitmaplength = 1;
                currentFrame = 0;
                // The two named states face one way; the other two states in this group use the
                // away frames.
                if (currentState == unitState.idle_secondarycargo_mirrored || currentState == unitState.idle_secondarycargo) {
                    currentBitmap = walkBmps_CARGO_secondarycargotype[0];
                } else {
                    currentBitmap = walkBmps_away_CARGO_secondarycargotype[0];
                }
                break;
            case 6:
            case 8:
                if (hasCargoIdleAnimation) {
                    currentBitmaplength = idleBmps_away.length;
                    if (currentFrame >= currentBitmaplength) {
                        currentFrame = 0;
                    }
                    currentBitmap = idleBmps_away[currentFrame];
                } else {
                    // without an idle animation the first cargo walking frame is shown
                    currentBitmaplength = walkBmps_away_CARGO.length;
                    if (currentFrame >= currentBitmaplength) {
                        currentFrame = 0;
                    }

                    currentBitmap = walkBmps_away_CARGO[0];
                }
                break;
            case 12:
            case 13:
            case 14:
            case 15:
                currentBitmaplength = 1;
                currentFrame = 0;
                if (currentState == unitState.idle_thirdcargo_mirrored || currentState == unitState.idle_thirdcargo) {
                    currentBitmap = walkBmps_CARGO_thirdcargotype[0];
                } else {
                    currentBitmap = walkBmps_away_CARGO_thirdcargotype[0];
                }
                break;

            case 17:
            case 18:
                currentBitmaplength = walkBmps.length;
                if (currentFrame >= currentBitmaplength) {
                    currentFrame = 0;
                }
                currentBitmap = walkBmps[currentFrame];
                break;

            case 19:
            case 20:
                currentBitmaplength = walkBmps_away.length;
                if (currentFrame >= currentBitmaplength) {
                    currentFrame = 0;
                }
                currentBitmap = walkBmps_away[currentFrame];
                break;

            case 21:
            case 22:
                currentBitmaplength = walkBmps_CARGO.length;
                if (currentFrame >= currentBitmaplength) {
                    currentFrame = 0;
                }

                currentBitmap = walkBmps_CARGO[currentFrame];
                break;

            case 23:
            case 24:
                currentBitmaplength = walkBmps_away_CARGO.length;
                if (currentFrame >= currentBitmaplength) {
                    currentFrame = 0;
                }
                currentBitmap = walkBmps_away_CARGO[currentFrame];
                break;

            case 25:
            case 26:
                currentBitmaplength = walkBmps_CARGO_secondarycargotype.length;
                if (currentFrame >= currentBitmaplength) {
                    currentFrame = 0;
                }

                currentBitmap = walkBmps_CARGO_secondarycargotype[currentFrame];
                break;

            case 27:
            case 28:
                currentBitmaplength = walkBmps_away_CARGO_secondarycargotype.length;
                if (currentFrame >= currentBitmaplength) {
                    currentFrame = 0;
                }

                currentBitmap = walkBmps_away_CARGO_secondarycargotype[currentFrame];
                break;

            case 29:
            case 30:
                currentBitmaplength = walkBmps_CARGO_thirdcargotype.length;
                if (currentFrame >= currentBitmaplength) {
                    currentFrame = 0;
                }

                currentBitmap = walkBmps_CARGO_thirdcargotype[currentFrame];
                break;

            case 31:
            case 32:
                currentBitmaplength = walkBmps_away_CARGO_thirdcargotype.length;
                if (currentFrame >= currentBitmaplength) {
                    currentFrame = 0;
                }

                currentBitmap = walkBmps_away_CARGO_thirdcargotype[currentFrame];
                break;
            case 33:
            case 35:
                currentBitmaplength = attackBmps.length;
                if (currentFrame >= currentBitmaplength) {
                    currentFrame = 0;
                }
                currentBitmap = attackBmps[currentFrame];
                break;
            case 34:
            case 36:
                currentBitmaplength = attackBmps_away.length;
                if (currentFrame >= currentBitmaplength) {
                    currentFrame = 0;
                }

                currentBitmap = attackBmps_away[currentFrame];
                break;
            case 37:
            case 39:
                currentBitmaplength = attackBmps_cargo.length;
                if (currentFrame >= currentBitmaplength) {
                    currentFrame = 0;
                }
                currentBitmap = attackBmps_cargo[currentFrame];
                break;
            case 38:
            case 40:
                currentBitmaplength = attackBmps_away_cargo.length;
                if (currentFrame >= currentBitmaplength) {
                    currentFrame = 0;
                }

                currentBitmap = attackBmps_away_cargo[currentFrame];
                break;

            case 41:
            case 43:
                currentBitmaplength = attackBmps_alternate.length;
                if (currentFrame >= currentBitmaplength) {
                    currentFrame = 0;
                }
                currentBitmap = attackBmps_alternate[currentFrame];
                break;

            case 42:
            case 44:
                currentBitmaplength = attackBmps_alternate_away.length;
                if (currentFrame >= currentBitmaplength) {
                    currentFrame = 0;
                }

                currentBitmap = attackBmps_alternate_away[currentFrame];
                break;

            case 45:
            case 47:
                currentBitmaplength = wakeupBitmaps.length;
                if (currentFrame >= currentBitmaplength) {
                    currentFrame = 0;
                }
                currentBitmap = wakeupBitmaps[currentFrame];
                break;

            case 46:
            case 48:
                currentBitmaplength = wakeupBitmaps_away.length;
                if (currentFrame >= currentBitmaplength) {
                    currentFrame = 0;
                }

                currentBitmap = wakeupBitmaps_away[currentFrame];
                break;

            case 49:
                currentBitmaplength = sleepBitmaps.length;
                if (currentFrame >= currentBitmaplength) {
                    currentFrame = 0;
                    // Only the sleep loop resets animationTickerTemp when it wraps.
                    animationTickerTemp = 0;
                }
                currentBitmap = sleepBitmaps[currentFrame];
                break;

            case 51:
            case 53: {
                currentBitmaplength = deathBmps.length;
                if (currentFrame >= currentBitmaplength) {
                    currentFrame = 0;
                }

                currentBitmap = deathBmps[currentFrame];
                break;
            }
            case 52:
            case 54: {
                currentBitmaplength = deathBmps_away.length;
                if (currentFrame >= currentBitmaplength) {
                    currentFrame = 0;
                }
                currentBitmap = deathBmps_away[currentFrame];
                break;
            }
            case 55:
                currentBitmaplength = idleBmps.length;
                if (currentFrame >= currentBitmaplength) {
                    currentFrame = 0;
                }
                currentBitmap = idleBmps[currentFrame];
                break;
            // Ordinals with no case, such as 16 and 50, leave currentBitmap, currentFrame and
            // currentBitmaplength unchanged.
            default:
                break;
        }
    }

    // While an attack animation is running, the target is dropped once it ends.
    public final void loseTargetVillagerAfterAttackAnimation() {
        // Both flags must be set to defer. The target then stays until the pending flag is acted
        // on.
        if (animationNeedsToBePlayed && isCurrentlingInAnAttackingAnimationState) {
            pendingLoseTargetVillagerAfterCurrentAttackAnimation = true;
            return;
        }
        // Outside an attack animation the target is dropped immediately.
        loseTargetVillager(true);
    }

    /**
     * Clears every pending walk request before the target is set to the current tile, so none of
     * them is still set after the stop.
     */
    public final void stopWalkingNow() {
        finishLostMeleeTargetPath = false;
        repathToTargetVillagerAtNextTileBoundary = false;
        needsToStopWalkingASAP = false;
        needsToWalkToPointWithinTile = false;
        targetPos = pos;
        targetRow = currentRow;
        targetCol = currentCol;
        resetPath();
        resetAfterReachingTarget();
    }

    public final void loseTargetVillagerNow() {
        loseTargetVillager(true);
    }

    public final void requestStopWalking() {
        // A unit already at its target gets no stop request, so the flag is only ever set while a
        // walk is in progress.
        if (!isAtTarget) {
            needsToStopWalkingASAP = true;
        }
    }
}
