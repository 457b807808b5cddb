package com.brinovik.brinovik;

import android.graphics.Bitmap;
import java.util.List;

public class LivingBeing extends BaseBeing implements Renderable {

    public enum EnemyBehavior {
        RESTING, CHASING, WANDERING, ATTACKING, ATTACKINGCASTLE,
    }

    public FractionColor fractionColor;
    public int teamInt;

    public int pos;
    public boolean hasAWorkplace;
    public final List<Integer> hasTriedToLookForThisBUILDINGButCouldntReach;
    public final IntHashSet hasTriedToLookForThisBeingButCouldntReach;
    public boolean isOnWayToCheckpointWithinTile;
    public boolean needsToWalkToWorkplaceForFirstTimeNow;
    boolean needsToWalkToWorkplaceSoon;
    boolean isSittingAtCampfire;
    boolean isOnFinalStepsToCampfire;
    public boolean hasTargetVillager;
    public int targetVillagerID;
    int catapultTargetBuilding;
    volatile int targetBuildingToDestroyI;
    int speedOfAnimation;
    UnitType type;
    boolean isWarrior;
    boolean walkingAway;
    boolean needsToLoopAnimation;
    boolean hostility;
    public boolean isOnWall;
    public boolean isOnStoneGate;
    public boolean isOnLowTower;
    public boolean isOnStoneTower;
    public boolean isOnWoodTower;
    public boolean canBeSmashedByBuilding;
    boolean bitmapsCanChangeColor;
    boolean allBeingsOfThisTypeShareSameRecoloredBitmap;
    boolean needsToRecieveAppropriateBitmaps;
    boolean wasAlreadyColoredApprpriately;
    boolean hasPlayerAttackMoveOrder;
    boolean willStopWalkingToATargetToChaseAnEnemy;
    boolean pendingLoseTargetBuildingAfterCurrentAttackAnimation;
    boolean pendingLoseTargetVillagerAfterCurrentAttackAnimation;
    boolean isCurrentlyAttackingItsBuilding;
    boolean needsToWalkToPointWithinTile;
    boolean needsToShoot;
    public boolean isRanged;
    int walkInThisManyTicksTemp;
    int shootingTemp;
    public boolean isAtTarget;
    public int isOnThisTroopPoint;
    public boolean wasUnableToMoveToOtherTileForTroop;
    boolean isCurrentlingInAnAttackingAnimationState;
    boolean blockAttackAfterFirstTime;
    boolean finishedAttack;
    unitState currentState;
    unitState stateWasLastChangedTo;
    public boolean animationNeedsToBePlayed;
    boolean animationStateNeedsToBeResetAsSoonAsPossible;
    boolean currentlyInIdleTauntAnimation;
    boolean idleTauntJustStarted;
    final int aggroRange;
    int belongsToLordWithThisID;
    boolean doesPatrol;
    boolean hasThisBeingMovedSinceItWasConsideredAUnreachableTarget;
    int currentFrame;
    public String cargo;
    private int buildingTransitionHiddenFlags;
    float moveThisFarPerLaunchTick_X;
    float moveThisFarPerLaunchTick_Y;
    float launch_traveledFloatDistance_x;
    float launch_traveledFloatDistance_y;
    int launchTargetTile;
    int launchTargetX;
    int launchTargetY;
    int launchStartX;
    int launchStartY;
    int launchLandingZ;
    int stepsPerLaunch;
    int stepsPerLaunchTemp;
    int launchStartZ;
    int fall_Z_speed;
    Direction currentMovementDirection;
    Direction lastLaunchDirection;

    private int launchTickIndex;
    int angleForLaunch;
    boolean isCurrentlyLaunchedThroughAir;
    boolean justLandedFromLaunch;

    public boolean mirroredDirection;
    int animationTickerTemp;
    float z;
    float launch_traveledFloatDistance_z;
    public boolean lastGiantAttackWasTheBigOne;
    private float ballistic_g_perTick;
    private float ballistic_v0z_perTick;
    private float ballisticFlightTime;
    private unitState preparedShotAnimationCommand;
    boolean wasLaunchedFromWall;
    private int postLaunchLandingAggroSearchesRemaining;
    private int damageAggroSearchesRemaining;
    float launchHeightModifier;
    /**
     * Each being seeds its own generator from the clock at construction.
     */
    final FastRand fastRand = new FastRand((int) System.nanoTime());

    public boolean shouldWalkIntoSpearThrowRangeOfAggroTarget;

    public static boolean isIdleAtBuildingTile(
            LivingBeing BeingBeingCheckedForIfItsOnTile,
            Building buildingBeingCheckedForIfABeingIsOnIt,
            MapTile[] currentMapTiles
    ) {
        // True only for a non-warrior without a workplace that belongs to the same lord as the
        // building's tile and is settled at the campfire, with no pending walk. The building's pos
        // must be a valid index into currentMapTiles.
        return
                !BeingBeingCheckedForIfItsOnTile.isWarrior
                        &&
                        !BeingBeingCheckedForIfItsOnTile.hasAWorkplace
                        &&
                        BeingBeingCheckedForIfItsOnTile.belongsToLordWithThisID == currentMapTiles[buildingBeingCheckedForIfABeingIsOnIt.pos].belongsToLordWithThisID
                        &&
                        BeingBeingCheckedForIfItsOnTile.isAtTarget
                        &&
                        !BeingBeingCheckedForIfItsOnTile.isOnWayToCheckpointWithinTile
                        &&
                        BeingBeingCheckedForIfItsOnTile.isSittingAtCampfire
                        &&
                        !BeingBeingCheckedForIfItsOnTile.isOnFinalStepsToCampfire
                        &&
                        !BeingBeingCheckedForIfItsOnTile.needsToWalkToWorkplaceSoon
                        &&
                        !BeingBeingCheckedForIfItsOnTile.needsToWalkToWorkplaceForFirstTimeNow
                ;
    }


    public static Bitmap[] cloneBitmaps(Bitmap[] bitmaps) {
        // Array clone is shallow, so the copy shares the same Bitmap objects.
        return (bitmaps == null) ? null : bitmaps.clone();
    }



    /**
     * Laddermen and mantlets count as siege engines as well as the machines.
     */
    public static boolean isSiegeEngine(UnitType type) {
        return type == UnitType.ladderman
                || type == UnitType.mantlet
                || type == UnitType.catapult
                || type == UnitType.ballista
                || type == UnitType.trebuchet
                || type == UnitType.batteringRam;
    }

    public static boolean isVikingBoat(UnitType type) {
        return type == UnitType.vikingboat || type == UnitType.vikingboat_big;
    }



    public final void attackInDirection(
            int direction,
            int[] map_up,
            int[] map_down,
            int[] map_left,
            int[] map_right) {
        // The frame is saved so the tick counters below restart only when the attack actually
        // changed the frame.
        int oldCurrentFrame = currentFrame;
        moveInDirection(direction, map_up, map_down, map_left, map_right);
        // The alternate animation takes precedence over the cargo variant.
        boolean useAlternateAttackAnimation = preparedShotAnimationCommand == unitState.attack_alternate;
        // A plain attack switches to the cargo variant whenever cargo is carried.
        boolean useCargoAttackAnimation =
                preparedShotAnimationCommand == unitState.attacking_cargo
                        || (preparedShotAnimationCommand == unitState.attack && cargo != null);
        // The direction-to-state mapping matches the move methods: Up is away, Down is mirrored,
        // Right is plain, and Left is away and mirrored.
        switch (currentMovementDirection) {
            case Up:
                currentState = useAlternateAttackAnimation
                        ? unitState.attacking_alternate_away
                        : (useCargoAttackAnimation ? unitState.attacking_away_cargo : unitState.attacking_away);
                break;
            case Down:
                currentState = useAlternateAttackAnimation
                        ? unitState.attacking_alternate_mirrored
                        : (useCargoAttackAnimation ? unitState.attacking_mirrored_cargo : unitState.attacking_mirrored);
                break;
            case Right:
                currentState = useAlternateAttackAnimation
                        ? unitState.attacking_alternate
                        : (useCargoAttackAnimation ? unitState.attacking_cargo : unitState.attacking);
                break;
            case Left:
                currentState = useAlternateAttackAnimation
                        ? unitState.attacking_alternate_away_mirrored
                        : (useCargoAttackAnimation ? unitState.attacking_away_mirrored_cargo : unitState.attacking_away_mirrored);
                break;
        }
        stateWasLastChangedTo = currentState;
        isCurrentlingInAnAttackingAnimationState = true;
        animationNeedsToBePlayed = true;
        animationStateNeedsToBeResetAsSoonAsPossible = true;
        updateAnimationFrame();
        // Shooting and animation ticks restart so the new frame gets its full time.
        if (currentFrame != oldCurrentFrame) {
            shootingTemp = 0;
            animationTickerTemp = 0;
        }
    }

    public final boolean isTransitionHiddenFlag1() {
        // Bit 0 of the transition flags.
        return (buildingTransitionHiddenFlags & 0x1) != 0;
    }

    public final void setFractionColorAndTeam(FractionColor newFractionColor, int teamInt) {
        fractionColor = newFractionColor;
        this.teamInt = teamInt;
        // RED units are the only ones a building can never smash.
        canBeSmashedByBuilding = newFractionColor != FractionColor.RED;
        wasAlreadyColoredApprpriately = false;
        needsToRecieveAppropriateBitmaps = false;
        // RED keeps its original bitmaps unless the type shares one recolored bitmap. Units whose
        // bitmaps cannot change color also count as already colored. Exactly one of the two flags
        // ends up true.
        if ((newFractionColor == FractionColor.RED && !allBeingsOfThisTypeShareSameRecoloredBitmap)
                || !bitmapsCanChangeColor) {
            wasAlreadyColoredApprpriately = true;
        } else {
            needsToRecieveAppropriateBitmaps = true;
        }
        // Switching to RED clears hostility; other colors leave it unchanged.
        if (newFractionColor == FractionColor.RED) {
            hostility = false;
        }
    }

    public final boolean isTransitionHiddenFlag2() {
        // Bit 1 of the transition flags.
        return (buildingTransitionHiddenFlags & 0x2) != 0;
    }

    public final boolean isRangedAndStillWalking() {

        boolean UnitIsRanged_And_HasNoAttackMoveOrDoesntPatrolAndIsntChasingEnemy;

        UnitIsRanged_And_HasNoAttackMoveOrDoesntPatrolAndIsntChasingEnemy =
                isRanged
                        &&
                        !hasPlayerAttackMoveOrder && !doesPatrol
                        &&
                        !willStopWalkingToATargetToChaseAnEnemy;

        // A unit counts as idle only once it is at its target and has no point or checkpoint left
        // inside the tile.
        boolean idle = isAtTarget && !needsToWalkToPointWithinTile && !isOnWayToCheckpointWithinTile;
        return UnitIsRanged_And_HasNoAttackMoveOrDoesntPatrolAndIsntChasingEnemy
                &&
                !idle;
    }


    /**
     * Each direction is encoded as a mirrored/away pair. Up is (false, true), Right is (false,
     * false), Left is (true, true) and Down is (true, false).
     */
    public final void moveUp() {
        currentMovementDirection = Direction.Up;
        mirroredDirection = false;
        walkingAway = true;
        onMovementDirectionChanged();
    }

    public final void moveRight() {
        currentMovementDirection = Direction.Right;
        mirroredDirection = false;
        walkingAway = false;
        onMovementDirectionChanged();
    }

    public final void moveLeft() {
        currentMovementDirection = Direction.Left;
        mirroredDirection = true;
        walkingAway = true;
        onMovementDirectionChanged();
    }



    public final void moveDown() {
        currentMovementDirection = Direction.Down;
        mirroredDirection = true;
        walkingAway = false;
        onMovementDirectionChanged();
    }

    public final void launchThroughAir(
            int launchStartX,
            int launchStartY,
            int launchTargetX,
            int launchTargetY,
            int launchStrength,
            int launchTargetTile,
            Direction lastLaunchDirection,
            float heightModifier,
            int launchLandingZ) {
        this.lastLaunchDirection = lastLaunchDirection;
        // isOnWall must be read here, before it is cleared below. Leaving the wall makes the
        // remembered unreachable targets stale.
        if (isOnWall) {
            hasTriedToLookForThisBeingButCouldntReach.clear();
            hasTriedToLookForThisBUILDINGButCouldntReach.clear();
            wasLaunchedFromWall = true;
        }
        // A zero or negative modifier falls back to a normal-height arc.
        launchHeightModifier = heightModifier > 0.0F ? heightModifier : 1.0F;
        this.launchTargetX = launchTargetX;
        this.launchTargetY = launchTargetY;
        this.launchTargetTile = launchTargetTile;
        this.launchStartX = launchStartX;
        this.launchStartY = launchStartY;
        // The arc starts from the current height, taken before any state is reset.
        launchStartZ = (int) z;
        this.launchLandingZ = launchLandingZ;
        launch_traveledFloatDistance_x = 0.0F;
        launch_traveledFloatDistance_y = 0.0F;
        launch_traveledFloatDistance_z = 0.0F;
        stopWalking();
        clearWalkTarget();
        setEnemyBehavior(EnemyBehavior.RESTING);
        // Mushrooms keep their current state when launched.
        if (type != UnitType.mushroom && type != UnitType.bigmushroom) {
            setState(unitState.idle);
        }
        needsToWalkToPointWithinTile = false;
        isCurrentlyLaunchedThroughAir = true;
        justLandedFromLaunch = false;
        // Post-landing aggro searches start at zero. Any later count is set outside this method.
        postLaunchLandingAggroSearchesRemaining = 0;
        damageAggroSearchesRemaining = 0;
        clearAttackTargets();
        hasTargetVillager = false;
        targetBuildingToDestroyI = -1;
        catapultTargetBuilding = -1;
        needsToLoopAnimation = false;
        needsToShoot = false;
        shootingTemp = 0;
        hasThisBeingMovedSinceItWasConsideredAUnreachableTarget = true;
        isCurrentlyAttackingItsBuilding = false;
        shouldWalkIntoSpearThrowRangeOfAggroTarget = false;
        targetVillagerID = -1;
        isOnThisTroopPoint = -1;
        wasUnableToMoveToOtherTileForTroop = false;
        isOnWall = false;
        isOnLowTower = false;
        isOnStoneTower = false;
        isOnWoodTower = false;
        isOnStoneGate = false;
        walkInThisManyTicksTemp = 0;
        blockAttackAfterFirstTime = false;
        finishedAttack = false;
        pendingLoseTargetVillagerAfterCurrentAttackAnimation = false;
        pendingLoseTargetBuildingAfterCurrentAttackAnimation = false;

        // launchTargetX/Y are used as the distance to travel
        float distanceX = launchTargetX;
        float distanceY = launchTargetY;
        float distance = (float) Math.sqrt(distanceY * distanceY + distanceX * distanceX);
        float randomSpeedBonus = fastRand.nextInt(0, 3) * 0.1F;
        // A negative launchStrength counts as 0, so speed is at least 2.5 per tick before the
        // random bonus.
        float speedPerTick = Math.max(0.1F, Math.max(0, launchStrength) * 1.0F + 2.5F + randomSpeedBonus);
        // Planned ticks are clamped to 6..240. A launch with no horizontal distance gets a random
        // count starting at 8 instead of dividing by speed.
        int plannedSteps = Math.max(6, Math.min(
                distance <= 0.0001F ? fastRand.nextInt(0, 4) + 8 : (int) Math.ceil(distance / speedPerTick),
                240));
        // Weak launches give high arcs: angle 0 has factor 1.15, and 6 or more, as well as any
        // negative angle, falls to 0.8.
        int angle = launchStrength - 1 + fastRand.nextInt(0, 3);
        angleForLaunch = angle;
        float angleFactor;
        switch (angle) {
            case 0:
                angleFactor = 1.15F;
                break;
            case 1:
                angleFactor = 1.1F;
                break;
            case 2:
                angleFactor = 1.05F;
                break;
            case 3:
                angleFactor = 1.0F;
                break;
            case 4:
                angleFactor = 0.95F;
                break;
            case 5:
                angleFactor = 0.9F;
                break;
            default:
                angleFactor = 0.8F;
                break;
        }
        // arcBase is at least 6 but never above 1.25 × distance. Distance 40 gives 10; distance 2
        // gives 2.5, because the cap wins below a distance of 4.8.
        float arcBase = Math.min(Math.max(6.0F, 0.25F * distance), distance * 1.25F);
        float apexHeight = Math.max(1.0F, launchHeightModifier * angleFactor * arcBase);
        float startZ = launchStartZ;
        float landingZ = this.launchLandingZ;
        float flightTime = Math.max(6, Math.min(240, plannedSteps));
        float apex = Math.max(1.0F, apexHeight);
        float heightDifference = landingZ - startZ;
        // gravity and initial vertical speed of the arc so that it ends at the landing height
        float gravity;
        float initialZSpeed;
        // Landing at or below the start: a symmetric arc is built first, with g = 8h/T² and v0 =
        // gT/2, so it peaks at height h at T/2. The flight time is then re-solved as the later
        // root of v0·t − g·t²/2 = heightDifference, so the being keeps falling past its start
        // height. Example: apex 10, T 20 gives g 0.2 and v0 2; a drop of 10 gives t = (√8 + 2)/0.2
        // ≈ 24.1, so 25 steps.
        if (heightDifference <= 0.0F) {
            gravity = apex * 8.0F / (flightTime * flightTime);
            initialZSpeed = 0.5F * gravity * flightTime;
            flightTime = ((float) Math.sqrt(Math.max(0.0F,
                    initialZSpeed * initialZSpeed - 2.0F * gravity * heightDifference)) + initialZSpeed) / gravity;
        } else {
            // Landing above the start: g and v0 are chosen so that z(T) equals heightDifference
            // exactly and the top of the arc is at apex + heightDifference, i.e. apex above the
            // landing height. Example: apex 4, rise 5, T 10 gives peak 9, riseTerm 25, v0 3 and g
            // 0.5, with maximum height v0²/2g = 9.
            float peak = apex + heightDifference;
            float riseTerm = (float) Math.sqrt((peak - heightDifference) * peak) * 2.0F
                    + (peak * 2.0F - heightDifference);
            initialZSpeed = (heightDifference + riseTerm) / flightTime;
            gravity = 2.0F * riseTerm / (flightTime * flightTime);
        }
        // steps is clamped to 6..240 and can differ from ballisticFlightTime, which keeps the
        // unclamped float. x and y are spread evenly over steps.
        int steps = Math.max(6, Math.min(240, (int) Math.ceil(flightTime)));
        stepsPerLaunch = steps;
        stepsPerLaunchTemp = steps;
        launchTickIndex = 0;
        ballistic_g_perTick = gravity;
        ballistic_v0z_perTick = initialZSpeed;
        ballisticFlightTime = flightTime;
        float stepsAsFloat = steps;
        moveThisFarPerLaunchTick_X = distanceX / stepsAsFloat;
        moveThisFarPerLaunchTick_Y = distanceY / stepsAsFloat;
        // This is the downward speed at the end of the arc, g·t − v0, rounded up and never below
        // 1. In the 24.1-tick example it is ⌈0.2·24.1 − 2⌉ = 3.
        fall_Z_speed = Math.max(1, (int) Math.ceil(gravity * flightTime - initialZSpeed));
    }

    /**
     * Counts down the remaining aggro searches after a landing or after taking damage.
     * Returns whether any of them are left.
     */
    public final boolean hasAggroSearchesRemaining(boolean consumeOne) {
        // Having a target villager ends both kinds of search at once, whatever consumeOne is.
        if (hasTargetVillager) {
            postLaunchLandingAggroSearchesRemaining = 0;
            damageAggroSearchesRemaining = 0;
            return false;
        }
        if (postLaunchLandingAggroSearchesRemaining > 0 && consumeOne) {
            postLaunchLandingAggroSearchesRemaining--;
        }
        if (damageAggroSearchesRemaining > 0) {
            if (consumeOne) {
                damageAggroSearchesRemaining--;
            }
        } else {
            // Negative counts are brought back to zero.
            damageAggroSearchesRemaining = 0;
        }
        return postLaunchLandingAggroSearchesRemaining > 0 || damageAggroSearchesRemaining > 0;
    }

    public final void moveInDirection(
            int direction,
            int[] map_up,
            int[] map_down,
            int[] map_left,
            int[] map_right) {
        Direction parsedDirection = DirectionResolver.resolveDirection(
                direction,
                pos,
                map_up,
                map_down,
                map_left,
                map_right);
        switch (parsedDirection) {
            case Up:
                moveUp();
                break;
            case Down:
                moveDown();
                break;
            case Right:
                moveRight();
                break;
            case Left:
                moveLeft();
                break;
        }
    }

    public final void startIdleTaunt() {
        if (type == UnitType.wolf) {
            // Wolves taunt at animation speed 8; other types keep their current speed.
            speedOfAnimation = 8;
        }
        currentFrame = 0;
        currentlyInIdleTauntAnimation = true;
        idleTauntJustStarted = true;
        // Cleared so that the last recorded state no longer matches any state.
        stateWasLastChangedTo = null;
    }

    /**
     * Defer target loss until the current attack animation has finished.
     */
    public final void loseTargetBuilding() {
        if (animationNeedsToBePlayed && isCurrentlingInAnAttackingAnimationState) {
            pendingLoseTargetBuildingAfterCurrentAttackAnimation = true;
        } else {
            clearTargetBuilding();
        }
    }

    /**
     * Unlike loseTargetBuilding, this clears the target even in the middle of an attack animation.
     */
    public final void resetTargetBuilding() {
        clearTargetBuilding();
    }

    public final SoundType getAttackSound() {
        switch (type) {
            case archer:
            case banditArcher:
                return SoundType.ARCHER_ATTACK;
            case crossbowman:
                return SoundType.CROSSBOWMAN_ATTACK;
            case king:
                return SoundType.KING_ATTACK;
            case armedVillager:
                return SoundType.ARMED_VILLAGER_ATTACK;
            case spearman:
                return SoundType.SPEARMAN_ATTACK;
            case ladderman:
                return SoundType.LADDERMAN_ATTACK;
            case batteringRam:
                return SoundType.BATTERING_RAM_ATTACK;
            case knight:
                return SoundType.KNIGHT_ATTACK;
            case knightonhorse:
                return SoundType.KNIGHT_ATTACK_ONHORSE;
            case kingonhorse:
                return SoundType.KINGONHORSE_ATTACK;
            // Liches have no attack sound, so callers must accept null.
            case lich:
                return null;
            case wasp:
                return SoundType.WASP_ATTACK;
            case firespitter:
                return SoundType.FIRESPITTER_ATTACK;
            case giant:
                // Giants pick between two sounds depending on whether the last attack was the big
                // one.
                return lastGiantAttackWasTheBigOne ? SoundType.GIANT_ATTACK_CLUBSMASH : SoundType.GIANT_ATTACK;
            case goblin:
                return SoundType.GOBLIN_ATTACK;
            case banditAxeman:
                return SoundType.BANDIT_AXEMAN_ATTACK;
            case catapult:
                return SoundType.CATAPULT_ATTACK;
            case ballista:
                return SoundType.BALLISTA_ATTACK;
            case trebuchet:
                return SoundType.TREBUCHET_ATTACK;
            case banditSpearman:
                return SoundType.BANDIT_SPEARMAN_ATTACK;
            case bear:
            case giantbear:
                return SoundType.BEAR_ATTACK;
            case wolf:
                return SoundType.WOLF_ATTACK;
            case mammoth:
                return SoundType.MAMMOTH_ATTACK_SOUND;
            case boar:
                return SoundType.BOAR_ATTACK;
            case bigboar:
                return SoundType.BIGBOAR_ATTACK;
            case ulfhednar:
                return SoundType.ULFHEDNAR_ATTACK;
            case mushroom:
            case bigmushroom:
                return SoundType.MUSHROOM_ATTACK;
            case maceman:
                return SoundType.MACEMAN_ATTACK;
            // Any type not listed falls back to the spearman sound.
            default:
                return SoundType.SPEARMAN_ATTACK;
        }
    }
}
