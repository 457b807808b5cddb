package com.brinovik.brinovik;
import android.graphics.Bitmap;
import android.graphics.Rect;
import java.util.List;

public class LivingBeing extends GameObject implements Targetable {
    /**
     * Each instance seeds its own generator from the low 32 bits of nanoTime, so units created
     * together still get different seeds.
     */
    final FastRand fastRand = new FastRand( (int) System.nanoTime());

    public boolean isWtfBigGiant;
    public boolean isRanged;
    boolean hasJustCompletedTheFrameInWhichAttackDamageIsDealt;
    private boolean currentAttackDamageIsArmed;
    private int currentAttackDamageTargetId;
    private int pendingAttackDamageTargetId;

    public enum EnemyBehavior {
        RESTING,
        CHASING,
        WANDERING,
        ATTACKING,
        ATTACKINGCASTLE
    }

    // Enemy stuff
    public boolean isAtTarget;

    public EnemyBehavior currentEnemyBehavior;

    /**
     * True only for a melee warrior, not ranged and not non-attacking, that has a villager target
     * and is chasing or attacking. It must also still be closing in (not at the target, or still
     * walking within the tile), with no animation pending and no damage frame just completed.
     */
    public final boolean isWarriorEngagingTarget() {
        if (!isWarrior || isRanged || isNonAttackingWarrior || !hasTargetVillager)
            return false;

        if (currentEnemyBehavior != EnemyBehavior.CHASING &&
                currentEnemyBehavior != EnemyBehavior.ATTACKING) {
            return false;
        }

        if ((!isAtTarget || needsToWalkToPointWithinTile || isOnWayToCheckpointWithinTile) && !animationNeedsToBePlayed && !hasJustCompletedTheFrameInWhichAttackDamageIsDealt) {
            return true;
        } else return false;
    }

    float x;
    float y;
    float z;
    final int idleTauntSpeed;

    boolean hasDifferentAnimationSpeeds;

    boolean ignoreCargoForIdleAnimation;

    public boolean ignoreBlocks;
    boolean nextNewPathCreationIsFromBeingSentByPlayer;
    boolean needsToStopWalkingASAP;

    public String cargo;
    public boolean carriesSecondaryCargo;
    public boolean carriesThirdCargo;
    private int buildingTransitionHiddenFlags;
    boolean isExitingWoodenSmallCastle;
    boolean isEnteringTowerVisual;
    boolean isExitingTowerVisual;
    /**
     * Reads the four visual transition booleans. isInBuildingTransition reads the separate bit
     * flags, so the two can disagree.
     */
    public final boolean isTransitioningInOrOutOfBuilding() {
        return isEnteringWoodenSmallCastle || isExitingWoodenSmallCastle ||
                isEnteringTowerVisual || isExitingTowerVisual;
    }
    public final boolean isInBuildingTransition() {
        return buildingTransitionHiddenFlags != 0;
    }
    public boolean isOnStoneTower;
    public boolean isOnWoodTower;
    public final boolean isOnTower() {
        return isOnWoodTower || isOnStoneTower;
    }
    public boolean hasTargetVillager;

    int villagerRect_offset_x, villagerRect_offset_x_flipped;
    int villagerRect_offset_y, villagerRect_offset_y_flipped;
    int shadowOffsetX, shadowOffsetY;
    int shadowOffsetX_flipped, shadowOffsetY_flipped;
    int feet_distance_to_middle_x, feet_distance_to_middle_y;
    public boolean lastGiantAttackWasTheBigOne;
    int corpseOffsetX, corpseOffsetX_flipped;
    int corpseOffsetY, corpseOffsetY_flipped;
    int xoffset, yoffset;
    public boolean animationNeedsToBePlayed;
    boolean needsToBeGivenANewPath;
    boolean isWarrior;
    boolean hasCapturedPathFormationOffset;
    float pathFormationOffsetX;
    float pathFormationOffsetY;
    float pathFormationFunnelAppliedX;
    float pathFormationFunnelAppliedY;

    int moveTemp0;
    int moveTemp1;
    int moveTemp2;
    int moveTemp3;
    int moveTemp4;
    int moveTemp5;
    int moveTemp6;
    int moveTemp7;

    int moveTemp;

    public List<Node> path; // Path to walk
    int positionInPath;

    public Rect villagerRect;

    boolean needsToWalkToPointWithinTile;
    boolean isEnteringWoodenSmallCastle;
    public boolean isOnWayToCheckpointWithinTile;
    public boolean isOnWayToCheckpoint;

    int originalPos;
    int originalRow;
    int originalCol;
    boolean isNonAttackingWarrior;

    // Tile stuff
    int xOfCurrentTile;
    int yOfCurrentTile;

    int precomputed_x_add_for_centerX;
    int precomputed_Y_add_centerMinusZ;
    int precomputed_x_add_for_FootPointX;
    int precomputed_Y_add_FootPointY;

    Direction currentMovementDirection;
    int currentFrame;
    int animationTickerTemp;

    boolean walkingAway;

    public Bitmap[] walkBmps;
    public Bitmap[] walkBmps_away;


    int baseSpeedOfAnimation;
    int speedOfAnimation;
    boolean animationStateNeedsToBeResetAsSoonAsPossible;
    unitState currentState;
    unitState stateWasLastChangedTo;

    int idleTauntTemp;

    boolean idleSoundNeedsToBePlayed;
    boolean isCurrentlingInAnAttackingAnimationState;

    /**
     * Resolves the generic state passed in to its direction-specific variant. Up gives the away
     * form, Down the mirrored form, Left away_mirrored, and Right the plain name. For idle,
     * walking, attacking, attacking_cargo, dead, attacking_alternate and waking,
     * currentMovementDirection must be non-null, because a switch on a null enum throws
     * NullPointerException. Any other state is stored exactly as passed.
     */
    public final void setCurrentState(unitState currentState2) {

        // Cleared on every call, whatever the new state is.
        lastGiantAttackWasTheBigOne = false;
        isCurrentlingInAnAttackingAnimationState = false;
        currentState = currentState2;
        if (currentState2 == unitState.idle) {
            // Reaching idle satisfies a pending stop request.
            needsToStopWalkingASAP = false;
            switch (currentMovementDirection) {
                case Up:
                    // Secondary cargo takes priority over third cargo when both flags are set.
                    // Idle honours ignoreCargoForIdleAnimation, but the walking branch below does
                    // not.
                    if (cargo != null && !ignoreCargoForIdleAnimation) {
                        if (carriesSecondaryCargo) {
                            currentState = unitState.idle_secondarycargo_away;
                        } else if (carriesThirdCargo) {
                            currentState = unitState.idle_thirdcargo_away;
                        } else {
                            currentState = unitState.idle_cargo_away;
                        }
                    } else {
                        currentState = unitState.idle_away;
                    }
                    break;
                case Down:
                    if (cargo != null && !ignoreCargoForIdleAnimation) {

                        if (carriesSecondaryCargo)
                            currentState = unitState.idle_secondarycargo_mirrored;
                        else if (carriesThirdCargo)
                            currentState = unitState.idle_thirdcargo_mirrored;
                        else
                            currentState = unitState.idle_cargo_mirrored;
                    } else
                        currentState = unitState.idle_mirrored;
                    break;
                case Left:
                    if (cargo != null && !ignoreCargoForIdleAnimation) {
                        if (carriesSecondaryCargo) {
                            currentState = unitState.idle_secondarycargo_away_mirrored;
                        } else if (carriesThirdCargo) {
                            currentState = unitState.idle_thirdcargo_away_mirrored;
                        } else {
                            currentState = unitState.idle_cargo_away_mirrored;
                        }
                    } else
                        currentState = unitState.idle_away_mirrored;
                    break;
                case Right:
                    if (cargo != null && !ignoreCargoForIdleAnimation) {
                        if (carriesSecondaryCargo) {
                            currentState = unitState.idle_secondarycargo;
                        } else if (carriesThirdCargo) {
                            currentState = unitState.idle_thirdcargo;
                        } else {
                            currentState = unitState.idle_cargo;
                        }
                    } else
                        currentState = unitState.idle;
                    break;
            }
        } else if (currentState2 == unitState.walking) {
            switch (currentMovementDirection) {
                case Up:
                    if (cargo == null) {
                        currentState = unitState.walkingAway_notMirrored;
                    } else {
                        if (carriesSecondaryCargo)
                            currentState = unitState.walkingAway_notMirrored_secondarycargo;
                        else if (carriesThirdCargo)
                            currentState = unitState.walkingAway_notMirrored_thirdcargo;
                        else
                            currentState = unitState.walkingAway_notMirrored_cargo;
                    }
                    break;
                case Down:
                    if (cargo == null) {
                        currentState = unitState.walking_mirrored;
                    } else {
                        if (carriesSecondaryCargo) {
                            currentState = unitState.walking_mirrored_secondarycargo;
                        } else if (carriesThirdCargo) {
                            currentState = unitState.walking_mirrored_thirdcargo;
                        } else {
                            currentState = unitState.walking_mirrored_cargo;
                        }
                    }
                    break;
                case Left:
                    if (cargo == null) {
                        currentState = unitState.walkingAway_mirrored;
                    } else {
                        if (carriesSecondaryCargo) {
                            currentState = unitState.walkingAway_mirrored_secondarycargo;
                        } else if (carriesThirdCargo) {
                            currentState = unitState.walkingAway_mirrored_thirdcargo;
                        } else {
                            currentState = unitState.walkingAway_mirrored_cargo;
                        }
                    }
                    break;
                case Right:
                    if (cargo == null) {
                        currentState = unitState.walking_notMirrored;
                    } else {
                        if (carriesSecondaryCargo) {
                            currentState = unitState.walking_notMirrored_secondarycargo;
                        } else if (carriesThirdCargo) {
                            currentState = unitState.walking_notMirrored_thirdcargo;
                        } else {
                            currentState = unitState.walking_notMirrored_cargo;
                        }

                    }
                    break;
            }
        } else if (currentState2 == unitState.attacking) {
            isCurrentlingInAnAttackingAnimationState = true;
            if (cargo == null) {
                switch (currentMovementDirection) {
                    case Up:
                        currentState = unitState.attacking_away;
                        break;
                    case Down:
                        currentState = unitState.attacking_mirrored;
                        break;
                    case Left:
                        currentState = unitState.attacking_away_mirrored;
                        break;
                    case Right:
                        currentState = unitState.attacking;
                        break;
                }

            } else {
                switch (currentMovementDirection) {
                    case Up:
                        currentState = unitState.attacking_away_cargo;
                        break;
                    case Down:
                        currentState = unitState.attacking_mirrored_cargo;
                        break;
                    case Left:
                        currentState = unitState.attacking_away_mirrored_cargo;
                        break;
                    case Right:
                        currentState = unitState.attacking_cargo;
                        break;
                }

            }
        } else if (currentState2 == unitState.attacking_cargo) {
            isCurrentlingInAnAttackingAnimationState = true;
            switch (currentMovementDirection) {
                case Up:
                    currentState = unitState.attacking_away_cargo;
                    break;
                case Down:
                    currentState = unitState.attacking_mirrored_cargo;
                    break;
                case Left:
                    currentState = unitState.attacking_away_mirrored_cargo;
                    break;
                case Right:
                    currentState = unitState.attacking_cargo;
                    break;
            }
        } else if (currentState2 == unitState.dead) {
            // Runs before the direction switch and even when the dying state is already current.
            resetAnimation();
            switch (currentMovementDirection) {
                case Up:
                    currentState = unitState.dying_away;
                    break;
                case Down:
                    currentState = unitState.dying_mirrored;
                    break;
                case Left:
                    currentState = unitState.dying_away_mirrored;
                    break;
                case Right:
                    currentState = unitState.dying;
                    break;
            }
        } else if (currentState2 == unitState.attacking_alternate) {
            isCurrentlingInAnAttackingAnimationState = true;
            switch (currentMovementDirection) {
                case Up:
                    currentState = unitState.attacking_alternate_away;
                    break;
                case Down:
                    currentState = unitState.attacking_alternate_mirrored;
                    break;
                case Left:
                    currentState = unitState.attacking_alternate_away_mirrored;
                    break;
                case Right:
                    currentState = unitState.attacking_alternate;
                    break;
            }
        } else if (currentState2 == unitState.waking) {
            switch (currentMovementDirection) {
                case Up:
                    currentState = unitState.waking_away;
                    break;
                case Down:
                    currentState = unitState.waking_mirrored;
                    break;
                case Left:
                    currentState = unitState.waking_away_mirrored;
                    break;
                case Right:
                    currentState = unitState.waking;
                    break;
            }
        } else if (currentState2 == unitState.sleeping)
            currentState = unitState.sleeping;

        // Frame and ticker reset only when the resolved state differs from the last one applied.
        // Calling this again with the same state leaves the running animation alone, though the
        // attack flag and lastGiantAttackWasTheBigOne are still cleared.
        if (currentState != stateWasLastChangedTo) {
            if (currentState2 == unitState.idle) {
                currentFrame  = 0;
                animationTickerTemp = 0;
            } else if (currentState2 == unitState.walking) {
                // Walking keeps its current frame across a direction change, so the stride
                // continues. It restarts only if the frame index is past the end of the chosen
                // bitmap array. The choice between walkBmps_away and walkBmps follows walkingAway,
                // which this method does not set.
                if (walkingAway) {
                    if (currentFrame >= walkBmps_away.length) {

                        currentFrame  = 0;
                        animationTickerTemp = 0;
                    }
                } else {
                    if (currentFrame >= walkBmps.length) {

                        currentFrame = 0;
                        animationTickerTemp = 0;
                    }
                }
            } else {
                currentFrame = 0;
                animationTickerTemp = 0;
            }

            // The speed cases test the generic state passed in, not the resolved one. So
            // attacking_cargo or attacking_alternate passed directly gets the non-attacking speed.
            // For wolf and deer, any state without a branch keeps the previous
            // baseSpeedOfAnimation, but speedOfAnimation is still overwritten with it.
            if (hasDifferentAnimationSpeeds) {
                switch (type) {
                    case armedVillager:
                        if (currentState2 == unitState.attacking) {
                            baseSpeedOfAnimation = 4;
                        } else
                            baseSpeedOfAnimation = 6;
                        speedOfAnimation = baseSpeedOfAnimation;
                        break;
                    case spearman:
                        if (currentState2 == unitState.attacking) {
                            baseSpeedOfAnimation = 4;
                        } else
                            baseSpeedOfAnimation = 6;
                        speedOfAnimation = baseSpeedOfAnimation;
                        break;

                    case knight:
                    case knightonhorse:
                        if (currentState2 == unitState.attacking) {
                            baseSpeedOfAnimation = 4;
                        } else {
                            baseSpeedOfAnimation = 6;
                        }
                        speedOfAnimation = baseSpeedOfAnimation;
                        break;
                    case mammoth:
                        if (currentState2 == unitState.attacking) {
                            baseSpeedOfAnimation = 6;
                        } else
                            baseSpeedOfAnimation = 8;
                        speedOfAnimation = baseSpeedOfAnimation;
                        break;
                    case wolf:
                        if (currentState2 == unitState.idle) {
                            baseSpeedOfAnimation = 4;
                        } else if (currentState2 == unitState.walking){
                            baseSpeedOfAnimation = 2;
                        } else if (currentState2 == unitState.attacking) {
                            baseSpeedOfAnimation = 2;
                        }
                        speedOfAnimation = baseSpeedOfAnimation;
                        break;
                    case deer:
                        if (currentState2 == unitState.idle) {
                            baseSpeedOfAnimation = 5;
                        } else if (currentState2 == unitState.walking){
                            baseSpeedOfAnimation = 2;
                        }
                        speedOfAnimation = baseSpeedOfAnimation;
                        break;
                    case maceman:
                        if (currentState2 == unitState.attacking)  {
                            baseSpeedOfAnimation = 3;
                        }
                        else {
                            baseSpeedOfAnimation = 5;
                        }
                        speedOfAnimation = baseSpeedOfAnimation;
                        break;
                }
            }
            stateWasLastChangedTo = currentState;
            // The switch is only flagged here; the animation reset itself is left to whoever reads
            // this flag.
            animationStateNeedsToBeResetAsSoonAsPossible = true;
        }

    }

    /**
     * Each call applies the shifts again, so it must run once per unit. The rect x offset is
     * doubled and reduced by 17; for example, 10 becomes 3. x and xoffset move together, so x -
     * xoffset is unchanged. villagerRect is replaced before recomputePrecomputedOffsets, which
     * reads its new size: width 80, height 251.
     */
    public final void applyLargeOffsets() {
        feet_distance_to_middle_y -= 8;
        xoffset += 33;
        x += 33;
        yoffset += 14;
        y += 14;
        villagerRect = new Rect(-40, -220, 40, 31);
        corpseOffsetX -= 79;
        corpseOffsetX_flipped -= 3;
        corpseOffsetY -= 17;
        corpseOffsetY_flipped -= 17;
        shadowOffsetX--;
        shadowOffsetX_flipped--;
        shadowOffsetY = -20;
        shadowOffsetY_flipped = -20;
        villagerRect_offset_x = (villagerRect_offset_x * 2) - 17;
        villagerRect_offset_x_flipped = (villagerRect_offset_x_flipped * 2) - 9;
        villagerRect_offset_y -= 130;
        villagerRect_offset_y_flipped -= 130;
        purelyDrawOffset_X_forFlipBase = -114;
        updateOffsets();
        recomputePrecomputedOffsets();
        updateVillagerRect();
    }

    /**
     * -1 is used as the "no target" id for both the current and pending damage.
     */
    public final void resetAttackDamage() {
        currentAttackDamageIsArmed = false;
        currentAttackDamageTargetId = -1;
        clearPendingAttackDamage();
    }

    /**
     * Same pattern as applyLargeOffsets with larger values, and it also cannot be repeated safely.
     * The x offset is multiplied by 4 and reduced by 18, so 10 becomes 22. The new rect is 125
     * wide and 426 high, so the integer half-width used below is 62.
     */
    public final void applyGiantOffsets() {
        isWtfBigGiant = true;
        feet_distance_to_middle_y -= 22;
        xoffset += 70;
        x += 70;
        yoffset += 6;
        y += 6;
        villagerRect = new Rect(-85, -395, 40, 31);
        corpseOffsetX -= 159;
        corpseOffsetX_flipped += 9;
        corpseOffsetY -= 29;
        corpseOffsetY_flipped -= 29;
        shadowOffsetY += 2;
        shadowOffsetY_flipped += 2;
        villagerRect_offset_x = (villagerRect_offset_x * 4) - 18;
        villagerRect_offset_x_flipped = (villagerRect_offset_x_flipped * 4) - 8;
        villagerRect_offset_y -= 300;
        villagerRect_offset_y_flipped -= 300;
        purelyDrawOffset_X_forFlipBase = -188;
        updateOffsets();
        recomputePrecomputedOffsets();
        updateVillagerRect();
    }

    public final void setOriginalPosition(int originalPos, int originalRow, int originalCol) {
        this.originalRow = originalRow;
        this.originalCol = originalCol;
        this.originalPos = originalPos;
    }

    /**
     * Clears the one-frame damage signal together with its target, so a stale target id cannot be
     * read after the flag drops.
     */
    public final void clearPendingAttackDamage() {
        hasJustCompletedTheFrameInWhichAttackDamageIsDealt = false;
        pendingAttackDamageTargetId = -1;
    }

    /**
     * Besides dropping the path, this clears the formation offsets, the captured-offset flag,
     * ignoreBlocks and every movement temp. A new path therefore starts from index 0 with no
     * leftover state.
     */
    public final void clearPath() {
        path = null;
        pathFormationOffsetX = 0.0F;
        pathFormationOffsetY = 0.0F;
        pathFormationFunnelAppliedX = 0.0F;
        pathFormationFunnelAppliedY = 0.0F;
        hasCapturedPathFormationOffset = false;
        ignoreBlocks = false;
        positionInPath = 0;
        moveTemp = 0;
        moveTemp0 = 0;
        moveTemp1 = 0;
        moveTemp2 = 0;
        moveTemp3 = 0;
        moveTemp4 = 0;
        moveTemp5 = 0;
        moveTemp6 = 0;
        moveTemp7 = 0;
    }

    // Once every idleTauntSpeed ticks, randomly decides whether the idle sound is played
    public final boolean tickIdleTaunt() {
        // The counter is pre-incremented and must exceed idleTauntSpeed, so a chance comes every
        // idleTauntSpeed + 1 calls. The counter is cleared even when no sound is chosen, so a
        // missed chance waits a full period. Units with a villager target never taunt.
        if (++idleTauntTemp > idleTauntSpeed) {
            idleTauntTemp = 0;
            if (!hasTargetVillager && canPlayIdleSound() && fastRand.nextInt(0, 14) == 0) {
                idleSoundNeedsToBePlayed = true;
                return true;
            }
        }
        return false;
    }

    /**
     * True if any pending movement reason is set, including a player-issued repath or a pending
     * stop.
     */
    public final boolean needsToMove() {
        return !isAtTarget || needsToWalkToPointWithinTile || isOnWayToCheckpoint || isOnWayToCheckpointWithinTile
                || needsToBeGivenANewPath || nextNewPathCreationIsFromBeingSentByPlayer || needsToStopWalkingASAP;
    }

    UnitType type;

    final int aggroRange;

    int purelyDrawOffset_X_forFlipBase;


    public final void recomputePrecomputedOffsets() {
        // The centre X and foot point X sums are identical. On Y, the centre uses half the rect
        // height and the foot point the full height. With the large rect, that is 125 versus 251.
        this.precomputed_x_add_for_centerX = (villagerRect.width() / 2) - xoffset + villagerRect_offset_x + feet_distance_to_middle_x;
        this.precomputed_x_add_for_FootPointX = (villagerRect.width() / 2) - xoffset + villagerRect_offset_x + feet_distance_to_middle_x;
        this.precomputed_Y_add_centerMinusZ = (villagerRect.height() / 2) - yoffset + villagerRect_offset_y + feet_distance_to_middle_y;
        this.precomputed_Y_add_FootPointY = (villagerRect.height()) - yoffset + villagerRect_offset_y + feet_distance_to_middle_y;

        // Align the foot point with the current tile
        if (isWarrior) {

            // Moves y one unit per step, so the cost grows with the distance to the target. The
            // first loop stops at or below the target; the second stops at or just above it. The
            // foot point therefore ends within one unit of the tile row plus 32, minus z.
            while (getFootPointY() > yOfCurrentTile + 32 - z) {
                y = y - 1;
            }
            while (getFootPointY() < yOfCurrentTile + 32 - z) {
                y = y + 1;
            }

            // Same one-unit stepping on x, towards the tile x plus 64.
            while (getFootPointX() > xOfCurrentTile + 64) {
                x = x - 1;
            }
            while (getFootPointX() < xOfCurrentTile + 64) {
                x = x + 1;
            }
        }

    }
}
