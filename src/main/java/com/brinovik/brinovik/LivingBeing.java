package com.brinovik.brinovik;

import android.graphics.Bitmap;
import java.util.IdentityHashMap;
import java.util.List;

public class LivingBeing extends zaSuperClass implements Renderable {

	/**
	 * Static, so one camera offset pair is shared by every being rather than kept per instance.
	 */
	public static int cameradistanceX = 0;
	public static int cameradistanceY = 0;
	// Trim info of being bitmaps, keyed by bitmap identity and guarded by BEING_BITMAP_TRIM_INFO_LOCK.
	private static final Object BEING_BITMAP_TRIM_INFO_LOCK = new Object();
	/**
	 * Identity keying means two distinct Bitmap objects never share an entry, even when their
	 * pixels are equal. The field is volatile, so a replaced map is seen by all threads at once.
	 */
	private static volatile IdentityHashMap<Bitmap, BitmapTrimInfo> beingBitmapTrimInfoByBitmap = new IdentityHashMap<>();
	/**
	 * Starts at 1 while renderResolvedCurrentBitmapTextureHintEpoch starts at the int default 0. A
	 * new being therefore never matches the epoch and must resolve its texture hint at least once.
	 */
	private static volatile int beingBitmapTrimInfoEpoch = 1;

	/**
	 * Each instance is seeded from the low 32 bits of System.nanoTime(). The int cast drops the
	 * high bits, so the seed can be negative.
	 */
	final FastRand fastRand = new FastRand((int) System.nanoTime());

	int ticksToDieIn;
	public int shadowType = 0;
	public boolean isReallyGoodAtSmashingWalls=false;

	public boolean dontHandle=false;
	public boolean tryToTargetWallLikeLadderCarrier=false;
	public int healthBarSize=0;
	/**
	 * This and the other final instance fields below must be assigned exactly once in every
	 * constructor and cannot change afterwards. They are loseTargetAfterShotChance,
	 * hasTriedToLookForThisBeingButCouldntReach, patrolPoints, shootingSpeedRandomAddValue,
	 * wildlifeavoidancerange and dieUponFinishingAnimation.
	 */
	public final boolean thisBoatDiesIfEmpty;
	public boolean arrivalInFrontOfInnShouldTriggerEvent;
	public boolean arrivalInFrontOfCampfireShouldTriggerEvent;
	public boolean wantsToLeaveInnIfPossible;
	public final int loseTargetAfterShotChance;
	public int extraTimeSpentAtSiegeCampOfThisType;
	public int valueAsCastleDefender;

	public int lastGiantAttackWasTheBigOne_miss_counter;

	float moveThisFarPerLaunchTick_X;
	float moveThisFarPerLaunchTick_Y;
	zaInterface.Direction currentMovementDirection;
	zaInterface.Direction lastLaunchDirection;
	zaInterface.Direction posOfCampfireToWalkTo;

	public float rotationAccumulator;
	public float previousRotation;
	public float lastTraveledDistance_Z;
	public float lastTraveledDistance_X;
	public float lastTraveledDistance_Y;

	public boolean animationNeedsToBePlayed;

	public boolean hasLeftSiegeCampAlready;

	float prevZ;

	public zaInterface.ProjectileType typeOfProjectile;

	
	public boolean ignoreAsTileNeighbour;
	

	
	/**
	 * Parallel to troopPos_y: index i of both arrays gives one troop slot's offset, so slot 0 is
	 * (33, 5). Both arrays must keep the same length, here 6.
	 */
	static final int[] troopPos_x = {
			
			33,18,3,
			3,-13,-28,	
		
	};

	

	static final int[] troopPos_y = {
			5,12,20,	
			-11,-3,5,	
	};
	/**
	 * Nine slots, paired by index with troopPos_onWatchTower_y, so slot 8 is (-46, -7). Adding a
	 * slot means adding it to both arrays.
	 */
	static final int[] troopPos_onWatchTower_x = {
			29,13,-3,	
			7,-9,-25,
			
			-15,-30,-46	
	};

	static final int[] troopPos_onWatchTower_y = {
			-3,5,13,
			-13,-5,3,
			
			-23,-15,-7
	};
	

	/**
	 * Thirteen slots, paired by index with troopPos_onRoundtower_y, so slot 12 is (-30, -14). Both
	 * arrays must grow or shrink together.
	 */
	static final int[] troopPos_onRoundtower_x = {
			36,15,0,
			15,0,-15,
			0,-15,-36,
			30,30,-30,
			-30
	};

	static final int[] troopPos_onRoundtower_y = {
			0,8,18,
			-8,0,7,
			-18,-7,0,
			-16,16,14,
			-14
	};
	



	
	/**
	 * The wall, high tower and small boat tables from here on follow the same rule. Each _x array
	 * pairs index by index with its _y array of equal length, three slots each.
	 */
	static final int[] troopPos_onwall_leftToRight_x = {
			-20,0,20
	};
	static final int[] troopPos_onwall_leftToRight_y = {
			-3,8,18,
	};
	static final int[] troopPos_onwall_upToDown_x = {
			20,0,-20
	};
	static final int[] troopPos_onwall_upToDown_y = {
			-5,5,15
	};
	
	static final int[] troopPos_onwall_vertical_x = {
            0,0,0
    };
	static final int[] troopPos_onwall_vertical_y = {
            5,-10,-25
	};

	static final int[] troopPos_onwall_vertical_right_x = {
			0,0,0
	};
	static final int[] troopPos_onwall_vertical_right_y = {
			5,-10,-25
	};

	static final int[] troopPos_onwall_vertical_left_x = {
			0,-5, -20
	};
	static final int[] troopPos_onwall_vertical_left_y = {
			25,10,0
	};

	static final int[] troopPos_onwall_vertical_up_x = {
			0,0,13
	};
	static final int[] troopPos_onwall_vertical_up_y = {
			24,9,-3
	};

	static final int[] troopPos_onwall_vertical_down_x = {
			0,0,0
	};
	static final int[] troopPos_onwall_vertical_down_y = {
			5,-10,-25
	};

	static final int[] troopPos_onwall_diagonal_x = {
			-44,0,44
	};
	static final int[] troopPos_onwall_diagonal_y = {
			13,13,13,
	};
	static final int[] troopPos_onwall_diagonal_right_x = {
			-20,0,20
	};
	static final int[] troopPos_onwall_diagonal_right_y = {
			13,13,13
	};
	static final int[] troopPos_onwall_diagonal_left_x = {
			-20,0,20
	};
	static final int[] troopPos_onwall_diagonal_left_y = {
			-2,8,13
	};
	static final int[] troopPos_onwall_diagonal_up_x = {
			-20,0,20
	};
	static final int[] troopPos_onwall_diagonal_up_y = {
			13,5,-5
	};
	static final int[] troopPos_onwall_diagonal_down_x = {
			-20,0,20
	};
	static final int[] troopPos_onwall_diagonal_down_y = {
			13,13,13
	};

	
	static final int[] troopPos_onhightower_x = {
			-9,9,0
	};
	static final int[] troopPos_onhightower_y = {
			0,0, 6
	};

	static final int[] troopPos_vikingboat_x = {
			0,-15,15
	};
	static final int[] troopPos_vikingboat_y = {
			-17,-25,-10
	};
	static final int[] troopPos_vikingboat_up_x = {
			27,12,42
	};
	static final int[] troopPos_vikingboat_up_y = {
			-16,-9,-24
	};
	static final int[] troopPos_vikingboat_right_x = {
			28,13,43
	};
	static final int[] troopPos_vikingboat_right_y = {
			-7,-15,0
	};
	static final int[] troopPos_vikingboat_down_x = {
			6,-9,21
	};
	static final int[] troopPos_vikingboat_down_y = {
			-7,0,-15
	};
	/**
	 * Six slots for the big boat, paired by index with troopPos_vikingboat_big_y, so slot 0 is
	 * (80, 46). The directional big boat variants below also hold six slots each.
	 */
	static final int[] troopPos_vikingboat_big_x = {
			80,95,65,110,50,125
	};
	static final int[] troopPos_vikingboat_big_y = {
			46,54, 39,61,31,69
	};
	
	static final int[] troopPos_vikingboat_big_right_x = {
		59,74, 44,89,29,104
	};
	static final int[] troopPos_vikingboat_big_right_y = {
		37,45, 30,52,22,60
	};

	static final int[] troopPos_vikingboat_big_down_x = {
		123,108, 138,93,153,78
	};
	static final int[] troopPos_vikingboat_big_down_y = {
		38,46, 31,53,23,61
	};

	static final int[] troopPos_vikingboat_big_up_x = {
		99,84, 114,69,129,54
	};
	static final int[] troopPos_vikingboat_big_up_y = {
		44,52, 37,59,29,67
	};
	
	int shootingTargetpos;
	int shootingTargetX;
	int shootingTargetY;
	int shootingTemp;
	
	public Bitmap[] attackBmps;
	public Bitmap[] attackBmps_alternate;
	public Bitmap[] attackBmps_away;
	public Bitmap[] attackBmps_alternate_away;
	public Bitmap[] attackBmps_away_cargo;
	public Bitmap[] attackBmps_cargo;
	public Bitmap[] idleBmps;
	public Bitmap[] idleBmps_alternate;
	public Bitmap[] idleBmps_away;
	public Bitmap[] idleBmps_alternate_away;
	public Bitmap[] walkBmps;
	public Bitmap[] walkBmps_away;
	public Bitmap[] walkBmps_CARGO;
	public Bitmap[] walkBmps_CARGO_secondarycargotype;
	public Bitmap[] walkBmps_CARGO_thirdcargotype;
	public Bitmap[] walkBmps_away_CARGO;
	public Bitmap[] walkBmps_away_CARGO_secondarycargotype;
	public Bitmap[] walkBmps_away_CARGO_thirdcargotype;
	
	public Bitmap[] deathBmps;
	public Bitmap[] deathBmps_away;
	public Bitmap[] sleepBitmaps;
	public Bitmap[] wakeupBitmaps;
	public Bitmap[] wakeupBitmaps_away;
	unitState lastLoopedAnimationType ;
	unitState stateWasLastChangedTo;
	
	
	boolean needsToBeGivenANewPath;
	boolean isWarrior;
	
	boolean dieUponReachingTarget;
	boolean dontCreateCorpseWhenDieingUponReachingTarget;
	boolean needsToStartAttackingWallOnceItIsAtCheckpoint;
	boolean isCurrentlyAttackingItsBuilding;
	boolean isWalkingOutOfCastle;
	boolean needsToprepareToShootAtNextPossibleTime;
	boolean isOnFinalStepsToCampfire;
	boolean isAllowedToTryToReachPointAgainBecausetMapChanged;
	boolean needsToTryToReachTargetAgainOncetMapChanged;
	boolean hasThisBeingMovedSinceItWasConsideredAUnreachableTarget;
	/**
	 * Only the reference is final; the set's contents can still be added to or cleared.
	 */
	public final IntHashSet hasTriedToLookForThisBeingButCouldntReach;

	private boolean tileArrivalEnemySearchPending = false;
	
	int timer;
	
	int moveTemp0;
	int moveTemp1;
	int moveTemp2;
	
	int moveTemp3;
	int moveTemp4;
	int moveTemp5;
	int moveTemp6;
	int moveTemp7;

	
	int walkInThisManyTicksTemp;
	/**
	 * Volatile makes each single write visible to other threads at once. A read followed by a
	 * dependent write is still not atomic.
	 */
	volatile int targetBuildingToDestroyI;
	
	
	public int bringsCarriageToThisLord;
	
	
	public boolean isOnWayToCheckpointWithinTile;
	public int targetCol_ForOverwritePath;
	public int targetRow_ForOverwritePath;
	public int targetPos_ForOverwritePath;
	List<Node>  pathNeedsToBeOverwritten_path;
	
	public boolean setCorpseTimeToZero;
	
	public boolean hasRecentlyFailedToReachABuilding;
	public int workerWarningTextResId;
	public boolean isOneThatBringsGoodsToArmory;
	public boolean isOneThatBringsGoodsGranary;
	public boolean canBeSmashedByBuilding;
	
	int castleAttackStationaryTicks;
	boolean isKingsHorseGoingToKing;
	int kingsHorseTargetKingRandomID;
	int kingsHorseTargetKingPlaceInArray;
	int kingsHorseRetargetCooldown;
	int kingsHorseLastKnownKingPos;
	int kingsHorseLastTargetPos;
	
	
	boolean isAsleepAtSpawn;
	
	public List<Node> path;
	public boolean pathHadObstacles;
	int enemyKingRangedDamageSinceLastAggro;
	boolean enemyKingShouldAggroDistantAttackers;

	boolean drawShadowOfThisBeing;
	
	boolean launchable;
	
	boolean isKing;
	boolean isEnemyKing;
	boolean isEnemyKing_viaWizardCastleInvisibleBeing;

	public zaInterface.BuildingType typeOfWorkplace;
	int actualWorkplacePos;
			
	boolean isWalkingOutOfbarracks;
	boolean woodcutterWillNowAttemptToGoToStorage;

	int currentBitmaplength;
	
	int stepsWithinTemp;

	int currentShadowOffsetX;
	int currentShadowOffsetY;
	
	
	boolean doesPatrol;
	/**
	 * Only the array reference is final; its entries can still be overwritten.
	 */
	public final int[] patrolPoints;
	public int searchForTreeTemp;
	int belongsToLordWithThisID;
	int innCarriageResourceLevel;
	int defensePatrolSquadInt;
	int wasSpawnedByThisSpawnPoint;
	public float drawScale;
    public float shadowScale;

	public zaInterface.fractionColor fractionColor;
	public int sortlower_value;
	public boolean wasSpawnedAsCastleDefender;
	public boolean wasSpawnedAsCastlePatrolUnit;
	public boolean dontDropBelowHalfHP;
	public boolean dontDropBelowLowHP;

	public boolean dieForSure_dontLikeFallOffHorse;

	public boolean isInvertedGiant;
	public boolean isWtfBigGiant;
	boolean hasUlfhednarKingRedWolfColorScheme;

	public String carriageGoods;
	public int carriageGoods_amount;

	/**
	 * The width, height, identity hash and trim info below describe only this bitmap object. Once
	 * the current bitmap is a different object they are stale and must be refilled together.
	 */
	private Bitmap currentBitmapWithCachedDimensions;
	private int currentBitmapWidth;
	private int currentBitmapHeight;
	private int currentBitmapIdentityHash;
	private BitmapTrimInfo currentBitmapTrimInfo;
	private BitmapTextureHint renderResolvedCurrentBitmapTextureHint;
	/**
	 * A resolved hint counts as current only while this equals beingBitmapTrimInfoEpoch. The value
	 * 0 on construction forces the first resolve.
	 */
	private int renderResolvedCurrentBitmapTextureHintEpoch;
	
	int customCastleAttackTargetPos;
	int autoAttackAfterRestingAtTileTime;


	boolean expectsSiegeCampToBeBuiltAtCustomTargetPos;
	
	
	public boolean lumberjackNoReachableTreesWarningLatched;
	public boolean couldnotreachwildlife;

	private int launchTickIndex;
	private float ballisticFlightTime;
	private float ballistic_g_perTick;
	private float ballistic_v0z_perTick;
	int angleForLaunch;
	int launchLandingZ;
	int launchStartX;
	int launchStartY;
	int launchStartZ;
	int launchTargetTile;
	int launchTargetX;
	int launchTargetY;
	float launch_traveledFloatDistance_x;
	float launch_traveledFloatDistance_y;
	float launch_traveledFloatDistance_z;
	int stepsPerLaunch;
	int stepsPerLaunchTemp;
	int fall_Z_speed;

	public int AnimationTemp;
	public int AnimationTemp2;
	int applePickingPasses;
	public int checkPointTemp;
	boolean hasCapturedPathFormationOffset;
	GameView healthbarMembershipOwner;
	public boolean isBossMob;
	public boolean isCarriageTargetingGateAsFallback;
	public boolean isRedWolf;
	int originalCol;
	int originalPos;
	int originalRow;
	float pathFormationFunnelAppliedX;
	float pathFormationFunnelAppliedY;
	float pathFormationOffsetX;
	float pathFormationOffsetY;
	int precomputed_Y_add_FootPointY;
	int precomputed_Y_add_centerMinusZ;
	int precomputed_x_add_for_FootPointX;
	int precomputed_x_add_for_centerX;
	int purelyDrawOffset_X;
	int purelyDrawOffset_Y;
	int randomIDOfThisBeing;
	public boolean sortSuperLower;
	float woodcutterLastProgressX;
	float woodcutterLastProgressY;

	int healthbar_heightAboveBeingsHead;
	boolean isHighlighted;
	int hasStoodStillThisLong;
	boolean hasWoodcutterProgressSample;
	int woodcutterLastProgressPos;
	int belongsToThisSiegeWave;
	int timeBetweenWanderingLower;
	boolean shouldWanderAroundSpawnPoint;
	int timeBetweenWanderingUpper;
	public int shootingSpeed;
	public final int shootingSpeedRandomAddValue;
	public boolean isChasingRangedUnitLikeBanditspearman;
	public boolean shouldWalkIntoSpearThrowRangeOfAggroTarget;
	public boolean isRanged;
	public boolean hasNotRecenteredAfterTroopPointMove;
	public int isOnThisTroopPoint;
	public int isCurrentlyInThisChunk;
	int timeSpentInRestingBeforeResumingCastleAttack;
	int timeSpentInRestingBeforeResumingCastleAttack_speed;
	public boolean wasUnableToMoveToOtherTileForTroop;
	public int frameAtWhichAttackAnimationSpeedsUp;
	public int frameAtWhichSoundIsPlayedInAttackAnimation_stomp;
	public int frameAtWhichSoundIsPlayedInAttackAnimation;
	public int frameAtWhichSoundIsPlayedInAttackAnimation2;
	public int frameAtWhichSoundIsPlayedInAttackAnimation3;
	public int frameAtWhichSoundIsPlayedInAttackAnimation4;
	public int frameAtWhichSoundIsPlayedInAttackAnimation5;
	public int frameAtWhichTrebuchetRockBeginMoveSoundIsPlayedInAttackAnimation;
	public int frameAtWhichTrebuchetWooshSoundIsPlayedInAttackAnimation;
	boolean hasJustCompletedTheFrameInWhichAttackDamageIsDealt;
	private boolean currentAttackDamageIsArmed;
	private int currentAttackDamageTargetId;
	private int pendingAttackDamageTargetId;
	boolean hasJustCompletedTheFrameInWhichSoundIsPlayed;
	boolean hasJustCompletedTheFrameInWhichTrebuchetRockBeginMoveSoundIsPlayed;
	boolean hasJustCompletedTheFrameInWhichTrebuchetWooshSoundIsPlayed;
	boolean onlySometimesPlaysItsAttacksound;
	public int chanceToPlayAttackSound;
	boolean isInvincible;
	boolean failedLastAttackSoundAttempt;
	boolean needsChunkBelongingUpdated;
	int frameAtWhichToShoot;
	int shadowOffsetX_flipped;
	int shadowOffsetY_flipped;
	boolean canBeingLookForEnemy;
	boolean hasPlayerMoveOrder;
	boolean hasPlayerAttackMoveOrder;
	int playerAttackMoveDestination;
	int playerAttackMovePreferredTargetId;
	int playerAttackMovePreferredTargetIndex;
	int playerAttackMoveBlockedPathRetryTicks;
	int playerAttackMoveLastOpeningDelayTargetId;
	boolean isWanderingWildlife;
	boolean isFleeingNaturalThreat;
	int naturalThreatAwarenessDelay;
	float moveSpeedBeforeNaturalFlee;
	boolean isPanickingOnPlacedTower;
	int towerPanicWaypoint;
	int towerPanicWaypointsRemaining;
	float moveSpeedBeforeTowerPanic;
	final boolean dieUponFinishingAnimation;
	boolean willStopWalkingToATargetToChaseAnEnemy;
	int tempToWaitToWanderAgain;
	int pigFarmSourcePos;
	int catapultTargetBuilding;
	int amountOfProjectilesPerShot;
	int waitToDumpLogTimer;
	boolean isOfAWanderingSpecies;
	boolean isAlive;
	boolean isOutOfMineAgain;
	boolean needsToGetHops;
	int targetTree;
	int targetTreePos;
	int pathRandomness;
	boolean disableAStarPathRandomness;
	boolean isDoingAWorkingAnimation;
	boolean dontDrawThisBeing;
	boolean isEnteringWoodenSmallCastle;
	private int buildingTransitionHiddenFlags;
	int woodenSmallCastleEntryBuildingI;
	int woodenSmallCastleEntryTicks;
	boolean isExitingWoodenSmallCastle;
	boolean woodenSmallCastleExitCentering;
	int woodenSmallCastleExitBuildingI;
	int woodenSmallCastleExitTicks;
	int woodenSmallCastleExitCenteringTicks;
	boolean isEnteringTowerVisual;
	int towerEntryBuildingI;
	int towerEntryTicks;
	boolean towerEntryPassThrough;
	int towerEntryPassThroughLandingPos;
	boolean isExitingTowerVisual;
	boolean towerExitCentering;
	int towerExitBuildingI;
	int towerExitLandingPos;
	int towerExitTicks;
	int towerExitCenteringTicks;
	boolean neverEverEverDraw;
	boolean dontCreateCorpse;
	boolean suppressKingDeathConsequences;
	public boolean istowerhitpointbeing;
	public boolean isSelectable;
	public boolean couldnotreachatree;
	public boolean isPeasant;
	public boolean needsToWaitForSawMillToFinish;
	public boolean mayPlaySound;
	public boolean isOnWayToCheckpoint;
	public boolean isCurrentlyFishing;
	public boolean ignoreBlocks;
	boolean isInAttackCastleMode;
	int isInAttackCastleMode_target_color;
	int isInAttackCastleMode_target_lord_id;
	public boolean alwaysSort;
	public boolean alwaysDrawWarnArrow;
	public boolean needsToBringGoodsToGranary;
	public boolean needsToBringGoodsToStorage;
	public boolean needsToBringGoodsToArmory;
	public int spawnRenderDelayTicks;
	public boolean isOnWayToGranary;
	public boolean isOnWayToArmory;
	public boolean isOnWayToStorage;
	public boolean isOnWayInToStorage;
	public boolean isOnWayInToGranary;
	public boolean isOnWayInToArmory;
	public boolean hasArrivedAtGranary;
	public boolean hasArrivedAtStorage;
	public boolean hasArrivedAtArmory;
	public boolean isInWorkplace;
	public boolean selectedState;
	public int ticksSinceLastSelected;
	public String cargo;
	public boolean stoppingNextToWallTriggersLadderDeployment;
	public boolean carriesSecondaryCargo;
	public boolean carriesThirdCargo;
	public int scaresGatesThisMuch;
	public final int wildlifeavoidancerange;
	public boolean isAtWorkplace;
	public boolean isAtWorkplace_animationpos;
	public boolean isWalkingToWorkplace;
	public boolean mirroredDirection;
	public boolean isInBoat;
	public boolean needsToExitBoat;
	public int iOfBoat;
}
