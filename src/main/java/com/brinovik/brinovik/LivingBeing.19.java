package com.brinovik.brinovik;
import android.graphics.Rect;

import com.brinovik.brinovik.zaInterface.UnitType;

public class LivingBeing extends zaSuperClass implements Renderable {

    public enum EnemyBehavior {

        RESTING, CHASING, WANDERING, ATTACKING, ATTACKINGCASTLE

    }

    //membervars
    public boolean hasNotRecenteredAfterTroopPointMove;
    private TextureHint renderResolvedCurrentBitmapTextureHint;
    private int renderResolvedCurrentBitmapTextureHintEpoch;
    UnitType type;

    boolean launchable;
    public boolean isChasingRangedUnitLikeBanditspearman;
    public boolean isRanged;
    int purelyDrawOffset_X_forFlipBase;

    //attacks & units
    boolean isWarrior;
    boolean needsToStartAttackingWallOnceItIsAtCheckpoint;
    boolean needsToprepareToShootAtNextPossibleTime;
    boolean needsToShoot;
    volatile int targetBuildingToDestroyI;
    int shadowOffsetY_flipped;
    boolean canBeingLookForEnemy;
    boolean hasPlayerMoveOrder;
    boolean hasPlayerAttackMoveOrder;
    int playerAttackMoveDestination;
    int playerAttackMovePreferredTargetId;
    int playerAttackMovePreferredTargetIndex;
    int playerAttackMoveBlockedPathRetryTicks;
    int playerAttackMoveLastOpeningDelayTargetId;
    boolean willStopWalkingToATargetToChaseAnEnemy;
    int tempToWaitToWanderAgain;
    int catapultTargetBuilding;
    boolean isOfAWanderingSpecies;

    public boolean isOnWayToCheckpointWithinTile;

    public String cargo;
    public boolean isInBoat;
    private float ballisticFlightTime;
    private float ballistic_g_perTick;
    private float ballistic_v0z_perTick;
    private int launchTickIndex;
    private int pendingAttackDamageTargetId;
    public boolean hasTargetVillager;

    public EnemyBehavior currentEnemyBehavior;

    int villagerRect_offset_x;
    int villagerRect_offset_x_flipped;
    int villagerRect_offset_y;
    int villagerRect_offset_y_flipped;
    int shadowOffsetY;
    int feet_distance_to_middle_y; // this is the feet of unit

    int corpseOffsetX;
    int corpseOffsetX_flipped;
    int corpseOffsetY;
    int corpseOffsetY_flipped;

    public int currentRow;
    public int currentCol;
    public int pos;
    public int targetRow;
    public int targetCol;
    public int targetPos;
    public boolean isAtTarget;

    int moveTemp;
    float defaultMoveSpeed;
    float currentMoveSpeed;
    int stepsToTakePerTile;
    int stepsToTakePerTile_diagonal; //takes longer since further way to walk through a diagonal
    float walkthisfarX;
    float walkthisfarY;
    boolean isCurrentlyLaunchedThroughAir;
    boolean justLandedFromLaunch;
    boolean needsToLoopAnimation;
    int xoffset;
    int yoffset;

    public Rect villagerRect;


    // enemy stuff:
    String canRecieveNewMovementInformationCurrently_lastFailureReason;
    String reason_NoTargetVillagerCouldBeAssigned;
    int lookForEnemyTemp;
    int dontMoveTemp;
    boolean dontMoveBrieflyWasCalled;
    boolean dontMove;
    int timeBetweenLooking;
    final int aggroRange;

    int blockLookForEnemyTimerTemp;
    private int playerMoveEnemySearchBlockTimer;


    boolean canBeingLookForEnemy_BASEDONRECT;
    boolean finishLostMeleeTargetPath;

    unitState currentState;

    float x;
    float y;
    float z;
    boolean isCurrentlyAttackingItsBuilding;
    boolean isWalkingOutOfbarracks;
    boolean isNonAttackingWarrior;
    boolean doesPatrol;
    boolean needsToWalkToPointWithinTile;
    boolean needsToStopWalkingASAP;
    int stepsPerLaunch;
    int stepsPerLaunchTemp;
    int launchTargetTile;
    int launchTargetX;
    int launchTargetY;
    int launchStartX;
    int launchStartY;
    int launchStartZ;
    int launchLandingZ;
    float launch_traveledFloatDistance_x;
    float launch_traveledFloatDistance_y;
    float launch_traveledFloatDistance_z;
    boolean needsToBeGivenANewPath;
    int xOfCurrentTile;
    int yOfCurrentTile;
    boolean requestsCurrentTileXandY;

    boolean hasJustCompletedTheFrameInWhichAttackDamageIsDealt;

    /**
     * Call once per tick; a dontMoveTemp of N keeps dontMove set for N+1 calls, since it clears
     * only once the counter drops below zero.
     */
    public final void tickDontMove() {
        if (dontMoveBrieflyWasCalled) {
            dontMoveTemp--;
            if (dontMoveTemp < 0) {
                dontMoveBrieflyWasCalled = false;
                dontMove = false;
            }
        }
    }

    // the epoch is only kept while a hint is set
    public final void setRenderResolvedTextureHint(TextureHint textureHint, int epoch) {
        renderResolvedCurrentBitmapTextureHint = textureHint;
        renderResolvedCurrentBitmapTextureHintEpoch = (textureHint == null) ? 0 : epoch;
    }

    /**
     * Unlike a plain move order, this keeps enemy search on while the unit travels to the
     * destination tile.
     */
    public final void issueAttackMoveOrder(int destinationWorldTile, int preferredTargetId, int preferredTargetIndex) {
        hasPlayerMoveOrder = true;
        hasPlayerAttackMoveOrder = true;
        playerAttackMoveDestination = destinationWorldTile;
        playerAttackMoveBlockedPathRetryTicks = 0;
        playerAttackMoveLastOpeningDelayTargetId = -1;
        playerAttackMovePreferredTargetId = preferredTargetId;
        playerAttackMovePreferredTargetIndex = preferredTargetIndex;
        blockLookForEnemyTimerTemp = 0;
        playerMoveEnemySearchBlockTimer = 0;

        // Sets the look timer one past timeBetweenLooking and clears both block timers, so nothing
        // here holds back the next enemy search.
        lookForEnemyTemp = timeBetweenLooking + 1;
        canBeingLookForEnemy = true;
        canBeingLookForEnemy_BASEDONRECT = false;
    }

    /**
     * Advances one launch tick: x and y move linearly toward start plus the launchTarget offsets,
     * and z follows v0*t - g*t*t/2 over ballisticFlightTime.
     */
    public final void updateLaunchTrajectory(final TileMath tileMath) {
        final int launchTick = ++launchTickIndex;
        stepsPerLaunchTemp--;

        // Clamped to 1 so extra ticks never overshoot; with stepsPerLaunch 20, tick 10 gives
        // progress 0.5 and half of each x/y offset.
        final float progress = Math.min(1f, launchTick / (float) stepsPerLaunch);
        final float t = ballisticFlightTime * progress;

        // linear in x/y, ballistic arc in z
        x = (int) (launchStartX + (launch_traveledFloatDistance_x = launchTargetX * progress));
        y = (int) (launchStartY + (launch_traveledFloatDistance_y = launchTargetY * progress));
        z = launchStartZ + (int) (launch_traveledFloatDistance_z = ballistic_v0z_perTick * t - 0.5f * ballistic_g_perTick * t * t);

        // On the last tick the position snaps to the exact target and launchLandingZ, undoing
        // truncation and any arc height left in z.
        if (stepsPerLaunchTemp <= 0) {
            x = launchStartX + launchTargetX;
            y = launchStartY + launchTargetY;
            z = launchLandingZ;
            justLandedFromLaunch = true;
            // The tile is set only after landing, so the unit keeps its launch tile for the whole
            // flight.
            removeFromHealthbarOwner();
            setTilePosition(launchTargetTile, tileMath);
        }
    }

    /**
     * Non-warriors only store the behavior; the state, wake-up and path changes below apply to
     * warriors only.
     */
    public final void setEnemyBehavior(EnemyBehavior behavior) {
        if (isWarrior) {
            if (behavior == EnemyBehavior.RESTING && !hasTargetVillager && !isCurrentlyAttackingItsBuilding && !finishLostMeleeTargetPath) {
                setCurrentState(unitState.idle);
                // Only melee units with no building target (-1) walk back to the troop point
                // center.
                if (hasNotRecenteredAfterTroopPointMove && !isRanged) {
                    if (targetBuildingToDestroyI == -1) {
                        moveToTroopPoint("center");
                    }
                }
            }
            if (currentState == unitState.sleeping) {
                wakeUp();
            }
            // Stops a warrior where it stands, except during an attack-move that is still walking;
            // then it waits until it reaches its target and no within-tile walk is pending.
            if (behavior == EnemyBehavior.ATTACKING && (!hasPlayerAttackMoveOrder
                    || isAtTarget && !needsToWalkToPointWithinTile && !isOnWayToCheckpointWithinTile)) {
                needsToWalkToPointWithinTile = false;
                // The current tile becomes the target so the unit no longer walks on.
                if (!isAtTarget) {
                    resetPath();
                    isAtTarget = true;
                    targetPos = pos;
                    targetRow = currentRow;
                    targetCol = currentCol;
                }
            }
        }

        currentEnemyBehavior = behavior;
    }

    public final void issuePlayerMoveOrder() {
        hasPlayerMoveOrder = true;
        hasPlayerAttackMoveOrder = false;
        playerAttackMoveDestination = -1;
        playerAttackMoveBlockedPathRetryTicks = 0;
        playerAttackMoveLastOpeningDelayTargetId = -1;
        playerAttackMovePreferredTargetId = -1;
        playerAttackMovePreferredTargetIndex = -1;
        canBeingLookForEnemy = false;
        canBeingLookForEnemy_BASEDONRECT = false;
        // Turns off enemy search and blocks it for 12 timer ticks, so the unit follows the move
        // order instead of turning to nearby enemies.
        playerMoveEnemySearchBlockTimer = 12;
    }

    public final boolean isSpearBanditChasingRanged() {
        // Comparing from the literal means a null cargo gives false rather than an exception.
        return type == UnitType.banditSpearman && isRanged && isChasingRangedUnitLikeBanditspearman && "spear".equals(cargo);
    }

    public final void setCurrentTile(int row, int col) {
        requestsCurrentTileXandY = false;
        xOfCurrentTile = row;
        yOfCurrentTile = col;
    }

    public final boolean canStartWandering() {
        if (!isOfAWanderingSpecies) {return false;}
        if (isTransitioningInOrOutOfBuilding()) {return false;}
        // Wandering is allowed only once this wait counter has gone negative.
        if (tempToWaitToWanderAgain >= 0) {return false;}
        if (!isAtTarget) {return false;}
        if (hasTargetVillager) {return false;}
        if (isInBoat) {return false;}
        if (isCurrentlyLaunchedThroughAir) {return false;}
        if (justLandedFromLaunch) {return false;}
        if (isOnWayToCheckpointWithinTile) {return false;}
        if (needsToWalkToPointWithinTile) {return false;}
        if (needsToLoopAnimation) {return false;}
        if (isCurrentlyAttackingItsBuilding) {return false;}
        if (needsToStartAttackingWallOnceItIsAtCheckpoint) {return false;}
        if (isWalkingOutOfbarracks) {return false;}
        return currentEnemyBehavior != EnemyBehavior.ATTACKING && currentEnemyBehavior != EnemyBehavior.CHASING;
    }

    public final boolean hasCompletedAttackDamageOn(int worldId) {
        final boolean completed = hasJustCompletedTheFrameInWhichAttackDamageIsDealt;
        final int targetId = pendingAttackDamageTargetId;
        // True only in the frame the damage was dealt and only for the pending target's id.
        if (!completed || targetId != worldId) {
            return false;
        }
        return true;
    }

    public final void updateLaunchable() {
        // Every type starts launchable; heavy, mounted, boat and siege types listed below are
        // excluded.
        launchable= true;

        if(type == UnitType.towerhitpointbeing || type == UnitType.carriage || type == UnitType.boat || type == UnitType.vikingboat || type == UnitType.vikingboat_big ||
                type == UnitType.bigBoat || type == UnitType.bigBoat_empty || type == UnitType.giant || type == UnitType.king || type == UnitType.kingonhorse || type == UnitType.knightonhorse
        ||type == UnitType.mammoth || isSiegeEngine(type)) {launchable = false;}
    }

    public final boolean canReceiveNewMovementInfo() {
        // Every check below must be false for the unit to accept new movement.
        canRecieveNewMovementInformationCurrently_lastFailureReason = null;

        if (!isAtTarget) {return false; }
        if (needsToWalkToPointWithinTile) {return false;}
        if (isTransitioningInOrOutOfBuilding()) {return false; }
        if (needsToStopWalkingASAP) {return false; }
        if (isCurrentlyLaunchedThroughAir) {return false;}
        if (justLandedFromLaunch) {return false;}
        if(isInBoat){ return false;  }
        if (isOnWayToCheckpointWithinTile) {return false; }
        if (needsToLoopAnimation) {return false; }
        if (isCurrentlyAttackingItsBuilding) {return false;}
        if (needsToStartAttackingWallOnceItIsAtCheckpoint) {return false;}
        if(needsToShoot) {return false;}
        if (needsToprepareToShootAtNextPossibleTime) {return false;}
        if (currentState == unitState.waking) {return false;}
        if (isWalkingOutOfbarracks) {return false;}
        return true;
    }

    public final void setMoveSpeed(float speed, boolean overwriteDefaultSpeedToo) {
        if (overwriteDefaultSpeedToo) {defaultMoveSpeed = speed;}

        currentMoveSpeed = speed;
        // Speed must be above 0 and at most 128 so at least one step per 64-unit tile results. For
        // speed 3: 21 steps, about 3.05 in x and 1.52 in y per step, 31 diagonal steps.
        stepsToTakePerTile = Math.round(64 / speed);
        float ftemp = stepsToTakePerTile;
        // Derived from the rounded step count so that steps times distance covers exactly 64; the
        // y step is half the x step.
        walkthisfarY = (walkthisfarX = 64 / ftemp) / 2;
        stepsToTakePerTile_diagonal = (int) (ftemp + ftemp / 2);

        // Restarts the step count of the current tile only while walking between tiles, so the new
        // speed applies at once.
        if (!isAtTarget && !needsToWalkToPointWithinTile) {moveTemp = stepsToTakePerTile;}
    }

    public final boolean shouldChaseEnemy() {
        reason_NoTargetVillagerCouldBeAssigned = null;

        // Enemies are chased only when no condition below holds back the unit.
        if (!canAcceptMoveOrder(false)) {return false;}
        if (getEnemySearchBlockTime() > 0) {return false;}

        if (isTransitioningInOrOutOfBuilding()) {return false;}
        if (isRangedAndIdle()) {return false;}
        if (isNonAttackingWarrior) {return false;}
        if (needsToBeGivenANewPath) {return false;}
        // -1 means no catapult building target.
        if (catapultTargetBuilding != -1) {return false;}
        if (hasTargetVillager) {return false;}
        if(isCurrentlyLaunchedThroughAir) {return false; }
        if (justLandedFromLaunch) {return false;}
        if (currentEnemyBehavior == EnemyBehavior.ATTACKING) {return false;}
        if (isOnWayToCheckpointWithinTile) {return false;}
        if (needsToWalkToPointWithinTile) {return false;}
      if(needsToLoopAnimation) {return false; }
       if (isCurrentlyAttackingItsBuilding) {return false;}
       if (needsToStartAttackingWallOnceItIsAtCheckpoint) {return false;}
       if (isWalkingOutOfbarracks) {return false;}

        if (isInBoat && !isRanged) {return false; }

        // RESTING always scans; WANDERING scans only with an attack-move, a patrol or the chase
        // flag; ATTACKINGCASTLE only with the chase flag.
        boolean playerIntent = hasPlayerAttackMoveOrder || doesPatrol;
        boolean scan = currentEnemyBehavior == EnemyBehavior.RESTING;
        boolean remodel = currentEnemyBehavior == EnemyBehavior.WANDERING && (playerIntent || willStopWalkingToATargetToChaseAnEnemy);
        boolean attackBuilding = currentEnemyBehavior == EnemyBehavior.ATTACKINGCASTLE && willStopWalkingToATargetToChaseAnEnemy;

        return scan || remodel || attackBuilding;
    }

    public final boolean isHeavyUnit() {
        return type == UnitType.giant || type == UnitType.catapult || type == UnitType.trebuchet
                || type == UnitType.ballista || type == UnitType.batteringRam || type == UnitType.mammoth;
    }

    /**
     * Offsets are shifted relative to their current values, so calling this twice doubles the
     * shift; call it once per unit.
     */
    public final void applyLargeUnitScaling() {
        feet_distance_to_middle_y -= 6;
        xoffset += 26;
        x += 26;
        yoffset += 11;
        y += 11;

        villagerRect = new Rect(-20, -180, 40, 31);

        corpseOffsetX -= 53;
        corpseOffsetX_flipped -= 5;
        corpseOffsetY -= 13;
        corpseOffsetY_flipped -= 13;

        shadowOffsetY -= 64;
        shadowOffsetY_flipped -= 64;

        villagerRect_offset_x *= 2;
        villagerRect_offset_x_flipped = (villagerRect_offset_x_flipped * 2) + 4;
        villagerRect_offset_y -= 94;
        villagerRect_offset_y_flipped -= 95;

        purelyDrawOffset_X_forFlipBase = -94;

        // The offsets must be updated before the precomputed offsets and the rect are rebuilt from
        // them.
        updateOffsets();
        recomputePrecomputedOffsets();
        updateVillagerRect();
    }
}
