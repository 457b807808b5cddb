package com.brinovik.brinovik;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import java.util.ArrayList;

/**
 * One object per unit, animal, boat or tower hit-point proxy. The constructor fills every default,
 * then overrides per UnitType, then resolves the fallbacks that depend on the final per-type
 * values. Any UnitType without a case in the main switch throws.
 */
public class LivingBeing extends BaseEntity implements Targetable {

    /**
     * Either array may stay null after loadBitmaps(). The constructor checks both before reading
     * their length.
     */
    public Bitmap[] attackBmps;
    public Bitmap[] idleBmps;
    /**
     * Declared above every field whose initializer draws from it, because Java runs field
     * initializers in textual order. Moving it lower would leave it null for those draws. The seed
     * is the low 32 bits of System.nanoTime().
     */
    final FastRand fastRand = new FastRand((int) System.nanoTime());
    public int shadowType = 0;
    public boolean tryToTargetWallLikeLadderCarrier = false;
    public int healthBarSize = 0;
    public final boolean thisBoatDiesIfEmpty = true;
    public boolean arrivalInFrontOfInnShouldTriggerEvent = false;
    public boolean arrivalInFrontOfCampfireShouldTriggerEvent = false;
    public boolean wantsToLeaveInnIfPossible = false;
    public final int loseTargetAfterShotChance = 10;
    public int extraTimeSpentAtSiegeCampOfThisType = 250;
    public int valueAsCastleDefender = 1;
    public boolean dontDropBelowHalfHP = false;
    public boolean dontDropBelowLowHP = false;
    public boolean setCorpseTimeToZero = false;
    public boolean isInvertedGiant = false;
    public boolean isWtfBigGiant = false;
    boolean hasUlfhednarKingRedWolfColorScheme = false;
    public float drawScale = 1.0f;
    public float shadowScale = 1.0f;
    public int sortlower_value = 4;
    boolean doesPatrol = false;
    public final int[] patrolPoints = new int[2];
    int belongsToLordWithThisID = -1;
    int innCarriageResourceLevel = -1;
    int defensePatrolSquadInt = -1;
    int wasSpawnedByThisSpawnPoint = -1;
    public FractionColor fractionColor = FractionColor.RED;
    public boolean wasSpawnedAsCastleDefender = false;
    public boolean wasSpawnedAsCastlePatrolUnit = false;
    public boolean dieForSure_dontLikeFallOffHorse = false;
    public boolean hasRecentlyFailedToReachABuilding = false;
    public int workerWarningTextResId = 0;
    public boolean isOneThatBringsGoodsToArmory = false;
    public boolean isOneThatBringsGoodsGranary = false;
    public boolean canBeSmashedByBuilding = false;
    boolean isKingsHorseGoingToKing = false;
    int kingsHorseTargetKingRandomID = -1;
    int kingsHorseTargetKingPlaceInArray = -1;
    int kingsHorseRetargetCooldown = 0;
    int kingsHorseLastKnownKingPos = -1;
    int kingsHorseLastTargetPos = -1;
    boolean isAsleepAtSpawn = false;
    boolean drawShadowOfThisBeing = true;
    boolean launchable = true;
    boolean isKing = false;
    boolean isEnemyKing = false;
    boolean isEnemyKing_viaWizardCastleInvisibleBeing = false;
    int enemyKingRangedDamageSinceLastAggro = 0;
    boolean enemyKingShouldAggroDistantAttackers = false;
    boolean isWalkingOutOfbarracks = false;
    boolean woodcutterWillNowAttemptToGoToStorage = false;
    int healthbar_heightAboveBeingsHead = 4;
    boolean isHighlighted = false;
    int hasStoodStillThisLong = 0;
    boolean hasWoodcutterProgressSample = false;
    int woodcutterLastProgressPos = -1;
    int belongsToThisSiegeWave = -1;
    int customCastleAttackTargetPos = -1;
    int autoAttackAfterRestingAtTileTime = -1;
    boolean expectsSiegeCampToBeBuiltAtCustomTargetPos = false;
    int timeBetweenWanderingLower = 30;
    boolean shouldWanderAroundSpawnPoint = true;
    int timeBetweenWanderingUpper = 900;
    public int shootingSpeed = 6;
    /**
     * Evaluated once at field initialization from the default shootingSpeed of 6, so it is 6 / 4 =
     * 1 in integer division. The per-type shootingSpeed values set in the constructor (2, 8, 26,
     * 42) do not change it.
     */
    public final int shootingSpeedRandomAddValue = shootingSpeed / 4;
    public boolean isChasingRangedUnitLikeBanditspearman = false;
    public boolean shouldWalkIntoSpearThrowRangeOfAggroTarget = false;
    public boolean isRanged = false;
    public boolean hasNotRecenteredAfterTroopPointMove = false;
    public int isOnThisTroopPoint = -1;
    public int isCurrentlyInThisChunk = -1;
    /**
     * Drawn at field initialization, before any per-type code runs, so every type starts with a
     * value from nextIntInRange(15, 20).
     */
    int timeSpentInRestingBeforeResumingCastleAttack = fastRand.nextIntInRange(15, 20);
    int timeSpentInRestingBeforeResumingCastleAttack_speed = 40;
    public boolean wasUnableToMoveToOtherTileForTroop = false;
    public int frameAtWhichAttackAnimationSpeedsUp = -1;
    public int frameAtWhichSoundIsPlayedInAttackAnimation_stomp = 1;
    public int frameAtWhichSoundIsPlayedInAttackAnimation = 1;
    public int frameAtWhichSoundIsPlayedInAttackAnimation2 = -1;
    public int frameAtWhichSoundIsPlayedInAttackAnimation3 = -1;
    public int frameAtWhichSoundIsPlayedInAttackAnimation4 = -1;
    public int frameAtWhichSoundIsPlayedInAttackAnimation5 = -1;
    public int frameAtWhichTrebuchetRockBeginMoveSoundIsPlayedInAttackAnimation = -1;
    public int frameAtWhichTrebuchetWooshSoundIsPlayedInAttackAnimation = -1;
    boolean hasJustCompletedTheFrameInWhichAttackDamageIsDealt = false;
    private boolean currentAttackDamageIsArmed = false;
    private int currentAttackDamageTargetId = -1;
    private int pendingAttackDamageTargetId = -1;
    boolean hasJustCompletedTheFrameInWhichSoundIsPlayed = false;
    boolean hasJustCompletedTheFrameInWhichTrebuchetRockBeginMoveSoundIsPlayed = false;
    boolean hasJustCompletedTheFrameInWhichTrebuchetWooshSoundIsPlayed = false;
    boolean onlySometimesPlaysItsAttacksound = false;

    public LivingBeing(int xOfCurrentTile, int yOfCurrentTile,
                       Resources res, int placeInArray,
                       Bitmap beingBitmap, int x, int y, int elevation, UnitType type, int currentRow,
                       int currentCol, boolean hostility, Bitmap[] allLivingBeingBitmaps, Direction direction,
                       int r, int[][] rangeCircles) {
        // BaseEntity receives y moved down by the bitmap's original height. this.x and this.y are
        // assigned the raw arguments again further down, and the per-type draw offsets are added
        // only after the switch.
        super(x, y + LivingBeing.getOriginalHeight(beingBitmap));
        chanceToPlayAttackSound = 1;
        isInvincible = false;
        failedLastAttackSoundAttempt = false;
        needsChunkBelongingUpdated = false;
        frameAtWhichToShoot = -1;
        needsToBeGivenANewPath = false;
        isWarrior = false;
        dieUponReachingTarget = false;
        dontCreateCorpseWhenDieingUponReachingTarget = false;
        needsToStartAttackingWallOnceItIsAtCheckpoint = false;
        isCurrentlyAttackingItsBuilding = false;
        isWalkingOutOfCastle = false;
        needsToprepareToShootAtNextPossibleTime = false;
        isOnFinalStepsToCampfire = false;
        isAllowedToTryToReachPointAgainBecausetMapChanged = false;
        needsToTryToReachTargetAgainOncetMapChanged = false;
        hasThisBeingMovedSinceItWasConsideredAUnreachableTarget = false;
        hasTriedToLookForThisBeingButCouldntReach = new IntHashSet(8);
        typeOfProjectile = ProjectileType.PROJECTILE_ARROW;
        targetBuildingToDestroyI = -1;
        // -12345 marks a flipped offset as unset. It is resolved after the switch.
        shadowOffsetX_flipped = -12345;
        shadowOffsetY_flipped = -12345;
        canBeingLookForEnemy = false;
        tileArrivalEnemySearchPending = false;
        hasPlayerMoveOrder = false;
        hasPlayerAttackMoveOrder = false;
        playerAttackMoveDestination = -1;
        playerAttackMovePreferredTargetId = -1;
        playerAttackMovePreferredTargetIndex = -1;
        playerAttackMoveBlockedPathRetryTicks = 0;
        playerAttackMoveLastOpeningDelayTargetId = -1;
        isWanderingWildlife = false;
        isFleeingNaturalThreat = false;
        naturalThreatAwarenessDelay = fastRand.nextIntInRange(0, 4);
        moveSpeedBeforeNaturalFlee = 2.0f;
        isPanickingOnPlacedTower = false;
        towerPanicWaypoint = 0;
        towerPanicWaypointsRemaining = 0;
        moveSpeedBeforeTowerPanic = 2.0f;
        dieUponFinishingAnimation = false;
        willStopWalkingToATargetToChaseAnEnemy = false;
        // Drawn while timeBetweenWanderingUpper still holds its default of 900. The later per-type
        // changes (chicken and bunny 700, undeadhand 300) do not affect this first wait.
        tempToWaitToWanderAgain = fastRand.nextIntInRange(30, timeBetweenWanderingUpper);
        pigFarmSourcePos = -1;
        catapultTargetBuilding = -1;
        amountOfProjectilesPerShot = 1;
        waitToDumpLogTimer = 0;
        isOfAWanderingSpecies = false;
        isAlive = true;
        isOutOfMineAgain = false;
        needsToGetHops = false;
        targetTree = -1;
        targetTreePos = -1;
        pathRandomness = 16;
        disableAStarPathRandomness = false;
        isDoingAWorkingAnimation = false;
        dontDrawThisBeing = false;
        isEnteringWoodenSmallCastle = false;
        buildingTransitionHiddenFlags = 0;
        woodenSmallCastleEntryBuildingI = -1;
        woodenSmallCastleEntryTicks = 0;
        isExitingWoodenSmallCastle = false;
        woodenSmallCastleExitCentering = false;
        woodenSmallCastleExitBuildingI = -1;
        woodenSmallCastleExitTicks = 0;
        woodenSmallCastleExitCenteringTicks = 0;
        isEnteringTowerVisual = false;
        towerEntryBuildingI = -1;
        towerEntryTicks = 0;
        towerEntryPassThrough = false;
        towerEntryPassThroughLandingPos = -1;
        isExitingTowerVisual = false;
        towerExitCentering = false;
        towerExitBuildingI = -1;
        towerExitLandingPos = -1;
        towerExitTicks = 0;
        towerExitCenteringTicks = 0;
        neverEverEverDraw = false;
        dontCreateCorpse = false;
        suppressKingDeathConsequences = false;
        istowerhitpointbeing = false;
        isSelectable = true;
        couldnotreachatree = false;
        lumberjackNoReachableTreesWarningLatched = false;
        couldnotreachwildlife = false;
        isPeasant = false;
        needsToWaitForSawMillToFinish = false;
        mayPlaySound = false;
        isOnWayToCheckpointWithinTile = false;
        isOnWayToCheckpoint = false;
        isCurrentlyFishing = false;
        ignoreBlocks = false;
        isInAttackCastleMode = false;
        isInAttackCastleMode_target_color = -1;
        isInAttackCastleMode_target_lord_id = -1;
        alwaysSort = false;
        alwaysDrawWarnArrow = false;
        needsToBringGoodsToGranary = false;
        needsToBringGoodsToStorage = false;
        needsToBringGoodsToArmory = false;
        spawnRenderDelayTicks = 0;
        isOnWayToGranary = false;
        isOnWayToArmory = false;
        isOnWayToStorage = false;
        isOnWayInToStorage = false;
        isOnWayInToGranary = false;
        isOnWayInToArmory = false;
        hasArrivedAtGranary = false;
        hasArrivedAtStorage = false;
        hasArrivedAtArmory = false;
        isInWorkplace = false;
        selectedState = false;
        ticksSinceLastSelected = 0;
        cargo = null;
        stoppingNextToWallTriggersLadderDeployment = false;
        carriesSecondaryCargo = false;
        carriesThirdCargo = false;
        scaresGatesThisMuch = 1;
        wildlifeavoidancerange = 2;
        isAtWorkplace = false;
        isAtWorkplace_animationpos = false;
        isWalkingToWorkplace = false;
        mirroredDirection = false;
        isInBoat = false;
        needsToExitBoat = false;
        iOfBoat = -1;
        iOfBoatRandomID = -1;
        isBoat = false;
        isWakeSource = false;
        wakeOffsetUp = Offset.DEFAULT;
        wakeOffsetLeft = Offset.DEFAULT;
        wakeOffsetDown = Offset.DEFAULT;
        wakeOffsetRight = Offset.DEFAULT;
        vikingBoatTravelBobTick = 0;
        vikingBoatTravelBobRenderFrame = Long.MIN_VALUE;
        vikingBoatTravelBobRenderOffsetY = 0f;
        untargetableByWarriors = false;
        boatNeedsToUnloadCargo = false;
        boatHasEmptied = false;
        boatNeedsToUnloadCargo_Temp = 0;
        isWaitingAtSiegeCamp = false;
        isWaitingAtSiegeCampTemp = 0;
        boatNeedsToUnloadCargo_Speed = 10;
        boatNeedsToUnloadCargo_unloadedThisManyCargoSoFar = 0;
        isOnWall = false;
        canLookForTargetRightAwayAgainNextTime = false;
        isOnStoneTower = false;
        isOnLowTower = false;
        isOnWoodTower = false;
        isOnStoneGate = false;
        isOnWayToBuildingsFreeTile = false;
        canShootFireArrow = false;
        hasTargetVillager = false;
        allowDamageSoundTemp = 0;
        ticks_since_last_damaged = 30;
        isWaiting = false;
        tempforisWaiting = 0;
        workplacePosition = -1;
        mountedHiddenFootKingHitPoints = -1;
        mountedHiddenFootKingHitPointsAtSpawn = -1;
        targetVillagerID = -1;
        targetVillagerPlaceInArray = -1;
        isLightSource = false;
        correspondingLightSource = -1;
        adjustCheckpointTempWithNextDelivery = false;
        currentEnemyBehavior = EnemyBehavior.RESTING;
        maxTroopPoint = 5;
        chosenRectOffsetX = 0;
        chosenRectOffsetY = 0;
        villagerRect_offset_x = 0;
        villagerRect_offset_x_flipped = -12345;
        villagerRect_offset_y = 0;
        villagerRect_offset_y_flipped = -12345;
        remainingAmmunition = 0;
        hasInfiniteAmmo = true;
        shadowOffsetX = 0;
        shadowOffsetY = -4;
        isEnemyLordCastleDefender = false;
        isFlyingSpecies = false;
        justTriggerdKingHPWarnTextBox = false;
        justTriggerdKingBadlyDamagedWarnBox = false;
        justTriggerdKingDeadWarnBox = false;
        justTriggerdKingsHorseIsDeadWarnBox = false;
        canGoOnWalls = true;
        isSiegeType = false;
        feet_distance_to_middle_y = -3;
        feet_distance_to_middle_x = 0;
        projectileYOffsetStart = 0;
        // Per-instance speed table, filled before the switch reads it. Only cases that assign from
        // a movespeed_ field follow later edits to these values.
        movespeed_spearman = 2.0f;
        movespeed_archer = 2.5f;
        movespeed_crossbowman = 1.5f;
        movespeed_knight = 1.5f;
        movespeed_knightonhorse = 4.0f;
        movespeed_king = 1.75f;
        movespeed_carriage = 1.75f;
        movespeed_lich = 1.5f;
        movespeed_vikingboat = 0.65f;
        movespeed_bigboat = 2.75f;
        movespeed_ladderman = 3.0f;
        movespeed_undeadhand = 2.25f;
        movespeed_ulfhednar = 2.25f;
        movespeed_maceman = 3.5f;
        movespeed_armedvillager = 2.0f;
        movespeed_chicken = 1.25f;
        movespeed_bunny = 2.5f;
        movespeed_wolf = 3.25f;
        movespeed_wolf_red = 4.0f;
        movespeed_boar = 4.0f;
        movespeed_mammoth = 1.5f;
        movespeed_mantlet = 2.5f;
        movespeed_ballista = 1.25f;
        movespeed_catapult = 1.25f;
        movespeed_trebuchet = 1.0f;
        movespeed_batteringram = 0.8f;
        movespeed_hunter = 2.5f;
        corpseOffsetX = 0;
        corpseOffsetX_flipped = -12345;
        corpseOffsetY = 0;
        corpseOffsetY_flipped = -12345;
        hasCustomShadowScale = false;
        dontDrawHealthbar = false;
        alwaysDrawHitpoints = false;
        defaultMoveSpeed = 2.0f;
        currentMoveSpeed = 2.0f;
        stepsToTakePerTile = 32;
        // A diagonal step costs half again as many steps: 32 + 32 / 2 = 48.
        stepsToTakePerTile_diagonal = stepsToTakePerTile + (stepsToTakePerTile / 2);
        walkthisfarX = 2.0f;
        // Vertical step is half the horizontal one: 2.0 / 2 = 1.0.
        walkthisfarY = walkthisfarX / 2.0f;
        searchCircleIsIncreased = false;
        postLaunchLandingAggroSearchesRemaining = 0;
        damageAggroSearchesRemaining = 0;
        unitsToSpawnInSiegeCamp = new ArrayList<>();
        isCurrentlyLaunchedThroughAir = false;
        wasLaunchedFromWall = false;
        launchDamageMultiplier = 1.0f;
        diedOfWater = false;
        dieUponLaunchImpact = false;
        justLandedFromLaunch = false;
        tryToStayNearAllyLikeMantlet = false;
        dontTakeLaunchDamageNextTime = false;
        launchHeightModifier = 1.0f;
        zHasntUpdatedSinceOnTowerOrSimilar = false;
        lastGiantAttackWasTheBigOne = false;
        lastGiantAttackWasTheBigOne_forAttackingOnbuilding = false;
        createFireArrowUponAttackFinish = false;
        needsToLoopAnimation = false;
        slowlyDie = false;
        xoffset = 0;
        yoffset = 0;
        neverEverSelectable = false;
        cliffOffset = 0;
        heightLevel = 0;
        // lighting
        beingLightSourceSpeed = 3;
        beingLightSourceTemp = 0;
        // Starts at a random 1 to 4, below the maximum of 5.
        beingCurrentLightSourceValue = fastRand.nextIntInRange(1, 4);
        beingCurrentLightSourceValue_MAXVALUE = 5;
        beingLightSourceCountingUp = true;
        // end lighting
        lastPathWasDeletedCauseLengthWas0 = false;
        lastPathSize = -1;
        pathNeedsToBeOverwritten = false;
        reason_NoTargetVillagerCouldBeAssigned = "UNCALLED";
        canRecieveNewMovementInformationCurrently_lastFailureReason = "successfull (true)";
        needsToDieInSetAmountOfTicks = false;
        hasJustLostTargetVillager = false;
        timeSinceLostTargetVillager = 0;
        pendingLoseTargetVillagerAfterCurrentAttackAnimation = false;
        pendingLoseTargetBuildingAfterCurrentAttackAnimation = false;
        chanceToIgnoreTilesWithIncreasedCost = 0;
        timerIsDone = true;
        isWorking = false;
        hasMovedSinceAttack_forBoarLaunch = false;
        needsRectUpdatedForSure = false;
        lastMovetempWasThis = -1;
        positionInPath = 0;
        moveTemp = 0;
        hasJustArrivedAtFreeTile = false;
        needsToBeRemovedFromBeingDrawnOnItsCurrentBuilding = false;
        base_range = -1;
        base_search_range = 5;
        bonus_range_if_increased = 6;
        last_total_circle_range = -1;
        hasExtremeRange = false;
        needsToStopWalkingASAP = false;
        finishLostMeleeTargetPath = false;
        repathToTargetVillagerAtNextTileBoundary = false;
        nextNewPathCreationIsFromBeingSentByPlayer = false;
        isSittingAtCampfire = false;
        hasJustArrivedAtTarget = true;
        // Reset to -1 among the defaults. The constructor arguments overwrite both once the
        // defaults block ends.
        this.xOfCurrentTile = -1;
        this.yOfCurrentTile = -1;
        requestsCurrentTileXandY = false;
        activateJustArrivedAtTargetWhenUnitReachesCenterSoTheyCheckForGroup = false;
        targetPointInTileX = -1;
        targetPointInTileY = -1;
        needsToWalkToPointWithinTile = false;
        currentFrame = 0;
        animationTickerTemp = 0;
        walkingAway = false;
        justTookDamage = false;
        mushroomDiedWhileAsleep = false;
        damageIsFromLaunchingForce = false;
        damage_modifier_meele = 1.0f;
        damage_modifier_fire = 1.0f;
        hasCargoIdleAnimation = false;
        isNonAttackingWarrior = false;
        isbatteringRam = false;
        isRangedUnitCapableOfDestroyingBuildings = false;
        attackThisBuildingPosOnceAtTarget = -1;
        timesTakenDamage = 0;
        dontMoveTime = 10;
        dontMoveTemp = 0;
        dontMoveBrieflyWasCalled = false;
        damageSoundString = SoundType.BEING_DAMAGED;
        deathSoundString = SoundType.BEING_KILLED;
        hasRecentlyEnteredANewTile = false;
        posWhereBeingArrivesAfterLeavingbarracks = -1;
        posWhereBeingArrivesAfterLeavingbarracksTEMP = 0;
        stopsWalkingBrieflyWhenDamaged = false;
        dontMove = false;
        hasDifferentAnimationSpeeds = false;
        timeUntilWalkingToWorkplace = 10;
        needsToWalkToWorkplaceSoon = false;
        walkToWorkplaceTemp = 0;
        allBeingsOfThisTypeShareSameRecoloredBitmap = false;
        bitmapsCanChangeColor = false;
        needsToRecieveAppropriateBitmaps = false;
        wasAlreadyColoredApprpriately = false;
        timeBetweenLooking_RECTBASED = 6;
        timeBetweenLooking = 9;
        blockLookForEnemyTimerTemp = 7;
        playerMoveEnemySearchBlockTimer = 0;
        canBeingLookForEnemy_BASEDONRECT = false;
        lookForEnemyTemp_RECTBASED = 12;
        blockAttackAfterFirstTime = false;
        finishedAttack = false;
        justArrivedAtCampfire = false;
        spinningRedCircleYoffset = 2;
        spinningRedCircleTemp2 = 0;
        needsToWalkToWorkplaceForFirstTimeNow = false;
        shieldsNearbyAlliesFromProjectiles = false;
        baseSpeedOfAnimation = 6;
        speedOfAnimation = 6;
        speedOfAnimation_speduppart = 6;
        createFireArrowNow = false;
        fireArrowTargetTile = -1;
        rareBoatFireArrowShouldIgniteBuilding = false;
        isFinishingAnimationCycleNow = false;
        animationStateNeedsToBeResetAsSoonAsPossible = false;
        lastTraveledDistances_Z = new float[3];
        lastZCount = 0;
        lastZIdx = 0;
        lastZSum = 0f;
        isGreatWallSmasher = false;
        sleepEffectTemp = 0;
        currentState = unitState.idle;
        ignoreCargoForIdleAnimation = false;
        isCurrentlingInAnAttackingAnimationState = false;
        needsToShoot = false;
        lichAttackShootCount = 0;
        preparedShotAnimationCommand = unitState.attack;
        lichSpecialModeMaxShots = 0;
        lichSpecialModeMaxShots_BASE = 6;
        nextShootIsSpecialProjecitle = false;
        idleSoundString = SoundType.HOWL;
        idleSoundNeedsToBePlayed = false;
        hasIdleTauntAnimation = false;
        // The taunt counter starts between 0 and -10 and idleTauntSpeed between 9 and 12,
        // staggering the first taunt per being.
        idleTauntTemp = -fastRand.nextIntInRange(0, 10);
        idleTauntSpeed = fastRand.nextIntInRange(0, 3) + 9;
        idleTauntChance = 14;
        currentlyInIdleTauntAnimation = false;
        idleTauntJustStarted = false;
        hunterLookSpeed = 50;
        hunterLookSpeedTemp = 0;
        hunterCanLookForWildlifeNow = false;
        // One jitter of 0 to 20 feeds both values, so the period is 140 to 160. The counter starts
        // one below it.
        int castleDefenseCheckJitter = fastRand.nextIntInRange(0, 20);
        beingCastleDefenseCheckAgainSpeed = castleDefenseCheckJitter + 140;
        beingCastleDefenseCheckAgain_temp = castleDefenseCheckJitter + 139;
        needsToBeDrawnAgainSoon = false;
        needsToBeDrawnAgainSoon_temp = -1;
        targetWildlifeI = -1;
        targetWildlifeI_string_Id = -1;
        carriageNeedsToLeaveSoonTemp = 0;
        carriageNeedsToLeaveSoon = false;
        hasGottenATargetVillagerRecently_andNotFinishedAttackSince = false;
        lastPatrolPointSentTo = 0;
        // Siege types are flagged here, before the switch, from the UnitType alone.
        if (isSiegeUnitType(type)) {
            isSiegeType = true;
        }
        this.xOfCurrentTile = xOfCurrentTile;
        this.yOfCurrentTile = yOfCurrentTile;

        this.beingBitmap = beingBitmap;
        this.allLivingBeingBitmaps = allLivingBeingBitmaps;
        // The big boat frames are loaded into the shared bitmap array on first need. Only slot
        // 1380 is tested, so the nine slots written here are treated as loaded or missing
        // together. Every later big boat reuses them.
        if ((type == UnitType.bigBoat || type == UnitType.bigBoat_empty) && allLivingBeingBitmaps[1380] == null) {
            allLivingBeingBitmaps[1380] = loadTrimmedResource(res, R.drawable.bigboat0);
            allLivingBeingBitmaps[1381] = loadTrimmedResource(res, R.drawable.bigboat1);
            allLivingBeingBitmaps[1382] = loadTrimmedResource(res, R.drawable.bigboat2);
            allLivingBeingBitmaps[1383] = loadTrimmedResource(res, R.drawable.bigboat3);
            allLivingBeingBitmaps[1384] = loadTrimmedResource(res, R.drawable.bigboat4);
            allLivingBeingBitmaps[1385] = loadTrimmedResource(res, R.drawable.bigboat5);
            allLivingBeingBitmaps[139] = loadTrimmedResource(res, R.drawable.bigboat_empty_noshadow);
            allLivingBeingBitmaps[140] = loadTrimmedResource(res, R.drawable.bigboat_empty0);
            allLivingBeingBitmaps[141] = loadTrimmedResource(res, R.drawable.bigboat_empty1);
        }
        // Slot 204 of the shared array is the empty bitmap. Each being shows it until an animation
        // frame replaces currentBitmap.
        emptyBitmap = allLivingBeingBitmaps[204];
        currentBitmap = emptyBitmap;

        this.x = x;
        this.y = y;
        z = elevation;
        this.type = type;
        this.r = r;
        this.currentRow = currentRow;
        this.currentCol = currentCol;
        this.rangeCircles = rangeCircles;
        // Defaults to rangeCircles[7]. The switch also reads indexes 5, 6, 8 and 12, so
        // rangeCircles must hold at least 13 circles.
        wanderingCircle = rangeCircles[7];
        this.placeInArray = placeInArray;
        hasInitiallyReachedWorkplace = false;
        hasAWorkplace = false;
        this.isGreatWallSmasher = checkIsGreatWallSmasher();
        // The starting tile becomes the spawn position and the current target at once, which is
        // why isAtTarget starts true.
        pos = TileMath.toPosition(currentRow, currentCol, r);
        spawnPosition = pos;
        targetRow = currentRow;
        targetCol = currentCol;
        targetPos = pos;
        this.hostility = hostility;
        isAtTarget = true;
        // Computed from the default timeBetweenLooking of 9, before the switch scales it for
        // undeadhand and the mushrooms. The counter starts at 9 minus a draw from
        // nextIntInRange(10, 20), which is zero or below.
        lookForEnemyTemp = timeBetweenLooking - fastRand.nextIntInRange(10, 20);
        damage_modifier_ranged = getHitPoints(this.type);
        attackSoundType = getAttackSound();
        hasTriedToLookForThisBUILDINGButCouldntReach = new ArrayList<>();
        woodCutterIgnoresTheseTreesBecauseCannotReach = new ArrayList<>();
        ignoreTheseWildAnimalsBecauseCantReach = new ArrayList<>();
        beingsContainedInThisBoat = new ArrayList<>();
        // Default hit rectangle sized from the bitmap. Many cases below replace it with a fixed
        // Rect plus offsets.
        villagerRect = new Rect(0, 0, LivingBeing.getOriginalWidth(beingBitmap), LivingBeing.getOriginalHeight(beingBitmap));
        // Set before the switch for these types. A case that later sets isSelectable to true does
        // not clear neverEverSelectable.
        if (type == UnitType.peasant
                || type == UnitType.pig
                || type == UnitType.chicken
                || type == UnitType.deer
                || type == UnitType.bigBoat

                || type == UnitType.bigBoat_empty
                || type == UnitType.vikingboat_big
                || type == UnitType.vikingboat
                || type == UnitType.towerhitpointbeing
        ) {
            neverEverSelectable = true;
        }
        switch (direction) {
            case Up:
                moveUp();
                break;
            case Down:
                moveDown();
                break;
            case Left:
                moveLeft();
                break;
            case Right:
                moveRight();
                break;
        }

        // Bitmaps are loaded before the per-type switch. A fixed damage frame set in the switch
        // therefore replaces the random pick below, and the banditSpearman case can call
        // updateAnimationFrame() on loaded frames.
        loadBitmaps();
        if (attackBmps != null) {
            // Only a fallback. Knight, king, kingonhorse, mammoth, wolf, giant, lich and boar set
            // a fixed frame in the switch afterwards.
            frameAtWhichDamageIsDealtInAttackAnimation = RandomUtil.pickFrame(attackBmps.length);
        }
        // per-type stats, draw offsets and move speed; types that do not set a speed walk at 2.0
        float moveSpeed = 2.0f;
        switch (this.type) {
            case spearman:
                hasDifferentAnimationSpeeds = true;
                // The compound assignment casts the float product back to int: 250 * 0.9 = 225.
                extraTimeSpentAtSiegeCampOfThisType *= 0.9f;
                bitmapsCanChangeColor = true;
                isWarrior = true;
                hitPoints = 3200;
                willStopWalkingToATargetToChaseAnEnemy = true;
                purelyDrawOffset_X_forFlipBase = -16 - 3;
                shadowOffsetX_flipped = 6 + 4;
                shadowOffsetX = -10;
                corpseOffsetX = -9;
                corpseOffsetY = 33;
                xoffset += -16;
                yoffset += -7;
                break;
            case banditSpearman:
                frameAtWhichToShoot = 3;
                hasCargoIdleAnimation = true;

                isChasingRangedUnitLikeBanditspearman = true;
                isWarrior = true;
                wanderingCircle = rangeCircles[5];
                isOfAWanderingSpecies = true;
                isRanged = true;
                willStopWalkingToATargetToChaseAnEnemy = true;
                typeOfProjectile = ProjectileType.PROJECTILE_SPEAR;
                hitPoints = 4000;
                villagerRect_offset_x = 0;
                villagerRect_offset_y = 0;
                xoffset += -9 - 8;
                yoffset = -8;
                shadowOffsetY += 1;
                base_range = 5;
                // setCargo and updateAnimationFrame run after loadBitmaps(), so the spear idle
                // frames are already available.
                setCargo("spear");
                updateAnimationFrame();
                break;
            case vikingboat:
                isLightSource = true;
                isBoat = true;
                isWakeSource = true;
                setWakeOffsets(79f, 22f,
                        -1f, 22f,
                        9f, 50f,
                        78f, 50f
                );
                untargetableByWarriors = true;
                canGoOnWalls = false;
                hitPoints = 80000;
                pathRandomness = 0;
                baseSpeedOfAnimation = 8;
                speedOfAnimation = 8;
                drawShadowOfThisBeing = false;
                sortLower = true;
                sortlower_value = 5;
                xoffset = -18;
                yoffset = 5;

                purelyDrawOffset_X_forFlipBase = -29;
                purelyDrawOffset_Y_forFlipBase = -23;
                moveSpeed = movespeed_vikingboat;
                break;
            case vikingboat_big:
                isLightSource = true;
                isBoat = true;
                isWakeSource = true;
                sortLower = true;
                sortlower_value = 15;
                setWakeOffsets(186f, 91f,
                        8f, 91f,
                        44f, 127f,
                        160f, 128f
                );
                untargetableByWarriors = true;
                canGoOnWalls = false;
                hitPoints = 80000;
                pathRandomness = 0;
                baseSpeedOfAnimation = 8;
                speedOfAnimation = 8;
                drawShadowOfThisBeing = false;
                xoffset = -90;
                yoffset = -65;

                purelyDrawOffset_X_forFlipBase = 8;
                purelyDrawOffset_Y_forFlipBase = -35;
                moveSpeed = movespeed_vikingboat;
                break;
            case boat:
                canGoOnWalls = false;
                hitPoints = 80000;
                break;
            case archer:
                // 250 * 1.1 = 275 after the int cast. Crossbowman, firespitter and banditArcher
                // get the same value.
                extraTimeSpentAtSiegeCampOfThisType *= 1.1f;

                cannotAttackBuildings = true;
                bitmapsCanChangeColor = true;
                canShootFireArrow = true;
                hasExtremeRange = true;
                damage_modifier_meele = 2f;
                isWarrior = true;
                hitPoints = 3000;
                isRanged = true;
                willStopWalkingToATargetToChaseAnEnemy = false;
                projectileYOffsetStart = -7;
                xoffset += -6;
                yoffset += -5;
                purelyDrawOffset_X_forFlipBase = -9;
                corpseOffsetY = 28;
                corpseOffsetX = -3;
                corpseOffsetX_flipped = 0;
                shadowOffsetY += 1;
                shadowOffsetX = -4;
                shadowOffsetX_flipped = 4;
                villagerRect_offset_y = -5 + 3;
                base_range = 7;
                amountOfProjectilesPerShot = 1;
                frameAtWhichToShoot = 22;
                moveSpeed = movespeed_archer;
                break;
            case crossbowman:
                extraTimeSpentAtSiegeCampOfThisType *= 1.1f;

                cannotAttackBuildings = true;
                bitmapsCanChangeColor = true;
                canShootFireArrow = true;
                hasExtremeRange = true;
                damage_modifier_meele = 2f;
                amountOfProjectilesPerShot = 1;
                willStopWalkingToATargetToChaseAnEnemy = false;
                isWarrior = true;
                hitPoints = 4500;
                isRanged = true;
                typeOfProjectile = ProjectileType.PROJECTILE_BOLT;
                villagerRect_offset_y -= 3;
                xoffset += -18;
                yoffset += -9;
                base_range = 6;
                shootingSpeed = 2;
                frameAtWhichToShoot = 11;
                moveSpeed = movespeed_crossbowman;
                break;
            case firespitter:
                extraTimeSpentAtSiegeCampOfThisType *= 1.1f;

                hasExtremeRange = true;
                isRanged = true;
                typeOfProjectile = ProjectileType.PROJECTILE_FLAME;
                frameAtWhichToShoot = 7;
                base_range = 4;
                isWarrior = true;
                hitPoints = 4000;
                willStopWalkingToATargetToChaseAnEnemy = true;
                cannotAttackBuildings = true;
                bitmapsCanChangeColor = true;
                corpseOffsetY = 73;
                corpseOffsetX = -8;
                purelyDrawOffset_X_forFlipBase = -119;
                shadowOffsetX = -60;
                shadowOffsetX_flipped = 59;
                xoffset = xoffset;
                yoffset += -42;
                break;
            case maceman:
                hasDifferentAnimationSpeeds = true;
                bitmapsCanChangeColor = true;
                damage_modifier_meele = 0.8f;
                isWarrior = true;
                hitPoints = 5000;
                willStopWalkingToATargetToChaseAnEnemy = true;
                baseSpeedOfAnimation = 5;
                speedOfAnimation = 5;
                xoffset += -6 - 3;
                yoffset += -4 - 2;
                shadowOffsetX_flipped = -1;
                moveSpeed = movespeed_maceman;
                break;
            case armedVillager:
                hasDifferentAnimationSpeeds = true;
                extraTimeSpentAtSiegeCampOfThisType *= 0.9f;
                bitmapsCanChangeColor = true;

                isWarrior = true;
                hitPoints = 1290;
                willStopWalkingToATargetToChaseAnEnemy = true;

                shadowOffsetY += 1;
                yoffset += 1;
                xoffset += -18 - 9;
                moveSpeed = movespeed_armedvillager;
                break;
            case knight:
                hasDifferentAnimationSpeeds = true;
                // 250 * 0.6 = 150.
                extraTimeSpentAtSiegeCampOfThisType *= 0.6f;
                scaresGatesThisMuch = 2;
                isWearingMetalArmor = true;
                bitmapsCanChangeColor = true;
                damage_modifier_meele = 0.2f;
                moveSpeed = movespeed_knight;
                damage_modifier_fire = 1.5f;
                frameAtWhichDamageIsDealtInAttackAnimation = 4;
                isWarrior = true;
                hitPoints = 6200;
                willStopWalkingToATargetToChaseAnEnemy = true;
                shadowOffsetY += 1;
                purelyDrawOffset_Y_forFlipBase -= 1;
                xoffset += -12 - 6;
                yoffset += -6 - 4;
                villagerRect_offset_y -= 1;
                moveSpeed = movespeed_knight;
                break;
            case knightonhorse:
                hasDifferentAnimationSpeeds = true;
                scaresGatesThisMuch = 3;
                bitmapsCanChangeColor = true;
                damage_modifier_meele = 0.8f;
                isWarrior = true;
                hitPoints = 14000;
                willStopWalkingToATargetToChaseAnEnemy = true;
                baseSpeedOfAnimation = 5;
                speedOfAnimation = 5;
                shadowType = 1;
                shadowOffsetY = -11;
                shadowOffsetX = -2;
                purelyDrawOffset_Y_forFlipBase = -1;
                xoffset += -45 - 12;
                yoffset += -45 - 11;
                villagerRect_offset_x = -20 + 6;
                villagerRect_offset_x_flipped = -25 + 6;
                villagerRect_offset_y = -23 - 2;
                villagerRect = new Rect(-45 + 24, -45 + 11, 32, 34);
                corpseOffsetY = 15;
                moveSpeed = movespeed_knightonhorse;
                break;
            case horse:
                isWarrior = false;
                hitPoints = 3000;
                baseSpeedOfAnimation = 4;
                speedOfAnimation = 4;
                shadowType = 1;
                purelyDrawOffset_X_forFlipBase = -2;
                feet_distance_to_middle_y = -7;
                shadowOffsetY = -15;
                corpseOffsetY = 15;
                xoffset += -22 - 8;
                yoffset += -12 - 6;
                moveSpeed = movespeed_knightonhorse;
                break;
            case carriage:
                pathRandomness = 0;
                shadowType = 1;
                isWarrior = false;
                isNonAttackingWarrior = true;
                hitPoints = 9000;
                baseSpeedOfAnimation = 5;
                speedOfAnimation = 5;
                xoffset += -48 - 22 - 24;
                yoffset += -31 + 5 - 17;
                purelyDrawOffset_X_forFlipBase = 62 + 1;
                purelyDrawOffset_Y_forFlipBase = 16 + 1;
                villagerRect_offset_x = -85;
                villagerRect_offset_y = -25;
                villagerRect_offset_x_flipped = 0;
                feet_distance_to_middle_y = -20;
                sortLower = true;
                sortlower_value = 22;

                villagerRect = new Rect(-128, -58, 0, 0);
                drawShadowOfThisBeing = false;
                neverEverSelectable = true;
                moveSpeed = movespeed_carriage;
                break;
            case king:
                scaresGatesThisMuch = 8;
                healthBarSize = 1;
                isWearingMetalArmor = true;
                healthbar_heightAboveBeingsHead = 1;
                frameAtWhichDamageIsDealtInAttackAnimation = 9;
                frameAtWhichSoundIsPlayedInAttackAnimation = 6;
                damage_modifier_meele = 0.11f;
                damage_modifier_fire = 0.1f;
                bitmapsCanChangeColor = true;
                shadowOffsetY = -17;
                isWarrior = true;
                sortLower = true;
                hitPoints = 22000;
                willStopWalkingToATargetToChaseAnEnemy = false;
                xoffset += -35 - 5;
                yoffset += -44 - 9;
                moveSpeed = movespeed_king;
                break;
            case kingonhorse:
                scaresGatesThisMuch = 8;
                healthBarSize = 1;
                frameAtWhichDamageIsDealtInAttackAnimation = 7;
                frameAtWhichSoundIsPlayedInAttackAnimation = 6;
                damage_modifier_meele = 0.9f;
                bitmapsCanChangeColor = true;
                villagerRect_offset_x = -20 + 6;
                villagerRect_offset_y = -23 - 2;
                healthbar_heightAboveBeingsHead = 28;
                villagerRect = new Rect(-45 + 14, -38 - 10, 22, 18);
                isWarrior = true;
                hitPoints = 12000;
                baseSpeedOfAnimation = 4;
                speedOfAnimation = 4;
                corpseOffsetY = 15;
                feet_distance_to_middle_y = -7;
                purelyDrawOffset_Y_forFlipBase -= 3;
                purelyDrawOffset_X_forFlipBase -= 2;
                xoffset += -40;
                yoffset += -57;
                shadowType = 1;
                shadowOffsetY = -5 - 8;
                shadowOffsetX = 0;
                // A literal equal to movespeed_knightonhorse, so changing that field does not
                // change this speed. Battering ram, undeadhand, boar, chicken and bunny likewise
                // use literals matching their movespeed_ fields.
                moveSpeed = 4.0f;
                break;
            case ladderman:
                // A random factor of 0.20 to 0.25 gives 50 to 62, because 62.5 truncates to 62.
                extraTimeSpentAtSiegeCampOfThisType *= (float) fastRand.nextIntInRange(20, 25) / 100f;
                pathRandomness = 10;
                stopsWalkingBrieflyWhenDamaged = true;
                tryToTargetWallLikeLadderCarrier = true;

                bitmapsCanChangeColor = true;
                isNonAttackingWarrior = true;
                hasCargoIdleAnimation = true;

                isWarrior = true;
                hitPoints = 600;
                willStopWalkingToATargetToChaseAnEnemy = false;
                baseSpeedOfAnimation = 5;
                speedOfAnimation = 5;
                moveSpeed = movespeed_ladderman;
                xoffset = -8;
                yoffset = -53;
                setCargo("ladder");

                break;
            case mantlet:
                // 250 * 0.4 = 100.
                extraTimeSpentAtSiegeCampOfThisType *= 0.4f;
                stopsWalkingBrieflyWhenDamaged = true;
                timeSpentInRestingBeforeResumingCastleAttack_speed = 25;
                tryToStayNearAllyLikeMantlet = true;
                damageSoundString = SoundType.MANTLET_HIT;
                deathSoundString = SoundType.MANTLET_KILLED;
                pathRandomness = 60;
                moveSpeed = movespeed_mantlet;

                damage_modifier_fire = 2.5f;
                damage_modifier_meele = 2.5f;
                isNonAttackingWarrior = true;
                shieldsNearbyAlliesFromProjectiles = true;
                canMixInToTroopPoint = true;
                cannotAttackBuildings = true;
                isWarrior = true;
                hitPoints = 16000;
                drawShadowOfThisBeing = false;
                feet_distance_to_middle_y = -8;
                purelyDrawOffset_X_forFlipBase = purelyDrawOffset_X_forFlipBase + 3;
                xoffset -= 15;
                yoffset -= 15;
                villagerRect = new Rect(
                        -25,
                        -25,
                        17,
                        24);
                villagerRect_offset_x = -7;
                villagerRect_offset_y = -9;
                break;
            case catapult:
                healthBarSize = 1;
                valueAsCastleDefender = 3;
                canGoOnWalls = false;
                // 250 * 0.3 = 75, the same as ballista.
                extraTimeSpentAtSiegeCampOfThisType *= 0.3f;
                hasExtremeRange = true;
                frameAtWhichSoundIsPlayedInAttackAnimation = 1;
                frameAtWhichSoundIsPlayedInAttackAnimation2 = 5;
                frameAtWhichSoundIsPlayedInAttackAnimation3 = 9;
                onlySometimesPlaysItsAttacksound = true;
                projectileYOffsetStart = -39;

                damage_modifier_fire = 2f;
                damage_modifier_meele = 2.5f;
                isRangedUnitCapableOfDestroyingBuildings = true;
                isSelectable = true;
                drawShadowOfThisBeing = false;
                shootingSpeed = 26;
                frameAtWhichToShoot = 20;
                baseSpeedOfAnimation = 3;
                speedOfAnimation = 3;

                isWarrior = true;
                hitPoints = 22000;
                isRanged = true;
                typeOfProjectile = ProjectileType.PROJECTILE_ROCK;
                villagerRect = new Rect(
                        -40,
                        -30,
                        30,
                        30);
                villagerRect_offset_x = -40 + 12;
                villagerRect_offset_y = -30 + 16;
                xoffset += -40 + 4;
                yoffset += -38 + 5;
                feet_distance_to_middle_y = -14;
                base_range = 7;
                moveSpeed = movespeed_catapult;
                break;
            case ballista:
                valueAsCastleDefender = 3;
                canGoOnWalls = false;
                isRangedUnitCapableOfDestroyingBuildings = true;
                extraTimeSpentAtSiegeCampOfThisType *= 0.3f;
                hasExtremeRange = true;
                frameAtWhichSoundIsPlayedInAttackAnimation = 1;
                projectileYOffsetStart = 0;

                damage_modifier_fire = 2f;
                damage_modifier_meele = 1.7f;
                isSelectable = true;
                drawShadowOfThisBeing = false;
                shootingSpeed = 26;
                frameAtWhichToShoot = 15;
                baseSpeedOfAnimation = 5;
                speedOfAnimation = 5;

                isWarrior = true;
                hitPoints = 13000;
                isRanged = true;
                typeOfProjectile = ProjectileType.PROJECTILE_BALLISTABOLT;
                villagerRect = new Rect(
                        -40,
                        -30,
                        30,
                        30);
                villagerRect_offset_x = -40 + 25;
                villagerRect_offset_y = -30 + 16;
                xoffset += -40 + 11;
                yoffset += -38 + 27;
                feet_distance_to_middle_y = -14;
                base_range = 9;
                moveSpeed = movespeed_ballista;
                break;
            case trebuchet:
                healthBarSize = 1;
                valueAsCastleDefender = 3;
                canGoOnWalls = false;
                // 250 * 0.1 = 25.
                extraTimeSpentAtSiegeCampOfThisType *= 0.1f;
                // Trebuchet is the only type with limited ammunition: 16 shots.
                remainingAmmunition = 16;
                hasInfiniteAmmo = false;
                hasExtremeRange = true;
                onlySometimesPlaysItsAttacksound = true;
                frameAtWhichSoundIsPlayedInAttackAnimation2 = 4;
                frameAtWhichSoundIsPlayedInAttackAnimation3 = 8;
                frameAtWhichSoundIsPlayedInAttackAnimation4 = 12;
                frameAtWhichSoundIsPlayedInAttackAnimation5 = 17;
                frameAtWhichTrebuchetRockBeginMoveSoundIsPlayedInAttackAnimation = 13;
                frameAtWhichTrebuchetWooshSoundIsPlayedInAttackAnimation = 14;
                damage_modifier_meele = 3f;
                projectileYOffsetStart = -110;
                pathRandomness = 60;
                feet_distance_to_middle_y = -16;

                isRangedUnitCapableOfDestroyingBuildings = true;
                drawShadowOfThisBeing = false;
                isSelectable = true;
                shootingSpeed = 42;
                frameAtWhichToShoot = 20;

                damage_modifier_fire = 2.5f;
                frameAtWhichSoundIsPlayedInAttackAnimation = 2;
                // From frame 13 on, the attack animation advances every 2 ticks instead of 6.
                frameAtWhichAttackAnimationSpeedsUp = 13;
                speedOfAnimation_speduppart = 2;

                baseSpeedOfAnimation = 6;
                speedOfAnimation = 6;

                isWarrior = true;
                hitPoints = 24000;
                isRanged = true;
                typeOfProjectile = ProjectileType.PROJECTILE_BIGROCK;
                villagerRect = new Rect(
                        -40 + 5,
                        -80 - 25,
                        30,
                        15);
                villagerRect_offset_x = -40 + 27;
                villagerRect_offset_y = -80 + 8;
                purelyDrawOffset_X_forFlipBase += 5;
                xoffset += -40 - 8;
                yoffset += -80 - 35;
                base_range = 10;
                moveSpeed = movespeed_trebuchet;
                break;
            case pig:
                // Peaceful wildlife pairs teamInt 555444 with WILDLIFECOLOR_PEACEFUL. The
                // aggressive species pair 555333 with WILDLIFECOLOR_AGGRESSIVE.
                teamInt = 555444;
                fractionColor = FractionColor.WILDLIFECOLOR_PEACEFUL;
                // 30 * 3 = 90 ticks for the lower bound, while the upper bound stays at 900.
                timeBetweenWanderingLower *= 3;
                neverEverSelectable = true;
                isSelectable = false;
                isWanderingWildlife = true;
                baseSpeedOfAnimation = 3;
                speedOfAnimation = 3;
                wanderingCircle = rangeCircles[6];
                isOfAWanderingSpecies = true;
                hitPoints = 500;
                xoffset = -5;
                yoffset = 13;
                shadowOffsetY += 2;
                break;
            case mammoth:
                hasDifferentAnimationSpeeds = true;
                baseSpeedOfAnimation = 9;
                drawScale = 2f;
                healthBarSize = 1;
                healthbar_heightAboveBeingsHead = 50;
                frameAtWhichDamageIsDealtInAttackAnimation = 3;
                fractionColor = FractionColor.WILDLIFECOLOR_AGGRESSIVE;
                teamInt = 555333;
                damageSoundString = SoundType.MAMMOTH_HIT;
                deathSoundString = SoundType.MAMMOTH_DEATH_SOUND;
                shadowType = 1;
                sortLower = true;
                sortlower_value = 10;
                shadowScale = 2.4f;
                hasCustomShadowScale = true;
                canGoOnWalls = false;

                damage_modifier_meele = 0.9f;
                damage_modifier_fire = 3f;
                wanderingCircle = rangeCircles[5];
                willStopWalkingToATargetToChaseAnEnemy = true;
                isOfAWanderingSpecies = true;
                isBear = true;
                isWarrior = true;
                isSelectable = false;
                hitPoints = 75000;
                purelyDrawOffset_X_forFlipBase = -89;
                purelyDrawOffset_Y_forFlipBase = -6;
                xoffset = xoffset + 82;
                yoffset = yoffset + -13;
                corpseOffsetX_flipped = -91;
                corpseOffsetY = 7;
                villagerRect = new Rect(-83, -72, 92 - 45, 28);
                villagerRect_offset_x = (45);
                villagerRect_offset_y = (-64 + 8);
                feet_distance_to_middle_y = (-15);
                feet_distance_to_middle_x = -22;
                villagerRect_offset_x_flipped = 2;
                shadowOffsetX -= 16;
                shadowOffsetY -= 11;
                shadowOffsetX_flipped = 16;
                moveSpeed = movespeed_mammoth;
                break;
            case bigboar:
                drawScale = 2f;
                frameAtWhichSoundIsPlayedInAttackAnimation = 1;
                baseSpeedOfAnimation = 4;
                speedOfAnimation = 4;
                isWarrior = true;
                wanderingCircle = rangeCircles[7];
                willStopWalkingToATargetToChaseAnEnemy = true;
                isOfAWanderingSpecies = true;
                hitPoints = 9000;
                isBear = true;
                feet_distance_to_middle_y = (-6);
                drawShadowOfThisBeing = false;
                xoffset = (xoffset - 30);
                yoffset = (yoffset - 8);
                moveSpeed = movespeed_boar;
                break;
            case wolf:
                fractionColor = FractionColor.WILDLIFECOLOR_AGGRESSIVE;
                teamInt = 555333;
                damageSoundString = SoundType.WOLF_HIT;
                deathSoundString = SoundType.WOLF_KILLED;
                frameAtWhichSoundIsPlayedInAttackAnimation = 1;
                frameAtWhichDamageIsDealtInAttackAnimation = 11;
                hasIdleTauntAnimation = true;
                hasDifferentAnimationSpeeds = true;
                baseSpeedOfAnimation = 2;
                speedOfAnimation = 2;
                // The wolf attack runs at speed 2 and slows to 4 from frame 6.
                frameAtWhichAttackAnimationSpeedsUp = 6;
                speedOfAnimation_speduppart = 4;
                wanderingCircle = rangeCircles[5];
                willStopWalkingToATargetToChaseAnEnemy = true;
                isOfAWanderingSpecies = true;
                isBear = true;
                isWarrior = true;
                hitPoints = 4400;
                drawShadowOfThisBeing = false;
                villagerRect = new Rect(-(21 - 5), -4 - 9, 21 - 9, 15 - 4);
                villagerRect_offset_x = (0);
                villagerRect_offset_y = (15 + 1);
                feet_distance_to_middle_y = -5;
                xoffset -= 17;
                purelyDrawOffset_X_forFlipBase = 8;
                yoffset += 3;
                healthbar_heightAboveBeingsHead = -9;
                moveSpeed = movespeed_wolf;
                break;
            case ulfhednar:
                hasDifferentAnimationSpeeds = true;
                damage_modifier_meele = 0.65f;

                isWarrior = true;
                hitPoints = 12000;
                willStopWalkingToATargetToChaseAnEnemy = true;
                baseSpeedOfAnimation = 5;
                speedOfAnimation = 5;
                xoffset -= 26;
                yoffset -= 30;
                purelyDrawOffset_X_forFlipBase = -10;
                shadowScale = 1.2f;
                hasCustomShadowScale = true;
                shadowOffsetY = -2 + -4;
                shadowOffsetX = -1 + -4;
                shadowOffsetX_flipped = 0 + 4;
                moveSpeed = movespeed_ulfhednar;
                break;
            case deer:
                teamInt = 555444;
                fractionColor = FractionColor.WILDLIFECOLOR_PEACEFUL;
                ignoreCargoForIdleAnimation = true;
                shouldWanderAroundSpawnPoint = false;
                hasDifferentAnimationSpeeds = true;
                baseSpeedOfAnimation = 2;
                speedOfAnimation = 2;
                isWanderingWildlife = true;
                wanderingCircle = rangeCircles[12];
                isOfAWanderingSpecies = true;
                hitPoints = 500;
                deathSoundString = SoundType.DEER_DEATH;
                drawScale = 1.5f;
                // Deer was already marked neverEverSelectable before the switch, and it is not
                // hostile, so this stays true.
                isSelectable = true;
                drawShadowOfThisBeing = false;
                feet_distance_to_middle_y = (-8);
                purelyDrawOffset_X_forFlipBase = (-12);
                xoffset = 0;
                yoffset = 0;
                break;
            case giant:
                damageSoundString = SoundType.GIANT_HIT;
                deathSoundString = SoundType.GIANT_KILLED;
                canGoOnWalls = false;
                scaresGatesThisMuch = 6;
                // 250 * 0.85 = 212.5, truncated to 212.
                extraTimeSpentAtSiegeCampOfThisType *= 0.85f;

                healthbar_heightAboveBeingsHead = 82;
                healthBarSize = 2;
                damage_modifier_meele = 1f;
                frameAtWhichDamageIsDealtInAttackAnimation = 7;
                frameAtWhichSoundIsPlayedInAttackAnimation = 5;
                frameAtWhichSoundIsPlayedInAttackAnimation_stomp = 4;
                speedOfAnimation = 7;
                baseSpeedOfAnimation = 7;
                isWarrior = true;
                hitPoints = 70000;
                willStopWalkingToATargetToChaseAnEnemy = true;
                isOfAWanderingSpecies = true;
                wanderingCircle = rangeCircles[6];
                purelyDrawOffset_X_forFlipBase = -46;
                purelyDrawOffset_Y_forFlipBase = 1;
                villagerRect = new Rect(
                        -(49 - 39),
                        -50 - 35,
                        49 - 19,
                        54 - 23
                );
                villagerRect_offset_x = -8;
                villagerRect_offset_x_flipped = -11;
                villagerRect_offset_y = -75;
                feet_distance_to_middle_y = -8;
                shadowType = 2;
                shadowOffsetY = -20;
                shadowOffsetX = -23;
                corpseOffsetX = -4;
                corpseOffsetY = 48;
                corpseOffsetX_flipped = 64;
                shadowOffsetX_flipped = 22;
                shadowOffsetY_flipped = -21;
                xoffset = (xoffset - 95);
                yoffset = (yoffset - 131);
                break;
            case lich:
                isLightSource = true;
                valueAsCastleDefender = 3;
                hasExtremeRange = true;
                typeOfProjectile = ProjectileType.PROJECTILE_PURPLE_BLAST;
                damageSoundString = SoundType.GIANT_HIT;
                deathSoundString = SoundType.GIANT_KILLED;

                scaresGatesThisMuch = 5;
                healthbar_heightAboveBeingsHead = 59;
                healthBarSize = 1;
                damage_modifier_meele = 1f;
                frameAtWhichDamageIsDealtInAttackAnimation = 7;
                frameAtWhichSoundIsPlayedInAttackAnimation = 5;
                frameAtWhichSoundIsPlayedInAttackAnimation_stomp = 4;
                speedOfAnimation = 4;
                baseSpeedOfAnimation = 4;
                isWarrior = true;
                isRanged = true;
                hitPoints = 35000;

                purelyDrawOffset_X_forFlipBase = -28;
                corpseOffsetX_flipped = -28;
                villagerRect = new Rect(
                        -(49 - 37),
                        -50 + 6,
                        49 - 14,
                        52 - 31
                );
                villagerRect_offset_x = -8;
                villagerRect_offset_x_flipped = -11;
                villagerRect_offset_y = -52;
                feet_distance_to_middle_y = -5;
                shadowScale = 2.5f;
                hasCustomShadowScale = true;
                shadowOffsetX = -7;
                shadowOffsetX_flipped = 7;
                shadowOffsetY = -5;
                shadowOffsetY_flipped = -5;
                xoffset = (xoffset - 31 + 4);
                yoffset = (yoffset - 53 - 11);
                base_range = 7;
                shootingSpeed = 8;

                moveSpeed = movespeed_lich;
                break;
            case wasp:
                isFlyingSpecies = true;
                isOfAWanderingSpecies = true;
                isWarrior = true;
                hitPoints = 2000;
                baseSpeedOfAnimation = 2;
                speedOfAnimation = 2;
                xoffset = (xoffset - 75);
                yoffset = (yoffset - 38);
                break;
            case bear:
                fractionColor = FractionColor.WILDLIFECOLOR_AGGRESSIVE;
                teamInt = 555333;
                damageSoundString = SoundType.BEAR_HIT;
                deathSoundString = SoundType.BEAR_KILLED;
                shadowType = 1;
                damage_modifier_meele = 0.8f;
                damage_modifier_fire = 2f;
                wanderingCircle = rangeCircles[5];
                willStopWalkingToATargetToChaseAnEnemy = true;
                isOfAWanderingSpecies = true;
                isBear = true;
                isWarrior = true;
                hitPoints = 17000;
                villagerRect = new Rect(-(37 - 15), -15, 27 - 5, 43 - 15);
                villagerRect_offset_x = (-8);
                villagerRect_offset_y = (0);
                xoffset -= 17;
                yoffset -= 25;
                feet_distance_to_middle_y = (-8);
                shadowOffsetY = shadowOffsetY - 6;
                shadowOffsetX = (shadowOffsetX);
                break;
            case banditAxeman:
                isWarrior = true;
                isOfAWanderingSpecies = true;
                willStopWalkingToATargetToChaseAnEnemy = true;
                hitPoints = 5300;
                wanderingCircle = rangeCircles[5];
                damage_modifier_meele = 0.75f;
                shadowOffsetY += 1;
                xoffset += -15;
                yoffset += -4;
                break;
            case stonemason:
                break;
            case peasant:
                neverEverSelectable = true;
                pathRandomness = 0;
                isInvincible = true;
                isSelectable = false;
                hitPoints = 600;
                break;
            case priest:
                xoffset = (3);
                yoffset = (2);
                break;
            case innkeeper:
                xoffset = (3);
                yoffset = (-17);
                break;
            case towerhitpointbeing:
                damage_modifier_meele = 2;
                hitPoints = 15000;
                // The tower proxy sits 116 above its tile elevation, and the next lines keep it
                // invisible and unselectable.
                z += 116.0f;
                healthbar_heightAboveBeingsHead = -30;
                dontDrawThisBeing = true;
                isSelectable = false;
                neverEverSelectable = true;
                istowerhitpointbeing = true;
                alwaysDrawHitpoints = true;
                neverEverEverDraw = true;
                break;
            case bigBoat:
                untargetableByWarriors = true;
                isWakeSource = true;
                setWakeOffsets(207f, 200f,
                        207f, 200f,
                        207f, 200f,
                        370f, 359f
                );
                canGoOnWalls = false;
                // Both big boat types are always re-sorted and get no shadow or selection.
                alwaysSort = true;
                drawShadowOfThisBeing = false;
                pathRandomness = 0;
                isSelectable = false;
                hitPoints = 200000;
                xoffset += -200;
                yoffset += -300;
                moveSpeed = movespeed_bigboat;
                break;
            case bigBoat_empty:
                untargetableByWarriors = true;
                isWakeSource = true;
                setWakeOffsets(207f, 200f,
                        207f, 200f,
                        207f, 200f,
                        207f, 200f
                );
                canGoOnWalls = false;
                alwaysSort = true;
                drawShadowOfThisBeing = false;
                pathRandomness = 0;
                isSelectable = false;
                hitPoints = 200000;
                xoffset += -200;
                yoffset += -300;
                moveSpeed = movespeed_bigboat;
                break;
            case banditArcher:
                allBeingsOfThisTypeShareSameRecoloredBitmap = true;
                extraTimeSpentAtSiegeCampOfThisType *= 1.1f;
                bitmapsCanChangeColor = true;
                cannotAttackBuildings = true;
                canShootFireArrow = true;
                hasExtremeRange = true;
                damage_modifier_meele = 2f;
                isWarrior = true;
                hitPoints = 3000;
                isRanged = true;
                willStopWalkingToATargetToChaseAnEnemy = false;
                isOfAWanderingSpecies = true;
                projectileYOffsetStart = -7;
                xoffset += -6;
                yoffset += -5;
                purelyDrawOffset_X_forFlipBase = -9;
                corpseOffsetY = 28;
                corpseOffsetX = -3;
                corpseOffsetX_flipped = 0;
                shadowOffsetY += 1;
                shadowOffsetX = -4;
                shadowOffsetX_flipped = 4;
                villagerRect_offset_y = -5 + 3;
                base_range = 7;
                shootingSpeed = 6;
                frameAtWhichToShoot = 22;
                moveSpeed = movespeed_archer;
                break;
            case batteringRam:
                healthBarSize = 1;
                damageSoundString = SoundType.BATTERINGRAM_HIT;
                deathSoundString = SoundType.BATTERINGRAM_KILLED;
                isbatteringRam = true;
                isNonAttackingWarrior = true;
                canGoOnWalls = false;
                scaresGatesThisMuch = 10;
                // 250 * 0.01 = 2.5, truncated to 2.
                extraTimeSpentAtSiegeCampOfThisType *= 0.01f;
                stopsWalkingBrieflyWhenDamaged = true;
                damage_modifier_meele = 3f;
                damage_modifier_fire = 5f;
                pathRandomness = 60;
                drawShadowOfThisBeing = false;
                frameAtWhichSoundIsPlayedInAttackAnimation = 6;
                isWarrior = true;
                hitPoints = 75000;
                willStopWalkingToATargetToChaseAnEnemy = true;
                xoffset -= 46;
                yoffset -= 49;
                villagerRect = new Rect(-55, -35, 55, 40);
                villagerRect_offset_x = -43;
                villagerRect_offset_y = -26;
                feet_distance_to_middle_y = -27;
                moveSpeed = 0.8f;
                break;
            case undeadhand:
                drawScale = 1.5f;
                // Int compound assignment truncates: 9 * 0.4 = 3.6 becomes 3, and 6 * 0.33 = 1.98
                // on the next line becomes 1.
                timeBetweenLooking *= 0.4f;
                timeBetweenLooking_RECTBASED *= 0.33f;
                blockLookForEnemyTimerTemp = 0;
                isOfAWanderingSpecies = true;
                wanderingCircle = rangeCircles[5];
                isWarrior = true;
                hitPoints = 2500;
                willStopWalkingToATargetToChaseAnEnemy = true;
                baseSpeedOfAnimation = 3;
                dontDrawHealthbar = true;
                // 900 / 3 = 300. The first wander wait was already drawn from the old upper bound.
                timeBetweenWanderingUpper /= 3;
                speedOfAnimation = 3;
                neverEverSelectable = true;
                xoffset -= 1;
                yoffset = yoffset;
                shadowScale = 1.33f;
                hasCustomShadowScale = true;
                shadowOffsetY += 3;
                shadowOffsetX -= 2;
                villagerRect_offset_y = 2;
                villagerRect_offset_x = 1;
                villagerRect = new Rect(-11, -6, 10, 13);
                moveSpeed = 2.25f;
                break;
            case goblin:
                isWarrior = true;
                hitPoints = 3000;
                break;
            case boar:
                fractionColor = FractionColor.WILDLIFECOLOR_AGGRESSIVE;
                teamInt = 555333;
                deathSoundString = SoundType.BOAR_KILLED;
                frameAtWhichSoundIsPlayedInAttackAnimation = 1;
                frameAtWhichDamageIsDealtInAttackAnimation = 1;
                baseSpeedOfAnimation = 4;
                speedOfAnimation = 4;
                wanderingCircle = rangeCircles[6];
                willStopWalkingToATargetToChaseAnEnemy = true;
                isOfAWanderingSpecies = true;
                isBear = true;
                isWarrior = true;
                hitPoints = 3000;
                feet_distance_to_middle_y = -6;
                drawShadowOfThisBeing = false;
                xoffset -= 12;
                yoffset += 8;
                moveSpeed = 4.0f;
                break;
            case giantbear:
                healthBarSize = 2;
                teamInt = 555333;
                fractionColor = FractionColor.WILDLIFECOLOR_AGGRESSIVE;
                isWarrior = true;
                wanderingCircle = rangeCircles[6];
                willStopWalkingToATargetToChaseAnEnemy = true;
                hitPoints = 50000;
                isBear = true;
                xoffset -= 133;
                yoffset -= 215;
                break;
            case chicken:
                drawScale = 0.66f;
                fractionColor = FractionColor.WILDLIFECOLOR_PEACEFUL;
                teamInt = 555444;
                shouldWanderAroundSpawnPoint = false;
                deathSoundString = SoundType.CHICKEN_DEATH;
                isSelectable = false;
                // Chicken and bunny replace both bounds outright, giving a range of 300 to 700.
                timeBetweenWanderingLower = 300;
                timeBetweenWanderingUpper = 700;
                drawShadowOfThisBeing = false;
                isWanderingWildlife = true;
                wanderingCircle = rangeCircles[8];
                isOfAWanderingSpecies = true;
                hitPoints = 200;
                xoffset = -3;
                yoffset = 8;
                moveSpeed = 1.25f;
                break;
            case bunny:
                drawScale = 0.8f;
                fractionColor = FractionColor.WILDLIFECOLOR_PEACEFUL;
                teamInt = 555444;
                shouldWanderAroundSpawnPoint = false;
                deathSoundString = SoundType.BUNNY_DEATH;
                isSelectable = false;
                timeBetweenWanderingLower = 300;
                timeBetweenWanderingUpper = 700;
                drawShadowOfThisBeing = false;
                isWanderingWildlife = true;
                wanderingCircle = rangeCircles[8];
                isOfAWanderingSpecies = true;
                hitPoints = 200;
                baseSpeedOfAnimation = 3;
                speedOfAnimation = 3;
                xoffset = -3;
                yoffset = 8;
                moveSpeed = 2.5f;
                break;
            case mushroom:
                fractionColor = FractionColor.WILDLIFECOLOR_AGGRESSIVE;
                teamInt = 555333;
                // 9 * 2 = 18, the same for bigmushroom. lookForEnemyTemp was already set from 9.
                timeBetweenLooking *= 2;
                isAsleepAtSpawn = true;
                isWarrior = true;
                willStopWalkingToATargetToChaseAnEnemy = true;
                hitPoints = 3000;
                speedOfAnimation = 10;
                baseSpeedOfAnimation = 10;
                // Mushrooms search within 2 instead of the default 5.
                base_search_range = 2;
                xoffset = -15;
                yoffset += 3;
                break;
            case bigmushroom:
                drawScale = 2.5f;
                shadowScale = 2.8f;
                fractionColor = FractionColor.WILDLIFECOLOR_AGGRESSIVE;
                teamInt = 555333;
                timeBetweenLooking *= 2;
                isAsleepAtSpawn = true;
                isWarrior = true;
                base_search_range = 2;
                willStopWalkingToATargetToChaseAnEnemy = true;
                hitPoints = 9000;
                speedOfAnimation = 10;
                baseSpeedOfAnimation = 10;
                xoffset = -16;
                yoffset = 7;
                break;
            // Every UnitType that can be spawned needs a case. Stonemason has an empty case only
            // to keep the defaults and avoid this throw.
            default:
                Log.e("error", "type no support in being: " + this.type);
                throw new RuntimeException();
        }
        // Applied once after the switch with the final value. Types that never assign moveSpeed
        // (pig, deer, giant, the mushrooms and others) walk at 2.0.
        setMoveSpeed(moveSpeed, true);
        // Hostile beings and viking boats are never selectable. This overrides the isSelectable =
        // true set in the catapult, ballista, trebuchet and deer cases.
        if (hostility == true || this.type == UnitType.vikingboat
                || this.type == UnitType.vikingboat_big) {
            isSelectable = false;
        }
        // Draw offsets are added to the position exactly once, here. Cases that use += start from
        // xoffset and yoffset of 0.
        this.x += (xoffset);
        this.y += (yoffset);

        // These four types get no Healthbar here. The bar is built after the switch so it sees the
        // final hitPoints and healthBarSize.
        if (type != UnitType.bigBoat && type != UnitType.bigBoat_empty && type != UnitType.mushroom && type != UnitType.bigmushroom) {
            beingHealthbar = new Healthbar(hitPoints, hostility, healthBarSize);
        }

        // Mushrooms start asleep. Every other type starts idle.
        if (isAsleepAtSpawn) {
            setCurrentState(unitState.sleeping);
        } else {
            setCurrentState(unitState.idle);
        }
        // Recorded after the switch so it holds the per-type value rather than any earlier
        // default.
        hitPoints_atspawn = hitPoints;

        if (type == UnitType.king || type == UnitType.kingonhorse) {
            // Kings widen their search by 3 instead of the default 6 when the search circle is
            // increased.
            bonus_range_if_increased = 3;
            isKing = true;
        }

        // Only pig, deer, chicken and bunny set isWanderingWildlife, so only they become
        // smashable.
        if (isWanderingWildlife) {
            canBeSmashedByBuilding = true;
        }
        // Random start frame and ticker phase, so beings spawned together do not animate in
        // lockstep. This must follow the switch because speedOfAnimation is per type.
        if (idleBmps != null) {
            currentFrame = fastRand.nextIntInRange(0, idleBmps.length - 1);
            animationTickerTemp = fastRand.nextIntInRange(0, speedOfAnimation - 1);
        }
        // -12345 marks a flipped offset that was not set; it falls back to the unflipped one
        if (villagerRect_offset_x_flipped == -12345) {
            villagerRect_offset_x_flipped = villagerRect_offset_x;
        }
        if (villagerRect_offset_y_flipped == -12345) {
            villagerRect_offset_y_flipped = villagerRect_offset_y;

        }
        if (shadowOffsetX_flipped == -12345) {
            shadowOffsetX_flipped = shadowOffsetX;

        }
        if (shadowOffsetY_flipped == -12345) {
            shadowOffsetY_flipped = shadowOffsetY;
        }
        if (corpseOffsetX_flipped == -12345) {
            corpseOffsetX_flipped = corpseOffsetX;

        }
        if (corpseOffsetY_flipped == -12345) {
            corpseOffsetY_flipped = corpseOffsetY;

        }
        // Runs after every flipped offset has been resolved, so none of the three calls below sees
        // a leftover -12345 in those six fields.
        updateOffsets();

        finishOffsetSetup();
        recomputePrecomputedOffsets();
        // Whatever the switch set, hasExtremeRange ends up equal to isRanged. The ranged types
        // keep it, and banditSpearman gains it without setting it in its case.
        hasExtremeRange = false;

        if (isRanged) {
            hasExtremeRange = true;
        }
        // The previous position starts equal to the final spawn position, offsets included, so the
        // first update sees no movement.
        prevX = this.x;
        prevY = this.y;
    }
}
