package com.brinovik.brinovik;

import android.graphics.Bitmap;

public class Building extends EntitySuperClass implements Targetable {

    /**
     * Zero-length arrays cannot change, so every building can share this one instance as an empty
     * beings-on-top snapshot without allocating.
     */
    private static final int[] EMPTY_BEINGS_ON_TOP_SNAPSHOT = new int[0];
    /**
     * Same sharing rule as the beings-on-top constant, for the particle id snapshot.
     */
    private static final int[] EMPTY_ASSOCIATED_PARTICLE_SNAPSHOT = new int[0];
    /**
     * A static final with no initializer must be assigned exactly once in a static initializer,
     * before any building is created.
     */
    private static final float[] PROCEDURAL_WIND_SIN_LUT;
    /**
     * All the global wind values are static, so every building reads one shared set. They start at
     * 0.0f until something assigns them.
     */
    private static float globalProceduralWindStrength01;
    private static float globalProceduralWindCoherenceBoost01;
    private static float globalProceduralWindWaveBoost01;
    private static float globalProceduralWindCoherenceMix;
    private static float globalProceduralWindPulseBias;
    private static float globalProceduralWindSwayPulseScale;
    private static float globalProceduralWindSwayEnvelopeMin;
    private static float globalProceduralWindSwayEnvelopeRange;
    private static float globalProceduralWindSwaySweepScale;
    private static float globalProceduralWindOffsetPulseScale;
    private static float globalProceduralWindOffsetEnvelopeMin;
    private static float globalProceduralWindOffsetEnvelopeRange;
    private static float globalProceduralWindOffsetSweepScale;
    private static float globalProceduralWindWakeRippleMixBase;
    private static float globalProceduralWindStripActivation01;
    private static float globalProceduralWindRenderTravelPhaseTimeRad;
    /**
     * Defaults to false, so the shared wind values count as unset until this is switched on.
     */
    private static boolean globalProceduralWindStateInitialized;

    /**
     * Being static and volatile, one version number serves all buildings, and a write to it is
     * visible to every thread that reads it next.
     */
    private static volatile int splitLightTopologyVersion;
    /**
     * Static, so one camera distance is shared by every building, not stored per instance.
     */
    public static int cameradistanceX;
    public static int cameradistanceY;
    /**
     * Static, so a single refill speed applies to all log traps at once.
     */
    static int logTrapRefillSpeed;
    public GameInterface.fractionColor fractionColor; // red team, blue team etc.
    public boolean hasCustomHUE;
    public int colorHUE_R;
    public int colorHUE_G;
    public int colorHUE_B;

    public int[] rangeOfTower_buildingspecific;

    /**
     * Package-private, so only classes in this package can reach the unsplit source bitmap
     * directly.
     */
    Bitmap BuildingBitmap_base_big_bitmap_pre_split;

    public int[] squareOfThisBuilding;

    /**
     * Starts at the largest int, not 0. Any increment from here wraps to -2147483648, so code
     * counting up from this value must stop or reset before adding.
     */
    public int ticksSinceLastTowerShot_forBombTowerSmoke = Integer.MAX_VALUE;

    public boolean hasSomethingSpecialDrawnOnIt = false;
    public boolean hasFinalFrontPartOrSimilar = false;
    public boolean hasSeparateFinalOverlay = false;
    public boolean drawTorchLeft = false;
    public boolean drawTorchRight = false;

    public int amountOfFramesInAnimation;

    /**
     * Blank final fields like this one get no default here. Every constructor must assign each of
     * them exactly once, or the class does not compile.
     */
    public final int healthBarSizeLevel;
    public int baseHitPoints;

    /**
     * Starts at 550 on its own, while baseHitPoints stays 0 until assigned. The two are not linked
     * by this declaration.
     */
    public int hitPoints = 550;

    public int belongsToSiegeWave;
    /**
     * Starts at -1 rather than the int default of 0.
     */
    int teamInt_siegecamponly = -1;

    public int isInAttackCastleMode_target_lord_id;
    public int isInAttackCastleMode_target_color;
    public int siegeCampMaxTimeAlive;
    public int siegeCampTimeInExistence;
    public boolean isPlayersSiegeCamp;

    public int buildingAlpha255;
    public float buildingAlphaFloat;

    public int gateOriginalLordId;
    public int gateOriginalTeamInt;
    public GameInterface.fractionColor gateOriginalColor;
    public boolean gateWasCapturedFromPlayer;
    public int gateCapturedByLordId;
    public int gateCapturedByTeamInt;
    public GameInterface.fractionColor capturedByThisLordColor; // Which lordcolor the gate was captured by
    public int gateCapturedBySiegeWave;

    public int iOfSmoke;

    public int iOfCorrespondingFishingStation;
    public boolean isFilledWithHops;
    public String hopFarmState;
    public boolean hasLog;
    public boolean isTree;
    public boolean isValidButterflySpawnSpot;
    public boolean spawnsInsectsAtNight;
    public boolean hasResourceToWorkWith;
    public boolean hasWheat;
    public boolean ironIsMelted;
    public boolean hasStoneReadyToHarvest;
    public boolean canBeMilked;
    int wheatTemp;
    public int wizardCastleShootChargeTick;
    public boolean wizardCastleProjectileReleasedThisCharge;
    public int towerManyProjectilesTemp;
    public boolean towerMustShootSoon;
    boolean wizardTowerArcaneLanceCharging;
    int wizardTowerArcaneLanceChargeTemp;
    public boolean towerMustCreateManyProjectiles;
    public boolean towerIsDestroyed;
    public boolean isSpiketrap;
    public boolean isCampfire;
    public boolean isSmallFireparticleSource;
    public boolean startWizardCastleShootASAP;
    public boolean isValidCatapultTarget;
    public boolean wizardTowerNeedsToCharge;
    public boolean hasGreenLight;
    public boolean wallIsTorched;
    public boolean beingShouldEasilyWalkOntoThisBuilding;
    public boolean dontDraw;
    public boolean gateCenterIsBroken;
    public boolean drawOnMaptile;
    public boolean thisWallHasLogdropper;
    public boolean thisWallsLogDropperGetsDrawnFirst;
    public boolean wallIsBroken;
    public boolean wallHadLogdropperOnce;
    public int buildingIntOfThisLogdropper;
    public boolean isStandartWoodenWall;
    public boolean isStoneWallOrTowerOrStair;
    public boolean isStandartStoneWall;
    public boolean canBeTransveredEasilyLikeWoodenTower;
    public boolean isCastle;
    public boolean isWoodencastle;
    public boolean isWooden_small_castle;
    public boolean castleDoorIsOpen;
    public boolean placementSmokeExists;
    public boolean isSiegeCampBuiltByEnemy;
    public boolean deletionWasByPlayer;

    // Procedural wind sway state
    public boolean usesProceduralWindSway;
    private float proceduralWindPhaseRad;
    private float proceduralWindSecondaryPhaseRad;
    private float proceduralWindHz;
    private float proceduralWindMainOmegaRad;
    private float proceduralWindGustOmegaRad;
    private float proceduralWindSecondaryOmegaRad;
    private float proceduralWindRippleOmegaRad;
    private float proceduralWindWorldPhaseBaseRad;
    private float proceduralWindLeanMaxDeg;
    private float proceduralWindSwingMaxDeg;
    private float proceduralWindSecondaryDeg;
    private float proceduralWindFlexWidthFrac;
    private float proceduralWindRippleWidthFrac;
    private float proceduralWindLagRad;
    private float proceduralWindRotationScale;
    private float proceduralWindDisplacementScale;
    private float proceduralWindBaseLockHeight01;
    private float proceduralWindBaseLockHeightClamped01;
    private float proceduralWindConservativeMaxRotationDegScale;
    private float proceduralWindConservativeMaxOffsetWidthFracScale;
    private float proceduralWindCrownBoost;
    private float proceduralWindLeanRenderScale;
    private float proceduralWindSwingRenderScale;
    private float proceduralWindSecondaryRenderScale;
    private float proceduralWindSweepRenderScale;
    private float proceduralWindDriftOffsetScale;
    private float proceduralWindBendOffsetScale;
    private float proceduralWindSweepOffsetScale;
    private float proceduralWindRippleOffsetScale;
    private float proceduralWindBroadTravelPhaseOffsetRad;
    private float proceduralWindLagPhaseScaleRad;
    private float proceduralWindTravelLagExtraRad;
    private float proceduralWindMaxRenderRotationDeg;


    public int correspondingLightSource;
    public int assignedWorker;
    public int assignedWorkerRandomID;
    public int animationTemp;
    public boolean isPressed;

    private int colIndexShift[];
    int diffuse_start_y_offsets[];
    public int lightOffsetX;
    public int lightOffsetY;
    public int projectileWaitTemp;
    /**
     * Blank final, so it is fixed per instance by the constructor and cannot be retuned later.
     */
    public final int windyFlagMax;
    private float windyFlagFrameAccumulator;
    public Bitmap [] animationBitmaps;
    public Bitmap [] animationBitmaps_preChange;
    Bitmap [] preSwitchBitmaps;
    /**
     * Blank final, assigned once per instance in the constructor.
     */
    public final int laserCurveMovementForce;
    boolean lightIsOn;
    boolean dontDrawHealthbar;
    boolean lightNeedsToTurnOnSoon;
    boolean isCrowSpanSpot;
    boolean lightNeedsToTurnOffSoon;
    int lightNeedsToTurnOnSoonTemp;
    int lightNeedsToTurnOffSoonTemp;
    int lightTurnOnVisibilityTicks;
    boolean igniteAble;

    boolean wallHasLadderOnIt_down;
    boolean wallHasLadderOnIt_up;
    boolean wallHasLadderOnIt_left;
    boolean wallHasLadderOnIt_right;

    boolean hasOwnParticles;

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

    // Cached wall-segment state
    private boolean hasWallSegments;
    int cachedBeforeMainWallSegmentMask;
    int cachedAfterMainWallSegmentMask;
    int cachedWallLadderMask;
    boolean hasWatchtowerDoorPart;
    boolean cachedWallLogDropperBeforeMain;
    boolean cachedWallLogDropperAfterMain;
    boolean needsToBeHighlighted;


    public boolean isSlave_NonDraw;
    public boolean hasLightComingOutItsDoor;

    public boolean isBig;
    int wasExtinguishedRecently_temp;
    /**
     * Blank final, so a building's torch brightness is set once at construction.
     */
    final float wallTorchBrightnessLevel;

    public boolean isClaimed;
    boolean isStair;
    public boolean isWaiting;
    public Healthbar healthbar;

    public boolean isGate;
    public boolean gateIsOpen;
    public int openGateTemp;
    public int openGateSpeed;
    int enemyLordGateCloseBlockedByUnitTemp;


    int animatedSplitBitmapTemp;
    int animatedSplitBitmapFrame;
    int lastCalledBitmapForSplitBuildings;

    int targetVillagerPos;
    boolean isSlaveToSplitDrawing;
    boolean isSlaveToSplitDrawing_OF_3_WIDE_BOI;

    boolean hasTargetVillager;
    boolean bitmapNeedsToBeResetToIdle;
    boolean animationIsPaused;
    int targetVillagerX;
    int targetVillagerY;
    public boolean drawWithReducedOppacity;
    int targetVillagerI;
    int targetVillagerID;

    boolean mustBeDeletedSoon;

    Bitmap alternativeBitmap;
    Bitmap[] bigBuildingBitmaps;
    Bitmap[] bigBuildingBitmaps_animated;
    int breadTemp;
    private int cachedSafeAnimatedFrameCount;
    private Bitmap[] cachedSafeAnimationBitmaps;
    private int[] cachedSortedTowerRangeOffsets;
    private int[] cachedSortedTowerRangeSource;
    public boolean canBeCapturedByNearbyEnemies;
    public int currentFrame;
    private int currentFrameTemp;
    private int[] diffusePixels;
    public Bitmap[][] fullsplitBigmaps;
    GameView healthbarMembershipOwner;
    public boolean isAnimated;
    boolean needsToCreateMultipleProjectiles;
    int needsToCreateMultipleProjectiles_temp;
    int needsToDieSoon_temp;
    Bitmap preShakeBitmap;
    float preparedDrawTintB;
    float preparedDrawTintG;
    int preparedDrawTintHuePacked;
    float preparedDrawTintR;
    int preparedDrawTintStateVersion;
    private Bitmap rainImpactBitmap;
    float[] renderProceduralWindOffsetsWidthFrac;
    private float[] renderProceduralWindProfileCanopyProfiles;
    private float[] renderProceduralWindProfileFlexProfiles;
    private float[] renderProceduralWindProfileLagPhaseCoss;
    private float[] renderProceduralWindProfileLagPhaseSins;
    private float[] renderProceduralWindProfileRipplePhaseCoss;
    private float[] renderProceduralWindProfileRipplePhaseSins;
    float[] renderProceduralWindProfileRotationWeights;
    private float[] renderProceduralWindProfileWakePhaseCoss;
    private float[] renderProceduralWindProfileWakePhaseSins;
    Bitmap renderResolvedDrawBitmap;
    float renderResolvedDrawBitmapHalfWidth;
    int renderResolvedDrawBitmapHeight;
    int renderResolvedDrawBitmapIdentityHash;
    private boolean renderResolvedDrawBitmapIsStatic;
    int renderResolvedDrawBitmapWidth;
    TextureHint renderResolvedDrawTextureHint;
    Bitmap renderResolvedDrawTextureHintBitmap;
    int renderResolvedDrawTextureHintEpoch;
    float renderStaticDrawTintB;
    float renderStaticDrawTintG;
    int renderStaticDrawTintHuePacked;
    float renderStaticDrawTintR;
    int renderStaticDrawTintStateVersion;
    Bitmap renderUnderwaterCliffBaseBitmap;
    Bitmap renderUnderwaterCliffBitmap;
    int renderUnderwaterCliffBitmapIdentityHash;
    int resetToIdleTemp;
    private int resolvedDrawBitmapHeight;
    private int resolvedDrawBitmapIdentityHash;
    private int resolvedDrawBitmapWidth;
    private Bitmap resolvedDrawBitmapWithCachedDimensions;
    Building splitBuildingFinalFrontOverlayRoot;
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
    public GameInterface.Direction direction;
    private int stateResolvedDrawBitmapAmountOfFrames;
    private int stateResolvedDrawBitmapCurrentFrame;
    private int stateResolvedDrawBitmapAnimatedSplitFrame;
    private long renderResolvedDrawBitmapFrame;
    private long renderProceduralWindAngleSampleKey;
    private long renderProceduralWindOffsetsSampleKey;
    private int renderProceduralWindOffsetsStripCount;
    float renderProceduralWindSwayAngleDeg;
    private boolean renderProceduralWindHasMeaningfulOffsets;
    private int renderProceduralWindOffsetsCapacity;
    private int renderProceduralWindStripProfileCount;
    private int renderProceduralWindStripProfileRevision;
    private int renderProceduralWindOffsetsClearedStripCount;
    private int renderProceduralWindOffsetsClearedProfileRevision;
    private int proceduralWindProfileRevision;
    private int renderProceduralWindProfileActiveSampleCount;
    private int renderProceduralWindStripProfileCapacity;
    private int proceduralWindSwayAngleCacheTimeBits;
    private int proceduralWindSwayAngleCacheStrengthBits;
    private int proceduralWindSwayAngleCacheCoherenceBits;
    private int proceduralWindSwayAngleCacheWaveBits;
    private float proceduralWindSwayAngleCacheDeg;
    int renderSplitLightOwnerIndex;
    int renderSplitLightTopologyVersion;
    int renderTintSourcePos;
    int drawTintHueR;
    int drawTintHueG;
    int drawTintHueB;
    int drawTintHuePacked;
    public boolean mustPlayAnimation;
    public boolean hasMilk;
    public boolean hasFish;
    public boolean hasFlour;
    public boolean hasBread;
    public boolean hasPigReadyToHarvest;
    public boolean hasJustBeenFilledWithWheat;
    public boolean hasJustBeenFilledWithFlour;
    public boolean hasJustBeenFilledWithBread;
    public boolean farmIsReadyToBePlanted;
    public boolean farmIsReadyToGrow;
    public boolean farmIsReadyToBeHarvested;
    boolean workerFreeTileIsUnreachable;
    public int iOfWorker;
    public int fishRampPos;
    public boolean buildingsLightDoorIsOpen;
    public boolean competesWithTowerForBeingsOnIt;
    boolean isCurrentlyAnimated;
    public boolean doesBeingNeedToBeDrawnOnTopOfThisBuilding;
    boolean hasSortedBuildingAuxDraws;
    boolean hasSortedBuildingPostMainAuxDraws;
    boolean hasSortedBuildingWorkerMarker;
    boolean hasWorkerWarningMarker;
    boolean hasSortedBuildingAttachedLightSource;
    boolean hasSortedBuildingHighlight;
    boolean mayNeedSortedBuildingTransform;
    boolean hasSortedBuildingRenderFeatures;
    boolean drawsTowerFrontPartCached;
    boolean drawsWoodenSmallCastleFrontPartCached;
    int sortedBuildingRenderFlags;
    int sortedBuildingActiveTickRenderFlags;
    int sortedBuildingFrameConditionalFlags;
    byte glRenderFastPathKind;
    boolean staticRenderBitmapCacheReady;
    private boolean missingRuntimeVisualLogged;
    /**
     * Readers on other threads see a new array once the reference is replaced, but element writes
     * made after publication carry no such guarantee. A snapshot should therefore be swapped
     * whole, never edited in place.
     */
    volatile int[] beingsToBeDrawnOnTopSnapshot;
    volatile int[] associatedParticleIdsSnapshot;
    boolean isArmory_forSortlower;
    boolean isArmoryLightSource;
    boolean isTowerThatShoots;
    /**
     * Blank final, so whether a building always shows hit points is decided at construction and
     * never changes.
     */
    final boolean alwaysDrawHitpoints;
    int healthbar_heightAboveBeingsHead;
    boolean isHostileBuilding;
    int rain_randpos_x;
    int customRainLeftStartPos;
    int customRainOffsetX;
    int customRainOffsetY;
    int bigBuildingOffsetWas_X;
    int bigBuildingOffsetWas_Y;
    int lastUpdatedTimeOfDay;
    boolean hasReducedCRowSpanChance;
    boolean hasSplitBitmaps;
    boolean isSplitAnimated;
    boolean manuallyAdjustWhichBitmapToGetFrom_BigBuildingBitmaps_animated;
    boolean sortABitLower;
    boolean sortMediumLower;
    boolean sortAtinyBitLower;
    boolean sort_lower_woodencastle;
    boolean sortAtinyBitLower_nano;
    boolean sortAtinyBitLower_evenMoreLowerSlightly;
    boolean buildingIsOnCliff_sortBitLower;
    boolean sortAtinyBitHigher;
    boolean sortATeenyTinyBitHigher;
    boolean sortHigher;
    boolean sortALotHigher;
    boolean sortALotLower;
    boolean bigBuildingAnimationIsDisabled;
    public boolean isBarricade;
    boolean spikeTrapCanSearch;
    boolean spikeTrapIsDone;
    boolean spikeTrapGotTriggered;
    int timeUntilDeletion;
    /**
     * Both deletion bounds are blank finals and are set together when the building is constructed.
     */
    final int baseTimeUntilDeletion_lower;
    final int baseTimeUntilDeletion_upper;
    boolean deleteNow;
    boolean deletionIsBecauseWorkerDied;
    boolean beingsToBeDrawnAboveThisBuildingNeedToBeSorted;
    boolean isOnFire;
    int canBeIgnitedThisManyTimesUntilItGoesUpInFlames;
    public float bladeRotationAngle;
    float currentRotationSpeed;
    boolean cannotBeReachedByWorker;
    int gateWasOpenedThisOften;
    int closeDoorAgainTemp;
    boolean doorNeedsToCloseAgain;
    boolean doorNeedsToCloseNOW;
    boolean isInvincible;
    boolean isAlive;
    float damage_modifier_meele;
    float damage_modifier_ranged;
    float damage_modifier_fire;
    boolean needsToDiffuse;
    boolean needsToShake;
    int remainingShakes;
    /**
     * Blank final, so the shake speed cannot change while a shake is running.
     */
    final int shakeSpeed;
    int doneShakes;
    public float currentShakeAngle;
    public float currentShakeAbsAngle;
    /**
     * Only the reference is final. The array's elements can still be overwritten after
     * construction.
     */
    final float[] shakeArray;
    boolean isBigButDoesntHaveTileToLeft;
    boolean isWheatfarm;
    boolean isCliffRock;
    boolean isFishingStation;
    int drawOffsetY;
    int drawOffsetX;
    int drawOffsetX_base;
    int drawOffsetY_base;
    int figuredOutYSortOffset;
    int figuredOutYSortOffset_withYIncluded;
    int captureTextOffsetY;
    int healthbarOffset_x;
    int healthbarOffset_y;
    private int cachedSafeAnimationAmountOfFrames;
    public boolean handleLikeAnimated;
    int animationSpeed;
    /**
     * Blank final, assigned once per instance.
     */
    final int spinningRedCircleSpeed;
    int spinningRedCircleTemp;
    int spinningRedCircleTemp2;
    boolean normalAnimationMode;
    boolean dontDoRainImpacts;
    boolean logTrapIsFull;
    /**
     * Blank final, so each log dropper's drop count is fixed at construction.
     */
    final int dropsThisManyLogs;
    int logTrapRefill_temp;
    int logdropper_buildingSpecificoffset_x;
    int logdropper_buildingSpecificoffset_y;
    private int cachedLogDropperDrawOffsetX;
    private int cachedLogDropperDrawOffsetY;
    int needsToShootLaserTemp;
    boolean needsToShootLaser;
    int windyFlagOffsetX;
    int windyFlagOffsetY;
    int posOfFreeTile;
    boolean countDownToIdleIsDone;
    boolean needsToSpawnFall;
    /**
     * Blank final. The step counter for the spawn fall runs against this fixed total.
     */
    final int needsToSpawnFall_steps_total;
    int needsToSpawnFall_steps_temp;
    int cachedSpawnFallOffset;
    boolean needsToStartFalling_Soon;
    int needsToStartFalling_Soon_TICKS_REMAINING;
    boolean justFinishedSpawnFall;
    boolean hasFullyLanded;
    int spinningRedCircleOffset_Y;
    int spinningRedCircleOffset_X;
    boolean finishedDiffuse;
    boolean initializedDiffuseIsDone;
    boolean diffuseIsSoFarThatNoMoreParticlesShouldSpawn;
    int diffuseTemp;
    /**
     * Blank final, assigned once per instance in the constructor.
     */
    final int diffuseSpeed;
    int lastDiffuseAmount;
    private int cachedWidth;
    private int cachedHeight;
    private Bitmap cachedTarget;
    private int minStartOffset;
    private int maxStartOffset;
    boolean needsToDieSoon;

}
