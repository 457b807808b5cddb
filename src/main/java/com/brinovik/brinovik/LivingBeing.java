package com.brinovik.brinovik;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import checks.ArgChecks;

/**
 * One object per unit, animal, boat or tower hit-point proxy. The constructor fills every default,
 * then overrides per UnitType, then resolves the fallbacks that depend on the final per-type
 * values. Any UnitType without a case in the main switch throws.
 */
public class LivingBeing extends zaSuperClass implements Targetable {

	/**
	 * Static, so one camera offset pair is shared by every being rather than kept per instance.
	 */
	public static int cameradistanceX = 0;
	/**
	 * Static, so one camera offset is shared by every LivingBeing. getDrawY adds it to each unit's
	 * own position.
	 */
	public static int cameradistanceY = 0;
	// Trim info of being bitmaps, keyed by bitmap identity and guarded by BEING_BITMAP_TRIM_INFO_LOCK.
	// Original size and crop of every trimmed bitmap; replaced as a whole copy under the lock.
	private static final Object BEING_BITMAP_TRIM_INFO_LOCK = new Object();
	/**
	 * Identity keying means two distinct Bitmap objects never share an entry, even when their
	 * pixels are equal. The field is volatile, so a replaced map is seen by all threads at once.
	 */
	/**
	 * The map is copy-on-write. Readers call get on the current snapshot without the lock, so
	 * writers must never mutate a published map, only swap in a new one. It is identity-keyed, so
	 * only the exact Bitmap instance finds its entry.
	 */
	private static volatile IdentityHashMap<Bitmap, BitmapTrimInfo> beingBitmapTrimInfoByBitmap = new IdentityHashMap<>();
	/**
	 * Starts at 1 while renderResolvedCurrentBitmapTextureHintEpoch starts at the int default 0. A
	 * new being therefore never matches the epoch and must resolve its texture hint at least once.
	 */
	/**
	 * Incremented on every swap of the map, so a changed value means trim info may differ from an
	 * earlier read.
	 */
	private static volatile int beingBitmapTrimInfoEpoch = 1;

	/**
	 * Each instance is seeded from the low 32 bits of System.nanoTime(). The int cast drops the
	 * high bits, so the seed can be negative.
	 */
	/**
	 * Declared above every field whose initializer draws from it, because Java runs field
	 * initializers in textual order. Moving it lower would leave it null for those draws. The seed
	 * is the low 32 bits of System.nanoTime().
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
    public final boolean thisBoatDiesIfEmpty = true;
	public boolean arrivalInFrontOfInnShouldTriggerEvent;
	public boolean arrivalInFrontOfCampfireShouldTriggerEvent;
	public boolean wantsToLeaveInnIfPossible;
    public final int loseTargetAfterShotChance = 10;
    public int extraTimeSpentAtSiegeCampOfThisType = 250;
    public int valueAsCastleDefender = 1;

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
	/**
	 * Every troopPos table holds pixel offsets from the tile centre. Each case below adds 64 and
	 * 32, the same point the "center" case sets directly, so troopPos0 gives (33 + 64, 5 + 32) =
	 * (97, 37). Each _x array pairs by index with its _y array, so both must keep the same length.
	 * The case labels index them with fixed numbers, so shrinking a table makes the matching case
	 * throw ArrayIndexOutOfBoundsException.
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
	/**
	 * There are nine entries, matched by the cases troopPos_watchTower_0 to troopPos_watchTower_8.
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
	/**
	 * There are thirteen entries, matched one to one by the cases troopPos_roundtower_0 to
	 * troopPos_roundtower_12.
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
	
	/**
	 * The vertical, vertical_right and vertical_down tables hold equal values but are separate
	 * arrays, so editing one slot set does not move the others. The same holds for diagonal_right
	 * and diagonal_down.
	 */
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
	
	/**
	 * Either array may stay null after loadBitmaps(). The constructor checks both before reading
	 * their length.
	 */
	/**
	 * Frame arrays, one per animation; the _away arrays are for the away-facing direction. Some
	 * cases make two fields point at the same array object (case 13 and case 34), so writing into
	 * one of them changes the other.
	 */
	/**
	 * Cases 43 and 44 never assign the attack arrays.
	 */
	public Bitmap[] attackBmps;
	public Bitmap[] attackBmps_alternate;
	public Bitmap[] attackBmps_away;
	public Bitmap[] attackBmps_alternate_away;
	public Bitmap[] attackBmps_away_cargo;
	public Bitmap[] attackBmps_cargo;
	public Bitmap[] idleBmps;
	/**
	 * Filled in loadBitmaps only for PRIEST_brujo.
	 */
	public Bitmap[] idleBmps_alternate;
	public Bitmap[] idleBmps_away;
	public Bitmap[] idleBmps_alternate_away;
	/**
	 * After loadBitmapsForType runs a matching case, the eight walk, idle, death and attack arrays
	 * are non-null. Their lengths range from 1 to 26 depending on the case.
	 */
	/**
	 * loadBitmaps3 fills the cargo arrays only for cases 63, 67 and 61, and the third cargo type
	 * only for case 61.
	 */
	public Bitmap[] walkBmps;
	public Bitmap[] walkBmps_away;
	// walkbmps WITH cargo
	/**
	 * Only cases 70, 59, 62, 56, 55, 54, 52, 53, 58, 72, 71 and 57 assign the cargo pair, and no
	 * case clears it. After a reload for another type, the earlier cargo frames stay in place.
	 */
	public Bitmap[] walkBmps_CARGO;
	public Bitmap[] walkBmps_CARGO_secondarycargotype;
	public Bitmap[] walkBmps_CARGO_thirdcargotype;
	// walkbmps_away WITH cargo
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
	//attacks & units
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
	/**
	 * Volatile so a write from one thread is seen by the next read on another; -1 means no
	 * building.
	 */
	/**
	 * -1 means no building target. catapultTargetBuilding and attackThisBuildingPosOnceAtTarget
	 * use the same sentinel.
	 */
	/**
	 * volatile, so a value written on one thread is seen by other threads; -1 means no building
	 * target.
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
    int kingsHorseTargetKingRandomID = -1;
    int kingsHorseTargetKingPlaceInArray = -1;
	int kingsHorseRetargetCooldown;
    int kingsHorseLastKnownKingPos = -1;
    int kingsHorseLastTargetPos = -1;

	boolean isAsleepAtSpawn;
	
	// Path to walk
	public List<Node> path;
	public boolean pathHadObstacles;
	int enemyKingRangedDamageSinceLastAggro;
	boolean enemyKingShouldAggroDistantAttackers;

    boolean drawShadowOfThisBeing = true;
	
    boolean launchable = true;
	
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
    public final int[] patrolPoints = new int[2];
	public int searchForTreeTemp;
    int belongsToLordWithThisID = -1;
    int innCarriageResourceLevel = -1;
    int defensePatrolSquadInt = -1;
    int wasSpawnedByThisSpawnPoint = -1;
    public float drawScale = 1.0f;
    public float shadowScale = 1.0f;

    public zaInterface.fractionColor fractionColor = zaInterface.fractionColor.RED;
    public int sortlower_value = 4;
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
	private TextureHint renderResolvedCurrentBitmapTextureHint;
	/**
	 * A resolved hint counts as current only while this equals beingBitmapTrimInfoEpoch. The value
	 * 0 on construction forces the first resolve.
	 */
	private int renderResolvedCurrentBitmapTextureHintEpoch;
	
    int customCastleAttackTargetPos = -1;
    /** Set once a march has reached its invincible goal (the castle): from then on it marches on the nearest enemy. */
    boolean hasReachedInvincibleMarchGoal;
    int autoAttackAfterRestingAtTileTime = -1;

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

    int healthbar_heightAboveBeingsHead = 4;
	boolean isHighlighted;
	int hasStoodStillThisLong;
	boolean hasWoodcutterProgressSample;
    int woodcutterLastProgressPos = -1;
    int belongsToThisSiegeWave = -1;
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
	public boolean isChasingRangedUnitLikeBanditspearman;
	public boolean shouldWalkIntoSpearThrowRangeOfAggroTarget;
	public boolean isRanged;
	//membervars
	public boolean hasNotRecenteredAfterTroopPointMove;
    public int isOnThisTroopPoint = -1;
    public int isCurrentlyInThisChunk = -1;
    /**
     * Drawn at field initialization, before any per-type code runs, so every type starts with a
     * value from nextIntInRange(15, 20).
     */
    int timeSpentInRestingBeforeResumingCastleAttack = fastRand.nextIntInRange(15, 20);
    int timeSpentInRestingBeforeResumingCastleAttack_speed = 40;
	public boolean wasUnableToMoveToOtherTileForTroop;
    // Frame after which the attack animation plays faster
    public int frameAtWhichAttackAnimationSpeedsUp = -1;
    public int frameAtWhichSoundIsPlayedInAttackAnimation_stomp = 1;
    public int frameAtWhichSoundIsPlayedInAttackAnimation = 1;
    public int frameAtWhichSoundIsPlayedInAttackAnimation2 = -1;
    public int frameAtWhichSoundIsPlayedInAttackAnimation3 = -1;
    public int frameAtWhichSoundIsPlayedInAttackAnimation4 = -1;
    public int frameAtWhichSoundIsPlayedInAttackAnimation5 = -1;
    public int frameAtWhichTrebuchetRockBeginMoveSoundIsPlayedInAttackAnimation = -1;
    public int frameAtWhichTrebuchetWooshSoundIsPlayedInAttackAnimation = -1;
	boolean hasJustCompletedTheFrameInWhichAttackDamageIsDealt;
	private boolean currentAttackDamageIsArmed;
    private int currentAttackDamageTargetId = -1;
    private int pendingAttackDamageTargetId = -1;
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
	/**
	 * -1 means no catapult building target; setTargetVillager resets it to that value.
	 */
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
	/**
	 * Bit set changed through setBuildingTransitionHiddenFlag; each bit is one flag.
	 */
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

	// Set in the constructor, in the order it first assigns them.
	public int iOfBoatRandomID;
	public boolean isWakeSource;
	public int vikingBoatTravelBobTick;
	public long vikingBoatTravelBobRenderFrame;
	public float vikingBoatTravelBobRenderOffsetY;
	public boolean untargetableByWarriors;
	public boolean boatNeedsToUnloadCargo;
	public boolean boatHasEmptied;
	public int boatNeedsToUnloadCargo_Temp;
	public int boatNeedsToUnloadCargo_Speed;
	public int boatNeedsToUnloadCargo_unloadedThisManyCargoSoFar;
	public boolean canLookForTargetRightAwayAgainNextTime;
	public boolean canShootFireArrow;
	public int allowDamageSoundTemp;
	public int mountedHiddenFootKingHitPoints;
	public int mountedHiddenFootKingHitPointsAtSpawn;
	public boolean isLightSource;
	public int correspondingLightSource;
	public boolean adjustCheckpointTempWithNextDelivery;
	public int maxTroopPoint;
	public int remainingAmmunition;
	public boolean hasInfiniteAmmo;
	public boolean isEnemyLordCastleDefender;
	public boolean isFlyingSpecies;
	public boolean canGoOnWalls;
	public boolean isSiegeType;
	public int projectileYOffsetStart;
	public float movespeed_spearman;
	public float movespeed_archer;
	public float movespeed_crossbowman;
	public float movespeed_knight;
	public float movespeed_knightonhorse;
	public float movespeed_king;
	public float movespeed_carriage;
	public float movespeed_lich;
	public float movespeed_vikingboat;
	public float movespeed_bigboat;
	public float movespeed_ladderman;
	public float movespeed_undeadhand;
	public float movespeed_ulfhednar;
	public float movespeed_maceman;
	public float movespeed_armedvillager;
	public float movespeed_chicken;
	public float movespeed_bunny;
	public float movespeed_wolf;
	public float movespeed_wolf_red;
	public float movespeed_boar;
	public float movespeed_mammoth;
	public float movespeed_mantlet;
	public float movespeed_ballista;
	public float movespeed_catapult;
	public float movespeed_trebuchet;
	public float movespeed_batteringram;
	public float movespeed_hunter;
	public boolean hasCustomShadowScale;
	public boolean dontDrawHealthbar;
	public boolean alwaysDrawHitpoints;
	public List<zaInterface.UnitType> unitsToSpawnInSiegeCamp;
	public float launchDamageMultiplier;
	public boolean diedOfWater;
	public boolean tryToStayNearAllyLikeMantlet;
	public boolean dontTakeLaunchDamageNextTime;
	public boolean slowlyDie;
	public int beingLightSourceSpeed;
	public int beingLightSourceTemp;
	public int beingCurrentLightSourceValue;
	public int beingCurrentLightSourceValue_MAXVALUE;
	public boolean beingLightSourceCountingUp;
	public int chanceToIgnoreTilesWithIncreasedCost;
	public boolean isWorking;
	public boolean isbatteringRam;
	public boolean isRangedUnitCapableOfDestroyingBuildings;
	public zaInterface.SoundType damageSoundString;
	public zaInterface.SoundType deathSoundString;
	public int posWhereBeingArrivesAfterLeavingbarracks;
	public int posWhereBeingArrivesAfterLeavingbarracksTEMP;
	public int timeUntilWalkingToWorkplace;
	public int walkToWorkplaceTemp;
	public boolean shieldsNearbyAlliesFromProjectiles;
	public int fireArrowTargetTile;
	public boolean isGreatWallSmasher;
	public int lichSpecialModeMaxShots_BASE;
	public zaInterface.SoundType idleSoundString;
	public boolean hasIdleTauntAnimation;
	public int idleTauntChance;
	public int hunterLookSpeed;
	public int hunterLookSpeedTemp;
	public boolean hunterCanLookForWildlifeNow;
	public int beingCastleDefenseCheckAgainSpeed;
	public int beingCastleDefenseCheckAgain_temp;
	public int targetWildlifeI;
	public int targetWildlifeI_string_Id;
	public Bitmap beingBitmap;
	public Bitmap emptyBitmap;
	public boolean hasInitiallyReachedWorkplace;
	public int spawnPosition;
	public List<Integer> woodCutterIgnoresTheseTreesBecauseCannotReach;
	public List<Integer> ignoreTheseWildAnimalsBecauseCantReach;
	public List<LivingBeing> beingsContainedInThisBoat;
	public boolean cannotAttackBuildings;
	public boolean isWearingMetalArmor;
	public boolean canMixInToTroopPoint;
	public boolean isBear;
	public float prevX;
	public float prevY;

    public LivingBeing(int xOfCurrentTile, int yOfCurrentTile,
                       Resources res, int placeInArray,
                       Bitmap beingBitmap, int x, int y, int elevation, zaInterface.UnitType type, int currentRow,
                       int currentCol, boolean hostility, Bitmap[] allLivingBeingBitmaps, zaInterface.Direction direction,
                       int r, int[][] rangeCircles) {
        // zaSuperClass receives y moved down by the bitmap's original height. this.x and this.y are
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
        typeOfProjectile = zaInterface.ProjectileType.PROJECTILE_ARROW;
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
        damageSoundString = zaInterface.SoundType.BEING_DAMAGED;
        deathSoundString = zaInterface.SoundType.BEING_KILLED;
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
        idleSoundString = zaInterface.SoundType.HOWL;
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
        if (isSiegeEngine(type)) {
            isSiegeType = true;
        }
        this.xOfCurrentTile = xOfCurrentTile;
        this.yOfCurrentTile = yOfCurrentTile;

        this.beingBitmap = beingBitmap;
        this.allLivingBeingBitmaps = allLivingBeingBitmaps;
        // The big boat frames are loaded into the shared bitmap array on first need. Only slot
        // 1380 is tested, so the nine slots written here are treated as loaded or missing
        // together. Every later big boat reuses them.
        if ((type == zaInterface.UnitType.bigBoat || type == zaInterface.UnitType.bigBoat_empty) && allLivingBeingBitmaps[1380] == null) {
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
        if (type == zaInterface.UnitType.peasant
                || type == zaInterface.UnitType.pig
                || type == zaInterface.UnitType.chicken
                || type == zaInterface.UnitType.deer
                || type == zaInterface.UnitType.bigBoat

                || type == zaInterface.UnitType.bigBoat_empty
                || type == zaInterface.UnitType.vikingboat_big
                || type == zaInterface.UnitType.vikingboat
                || type == zaInterface.UnitType.towerhitpointbeing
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
                typeOfProjectile = zaInterface.ProjectileType.PROJECTILE_SPEAR;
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
                typeOfProjectile = zaInterface.ProjectileType.PROJECTILE_BOLT;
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
                typeOfProjectile = zaInterface.ProjectileType.PROJECTILE_FLAME;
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
                damageSoundString = zaInterface.SoundType.MANTLET_HIT;
                deathSoundString = zaInterface.SoundType.MANTLET_KILLED;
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
                typeOfProjectile = zaInterface.ProjectileType.PROJECTILE_ROCK;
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
                typeOfProjectile = zaInterface.ProjectileType.PROJECTILE_BALLISTABOLT;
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
                typeOfProjectile = zaInterface.ProjectileType.PROJECTILE_BIGROCK;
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
                fractionColor = zaInterface.fractionColor.WILDLIFECOLOR_PEACEFUL;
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
                fractionColor = zaInterface.fractionColor.WILDLIFECOLOR_AGGRESSIVE;
                teamInt = 555333;
                damageSoundString = zaInterface.SoundType.MAMMOTH_HIT;
                deathSoundString = zaInterface.SoundType.MAMMOTH_DEATH_SOUND;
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
                fractionColor = zaInterface.fractionColor.WILDLIFECOLOR_AGGRESSIVE;
                teamInt = 555333;
                damageSoundString = zaInterface.SoundType.WOLF_HIT;
                deathSoundString = zaInterface.SoundType.WOLF_KILLED;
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
                fractionColor = zaInterface.fractionColor.WILDLIFECOLOR_PEACEFUL;
                ignoreCargoForIdleAnimation = true;
                shouldWanderAroundSpawnPoint = false;
                hasDifferentAnimationSpeeds = true;
                baseSpeedOfAnimation = 2;
                speedOfAnimation = 2;
                isWanderingWildlife = true;
                wanderingCircle = rangeCircles[12];
                isOfAWanderingSpecies = true;
                hitPoints = 500;
                deathSoundString = zaInterface.SoundType.DEER_DEATH;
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
                damageSoundString = zaInterface.SoundType.GIANT_HIT;
                deathSoundString = zaInterface.SoundType.GIANT_KILLED;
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
                typeOfProjectile = zaInterface.ProjectileType.PROJECTILE_PURPLE_BLAST;
                damageSoundString = zaInterface.SoundType.GIANT_HIT;
                deathSoundString = zaInterface.SoundType.GIANT_KILLED;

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
                fractionColor = zaInterface.fractionColor.WILDLIFECOLOR_AGGRESSIVE;
                teamInt = 555333;
                damageSoundString = zaInterface.SoundType.BEAR_HIT;
                deathSoundString = zaInterface.SoundType.BEAR_KILLED;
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
                damageSoundString = zaInterface.SoundType.BATTERINGRAM_HIT;
                deathSoundString = zaInterface.SoundType.BATTERINGRAM_KILLED;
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
                // the blow lands with its sound (the random fallback may pick frame 0, which never fires)
                frameAtWhichDamageIsDealtInAttackAnimation = 6;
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
                fractionColor = zaInterface.fractionColor.WILDLIFECOLOR_AGGRESSIVE;
                teamInt = 555333;
                deathSoundString = zaInterface.SoundType.BOAR_KILLED;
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
                fractionColor = zaInterface.fractionColor.WILDLIFECOLOR_AGGRESSIVE;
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
                fractionColor = zaInterface.fractionColor.WILDLIFECOLOR_PEACEFUL;
                teamInt = 555444;
                shouldWanderAroundSpawnPoint = false;
                deathSoundString = zaInterface.SoundType.CHICKEN_DEATH;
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
                fractionColor = zaInterface.fractionColor.WILDLIFECOLOR_PEACEFUL;
                teamInt = 555444;
                shouldWanderAroundSpawnPoint = false;
                deathSoundString = zaInterface.SoundType.BUNNY_DEATH;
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
                fractionColor = zaInterface.fractionColor.WILDLIFECOLOR_AGGRESSIVE;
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
                fractionColor = zaInterface.fractionColor.WILDLIFECOLOR_AGGRESSIVE;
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
        if (hostility == true || this.type == zaInterface.UnitType.vikingboat
                || this.type == zaInterface.UnitType.vikingboat_big) {
            isSelectable = false;
        }
        // Draw offsets are added to the position exactly once, here. Cases that use += start from
        // xoffset and yoffset of 0.
        this.x += (xoffset);
        this.y += (yoffset);

        // These four types get no Healthbar here. The bar is built after the switch so it sees the
        // final hitPoints and healthBarSize.
        if (type != zaInterface.UnitType.bigBoat && type != zaInterface.UnitType.bigBoat_empty && type != zaInterface.UnitType.mushroom && type != zaInterface.UnitType.bigmushroom) {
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

        if (type == zaInterface.UnitType.king || type == zaInterface.UnitType.kingonhorse) {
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

        updateVillagerRect();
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

    /**
     * Per-type unit tables, plus trimming of transparent borders from sprite bitmaps, with a registry
     * that maps each trimmed bitmap to its original size and crop.
     */

    /**
     * Size in ints of the pixel band used while scanning. A 200 px wide bitmap is read 81 rows at
     * a time (16200 ints). A bitmap wider than 16384 px still gets a one-row band.
     */
    private static final int BITMAP_TRIM_SCRATCH_LENGTH = 16384;

    public static float getHitPoints(zaInterface.UnitType unitType) {
        switch (unitType) {
            case stonemason:
                return 1.0f;

            case towerhitpointbeing: return 0.5f;

            case archer: return 1f;
            case crossbowman: return 0.84f;
            case spearman: return 0.85f;

            case ladderman: return 1f;
            case peasant: return 1f;
            case armedVillager: return 1f;
            case swordsMan: return 0.3f;
            case maceman: return 0.9f;
            case bigBoat: return 0.2f;
            case bigBoat_empty: return 0.2f;
            case vikingboat: return 0.2f;
            case vikingboat_big: return 0.2f;
            case boat: return 0.2f;
            case king: return 0.03f;
            case knight: return 0.05f;
            case knightonhorse: return 0.7f;
            case kingonhorse: return 0.7f;
            case goblin: return 1f;
            case banditAxeman: return 1f;
            case banditArcher: return 1f;
            case banditSpearman: return 1f;
            case catapult: return 0.55f;
            case ballista: return 0.7f;
            case trebuchet: return 0.55f;
            case mantlet: return 0.3f;
            case batteringRam: return 0.2f;
            case wasp: return 1f;
            case firespitter: return 1f;
            case undeadhand: return 1f;
            case horse: return 1f;
            case lich: return 0.4f;
            case giant: return 0.4f;
            case giantbear: return 0.5f;
            case pig: return 1f;
            case bear: return 0.65f;
            case mammoth: return 0.33f;
            case boar: return 0.8f;
            case deer: return 1f;
            case bigboar: return 1f;
            case wolf: return 0.9f;
            case ulfhednar: return 0.6f;
            case chicken: return 1f;
            case carriage: return 0.6f;
            case bunny: return 1f;
            case mushroom: return 1f;
            case bigmushroom: return 1f;
        }

        // Unlisted types, including any new enum value, end up here: the miss is logged and
        // reported, and 0 hit points are returned.
        Log.e("error","No hit points found for type: " + unitType);
        UnitErrors.reportMissing(unitType,"No hit points found for type: ");
        return 0f;
    }

    public static String getDisplayName(zaInterface.UnitType unitType) {
        switch (unitType) {
            case archer: return "Archer";
            case crossbowman: return "Crossbowman";
            case spearman: return "Spearman";
            case armedVillager: return "Armed Villager";
            case ladderman: return "Ladderman";

            case maceman: return "Maceman";
            case bigBoat: return "Big Boat";
            case bigBoat_empty: return "Big Boat";
            case vikingboat: return "Viking Boat";
            case vikingboat_big: return "Big Viking Boat";
            case boat: return "Boat";
            case king: return "King";
            case knight: return "Knight";
            case knightonhorse: return "Knight on Horse";
            case kingonhorse: return "King on Horse";
            case goblin: return "Goblin";
            case banditAxeman: return "Bandit Axeman";
            case banditArcher: return "Bandit Archer";
            case banditSpearman: return "Bandit Spearman";
            case catapult: return "Catapult";
            case ballista: return "Ballista";
            case trebuchet: return "Trebuchet";
            case mantlet: return "Mantlet";
            case batteringRam: return "Battering Ram";
            case horse: return "Horse";
            case lich: return "Lich";
            case giant: return "Giant";
            case pig: return "Pig";
            case bear: return "Bear";
            case giantbear: return "Giant Bear";
            case mammoth: return "Mammoth";
            case boar: return "Boar";
            case deer: return "Deer";
            case bigboar: return "Big Boar";
            case wolf: return "Wolf";
            case ulfhednar: return "Ulfhednar";
            case chicken: return "Chicken";
            case carriage: return "Carriage";
            case bunny: return "Bunny";
            case mushroom: return "Mushroom";
            case bigmushroom: return "Big Mushroom";
            case wasp: return "Wasp";
            case firespitter: return "Fire Spitter";

            case swordsMan: return "Swordsman";
        }

        Log.e("error","No display name found for type: " + unitType);
        UnitErrors.reportMissing(unitType,"No display name found for type: ");
        // Types with no case here get null, so callers must handle a null name.
        return null;
    }

    public static int getPrice(zaInterface.UnitType unitType) {
        switch (unitType) {
            case towerhitpointbeing: return 15000;

            case mantlet: return 16000;

            case archer: return 3000;
            case spearman: return 3200;
            case horse: return 3000;
            case ladderman: return 600;
            case stonemason: return 600;
            case crossbowman: return 4500;
            case king: return 22000;
            case knight: return 6200;
            case catapult: return 22000;
            case boat: return 80000;
            case mammoth: return 75000;
            case vikingboat: return 80000;
            case ulfhednar: return 12000;
            case wolf: return 4400;
            case bear: return 17000;
            case goblin: return 3000;
            case deer: return 500;
            case pig: return 500;
            case chicken: return 200;
            case vikingboat_big: return 80000;
            case bigBoat: return 22000;
            case bigBoat_empty: return 22000;

            case maceman: return 5000;
            case swordsMan: return 8000;
            case giant: return 70000;
            case knightonhorse: return 14000;
            case kingonhorse: return 12000;
            case ballista: return 13000;
            case trebuchet: return 24000;
            case batteringRam: return 75000;
            case boar: return 3000;
            case giantbear: return 50000;
            case bigboar: return 9000;
            case carriage: return 9000;
            case bigmushroom: return 9000;
            case banditAxeman: return 5300;
            case wasp: return 2000;
            case firespitter: return 4000;
            case armedVillager: return 1290;
            case lich: return 35000;
            case undeadhand: return 2500;
            case banditArcher: return 3000;
            case banditSpearman: return 4000;
            case bunny: return 200;
            case mushroom: return 3000;
        }

        Log.e("error","No hit points found for type: " + unitType);
        UnitErrors.reportMissing(unitType,"No hit points found for type: ");
        return 0;
    }

    /**
     * Returns the decoded bitmap as is when it cannot or need not be trimmed, which includes a
     * failed decode returning null. Otherwise returns a cropped copy and recycles the decoded one.
     */
    public static Bitmap loadTrimmedResource(Resources resources, int resourceId) {
        Bitmap original = BitmapFactory.decodeResource(resources, resourceId);
        if (!isTrimCandidate(original)) {
            return original;
        }

        // Band height is bounded by both the bitmap height and the scratch budget, and is at least
        // 1, so the buffer always holds at least one full row as findOpaqueBounds requires.
        int scratchRows = Math.max(
                1,
                Math.min(
                        original.getHeight(),
                        Math.max(1, BITMAP_TRIM_SCRATCH_LENGTH / original.getWidth())
                )
        );
        int[] scratchPixels = new int[original.getWidth() * scratchRows];
        BitmapTrimResult trimResult = trimBitmap(original, scratchPixels);
        if (trimResult != null) {
            Bitmap trimmed = trimResult.trimmed;
            // Registered before returning so getOriginalWidth and getOriginalHeight report the
            // untrimmed size for the new bitmap.
            putTrimInfo(trimmed, trimResult.trimInfo);
            // Safe to recycle because trimBitmap never returns the source itself as the cropped
            // bitmap.
            if (!original.isRecycled()) {
                original.recycle();
            }
            return trimmed;
        }

        return original;
    }

    /**
     * HARDWARE bitmaps cannot be read with getPixels. Bitmaps without alpha have no transparent
     * border to remove. Mutable bitmaps and bitmaps one pixel wide or high are left alone.
     */
    public static boolean isTrimCandidate(Bitmap bitmap) {
        return bitmap != null
                && !bitmap.isRecycled()
                && !bitmap.isMutable()
                && bitmap.getWidth() > 1
                && bitmap.getHeight() > 1
                && bitmap.hasAlpha()
                && bitmap.getConfig() != Bitmap.Config.HARDWARE;
    }

    /**
     * Runs all load tasks on one pool, waits for every one, and only then trims. The trim reads
     * the array slots the tasks fill, so it must not start earlier.
     */
    public static void trimAllBitmaps(final Resources resources, final Bitmap[] bitmaps) {
        int allBitmapTaskThreads = Runtime.getRuntime().availableProcessors();
        ExecutorService allBitmapExecutor = Executors.newFixedThreadPool(allBitmapTaskThreads);
        List<Future<?>> allBitmapTasks = new ArrayList<Future<?>>();
       allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 0)));
        allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 2)));
        allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 14)));
        allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 21)));
        allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 23)));
        allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 24)));
        allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 25)));
        allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 26)));
        allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 27)));
        allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 28)));
        allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 11)));
        allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 22)));
        allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 29)));

        allBitmapTasks.add(allBitmapExecutor.submit(new TrimSlotTask(bitmaps, resources, 0)));
        allBitmapTasks.add(allBitmapExecutor.submit(new TrimSlotTask(bitmaps, resources, 1)));
        allBitmapTasks.add(allBitmapExecutor.submit(new TrimSlotTask(bitmaps, resources, 2)));
        allBitmapTasks.add(allBitmapExecutor.submit(new TrimSlotTask(bitmaps, resources, 3)));
        allBitmapTasks.add(allBitmapExecutor.submit(new TrimSlotTask(bitmaps, resources, 4)));
        allBitmapTasks.add(allBitmapExecutor.submit(new TrimSlotTask(bitmaps, resources, 5)));

       allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 1)));
       allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 3)));
       allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 4)));
       allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 5)));
       allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 6)));
       allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 7)));
       allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 8)));
       allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 9)));
       allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 10)));
       allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 12)));
       allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 13)));
       allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 15)));
       allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 16)));
       allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 17)));
       allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 18)));
       allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 19)));
       allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 20)));
        // A task that failed or was interrupted leaves its slots as they were.
        for (Future<?> task : allBitmapTasks) {
            try {
                task.get();
            } catch (InterruptedException | ExecutionException e) {
                // a failed load task is skipped; the trim below works on what was loaded
            }
        }
        try {
            TrimOptions options = new TrimOptions(7);
            try {
                trimBitmaps(bitmaps, options, allBitmapExecutor);
            } catch (Throwable throwable) {
                Log.w("beingbitmaptrim", "Failed to trim loaded being bitmaps", throwable);
            }
        } finally {
            // Runs even when trimming throws, so the pool threads always end. It does not wait for
            // queued work.
            allBitmapExecutor.shutdown();
        }
    }

    /**
     * Returns the smallest half-open rectangle holding every pixel with nonzero alpha, for example
     * Rect(3, 2, 6, 8) for opaque pixels spanning x 3..5 and y 2..7. Returns null when every pixel
     * is transparent or the scratch buffer is narrower than one row.
     */
    public static Rect findOpaqueBounds(Bitmap bitmap, int[] scratchPixels) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (scratchPixels.length < width) {
            ArgChecks.reportError("Bitmap scan scratch is narrower than the bitmap");
            return null;
        }

        // Reads the bitmap in bands of as many rows as the scratch buffer holds.
        int scratchRows = Math.max(1, Math.min(height, scratchPixels.length / width));
        // minX starts at width so the first opaque column lowers it. minY == -1 means no opaque
        // row has been seen yet.
        int minX = width;
        int minY = -1;
        int maxX = -1;
        int maxY = -1;

        for (int startY = 0; startY < height; startY += scratchRows) {
            int rows = Math.min(scratchRows, height - startY);
            // Stride equals width, so row r of the band starts at r * width in the scratch buffer.
            bitmap.getPixels(scratchPixels, 0, width, 0, startY, width, rows);
            for (int row = 0; row < rows; row++) {
                int offset = row * width;
                int firstOpaque = -1;
                int lastOpaque = -1;
                for (int x = 0; x < width; x++) {
                    // Alpha is the top byte of the ARGB int. Any nonzero alpha, however faint,
                    // counts as content.
                    if ((scratchPixels[offset + x] >>> 24) != 0) {
                        if (firstOpaque < 0) {
                            firstOpaque = x;
                        }
                        lastOpaque = x;
                    }
                }

                // Fully transparent rows leave the bounds unchanged. A blank row between opaque
                // rows still ends up inside the rectangle.
                if (lastOpaque < 0) {
                    continue;
                }

                int y = startY + row;
                // Rows are scanned top to bottom, so the first opaque row is the top edge and the
                // last one seen is the bottom.
                if (minY < 0) {
                    minY = y;
                }
                maxY = y;
                if (firstOpaque < minX) {
                    minX = firstOpaque;
                }
                if (lastOpaque > maxX) {
                    maxX = lastOpaque;
                }
            }
        }

        // right and bottom are exclusive, hence the + 1.
        return minY < 0 ? null : new Rect(minX, minY, maxX + 1, maxY + 1);
    }

    public static BitmapTrimInfo getTrimInfo(Bitmap bitmap) {
        return bitmap == null ? null : beingBitmapTrimInfoByBitmap.get(bitmap);
    }

    public static int getTrimEpoch() {
        return beingBitmapTrimInfoEpoch;
    }

    /**
     * Replaces each trimmable slot of bitmaps in place, recycles the replaced originals and
     * registers trim info. Null and recycled entries are skipped. The executor must not yet be
     * shut down, since submit would then be rejected.
     */
    public static void trimBitmaps(Bitmap[] bitmaps, TrimOptions options, ExecutorService executor) {
        if (bitmaps == null || bitmaps.length == 0) {
            return;
        }

        int bestesZiel = Runtime.getRuntime().availableProcessors();
        IdentityHashMap<Bitmap, Integer> indicesByBitmap = new IdentityHashMap<Bitmap, Integer>();
        ArrayList<Bitmap> uniqueBitmaps = new ArrayList<Bitmap>(bitmaps.length);
        for (Bitmap bitmap : bitmaps) {
            // A bitmap repeated in several slots is trimmed once. Every slot holding it is
            // replaced below through the identity lookup.
            if (bitmap == null || bitmap.isRecycled() || indicesByBitmap.containsKey(bitmap)) {
                continue;
            }
            indicesByBitmap.put(bitmap, uniqueBitmaps.size());
            uniqueBitmaps.add(bitmap);
        }

        if (uniqueBitmaps.isEmpty()) {
            return;
        }

        int threadCount = Math.max(1, Math.min(bestesZiel, uniqueBitmaps.size()));
        // Splits work into at most one chunk per processor. For example, 10 bitmaps on 4
        // processors give chunks of 3: [0,3), [3,6), [6,9) and [9,10).
        int chunkSize = Math.max(1, (uniqueBitmaps.size() + threadCount - 1) / threadCount);
        List<Future<?>> futures = new ArrayList<Future<?>>(threadCount);
        for (int start = 0; start < uniqueBitmaps.size(); start += chunkSize) {
            int end = Math.min(uniqueBitmaps.size(), start + chunkSize);
            futures.add(executor.submit(new TrimRangeTask(uniqueBitmaps, start, end)));
        }

        IdentityHashMap<Bitmap, BitmapTrimInfo> trimInfoByTrimmedBitmap = new IdentityHashMap<Bitmap, BitmapTrimInfo>();
        IdentityHashMap<Bitmap, Bitmap> trimmedByOriginal = new IdentityHashMap<Bitmap, Bitmap>();
        for (Future<?> future : futures) {
            ArrayList<BitmapTrimResult> results;
            try {
                results = (ArrayList<BitmapTrimResult>) future.get();
            } catch (InterruptedException interruptedException) {
                Thread.currentThread().interrupt();
                Log.w("beingbitmaptrim", "Interrupted while trimming being bitmaps", interruptedException);
                // The interrupt flag is restored and the remaining futures are not awaited.
                // Results already collected are still applied below.
                break;
            } catch (ExecutionException executionException) {
                Log.w("beingbitmaptrim", "Worker failed while trimming being bitmaps", executionException);
                // A failed chunk leaves its bitmaps untrimmed. Other chunks still apply.
                continue;
            }
            for (BitmapTrimResult result : results) {
                if (result == null) {
                    continue;
                }
                trimmedByOriginal.put(result.original, result.trimmed);
                trimInfoByTrimmedBitmap.put(result.trimmed, result.trimInfo);
            }
        }

        if (trimmedByOriginal.isEmpty()) {
            return;
        }

        // Slots are swapped before the originals are recycled, so the array never keeps a bitmap
        // recycled here.
        for (int index = 0; index < bitmaps.length; index++) {
            Bitmap trimmed = trimmedByOriginal.get(bitmaps[index]);
            if (trimmed != null) {
                bitmaps[index] = trimmed;
            }
        }
        // Any reference to an original held outside the array becomes unusable after this.
        for (Bitmap original : trimmedByOriginal.keySet()) {
            if (original != null && !original.isRecycled()) {
                original.recycle();
            }
        }

        // The copy and swap happen under the lock so concurrent writers do not drop each other's
        // entries.
        synchronized (BEING_BITMAP_TRIM_INFO_LOCK) {
            IdentityHashMap<Bitmap, BitmapTrimInfo> updated = new IdentityHashMap<Bitmap, BitmapTrimInfo>(
                    beingBitmapTrimInfoByBitmap
            );
            if (!trimInfoByTrimmedBitmap.isEmpty()) {
                updated.putAll(trimInfoByTrimmedBitmap);
            }
            beingBitmapTrimInfoByBitmap = updated;
            beingBitmapTrimInfoEpoch++;
        }
    }

    /**
     * Returns null, leaving the original untouched and owned by the caller, when the bitmap is
     * fully transparent, has no transparent border, or anything thrown while cropping, including
     * errors.
     */
    public static BitmapTrimResult trimBitmap(Bitmap original, int[] scratchPixels) {
        int width = original.getWidth();
        int height = original.getHeight();

        try {
            Rect bounds = findOpaqueBounds(original, scratchPixels);
            if (bounds == null || (bounds.left == 0 && bounds.top == 0 && bounds.right == width && bounds.bottom == height)) {
                return null;
            }

            int croppedWidth = bounds.width();
            int croppedHeight = bounds.height();
            if (croppedWidth <= 0 || croppedHeight <= 0) {
                return null;
            }

            Bitmap cropped = Bitmap.createBitmap(original, bounds.left, bounds.top, croppedWidth, croppedHeight);
            // createBitmap can hand back the source itself. Returning null here keeps callers from
            // recycling the bitmap they would use.
            if (cropped == null || cropped == original) {
                return null;
            }
            // Records the full size and the crop offset so the cropped sprite can still be sized
            // and placed as the original was.
            BitmapTrimInfo tali = new BitmapTrimInfo(width, height,bounds.left, bounds.top, croppedWidth,croppedHeight);
            return new BitmapTrimResult(original, cropped, tali);
        } catch (Throwable throwable) {
            return null;
        }
    }

    /**
     * A null bitmap gives 0. A bitmap with no trim info gives its own height.
     */
    public static int getOriginalHeight(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }
        BitmapTrimInfo trimInfo = getTrimInfo(bitmap);
        return trimInfo != null ? trimInfo.originalHeight : bitmap.getHeight();
    }

    /**
     * A null trimInfo is stored as a null value, which getTrimInfo reports the same as having no
     * entry.
     */
    public static void putTrimInfo(Bitmap bitmap, BitmapTrimInfo trimInfo) {
        if (bitmap == null ) {
            return;
        }
        synchronized (BEING_BITMAP_TRIM_INFO_LOCK) {
            IdentityHashMap<Bitmap, BitmapTrimInfo> updated = new IdentityHashMap<Bitmap, BitmapTrimInfo>(
                    beingBitmapTrimInfoByBitmap
            );
            updated.put(bitmap, trimInfo);
            beingBitmapTrimInfoByBitmap = updated;
            beingBitmapTrimInfoEpoch++;
        }
    }

    public static int getOriginalWidth(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }
        BitmapTrimInfo trimInfo = getTrimInfo(bitmap);
        return trimInfo != null ? trimInfo.originalWidth : bitmap.getWidth();
    }

    /**
     * Carries trim info onto a scaled copy so the original size and crop scale with it. A source
     * without trim info leaves scaled unregistered.
     */
    public static void copyScaledTrimInfo(Bitmap source, Bitmap scaled, float scaleX, float scaleY) {
        if (source == null || scaled == null || scaled.isRecycled()) {
            return;
        }
        BitmapTrimInfo sourceInfo = getTrimInfo(source);
        if (sourceInfo == null) {
            return;
        }

        int scaledOriginalWidth = IntOps.scaledSize(1, sourceInfo.originalWidth, scaleX);
        int scaledOriginalHeight = IntOps.scaledSize(1, sourceInfo.originalHeight, scaleY);
        // Clamps keep the crop inside the scaled original and at least 1 px wide and high. With
        // scale 2, left 10 and croppedWidth 40 become 20 and 80 before clamping.
        int scaledLeft = Math.min(scaledOriginalWidth - 1, Math.max(0, Math.round(sourceInfo.left * scaleX)));
        int scaledTop = Math.min(scaledOriginalHeight - 1, Math.max(0, Math.round(sourceInfo.top * scaleY)));
        int scaledWidth = Math.max(1, Math.min(scaledOriginalWidth - scaledLeft, Math.round(sourceInfo.croppedWidth * scaleX)));
        int scaledHeight = Math.max(1, Math.min(scaledOriginalHeight - scaledTop, Math.round(sourceInfo.croppedHeight * scaleY)));

        putTrimInfo(scaled, new BitmapTrimInfo(
                scaledOriginalWidth,
                scaledOriginalHeight,
                scaledLeft,
                scaledTop,
                scaledWidth,
                scaledHeight
        ));
    }

    public static void recordTrimInfo(Bitmap bitmap, int originalWidth, int originalHeight,
                                      int trimmedLeft, int trimmedTop, int trimmedWidth, int trimmedHeight) {
        // Sizes must be positive. trimmedLeft and trimmedTop are stored unchecked.
        if (bitmap == null || bitmap.isRecycled()
                || originalWidth <= 0 || originalHeight <= 0
                || trimmedWidth <= 0 || trimmedHeight <= 0) {
            return;
        }
        putTrimInfo(bitmap, new BitmapTrimInfo(
                originalWidth,
                originalHeight,
                trimmedLeft,
                trimmedTop,
                trimmedWidth,
                trimmedHeight
        ));
    }

    /**
     * Integer scale with filtering off, so each source pixel becomes a solid block. The source is
     * neither recycled nor changed, and its trim info is scaled onto the new bitmap.
     */
    public static Bitmap scaleBitmap(int scaleFactor, Bitmap bitmap) {
        int width = bitmap.getWidth()*scaleFactor;
        int height = bitmap.getHeight()*scaleFactor;
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        copyScaledTrimInfo(bitmap, scaledBitmap, scaleFactor, scaleFactor);
        return scaledBitmap;
    }

    public enum EnemyBehavior {
        RESTING, CHASING, WANDERING, ATTACKING, ATTACKINGCASTLE,
    }
    public int teamInt;

    public int pos;
    public boolean hasAWorkplace;
    public final List<Integer> hasTriedToLookForThisBUILDINGButCouldntReach;
    public boolean needsToWalkToWorkplaceForFirstTimeNow;
    boolean needsToWalkToWorkplaceSoon;
    boolean isSittingAtCampfire;
    public boolean hasTargetVillager;
    public int targetVillagerID;
    int speedOfAnimation;
    /**
     * Only its ordinal is read here. It must be set before loadBitmapsForType runs.
     */
    /**
     * loadBitmaps3 switches on this type's ordinal, not its name. Inserting, removing or
     * reordering constants in zaInterface.UnitType moves units onto other frames with no compile
     * error.
     */
    zaInterface.UnitType type;
    boolean walkingAway;
    boolean needsToLoopAnimation;
    boolean hostility;
    /**is this unit on a wall?*/
    public boolean isOnWall;
    public boolean isOnStoneGate;
    /**is this unit on a tower?*/
    public boolean isOnLowTower;
    public boolean isOnStoneTower;
    public boolean isOnWoodTower;
    boolean bitmapsCanChangeColor;
    boolean allBeingsOfThisTypeShareSameRecoloredBitmap;
    boolean needsToRecieveAppropriateBitmaps;
    boolean wasAlreadyColoredApprpriately;
    boolean pendingLoseTargetBuildingAfterCurrentAttackAnimation;
    boolean pendingLoseTargetVillagerAfterCurrentAttackAnimation;
    boolean needsToWalkToPointWithinTile;
    boolean needsToShoot;
    // Enemy stuff
    public boolean isAtTarget;
    boolean isCurrentlingInAnAttackingAnimationState;
    boolean blockAttackAfterFirstTime;
    boolean finishedAttack;
    /**
     * updateAnimationFrame switches on this value's ordinal, so inserting or reordering a
     * unitState constant shifts every case after it.
     */
    unitState currentState;
    boolean animationStateNeedsToBeResetAsSoonAsPossible;
    boolean currentlyInIdleTauntAnimation;
    boolean idleTauntJustStarted;
    /**
     * Index into the current frame array, wrapped to 0 by updateAnimationFrame once it reaches
     * currentBitmaplength.
     */
    int currentFrame;
    boolean isCurrentlyLaunchedThroughAir;
    boolean justLandedFromLaunch;
    int animationTickerTemp;
    float z;
    public boolean lastGiantAttackWasTheBigOne;
    private unitState preparedShotAnimationCommand;
    boolean wasLaunchedFromWall;
    private int postLaunchLandingAggroSearchesRemaining;
    private int damageAggroSearchesRemaining;
    float launchHeightModifier;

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
    public static boolean isSiegeEngine(zaInterface.UnitType type) {
        return type == zaInterface.UnitType.ladderman
                || type == zaInterface.UnitType.mantlet
                || type == zaInterface.UnitType.catapult
                || type == zaInterface.UnitType.ballista
                || type == zaInterface.UnitType.trebuchet
                || type == zaInterface.UnitType.batteringRam;
    }

    public static boolean isVikingBoat(zaInterface.UnitType type) {
        return type == zaInterface.UnitType.vikingboat || type == zaInterface.UnitType.vikingboat_big;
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

    public final void setFractionColorAndTeam(zaInterface.fractionColor newFractionColor, int teamInt) {
        fractionColor = newFractionColor;
        this.teamInt = teamInt;
        // RED units are the only ones a building can never smash.
        canBeSmashedByBuilding = newFractionColor != zaInterface.fractionColor.RED;
        wasAlreadyColoredApprpriately = false;
        needsToRecieveAppropriateBitmaps = false;
        // RED keeps its original bitmaps unless the type shares one recolored bitmap. Units whose
        // bitmaps cannot change color also count as already colored. Exactly one of the two flags
        // ends up true.
        if ((newFractionColor == zaInterface.fractionColor.RED && !allBeingsOfThisTypeShareSameRecoloredBitmap)
                || !bitmapsCanChangeColor) {
            wasAlreadyColoredApprpriately = true;
        } else {
            needsToRecieveAppropriateBitmaps = true;
        }
        // Switching to RED clears hostility; other colors leave it unchanged.
        if (newFractionColor == zaInterface.fractionColor.RED) {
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
        currentMovementDirection = zaInterface.Direction.Up;
        mirroredDirection = false;
        walkingAway = true;
        updateOffsets();
    }

    public final void moveRight() {
        currentMovementDirection = zaInterface.Direction.Right;
        mirroredDirection = false;
        walkingAway = false;
        updateOffsets();
    }

    public final void moveLeft() {
        currentMovementDirection = zaInterface.Direction.Left;
        mirroredDirection = true;
        walkingAway = true;
        updateOffsets();
    }

    public final void moveDown() {
        currentMovementDirection = zaInterface.Direction.Down;
        mirroredDirection = true;
        walkingAway = false;
        updateOffsets();
    }

    public final void launchThroughAir(
            int launchStartX,
            int launchStartY,
            int launchTargetX,
            int launchTargetY,
            int launchStrength,
            int launchTargetTile,
            zaInterface.Direction lastLaunchDirection,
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
        stopWalkingNow();
        clearWalkTarget();
        setEnemyBehavior(EnemyBehavior.RESTING);
        // Mushrooms keep their current state when launched.
        if (type != zaInterface.UnitType.mushroom && type != zaInterface.UnitType.bigmushroom) {
            setCurrentState(unitState.idle);
        }
        needsToWalkToPointWithinTile = false;
        isCurrentlyLaunchedThroughAir = true;
        justLandedFromLaunch = false;
        // Post-landing aggro searches start at zero. Any later count is set outside this method.
        postLaunchLandingAggroSearchesRemaining = 0;
        damageAggroSearchesRemaining = 0;
        resetAttackDamage();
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
        zaInterface.Direction parsedDirection = DirectionResolver.resolveDirection(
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
        if (type == zaInterface.UnitType.wolf) {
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

    public final void clearTargetBuilding() {
        pendingLoseTargetBuildingAfterCurrentAttackAnimation = false;
        targetBuildingToDestroyI = -1;
        catapultTargetBuilding = -1;
        isCurrentlyAttackingItsBuilding = false;
    }

    public final void clearWalkTarget() {
        isOnWayToCheckpoint = false;
        isOnWayToCheckpointWithinTile = false;
        needsToBeGivenANewPath = false;
        nextNewPathCreationIsFromBeingSentByPlayer = false;
    }

    public final boolean checkIsGreatWallSmasher() {
        return isReallyGoodAtSmashingWalls;
    }

    public final zaInterface.SoundType getAttackSound() {
        switch (type) {
            case archer:
            case banditArcher:
                return zaInterface.SoundType.ARCHER_ATTACK;
            case crossbowman:
                return zaInterface.SoundType.CROSSBOWMAN_ATTACK;
            case king:
                return zaInterface.SoundType.KING_ATTACK;
            case armedVillager:
                return zaInterface.SoundType.ARMED_VILLAGER_ATTACK;
            case spearman:
                return zaInterface.SoundType.SPEARMAN_ATTACK;
            case ladderman:
                return zaInterface.SoundType.LADDERMAN_ATTACK;
            case batteringRam:
                return zaInterface.SoundType.BATTERING_RAM_ATTACK;
            case knight:
                return zaInterface.SoundType.KNIGHT_ATTACK;
            case knightonhorse:
                return zaInterface.SoundType.KNIGHT_ATTACK_ONHORSE;
            case kingonhorse:
                return zaInterface.SoundType.KINGONHORSE_ATTACK;
            // Liches have no attack sound, so callers must accept null.
            case lich:
                return null;
            case wasp:
                return zaInterface.SoundType.WASP_ATTACK;
            case firespitter:
                return zaInterface.SoundType.FIRESPITTER_ATTACK;
            case giant:
                // Giants pick between two sounds depending on whether the last attack was the big
                // one.
                return lastGiantAttackWasTheBigOne ? zaInterface.SoundType.GIANT_ATTACK_CLUBSMASH : zaInterface.SoundType.GIANT_ATTACK;
            case goblin:
                return zaInterface.SoundType.GOBLIN_ATTACK;
            case banditAxeman:
                return zaInterface.SoundType.BANDIT_AXEMAN_ATTACK;
            case catapult:
                return zaInterface.SoundType.CATAPULT_ATTACK;
            case ballista:
                return zaInterface.SoundType.BALLISTA_ATTACK;
            case trebuchet:
                return zaInterface.SoundType.TREBUCHET_ATTACK;
            case banditSpearman:
                return zaInterface.SoundType.BANDIT_SPEARMAN_ATTACK;
            case bear:
            case giantbear:
                return zaInterface.SoundType.BEAR_ATTACK;
            case wolf:
                return zaInterface.SoundType.WOLF_ATTACK;
            case mammoth:
                return zaInterface.SoundType.MAMMOTH_ATTACK_SOUND;
            case boar:
                return zaInterface.SoundType.BOAR_ATTACK;
            case bigboar:
                return zaInterface.SoundType.BIGBOAR_ATTACK;
            case ulfhednar:
                return zaInterface.SoundType.ULFHEDNAR_ATTACK;
            case mushroom:
            case bigmushroom:
                return zaInterface.SoundType.MUSHROOM_ATTACK;
            case maceman:
                return zaInterface.SoundType.MACEMAN_ATTACK;
            // Any type not listed falls back to the spearman sound.
            default:
                return zaInterface.SoundType.SPEARMAN_ATTACK;
        }
    }

    /**
     * A unit or boat whose behaviour is a set of flags. Target fields hold -1 for "none", and
     * currentState chooses the frames drawn.
     */
    public int targetPos;

    public int currentRow;
    public int currentCol;

    public int targetRow;
    public int targetCol;
    int lastPatrolPointSentTo;
    public boolean isBoat;
    boolean repathToTargetVillagerAtNextTileBoundary;
    boolean finishLostMeleeTargetPath;
    boolean needsToStopWalkingASAP;
    Bitmap currentBitmap;
    boolean hasCargoIdleAnimation;

    /**
     * -1 means no building position is queued to attack on arrival; setTargetVillager sets it to
     * -1.
     */
    int attackThisBuildingPosOnceAtTarget;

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
        clearPath();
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
    public int hitPoints;
    public int hitPoints_atspawn;
    final float damage_modifier_ranged;   //damage_modifier_ranged for arrows, bolts, balista head etc
    float damage_modifier_meele;
    float damage_modifier_fire;
    public boolean isWaitingAtSiegeCamp;
    public int isWaitingAtSiegeCampTemp;
    int ticks_since_last_damaged;
    public int targetVillagerPlaceInArray;
    boolean justTriggerdKingHPWarnTextBox;
    boolean justTriggerdKingBadlyDamagedWarnBox;
    boolean justTriggerdKingDeadWarnBox;
    boolean justTriggerdKingsHorseIsDeadWarnBox;
    boolean searchCircleIsIncreased;
    boolean dieUponLaunchImpact;

    boolean hasJustLostTargetVillager;
    int timeSinceLostTargetVillager;
    boolean hasExtremeRange;   //if the being has to do a LOT of looking for targets.
    public boolean justTookDamage;
    boolean mushroomDiedWhileAsleep;
    boolean damageIsFromLaunchingForce;
    boolean isNonAttackingWarrior;
    boolean stopsWalkingBrieflyWhenDamaged;
    boolean dontMove;
    /**
     * These hide the superclass x and y. roundPosition copies them into the superclass fields for
     * drawing.
     */
    float x;
    int lookForEnemyTemp, lookForEnemyTemp_RECTBASED, timeBetweenLooking;
    private int playerMoveEnemySearchBlockTimer;
    int timesTakenDamage;
    public Healthbar beingHealthbar;

    public final void resetPlayerMoveOrder() {
        if (hasPlayerMoveOrder) {
            // The order is kept while movement is still pending.
            if (needsToMove()) return;
            if (hasPlayerAttackMoveOrder && type != zaInterface.UnitType.mantlet) {
                // An attack-move, except for a mantlet, ends only once the being has no target and
                // stands on its destination.
                if (hasTargetVillager || pos != playerAttackMoveDestination) return;
            }
            if (!hasPlayerAttackMoveOrder) {
                // Only a plain move order unblocks and refreshes the enemy search. An attack-move
                // leaves the search as it is.
                playerMoveEnemySearchBlockTimer = 0;
                updateEnemySearch();
            }
            hasPlayerMoveOrder = false;
            hasPlayerAttackMoveOrder = false;
            playerAttackMoveDestination = -1;
            playerAttackMoveBlockedPathRetryTicks = 0;
            playerAttackMoveLastOpeningDelayTargetId = -1;
            playerAttackMovePreferredTargetId = -1;
            playerAttackMovePreferredTargetIndex = -1;
        }
    }
    
    public final void loseTargetVillager(boolean acceptFinishingPathToMarchToCurrentTarget) {
        // Must be evaluated before hasTargetVillager is cleared below, since it reads it. Only a
        // melee warrior still walking a path to its target, with no building target and no launch,
        // boat or in-tile walk in progress, may finish that path.
        final boolean continueUponWalkingToCurrentTarget = acceptFinishingPathToMarchToCurrentTarget && isWarrior && !isRanged && hasTargetVillager && !isAtTarget && path != null && !needsToWalkToPointWithinTile && !isOnWayToCheckpointWithinTile && !isCurrentlyLaunchedThroughAir && !justLandedFromLaunch && !isInBoat  && targetBuildingToDestroyI == -1 && catapultTargetBuilding == -1 && attackThisBuildingPosOnceAtTarget == -1;
        pendingLoseTargetVillagerAfterCurrentAttackAnimation = false;
        resetAttackDamage();
        timeSinceLostTargetVillager = 0;
        hasJustLostTargetVillager = true;
        resetEnemySearchTimers();
        hasTargetVillager = false;
        targetVillagerID = -1;
        targetVillagerPlaceInArray = -1;
        shouldWalkIntoSpearThrowRangeOfAggroTarget = false;
        needsToStopWalkingASAP = false;
        needsToShoot = false;
        finishLostMeleeTargetPath = continueUponWalkingToCurrentTarget;
        repathToTargetVillagerAtNextTileBoundary = false;
        if (!continueUponWalkingToCurrentTarget) {
            animationStateNeedsToBeResetAsSoonAsPossible = true;
            setCurrentState(unitState.idle);
        }
        hasNotRecenteredAfterTroopPointMove = false;
        setEnemyBehavior(EnemyBehavior.RESTING);
        // Walking is set after setEnemyBehavior, so it is the last state set when the path is
        // kept.
        if (continueUponWalkingToCurrentTarget) {
            setCurrentState(unitState.walking);
        }
        // A melee being in castle-attack mode goes back to the wider search after losing its
        // target.
        if (!isRanged && isInAttackCastleMode) {
            enableExtremeSearch();
        }
    }
    public final void takeDamage(int  damage, zaInterface.damageTypes damageType, float damageMultiplier)
    {
        if(!isInvincible && isAlive)
        {
            timesTakenDamage++;
            ticks_since_last_damaged = 0;
            // Damage resets the siege camp wait counter.
            if(isWaitingAtSiegeCamp) isWaitingAtSiegeCampTemp = 0;
            if(!hasTargetVillager)
            {
                // Without a target, damage advances the search counters so the being looks for an
                // attacker sooner.
                lookForEnemyTemp+=6;
                lookForEnemyTemp_RECTBASED++;
            }
            // the multiplied damage is added on top of the type-modified damage
            int multipliedDamage = (int) (damageMultiplier * damage);
            switch (damageType)
            {
                case MEELE: //e.g. being hit by a spear
                    if(stopsWalkingBrieflyWhenDamaged && !dontMove) stopBrieflyIfIdle();
                    damage = (int) (damage * damage_modifier_meele);
                    break;
                case RANGED:
                    damage = (int) (damage * damage_modifier_ranged);
                    break;
                case FIRE:
                    damage = (int) (damage * damage_modifier_fire);
                    break;
            }
            hitPoints -= damage + multipliedDamage;
            // The low-HP floor of 10 wins over the half-HP floor when both flags are set. Example:
            // spawn HP 100 with only dontDropBelowHalfHP stops at 50.
            if(dontDropBelowLowHP && hitPoints < 10) hitPoints = 10;
            else if(dontDropBelowHalfHP && hitPoints < hitPoints_atspawn/2) hitPoints = hitPoints_atspawn/2;
            if(hasAWorkplace) stopBrieflyIfIdle();
            // Death threshold is 2, not 0. With dontDropBelowLowHP the floor of 10 keeps this
            // branch from being reached.
            if(hitPoints <= 2)
            {
                // Launch damage does not kill at once. The being stays alive and is flagged to die
                // on impact. Mushrooms skip this and die immediately.
                if(damageIsFromLaunchingForce && type != zaInterface.UnitType.mushroom && type != zaInterface.UnitType.bigmushroom)
                {
                    dieUponLaunchImpact = true;
                }
                else
                {
                    if(type == zaInterface.UnitType.mushroom || type == zaInterface.UnitType.bigmushroom)
                    {
                        if(currentState == unitState.sleeping) mushroomDiedWhileAsleep = true;
                    }
                    isAlive = false;
                    setCurrentState(unitState.dead);
                }
            }
            else
            {
                justTookDamage = true;
                if(isAlive && isWarrior && !isNonAttackingWarrior && !hasTargetVillager && targetBuildingToDestroyI == -1 && catapultTargetBuilding == -1 && attackThisBuildingPosOnceAtTarget == -1 && !isCurrentlyAttackingItsBuilding && !needsToStartAttackingWallOnceItIsAtCheckpoint)
                {
                    enableExtremeSearch();
                    if(searchCircleIsIncreased){
                        // Being hit clears the unreachable list, so beings given up on earlier can
                        // be chosen again for the next three damage-driven searches.
                        hasTriedToLookForThisBeingButCouldntReach.clear();
                        damageAggroSearchesRemaining = 3;
                        canBeingLookForEnemy = true;
                        // Never lowers an existing count. It only raises it to at least one past
                        // timeBetweenLooking.
                        lookForEnemyTemp = Math.max(lookForEnemyTemp, timeBetweenLooking + 1);
                    }
                }
            }
            if(isKing && !isEnemyKing)
            {
                // Warn boxes compare against spawn HP. Example: spawn 100 gives the badly-damaged
                // or dead box below 40 and the plain HP box at 40 or above. An alive kingonhorse
                // below 40 sets no box.
                if(hitPoints < hitPoints_atspawn * 0.4d)
                {
                    if(!isAlive)
                    {
                        if(type == zaInterface.UnitType.kingonhorse) justTriggerdKingsHorseIsDeadWarnBox = true;
                        else justTriggerdKingDeadWarnBox = true;
                    } else if(type != zaInterface.UnitType.kingonhorse) justTriggerdKingBadlyDamagedWarnBox = true;
                }
                else justTriggerdKingHPWarnTextBox = true;
            }
            if(beingHealthbar != null)
            {
                beingHealthbar.setCurrentHP(hitPoints);
                beingHealthbar.markDamaged();
            }
            removeFromHealthbarOwner();
            if(currentState == unitState.sleeping) wakeUp();
        }
        // Cleared on every call, even when the damage was ignored, so a caller must set the flag
        // right before the one call it applies to.
        damageIsFromLaunchingForce = false;
    }

    public final void resetIdleState()
    {
        if(!isRanged)
        {
            // A melee being still finishing the path to a lost target keeps walking. The return
            // also skips the mushroom sleep below.
            if(finishLostMeleeTargetPath && !isAtTarget && path != null) return;
            // Sent back to the troop point only when it has no building to attack.
            if(attackThisBuildingPosOnceAtTarget == -1 && targetBuildingToDestroyI == -1) moveToTroopPoint("center");
        }
        if(type == zaInterface.UnitType.mushroom)
        {
            setCurrentState(unitState.sleeping);
            isOfAWanderingSpecies = false;
        }
    }

    public final void enableExtremeSearch()
    {
        // Has no effect while a building target is set, so building attackers keep their normal
        // search range.
        if(targetBuildingToDestroyI == -1 && attackThisBuildingPosOnceAtTarget == -1)
        {
            hasExtremeRange = true;
            searchCircleIsIncreased = true;
        }
    }

    public final zaInterface.DamageType getDamageType() {
        switch(type) {
            case archer:
            case banditArcher:
                return zaInterface.DamageType.ARROW;
            case king:
                return zaInterface.DamageType.KING_ATTACK;
            case crossbowman:
                return zaInterface.DamageType.BOLT;
            case armedVillager:
                return zaInterface.DamageType.ARMED_VILLAGER_ATTACK;
            case spearman:
                return zaInterface.DamageType.SPEARMAN_ATTACK;
            case ladderman:
                return zaInterface.DamageType.LADDERMAN_ATTACK;
            case batteringRam:
                return zaInterface.DamageType.BATTERING_RAM_ATTACK;
            case knight:
                return zaInterface.DamageType.KNIGHT_ATTACK;
            case knightonhorse:
                return zaInterface.DamageType.KNIGHT_ATTACK_ON_HORSE;
            case wasp:
                return zaInterface.DamageType.WASP_ATTACK;
            case firespitter:
                return zaInterface.DamageType.FIRE_SPITTER_ATTACK;
            case kingonhorse:
                return zaInterface.DamageType.KING_ON_HORSE_ATTACK;
            case giant:
                return zaInterface.DamageType.GIANT_ATTACK;
            case undeadhand:
                return zaInterface.DamageType.UNDEADHAND_ATTACK;
            case goblin:
                return zaInterface.DamageType.GOBLIN_ATTACK;
            case banditAxeman:
                return zaInterface.DamageType.BANDIT_AXEMAN_ATTACK;
            case catapult:
                return zaInterface.DamageType.CATAPULT_ATTACK;
            case ballista:
                return zaInterface.DamageType.BALLISTA_BOLT;
            case trebuchet:
                return zaInterface.DamageType.TREBUCHET_ATTACK;
            case banditSpearman:
                return zaInterface.DamageType.BANDIT_SPEARMAN_ATTACK;
            case bear:
                return zaInterface.DamageType.BEAR_ATTACK;
            case mammoth:
                return zaInterface.DamageType.MAMMOTH_ATTACK;
            case boar:
                return zaInterface.DamageType.BOAR_ATTACK;
            case wolf:
                return zaInterface.DamageType.WOLF_ATTACK;
            case ulfhednar:
                return zaInterface.DamageType.ULFHEDNAR_ATTACK;
            case bigboar:
                return zaInterface.DamageType.BIG_BOAR_ATTACK;
            // Shares the bear damage type.
            case giantbear:
                return zaInterface.DamageType.BEAR_ATTACK;
            case mushroom:
            case bigmushroom:
                return zaInterface.DamageType.MUSHROOM_ATTACK;
            case maceman:
                return zaInterface.DamageType.MACEMAN_ATTACK;
        }
        // Unit types not listed here fall back to the spearman attack.
        return zaInterface.DamageType.SPEARMAN_ATTACK;
    }

    /**
     * This is the unit base that keeps the pixel offsets for each troop slot on open ground, towers
     * and walls. It turns a slot name into a walk target inside the current tile.
     */
    // Tile stuff
    int xOfCurrentTile;
    int yOfCurrentTile;
    boolean requestsCurrentTileXandY;
    boolean activateJustArrivedAtTargetWhenUnitReachesCenterSoTheyCheckForGroup;
    int targetPointInTileX;
    int targetPointInTileY;

    /* Sets the point within the current tile that the unit walks to, based on the named troop position */
    public final void moveToTroopPoint(String isOnThisTroopPoint)
    {
        // This runs before the airborne check, so every call drops the current troop slot and
        // clears wasUnableToMoveToOtherTileForTroop, even when no new target is set.
        this.isOnThisTroopPoint = -1;
        wasUnableToMoveToOtherTileForTroop = false;

        // While the unit is launched through the air or has just landed, the call only clears the
        // troop slot and the unable-to-move flag. The target point, walking state and tile request
        // keep their previous values.
        if (!isCurrentlyLaunchedThroughAir && !justLandedFromLaunch) {
            // Both tile coordinates go to -1 at the same time requestsCurrentTileXandY is raised,
            // so no tile position from before this call survives the new troop point.
            this.xOfCurrentTile = -1;
            this.yOfCurrentTile = -1;
            requestsCurrentTileXandY = true;

            // This is always true here, so every grounded call makes the unit walk to a point
            // inside its tile, including "center".
            boolean doesNeedToWalkToPointWithinTile = true;

            this.needsToWalkToPointWithinTile = doesNeedToWalkToPointWithinTile;
            // The state is set before the switch, so the unit is walking even when the name falls
            // through to the default case.
            setCurrentState(unitState.walking);

            // The switch reads the String parameter, which shadows the int field of the same name.
            // The field was already set to -1 above, and no case changes it. A null argument makes
            // this switch throw NullPointerException.
            switch (isOnThisTroopPoint) {

                // Only this case resets the path, marks the unit as at its target and raises the
                // arrival flag. The other cases leave isAtTarget and the path as they were.
                case "center":
                    clearPath();
                    isAtTarget = true;
                    this.activateJustArrivedAtTargetWhenUnitReachesCenterSoTheyCheckForGroup = true;
                    targetPointInTileX = 64;
                    targetPointInTileY = 32;
                    break;
                // The four wooden tower sides differ only in base point and signs. Up and down
                // move X and Y in the same direction, while left and right move them in opposite
                // directions, so the two pairs slide along different diagonals. With randomLand =
                // 10, up gives (73, 29), left (53, 29), down (53, 59) and right (73, 59).
                case "woodentower_up": {
                    targetPointInTileX = 83;
                    targetPointInTileY = 34;
                    /* random offset along the tower side */
                    int randomLand;
                    // Subtracting 28 centres the draw on zero, so the point can slide either way
                    // from the base. Y moves by half the X shift, using integer division that
                    // truncates toward zero. randomLand = 7 moves X by 7 and Y by 3, and
                    // randomLand = -7 moves them by -7 and -3.
                    randomLand = fastRand.nextIntInRange(0, 56) - 28;
                    if (randomLand != 0) {
                        targetPointInTileX -= randomLand;
                        targetPointInTileY -= randomLand / 2;
                    }
                }
                break;
                case "woodentower_left": {
                    targetPointInTileX = 43;
                    targetPointInTileY = 34;
                    int randomLand;
                    randomLand = fastRand.nextIntInRange(0, 56) - 28;
                    if (randomLand != 0) {
                        targetPointInTileX += randomLand;
                        targetPointInTileY -= randomLand / 2;
                    }
                }
                break;
                case "woodentower_down": {
                    targetPointInTileX = 43;
                    targetPointInTileY = 54;
                    int randomLand;
                    randomLand = fastRand.nextIntInRange(0, 56) - 28;
                    if (randomLand != 0) {
                        targetPointInTileX += randomLand;
                        targetPointInTileY += randomLand / 2;
                    }
                }
                break;
                case "woodentower_right": {
                    targetPointInTileX = 83;
                    targetPointInTileY = 54;
                    int randomLand;
                    randomLand = fastRand.nextIntInRange(0, 56) - 28;
                    if (randomLand != 0) {
                        targetPointInTileX -= randomLand;
                        targetPointInTileY += randomLand / 2;
                    }
                }
                break;
                case "troopPos0":
                    targetPointInTileX = LivingBeing.troopPos_x[0] + 64;
                    targetPointInTileY = LivingBeing.troopPos_y[0] + 32;
                    break;
                case "troopPos1":
                    targetPointInTileX = LivingBeing.troopPos_x[1] + 64;
                    targetPointInTileY = LivingBeing.troopPos_y[1] + 32;
                    break;
                case "troopPos2":
                    targetPointInTileX = LivingBeing.troopPos_x[2] + 64;
                    targetPointInTileY = LivingBeing.troopPos_y[2] + 32;
                    break;
                case "troopPos3":
                    targetPointInTileX = LivingBeing.troopPos_x[3] + 64;
                    targetPointInTileY = LivingBeing.troopPos_y[3] + 32;
                    break;
                case "troopPos4":
                    targetPointInTileX = LivingBeing.troopPos_x[4] + 64;
                    targetPointInTileY = LivingBeing.troopPos_y[4] + 32;
                    break;
                case "troopPos5":
                    targetPointInTileX = LivingBeing.troopPos_x[5] + 64;
                    targetPointInTileY = LivingBeing.troopPos_y[5] + 32;
                    break;
                case "troopPos_watchTower_0":
                    targetPointInTileX = LivingBeing.troopPos_onWatchTower_x[0] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onWatchTower_y[0] + 32;
                    break;
                case "troopPos_watchTower_1":
                    targetPointInTileX = LivingBeing.troopPos_onWatchTower_x[1] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onWatchTower_y[1] + 32;
                    break;
                case "troopPos_watchTower_2":
                    targetPointInTileX = LivingBeing.troopPos_onWatchTower_x[2] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onWatchTower_y[2] + 32;
                    break;
                case "troopPos_watchTower_3":
                    targetPointInTileX = LivingBeing.troopPos_onWatchTower_x[3] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onWatchTower_y[3] + 32;
                    break;
                case "troopPos_watchTower_4":
                    targetPointInTileX = LivingBeing.troopPos_onWatchTower_x[4] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onWatchTower_y[4] + 32;
                    break;
                case "troopPos_watchTower_5":
                    targetPointInTileX = LivingBeing.troopPos_onWatchTower_x[5] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onWatchTower_y[5] + 32;
                    break;
                case "troopPos_watchTower_6":
                    targetPointInTileX = LivingBeing.troopPos_onWatchTower_x[6] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onWatchTower_y[6] + 32;
                    break;
                case "troopPos_watchTower_7":
                    targetPointInTileX = LivingBeing.troopPos_onWatchTower_x[7] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onWatchTower_y[7] + 32;
                    break;
                case "troopPos_watchTower_8":
                    targetPointInTileX = LivingBeing.troopPos_onWatchTower_x[8] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onWatchTower_y[8] + 32;
                    break;
                case "troopPos_roundtower_0":
                    targetPointInTileX = LivingBeing.troopPos_onRoundtower_x[0] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onRoundtower_y[0] + 32;
                    break;
                case "troopPos_roundtower_1":
                    targetPointInTileX = LivingBeing.troopPos_onRoundtower_x[1] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onRoundtower_y[1] + 32;
                    break;
                case "troopPos_roundtower_2":
                    targetPointInTileX = LivingBeing.troopPos_onRoundtower_x[2] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onRoundtower_y[2] + 32;
                    break;
                case "troopPos_roundtower_3":
                    targetPointInTileX = LivingBeing.troopPos_onRoundtower_x[3] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onRoundtower_y[3] + 32;
                    break;
                case "troopPos_roundtower_4":
                    targetPointInTileX = LivingBeing.troopPos_onRoundtower_x[4] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onRoundtower_y[4] + 32;
                    break;
                case "troopPos_roundtower_5":
                    targetPointInTileX = LivingBeing.troopPos_onRoundtower_x[5] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onRoundtower_y[5] + 32;
                    break;
                case "troopPos_roundtower_6":
                    targetPointInTileX = LivingBeing.troopPos_onRoundtower_x[6] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onRoundtower_y[6] + 32;
                    break;
                case "troopPos_roundtower_7":
                    targetPointInTileX = LivingBeing.troopPos_onRoundtower_x[7] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onRoundtower_y[7] + 32;
                    break;
                case "troopPos_roundtower_8":
                    targetPointInTileX = LivingBeing.troopPos_onRoundtower_x[8] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onRoundtower_y[8] + 32;
                    break;
                case "troopPos_roundtower_9":
                    targetPointInTileX = LivingBeing.troopPos_onRoundtower_x[9] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onRoundtower_y[9] + 32;
                    break;
                case "troopPos_roundtower_10":
                    targetPointInTileX = LivingBeing.troopPos_onRoundtower_x[10] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onRoundtower_y[10] + 32;
                    break;
                case "troopPos_roundtower_11":
                    targetPointInTileX = LivingBeing.troopPos_onRoundtower_x[11] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onRoundtower_y[11] + 32;
                    break;
                case "troopPos_roundtower_12":
                    targetPointInTileX = LivingBeing.troopPos_onRoundtower_x[12] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onRoundtower_y[12] + 32;
                    break;
                case "troopPos_onwall_leftToRight_0":
                    targetPointInTileX = LivingBeing.troopPos_onwall_leftToRight_x[0] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_leftToRight_y[0] + 32;
                    break;
                case "troopPos_onwall_leftToRight_1":
                    targetPointInTileX = LivingBeing.troopPos_onwall_leftToRight_x[1] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_leftToRight_y[1] + 32;
                    break;
                case "troopPos_onwall_leftToRight_2":
                    targetPointInTileX = LivingBeing.troopPos_onwall_leftToRight_x[2] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_leftToRight_y[2] + 32;
                    break;
                case "troopPos_onwall_upToDown_0":
                    targetPointInTileX = LivingBeing.troopPos_onwall_upToDown_x[0] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_upToDown_y[0] + 32;
                    break;
                case "troopPos_onwall_upToDown_1":
                    targetPointInTileX = LivingBeing.troopPos_onwall_upToDown_x[1] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_upToDown_y[1] + 32;
                    break;
                case "troopPos_onwall_upToDown_2":
                    targetPointInTileX = LivingBeing.troopPos_onwall_upToDown_x[2] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_upToDown_y[2] + 32;
                    break;
                case "troopPos_onwall_vertical_0":
                    targetPointInTileX = LivingBeing.troopPos_onwall_vertical_x[0] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_vertical_y[0] + 32;
                    break;
                case "troopPos_onwall_vertical_1":
                    targetPointInTileX = LivingBeing.troopPos_onwall_vertical_x[1] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_vertical_y[1] + 32;
                    break;
                case "troopPos_onwall_vertical_2":
                    targetPointInTileX = LivingBeing.troopPos_onwall_vertical_x[2] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_vertical_y[2] + 32;
                    break;
                case "troopPos_onwall_vertical_right_0":
                    targetPointInTileX = LivingBeing.troopPos_onwall_vertical_right_x[0] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_vertical_right_y[0] + 32;
                    break;
                case "troopPos_onwall_vertical_right_1":
                    targetPointInTileX = LivingBeing.troopPos_onwall_vertical_right_x[1] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_vertical_right_y[1] + 32;
                    break;
                case "troopPos_onwall_vertical_right_2":
                    targetPointInTileX = LivingBeing.troopPos_onwall_vertical_right_x[2] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_vertical_right_y[2] + 32;
                    break;
                case "troopPos_onwall_vertical_left_0":
                    targetPointInTileX = LivingBeing.troopPos_onwall_vertical_left_x[0] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_vertical_left_y[0] + 32;
                    break;
                case "troopPos_onwall_vertical_left_1":
                    targetPointInTileX = LivingBeing.troopPos_onwall_vertical_left_x[1] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_vertical_left_y[1] + 32;
                    break;
                case "troopPos_onwall_vertical_left_2":
                    targetPointInTileX = LivingBeing.troopPos_onwall_vertical_left_x[2] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_vertical_left_y[2] + 32;
                    break;
                case "troopPos_onwall_vertical_up_0":
                    targetPointInTileX = LivingBeing.troopPos_onwall_vertical_up_x[0] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_vertical_up_y[0] + 32;
                    break;
                case "troopPos_onwall_vertical_up_1":
                    targetPointInTileX = LivingBeing.troopPos_onwall_vertical_up_x[1] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_vertical_up_y[1] + 32;
                    break;
                case "troopPos_onwall_vertical_up_2":
                    targetPointInTileX = LivingBeing.troopPos_onwall_vertical_up_x[2] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_vertical_up_y[2] + 32;
                    break;
                case "troopPos_onwall_vertical_down_0":
                    targetPointInTileX = LivingBeing.troopPos_onwall_vertical_down_x[0] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_vertical_down_y[0] + 32;
                    break;
                case "troopPos_onwall_vertical_down_1":
                    targetPointInTileX = LivingBeing.troopPos_onwall_vertical_down_x[1] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_vertical_down_y[1] + 32;
                    break;
                case "troopPos_onwall_vertical_down_2":
                    targetPointInTileX = LivingBeing.troopPos_onwall_vertical_down_x[2] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_vertical_down_y[2] + 32;
                    break;
                case "troopPos_onwall_diagonal_0":
                    targetPointInTileX = LivingBeing.troopPos_onwall_diagonal_x[0] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_diagonal_y[0] + 32;
                    break;
                case "troopPos_onwall_diagonal_1":
                    targetPointInTileX = LivingBeing.troopPos_onwall_diagonal_x[1] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_diagonal_y[1] + 32;
                    break;
                case "troopPos_onwall_diagonal_2":
                    targetPointInTileX = LivingBeing.troopPos_onwall_diagonal_x[2] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_diagonal_y[2] + 32;
                    break;
                case "troopPos_onwall_diagonal_right_0":
                    targetPointInTileX = LivingBeing.troopPos_onwall_diagonal_right_x[0] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_diagonal_right_y[0] + 32;
                    break;
                case "troopPos_onwall_diagonal_right_1":
                    targetPointInTileX = LivingBeing.troopPos_onwall_diagonal_right_x[1] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_diagonal_right_y[1] + 32;
                    break;
                case "troopPos_onwall_diagonal_right_2":
                    targetPointInTileX = LivingBeing.troopPos_onwall_diagonal_right_x[2] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_diagonal_right_y[2] + 32;
                    break;
                case "troopPos_onwall_diagonal_left_0":
                    targetPointInTileX = LivingBeing.troopPos_onwall_diagonal_left_x[0] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_diagonal_left_y[0] + 32;
                    break;
                case "troopPos_onwall_diagonal_left_1":
                    targetPointInTileX = LivingBeing.troopPos_onwall_diagonal_left_x[1] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_diagonal_left_y[1] + 32;
                    break;
                case "troopPos_onwall_diagonal_left_2":
                    targetPointInTileX = LivingBeing.troopPos_onwall_diagonal_left_x[2] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_diagonal_left_y[2] + 32;
                    break;
                case "troopPos_onwall_diagonal_up_0":
                    targetPointInTileX = LivingBeing.troopPos_onwall_diagonal_up_x[0] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_diagonal_up_y[0] + 32;
                    break;
                case "troopPos_onwall_diagonal_up_1":
                    targetPointInTileX = LivingBeing.troopPos_onwall_diagonal_up_x[1] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_diagonal_up_y[1] + 32;
                    break;
                case "troopPos_onwall_diagonal_up_2":
                    targetPointInTileX = LivingBeing.troopPos_onwall_diagonal_up_x[2] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_diagonal_up_y[2] + 32;
                    break;
                case "troopPos_onwall_diagonal_down_0":
                    targetPointInTileX = LivingBeing.troopPos_onwall_diagonal_down_x[0] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_diagonal_down_y[0] + 32;
                    break;
                case "troopPos_onwall_diagonal_down_1":
                    targetPointInTileX = LivingBeing.troopPos_onwall_diagonal_down_x[1] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_diagonal_down_y[1] + 32;
                    break;
                case "troopPos_onwall_diagonal_down_2":
                    targetPointInTileX = LivingBeing.troopPos_onwall_diagonal_down_x[2] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_diagonal_down_y[2] + 32;
                    break;
                // The corner slots reuse the straight wall tables. The up corners take upToDown 0
                // and 1, and the down corners take upToDown 1 and 2. The third slot comes from
                // leftToRight, using index 2 for right corners and index 0 for left ones. For
                // example, corner_right_up_2 resolves to (20 + 64, 18 + 32) = (84, 50). Changing
                // either straight table moves these corner slots too.
                case "troopPos_onwall_corner_right_up_0":
                    targetPointInTileX = LivingBeing.troopPos_onwall_upToDown_x[0] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_upToDown_y[0] + 32;
                    break;
                case "troopPos_onwall_corner_right_up_1":
                    targetPointInTileX = LivingBeing.troopPos_onwall_upToDown_x[1] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_upToDown_y[1] + 32;
                    break;
                case "troopPos_onwall_corner_right_up_2":
                    targetPointInTileX = LivingBeing.troopPos_onwall_leftToRight_x[2] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_leftToRight_y[2] + 32;
                    break;
                case "troopPos_onwall_corner_right_down_0":
                    targetPointInTileX = LivingBeing.troopPos_onwall_upToDown_x[1] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_upToDown_y[1] + 32;
                    break;
                case "troopPos_onwall_corner_right_down_1":
                    targetPointInTileX = LivingBeing.troopPos_onwall_upToDown_x[2] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_upToDown_y[2] + 32;
                    break;
                case "troopPos_onwall_corner_right_down_2":
                    targetPointInTileX = LivingBeing.troopPos_onwall_leftToRight_x[2] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_leftToRight_y[2] + 32;
                    break;
                case "troopPos_onwall_corner_left_up_0":
                    targetPointInTileX = LivingBeing.troopPos_onwall_upToDown_x[0] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_upToDown_y[0] + 32;
                    break;
                case "troopPos_onwall_corner_left_up_1":
                    targetPointInTileX = LivingBeing.troopPos_onwall_upToDown_x[1] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_upToDown_y[1] + 32;
                    break;
                case "troopPos_onwall_corner_left_up_2":
                    targetPointInTileX = LivingBeing.troopPos_onwall_leftToRight_x[0] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_leftToRight_y[0] + 32;
                    break;
                case "troopPos_onwall_corner_left_down_0":
                    targetPointInTileX = LivingBeing.troopPos_onwall_upToDown_x[1] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_upToDown_y[1] + 32;
                    break;
                case "troopPos_onwall_corner_left_down_1":
                    targetPointInTileX = LivingBeing.troopPos_onwall_upToDown_x[2] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_upToDown_y[2] + 32;
                    break;
                case "troopPos_onwall_corner_left_down_2":
                    targetPointInTileX = LivingBeing.troopPos_onwall_leftToRight_x[0] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_leftToRight_y[0] + 32;
                    break;
                case "troopPos_hightower_0":
                    targetPointInTileX = LivingBeing.troopPos_onhightower_x[0] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onhightower_y[0] + 32;
                    break;
                case "troopPos_hightower_1":
                    targetPointInTileX = LivingBeing.troopPos_onhightower_x[1] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onhightower_y[1] + 32;
                    break;
                case "troopPos_hightower_2":
                    targetPointInTileX = LivingBeing.troopPos_onhightower_x[2] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onhightower_y[2] + 32;
                    break;
                // An unknown name is only logged. By this point the state is already walking and
                // needsToWalkToPointWithinTile is true, while targetPointInTileX and
                // targetPointInTileY keep whatever the previous call left in them.
                default:
                    GameServices.Logger.log("error  trooppos no support: " + isOnThisTroopPoint);
                    break;
            }
        }
    }

    // Direction bits of the next path step: row decreases, row increases, column decreases, column increases
    private static final int PATH_STATE_UP = 1;
    private static final int PATH_STATE_CLOSE_UP = 2;
    private static final int PATH_STATE_CLOSE_RIGHT = 4;
    private static final int PATH_STATE_RIGHT = 8;
boolean canBeingLookForEnemy_BASEDONRECT;

// Frames of the attack animation at which damage is dealt or sounds are played
public int frameAtWhichDamageIsDealtInAttackAnimation;
public final void updateEnemySearchTimers() {
        // While a block is active the search counters do not advance. Only the block timers count
        // down, each stopping at zero.
        if (getEnemySearchBlockTime() > 0) {
            if (blockLookForEnemyTimerTemp > 0) {
                blockLookForEnemyTimerTemp--;
            }
            if (playerMoveEnemySearchBlockTimer > 0) {
                playerMoveEnemySearchBlockTimer--;
            }
            return;
        }
        // During the first 30 ticks after damage the search runs faster. Example: a melee unit
        // with a villager target gains 4+3=7 per tick on the plain counter.
        if (ticks_since_last_damaged < 30) {
            ticks_since_last_damaged++;
            lookForEnemyTemp = lookForEnemyTemp + 4;
            lookForEnemyTemp_RECTBASED = lookForEnemyTemp_RECTBASED + 4;
        }
        if (hasTargetVillager && !isRanged) {
            lookForEnemyTemp = lookForEnemyTemp + 3;
            lookForEnemyTemp_RECTBASED = lookForEnemyTemp_RECTBASED + 4;
        } else {
            lookForEnemyTemp++;
            lookForEnemyTemp_RECTBASED++;
        }
        if (lookForEnemyTemp > timeBetweenLooking) {
            canBeingLookForEnemy = true;
            lookForEnemyTemp = 0;
            // Sometimes the counter restarts below zero, so the next search is delayed by a few
            // ticks and units do not all search on the same tick.
            if (fastRand.nextIntInRange(0, 5) == 0) {
                lookForEnemyTemp = -fastRand.nextIntInRange(1, 6);
            }
        }
        // A warrior engaging a target does the rect-based search every tick. Both flags are only
        // set here, never cleared.
        if (isWarriorEngagingTarget() || lookForEnemyTemp_RECTBASED > timeBetweenLooking_RECTBASED) {
            canBeingLookForEnemy_BASEDONRECT = true;
            lookForEnemyTemp_RECTBASED = 0;
        }
    }

    public final void startCarriageLeaveTimer() {
        carriageNeedsToLeaveSoon = true;
        // Random delay in ticks between 60 and 150.
        carriageNeedsToLeaveSoonTemp = fastRand.nextIntInRange(60, 150);
    }

    public final void advanceSpinningRedCircle() {
        spinningRedCircleTemp2++;
        // Cycles through 0 to 5.
        if (spinningRedCircleTemp2 == 6) {
            spinningRedCircleTemp2 = 0;
        }
    }

    public final void initRedWolfStats() {
        hitPoints_atspawn = 14000;
        hitPoints = 14000;
        drawScale = 2.0f;
        setMoveSpeed(4.0f, true);
        villagerRect = new Rect(-32, -16, 24, 22);
        // Offsets here are added to the current values, so calling this twice shifts the unit
        // twice.
        villagerRect_offset_x = villagerRect_offset_x - 10;
        villagerRect_offset_x_flipped = villagerRect_offset_x_flipped - 10;
        isRedWolf = true;
        purelyDrawOffset_Y_forFlipBase = -3;
        villagerRect_offset_y = 0;
        villagerRect_offset_y_flipped = 0;
        corpseOffsetX_flipped = 10;
        yoffset = yoffset + 6;
        // y moves together with yoffset so the drawn position stays consistent with the offset.
        y = y + 6;
        feet_distance_to_middle_y = -5;
        xoffset = xoffset + 0;
        x = x + 0;
        purelyDrawOffset_X_forFlipBase = purelyDrawOffset_X_forFlipBase + 9;
        bitmapsCanChangeColor = true;
        healthBarSize = 1;
        // Created after hitPoints is set, so the bar starts at 14000.
        beingHealthbar = new Healthbar(hitPoints, hostility, healthBarSize);
        healthbar_heightAboveBeingsHead = healthbar_heightAboveBeingsHead - 28;
        wasAlreadyColoredApprpriately = false;
        needsToRecieveAppropriateBitmaps = true;
        // Run after all offsets have changed, so the precomputed foot and center values use the
        // new ones.
        updateOffsets();
        recomputePrecomputedOffsets();
        updateVillagerRect();
    }
    public final void advanceSleepEffect() {
        if (currentState == unitState.sleeping) {
            sleepEffectTemp++;
            // Cycles through 0 to 15, and only advances while the unit is sleeping.
            if (sleepEffectTemp > 15) {
                sleepEffectTemp = 0;
            }
        }
    }

    public final int getFootPointX() {
        return (int) (x + precomputed_x_add_for_FootPointX);
    }

    // Foot point including the current elevation
    public final int getElevatedFootPointY() {
        // Subtracting z draws the point higher on screen as elevation grows. The int cast
        // truncates toward zero.
        return (int) (y - z + precomputed_Y_add_FootPointY);
    }

    public final int getFootPointY() {
        return (int) (y + precomputed_Y_add_FootPointY);
    }

    public final int getCenterX() {
        return (int) (x + precomputed_x_add_for_centerX);
    }

    public final void resetEnemySearchTimers() {
        // Counters start at the threshold, so the next update goes past it and searches at once.
        // Ranged units sometimes start lower so their searches are spread out.
        lookForEnemyTemp = timeBetweenLooking;
        lookForEnemyTemp_RECTBASED = timeBetweenLooking_RECTBASED;
        if (isRanged && fastRand.nextIntInRange(0, 4) == 0) {
            lookForEnemyTemp -= fastRand.nextIntInRange(2, timeBetweenLooking);
        }
    }

    // A plain player move order blocks the enemy search unless it is overridden
    public final boolean canSearchForEnemy(boolean ignoreMoveOrder) {
        boolean moveOrder = hasPlayerMoveOrder;
        boolean moveOrderInProgress = needsToMove();
        boolean hasAttackingOrder = isInAttackCastleMode || doesPatrol || hasPlayerAttackMoveOrder;
        // Blocked only when a plain move order is still being executed, there is no attacking
        // order, and the caller does not override it.
        return !moveOrder || hasAttackingOrder || !moveOrderInProgress || ignoreMoveOrder;
    }
    public final void setTilePosition(int pos, TileMath tileMath) {
        this.pos = pos;
        hasRecentlyEnteredANewTile = true;
        // pos must be a valid index into the tileMath tables.
        int row = tileMath.rowOfPos[pos];
        int col = tileMath.colOfPos[pos];
        currentRow = row;
        currentCol = col;
        // The target is set to the current tile, so the unit counts as arrived until a new target
        // is given.
        this.targetPos = pos;
        this.targetRow = row;
        this.targetCol = col;
        needsChunkBelongingUpdated = true;
    }

    public final void updateWaitingCountdown(){
        if(isWaiting) {
            // Pre-decrement: a value of 1 ends the wait on the first call, and 0 or less also ends
            // it on the first call.
            if (--tempforisWaiting <= 0) {
                isWaiting = false;
                // A unit on its final steps to the campfire sits down as soon as the wait ends.
                if(isOnFinalStepsToCampfire){ sitAtCampfire();}
            }
        }
    }
     public Rect villagerRect;

    int purelyDrawOffset_X_forFlipBase;
    int purelyDrawOffset_Y_forFlipBase;

    public final void advanceAlongPath(){
            if (path == null) {
                stopWalkingNow();
                return;
            }
            if (moveTemp >= stepsToTakePerTile) {
                moveTemp = 0;
                int nextPositionInPath = positionInPath + 1;
                // Bounded by lastPathSize rather than path.size(), so that value must match the
                // list. At the last node no new step starts, but the counters of the current step
                // keep running.
                if (nextPositionInPath < lastPathSize) {
                    positionInPath = nextPositionInPath;
                    Node node = path.get(positionInPath);
                    int dy = node.row - currentRow;
                    int dx = node.col - currentCol;

                    // Only the sign is kept, so each node advances currentRow and currentCol by at
                    // most one, even if the node is further away.
                    int dirY = dy > 0 ? 1 : (dy < 0 ? -1 : 0);
                    int dirX = dx > 0 ? 1 : (dx < 0 ? -1 : 0);

                    int movementDirectionBits =
                            (dirY < 0 ? PATH_STATE_UP : 0) |
                                    (dirY > 0 ? PATH_STATE_CLOSE_UP : 0) |
                                    (dirX > 0 ? PATH_STATE_RIGHT : 0) |
                                    (dirX < 0 ? PATH_STATE_CLOSE_RIGHT : 0);

                    final int steps = stepsToTakePerTile;
                    final int steps_d = stepsToTakePerTile_diagonal;
                    final int steps_half = steps >> 1; // Equivalent to steps/2

                    lastMovetempWasThis = -1;// Default to a "no state" value

                    // A bits value of 0 (node on the current tile) matches no case, so
                    // lastMovetempWasThis stays -1 and no counter starts. Opposite bits never
                    // combine because each axis has a single sign.
                    switch (movementDirectionBits) {
                        case PATH_STATE_UP:
                            lastMovetempWasThis = 0;
                            moveTemp0 = steps;
                            walkingAway = true;
                            mirroredDirection = false;
                            currentMovementDirection = zaInterface.Direction.Up;
                            setCurrentState(unitState.walking);
                            break;
                        case PATH_STATE_CLOSE_UP:
                            lastMovetempWasThis = 1;
                            moveTemp1 = steps;
                            walkingAway = false;
                            mirroredDirection = true;
                            currentMovementDirection = zaInterface.Direction.Down;
                            setCurrentState(unitState.walking);
                            break;
                        case PATH_STATE_RIGHT:
                            lastMovetempWasThis = 2;
                            moveTemp2 = steps;
                            walkingAway = false;
                            mirroredDirection = false;
                            currentMovementDirection = zaInterface.Direction.Right;
                            setCurrentState(unitState.walking);
                            break;
                        case PATH_STATE_CLOSE_RIGHT:
                            lastMovetempWasThis = 3;
                            moveTemp3 = steps;
                            walkingAway = true;
                            mirroredDirection = true;
                            currentMovementDirection = zaInterface.Direction.Left;
                            setCurrentState(unitState.walking);
                            break;

                        // Row and column both decrease, so the screen move is straight up by two
                        // walkthisfarY per tick, with no x change.
                        case PATH_STATE_UP | PATH_STATE_CLOSE_RIGHT:
                            walkingAway = true;
                            mirroredDirection = false;
                            currentMovementDirection = zaInterface.Direction.Up;
                            moveTemp4 = steps;
                            lastMovetempWasThis = 4;
                            setCurrentState(unitState.walking);
                            break;
                        case PATH_STATE_CLOSE_UP | PATH_STATE_CLOSE_RIGHT:
                            walkingAway = true;
                            mirroredDirection = true;
                            currentMovementDirection = zaInterface.Direction.Left;
                            moveTemp6 = steps_d;
                            // Diagonal steps that move only sideways on screen start the tile
                            // counter half a tile behind, so the next node is taken later.
                            // Example: steps 8 gives moveTemp -4 here, so 12 calls pass before the
                            // next node instead of 8.
                            moveTemp -= steps_half;
                            lastMovetempWasThis = 6;
                            setCurrentState(unitState.walking);
                            break;
                        case PATH_STATE_UP | PATH_STATE_RIGHT:
                            walkingAway = false;
                            mirroredDirection = false;
                            currentMovementDirection = zaInterface.Direction.Right;
                            moveTemp5 = steps_d;
                            moveTemp -= steps_half;
                            lastMovetempWasThis = 5;
                            setCurrentState(unitState.walking);
                            break;
                        // Row and column both increase, so the screen move is straight down by two
                        // walkthisfarY per tick.
                        case PATH_STATE_CLOSE_UP | PATH_STATE_RIGHT:
                            walkingAway = false;
                            mirroredDirection = false;
                            currentMovementDirection = zaInterface.Direction.Down;
                            moveTemp7 = steps;
                            lastMovetempWasThis = 7;
                            setCurrentState(unitState.walking);
                            break;
                    }
                }
                updateOffsets();
            }

            moveTemp++;
            // Zeroed first so oldX and oldY equal the position before this tick's move. The result
            // is old minus new, so it is positive when moving left or up.
            lastTraveledDistance_X = 0;
            lastTraveledDistance_Y = 0;
            float oldX = x + lastTraveledDistance_X;
            float oldY = y + lastTraveledDistance_Y;

            // This entire block updates x/y based on the calculated moveTemp values.
            if (moveTemp0 > 0) {
                moveTemp0--;
                y -= walkthisfarY;
                x += walkthisfarX;
                // The tile coordinates change only when the step counter runs out, not when the
                // node is picked, so they lag behind positionInPath during a step.
                if (moveTemp0 <= 0) {
                    currentRow--;
                    updateTileBelonging();
                }
            }
            if (moveTemp1 > 0) {
                moveTemp1--;
                y += walkthisfarY;
                x -= walkthisfarX;
                if (moveTemp1 <= 0) {
                    currentRow++;
                    updateTileBelonging();
                }
            }
            if (moveTemp2 > 0) {
                moveTemp2--;
                y += walkthisfarY;
                x += walkthisfarX;
                if (moveTemp2 <= 0) {
                    currentCol++;
                    updateTileBelonging();
                }
            }
            if (moveTemp3 > 0) {
                moveTemp3--;
                y -= walkthisfarY;
                x -= walkthisfarX;
                if (moveTemp3 <= 0) {
                    currentCol--;
                    updateTileBelonging();
                }
            }
            if (moveTemp4 > 0) {
                moveTemp4--;
                y -= (walkthisfarY + walkthisfarY);
                if (moveTemp4 <= 0) {
                    currentCol--;
                    currentRow--;
                    updateTileBelonging();
                }
            }
            if (moveTemp5 > 0) {
                moveTemp5--;
                x += walkthisfarX;
                // Every third tick, including the last one at zero, moves twice. Example: steps_d
                // 6 doubles at 3 and 0, so the unit covers 8 walkthisfarX in total.
                if (moveTemp5 % 3 == 0) { // This will advance the drawing 2/3rd steps 2,3
                    x += walkthisfarX;
                }
                if (moveTemp5 <= 0) {
                    currentCol++;
                    currentRow--;
                    updateTileBelonging();
                }
            }
            if (moveTemp6 > 0) {
                moveTemp6--;
                x -= walkthisfarX;
                // Mirror of the moveTemp5 case: every third tick, including the last one at zero,
                // moves twice in x.
                if (moveTemp6 % 3 == 0) { // This will advance the drawing 2/3rd steps 2,3
                    x -= walkthisfarX;
                }
                if (moveTemp6 <= 0) {
                    currentCol--;
                    currentRow++;
                    updateTileBelonging();
                }
            }
            if (moveTemp7 > 0) {
                moveTemp7--;
                y += (walkthisfarY + walkthisfarY);
                if (moveTemp7 <= 0) {
                    currentCol++;
                    currentRow++;
                    updateTileBelonging();
                }
            }

            lastTraveledDistance_X = (oldX - x);
            lastTraveledDistance_Y = (oldY - y);
        }

    public final void advanceAnimationFrame() {
        if (++animationTickerTemp >= speedOfAnimation) {
            int nextFrame = currentFrame + 1;
            animationTickerTemp = 0;
            if (isWarrior) {
                if (isCurrentlingInAnAttackingAnimationState || catapultTargetBuilding != -1) {
                    // Damage fires only on the first pass through the damage frame after arming.
                    // The target id is copied when it fires, so the pending damage keeps that
                    // target.
                    if (isCurrentlingInAnAttackingAnimationState && currentAttackDamageIsArmed
                            && nextFrame == frameAtWhichDamageIsDealtInAttackAnimation) {
                        hasJustCompletedTheFrameInWhichAttackDamageIsDealt = true;
                        pendingAttackDamageTargetId = currentAttackDamageTargetId;
                        currentAttackDamageIsArmed = false;
                    }
                    if (nextFrame == frameAtWhichAttackAnimationSpeedsUp) {
                        // shootingTemp is rebased to the new speed. Example: sped-up speed 2 at
                        // frame 5 gives 10.
                        speedOfAnimation = speedOfAnimation_speduppart;
                        shootingTemp = speedOfAnimation * nextFrame;
                    }
                    // All frame checks compare against the frame being entered, not the one just
                    // shown.
                    if (nextFrame == frameAtWhichSoundIsPlayedInAttackAnimation
                            || nextFrame == frameAtWhichSoundIsPlayedInAttackAnimation2
                            || nextFrame == frameAtWhichSoundIsPlayedInAttackAnimation3
                            || nextFrame == frameAtWhichSoundIsPlayedInAttackAnimation4
                            || nextFrame == frameAtWhichSoundIsPlayedInAttackAnimation5) {
                        hasJustCompletedTheFrameInWhichSoundIsPlayed = true;
                    }
                    if (nextFrame == frameAtWhichTrebuchetRockBeginMoveSoundIsPlayedInAttackAnimation) {
                        hasJustCompletedTheFrameInWhichTrebuchetRockBeginMoveSoundIsPlayed = true;
                    }
                    if (nextFrame == frameAtWhichTrebuchetWooshSoundIsPlayedInAttackAnimation) {
                        hasJustCompletedTheFrameInWhichTrebuchetWooshSoundIsPlayed = true;
                    }
                    // Mushrooms damage themselves while attacking
                    if (type == zaInterface.UnitType.mushroom || type == zaInterface.UnitType.bigmushroom) {
                        // 5000 damage is applied on every frame advance while in any attacking
                        // state.
                        if (currentState == unitState.attacking || currentState == unitState.attacking_away
                                || currentState == unitState.attacking_away_mirrored
                                || currentState == unitState.attacking_mirrored) {
                            takeDamage(5000, zaInterface.damageTypes.MEELE, 1.0F);
                        }
                    }
                }
                // Checked for every warrior, whether or not an attack animation is playing. It
                // fires once per request because the request flag is cleared.
                if (nextFrame == frameAtWhichToShoot && createFireArrowUponAttackFinish) {
                    createFireArrowNow = true;
                    createFireArrowUponAttackFinish = false;
                }
            }
            // Past the last bitmap the frame wraps to 0. An idle taunt ends there and the base
            // speed is restored.
            if (nextFrame >= currentBitmaplength) {
                currentFrame = 0;
                if (currentlyInIdleTauntAnimation) {
                    currentlyInIdleTauntAnimation = false;
                    speedOfAnimation = baseSpeedOfAnimation;
                }
                if (animationStateNeedsToBeResetAsSoonAsPossible) {
                    // The flag is true only while resetAnimation runs, so that code can tell
                    // it is being called at the end of a cycle.
                    isFinishingAnimationCycleNow = true;
                    resetAnimation();
                    isFinishingAnimationCycleNow = false;
                }
            } else {
                currentFrame = nextFrame;
            }
        }
    }

     public boolean isWaiting;
    public int tempforisWaiting;
    int villagerRect_offset_y;
    int villagerRect_offset_x;
    int villagerRect_offset_y_flipped;
    int villagerRect_offset_x_flipped;
    // this is the feet of unit
    int feet_distance_to_middle_y;
    int corpseOffsetX_flipped;

int stepsToTakePerTile;
 //takes longer since further way to walk through a diagonal
 int stepsToTakePerTile_diagonal;

     float walkthisfarX;
     float walkthisfarY;
    public  boolean createFireArrowUponAttackFinish;
    int xoffset;
    int yoffset;
   int lastMovetempWasThis;
    int positionInPath;
    int lastPathSize;
    int moveTemp;
    boolean hasRecentlyEnteredANewTile;
    int timeBetweenLooking_RECTBASED;
    int blockLookForEnemyTimerTemp;
    int spinningRedCircleTemp2;
    int baseSpeedOfAnimation;
    int speedOfAnimation_speduppart;
    boolean createFireArrowNow;
    boolean isFinishingAnimationCycleNow;
    int sleepEffectTemp;
    int carriageNeedsToLeaveSoonTemp;
    boolean carriageNeedsToLeaveSoon;
    float y;

	int chosenRectOffsetX;
	int chosenRectOffsetY;
	int shadowOffsetX;
	int shadowOffsetY;
	boolean zHasntUpdatedSinceOnTowerOrSimilar;
	public boolean lastGiantAttackWasTheBigOne_forAttackingOnbuilding;
	boolean timerIsDone;
	boolean needsRectUpdatedForSure;
	public boolean needsToBeRemovedFromBeingDrawnOnItsCurrentBuilding;
	boolean hasJustArrivedAtTarget;
	boolean dontMoveBrieflyWasCalled;
	boolean justArrivedAtCampfire;
	final int[][] rangeCircles;
	int[] wanderingCircle;
	public final int placeInArray;

	public final void updateOffsets() {
		needsRectUpdatedForSure = true;
		if (mirroredDirection) {
			currentShadowOffsetX = shadowOffsetX_flipped;
			chosenRectOffsetX = villagerRect_offset_x_flipped;
			purelyDrawOffset_X = purelyDrawOffset_X_forFlipBase;
		} else {
			currentShadowOffsetX = shadowOffsetX;
			chosenRectOffsetX = villagerRect_offset_x;
			purelyDrawOffset_X = 0;
		}
		if (walkingAway) {
			currentShadowOffsetY = shadowOffsetY_flipped;
			chosenRectOffsetY = villagerRect_offset_y_flipped;
			purelyDrawOffset_Y = purelyDrawOffset_Y_forFlipBase;
		} else {
			currentShadowOffsetY = shadowOffsetY;
			chosenRectOffsetY = villagerRect_offset_y;
			purelyDrawOffset_Y = 0;
		}
	}

	public final void placeAt(int tilePos,

	TileMath tileMath, Bitmap standardFirstBitmap) {

		// pos is set here but recomputed by updateTileBelonging from currentRow and currentCol, so
		// the row and column must be assigned before that call.
		pos = tilePos;
		targetRow = currentRow = tileMath.rowOfPos[tilePos];
		targetCol = currentCol = tileMath.colOfPos[tilePos];
		targetPos = tilePos;

		setCurrentTile(tileMath.tileXOfPos[tilePos], tileMath.tileYOfPos[tilePos]);

		// Centres the sprite on the tile: half the draw width is taken off a fixed 64 offset, e.g.
		// a width of 90 gives tileX - 45 + 64 + xoffset.
		x = -getOriginalWidth(standardFirstBitmap) / 2 + 64 + tileMath.tileXOfPos[tilePos] + xoffset;

		y = tileMath.tileYOfPos[tilePos] + yoffset;

		updateTileBelonging();
		stopWalkingNow();
		resetAfterReachingTarget();

		hasNotRecenteredAfterTroopPointMove = true;
	}

	public final int getScreenY() {
		// Height z lifts the sprite, so a larger z draws it higher on screen.
		return (int) (y - z + precomputed_Y_add_centerMinusZ);
	}

	public final Bitmap getCurrentBitmap() {
		// Dimensions are cached per bitmap reference. A new bitmap also drops the resolved texture
		// hint and sets its epoch to 0. Null gives zero sizes and no trim info.
		if (currentBitmap != currentBitmapWithCachedDimensions) {
			currentBitmapWithCachedDimensions = currentBitmap;
			renderResolvedCurrentBitmapTextureHint = null;
			renderResolvedCurrentBitmapTextureHintEpoch = 0;
			if (currentBitmap == null) {
				currentBitmapWidth = 0;
				currentBitmapHeight = 0;
				currentBitmapIdentityHash = 0;
				currentBitmapTrimInfo = null;
			} else {
				currentBitmapTrimInfo = getTrimInfo(currentBitmap);
				if (currentBitmapTrimInfo != null) {
					// Trimmed size wins over the full bitmap size when trim info exists.
					currentBitmapWidth = currentBitmapTrimInfo.croppedWidth;
					currentBitmapHeight = currentBitmapTrimInfo.croppedHeight;
				} else {
					currentBitmapWidth = currentBitmap.getWidth();
					currentBitmapHeight = currentBitmap.getHeight();
				}
				currentBitmapIdentityHash = System.identityHashCode(currentBitmap);
			}
		}
		return currentBitmap;
	}

	public final void moveTowardTargetPoint() {
		// Distances are absolute values within the current tile.
		int currentPointInTileX = getFootPointX() - xOfCurrentTile,

		currentPointInTileY = getFootPointY() - yOfCurrentTile,

		distanceX = currentPointInTileX >= targetPointInTileX ? currentPointInTileX - targetPointInTileX : targetPointInTileX - currentPointInTileX,

		distanceY = currentPointInTileY >= targetPointInTileY ? currentPointInTileY - targetPointInTileY : targetPointInTileY - currentPointInTileY;

		float biggestWalkingPropensity = (float) Math.sqrt(distanceY * distanceY + distanceX * distanceX);
		// Steps per axis are shared out by the distance ratio and the loops round up, e.g.
		// distances 3 and 4 give 5; with walkthisfarX 2, stepsX is 1.2 and the X loop runs twice.
		// At zero distance this is 0/0, giving NaN, and both loops run zero times.
		double stepsX = walkthisfarX * distanceX / biggestWalkingPropensity, stepsY = walkthisfarY * distanceY / biggestWalkingPropensity;

		unitState newState = unitState.idle;
		zaInterface.Direction latestXMovement = zaInterface.Direction.StandStill, latestYMovement = zaInterface.Direction.StandStill;

		// A tile coordinate of -1 means no current tile, and nothing moves.
		if (xOfCurrentTile != -1 && yOfCurrentTile != -1) {
			for (int i = 0; i < stepsX; i++) {
				// Each step re-checks, so the unit never passes the target point.
				if (currentPointInTileX > targetPointInTileX) {
					latestXMovement = zaInterface.Direction.Left;
					currentPointInTileX--;
					x -= 1;
				} else if (currentPointInTileX < targetPointInTileX) {
					latestXMovement = zaInterface.Direction.Right;
					currentPointInTileX++;
					x += 1;
				}
			}

			for (int i = 0; i < stepsY; i++) {
				if (currentPointInTileY > targetPointInTileY) {
					latestYMovement = zaInterface.Direction.Up;
					currentPointInTileY--;
					y -= 1;
				} else if (currentPointInTileY < targetPointInTileY) {
					latestYMovement = zaInterface.Direction.Down;
					currentPointInTileY++;
					y += 1;
				}
			}

			// Stays StandStill when only one axis moved.
			zaInterface.Direction latestRealMovement = zaInterface.Direction.StandStill;

			// Combine the horizontal and vertical steps into one of the four facing directions
			if (latestXMovement == zaInterface.Direction.Left && latestYMovement == zaInterface.Direction.Up) {
				latestRealMovement = zaInterface.Direction.Left;
			} else if (latestXMovement == zaInterface.Direction.Left && latestYMovement == zaInterface.Direction.Down) {
				latestRealMovement = zaInterface.Direction.Down;
			} else if (latestXMovement == zaInterface.Direction.Right && latestYMovement == zaInterface.Direction.Up) {
				latestRealMovement = zaInterface.Direction.Up;
			} else if (latestXMovement == zaInterface.Direction.Right && latestYMovement == zaInterface.Direction.Down) {
				latestRealMovement = zaInterface.Direction.Right;
			}

			if (latestRealMovement != currentMovementDirection) {
				switch (latestRealMovement) {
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

				default:
					break;

				}

				newState = unitState.walking;
				setCurrentState(newState);
			}

			// The second test covers a unit that started on the target point.
			if (currentPointInTileX == targetPointInTileX && currentPointInTileY == targetPointInTileY || distanceX == 0 && distanceY == 0) {
				needsToWalkToPointWithinTile = false;

				resetEnemySearchTimers();

				if (activateJustArrivedAtTargetWhenUnitReachesCenterSoTheyCheckForGroup) {
					activateJustArrivedAtTargetWhenUnitReachesCenterSoTheyCheckForGroup = false;
					hasJustArrivedAtTarget = true;
				}

				newState = unitState.idle;
				setCurrentState(newState);

			}

		}
	}

	public final void tickTimer() {
		timer--;
		// timerIsDone latches and is never cleared here.
		if (timer <= 0) {
			timerIsDone = true;
		}
	}

	public final int getCurrentBitmapIdentityHash() {
		return currentBitmapIdentityHash;
	}

	public final void advanceWalkStep() {
		if (stepsWithinTemp > 0) {
			stepsWithinTemp--;
			// Moves are diagonal, so each direction changes both x and y by the per-step amounts.
			switch (currentMovementDirection) {
			case Up:
				if (!dontMove) {
					y -= walkthisfarY;
					x += walkthisfarX;
				}
				break;
			case Down:
				if (!dontMove) {
					y += walkthisfarY;
					x -= walkthisfarX;
				}
				break;
			case Left:
				if (!dontMove) {
					y -= walkthisfarY;
					x -= walkthisfarX;
				}
				break;
			case Right:
				if (!dontMove) {
					y += walkthisfarY;
					x += walkthisfarX;
				}
				break;

			default:
				break;

			}
		}

		// This also runs on every call while stepsWithinTemp is already 0, setting idle again each
		// time.
		if (stepsWithinTemp == 0) {

			if (isWalkingOutOfbarracks) {
				isWalkingOutOfbarracks = false;
				isInvincible = false;

				needsToBeRemovedFromBeingDrawnOnItsCurrentBuilding = true;

				hasJustArrivedAtTarget = true;
			}
			// dontMove is kept when dontMoveBrieflyWasCalled is set.
			if (!dontMoveBrieflyWasCalled)
				dontMove = false;

			needsToStopWalkingASAP = false;
			isOnWayToCheckpointWithinTile = false;

			setCurrentState(unitState.idle);

		}
	}

	public final void updateVillagerRect() {
		needsRectUpdatedForSure = false;
		// The rect follows the drawn position, lifted by z, with the chosen offsets applied and
		// the spawn offsets removed.
		villagerRect.offsetTo((int) (x + chosenRectOffsetX - xoffset), (int) (y + chosenRectOffsetY - z - yoffset));
	}

	public final long getCurrentBitmapSize() {
		// Width goes in the high 32 bits and height in the low 32, e.g. 3 by 5 gives
		// 0x0000000300000005. Masking the height stops sign extension from overwriting the width.
		return ((long) currentBitmapWidth << 32) | ((long) currentBitmapHeight & 0xffffffffL);
	}

	public final void boostHitPointsAndCreateHealthbar() {
		// Truncates, e.g. 7 becomes 36. A second call boosts again.
		hitPoints = (int) (hitPoints * 5.2F);
		hitPoints_atspawn = (int) (hitPoints_atspawn * 5.2F);

		// Built after the boost so the bar starts at the boosted value.
		beingHealthbar = new Healthbar(hitPoints, hostility, healthBarSize);

	}

	public final void updateTileBelonging() {
		needsChunkBelongingUpdated = true;
		hasRecentlyEnteredANewTile = true;
		// e.g. row 2, col 3 and r 40 give pos 83.
		pos = currentRow * r + currentCol;
		if (needsToStopWalkingASAP) {
			stopWalkingNow();
		}
	}

	public final TextureHint getTextureHint(int epoch) {
		// A hint is returned only for the epoch it was resolved in.
		return renderResolvedCurrentBitmapTextureHintEpoch == epoch ? renderResolvedCurrentBitmapTextureHint : null;
	}

	public final void removeFromHealthbarOwner() {
		if (healthbarMembershipOwner != null) {
			healthbarMembershipOwner.removeHealthbarMember(placeInArray);
		}
	}

	public final void sitAtCampfire() {
		isInvincible = false;

		isOnFinalStepsToCampfire = false;
		isSittingAtCampfire = true;
		justArrivedAtCampfire = true;

		if (posOfCampfireToWalkTo != null) {
			// The unit turns opposite to the campfire side it walked to; diagonal sides turn only
			// left or right.
			switch (posOfCampfireToWalkTo) {
			case Down:
				moveUp();
				break;
			case DownLeft:
				moveRight();
				break;
			case DownRight:
				moveLeft();
				break;
			case Left:
				moveRight();
				break;
			case Right:
				moveLeft();
				break;
			case Up:
				moveDown();
				break;
			case UpLeft:
				moveRight();
				break;
			case UpRight:
				moveLeft();
				break;
			default:
				break;

			}
		}

		setCurrentState(unitState.idle);

		roundPosition();
	}

	public final BitmapTrimInfo getCurrentBitmapTrimInfo() {
		return currentBitmapTrimInfo;
	}

	public final void playAttackAnimation(unitState customAttackingAnimationUserSelected) {
		blockAttackAfterFirstTime = false;
		// Cases match enum ordinals, so reordering unitState changes which branch runs. Any other
		// ordinal changes no state but still restarts the frames below.
		switch (customAttackingAnimationUserSelected.ordinal()) {
		case 57:
			setCurrentState(unitState.attacking_alternate);
			if (type == zaInterface.UnitType.giant) {
				speedOfAnimation = 5;
			}
			break;
		case 37:
			setCurrentState(unitState.attacking_cargo);
			break;
		case 56:
			if (type == zaInterface.UnitType.giant) {
				// Only after at least one miss, with a forced big attack at six misses. When the
				// first random test passes, the second value is not drawn.
				if (lastGiantAttackWasTheBigOne_miss_counter > 0 && (fastRand.nextIntInRange(0, 2) == 0 || fastRand.nextIntInRange(0, 11 - lastGiantAttackWasTheBigOne_miss_counter) == 0 || lastGiantAttackWasTheBigOne_miss_counter == 6)) {
					lastGiantAttackWasTheBigOne_miss_counter = 0;
					lastGiantAttackWasTheBigOne = true;
					lastGiantAttackWasTheBigOne_forAttackingOnbuilding = true;

					setCurrentState(unitState.attacking_alternate);

					lastGiantAttackWasTheBigOne = true;
				} else {
					lastGiantAttackWasTheBigOne_miss_counter++;
					setCurrentState(unitState.attacking);
				}
			} else {
				setCurrentState(unitState.attacking);
			}

			if (type == zaInterface.UnitType.archer || type == zaInterface.UnitType.banditArcher) {
				speedOfAnimation = 2;
			} else if (type == zaInterface.UnitType.king) {
				speedOfAnimation = 3;
			} else if (type == zaInterface.UnitType.giant) {
				speedOfAnimation = 4;
			} else if (type == zaInterface.UnitType.catapult) {
				speedOfAnimation = 3;
			} else if (type == zaInterface.UnitType.firespitter) {
				speedOfAnimation = 4;
			} else if (type == zaInterface.UnitType.crossbowman) {
				speedOfAnimation = fastRand.nextIntInRange(7, 8);
			} else if (type == zaInterface.UnitType.mushroom || type == zaInterface.UnitType.bigmushroom) {
				resetAnimation();
			}
			break;
		default:
			break;
		}

		// Damage is armed only when the unit is in an attacking state at this point, tied to the
		// target held now.
		if (isCurrentlingInAnAttackingAnimationState) {
			resetAttackDamage();
			currentAttackDamageIsArmed = true;
			currentAttackDamageTargetId = targetVillagerID;
		}

		AnimationTemp2 = AnimationTemp = 0;

		animationNeedsToBePlayed = true;

	}

	public final void wakeUp() {
		setCurrentState(unitState.waking);
		// The bar is rebuilt from the current hit points.
		beingHealthbar = new Healthbar(hitPoints, hostility, healthBarSize);
		animationStateNeedsToBeResetAsSoonAsPossible = true;
		animationNeedsToBePlayed = true;
		if (type == zaInterface.UnitType.mushroom) {
			baseSpeedOfAnimation = speedOfAnimation = 2;
		} else if (type == zaInterface.UnitType.bigmushroom) {
			speedOfAnimation = baseSpeedOfAnimation = 4;
		}
		isOfAWanderingSpecies = true;
		wanderingCircle = rangeCircles[5];
	}

	public final Bitmap[] getDeathBitmaps() {
		// Ordinal matching, so this depends on unitState declaration order.
		switch (currentState.ordinal()) {
		// These states use the bitmaps for dying while facing away
		case 52:
		case 54:
			return deathBmps_away;
		default:
			return deathBmps;
		}
	}

	public final void resumeLoopedAnimation() {
		// lastLoopedAnimationType must not be null, since its ordinal is read.
		playAttackAnimation(lastLoopedAnimationType);
	}

	public final void walkInDirection(int tilesToMove, zaInterface.Direction direction) {

		isOnWayToCheckpointWithinTile = true;
		// Two walk steps per tile.
		stepsWithinTemp = tilesToMove * 2;

		switch (direction) {
		case Down:
			moveDown();
			break;

		case Left:
			moveLeft();
			break;

		case Right:
			moveRight();
			break;

		case Up:
			moveUp();
			break;

		case StandStill:
			// advanceWalkStep still counts the steps down but does not move the unit.
			dontMove = true;
			break;

		default:
			break;

		}

		if (direction != zaInterface.Direction.StandStill) {
			setCurrentState(unitState.walking);
		} else {
			setCurrentState(unitState.idle);
		}

	}

	public final void updateEnemySearch(boolean isOurVillagersTurn) {
		// A pending search is dropped, not kept, while the unit cannot search.
		if (!isOurVillagersTurn || hasTargetVillager || !isWarrior || isNonAttackingWarrior) {
			tileArrivalEnemySearchPending = false;
			return;
		}

		if (tileArrivalEnemySearchPending && canSearchForEnemy(false)) {
			tileArrivalEnemySearchPending = false;
			canBeingLookForEnemy = true;
		}
	}

	public final boolean canTakeNewOrder() {
		// Refuses a unit that is settled at its target with nothing pending, and any unit in or
		// just out of a launch.
		if (!zHasntUpdatedSinceOnTowerOrSimilar && isAtTarget && !needsToWalkToPointWithinTile && !needsToStartAttackingWallOnceItIsAtCheckpoint && !isOnWayToCheckpointWithinTile
				|| isCurrentlyLaunchedThroughAir || justLandedFromLaunch) {
			return false;
		}
		// Side effect: an accepted check clears this flag, so a repeat call can answer
		// differently.
		zHasntUpdatedSinceOnTowerOrSimilar = false;
		return true;
	}

    public boolean sortLower;

    public EnemyBehavior currentEnemyBehavior;
    public boolean isOnWayToBuildingsFreeTile;
    public int workplacePosition;

    final int r;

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

    boolean hasJustArrivedAtFreeTile;
    int heightLevel;
    int cliffOffset;
    boolean nextShootIsSpecialProjecitle;
    /**
     * number of lich shots since the last special shot
     */
    int lichAttackShootCount;
    int lichSpecialModeMaxShots;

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
                this.setEnemyBehavior(LivingBeing.EnemyBehavior.RESTING);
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

    /**
     * A unit whose animation frames come in plain and _away sets, with separate cargo variants. It
     * also holds per-heading wake offsets and the flags used in enemy searching.
     */

    /**
     * One offset per heading, chosen by getWakeOffset. wakeOffsetRight also serves as the
     * fallback.
     */
    private Offset wakeOffsetRight;
    private Offset wakeOffsetDown;
    private Offset wakeOffsetUp;
    private Offset wakeOffsetLeft;
    /**
     * The shared frame pool that loadBitmaps2 indexes into. It must be filled before that method
     * runs.
     */
    /**
     * Shared frame table read by fixed index. The highest index read is 2756 (case 14 death), so
     * that case needs a length of at least 2757. The table must be set before loadBitmapsForType
     * runs, or the lookup throws.
     */
    /**
     * This table must be filled before loadBitmaps3 runs. Every slot is read by a fixed index, the
     * highest being 2800 in case 31, so a table shorter than 2801 entries throws
     * ArrayIndexOutOfBoundsException for that type.
     */
    /**
     * This is a shared pool of frames addressed by fixed index. loadUnitBitmaps only reads from
     * it.
     */
    Bitmap[] allLivingBeingBitmaps; // contains ALL livingbeing. (assigned before method)

    /**
     * Fills every animation array for this being's type from the shared sheet in
     * allLivingBeingBitmaps. Both that sheet and type must be set first; a null type throws
     * NullPointerException at the first switch. The method can run only once, because the sheet
     * reference is cleared at the end and a second call fails on the first read. The highest index
     * read is 2661 (WARRIOR_CONQUISTADOR), so that type needs a sheet of at least 2662 entries,
     * and every type needs more than 204.
     */
    public final void loadBitmaps() {
        this.walkBmps_CARGO = new Bitmap[1];
        this.walkBmps_away_CARGO = new Bitmap[1];
        this.attackBmps_cargo = new Bitmap[1];
        this.attackBmps_away_cargo = new Bitmap[1];

        this.walkBmps = new Bitmap[1];
        this.idleBmps = new Bitmap[1];
        this.deathBmps = new Bitmap[1];
        this.attackBmps = new Bitmap[1];
        this.walkBmps_away = new Bitmap[1];
        this.idleBmps_away = new Bitmap[1];
        this.deathBmps_away = new Bitmap[1];
        this.attackBmps_away = new Bitmap[1];
        // Every array starts with one placeholder frame, all at index 204, so no animation is null
        // or empty. Types that no switch below matches, and arrays a case never reassigns, keep
        // this single frame.
        walkBmps[0] = allLivingBeingBitmaps[204];
        walkBmps_away[0] = allLivingBeingBitmaps[204];
        walkBmps_CARGO[0] = allLivingBeingBitmaps[204];
        walkBmps_away_CARGO[0] = allLivingBeingBitmaps[204];
        attackBmps[0] = allLivingBeingBitmaps[204];
        attackBmps_away[0] = allLivingBeingBitmaps[204];
        attackBmps_cargo[0] = allLivingBeingBitmaps[204];
        attackBmps_away_cargo[0] = allLivingBeingBitmaps[204];
        idleBmps[0] = allLivingBeingBitmaps[204];
        idleBmps_away[0] = allLivingBeingBitmaps[204];
        deathBmps[0] = allLivingBeingBitmaps[204];
        deathBmps_away[0] = allLivingBeingBitmaps[204];

        // These calls run before the switches. For any type a switch covers, the arrays that case
        // reallocates replace whatever these calls set.
        loadBitmaps2();
        loadBitmapsForType();
        assignUnitBitmaps();
        loadBitmaps3();

        // The switches cover disjoint sets of types, so each type takes at most one case. None has
        // a default, so an unlisted type falls through all of them untouched.
        switch (type) {
            // the battering ram's frames (batteringram*)
            case WARRIOR_LEVEL1:
            case batteringRam: {
                // WARRIOR_LEVEL1 reassigns only the plain and _away arrays; its cargo arrays keep
                // the placeholder. Its frames form one block: walk 2290–2291, attack 2292–2299,
                // death 2300, then the _away set from 2301 to 2308.
                walkBmps = new Bitmap[2];
                idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[8];
                walkBmps_away = new Bitmap[2];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[8];

                walkBmps[0] = allLivingBeingBitmaps[2290];
                walkBmps[1] = allLivingBeingBitmaps[2291];
                walkBmps_away[0] = allLivingBeingBitmaps[2301];
                walkBmps_away[1] = allLivingBeingBitmaps[2302];

                attackBmps[0] = allLivingBeingBitmaps[2292];
                attackBmps[1] = allLivingBeingBitmaps[2293];
                attackBmps[2] = allLivingBeingBitmaps[2294];
                attackBmps[3] = allLivingBeingBitmaps[2295];
                attackBmps[4] = allLivingBeingBitmaps[2296];
                attackBmps[5] = allLivingBeingBitmaps[2297];
                attackBmps[6] = allLivingBeingBitmaps[2298];
                attackBmps[7] = allLivingBeingBitmaps[2299];

                // The _away attack starts on 2302, the same image as walkBmps_away[1]. Slots 3–5
                // play 2305, 2305, 2304, so the motion holds and steps back before ending on 2306
                // and 2307.
                attackBmps_away[0] = allLivingBeingBitmaps[2302];
                attackBmps_away[1] = allLivingBeingBitmaps[2303];
                attackBmps_away[2] = allLivingBeingBitmaps[2304];
                attackBmps_away[3] = allLivingBeingBitmaps[2305];
                attackBmps_away[4] = allLivingBeingBitmaps[2305];
                attackBmps_away[5] = allLivingBeingBitmaps[2304];
                attackBmps_away[6] = allLivingBeingBitmaps[2306];
                attackBmps_away[7] = allLivingBeingBitmaps[2307];

                // A one-slot idle shows a still pose, here the first walk frame.
                idleBmps[0] = allLivingBeingBitmaps[2290];
                idleBmps_away[0] = allLivingBeingBitmaps[2301];
                deathBmps[0] = allLivingBeingBitmaps[2300];
                deathBmps_away[0] = allLivingBeingBitmaps[2308];
                break;
            }
            // the knight on horse's frames (knightonhorse_*)
            case WARRIOR_BRUTE:
            case knightonhorse: {
                walkBmps = new Bitmap[5];
                idleBmps = new Bitmap[3];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[4];
                walkBmps_away = new Bitmap[5];
                idleBmps_away = new Bitmap[3];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[4];
                walkBmps_CARGO = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];

                walkBmps[0] = allLivingBeingBitmaps[2260];
                walkBmps[1] = allLivingBeingBitmaps[2261];
                walkBmps[2] = allLivingBeingBitmaps[2262];
                walkBmps[3] = allLivingBeingBitmaps[2263];
                walkBmps[4] = allLivingBeingBitmaps[2264];

                walkBmps_away[0] = allLivingBeingBitmaps[2265];
                walkBmps_away[1] = allLivingBeingBitmaps[2266];
                walkBmps_away[2] = allLivingBeingBitmaps[2267];
                walkBmps_away[3] = allLivingBeingBitmaps[2268];
                walkBmps_away[4] = allLivingBeingBitmaps[2269];

                attackBmps[0] = allLivingBeingBitmaps[2276];
                attackBmps[1] = allLivingBeingBitmaps[2277];
                attackBmps[2] = allLivingBeingBitmaps[2278];
                attackBmps[3] = allLivingBeingBitmaps[2279];

                attackBmps_away[0] = allLivingBeingBitmaps[2280];
                attackBmps_away[1] = allLivingBeingBitmaps[2281];
                attackBmps_away[2] = allLivingBeingBitmaps[2282];
                attackBmps_away[3] = allLivingBeingBitmaps[2283];

                idleBmps[0] = allLivingBeingBitmaps[2270];
                idleBmps[1] = allLivingBeingBitmaps[2271];
                idleBmps[2] = allLivingBeingBitmaps[2272];

                idleBmps_away[0] = allLivingBeingBitmaps[2273];
                idleBmps_away[1] = allLivingBeingBitmaps[2274];
                idleBmps_away[2] = allLivingBeingBitmaps[2275];

                // WARRIOR_BRUTE and WARRIOR_CERTSTE share death frame 2285, and both directions
                // use it.
                deathBmps[0] = allLivingBeingBitmaps[2285];
                deathBmps_away[0] = allLivingBeingBitmaps[2285];
                break;
            }
            // the king on horse's frames (king41 to king56)
            case WARRIOR_CERTSTE:
            case kingonhorse: {

                walkBmps = new Bitmap[5];
                idleBmps = new Bitmap[6];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[8];
                walkBmps_away = new Bitmap[5];
                idleBmps_away = new Bitmap[6];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[8];
                walkBmps_CARGO = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];

                walkBmps[0] = allLivingBeingBitmaps[2390];
                walkBmps[1] = allLivingBeingBitmaps[2391];
                walkBmps[2] = allLivingBeingBitmaps[2392];
                walkBmps[3] = allLivingBeingBitmaps[2393];
                walkBmps[4] = allLivingBeingBitmaps[2394];
                walkBmps_away[0] = allLivingBeingBitmaps[2395];
                walkBmps_away[1] = allLivingBeingBitmaps[2396];
                walkBmps_away[2] = allLivingBeingBitmaps[2397];
                walkBmps_away[3] = allLivingBeingBitmaps[2398];
                walkBmps_away[4] = allLivingBeingBitmaps[2399];

                attackBmps[0] = allLivingBeingBitmaps[2406];
                attackBmps[1] = allLivingBeingBitmaps[2407];
                attackBmps[2] = allLivingBeingBitmaps[2408];
                attackBmps[3] = allLivingBeingBitmaps[2409];
                attackBmps[4] = allLivingBeingBitmaps[2410];
                attackBmps[5] = allLivingBeingBitmaps[2411];
                attackBmps[6] = allLivingBeingBitmaps[2412];
                attackBmps[7] = allLivingBeingBitmaps[2413];

                attackBmps_away[0] = allLivingBeingBitmaps[2414];
                attackBmps_away[1] = allLivingBeingBitmaps[2415];
                attackBmps_away[2] = allLivingBeingBitmaps[2416];
                attackBmps_away[3] = allLivingBeingBitmaps[2417];
                attackBmps_away[4] = allLivingBeingBitmaps[2418];
                attackBmps_away[5] = allLivingBeingBitmaps[2419];
                attackBmps_away[6] = allLivingBeingBitmaps[2420];
                attackBmps_away[7] = allLivingBeingBitmaps[2421];

                // Each idle image fills two consecutive slots. The six-slot cycle therefore shows
                // three images, each held for two steps.
                idleBmps[0] = allLivingBeingBitmaps[2400];
                idleBmps[1] = allLivingBeingBitmaps[2400];
                idleBmps[2] = allLivingBeingBitmaps[2401];
                idleBmps[3] = allLivingBeingBitmaps[2401];
                idleBmps[4] = allLivingBeingBitmaps[2402];
                idleBmps[5] = allLivingBeingBitmaps[2402];

                idleBmps_away[0] = allLivingBeingBitmaps[2403];
                idleBmps_away[1] = allLivingBeingBitmaps[2403];
                idleBmps_away[2] = allLivingBeingBitmaps[2404];
                idleBmps_away[3] = allLivingBeingBitmaps[2404];
                idleBmps_away[4] = allLivingBeingBitmaps[2405];
                idleBmps_away[5] = allLivingBeingBitmaps[2405];

                deathBmps[0] = allLivingBeingBitmaps[2285];
                deathBmps_away[0] = allLivingBeingBitmaps[2285];

                break;
            }
            // the mammoth's frames (mammoth_*)
            case WARRIOR_CONQUISTADOR:
            case mammoth: {
                walkBmps = new Bitmap[4];
                idleBmps = new Bitmap[3];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[4];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[3];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[4];
                walkBmps_CARGO = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];

                walkBmps[0] = allLivingBeingBitmaps[2640];
                walkBmps[1] = allLivingBeingBitmaps[2641];
                walkBmps[2] = allLivingBeingBitmaps[2642];
                walkBmps[3] = allLivingBeingBitmaps[2643];
                walkBmps_away[0] = allLivingBeingBitmaps[2654];
                walkBmps_away[1] = allLivingBeingBitmaps[2655];
                walkBmps_away[2] = allLivingBeingBitmaps[2656];
                walkBmps_away[3] = allLivingBeingBitmaps[2657];

                attackBmps[0] = allLivingBeingBitmaps[2644];
                attackBmps[1] = allLivingBeingBitmaps[2645];
                attackBmps[2] = allLivingBeingBitmaps[2646];
                attackBmps[3] = allLivingBeingBitmaps[2647];

                attackBmps_away[0] = allLivingBeingBitmaps[2658];
                attackBmps_away[1] = allLivingBeingBitmaps[2659];
                attackBmps_away[2] = allLivingBeingBitmaps[2660];
                attackBmps_away[3] = allLivingBeingBitmaps[2661];

                idleBmps[0] = allLivingBeingBitmaps[2648];
                idleBmps[1] = allLivingBeingBitmaps[2649];
                idleBmps[2] = allLivingBeingBitmaps[2650];

                idleBmps_away[0] = allLivingBeingBitmaps[2651];
                idleBmps_away[1] = allLivingBeingBitmaps[2652];
                idleBmps_away[2] = allLivingBeingBitmaps[2653];

                // The death frame 2639 sits just below this type's walk block, which begins at
                // 2640.
                deathBmps[0] = allLivingBeingBitmaps[2639];
                deathBmps_away[0] = allLivingBeingBitmaps[2639];
                break;
            }
        }

        // This sits between the first switch and the rest. Arrays it sets stay in place for the
        // four warrior types above but are replaced for types the later switches handle.
        loadUnitBitmaps();

        switch (type) {
            // the spearman's frames (spearman_*)
            case GARUM_ROW:
            case banditSpearman:
            case spearman: {
                walkBmps = new Bitmap[4];
                idleBmps = new Bitmap[3];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[5];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[3];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[5];

                walkBmps[0] = allLivingBeingBitmaps[2340];
                walkBmps[1] = allLivingBeingBitmaps[2341];
                walkBmps[2] = allLivingBeingBitmaps[2342];
                walkBmps[3] = allLivingBeingBitmaps[2343];
                walkBmps_away[0] = allLivingBeingBitmaps[2344];
                walkBmps_away[1] = allLivingBeingBitmaps[2345];
                walkBmps_away[2] = allLivingBeingBitmaps[2346];
                walkBmps_away[3] = allLivingBeingBitmaps[2347];

                attackBmps[0] = allLivingBeingBitmaps[2350];
                attackBmps[1] = allLivingBeingBitmaps[2351];
                attackBmps[2] = allLivingBeingBitmaps[2352];
                attackBmps[3] = allLivingBeingBitmaps[2353];
                attackBmps[4] = allLivingBeingBitmaps[2354];
                // Both directions use the same attack frames 2350–2354, and the same death frame.
                attackBmps_away[0] = allLivingBeingBitmaps[2350];
                attackBmps_away[1] = allLivingBeingBitmaps[2351];
                attackBmps_away[2] = allLivingBeingBitmaps[2352];
                attackBmps_away[3] = allLivingBeingBitmaps[2353];
                attackBmps_away[4] = allLivingBeingBitmaps[2354];

                // The first idle frame in each direction is that direction's first walk frame,
                // 2340 and 2344.
                idleBmps[0] = allLivingBeingBitmaps[2340];
                idleBmps[1] = allLivingBeingBitmaps[2357];
                idleBmps[2] = allLivingBeingBitmaps[2358];
                idleBmps_away[0] = allLivingBeingBitmaps[2344];
                idleBmps_away[1] = allLivingBeingBitmaps[2360];
                idleBmps_away[2] = allLivingBeingBitmaps[2349];

                deathBmps[0] = allLivingBeingBitmaps[2348];
                deathBmps_away[0] = allLivingBeingBitmaps[2348];
                // The bandit spearman carries his spear as cargo (setCargo("spear")), so he walks
                // and throws with the cargo arrays: the same frames.
                walkBmps_CARGO = walkBmps;
                walkBmps_away_CARGO = walkBmps_away;
                attackBmps_cargo = attackBmps;
                attackBmps_away_cargo = attackBmps_away;

                break;
            }

            // the knight's frames (knight_onfoot*)
            case GARUM_MB:
            case knight: {
                walkBmps = new Bitmap[4];
                idleBmps = new Bitmap[3];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[5];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[3];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[5];

                walkBmps[0] = allLivingBeingBitmaps[2190];
                walkBmps[1] = allLivingBeingBitmaps[2191];
                walkBmps[2] = allLivingBeingBitmaps[2192];
                walkBmps[3] = allLivingBeingBitmaps[2193];
                walkBmps_away[0] = allLivingBeingBitmaps[2194];
                walkBmps_away[1] = allLivingBeingBitmaps[2195];
                walkBmps_away[2] = allLivingBeingBitmaps[2196];
                walkBmps_away[3] = allLivingBeingBitmaps[2197];

                attackBmps[0] = allLivingBeingBitmaps[2206];
                attackBmps[1] = allLivingBeingBitmaps[2207];
                attackBmps[2] = allLivingBeingBitmaps[2208];
                attackBmps[3] = allLivingBeingBitmaps[2209];
                attackBmps[4] = allLivingBeingBitmaps[2210];
                attackBmps_away[0] = allLivingBeingBitmaps[2211];
                attackBmps_away[1] = allLivingBeingBitmaps[2212];
                attackBmps_away[2] = allLivingBeingBitmaps[2213];
                attackBmps_away[3] = allLivingBeingBitmaps[2214];
                attackBmps_away[4] = allLivingBeingBitmaps[2215];

                idleBmps[0] = allLivingBeingBitmaps[2200];
                idleBmps[1] = allLivingBeingBitmaps[2201];
                idleBmps[2] = allLivingBeingBitmaps[2202];
                idleBmps_away[0] = allLivingBeingBitmaps[2203];
                idleBmps_away[1] = allLivingBeingBitmaps[2204];
                idleBmps_away[2] = allLivingBeingBitmaps[2205];

                deathBmps[0] = allLivingBeingBitmaps[2216];
                deathBmps_away[0] = allLivingBeingBitmaps[2216];

                break;
            }
            // the horse's frames (horse*)
            case WARRIOR_SHIELD:
            case horse: {
                walkBmps = new Bitmap[5];
                idleBmps = new Bitmap[3];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[4];
                walkBmps_away = new Bitmap[5];
                idleBmps_away = new Bitmap[3];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[4];
                walkBmps_CARGO = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];

                walkBmps[0] = allLivingBeingBitmaps[1429];
                walkBmps[1] = allLivingBeingBitmaps[1430];
                walkBmps[2] = allLivingBeingBitmaps[1431];
                walkBmps[3] = allLivingBeingBitmaps[1432];
                walkBmps[4] = allLivingBeingBitmaps[1433];

                walkBmps_away[0] = allLivingBeingBitmaps[1434];
                walkBmps_away[1] = allLivingBeingBitmaps[1435];
                walkBmps_away[2] = allLivingBeingBitmaps[1436];
                walkBmps_away[3] = allLivingBeingBitmaps[1437];
                walkBmps_away[4] = allLivingBeingBitmaps[1438];

                // These copy references from walkBmps, so they must come after walkBmps is filled;
                // moved earlier they would copy nulls. The attack replays walk frames 0–3 and
                // skips frame 4. The _away attack also reads the plain walk frames rather than
                // walkBmps_away.
                attackBmps[0] = walkBmps[0];
                attackBmps[1] = walkBmps[1];
                attackBmps[2] = walkBmps[2];
                attackBmps[3] = walkBmps[3];

                attackBmps_away[0] = walkBmps[0];
                attackBmps_away[1] = walkBmps[1];
                attackBmps_away[2] = walkBmps[2];
                attackBmps_away[3] = walkBmps[3];

                // All three slots hold one image, so the idle shows a still pose although the
                // array has length 3. The same holds for the _away idle.
                idleBmps[0] = allLivingBeingBitmaps[1440];
                idleBmps[1] = allLivingBeingBitmaps[1440];
                idleBmps[2] = allLivingBeingBitmaps[1440];

                idleBmps_away[0] = allLivingBeingBitmaps[1439];
                idleBmps_away[1] = allLivingBeingBitmaps[1439];
                idleBmps_away[2] = allLivingBeingBitmaps[1439];

                deathBmps[0] = allLivingBeingBitmaps[1423];
                deathBmps_away[0] = allLivingBeingBitmaps[1423];
                break;
            }
            // the carriage's frames (carriage*)
            case GARUM_STRONGBOW:
            case carriage: {
                walkBmps = new Bitmap[5];
                idleBmps = new Bitmap[3];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[4];
                walkBmps_away = new Bitmap[5];
                idleBmps_away = new Bitmap[3];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[4];

                walkBmps_CARGO = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];
                walkBmps[0] = allLivingBeingBitmaps[2460];
                walkBmps[1] = allLivingBeingBitmaps[2461];
                walkBmps[2] = allLivingBeingBitmaps[2462];
                walkBmps[3] = allLivingBeingBitmaps[2463];
                walkBmps[4] = allLivingBeingBitmaps[2464];
                walkBmps_away[0] = allLivingBeingBitmaps[2465];
                walkBmps_away[1] = allLivingBeingBitmaps[2466];
                walkBmps_away[2] = allLivingBeingBitmaps[2467];
                walkBmps_away[3] = allLivingBeingBitmaps[2468];
                walkBmps_away[4] = allLivingBeingBitmaps[2469];

                // These are the same sheet entries (1429–1432) that WARRIOR_SHIELD uses for
                // walking, not frames from this type's own 2460–2476 block.
                attackBmps[0] = allLivingBeingBitmaps[1429];
                attackBmps[1] = allLivingBeingBitmaps[1430];
                attackBmps[2] = allLivingBeingBitmaps[1431];
                attackBmps[3] = allLivingBeingBitmaps[1432];

                attackBmps_away[0] = allLivingBeingBitmaps[1429];
                attackBmps_away[1] = allLivingBeingBitmaps[1430];
                attackBmps_away[2] = allLivingBeingBitmaps[1431];
                attackBmps_away[3] = allLivingBeingBitmaps[1432];

                idleBmps[0] = allLivingBeingBitmaps[2473];
                idleBmps[1] = allLivingBeingBitmaps[2474];
                idleBmps[2] = allLivingBeingBitmaps[2475];
                idleBmps_away[0] = allLivingBeingBitmaps[2470];
                idleBmps_away[1] = allLivingBeingBitmaps[2471];
                idleBmps_away[2] = allLivingBeingBitmaps[2472];

                deathBmps[0] = allLivingBeingBitmaps[2476];
                deathBmps_away[0] = allLivingBeingBitmaps[2476];

                break;
            }
        }

        switch (type) {
            case DRAGONSHIP: {
                // DRAGONSHIP reassigns neither the attack nor the cargo arrays, so those keep
                // their earlier single frame.
                deathBmps = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                walkBmps = new Bitmap[6];
                // A one-frame _away walk, so the ship does not animate while walking in that
                // direction.
                walkBmps_away = new Bitmap[1];
                idleBmps = new Bitmap[6];
                idleBmps_away = new Bitmap[6];

                walkBmps[0] = allLivingBeingBitmaps[1380];
                walkBmps[1] = allLivingBeingBitmaps[1381];
                walkBmps[2] = allLivingBeingBitmaps[1382];
                walkBmps[3] = allLivingBeingBitmaps[1383];
                walkBmps[4] = allLivingBeingBitmaps[1384];
                walkBmps[5] = allLivingBeingBitmaps[1385];

                walkBmps_away[0] = allLivingBeingBitmaps[1380];

                // idleBmps_away is pointed at this same array below. Any later write into idleBmps
                // therefore also changes the _away idle animation, and the reverse.
                idleBmps[0] = allLivingBeingBitmaps[1380];
                idleBmps[1] = allLivingBeingBitmaps[1381];
                idleBmps[2] = allLivingBeingBitmaps[1382];
                idleBmps[3] = allLivingBeingBitmaps[1383];
                idleBmps[4] = allLivingBeingBitmaps[1384];
                idleBmps[5] = allLivingBeingBitmaps[1385];
                // the away idle animation shares the idle frames
                idleBmps_away = idleBmps;

                // Death shows the first walk frame, 1380, in both directions.
                deathBmps[0] = allLivingBeingBitmaps[1380];
                deathBmps_away[0] = allLivingBeingBitmaps[1380];
                break;
            }
            case DIRIGIBLE: {

                // DIRIGIBLE, like DRAGONSHIP, leaves the attack and cargo arrays at their earlier
                // values. Its _away walk is a single frame, 99, taken from outside its 139–142
                // block.
                walkBmps = new Bitmap[2];
                walkBmps_away = new Bitmap[1];

                idleBmps = new Bitmap[2];
                idleBmps_away = new Bitmap[2];

                deathBmps = new Bitmap[1];
                deathBmps_away = new Bitmap[1];

                walkBmps[0] = allLivingBeingBitmaps[140];
                walkBmps[1] = allLivingBeingBitmaps[141];
                walkBmps_away[0] = allLivingBeingBitmaps[99];

                idleBmps[0] = allLivingBeingBitmaps[140];
                idleBmps[1] = allLivingBeingBitmaps[141];
                // The _away idle is offset by one from the plain idle: 141, 142 against 140, 141.
                idleBmps_away[0] = allLivingBeingBitmaps[141];
                idleBmps_away[1] = allLivingBeingBitmaps[142];

                deathBmps[0] = allLivingBeingBitmaps[139];
                deathBmps_away[0] = allLivingBeingBitmaps[139];
                break;
            }
            // the swordsman's frames (viking_swordsman*)
            case PRIEST:
            case swordsMan: {
                walkBmps = new Bitmap[4];
                idleBmps = new Bitmap[3];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[3];
                // PRIEST carries four attack frames when loaded with cargo but three without, so
                // attack code cannot assume matching lengths between the two sets.
                attackBmps_cargo = new Bitmap[4];
                attackBmps_away_cargo = new Bitmap[4];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[3];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[3];
                walkBmps_CARGO = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];

                // WALK
                walkBmps[0] = allLivingBeingBitmaps[390];
                walkBmps[1] = allLivingBeingBitmaps[391];
                walkBmps[2] = allLivingBeingBitmaps[392];
                walkBmps[3] = allLivingBeingBitmaps[393];

                // WALK away
                walkBmps_away[0] = allLivingBeingBitmaps[394];
                walkBmps_away[1] = allLivingBeingBitmaps[395];
                walkBmps_away[2] = allLivingBeingBitmaps[396];
                walkBmps_away[3] = allLivingBeingBitmaps[397];

                // ATTACK
                attackBmps[0] = allLivingBeingBitmaps[400];
                attackBmps[1] = allLivingBeingBitmaps[401];
                attackBmps[2] = allLivingBeingBitmaps[402];
                // ATTACK away
                attackBmps_away[0] = allLivingBeingBitmaps[403];
                attackBmps_away[1] = allLivingBeingBitmaps[404];
                attackBmps_away[2] = allLivingBeingBitmaps[405];

                // ATTACK CARGO
                attackBmps_cargo[0] = allLivingBeingBitmaps[407];
                attackBmps_cargo[1] = allLivingBeingBitmaps[408];
                attackBmps_cargo[2] = allLivingBeingBitmaps[409];
                attackBmps_cargo[3] = allLivingBeingBitmaps[410];

                // ATTACK away_CARGO
                attackBmps_away_cargo[0] = allLivingBeingBitmaps[411];
                attackBmps_away_cargo[1] = allLivingBeingBitmaps[412];
                attackBmps_away_cargo[2] = allLivingBeingBitmaps[413];
                attackBmps_away_cargo[3] = allLivingBeingBitmaps[414];

                // WALK CARGO
                walkBmps_CARGO[0] = allLivingBeingBitmaps[380];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[381];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[382];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[383];

                // WALK away CARGO
                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[384];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[385];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[386];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[387];

                // idle
                idleBmps[0] = allLivingBeingBitmaps[415];
                idleBmps[1] = allLivingBeingBitmaps[416];
                idleBmps[2] = allLivingBeingBitmaps[417];

                // idle away
                idleBmps_away[0] = allLivingBeingBitmaps[418];
                idleBmps_away[1] = allLivingBeingBitmaps[419];
                idleBmps_away[2] = allLivingBeingBitmaps[438];

                // Death 406 lies between the _away attack frames (403–405) and the cargo attack
                // frames (407–414).
                deathBmps[0] = allLivingBeingBitmaps[406];
                deathBmps_away[0] = allLivingBeingBitmaps[406];
                break;
            }
            case VILLAGER: {
                // VILLAGER leaves all four cargo arrays at their earlier single frame.
                walkBmps = new Bitmap[4];
                idleBmps = new Bitmap[3];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[3];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[3];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[3];

                walkBmps[0] = allLivingBeingBitmaps[0];
                walkBmps[1] = allLivingBeingBitmaps[1];
                walkBmps[2] = allLivingBeingBitmaps[2];
                walkBmps[3] = allLivingBeingBitmaps[3];

                walkBmps_away[0] = allLivingBeingBitmaps[4];
                walkBmps_away[1] = allLivingBeingBitmaps[5];
                walkBmps_away[2] = allLivingBeingBitmaps[6];
                walkBmps_away[3] = allLivingBeingBitmaps[7];

                attackBmps[0] = allLivingBeingBitmaps[293];
                attackBmps[1] = allLivingBeingBitmaps[294];
                attackBmps[2] = allLivingBeingBitmaps[295];

                // The _away attack frames, 1334–1336, come from a different part of the sheet than
                // the plain ones, 293–295.
                attackBmps_away[0] = allLivingBeingBitmaps[1334];
                attackBmps_away[1] = allLivingBeingBitmaps[1335];
                attackBmps_away[2] = allLivingBeingBitmaps[1336];

                // Each idle cycle opens on that direction's first walk frame, 0 for plain and 4
                // for _away.
                idleBmps[0] = allLivingBeingBitmaps[0];
                idleBmps[1] = allLivingBeingBitmaps[9];
                idleBmps[2] = allLivingBeingBitmaps[10];

                idleBmps_away[0] = allLivingBeingBitmaps[4];
                idleBmps_away[1] = allLivingBeingBitmaps[11];
                idleBmps_away[2] = allLivingBeingBitmaps[12];

                deathBmps[0] = allLivingBeingBitmaps[8];
                deathBmps_away[0] = allLivingBeingBitmaps[8];
                break;
            }
        }
        switch (type) {
            // Matches PRIEST frame for frame except the idle sets, which use 464–469. PRIEST's own
            // idle frames (415–417, and 418, 419, 438 for _away) move into the alternate idle
            // arrays.
            case PRIEST_brujo: {
                walkBmps = new Bitmap[4];
                walkBmps_CARGO = new Bitmap[4];
                idleBmps = new Bitmap[3];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[3];
                attackBmps_cargo = new Bitmap[4];
                attackBmps_away_cargo = new Bitmap[4];
                walkBmps_away = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];
                idleBmps_away = new Bitmap[3];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[3];

                // WALK
                walkBmps[0] = allLivingBeingBitmaps[390];
                walkBmps[1] = allLivingBeingBitmaps[391];
                walkBmps[2] = allLivingBeingBitmaps[392];
                walkBmps[3] = allLivingBeingBitmaps[393];

                // WALK away
                walkBmps_away[0] = allLivingBeingBitmaps[394];
                walkBmps_away[1] = allLivingBeingBitmaps[395];
                walkBmps_away[2] = allLivingBeingBitmaps[396];
                walkBmps_away[3] = allLivingBeingBitmaps[397];

                // ATTACK
                attackBmps[0] = allLivingBeingBitmaps[400];
                attackBmps[1] = allLivingBeingBitmaps[401];
                attackBmps[2] = allLivingBeingBitmaps[402];
                // ATTACK away
                attackBmps_away[0] = allLivingBeingBitmaps[403];
                attackBmps_away[1] = allLivingBeingBitmaps[404];
                attackBmps_away[2] = allLivingBeingBitmaps[405];

                // ATTACK CARGO
                attackBmps_cargo[0] = allLivingBeingBitmaps[407];
                attackBmps_cargo[1] = allLivingBeingBitmaps[408];
                attackBmps_cargo[2] = allLivingBeingBitmaps[409];
                attackBmps_cargo[3] = allLivingBeingBitmaps[410];

                // ATTACK away_CARGO
                attackBmps_away_cargo[0] = allLivingBeingBitmaps[411];
                attackBmps_away_cargo[1] = allLivingBeingBitmaps[412];
                attackBmps_away_cargo[2] = allLivingBeingBitmaps[413];
                attackBmps_away_cargo[3] = allLivingBeingBitmaps[414];

                // WALK CARGO
                walkBmps_CARGO[0] = allLivingBeingBitmaps[380];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[381];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[382];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[383];

                // WALK away CARGO
                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[384];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[385];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[386];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[387];

                // idle
                idleBmps[0] = allLivingBeingBitmaps[464];
                idleBmps[1] = allLivingBeingBitmaps[465];
                idleBmps[2] = allLivingBeingBitmaps[466];

                // idle away
                idleBmps_away[0] = allLivingBeingBitmaps[467];
                idleBmps_away[1] = allLivingBeingBitmaps[468];
                idleBmps_away[2] = allLivingBeingBitmaps[469];

                // alternate idle
                idleBmps_alternate = new Bitmap[3];
                idleBmps_alternate[0] = allLivingBeingBitmaps[415];
                idleBmps_alternate[1] = allLivingBeingBitmaps[416];
                idleBmps_alternate[2] = allLivingBeingBitmaps[417];

                // alternate idle away
                idleBmps_alternate_away = new Bitmap[3];
                idleBmps_alternate_away[0] = allLivingBeingBitmaps[418];
                idleBmps_alternate_away[1] = allLivingBeingBitmaps[419];
                idleBmps_alternate_away[2] = allLivingBeingBitmaps[438];

                deathBmps[0] = allLivingBeingBitmaps[406];
                deathBmps_away[0] = allLivingBeingBitmaps[406];
                break;
            }
            // PIKE falls through to JOMSVIKING, so the two types share every frame.
            case PIKE:
            // the boar's frames (boar_*)
            case JOMSVIKING:
            case boar: {
                walkBmps = new Bitmap[4];
                idleBmps = new Bitmap[7];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[4];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[7];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[4];

                walkBmps[0] = allLivingBeingBitmaps[1520];
                walkBmps[1] = allLivingBeingBitmaps[1521];
                walkBmps[2] = allLivingBeingBitmaps[1522];
                walkBmps[3] = allLivingBeingBitmaps[1523];
                walkBmps_away[0] = allLivingBeingBitmaps[1510];
                walkBmps_away[1] = allLivingBeingBitmaps[1511];
                walkBmps_away[2] = allLivingBeingBitmaps[1512];
                walkBmps_away[3] = allLivingBeingBitmaps[1513];

                // Attack replays the walk frames in each direction. The _away frames 1510–1513 sit
                // below the plain ones, 1520–1523.
                attackBmps[0] = allLivingBeingBitmaps[1520];
                attackBmps[1] = allLivingBeingBitmaps[1521];
                attackBmps[2] = allLivingBeingBitmaps[1522];
                attackBmps[3] = allLivingBeingBitmaps[1523];
                attackBmps_away[0] = allLivingBeingBitmaps[1510];
                attackBmps_away[1] = allLivingBeingBitmaps[1511];
                attackBmps_away[2] = allLivingBeingBitmaps[1512];
                attackBmps_away[3] = allLivingBeingBitmaps[1513];

                // Seven idle frames per direction: 1480–1486 for plain and 1470–1476 for _away,
                // with death at 1469 just below.
                idleBmps[0] = allLivingBeingBitmaps[1480];
                idleBmps[1] = allLivingBeingBitmaps[1481];
                idleBmps[2] = allLivingBeingBitmaps[1482];
                idleBmps[3] = allLivingBeingBitmaps[1483];
                idleBmps[4] = allLivingBeingBitmaps[1484];
                idleBmps[5] = allLivingBeingBitmaps[1485];
                idleBmps[6] = allLivingBeingBitmaps[1486];
                idleBmps_away[0] = allLivingBeingBitmaps[1470];
                idleBmps_away[1] = allLivingBeingBitmaps[1471];
                idleBmps_away[2] = allLivingBeingBitmaps[1472];
                idleBmps_away[3] = allLivingBeingBitmaps[1473];
                idleBmps_away[4] = allLivingBeingBitmaps[1474];
                idleBmps_away[5] = allLivingBeingBitmaps[1475];
                idleBmps_away[6] = allLivingBeingBitmaps[1476];

                deathBmps[0] = allLivingBeingBitmaps[1469];
                deathBmps_away[0] = allLivingBeingBitmaps[1469];

                break;
            }
        }
        if (deathBmps[0] == null) {
            deathBmps[9999] = allLivingBeingBitmaps[0];
            deathBmps = new Bitmap[1];
            deathBmps[0] = allLivingBeingBitmaps[0];
        }
        if (deathBmps_away[0] == null) {
            deathBmps[999999] = allLivingBeingBitmaps[0];
        }
        // Dropping the sheet reference means this being no longer keeps the whole table reachable.
        // Only the frames copied into the arrays above stay referenced.
        allLivingBeingBitmaps = null;
    }

    /**
     * Picks the wake offset for a heading. Null and any unlisted constant fall back to the right
     * offset. All three upward headings share the up offset and all three downward headings share
     * the down offset. The stored object is returned directly, so every caller shares it.
     */
    public final Offset getWakeOffset(zaInterface.Direction direction) {
        if(direction == null) return wakeOffsetRight;

        switch (direction) {
            case Up:
            case UpLeft:
            case UpRight:
                return wakeOffsetUp;
            case Down:
                return wakeOffsetDown;
            case DownLeft:
                return wakeOffsetDown;
            case DownRight:
                return wakeOffsetDown;
            case Left:
                return wakeOffsetLeft;
            case Right:
                return wakeOffsetRight;
            default:
                return wakeOffsetRight;
        }
    }

    /**
     * The pending flag is recomputed on every call. It becomes true only for a warrior that
     * attacks and has no villager target, and false otherwise.
     */
    public final void updateEnemySearch() {
        if(isWarrior && !isNonAttackingWarrior && !hasTargetVillager)
            tileArrivalEnemySearchPending = true;
        else tileArrivalEnemySearchPending = false;
        // This method only ever sets canBeingLookForEnemy_BASEDONRECT to true. Once set, it stays
        // true until other code clears it.
        if(this.isWarriorEngagingTarget()) {
            canBeingLookForEnemy_BASEDONRECT = true;
        }
    }

    // This section of the LivingBeing class holds the animation frame loading for several unit types,
    // plus helpers for the draw position and for resetting the current animation. The members used here
    // but declared in other sections are:
    //   public final void resetTargetBuilding()
    //   public final void stopCurrentAction()
    //   public final void setCurrentState(unitState currentState)
    //   public enum unitState
    boolean rareBoatFireArrowShouldIgniteBuilding;

    /**
     * Points every frame array of this unit at bitmaps in the shared allLivingBeingBitmaps pool by
     * fixed index. The arrays hold references, so all units of a type share the same Bitmap
     * objects. The highest index read is 2146 (case 30), so the pool must hold at least 2147
     * entries or this throws ArrayIndexOutOfBoundsException. A type with no case leaves every
     * array as it was before the call.
     */
    public final void loadBitmaps2(){

        // cases are ordinals of the unit type
        switch(type.ordinal()){
            // Pool layout for this type: walk 480-483, walk away 484-487, cargo 490-497, secondary
            // cargo 500-507, death 508.
            case 64:

                walkBmps_CARGO = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];
                walkBmps_CARGO_secondarycargotype = new Bitmap[4];
                walkBmps_away_CARGO_secondarycargotype = new Bitmap[4];
                walkBmps = new Bitmap[4];
                idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[3];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[3];

                walkBmps[0] = allLivingBeingBitmaps[480];
                walkBmps[1] = allLivingBeingBitmaps[481];
                walkBmps[2] = allLivingBeingBitmaps[482];
                walkBmps[3] = allLivingBeingBitmaps[483];

                walkBmps_away[0] = allLivingBeingBitmaps[484];
                walkBmps_away[1] = allLivingBeingBitmaps[485];
                walkBmps_away[2] = allLivingBeingBitmaps[486];
                walkBmps_away[3] = allLivingBeingBitmaps[487];

                walkBmps_CARGO[0] = allLivingBeingBitmaps[490];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[491];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[492];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[493];

                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[494];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[495];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[496];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[497];

                walkBmps_CARGO_secondarycargotype[0] = allLivingBeingBitmaps[500];
                walkBmps_CARGO_secondarycargotype[1] = allLivingBeingBitmaps[501];
                walkBmps_CARGO_secondarycargotype[2] = allLivingBeingBitmaps[502];
                walkBmps_CARGO_secondarycargotype[3] = allLivingBeingBitmaps[503];

                walkBmps_away_CARGO_secondarycargotype[0] = allLivingBeingBitmaps[504];
                walkBmps_away_CARGO_secondarycargotype[1] = allLivingBeingBitmaps[505];
                walkBmps_away_CARGO_secondarycargotype[2] = allLivingBeingBitmaps[506];
                walkBmps_away_CARGO_secondarycargotype[3] = allLivingBeingBitmaps[507];

                // Attack and idle reuse the first walk frames (480-482 and 480) rather than frames
                // of their own.
                attackBmps[0] = allLivingBeingBitmaps[480];
                attackBmps[1] = allLivingBeingBitmaps[481];
                attackBmps[2] = allLivingBeingBitmaps[482];

                attackBmps_away[0] = allLivingBeingBitmaps[484];
                attackBmps_away[1] = allLivingBeingBitmaps[485];
                attackBmps_away[2] = allLivingBeingBitmaps[486];

                idleBmps[0] = allLivingBeingBitmaps[480];
                idleBmps_away[0] = allLivingBeingBitmaps[484];

                // Both facings use one death frame, so the death pose looks the same in either
                // direction.
                deathBmps_away[0] = allLivingBeingBitmaps[508];
                deathBmps[0] = allLivingBeingBitmaps[508];

                break;

                // Same layout as case 64, shifted up by 30. Walk 510-513, walk away 514-517, cargo
                // 520-527, secondary cargo 530-537, death 528.
                case 65:

                walkBmps_CARGO = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];
                walkBmps_CARGO_secondarycargotype = new Bitmap[4];
                walkBmps_away_CARGO_secondarycargotype = new Bitmap[4];
                walkBmps = new Bitmap[4];
                idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[3];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[3];

                walkBmps[0] = allLivingBeingBitmaps[510];
                walkBmps[1] = allLivingBeingBitmaps[511];
                walkBmps[2] = allLivingBeingBitmaps[512];
                walkBmps[3] = allLivingBeingBitmaps[513];

                walkBmps_away[0] = allLivingBeingBitmaps[514];
                walkBmps_away[1] = allLivingBeingBitmaps[515];
                walkBmps_away[2] = allLivingBeingBitmaps[516];
                walkBmps_away[3] = allLivingBeingBitmaps[517];

                walkBmps_CARGO[0] = allLivingBeingBitmaps[520];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[521];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[522];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[523];

                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[524];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[525];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[526];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[527];

                walkBmps_CARGO_secondarycargotype[0] = allLivingBeingBitmaps[530];
                walkBmps_CARGO_secondarycargotype[1] = allLivingBeingBitmaps[531];
                walkBmps_CARGO_secondarycargotype[2] = allLivingBeingBitmaps[532];
                walkBmps_CARGO_secondarycargotype[3] = allLivingBeingBitmaps[533];

                walkBmps_away_CARGO_secondarycargotype[0] = allLivingBeingBitmaps[534];
                walkBmps_away_CARGO_secondarycargotype[1] = allLivingBeingBitmaps[535];
                walkBmps_away_CARGO_secondarycargotype[2] = allLivingBeingBitmaps[536];
                walkBmps_away_CARGO_secondarycargotype[3] = allLivingBeingBitmaps[537];

                attackBmps[0] = allLivingBeingBitmaps[510];
                attackBmps[1] = allLivingBeingBitmaps[511];
                attackBmps[2] = allLivingBeingBitmaps[512];

                attackBmps_away[0] = allLivingBeingBitmaps[514];
                attackBmps_away[1] = allLivingBeingBitmaps[515];
                attackBmps_away[2] = allLivingBeingBitmaps[516];

                idleBmps[0] = allLivingBeingBitmaps[510];
                idleBmps_away[0] = allLivingBeingBitmaps[514];

                deathBmps_away[0] = allLivingBeingBitmaps[528];
                deathBmps[0] = allLivingBeingBitmaps[528];

                break;

        // Only this case fills attackBmps_alternate and attackBmps_alternate_away. It does not
        // assign the secondary cargo arrays, so those keep their previous values.
        case 68:

                attackBmps_alternate = new Bitmap[4];
                attackBmps_alternate_away = new Bitmap[4];
                walkBmps_CARGO = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];
            walkBmps = new Bitmap[4];
            idleBmps = new Bitmap[1];
            deathBmps = new Bitmap[1];
            // Here the attack arrays have 2 frames while the alternate attack has 4. Anything
            // stepping through an attack sequence must bound currentFrame by the length of the
            // array it is actually playing.
            attackBmps = new Bitmap[2];
            walkBmps_away = new Bitmap[4];
            idleBmps_away = new Bitmap[1];
            deathBmps_away = new Bitmap[1];
            attackBmps_away = new Bitmap[2];

            walkBmps[0] = allLivingBeingBitmaps[450];
            walkBmps[1] = allLivingBeingBitmaps[451];
            walkBmps[2] = allLivingBeingBitmaps[452];
            walkBmps[3] = allLivingBeingBitmaps[453];

            walkBmps_away[0] = allLivingBeingBitmaps[454];
            walkBmps_away[1] = allLivingBeingBitmaps[455];
            walkBmps_away[2] = allLivingBeingBitmaps[456];
            walkBmps_away[3] = allLivingBeingBitmaps[457];

                walkBmps_CARGO[0] = allLivingBeingBitmaps[470];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[471];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[472];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[473];

                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[474];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[475];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[476];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[477];

            attackBmps[0] = allLivingBeingBitmaps[458];
            attackBmps[1] = allLivingBeingBitmaps[459];

            // The away attack uses the same frames (458-459) as the facing one, so the attack
            // looks identical in both directions.
            attackBmps_away[0] = allLivingBeingBitmaps[458];
            attackBmps_away[1] = allLivingBeingBitmaps[459];

                attackBmps_alternate[0] = allLivingBeingBitmaps[460];
                attackBmps_alternate[1] = allLivingBeingBitmaps[461];
                attackBmps_alternate[2] = allLivingBeingBitmaps[462];
                attackBmps_alternate[3] = allLivingBeingBitmaps[463];

                // The alternate attack also shares frames 460-463 across both facings.
                attackBmps_alternate_away[0] = allLivingBeingBitmaps[460];
                attackBmps_alternate_away[1] = allLivingBeingBitmaps[461];
                attackBmps_alternate_away[2] = allLivingBeingBitmaps[462];
                attackBmps_alternate_away[3] = allLivingBeingBitmaps[463];

            idleBmps[0] = allLivingBeingBitmaps[450];
            idleBmps_away[0] = allLivingBeingBitmaps[454];

            deathBmps_away[0] = allLivingBeingBitmaps[478];
            deathBmps[0] = allLivingBeingBitmaps[478];

            break;
            // Cargo walk, attack and idle all reuse the plain walk frames 420-427, so carrying
            // cargo does not change this unit's look.
            case 69:
                walkBmps = new Bitmap[4];

                walkBmps_CARGO = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];
                idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[3];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[3];

                walkBmps[0] = allLivingBeingBitmaps[420];
                walkBmps[1] = allLivingBeingBitmaps[421];
                walkBmps[2] = allLivingBeingBitmaps[422];
                walkBmps[3] = allLivingBeingBitmaps[423];

                walkBmps_away[0] = allLivingBeingBitmaps[424];
                walkBmps_away[1] = allLivingBeingBitmaps[425];
                walkBmps_away[2] = allLivingBeingBitmaps[426];
                walkBmps_away[3] = allLivingBeingBitmaps[427];

                walkBmps_CARGO[0] = allLivingBeingBitmaps[420];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[421];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[422];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[423];

                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[424];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[425];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[426];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[427];

                attackBmps[0] = allLivingBeingBitmaps[420];
                attackBmps[1] = allLivingBeingBitmaps[421];
                attackBmps[2] = allLivingBeingBitmaps[422];

                attackBmps_away[0] = allLivingBeingBitmaps[424];
                attackBmps_away[1] = allLivingBeingBitmaps[425];
                attackBmps_away[2] = allLivingBeingBitmaps[426];

                idleBmps[0] = allLivingBeingBitmaps[420];
                idleBmps_away[0] = allLivingBeingBitmaps[424];

                // Death frame 428 directly follows the two walk blocks (420-423 and 424-427).
                deathBmps_away[0] = allLivingBeingBitmaps[428];
                deathBmps[0] = allLivingBeingBitmaps[428];

                break;
            // Frame counts differ per variant here: walk has 10 frames, cargo walk 11 and idle 26.
            // A frame index kept while switching between these arrays can run past the end of a
            // shorter one.
            case 21:

                walkBmps_CARGO = new Bitmap[11];
                walkBmps_away_CARGO = new Bitmap[11];
                walkBmps = new Bitmap[10];
                idleBmps = new Bitmap[26];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[3];

                walkBmps_away = new Bitmap[10];
                idleBmps_away = new Bitmap[26];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[3];

                walkBmps[0] = allLivingBeingBitmaps[1690];
                walkBmps[1] = allLivingBeingBitmaps[1691];
                walkBmps[2] = allLivingBeingBitmaps[1692];
                walkBmps[3] = allLivingBeingBitmaps[1693];
                walkBmps[4] = allLivingBeingBitmaps[1694];
                walkBmps[5] = allLivingBeingBitmaps[1695];
                walkBmps[6] = allLivingBeingBitmaps[1696];
                walkBmps[7] = allLivingBeingBitmaps[1697];
                walkBmps[8] = allLivingBeingBitmaps[1698];
                walkBmps[9] = allLivingBeingBitmaps[1699];

                // The away walk block (1670-1679) sits below the facing one (1690-1699) in the
                // pool, so the two directions are not at a fixed offset from each other.
                walkBmps_away[0] = allLivingBeingBitmaps[1670];
                walkBmps_away[1] = allLivingBeingBitmaps[1671];
                walkBmps_away[2] = allLivingBeingBitmaps[1672];
                walkBmps_away[3] = allLivingBeingBitmaps[1673];
                walkBmps_away[4] = allLivingBeingBitmaps[1674];
                walkBmps_away[5] = allLivingBeingBitmaps[1675];
                walkBmps_away[6] = allLivingBeingBitmaps[1676];
                walkBmps_away[7] = allLivingBeingBitmaps[1677];
                walkBmps_away[8] = allLivingBeingBitmaps[1678];
                walkBmps_away[9] = allLivingBeingBitmaps[1679];

                walkBmps_CARGO[0] = allLivingBeingBitmaps[1721];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[1722];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[1723];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[1724];
                walkBmps_CARGO[4] = allLivingBeingBitmaps[1725];
                walkBmps_CARGO[5] = allLivingBeingBitmaps[1726];
                walkBmps_CARGO[6] = allLivingBeingBitmaps[1727];
                walkBmps_CARGO[7] = allLivingBeingBitmaps[1728];
                walkBmps_CARGO[8] = allLivingBeingBitmaps[1729];
                walkBmps_CARGO[9] = allLivingBeingBitmaps[1730];
                walkBmps_CARGO[10] = allLivingBeingBitmaps[1731];

                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[1732];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[1733];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[1734];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[1735];
                walkBmps_away_CARGO[4] = allLivingBeingBitmaps[1736];
                walkBmps_away_CARGO[5] = allLivingBeingBitmaps[1737];
                walkBmps_away_CARGO[6] = allLivingBeingBitmaps[1738];
                walkBmps_away_CARGO[7] = allLivingBeingBitmaps[1739];
                walkBmps_away_CARGO[8] = allLivingBeingBitmaps[1740];
                walkBmps_away_CARGO[9] = allLivingBeingBitmaps[1741];
                walkBmps_away_CARGO[10] = allLivingBeingBitmaps[1742];

                // Attack frames read the same indexes (420-426) that case 69 uses.
                attackBmps[0] = allLivingBeingBitmaps[420];
                attackBmps[1] = allLivingBeingBitmaps[421];
                attackBmps[2] = allLivingBeingBitmaps[422];

                attackBmps_away[0] = allLivingBeingBitmaps[424];
                attackBmps_away[1] = allLivingBeingBitmaps[425];
                attackBmps_away[2] = allLivingBeingBitmaps[426];

                idleBmps[0] = allLivingBeingBitmaps[1849];
                idleBmps[1] = allLivingBeingBitmaps[1850];
                idleBmps[2] = allLivingBeingBitmaps[1851];
                idleBmps[3] = allLivingBeingBitmaps[1852];
                idleBmps[4] = allLivingBeingBitmaps[1853];
                idleBmps[5] = allLivingBeingBitmaps[1854];
                idleBmps[6] = allLivingBeingBitmaps[1855];
                idleBmps[7] = allLivingBeingBitmaps[1856];
                idleBmps[8] = allLivingBeingBitmaps[1857];
                idleBmps[9] = allLivingBeingBitmaps[1858];
                idleBmps[10] = allLivingBeingBitmaps[1859];
                idleBmps[11] = allLivingBeingBitmaps[1860];
                idleBmps[12] = allLivingBeingBitmaps[1861];
                idleBmps[13] = allLivingBeingBitmaps[1862];
                idleBmps[14] = allLivingBeingBitmaps[1863];
                idleBmps[15] = allLivingBeingBitmaps[1864];
                idleBmps[16] = allLivingBeingBitmaps[1865];
                idleBmps[17] = allLivingBeingBitmaps[1866];
                idleBmps[18] = allLivingBeingBitmaps[1867];
                idleBmps[19] = allLivingBeingBitmaps[1868];
                idleBmps[20] = allLivingBeingBitmaps[1869];
                idleBmps[21] = allLivingBeingBitmaps[1870];
                // Pool frame 1871 fills three slots (22-24), so that pose is held for three
                // animation steps before the final frame 1872.
                idleBmps[22] = allLivingBeingBitmaps[1871];
                idleBmps[23] = allLivingBeingBitmaps[1871];
                idleBmps[24] = allLivingBeingBitmaps[1871];
                idleBmps[25] = allLivingBeingBitmaps[1872];

                idleBmps_away[0] = allLivingBeingBitmaps[1789];
                idleBmps_away[1] = allLivingBeingBitmaps[1790];
                idleBmps_away[2] = allLivingBeingBitmaps[1791];
                idleBmps_away[3] = allLivingBeingBitmaps[1792];
                idleBmps_away[4] = allLivingBeingBitmaps[1793];
                idleBmps_away[5] = allLivingBeingBitmaps[1794];
                idleBmps_away[6] = allLivingBeingBitmaps[1795];
                idleBmps_away[7] = allLivingBeingBitmaps[1796];
                idleBmps_away[8] = allLivingBeingBitmaps[1797];
                idleBmps_away[9] = allLivingBeingBitmaps[1798];
                idleBmps_away[10] = allLivingBeingBitmaps[1799];
                idleBmps_away[11] = allLivingBeingBitmaps[1800];
                idleBmps_away[12] = allLivingBeingBitmaps[1801];
                idleBmps_away[13] = allLivingBeingBitmaps[1802];
                idleBmps_away[14] = allLivingBeingBitmaps[1803];
                idleBmps_away[15] = allLivingBeingBitmaps[1804];
                idleBmps_away[16] = allLivingBeingBitmaps[1805];
                idleBmps_away[17] = allLivingBeingBitmaps[1806];
                idleBmps_away[18] = allLivingBeingBitmaps[1807];
                idleBmps_away[19] = allLivingBeingBitmaps[1808];
                idleBmps_away[20] = allLivingBeingBitmaps[1809];
                idleBmps_away[21] = allLivingBeingBitmaps[1810];
                // Mirrors the facing idle: 1811 is repeated in slots 22-24, so both idle sequences
                // stay 26 entries long.
                idleBmps_away[22] = allLivingBeingBitmaps[1811];
                idleBmps_away[23] = allLivingBeingBitmaps[1811];
                idleBmps_away[24] = allLivingBeingBitmaps[1811];
                idleBmps_away[25] = allLivingBeingBitmaps[1812];
                // Death frame 1669 is the entry just below the away walk block, and both facings
                // share it.
                deathBmps_away[0] = allLivingBeingBitmaps[1669];

                deathBmps[0] = allLivingBeingBitmaps[1669];

                break;
            // Only this case sets idleBmps_alternate and idleBmps_alternate_away, each 9 frames.
            // Death runs 12 frames per facing and attack 15, instead of the single frame other
            // types get.
            case 30:

                walkBmps_CARGO = new Bitmap[8];
                walkBmps_away_CARGO = new Bitmap[8];
                walkBmps = new Bitmap[8];
                idleBmps = new Bitmap[4];
                idleBmps_alternate = new Bitmap[9];
                deathBmps = new Bitmap[12];
                attackBmps = new Bitmap[15];

                walkBmps_away = new Bitmap[8];
                idleBmps_away = new Bitmap[4];
                idleBmps_alternate_away = new Bitmap[9];
                deathBmps_away = new Bitmap[12];
                attackBmps_away = new Bitmap[15];

                walkBmps[0] = allLivingBeingBitmaps[2109];
                walkBmps[1] = allLivingBeingBitmaps[2110];
                walkBmps[2] = allLivingBeingBitmaps[2111];
                walkBmps[3] = allLivingBeingBitmaps[2112];
                walkBmps[4] = allLivingBeingBitmaps[2113];
                walkBmps[5] = allLivingBeingBitmaps[2114];
                walkBmps[6] = allLivingBeingBitmaps[2115];
                walkBmps[7] = allLivingBeingBitmaps[2116];

                walkBmps_away[0] = allLivingBeingBitmaps[2133];
                walkBmps_away[1] = allLivingBeingBitmaps[2134];
                walkBmps_away[2] = allLivingBeingBitmaps[2135];
                walkBmps_away[3] = allLivingBeingBitmaps[2136];
                walkBmps_away[4] = allLivingBeingBitmaps[2137];
                walkBmps_away[5] = allLivingBeingBitmaps[2138];
                walkBmps_away[6] = allLivingBeingBitmaps[2139];
                walkBmps_away[7] = allLivingBeingBitmaps[2140];

                // The cargo walk steps down through the pool (1944 to 1940), so these frames play
                // in descending index order, then hold 1944 for the last three slots.
                walkBmps_CARGO[0] = allLivingBeingBitmaps[1944];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[1943];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[1942];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[1941];
                walkBmps_CARGO[4] = allLivingBeingBitmaps[1940];
                walkBmps_CARGO[5] = allLivingBeingBitmaps[1944];
                walkBmps_CARGO[6] = allLivingBeingBitmaps[1944];
                walkBmps_CARGO[7] = allLivingBeingBitmaps[1944];

                // The first five away cargo frames match the facing ones. Slots 5-7 continue with
                // 1945-1947 instead of holding 1944.
                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[1944];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[1943];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[1942];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[1941];
                walkBmps_away_CARGO[4] = allLivingBeingBitmaps[1940];
                walkBmps_away_CARGO[5] = allLivingBeingBitmaps[1945];
                walkBmps_away_CARGO[6] = allLivingBeingBitmaps[1946];
                walkBmps_away_CARGO[7] = allLivingBeingBitmaps[1947];

                attackBmps[0] = allLivingBeingBitmaps[1955];
                attackBmps[1] = allLivingBeingBitmaps[1956];
                attackBmps[2] = allLivingBeingBitmaps[1957];
                attackBmps[3] = allLivingBeingBitmaps[1958];
                attackBmps[4] = allLivingBeingBitmaps[1959];
                attackBmps[5] = allLivingBeingBitmaps[1960];
                attackBmps[6] = allLivingBeingBitmaps[1961];
                attackBmps[7] = allLivingBeingBitmaps[1962];
                attackBmps[8] = allLivingBeingBitmaps[1963];
                attackBmps[9] = allLivingBeingBitmaps[1964];
                attackBmps[10] = allLivingBeingBitmaps[1965];
                attackBmps[11] = allLivingBeingBitmaps[1966];
                attackBmps[12] = allLivingBeingBitmaps[1967];
                attackBmps[13] = allLivingBeingBitmaps[1968];
                attackBmps[14] = allLivingBeingBitmaps[1969];

                attackBmps_away[0] = allLivingBeingBitmaps[1985];
                attackBmps_away[1] = allLivingBeingBitmaps[1986];
                attackBmps_away[2] = allLivingBeingBitmaps[1987];
                attackBmps_away[3] = allLivingBeingBitmaps[1988];
                attackBmps_away[4] = allLivingBeingBitmaps[1989];
                attackBmps_away[5] = allLivingBeingBitmaps[1990];
                attackBmps_away[6] = allLivingBeingBitmaps[1991];
                attackBmps_away[7] = allLivingBeingBitmaps[1992];
                attackBmps_away[8] = allLivingBeingBitmaps[1993];
                attackBmps_away[9] = allLivingBeingBitmaps[1994];
                attackBmps_away[10] = allLivingBeingBitmaps[1995];
                attackBmps_away[11] = allLivingBeingBitmaps[1996];
                attackBmps_away[12] = allLivingBeingBitmaps[1997];
                attackBmps_away[13] = allLivingBeingBitmaps[1998];
                attackBmps_away[14] = allLivingBeingBitmaps[1999];

                idleBmps[0] = allLivingBeingBitmaps[2117];
                idleBmps[1] = allLivingBeingBitmaps[2118];
                idleBmps[2] = allLivingBeingBitmaps[2119];
                idleBmps[3] = allLivingBeingBitmaps[2120];

                idleBmps_away[0] = allLivingBeingBitmaps[2143];
                idleBmps_away[1] = allLivingBeingBitmaps[2144];
                idleBmps_away[2] = allLivingBeingBitmaps[2145];
                idleBmps_away[3] = allLivingBeingBitmaps[2146];

                idleBmps_alternate[0] = allLivingBeingBitmaps[2069];
                idleBmps_alternate[1] = allLivingBeingBitmaps[2070];
                idleBmps_alternate[2] = allLivingBeingBitmaps[2071];
                idleBmps_alternate[3] = allLivingBeingBitmaps[2072];
                idleBmps_alternate[4] = allLivingBeingBitmaps[2073];
                idleBmps_alternate[5] = allLivingBeingBitmaps[2074];
                idleBmps_alternate[6] = allLivingBeingBitmaps[2075];
                idleBmps_alternate[7] = allLivingBeingBitmaps[2076];
                idleBmps_alternate[8] = allLivingBeingBitmaps[2077];

                idleBmps_alternate_away[0] = allLivingBeingBitmaps[2088];
                idleBmps_alternate_away[1] = allLivingBeingBitmaps[2089];
                idleBmps_alternate_away[2] = allLivingBeingBitmaps[2090];
                idleBmps_alternate_away[3] = allLivingBeingBitmaps[2091];
                idleBmps_alternate_away[4] = allLivingBeingBitmaps[2092];
                idleBmps_alternate_away[5] = allLivingBeingBitmaps[2093];
                idleBmps_alternate_away[6] = allLivingBeingBitmaps[2094];
                idleBmps_alternate_away[7] = allLivingBeingBitmaps[2095];
                idleBmps_alternate_away[8] = allLivingBeingBitmaps[2096];

                deathBmps[0] = allLivingBeingBitmaps[2012];
                deathBmps[1] = allLivingBeingBitmaps[2013];
                deathBmps[2] = allLivingBeingBitmaps[2014];
                deathBmps[3] = allLivingBeingBitmaps[2015];
                deathBmps[4] = allLivingBeingBitmaps[2016];
                deathBmps[5] = allLivingBeingBitmaps[2017];
                deathBmps[6] = allLivingBeingBitmaps[2018];
                deathBmps[7] = allLivingBeingBitmaps[2019];
                deathBmps[8] = allLivingBeingBitmaps[2020];
                deathBmps[9] = allLivingBeingBitmaps[2021];
                deathBmps[10] = allLivingBeingBitmaps[2022];
                deathBmps[11] = allLivingBeingBitmaps[2023];

                deathBmps_away[0] = allLivingBeingBitmaps[2039];
                deathBmps_away[1] = allLivingBeingBitmaps[2040];
                deathBmps_away[2] = allLivingBeingBitmaps[2041];
                deathBmps_away[3] = allLivingBeingBitmaps[2042];
                deathBmps_away[4] = allLivingBeingBitmaps[2043];
                deathBmps_away[5] = allLivingBeingBitmaps[2044];
                deathBmps_away[6] = allLivingBeingBitmaps[2045];
                deathBmps_away[7] = allLivingBeingBitmaps[2046];
                deathBmps_away[8] = allLivingBeingBitmaps[2047];
                deathBmps_away[9] = allLivingBeingBitmaps[2048];
                deathBmps_away[10] = allLivingBeingBitmaps[2049];
                deathBmps_away[11] = allLivingBeingBitmaps[2050];

                break;

        }
    }

    /**
     * Screen y for drawing. Height z is subtracted because canvas y grows downward, so a unit with
     * a larger z is drawn higher up. The cast truncates toward zero. With y=100.7, z=20 and
     * cameradistanceY=-30 the result is int(50.7) = 50. A sum of -0.5 gives 0, not -1.
     */
    public final int  getDrawY(){
        return (int)(y -z+cameradistanceY);
    }

    /**
     * Ends the current animation cycle and rewinds to frame 0. The attack and dying checks read
     * currentState before setCurrentState may switch it to idle, so moving the state change above
     * them would change which branches run.
     */
    public final void resetAnimation() {
        // Cleared on every reset, so the ignite flag covers at most the animation cycle it was set
        // in.
        rareBoatFireArrowShouldIgniteBuilding = false;
        // Marks an attack finished only while the behaviour is ATTACKING, the state is one of the
        // four attacking variants, and no earlier cycle has already done so. Later cycles leave
        // finishedAttack alone until blockAttackAfterFirstTime is cleared elsewhere.
        if (currentEnemyBehavior == EnemyBehavior.ATTACKING && (
                currentState == unitState.attacking || currentState == unitState.attacking_away || currentState == unitState.attacking_away_mirrored || currentState == unitState.attacking_mirrored
        ) && !blockAttackAfterFirstTime) {
            blockAttackAfterFirstTime = true;
            finishedAttack = true;
        }
        animationStateNeedsToBeResetAsSoonAsPossible = false;
        // A one-shot animation falls back to idle when it ends. Dying states are excluded so that
        // a dead unit stays in its death animation instead of standing up idle.
        if (animationNeedsToBePlayed) {
            animationNeedsToBePlayed = false;
            if (!(currentState == unitState.dying || currentState == unitState.dying_away_mirrored || currentState == unitState.dying_away || currentState == unitState.dying_mirrored))
                setCurrentState(unitState.idle);
        }
        currentlyInIdleTauntAnimation = false;
        // Undoes any speed change made for the animation that just ended.
        speedOfAnimation = baseSpeedOfAnimation;
        currentFrame = 0;
        animationTickerTemp = 0;
        // Pending target loss is applied only when a full cycle is finishing, so an attack
        // animation plays to its end first. The building flag takes priority, so if both are set
        // only resetTargetBuilding runs. Neither pending flag is cleared here.
        if (isFinishingAnimationCycleNow) {
            if (pendingLoseTargetBuildingAfterCurrentAttackAnimation) resetTargetBuilding();
            else if (pendingLoseTargetVillagerAfterCurrentAttackAnimation) stopCurrentAction();
        }
    }

    /**
     * A unit whose animations are arrays of frames taken from one shared bitmap table. Each animation
     * has a facing array and an _away counterpart.
     */

    // Picks the animation frames for this unit; the cases are ordinals of the unit type.
    public final void loadBitmapsForType() {

        // Switching on ordinal() ties each case to the position of a constant in UnitType.
        // Inserting, removing or reordering constants there silently moves a unit onto another
        // frame set or into default. A null type throws NullPointerException here, before any
        // field is touched.
        switch(type.ordinal()) {
            case 0:
            case 1: {
                // Each call allocates fresh arrays, so a reload replaces the arrays rather than
                // overwriting slots in arrays someone else may still hold.
                walkBmps = new Bitmap[4];
                idleBmps = new Bitmap[3];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[26];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[3];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[26];

                walkBmps[0] = allLivingBeingBitmaps[60];
                walkBmps[1] = allLivingBeingBitmaps[61];
                walkBmps[2] = allLivingBeingBitmaps[62];
                walkBmps[3] = allLivingBeingBitmaps[63];
                walkBmps_away[0] = allLivingBeingBitmaps[64];
                walkBmps_away[1] = allLivingBeingBitmaps[65];
                walkBmps_away[2] = allLivingBeingBitmaps[66];
                walkBmps_away[3] = allLivingBeingBitmaps[67];

                // Takes 26 consecutive frames, 2361 through 2386. The loop bound must equal the
                // length allocated above.
                for (int o = 0; o < 26; o++) {
                    attackBmps[o] = allLivingBeingBitmaps[2361 + o];
                }
                // Twenty table frames (2431..2450) are stretched to the 26 slots of attackBmps.
                // Frames 2431, 2432, 2433, 2446 and 2450 each fill two slots, and 2434..2445 and
                // 2447..2449 fill one each. The last slot falls back to the first away walk frame:
                // 10 + 12 + 3 + 1 = 26.
                attackBmps_away[0] = attackBmps_away[1] = allLivingBeingBitmaps[2431];
                attackBmps_away[2] = attackBmps_away[3] = allLivingBeingBitmaps[2432];
                attackBmps_away[4] = attackBmps_away[5] = allLivingBeingBitmaps[2433];
                attackBmps_away[6] = allLivingBeingBitmaps[2434];
                attackBmps_away[7] = allLivingBeingBitmaps[2435];
                attackBmps_away[8] = allLivingBeingBitmaps[2436];
                attackBmps_away[9] = allLivingBeingBitmaps[2437];
                attackBmps_away[10] = allLivingBeingBitmaps[2438];
                attackBmps_away[11] = allLivingBeingBitmaps[2439];
                attackBmps_away[12] = allLivingBeingBitmaps[2440];
                attackBmps_away[13] = allLivingBeingBitmaps[2441];
                attackBmps_away[14] = allLivingBeingBitmaps[2442];
                attackBmps_away[15] = allLivingBeingBitmaps[2443];
                attackBmps_away[16] = allLivingBeingBitmaps[2444];
                attackBmps_away[17] = allLivingBeingBitmaps[2445];
                attackBmps_away[18] = attackBmps_away[19] = allLivingBeingBitmaps[2446];
                attackBmps_away[20] = allLivingBeingBitmaps[2447];
                attackBmps_away[21] = allLivingBeingBitmaps[2448];
                attackBmps_away[22] = allLivingBeingBitmaps[2449];
                attackBmps_away[23] = attackBmps_away[24] = allLivingBeingBitmaps[2450];
                // Reads walkBmps_away[0], so the away walk array must be filled before this line
                // or the slot receives null.
                attackBmps_away[25] = walkBmps_away[0];

                // Slots hold references, not copies, so one Bitmap often sits in several arrays
                // and in several types. Recycling a Bitmap for one animation affects every array
                // that holds it.
                idleBmps[0] = walkBmps[0];
                idleBmps[1] = allLivingBeingBitmaps[29];
                idleBmps[2] = allLivingBeingBitmaps[69];

                idleBmps_away[0] = walkBmps_away[0];
                idleBmps_away[1] = allLivingBeingBitmaps[78];
                idleBmps_away[2] = allLivingBeingBitmaps[79];
                // Death uses frame 68 for both directions. Most cases below likewise share one
                // death frame between directions.
                deathBmps[0] = allLivingBeingBitmaps[68];
                deathBmps_away[0] = allLivingBeingBitmaps[68];
                break;
            }
            case 18: {
                walkBmps = new Bitmap[4];
                idleBmps = new Bitmap[3];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[13];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[3];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[13];

                walkBmps[0] = allLivingBeingBitmaps[2232];
                walkBmps[1] = allLivingBeingBitmaps[2233];
                walkBmps[2] = allLivingBeingBitmaps[2234];
                walkBmps[3] = allLivingBeingBitmaps[2235];
                walkBmps_away[0] = allLivingBeingBitmaps[2236];
                walkBmps_away[1] = allLivingBeingBitmaps[2237];
                walkBmps_away[2] = allLivingBeingBitmaps[2238];
                walkBmps_away[3] = allLivingBeingBitmaps[2239];
                attackBmps[0] = allLivingBeingBitmaps[2220];
                attackBmps[1] = allLivingBeingBitmaps[2221];
                attackBmps[2] = allLivingBeingBitmaps[2222];
                attackBmps[3] = allLivingBeingBitmaps[2223];
                attackBmps[4] = allLivingBeingBitmaps[2224];
                attackBmps[5] = allLivingBeingBitmaps[2225];
                attackBmps[6] = allLivingBeingBitmaps[2226];
                attackBmps[7] = allLivingBeingBitmaps[2227];
                attackBmps[8] = allLivingBeingBitmaps[2228];

                // Frame 2229 fills slots 9 and 10, so 12 table frames (2220..2231) cover 13 slots.
                // This keeps attackBmps the same length as attackBmps_away.
                attackBmps[9] = allLivingBeingBitmaps[2229];
                attackBmps[10] = allLivingBeingBitmaps[2229];
                attackBmps[11] = allLivingBeingBitmaps[2230];
                attackBmps[12] = allLivingBeingBitmaps[2231];
                // The first away attack slot reuses walk-away frame 2238, which is why the walk
                // arrays are filled first. Frames 2241 and 2247 each fill two slots: 1 + 1 + 2 + 5
                // + 2 + 1 + 1 = 13.
                attackBmps_away[0] = walkBmps_away[2];
                attackBmps_away[1] = allLivingBeingBitmaps[2240];
                attackBmps_away[2] = attackBmps_away[3] = allLivingBeingBitmaps[2241];
                attackBmps_away[4] = allLivingBeingBitmaps[2242];
                attackBmps_away[5] = allLivingBeingBitmaps[2243];
                attackBmps_away[6] = allLivingBeingBitmaps[2244];
                attackBmps_away[7] = allLivingBeingBitmaps[2245];
                attackBmps_away[8] = allLivingBeingBitmaps[2246];
                attackBmps_away[9] = attackBmps_away[10] = allLivingBeingBitmaps[2247];
                attackBmps_away[11] = allLivingBeingBitmaps[2248];
                attackBmps_away[12] = allLivingBeingBitmaps[2249];

                idleBmps[0] = allLivingBeingBitmaps[2251];
                idleBmps[1] = allLivingBeingBitmaps[2252];
                idleBmps[2] = allLivingBeingBitmaps[2253];
                idleBmps_away[0] = allLivingBeingBitmaps[2254];
                idleBmps_away[1] = allLivingBeingBitmaps[2255];
                idleBmps_away[2] = allLivingBeingBitmaps[2256];
                // Death uses frame 2250 in both directions. The idle frames 2251..2256 follow it
                // in the table.
                deathBmps[0] = allLivingBeingBitmaps[2250];
                deathBmps_away[0] = allLivingBeingBitmaps[2250];
                break;
            }
            case 47: {
                walkBmps = new Bitmap[4];
                idleBmps = new Bitmap[2];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[14];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[2];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[14];

                walkBmps[0] = allLivingBeingBitmaps[1400];
                walkBmps[1] = allLivingBeingBitmaps[1401];
                walkBmps[2] = allLivingBeingBitmaps[1402];
                walkBmps[3] = allLivingBeingBitmaps[1403];
                walkBmps_away[0] = allLivingBeingBitmaps[1404];
                walkBmps_away[1] = allLivingBeingBitmaps[1405];
                walkBmps_away[2] = allLivingBeingBitmaps[1406];
                walkBmps_away[3] = allLivingBeingBitmaps[1407];
                attackBmps[0] = allLivingBeingBitmaps[1408];
                attackBmps[1] = allLivingBeingBitmaps[1409];
                attackBmps[2] = allLivingBeingBitmaps[1410];
                attackBmps[3] = allLivingBeingBitmaps[1411];
                attackBmps[4] = allLivingBeingBitmaps[1412];
                attackBmps[5] = allLivingBeingBitmaps[1413];
                attackBmps[6] = allLivingBeingBitmaps[1414];
                attackBmps[7] = allLivingBeingBitmaps[1415];
                attackBmps[8] = allLivingBeingBitmaps[1416];
                attackBmps[9] = allLivingBeingBitmaps[1417];
                attackBmps[10] = allLivingBeingBitmaps[1418];
                attackBmps[11] = allLivingBeingBitmaps[1419];
                attackBmps[12] = allLivingBeingBitmaps[1420];

                attackBmps[13] = allLivingBeingBitmaps[1421];
                // The element-wise copy gives attackBmps_away its own array with the same 14
                // frames. Unlike case 14, a later write into one array does not change the other.
                // The bound 14 must match both lengths.
                for (int o = 0; o < 14; o++) {
                    attackBmps_away[o] = attackBmps[o];
                }
                // idleBmps[0] is the same table entry as attackBmps[0] (1408), and
                // idleBmps_away[0] is the same as walkBmps_away[0] (1404).
                idleBmps[0] = allLivingBeingBitmaps[1408];
                idleBmps[1] = allLivingBeingBitmaps[1422];
                idleBmps_away[0] = allLivingBeingBitmaps[1404];
                idleBmps_away[1] = allLivingBeingBitmaps[1398];
                deathBmps[0] = allLivingBeingBitmaps[1399];
                deathBmps_away[0] = allLivingBeingBitmaps[1399];
                break;
            }

            case 45: {
                walkBmps = new Bitmap[4];
                idleBmps = new Bitmap[4];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[4];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[4];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[4];

                walkBmps[0] = allLivingBeingBitmaps[1660];
                walkBmps[1] = allLivingBeingBitmaps[1661];
                walkBmps[2] = allLivingBeingBitmaps[1662];
                walkBmps[3] = allLivingBeingBitmaps[1663];
                walkBmps_away[0] = allLivingBeingBitmaps[1664];
                walkBmps_away[1] = allLivingBeingBitmaps[1665];
                walkBmps_away[2] = allLivingBeingBitmaps[1666];
                walkBmps_away[3] = allLivingBeingBitmaps[1667];

                // Every animation of this type reuses the four facing walk frames. The away attack
                // and idle arrays take walkBmps, not walkBmps_away, so frames 1664..1667 appear
                // only when walking away. The bound 4 must match all four array lengths.
                for (int o = 0; o < 4; o++) {
                    attackBmps[o] = walkBmps[o];
                    attackBmps_away[o] = walkBmps[o];
                    idleBmps[o] = walkBmps[o];
                    idleBmps_away[o] = walkBmps[o];
                }
                // Death also reuses the first facing walk frame.
                deathBmps[0] = walkBmps[0];
                deathBmps_away[0] = walkBmps[0];
                break;
            }

            // Single-frame type: 1890 serves every facing animation, 1891 every away one, and 1892
            // is death.
            case 10: {
                walkBmps = new Bitmap[1];
                idleBmps=idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[1];
                walkBmps_away = new Bitmap[1];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[1];

                walkBmps[0] = allLivingBeingBitmaps[1890];
                walkBmps_away[0] = allLivingBeingBitmaps[1891];
                attackBmps[0] = allLivingBeingBitmaps[1890];
                attackBmps_away[0] = allLivingBeingBitmaps[1891];
                idleBmps[0] = allLivingBeingBitmaps[1890];
                idleBmps_away[0] = allLivingBeingBitmaps[1891];
                deathBmps[0] = allLivingBeingBitmaps[1892];
                deathBmps_away[0] = allLivingBeingBitmaps[1892];
                break;
            }

            case 16:
            {
                walkBmps = new Bitmap[3];
                idleBmps=idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[25];
                walkBmps_away = new Bitmap[3];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[25];
                // This type has three walk frames (1924..1926) rather than the four used by most
                // cases.
                walkBmps[0]=allLivingBeingBitmaps[1924];
                walkBmps[1]=allLivingBeingBitmaps[1925];
                walkBmps[2]=allLivingBeingBitmaps[1926];
                attackBmps[0]=allLivingBeingBitmaps[1900];
                attackBmps[1]=allLivingBeingBitmaps[1901];
                attackBmps[2]=allLivingBeingBitmaps[1902];
                attackBmps[3]=allLivingBeingBitmaps[1903];

                attackBmps[4]=allLivingBeingBitmaps[1904];
                attackBmps[5]=allLivingBeingBitmaps[1905];
                attackBmps[6]=allLivingBeingBitmaps[1906];
                attackBmps[7]=allLivingBeingBitmaps[1907];
                attackBmps[8]=allLivingBeingBitmaps[1908];
                attackBmps[9]=allLivingBeingBitmaps[1909];
                attackBmps[10]=allLivingBeingBitmaps[1910];
                attackBmps[11]=allLivingBeingBitmaps[1911];

                // Frame 1912 fills slots 12 and 13, so 24 table frames (1900..1923) cover 25
                // slots.
                attackBmps[12]=allLivingBeingBitmaps[1912];
                attackBmps[13]=allLivingBeingBitmaps[1912];
                attackBmps[14]=allLivingBeingBitmaps[1913];
                attackBmps[15]=allLivingBeingBitmaps[1914];
                attackBmps[16]=allLivingBeingBitmaps[1915];
                attackBmps[17]=allLivingBeingBitmaps[1916];
                attackBmps[18]=allLivingBeingBitmaps[1917];
                attackBmps[19]=allLivingBeingBitmaps[1918];
                attackBmps[20]=allLivingBeingBitmaps[1919];
                attackBmps[21]=allLivingBeingBitmaps[1920];
                attackBmps[22]=allLivingBeingBitmaps[1921];
                attackBmps[23]=allLivingBeingBitmaps[1922];
                attackBmps[24]=allLivingBeingBitmaps[1923];

                // The away arrays are separate arrays filled with the facing frames, so this type
                // shows the same frames in both directions. These copies must follow the facing
                // fills above.
                walkBmps_away[0]=walkBmps[0];
                walkBmps_away[1]=walkBmps[1];
                walkBmps_away[2]=walkBmps[2];

                attackBmps_away[0]=attackBmps[0];
                attackBmps_away[1]=attackBmps[1];
                attackBmps_away[2]=attackBmps[2];
                attackBmps_away[3]=attackBmps[3];
                attackBmps_away[4]=attackBmps[4];
                attackBmps_away[5]=attackBmps[5];
                attackBmps_away[6]=attackBmps[6];
                attackBmps_away[7]=attackBmps[7];
                attackBmps_away[8]=attackBmps[8];
                attackBmps_away[9]=attackBmps[9];
                attackBmps_away[10]=attackBmps[10];
                attackBmps_away[11]=attackBmps[11];
                attackBmps_away[12]=attackBmps[12];
                attackBmps_away[13]=attackBmps[13];
                attackBmps_away[14]=attackBmps[14];
                attackBmps_away[15]=attackBmps[15];
                attackBmps_away[16]=attackBmps[16];
                attackBmps_away[17]=attackBmps[17];
                attackBmps_away[18]=attackBmps[18];
                attackBmps_away[19]=attackBmps[19];
                attackBmps_away[20]=attackBmps[20];
                attackBmps_away[21]=attackBmps[21];
                attackBmps_away[22]=attackBmps[22];
                attackBmps_away[23]=attackBmps[23];
                attackBmps_away[24]=attackBmps[24];
                // Idle in both directions is the first attack frame, 1900.
                idleBmps[0]=attackBmps[0];
                idleBmps_away[0]=attackBmps[0];
                deathBmps[0]=allLivingBeingBitmaps[1927];
                deathBmps_away[0]=allLivingBeingBitmaps[1927];

                break;
            }

            case 70:
            {
                walkBmps = new Bitmap[4];
                idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[3];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[3];
                walkBmps[0]=allLivingBeingBitmaps[430];
                walkBmps[1]=allLivingBeingBitmaps[431];
                walkBmps[2]=allLivingBeingBitmaps[432];
                walkBmps[3]=allLivingBeingBitmaps[433];
                walkBmps_away[0]=allLivingBeingBitmaps[434];
                walkBmps_away[1]=allLivingBeingBitmaps[435];
                walkBmps_away[2]=allLivingBeingBitmaps[436];
                walkBmps_away[3]=allLivingBeingBitmaps[437];

                // Attack uses the first three of the four walk frames in each direction, so it
                // must follow the walk fill.
                attackBmps[0]=walkBmps[0];
                attackBmps[1]=walkBmps[1];
                attackBmps[2]=walkBmps[2];

                idleBmps[0]=attackBmps[0];
                idleBmps_away[0]=walkBmps_away[0];
                attackBmps_away[0]=walkBmps_away[0];
                attackBmps_away[1]=walkBmps_away[1];
                attackBmps_away[2]=walkBmps_away[2];

                deathBmps[0]=allLivingBeingBitmaps[448];
                deathBmps_away[0]=allLivingBeingBitmaps[448];

                // Cargo walk frames are 440..447. The death frame, 448, follows them in the table.
                walkBmps_CARGO = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];

                walkBmps_CARGO[0]=allLivingBeingBitmaps[440];
                walkBmps_CARGO[1]=allLivingBeingBitmaps[441];
                walkBmps_CARGO[2]=allLivingBeingBitmaps[442];
                walkBmps_CARGO[3]=allLivingBeingBitmaps[443];
                walkBmps_away_CARGO[0]=allLivingBeingBitmaps[444];
                walkBmps_away_CARGO[1]=allLivingBeingBitmaps[445];
                walkBmps_away_CARGO[2]=allLivingBeingBitmaps[446];
                walkBmps_away_CARGO[3]=allLivingBeingBitmaps[447];
                break;
            }

            case 59:
            {
                walkBmps = new Bitmap[4];
                idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[3];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[3];
                walkBmps[0]=allLivingBeingBitmaps[0];
                walkBmps[1]=allLivingBeingBitmaps[1];
                walkBmps[2]=allLivingBeingBitmaps[2];
                walkBmps[3]=allLivingBeingBitmaps[3];
                walkBmps_away[0]=allLivingBeingBitmaps[4];
                walkBmps_away[1]=allLivingBeingBitmaps[5];
                walkBmps_away[2]=allLivingBeingBitmaps[6];
                walkBmps_away[3]=allLivingBeingBitmaps[7];

                walkBmps_CARGO= new Bitmap[4];
                // Cases 59 and 62 take the same cargo frames (130..137) and attack frames (75..77
                // facing, 100..102 away). Changing those table entries changes both types.
                walkBmps_CARGO[0] = allLivingBeingBitmaps[130];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[131];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[132];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[133];

                walkBmps_away_CARGO= new Bitmap[4];
                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[134];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[135];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[136];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[137];

                attackBmps[0]=allLivingBeingBitmaps[75];
                attackBmps[1]=allLivingBeingBitmaps[76];
                attackBmps[2]=allLivingBeingBitmaps[77];
                attackBmps_away[0]=allLivingBeingBitmaps[100];
                attackBmps_away[1]=allLivingBeingBitmaps[101];
                attackBmps_away[2]=allLivingBeingBitmaps[102];

                // allLivingBeingBitmaps[0] is the same entry as walkBmps[0].
                idleBmps[0]=allLivingBeingBitmaps[0];
                idleBmps_away[0]=walkBmps_away[0];
                deathBmps[0]=allLivingBeingBitmaps[8];
                deathBmps_away[0]=allLivingBeingBitmaps[8];
                break;
            }

            // the pig farm's farmer (37) carries its meat with the butcher's frames
            case 37:
            case 62:
            {

                walkBmps = new Bitmap[4];
                idleBmps=idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[3];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[3];
                walkBmps[0]=allLivingBeingBitmaps[120];
                walkBmps[1]=allLivingBeingBitmaps[121];
                walkBmps[2]=allLivingBeingBitmaps[122];
                walkBmps[3]=allLivingBeingBitmaps[123];
                walkBmps_away[0]=allLivingBeingBitmaps[124];
                walkBmps_away[1]=allLivingBeingBitmaps[125];
                walkBmps_away[2]=allLivingBeingBitmaps[126];
                walkBmps_away[3]=allLivingBeingBitmaps[127];

                walkBmps_CARGO= new Bitmap[4];
                walkBmps_CARGO[0] = allLivingBeingBitmaps[130];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[131];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[132];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[133];

                walkBmps_away_CARGO= new Bitmap[4];
                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[134];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[135];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[136];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[137];

                attackBmps[0]=allLivingBeingBitmaps[75];
                attackBmps[1]=allLivingBeingBitmaps[76];
                attackBmps[2]=allLivingBeingBitmaps[77];
                attackBmps_away[0]=allLivingBeingBitmaps[100];
                attackBmps_away[1]=allLivingBeingBitmaps[101];
                attackBmps_away[2]=allLivingBeingBitmaps[102];

                idleBmps[0]=walkBmps[0];
                idleBmps_away[0]=walkBmps_away[0];
                deathBmps[0]=allLivingBeingBitmaps[138];
                deathBmps_away[0]=allLivingBeingBitmaps[138];
                break;
            }

            case 56:{

                walkBmps = new Bitmap[4];
                idleBmps=idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[3];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[3];
                walkBmps[0]=allLivingBeingBitmaps[300];
                walkBmps[1]=allLivingBeingBitmaps[301];
                walkBmps[2]=allLivingBeingBitmaps[302];
                walkBmps[3]=allLivingBeingBitmaps[303];
                walkBmps_away[0]=allLivingBeingBitmaps[304];
                walkBmps_away[1]=allLivingBeingBitmaps[305];
                walkBmps_away[2]=allLivingBeingBitmaps[306];
                walkBmps_away[3]=allLivingBeingBitmaps[307];

                walkBmps_CARGO= new Bitmap[4];
                walkBmps_CARGO[0] = allLivingBeingBitmaps[310];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[311];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[312];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[313];

                walkBmps_away_CARGO= new Bitmap[4];
                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[314];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[315];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[316];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[317];

                // This pair, 350..357, is filled only for this type among the cases reading the
                // 300..380 range.
                walkBmps_CARGO_secondarycargotype=new Bitmap[4];
                walkBmps_CARGO_secondarycargotype[0] = allLivingBeingBitmaps[350];
                walkBmps_CARGO_secondarycargotype[1] = allLivingBeingBitmaps[351];
                walkBmps_CARGO_secondarycargotype[2] = allLivingBeingBitmaps[352];
                walkBmps_CARGO_secondarycargotype[3] = allLivingBeingBitmaps[353];

                walkBmps_away_CARGO_secondarycargotype=new Bitmap[4];
                walkBmps_away_CARGO_secondarycargotype[0] = allLivingBeingBitmaps[354];
                walkBmps_away_CARGO_secondarycargotype[1] = allLivingBeingBitmaps[355];
                walkBmps_away_CARGO_secondarycargotype[2] = allLivingBeingBitmaps[356];
                walkBmps_away_CARGO_secondarycargotype[3] = allLivingBeingBitmaps[357];

                // All six attack slots hold the first cargo walk frame. These lines must run after
                // walkBmps_CARGO is filled, or they copy null.
                attackBmps[0]=walkBmps_CARGO[0];
                attackBmps[1]=walkBmps_CARGO[0];
                attackBmps[2]=walkBmps_CARGO[0];

                attackBmps_away[0]=walkBmps_CARGO[0];
                attackBmps_away[1]=walkBmps_CARGO[0];
                attackBmps_away[2]=walkBmps_CARGO[0];

                idleBmps[0]=walkBmps[0];
                idleBmps_away[0]=walkBmps_away[0];

                deathBmps[0]=allLivingBeingBitmaps[318];
                deathBmps_away[0]=allLivingBeingBitmaps[318];
                break;
            }

            case 55:{
                walkBmps = new Bitmap[4];
                idleBmps=idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[2];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[2];
                walkBmps[0]=allLivingBeingBitmaps[360];
                walkBmps[1]=allLivingBeingBitmaps[361];
                walkBmps[2]=allLivingBeingBitmaps[362];
                walkBmps[3]=allLivingBeingBitmaps[363];
                walkBmps_away[0]=allLivingBeingBitmaps[364];
                walkBmps_away[1]=allLivingBeingBitmaps[365];
                walkBmps_away[2]=allLivingBeingBitmaps[366];
                walkBmps_away[3]=allLivingBeingBitmaps[367];

                walkBmps_CARGO= new Bitmap[4];
                walkBmps_CARGO[0] = allLivingBeingBitmaps[370];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[371];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[372];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[373];

                walkBmps_away_CARGO= new Bitmap[4];
                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[374];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[375];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[376];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[377];

                // attackBmps repeats 360, the same entry as walkBmps[0], in both slots.
                // attackBmps_away uses 348 and 349, the same entries case 57 uses for its attack.
                attackBmps[0]=allLivingBeingBitmaps[360];
                attackBmps[1]=allLivingBeingBitmaps[360];
                attackBmps_away[0]=allLivingBeingBitmaps[348];
                attackBmps_away[1]=allLivingBeingBitmaps[349];

                idleBmps[0]=attackBmps[0];
                idleBmps_away[0]=walkBmps_away[0];

                deathBmps[0]=allLivingBeingBitmaps[378];
                deathBmps_away[0]=allLivingBeingBitmaps[378];
                break;
            }

            case 54:{
                walkBmps = new Bitmap[4];
                idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[3];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[3];
                walkBmps[0]=allLivingBeingBitmaps[560];
                walkBmps[1]=allLivingBeingBitmaps[561];
                walkBmps[2]=allLivingBeingBitmaps[562];
                walkBmps[3]=allLivingBeingBitmaps[563];
                walkBmps_away[0]=allLivingBeingBitmaps[564];
                walkBmps_away[1]=allLivingBeingBitmaps[565];
                walkBmps_away[2]=allLivingBeingBitmaps[566];
                walkBmps_away[3]=allLivingBeingBitmaps[567];

                walkBmps_CARGO= new Bitmap[4];
                // The cargo arrays are element copies of the plain walk frames, so carrying cargo
                // shows the same frames as walking for this type. They are new arrays, not aliases
                // of walkBmps.
                walkBmps_CARGO[0] = walkBmps[0];
                walkBmps_CARGO[1] = walkBmps[1];
                walkBmps_CARGO[2] = walkBmps[2];
                walkBmps_CARGO[3] = walkBmps[3];

                walkBmps_away_CARGO= new Bitmap[4];
                walkBmps_away_CARGO[0] = walkBmps_away[0];
                walkBmps_away_CARGO[1] = walkBmps_away[1];
                walkBmps_away_CARGO[2] = walkBmps_away[2];
                walkBmps_away_CARGO[3] = walkBmps_away[3];

                // Frame 568 serves attack and idle in both directions, and 569 is death.
                attackBmps[0]=allLivingBeingBitmaps[568];
                attackBmps_away[0]=allLivingBeingBitmaps[568];
                idleBmps[0]=allLivingBeingBitmaps[568];
                idleBmps_away[0]=allLivingBeingBitmaps[568];

                deathBmps[0]=allLivingBeingBitmaps[569];
                deathBmps_away[0]=allLivingBeingBitmaps[569];
                break;
            }

            // Ordinals 52 and 53 share every frame.
            case 52:
            case 53:{
                walkBmps = new Bitmap[4];
                idleBmps=idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[3];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[3];
                walkBmps[0]=allLivingBeingBitmaps[570];
                walkBmps[1]=allLivingBeingBitmaps[571];
                walkBmps[2]=allLivingBeingBitmaps[572];
                walkBmps[3]=allLivingBeingBitmaps[573];
                walkBmps_away[0]=allLivingBeingBitmaps[574];
                walkBmps_away[1]=allLivingBeingBitmaps[575];
                walkBmps_away[2]=allLivingBeingBitmaps[576];
                walkBmps_away[3]=allLivingBeingBitmaps[577];

                walkBmps_CARGO= new Bitmap[4];
                walkBmps_CARGO[0] = allLivingBeingBitmaps[580];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[581];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[582];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[583];

                walkBmps_away_CARGO= new Bitmap[4];
                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[584];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[585];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[586];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[587];

                attackBmps[0]=walkBmps[0];
                attackBmps[1]=walkBmps[1];
                attackBmps[2]=walkBmps[2];

                attackBmps_away[0]=walkBmps_away[0];
                attackBmps_away[1]=walkBmps_away[1];
                attackBmps_away[2]=walkBmps_away[2];

                idleBmps[0]=attackBmps[0];
                // idleBmps_away takes the facing walk frame walkBmps[0] (570), not an away frame.
                idleBmps_away[0]=walkBmps[0];

                deathBmps[0]=allLivingBeingBitmaps[579];
                deathBmps_away[0]=allLivingBeingBitmaps[579];
                break;
            }

            case 58:{

                walkBmps = new Bitmap[4];
                idleBmps=idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[5];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[5];
                walkBmps[0]=allLivingBeingBitmaps[210];
                walkBmps[1]=allLivingBeingBitmaps[211];
                walkBmps[2]=allLivingBeingBitmaps[212];
                walkBmps[3]=allLivingBeingBitmaps[213];
                walkBmps_away[0]=allLivingBeingBitmaps[214];
                walkBmps_away[1]=allLivingBeingBitmaps[215];
                walkBmps_away[2]=allLivingBeingBitmaps[216];
                walkBmps_away[3]=allLivingBeingBitmaps[217];

                walkBmps_CARGO= new Bitmap[4];
                walkBmps_CARGO[0] = allLivingBeingBitmaps[220];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[221];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[222];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[223];

                walkBmps_away_CARGO= new Bitmap[4];
                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[224];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[225];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[226];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[227];

                attackBmps[0]=allLivingBeingBitmaps[2575];
                attackBmps[1]=allLivingBeingBitmaps[2576];
                attackBmps[2]=allLivingBeingBitmaps[2577];
                attackBmps[3]=allLivingBeingBitmaps[2578];
                attackBmps[4]=allLivingBeingBitmaps[2579];

                // The away attack is the facing attack in reverse: slot 0 is 2579 and slot 4 is
                // 2575.
                attackBmps_away[0]=allLivingBeingBitmaps[2579];
                attackBmps_away[1]=allLivingBeingBitmaps[2578];
                attackBmps_away[2]=allLivingBeingBitmaps[2577];
                attackBmps_away[3]=allLivingBeingBitmaps[2576];
                attackBmps_away[4]=allLivingBeingBitmaps[2575];

                idleBmps[0]=walkBmps[0];
                idleBmps_away[0]=walkBmps_away[0];

                deathBmps[0]=allLivingBeingBitmaps[228];
                deathBmps_away[0]=allLivingBeingBitmaps[228];
                break;
            }

            case 72:{
                walkBmps = new Bitmap[4];
                idleBmps=idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[3];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[3];
                walkBmps[0]=allLivingBeingBitmaps[2500];
                walkBmps[1]=allLivingBeingBitmaps[2501];
                walkBmps[2]=allLivingBeingBitmaps[2502];
                walkBmps[3]=allLivingBeingBitmaps[2503];
                walkBmps_away[0]=allLivingBeingBitmaps[2504];
                walkBmps_away[1]=allLivingBeingBitmaps[2505];
                walkBmps_away[2]=allLivingBeingBitmaps[2506];
                walkBmps_away[3]=allLivingBeingBitmaps[2507];

                walkBmps_CARGO= new Bitmap[4];
                walkBmps_CARGO[0] = allLivingBeingBitmaps[2510];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[2511];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[2512];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[2513];

                walkBmps_away_CARGO= new Bitmap[4];
                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[2514];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[2515];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[2516];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[2517];

                // Secondary cargo frames are 2520..2527. The death frame, 2528, follows them in
                // the table.
                walkBmps_CARGO_secondarycargotype= new Bitmap[4];
                walkBmps_CARGO_secondarycargotype[0] = allLivingBeingBitmaps[2520];
                walkBmps_CARGO_secondarycargotype[1] = allLivingBeingBitmaps[2521];
                walkBmps_CARGO_secondarycargotype[2] = allLivingBeingBitmaps[2522];
                walkBmps_CARGO_secondarycargotype[3] = allLivingBeingBitmaps[2523];

                walkBmps_away_CARGO_secondarycargotype= new Bitmap[4];
                walkBmps_away_CARGO_secondarycargotype[0] = allLivingBeingBitmaps[2524];
                walkBmps_away_CARGO_secondarycargotype[1] = allLivingBeingBitmaps[2525];
                walkBmps_away_CARGO_secondarycargotype[2] = allLivingBeingBitmaps[2526];
                walkBmps_away_CARGO_secondarycargotype[3] = allLivingBeingBitmaps[2527];

                idleBmps[0]=walkBmps[0];
                idleBmps_away[0]=walkBmps_away[0];

                deathBmps[0]=allLivingBeingBitmaps[2528];
                deathBmps_away[0]=allLivingBeingBitmaps[2528];
                break;
            }

            case 71:{
                walkBmps = new Bitmap[4];
                idleBmps=idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[3];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[3];
                walkBmps[0]=allLivingBeingBitmaps[2310];
                walkBmps[1]=allLivingBeingBitmaps[2311];
                walkBmps[2]=allLivingBeingBitmaps[2312];
                walkBmps[3]=allLivingBeingBitmaps[2313];
                walkBmps_away[0]=allLivingBeingBitmaps[2314];
                walkBmps_away[1]=allLivingBeingBitmaps[2315];
                walkBmps_away[2]=allLivingBeingBitmaps[2316];
                walkBmps_away[3]=allLivingBeingBitmaps[2317];

                walkBmps_CARGO= new Bitmap[4];
                walkBmps_CARGO[0] = allLivingBeingBitmaps[2320];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[2321];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[2322];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[2323];

                walkBmps_away_CARGO= new Bitmap[4];
                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[2324];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[2325];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[2326];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[2327];

                // Secondary cargo frames are 2330..2337. The death frame, 2338, follows them in
                // the table.
                walkBmps_CARGO_secondarycargotype= new Bitmap[4];
                walkBmps_CARGO_secondarycargotype[0] = allLivingBeingBitmaps[2330];
                walkBmps_CARGO_secondarycargotype[1] = allLivingBeingBitmaps[2331];
                walkBmps_CARGO_secondarycargotype[2] = allLivingBeingBitmaps[2332];
                walkBmps_CARGO_secondarycargotype[3] = allLivingBeingBitmaps[2333];

                walkBmps_away_CARGO_secondarycargotype= new Bitmap[4];
                walkBmps_away_CARGO_secondarycargotype[0] = allLivingBeingBitmaps[2334];
                walkBmps_away_CARGO_secondarycargotype[1] = allLivingBeingBitmaps[2335];
                walkBmps_away_CARGO_secondarycargotype[2] = allLivingBeingBitmaps[2336];
                walkBmps_away_CARGO_secondarycargotype[3] = allLivingBeingBitmaps[2337];

                idleBmps[0]=walkBmps[0];
                idleBmps_away[0]=walkBmps_away[0];

                deathBmps[0]=allLivingBeingBitmaps[2338];
                deathBmps_away[0]=allLivingBeingBitmaps[2338];
                break;
            }

            case 57:{
                walkBmps = new Bitmap[4];
                idleBmps=idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[2];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[2];
                walkBmps[0]=allLivingBeingBitmaps[320];
                walkBmps[1]=allLivingBeingBitmaps[321];
                walkBmps[2]=allLivingBeingBitmaps[322];
                walkBmps[3]=allLivingBeingBitmaps[323];
                walkBmps_away[0]=allLivingBeingBitmaps[324];
                walkBmps_away[1]=allLivingBeingBitmaps[325];
                walkBmps_away[2]=allLivingBeingBitmaps[326];
                walkBmps_away[3]=allLivingBeingBitmaps[327];

                walkBmps_CARGO= new Bitmap[4];
                walkBmps_CARGO[0] = allLivingBeingBitmaps[330];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[331];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[332];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[333];

                walkBmps_away_CARGO= new Bitmap[4];
                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[334];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[335];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[336];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[337];

                walkBmps_CARGO_secondarycargotype= new Bitmap[4];
                walkBmps_CARGO_secondarycargotype[0] = allLivingBeingBitmaps[340];
                walkBmps_CARGO_secondarycargotype[1] = allLivingBeingBitmaps[341];
                walkBmps_CARGO_secondarycargotype[2] = allLivingBeingBitmaps[342];
                walkBmps_CARGO_secondarycargotype[3] = allLivingBeingBitmaps[343];

                walkBmps_away_CARGO_secondarycargotype= new Bitmap[4];
                walkBmps_away_CARGO_secondarycargotype[0] = allLivingBeingBitmaps[344];
                walkBmps_away_CARGO_secondarycargotype[1] = allLivingBeingBitmaps[345];
                walkBmps_away_CARGO_secondarycargotype[2] = allLivingBeingBitmaps[346];
                walkBmps_away_CARGO_secondarycargotype[3] = allLivingBeingBitmaps[347];

                // Only this case fills the third cargo pair, from 2630..2637. All other cases
                // leave those two fields untouched.
                walkBmps_CARGO_thirdcargotype= new Bitmap[4];
                walkBmps_CARGO_thirdcargotype[0] = allLivingBeingBitmaps[2630];
                walkBmps_CARGO_thirdcargotype[1] = allLivingBeingBitmaps[2631];
                walkBmps_CARGO_thirdcargotype[2] = allLivingBeingBitmaps[2632];
                walkBmps_CARGO_thirdcargotype[3] = allLivingBeingBitmaps[2633];

                walkBmps_away_CARGO_thirdcargotype= new Bitmap[4];
                walkBmps_away_CARGO_thirdcargotype[0] = allLivingBeingBitmaps[2634];
                walkBmps_away_CARGO_thirdcargotype[1] = allLivingBeingBitmaps[2635];
                walkBmps_away_CARGO_thirdcargotype[2] = allLivingBeingBitmaps[2636];
                walkBmps_away_CARGO_thirdcargotype[3] = allLivingBeingBitmaps[2637];

                // Attack uses the same two frames, 348 and 349, in both directions.
                attackBmps[0]=allLivingBeingBitmaps[348];
                attackBmps[1]=allLivingBeingBitmaps[349];
                attackBmps_away[0]=allLivingBeingBitmaps[348];
                attackBmps_away[1]=allLivingBeingBitmaps[349];

                idleBmps[0]=walkBmps[0];
                idleBmps_away[0]=walkBmps_away[0];

                deathBmps[0]=allLivingBeingBitmaps[338];
                deathBmps_away[0]=allLivingBeingBitmaps[338];
                break;
            }

            case 14:{
                // the away arrays share the arrays of the facing direction
                walkBmps = new Bitmap[6];
                idleBmps = new Bitmap[4];
                // The sizes here (6 walk, 4 idle, 3 death, 8 attack) differ from every other case,
                // so frame counts must come from each array's length.
                deathBmps = new Bitmap[3];
                attackBmps = new Bitmap[8];
                walkBmps[0]=allLivingBeingBitmaps[2734];
                walkBmps[1]=allLivingBeingBitmaps[2735];
                walkBmps[2]=allLivingBeingBitmaps[2736];
                walkBmps[3]=allLivingBeingBitmaps[2737];
                walkBmps[4]=allLivingBeingBitmaps[2738];
                walkBmps[5]=allLivingBeingBitmaps[2739];
                // walkBmps_away is now the same array object as walkBmps, so writing a slot
                // through either field changes both. To vary one direction alone, that direction
                // needs its own array, as case 16 builds.
                walkBmps_away=walkBmps;

                attackBmps[0]=allLivingBeingBitmaps[2740];
                attackBmps[1]=allLivingBeingBitmaps[2741];
                attackBmps[2]=allLivingBeingBitmaps[2742];
                attackBmps[3]=allLivingBeingBitmaps[2743];
                attackBmps[4]=allLivingBeingBitmaps[2744];
                attackBmps[5]=allLivingBeingBitmaps[2745];
                attackBmps[6]=allLivingBeingBitmaps[2746];
                attackBmps[7]=allLivingBeingBitmaps[2747];
                attackBmps_away=attackBmps;

                idleBmps[0]=allLivingBeingBitmaps[2730];
                idleBmps[1]=allLivingBeingBitmaps[2731];
                idleBmps[2]=allLivingBeingBitmaps[2732];
                idleBmps[3]=allLivingBeingBitmaps[2733];
                idleBmps_away=idleBmps;

                // This is the only type with more than one death frame (2754..2756). Every other
                // case uses a single death frame shared by both directions.
                deathBmps[0]=allLivingBeingBitmaps[2754];
                deathBmps[1]=allLivingBeingBitmaps[2755];
                deathBmps[2]=allLivingBeingBitmaps[2756];
                deathBmps_away=deathBmps;
                break;
            }

            // A type with no case keeps whatever the fields already hold. That is null if this
            // method never ran, or the previous type's frames if type changed and the method is
            // called again.
            default:
                break;
        }
    }

    boolean lastPathWasDeletedCauseLengthWas0;
    boolean pathNeedsToBeOverwritten;
    boolean hasMovedSinceAttack_forBoarLaunch;

    public final void assignPath(List<Node> path_, boolean partialPath) {
        lastPathWasDeletedCauseLengthWas0 = false;
        // Null and empty paths are handled the same way: nothing is assigned, and lastPathSize
        // becomes -1 to mark the deletion.
        if (path_ == null || path_.isEmpty()) {
                path_ = null;
                lastPathWasDeletedCauseLengthWas0 = true;
                lastPathSize = -1;
                ignoreBlocks = false;
        }
        if (path_ != null) {
            wasUnableToMoveToOtherTileForTroop = false;
            if (isOnTower()
                    && !isWalkingOutOfCastle
                    && type != zaInterface.UnitType.peasant
            ) {
                needsToBeRemovedFromBeingDrawnOnItsCurrentBuilding = true;
                // Tower hitpoint beings stay hidden even after leaving the tower.
                if( !istowerhitpointbeing){
                    dontDrawThisBeing=false;
                }
            }

            hasNotRecenteredAfterTroopPointMove=true;
            hasMovedSinceAttack_forBoarLaunch=true;
            hasThisBeingMovedSinceItWasConsideredAUnreachableTarget=true;
            needsToShoot=false;
            animationNeedsToBePlayed=false;
            needsToprepareToShootAtNextPossibleTime=false;
            catapultTargetBuilding=-1;
            // A path is applied only while the being is at its target and no stop is pending;
            // otherwise it is dropped, or held back below for a selected being.
            if (isAtTarget && !needsToStopWalkingASAP) {
                resetAnimation();
                needsToStopWalkingASAP = false;
                needsToBeGivenANewPath = false;
                needsToTryToReachTargetAgainOncetMapChanged=false;
                isOnThisTroopPoint=-1;

                if (shouldWalkIntoSpearThrowRangeOfAggroTarget &&isSpearThrower())/* get at right throwing distance of target */
                {
                    // Spear throwers keep only the first two nodes and stop one tile along toward
                    // the target. subList().clear() trims the caller's list in place.
                    if( path_.size() > 2)
                    path_.subList(2, path_.size()).clear();

                    if( path_.size() > 1){
                        // store new target info:
                        targetPos =( path_.get(path_.size()-1).calculatedPos );
                        targetRow=( path_.get(path_.size()-1).row );
                        targetCol=( path_.get(path_.size()-1).col );
                    }
                } else if(partialPath && path_.size()>1){
                    // Partial paths keep the first half, but at least two nodes. For example, size
                    // 10 keeps 5, size 3 keeps 2, and size 2 is left whole.
                    int half = path_.size() / 2;
                    if(half==1){
                        half++;
                    }
                    path_.subList(half, path_.size()).clear();

                    // store new target info:
                    targetPos =( path_.get(path_.size()-1).calculatedPos );
                    targetRow=( path_.get(path_.size()-1).row );
                    targetCol=( path_.get(path_.size()-1).col );
                }
                // Movement restarts at the first node with a full per-tile step count.
                moveTemp = stepsToTakePerTile;

                positionInPath = 0;
                path = path_;
                lastPathSize = path_.size();
                if(currentEnemyBehavior==EnemyBehavior.RESTING) {
                    currentEnemyBehavior = EnemyBehavior.WANDERING;
                }
                if (!path_.isEmpty()) // everything is ok, path was accepted
                {
                    hasStoodStillThisLong=0;
                    isAtTarget = false;
                }
                return;
            }
            // Only the first path received while selected is held; later ones are discarded until
            // the pending one is consumed.
            if (!pathNeedsToBeOverwritten
                    && selectedState
            ) {
                pathNeedsToBeOverwritten_path = path_;
                pathNeedsToBeOverwritten = true;
            }
        }
    }
    public final void select() {
        // A pending stop is cancelled only if the being has already arrived.
        if (isAtTarget) {
            needsToStopWalkingASAP = false;
        }
        ticksSinceLastSelected = 0;
        selectedState = true;

        removeFromHealthbarOwner();
    }

    /**
     * Per-unit state for a moving, attacking unit: target and path fields, flags that defer target
     * changes until an animation or tile boundary, and the frame arrays for each animation and facing.
     */
    boolean hasGottenATargetVillagerRecently_andNotFinishedAttackSince;

    /**
     * Fills the frame arrays from fixed positions in allLivingBeingBitmaps, picked by the ordinal
     * of type. type and allLivingBeingBitmaps must be set first, and that array must be long
     * enough for the highest index used by the matching case. The cases depend on enum order, so
     * reordering or inserting UnitType constants moves units onto different frame sets. Any field
     * a case does not assign keeps its previous value, which is null if it was never set. In each
     * case, the last write uses the counter without ++, so it fills the final slot. To add a
     * frame, grow the array size in the same case.
     */
    public final void assignUnitBitmaps() {
        // the unit type is selected by its ordinal
        switch (type.ordinal()) {
            // Repeated entries show the same image for more than one frame step. Attack has 13
            // slots built from eight images. Death has 21 slots and holds its first image for nine
            // steps. The away death array is a separate array with the same images.
            case 7 -> {
                walkBmps = new Bitmap[4];
                idleBmps = new Bitmap[4];
                deathBmps = new Bitmap[21];
                attackBmps = new Bitmap[13];

                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[4];
                deathBmps_away = new Bitmap[21];
                attackBmps_away = new Bitmap[13];

                walkBmps[0] = allLivingBeingBitmaps[590];
                walkBmps[1] = allLivingBeingBitmaps[591];
                walkBmps[2] = allLivingBeingBitmaps[592];
                walkBmps[3] = allLivingBeingBitmaps[593];

                walkBmps_away[0] = allLivingBeingBitmaps[596];
                walkBmps_away[1] = allLivingBeingBitmaps[595];
                walkBmps_away[2] = allLivingBeingBitmaps[596];
                walkBmps_away[3] = allLivingBeingBitmaps[597];

                attackBmps[0] = allLivingBeingBitmaps[600];
                attackBmps[1] = allLivingBeingBitmaps[600];
                attackBmps[2] = allLivingBeingBitmaps[601];
                attackBmps[3] = allLivingBeingBitmaps[601];
                attackBmps[4] = allLivingBeingBitmaps[602];
                attackBmps[5] = allLivingBeingBitmaps[602];
                attackBmps[6] = allLivingBeingBitmaps[603];
                attackBmps[7] = allLivingBeingBitmaps[604];
                attackBmps[8] = allLivingBeingBitmaps[604];
                attackBmps[9] = allLivingBeingBitmaps[605];
                attackBmps[10] = allLivingBeingBitmaps[606];
                attackBmps[11] = allLivingBeingBitmaps[607];
                attackBmps[12] = allLivingBeingBitmaps[607];

                attackBmps_away[0] = allLivingBeingBitmaps[610];
                attackBmps_away[1] = allLivingBeingBitmaps[610];
                attackBmps_away[2] = allLivingBeingBitmaps[611];
                attackBmps_away[3] = allLivingBeingBitmaps[611];
                attackBmps_away[4] = allLivingBeingBitmaps[612];
                attackBmps_away[5] = allLivingBeingBitmaps[612];
                attackBmps_away[6] = allLivingBeingBitmaps[613];
                attackBmps_away[7] = allLivingBeingBitmaps[614];
                attackBmps_away[8] = allLivingBeingBitmaps[614];
                attackBmps_away[9] = allLivingBeingBitmaps[615];
                attackBmps_away[10] = allLivingBeingBitmaps[616];
                attackBmps_away[11] = allLivingBeingBitmaps[617];
                attackBmps_away[12] = allLivingBeingBitmaps[617];

                idleBmps[0] = allLivingBeingBitmaps[590];
                idleBmps[1] = allLivingBeingBitmaps[598];
                idleBmps[2] = allLivingBeingBitmaps[599];
                idleBmps[3] = allLivingBeingBitmaps[608];

                idleBmps_away[0] = allLivingBeingBitmaps[793];
                idleBmps_away[1] = allLivingBeingBitmaps[794];
                idleBmps_away[2] = allLivingBeingBitmaps[795];
                idleBmps_away[3] = allLivingBeingBitmaps[796];

                // The counter reaches 20 on the last line, the final slot of the 21-element array.
                // A 22nd assignment would throw ArrayIndexOutOfBoundsException.
                int d = 0;
                deathBmps[d++] = allLivingBeingBitmaps[620];
                deathBmps[d++] = allLivingBeingBitmaps[620];
                deathBmps[d++] = allLivingBeingBitmaps[620];
                deathBmps[d++] = allLivingBeingBitmaps[620];
                deathBmps[d++] = allLivingBeingBitmaps[620];
                deathBmps[d++] = allLivingBeingBitmaps[620];
                deathBmps[d++] = allLivingBeingBitmaps[620];
                deathBmps[d++] = allLivingBeingBitmaps[620];
                deathBmps[d++] = allLivingBeingBitmaps[620];
                deathBmps[d++] = allLivingBeingBitmaps[621];
                deathBmps[d++] = allLivingBeingBitmaps[621];
                deathBmps[d++] = allLivingBeingBitmaps[621];
                deathBmps[d++] = allLivingBeingBitmaps[622];
                deathBmps[d++] = allLivingBeingBitmaps[622];
                deathBmps[d++] = allLivingBeingBitmaps[623];
                deathBmps[d++] = allLivingBeingBitmaps[624];
                deathBmps[d++] = allLivingBeingBitmaps[625];
                deathBmps[d++] = allLivingBeingBitmaps[626];
                deathBmps[d++] = allLivingBeingBitmaps[627];
                deathBmps[d++] = allLivingBeingBitmaps[628];
                deathBmps[d] = allLivingBeingBitmaps[629];

                d = 0;
                deathBmps_away[d++] = allLivingBeingBitmaps[620];
                deathBmps_away[d++] = allLivingBeingBitmaps[620];
                deathBmps_away[d++] = allLivingBeingBitmaps[620];
                deathBmps_away[d++] = allLivingBeingBitmaps[620];
                deathBmps_away[d++] = allLivingBeingBitmaps[620];
                deathBmps_away[d++] = allLivingBeingBitmaps[620];
                deathBmps_away[d++] = allLivingBeingBitmaps[620];
                deathBmps_away[d++] = allLivingBeingBitmaps[620];
                deathBmps_away[d++] = allLivingBeingBitmaps[620];
                deathBmps_away[d++] = allLivingBeingBitmaps[621];
                deathBmps_away[d++] = allLivingBeingBitmaps[621];
                deathBmps_away[d++] = allLivingBeingBitmaps[621];
                deathBmps_away[d++] = allLivingBeingBitmaps[622];
                deathBmps_away[d++] = allLivingBeingBitmaps[622];
                deathBmps_away[d++] = allLivingBeingBitmaps[623];
                deathBmps_away[d++] = allLivingBeingBitmaps[624];
                deathBmps_away[d++] = allLivingBeingBitmaps[625];
                deathBmps_away[d++] = allLivingBeingBitmaps[626];
                deathBmps_away[d++] = allLivingBeingBitmaps[627];
                deathBmps_away[d++] = allLivingBeingBitmaps[628];
                deathBmps_away[d] = allLivingBeingBitmaps[629];
            }
            // In this case, both facing attack arrays and the two idle arrays start on the
            // standing frame of their direction. The main attack arrays also end on it. The two
            // alternate attack arrays have 13 slots each and are filled separately from the
            // 11-slot main attack arrays.
            case 34 -> {
                attackBmps_alternate = new Bitmap[13];
                attackBmps_alternate_away = new Bitmap[13];
                walkBmps = new Bitmap[4];
                idleBmps = new Bitmap[3];
                deathBmps = new Bitmap[12];
                attackBmps = new Bitmap[11];

                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[3];
                attackBmps_away = new Bitmap[11];

                walkBmps[0] = allLivingBeingBitmaps[1260];
                walkBmps[1] = allLivingBeingBitmaps[1261];
                walkBmps[2] = allLivingBeingBitmaps[1262];
                walkBmps[3] = allLivingBeingBitmaps[1263];

                walkBmps_away[0] = allLivingBeingBitmaps[1264];
                walkBmps_away[1] = allLivingBeingBitmaps[1265];
                walkBmps_away[2] = allLivingBeingBitmaps[1266];
                walkBmps_away[3] = allLivingBeingBitmaps[1267];

                // These two frames are reused in the idle and attack arrays, so an attack starts
                // from the same image the idle loop shows.
                Bitmap standing = allLivingBeingBitmaps[1258];
                Bitmap standing_away = allLivingBeingBitmaps[1324];

                attackBmps_alternate[0] = standing;
                attackBmps_alternate[1] = allLivingBeingBitmaps[1269];
                attackBmps_alternate[2] = allLivingBeingBitmaps[1270];
                attackBmps_alternate[3] = allLivingBeingBitmaps[1270];
                attackBmps_alternate[4] = allLivingBeingBitmaps[1271];
                attackBmps_alternate[5] = allLivingBeingBitmaps[1272];
                attackBmps_alternate[6] = allLivingBeingBitmaps[1273];
                attackBmps_alternate[7] = allLivingBeingBitmaps[1274];
                attackBmps_alternate[8] = allLivingBeingBitmaps[1275];
                attackBmps_alternate[9] = allLivingBeingBitmaps[1276];
                attackBmps_alternate[10] = allLivingBeingBitmaps[1277];
                attackBmps_alternate[11] = allLivingBeingBitmaps[1278];
                attackBmps_alternate[12] = allLivingBeingBitmaps[1279];

                attackBmps_alternate_away[0] = standing_away;
                attackBmps_alternate_away[1] = allLivingBeingBitmaps[1281];
                attackBmps_alternate_away[2] = allLivingBeingBitmaps[1282];
                attackBmps_alternate_away[3] = allLivingBeingBitmaps[1282];
                attackBmps_alternate_away[4] = allLivingBeingBitmaps[1283];
                attackBmps_alternate_away[5] = allLivingBeingBitmaps[1284];
                attackBmps_alternate_away[6] = allLivingBeingBitmaps[1285];
                attackBmps_alternate_away[7] = allLivingBeingBitmaps[1286];
                attackBmps_alternate_away[8] = allLivingBeingBitmaps[1287];
                attackBmps_alternate_away[9] = allLivingBeingBitmaps[1288];
                attackBmps_alternate_away[10] = allLivingBeingBitmaps[1289];
                attackBmps_alternate_away[11] = allLivingBeingBitmaps[1290];
                attackBmps_alternate_away[12] = allLivingBeingBitmaps[1291];

                // One counter is reused for attack, attack_away and death. It is reset to 0 before
                // each array, and the last write in each uses it without ++. In the 11-slot attack
                // arrays, that last write is slot 10.
                int g = 0;
                attackBmps[g++] = standing;
                attackBmps[g++] = allLivingBeingBitmaps[1303];
                attackBmps[g++] = allLivingBeingBitmaps[1304];
                attackBmps[g++] = allLivingBeingBitmaps[1305];
                attackBmps[g++] = allLivingBeingBitmaps[1306];
                attackBmps[g++] = allLivingBeingBitmaps[1307];
                attackBmps[g++] = allLivingBeingBitmaps[1308];
                attackBmps[g++] = allLivingBeingBitmaps[1309];
                attackBmps[g++] = allLivingBeingBitmaps[1310];
                attackBmps[g++] = allLivingBeingBitmaps[1311];
                attackBmps[g] = standing;

                g = 0;
                attackBmps_away[g++] = standing_away;
                attackBmps_away[g++] = allLivingBeingBitmaps[1314];
                attackBmps_away[g++] = allLivingBeingBitmaps[1315];
                attackBmps_away[g++] = allLivingBeingBitmaps[1316];
                attackBmps_away[g++] = allLivingBeingBitmaps[1317];
                attackBmps_away[g++] = allLivingBeingBitmaps[1318];
                attackBmps_away[g++] = allLivingBeingBitmaps[1319];
                attackBmps_away[g++] = allLivingBeingBitmaps[1320];
                attackBmps_away[g++] = allLivingBeingBitmaps[1321];
                attackBmps_away[g++] = allLivingBeingBitmaps[1322];
                attackBmps_away[g] = standing_away;

                // Idle shows the standing frame for two steps and then one other frame.
                idleBmps[0] = standing;
                idleBmps[1] = standing;
                idleBmps[2] = allLivingBeingBitmaps[1259];
                idleBmps_away[0] = standing_away;
                idleBmps_away[1] = standing_away;
                idleBmps_away[2] = allLivingBeingBitmaps[1325];

                // Death has 12 slots. One image is held for three steps and another for two.
                g = 0;
                deathBmps[g++] = allLivingBeingBitmaps[1292];
                deathBmps[g++] = allLivingBeingBitmaps[1293];
                deathBmps[g++] = allLivingBeingBitmaps[1294];
                deathBmps[g++] = allLivingBeingBitmaps[1295];
                deathBmps[g++] = allLivingBeingBitmaps[1296];
                deathBmps[g++] = allLivingBeingBitmaps[1297];
                deathBmps[g++] = allLivingBeingBitmaps[1297];
                deathBmps[g++] = allLivingBeingBitmaps[1297];
                deathBmps[g++] = allLivingBeingBitmaps[1298];
                deathBmps[g++] = allLivingBeingBitmaps[1299];
                deathBmps[g++] = allLivingBeingBitmaps[1299];
                deathBmps[g] = allLivingBeingBitmaps[1301];

                // the away death animation shares the same array
                deathBmps_away = deathBmps;
            }
            // This case allocates no separate away or idle arrays. The away fields and both idle
            // fields point at the facing arrays, so every direction shows the same frames.
            case 13 -> {
                attackBmps_alternate = new Bitmap[4];
                walkBmps = new Bitmap[8];
                deathBmps = new Bitmap[15];
                attackBmps = new Bitmap[13];
                // Sized 16 so that the loop below can fill slots k and k + 8 for k from 0 to 7.
                attackBmps_cargo = new Bitmap[16];

                int g = 0;
                walkBmps[g++] = allLivingBeingBitmaps[2681];
                walkBmps[g++] = allLivingBeingBitmaps[2682];
                walkBmps[g++] = allLivingBeingBitmaps[2683];
                walkBmps[g++] = allLivingBeingBitmaps[2684];
                walkBmps[g++] = allLivingBeingBitmaps[2685];
                walkBmps[g++] = allLivingBeingBitmaps[2686];
                walkBmps[g++] = allLivingBeingBitmaps[2687];
                walkBmps[g] = allLivingBeingBitmaps[2688];
                // Same array object, not a copy.
                walkBmps_away = walkBmps;

                g = 0;
                attackBmps[g++] = allLivingBeingBitmaps[2689];
                attackBmps[g++] = allLivingBeingBitmaps[2690];
                attackBmps[g++] = allLivingBeingBitmaps[2691];
                attackBmps[g++] = allLivingBeingBitmaps[2692];
                attackBmps[g++] = allLivingBeingBitmaps[2693];
                attackBmps[g++] = allLivingBeingBitmaps[2694];
                attackBmps[g++] = allLivingBeingBitmaps[2695];
                attackBmps[g++] = allLivingBeingBitmaps[2696];
                attackBmps[g++] = allLivingBeingBitmaps[2697];
                attackBmps[g++] = allLivingBeingBitmaps[2698];
                attackBmps[g++] = allLivingBeingBitmaps[2699];
                attackBmps[g++] = allLivingBeingBitmaps[2700];
                // The attack ends on the first walk frame, so the unit returns to its walk pose.
                attackBmps[g] = allLivingBeingBitmaps[2681];

                attackBmps_alternate[0] = allLivingBeingBitmaps[2710];
                attackBmps_alternate[1] = allLivingBeingBitmaps[2711];
                attackBmps_alternate[2] = allLivingBeingBitmaps[2712];
                attackBmps_alternate[3] = allLivingBeingBitmaps[2713];
                attackBmps_alternate_away = attackBmps_alternate;

                // the cargo attack plays its eight frames twice
                for (int k = 0; k < 8; k++) {
                    attackBmps_cargo[k] = allLivingBeingBitmaps[2702 + k];
                    // Copies the reference from slot k, so slots k and k + 8 hold the same bitmap.
                    attackBmps_cargo[k + 8] = attackBmps_cargo[k];
                }
                attackBmps_away_cargo = attackBmps_cargo;
                attackBmps_away = attackBmps;
                // Both idle fields use the 8-frame walk array, so idle animates like walking.
                idleBmps = walkBmps;
                idleBmps_away = walkBmps;

                g = 0;
                deathBmps[g++] = allLivingBeingBitmaps[2715];
                deathBmps[g++] = allLivingBeingBitmaps[2716];
                deathBmps[g++] = allLivingBeingBitmaps[2717];
                deathBmps[g++] = allLivingBeingBitmaps[2718];
                deathBmps[g++] = allLivingBeingBitmaps[2719];
                deathBmps[g++] = allLivingBeingBitmaps[2720];
                deathBmps[g++] = allLivingBeingBitmaps[2721];
                deathBmps[g++] = allLivingBeingBitmaps[2722];
                deathBmps[g++] = allLivingBeingBitmaps[2723];
                deathBmps[g++] = allLivingBeingBitmaps[2724];
                deathBmps[g++] = allLivingBeingBitmaps[2725];
                deathBmps[g++] = allLivingBeingBitmaps[2726];
                deathBmps[g++] = allLivingBeingBitmaps[2727];
                deathBmps[g++] = allLivingBeingBitmaps[2728];
                deathBmps[g] = allLivingBeingBitmaps[2729];
                // Death is shared by both directions, like walk and attack in this case.
                deathBmps_away = deathBmps;
            }
            // Walk has eight frames and attack has 24 frames per direction, each a consecutive run
            // of indices. Idle is a single frame.
            case 9 -> {
                walkBmps = new Bitmap[8];
                idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[16];
                attackBmps = new Bitmap[24];

                walkBmps_away = new Bitmap[8];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[16];
                attackBmps_away = new Bitmap[24];

                walkBmps[0] = allLivingBeingBitmaps[690];
                walkBmps[1] = allLivingBeingBitmaps[691];
                walkBmps[2] = allLivingBeingBitmaps[692];
                walkBmps[3] = allLivingBeingBitmaps[693];
                walkBmps[4] = allLivingBeingBitmaps[694];
                walkBmps[5] = allLivingBeingBitmaps[695];
                walkBmps[6] = allLivingBeingBitmaps[696];
                walkBmps[7] = allLivingBeingBitmaps[697];

                walkBmps_away[0] = allLivingBeingBitmaps[700];
                walkBmps_away[1] = allLivingBeingBitmaps[701];
                walkBmps_away[2] = allLivingBeingBitmaps[702];
                walkBmps_away[3] = allLivingBeingBitmaps[703];
                walkBmps_away[4] = allLivingBeingBitmaps[704];
                walkBmps_away[5] = allLivingBeingBitmaps[705];
                walkBmps_away[6] = allLivingBeingBitmaps[706];
                walkBmps_away[7] = allLivingBeingBitmaps[707];

                int a = 0;
                attackBmps[a++] = allLivingBeingBitmaps[841];
                attackBmps[a++] = allLivingBeingBitmaps[842];
                attackBmps[a++] = allLivingBeingBitmaps[843];
                attackBmps[a++] = allLivingBeingBitmaps[844];
                attackBmps[a++] = allLivingBeingBitmaps[845];
                attackBmps[a++] = allLivingBeingBitmaps[846];
                attackBmps[a++] = allLivingBeingBitmaps[847];
                attackBmps[a++] = allLivingBeingBitmaps[848];
                attackBmps[a++] = allLivingBeingBitmaps[849];
                attackBmps[a++] = allLivingBeingBitmaps[850];
                attackBmps[a++] = allLivingBeingBitmaps[851];
                attackBmps[a++] = allLivingBeingBitmaps[852];
                attackBmps[a++] = allLivingBeingBitmaps[853];
                attackBmps[a++] = allLivingBeingBitmaps[854];
                attackBmps[a++] = allLivingBeingBitmaps[855];
                attackBmps[a++] = allLivingBeingBitmaps[856];
                attackBmps[a++] = allLivingBeingBitmaps[857];
                attackBmps[a++] = allLivingBeingBitmaps[858];
                attackBmps[a++] = allLivingBeingBitmaps[859];
                attackBmps[a++] = allLivingBeingBitmaps[860];
                attackBmps[a++] = allLivingBeingBitmaps[861];
                attackBmps[a++] = allLivingBeingBitmaps[862];
                attackBmps[a++] = allLivingBeingBitmaps[863];
                attackBmps[a] = allLivingBeingBitmaps[864];

                a = 0;
                attackBmps_away[a++] = allLivingBeingBitmaps[991];
                attackBmps_away[a++] = allLivingBeingBitmaps[992];
                attackBmps_away[a++] = allLivingBeingBitmaps[993];
                attackBmps_away[a++] = allLivingBeingBitmaps[994];
                attackBmps_away[a++] = allLivingBeingBitmaps[995];
                attackBmps_away[a++] = allLivingBeingBitmaps[996];
                attackBmps_away[a++] = allLivingBeingBitmaps[997];
                attackBmps_away[a++] = allLivingBeingBitmaps[998];
                attackBmps_away[a++] = allLivingBeingBitmaps[999];
                attackBmps_away[a++] = allLivingBeingBitmaps[1000];
                attackBmps_away[a++] = allLivingBeingBitmaps[1001];
                attackBmps_away[a++] = allLivingBeingBitmaps[1002];
                attackBmps_away[a++] = allLivingBeingBitmaps[1003];
                attackBmps_away[a++] = allLivingBeingBitmaps[1004];
                attackBmps_away[a++] = allLivingBeingBitmaps[1005];
                attackBmps_away[a++] = allLivingBeingBitmaps[1006];
                attackBmps_away[a++] = allLivingBeingBitmaps[1007];
                attackBmps_away[a++] = allLivingBeingBitmaps[1008];
                attackBmps_away[a++] = allLivingBeingBitmaps[1009];
                attackBmps_away[a++] = allLivingBeingBitmaps[1010];
                attackBmps_away[a++] = allLivingBeingBitmaps[1011];
                attackBmps_away[a++] = allLivingBeingBitmaps[1012];
                attackBmps_away[a++] = allLivingBeingBitmaps[1013];
                attackBmps_away[a] = allLivingBeingBitmaps[1014];

                // Idle is the first walk frame of the same direction.
                idleBmps[0] = allLivingBeingBitmaps[690];
                idleBmps_away[0] = allLivingBeingBitmaps[700];

                int d = 0;
                deathBmps[d++] = allLivingBeingBitmaps[1041];
                deathBmps[d++] = allLivingBeingBitmaps[1042];
                deathBmps[d++] = allLivingBeingBitmaps[1043];
                deathBmps[d++] = allLivingBeingBitmaps[1044];
                deathBmps[d++] = allLivingBeingBitmaps[1045];
                deathBmps[d++] = allLivingBeingBitmaps[1046];
                deathBmps[d++] = allLivingBeingBitmaps[1047];
                deathBmps[d++] = allLivingBeingBitmaps[1048];
                deathBmps[d++] = allLivingBeingBitmaps[1049];
                deathBmps[d++] = allLivingBeingBitmaps[1050];
                deathBmps[d++] = allLivingBeingBitmaps[1051];
                deathBmps[d++] = allLivingBeingBitmaps[1052];
                deathBmps[d++] = allLivingBeingBitmaps[1053];
                deathBmps[d++] = allLivingBeingBitmaps[1054];
                deathBmps[d++] = allLivingBeingBitmaps[1055];
                deathBmps[d] = allLivingBeingBitmaps[1056];

                d = 0;
                deathBmps_away[d++] = allLivingBeingBitmaps[1061];
                deathBmps_away[d++] = allLivingBeingBitmaps[1062];
                deathBmps_away[d++] = allLivingBeingBitmaps[1063];
                deathBmps_away[d++] = allLivingBeingBitmaps[1064];
                deathBmps_away[d++] = allLivingBeingBitmaps[1065];
                deathBmps_away[d++] = allLivingBeingBitmaps[1066];
                deathBmps_away[d++] = allLivingBeingBitmaps[1067];
                deathBmps_away[d++] = allLivingBeingBitmaps[1068];
                deathBmps_away[d++] = allLivingBeingBitmaps[1069];
                deathBmps_away[d++] = allLivingBeingBitmaps[1070];
                deathBmps_away[d++] = allLivingBeingBitmaps[1071];
                deathBmps_away[d++] = allLivingBeingBitmaps[1072];
                deathBmps_away[d++] = allLivingBeingBitmaps[1073];
                deathBmps_away[d++] = allLivingBeingBitmaps[1074];
                deathBmps_away[d++] = allLivingBeingBitmaps[1075];
                deathBmps_away[d] = allLivingBeingBitmaps[1076];
            }
            // Death is one frame, shared by both directions. Case 50 reads the same source
            // indices.
            case 32 -> {
                walkBmps = new Bitmap[2];
                idleBmps = new Bitmap[2];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[6];

                walkBmps_away = new Bitmap[2];
                idleBmps_away = new Bitmap[2];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[6];

                walkBmps[0] = allLivingBeingBitmaps[152];
                walkBmps[1] = allLivingBeingBitmaps[153];
                walkBmps_away[0] = allLivingBeingBitmaps[538];
                walkBmps_away[1] = allLivingBeingBitmaps[539];

                attackBmps[0] = allLivingBeingBitmaps[154];
                attackBmps[1] = allLivingBeingBitmaps[155];
                attackBmps[2] = allLivingBeingBitmaps[156];
                attackBmps[3] = allLivingBeingBitmaps[157];
                attackBmps[4] = allLivingBeingBitmaps[158];
                attackBmps[5] = allLivingBeingBitmaps[159];

                attackBmps_away[0] = allLivingBeingBitmaps[540];
                attackBmps_away[1] = allLivingBeingBitmaps[541];
                attackBmps_away[2] = allLivingBeingBitmaps[542];
                attackBmps_away[3] = allLivingBeingBitmaps[543];
                attackBmps_away[4] = allLivingBeingBitmaps[544];
                attackBmps_away[5] = allLivingBeingBitmaps[545];

                idleBmps[0] = allLivingBeingBitmaps[160];
                idleBmps[1] = allLivingBeingBitmaps[161];
                idleBmps_away[0] = allLivingBeingBitmaps[547];
                idleBmps_away[1] = allLivingBeingBitmaps[548];

                // Both directions use the same death image.
                deathBmps[0] = allLivingBeingBitmaps[162];
                deathBmps_away[0] = allLivingBeingBitmaps[162];
            }
            // The away arrays are separate arrays with the same images as the facing arrays.
            // Attack is one frame, equal to the first walk frame.
            case 22 -> {
                walkBmps = new Bitmap[4];
                idleBmps = new Bitmap[6];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[1];

                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[6];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[1];

                walkBmps[0] = allLivingBeingBitmaps[2177];
                walkBmps[1] = allLivingBeingBitmaps[2178];
                walkBmps[2] = allLivingBeingBitmaps[2179];
                walkBmps[3] = allLivingBeingBitmaps[2180];

                walkBmps_away[0] = allLivingBeingBitmaps[2177];
                walkBmps_away[1] = allLivingBeingBitmaps[2178];
                walkBmps_away[2] = allLivingBeingBitmaps[2179];
                walkBmps_away[3] = allLivingBeingBitmaps[2180];

                attackBmps[0] = allLivingBeingBitmaps[2177];
                attackBmps_away[0] = allLivingBeingBitmaps[2177];

                idleBmps[0] = allLivingBeingBitmaps[2170];
                idleBmps[1] = allLivingBeingBitmaps[2172];
                idleBmps[2] = allLivingBeingBitmaps[2173];
                idleBmps[3] = allLivingBeingBitmaps[2174];
                idleBmps[4] = allLivingBeingBitmaps[2175];
                idleBmps[5] = allLivingBeingBitmaps[2176];

                idleBmps_away[0] = allLivingBeingBitmaps[2170];
                idleBmps_away[1] = allLivingBeingBitmaps[2172];
                idleBmps_away[2] = allLivingBeingBitmaps[2173];
                idleBmps_away[3] = allLivingBeingBitmaps[2174];
                idleBmps_away[4] = allLivingBeingBitmaps[2175];
                idleBmps_away[5] = allLivingBeingBitmaps[2176];

                deathBmps[0] = allLivingBeingBitmaps[2181];
                deathBmps_away[0] = allLivingBeingBitmaps[2181];
            }
            // This case also sets the two cargo walk arrays, four frames per direction.
            case 51 -> {
                walkBmps_CARGO = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];

                walkBmps = new Bitmap[4];
                idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[10];

                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[10];

                walkBmps[0] = allLivingBeingBitmaps[1359];
                walkBmps[1] = allLivingBeingBitmaps[1360];
                walkBmps[2] = allLivingBeingBitmaps[1361];
                walkBmps[3] = allLivingBeingBitmaps[1362];

                walkBmps_away[0] = allLivingBeingBitmaps[1363];
                walkBmps_away[1] = allLivingBeingBitmaps[1364];
                walkBmps_away[2] = allLivingBeingBitmaps[1365];
                walkBmps_away[3] = allLivingBeingBitmaps[1366];

                walkBmps_CARGO[0] = allLivingBeingBitmaps[1368];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[1369];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[1370];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[1371];

                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[1372];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[1373];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[1374];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[1375];

                attackBmps[0] = allLivingBeingBitmaps[1350];
                attackBmps[1] = allLivingBeingBitmaps[1351];
                attackBmps[2] = allLivingBeingBitmaps[1352];
                attackBmps[3] = allLivingBeingBitmaps[1353];
                attackBmps[4] = allLivingBeingBitmaps[1354];
                attackBmps[5] = allLivingBeingBitmaps[1355];
                attackBmps[6] = allLivingBeingBitmaps[1356];
                attackBmps[7] = allLivingBeingBitmaps[1357];
                attackBmps[8] = allLivingBeingBitmaps[1358];
                // The attack ends on the first walk frame, so after an attack the unit shows its
                // walk pose.
                attackBmps[9] = allLivingBeingBitmaps[1359];

                attackBmps_away[0] = allLivingBeingBitmaps[1340];
                attackBmps_away[1] = allLivingBeingBitmaps[1341];
                attackBmps_away[2] = allLivingBeingBitmaps[1342];
                attackBmps_away[3] = allLivingBeingBitmaps[1343];
                attackBmps_away[4] = allLivingBeingBitmaps[1344];
                attackBmps_away[5] = allLivingBeingBitmaps[1345];
                attackBmps_away[6] = allLivingBeingBitmaps[1346];
                attackBmps_away[7] = allLivingBeingBitmaps[1347];
                attackBmps_away[8] = allLivingBeingBitmaps[1348];
                attackBmps_away[9] = allLivingBeingBitmaps[1349];

                // Idle reuses the first walk frame of each direction, so walk must be filled
                // before this.
                idleBmps[0] = walkBmps[0];
                idleBmps_away[0] = walkBmps_away[0];

                deathBmps[0] = allLivingBeingBitmaps[1367];
                deathBmps_away[0] = allLivingBeingBitmaps[1367];
            }
            // Same frame layout and source indices as case 32. Every frame here goes through
            // scaleBitmap with one shared variant.
            case 50 -> {
                walkBmps = new Bitmap[2];
                idleBmps = new Bitmap[2];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[6];

                walkBmps_away = new Bitmap[2];
                idleBmps_away = new Bitmap[2];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[6];

                // one random variant applied to every frame of this unit
                int variant = fastRand.nextInt(4, 4);
                walkBmps[0] = scaleBitmap(variant, allLivingBeingBitmaps[152]);
                walkBmps[1] = scaleBitmap(variant, allLivingBeingBitmaps[153]);
                walkBmps_away[0] = scaleBitmap(variant, allLivingBeingBitmaps[538]);
                walkBmps_away[1] = scaleBitmap(variant, allLivingBeingBitmaps[539]);

                attackBmps[0] = scaleBitmap(variant, allLivingBeingBitmaps[154]);
                attackBmps[1] = scaleBitmap(variant, allLivingBeingBitmaps[155]);
                attackBmps[2] = scaleBitmap(variant, allLivingBeingBitmaps[156]);
                attackBmps[3] = scaleBitmap(variant, allLivingBeingBitmaps[157]);
                attackBmps[4] = scaleBitmap(variant, allLivingBeingBitmaps[158]);
                attackBmps[5] = scaleBitmap(variant, allLivingBeingBitmaps[159]);

                attackBmps_away[0] = scaleBitmap(variant, allLivingBeingBitmaps[540]);
                attackBmps_away[1] = scaleBitmap(variant, allLivingBeingBitmaps[541]);
                attackBmps_away[2] = scaleBitmap(variant, allLivingBeingBitmaps[542]);
                attackBmps_away[3] = scaleBitmap(variant, allLivingBeingBitmaps[543]);
                attackBmps_away[4] = scaleBitmap(variant, allLivingBeingBitmaps[544]);
                attackBmps_away[5] = scaleBitmap(variant, allLivingBeingBitmaps[545]);

                idleBmps[0] = scaleBitmap(variant, allLivingBeingBitmaps[160]);
                idleBmps[1] = scaleBitmap(variant, allLivingBeingBitmaps[161]);
                idleBmps_away[0] = scaleBitmap(variant, allLivingBeingBitmaps[547]);
                idleBmps_away[1] = scaleBitmap(variant, allLivingBeingBitmaps[548]);

                deathBmps[0] = scaleBitmap(variant, allLivingBeingBitmaps[162]);
                deathBmps_away[0] = scaleBitmap(variant, allLivingBeingBitmaps[162]);
            }
            // Attack shows one image for four steps in both directions. Walk, idle and death are
            // the same for both directions.
            case 23 -> {
                walkBmps = new Bitmap[4];
                idleBmps = new Bitmap[4];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[4];

                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[4];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[4];

                walkBmps[0] = allLivingBeingBitmaps[1330];
                walkBmps[1] = allLivingBeingBitmaps[1331];
                walkBmps[2] = allLivingBeingBitmaps[1332];
                walkBmps[3] = allLivingBeingBitmaps[1333];

                walkBmps_away[0] = allLivingBeingBitmaps[1330];
                walkBmps_away[1] = allLivingBeingBitmaps[1331];
                walkBmps_away[2] = allLivingBeingBitmaps[1332];
                walkBmps_away[3] = allLivingBeingBitmaps[1333];

                attackBmps[0] = allLivingBeingBitmaps[1330];
                attackBmps[1] = allLivingBeingBitmaps[1330];
                attackBmps[2] = allLivingBeingBitmaps[1330];
                attackBmps[3] = allLivingBeingBitmaps[1330];

                attackBmps_away[0] = allLivingBeingBitmaps[1330];
                attackBmps_away[1] = allLivingBeingBitmaps[1330];
                attackBmps_away[2] = allLivingBeingBitmaps[1330];
                attackBmps_away[3] = allLivingBeingBitmaps[1330];

                idleBmps[0] = allLivingBeingBitmaps[1334];
                idleBmps[1] = allLivingBeingBitmaps[1335];
                idleBmps[2] = allLivingBeingBitmaps[1336];
                idleBmps[3] = allLivingBeingBitmaps[1337];

                idleBmps_away[0] = allLivingBeingBitmaps[1334];
                idleBmps_away[1] = allLivingBeingBitmaps[1335];
                idleBmps_away[2] = allLivingBeingBitmaps[1336];
                idleBmps_away[3] = allLivingBeingBitmaps[1337];

                deathBmps[0] = allLivingBeingBitmaps[1338];
                deathBmps_away[0] = allLivingBeingBitmaps[1338];
            }
            // Attack reuses the four walk frames. Both directions share the same images in
            // separate arrays.
            case 15 -> {
                walkBmps = new Bitmap[4];
                idleBmps = new Bitmap[4];
                deathBmps = new Bitmap[3];
                attackBmps = new Bitmap[4];

                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[4];
                deathBmps_away = new Bitmap[3];
                attackBmps_away = new Bitmap[4];

                walkBmps[0] = allLivingBeingBitmaps[2670];
                walkBmps[1] = allLivingBeingBitmaps[2671];
                walkBmps[2] = allLivingBeingBitmaps[2672];
                walkBmps[3] = allLivingBeingBitmaps[2673];

                walkBmps_away[0] = allLivingBeingBitmaps[2670];
                walkBmps_away[1] = allLivingBeingBitmaps[2671];
                walkBmps_away[2] = allLivingBeingBitmaps[2672];
                walkBmps_away[3] = allLivingBeingBitmaps[2673];

                attackBmps[0] = allLivingBeingBitmaps[2670];
                attackBmps[1] = allLivingBeingBitmaps[2671];
                attackBmps[2] = allLivingBeingBitmaps[2672];
                attackBmps[3] = allLivingBeingBitmaps[2673];

                attackBmps_away[0] = allLivingBeingBitmaps[2670];
                attackBmps_away[1] = allLivingBeingBitmaps[2671];
                attackBmps_away[2] = allLivingBeingBitmaps[2672];
                attackBmps_away[3] = allLivingBeingBitmaps[2673];

                idleBmps[0] = allLivingBeingBitmaps[2674];
                idleBmps[1] = allLivingBeingBitmaps[2675];
                idleBmps[2] = allLivingBeingBitmaps[2676];
                idleBmps[3] = allLivingBeingBitmaps[2677];

                idleBmps_away[0] = allLivingBeingBitmaps[2674];
                idleBmps_away[1] = allLivingBeingBitmaps[2675];
                idleBmps_away[2] = allLivingBeingBitmaps[2676];
                idleBmps_away[3] = allLivingBeingBitmaps[2677];

                deathBmps[0] = allLivingBeingBitmaps[2678];
                deathBmps[1] = allLivingBeingBitmaps[2679];
                deathBmps[2] = allLivingBeingBitmaps[2680];

                deathBmps_away[0] = allLivingBeingBitmaps[2678];
                deathBmps_away[1] = allLivingBeingBitmaps[2679];
                deathBmps_away[2] = allLivingBeingBitmaps[2680];
            }
            // Two ordinals share this frame set. This is the only case that sets wakeup and sleep
            // frames. sleepBitmaps has no away array. Death uses the same five images as attack.
            case 48, 49 -> {
                walkBmps = new Bitmap[8];
                idleBmps = new Bitmap[2];
                deathBmps = new Bitmap[5];
                attackBmps = new Bitmap[5];

                walkBmps_away = new Bitmap[8];
                idleBmps_away = new Bitmap[2];
                deathBmps_away = new Bitmap[5];
                attackBmps_away = new Bitmap[5];

                wakeupBitmaps = new Bitmap[5];
                wakeupBitmaps_away = new Bitmap[5];
                sleepBitmaps = new Bitmap[3];

                walkBmps[0] = allLivingBeingBitmaps[630];
                walkBmps[1] = allLivingBeingBitmaps[631];
                walkBmps[2] = allLivingBeingBitmaps[632];
                walkBmps[3] = allLivingBeingBitmaps[633];
                walkBmps[4] = allLivingBeingBitmaps[634];
                walkBmps[5] = allLivingBeingBitmaps[635];
                walkBmps[6] = allLivingBeingBitmaps[636];
                walkBmps[7] = allLivingBeingBitmaps[637];

                walkBmps_away[0] = allLivingBeingBitmaps[630];
                walkBmps_away[1] = allLivingBeingBitmaps[631];
                walkBmps_away[2] = allLivingBeingBitmaps[632];
                walkBmps_away[3] = allLivingBeingBitmaps[633];
                walkBmps_away[4] = allLivingBeingBitmaps[634];
                walkBmps_away[5] = allLivingBeingBitmaps[635];
                walkBmps_away[6] = allLivingBeingBitmaps[636];
                walkBmps_away[7] = allLivingBeingBitmaps[637];

                attackBmps[0] = allLivingBeingBitmaps[650];
                attackBmps[1] = allLivingBeingBitmaps[651];
                attackBmps[2] = allLivingBeingBitmaps[652];
                attackBmps[3] = allLivingBeingBitmaps[653];
                attackBmps[4] = allLivingBeingBitmaps[654];

                attackBmps_away[0] = allLivingBeingBitmaps[650];
                attackBmps_away[1] = allLivingBeingBitmaps[651];
                attackBmps_away[2] = allLivingBeingBitmaps[652];
                attackBmps_away[3] = allLivingBeingBitmaps[653];
                attackBmps_away[4] = allLivingBeingBitmaps[654];

                idleBmps[0] = allLivingBeingBitmaps[630];
                idleBmps[1] = allLivingBeingBitmaps[631];

                idleBmps_away[0] = allLivingBeingBitmaps[630];
                idleBmps_away[1] = allLivingBeingBitmaps[631];

                wakeupBitmaps[0] = allLivingBeingBitmaps[640];
                wakeupBitmaps[1] = allLivingBeingBitmaps[641];
                wakeupBitmaps[2] = allLivingBeingBitmaps[642];
                wakeupBitmaps[3] = allLivingBeingBitmaps[643];
                wakeupBitmaps[4] = allLivingBeingBitmaps[644];

                wakeupBitmaps_away[0] = allLivingBeingBitmaps[640];
                wakeupBitmaps_away[1] = allLivingBeingBitmaps[641];
                wakeupBitmaps_away[2] = allLivingBeingBitmaps[642];
                wakeupBitmaps_away[3] = allLivingBeingBitmaps[643];
                wakeupBitmaps_away[4] = allLivingBeingBitmaps[644];

                // Sleep is built from wakeup frames 0, 0, 1, so wakeupBitmaps must be filled
                // before this block.
                sleepBitmaps[0] = wakeupBitmaps[0];
                sleepBitmaps[1] = wakeupBitmaps[0];
                sleepBitmaps[2] = wakeupBitmaps[1];

                deathBmps[0] = allLivingBeingBitmaps[650];
                deathBmps[1] = allLivingBeingBitmaps[651];
                deathBmps[2] = allLivingBeingBitmaps[652];
                deathBmps[3] = allLivingBeingBitmaps[653];
                deathBmps[4] = allLivingBeingBitmaps[654];

                deathBmps_away[0] = allLivingBeingBitmaps[650];
                deathBmps_away[1] = allLivingBeingBitmaps[651];
                deathBmps_away[2] = allLivingBeingBitmaps[652];
                deathBmps_away[3] = allLivingBeingBitmaps[653];
                deathBmps_away[4] = allLivingBeingBitmaps[654];
            }
            // Unlisted ordinals change no field.
            default -> {
            }
        }
    }

    /**
     * Makes the given villager the unit's target. This drops any building target and stops the
     * unit, or defers the stop until the next tile boundary. Both arguments are stored as given,
     * without checks.
     */
    public final void setTargetVillager(int targetVillagerID, int targetVillagerPlaceInArray) {

        // Clears losses that were scheduled for after the current attack animation. Otherwise a
        // loss queued for an old target would drop this new target.
        hasGottenATargetVillagerRecently_andNotFinishedAttackSince = true;
        pendingLoseTargetVillagerAfterCurrentAttackAnimation = false;
        pendingLoseTargetBuildingAfterCurrentAttackAnimation = false;

        // Worked out again on every call. A unit that is not a spear thrower, or whose search
        // circle is not increased, has the flag cleared.
        shouldWalkIntoSpearThrowRangeOfAggroTarget = isSpearThrower() && searchCircleIsIncreased;

        this.targetVillagerID = targetVillagerID;
        this.targetVillagerPlaceInArray = targetVillagerPlaceInArray;
        hasTargetVillager = true;
        // Nothing is queued to attack on arrival, because the target is now a villager.
        attackThisBuildingPosOnceAtTarget = -1;

        // Cleared along with the building-attack flags below, so no looping or wall attack from an
        // earlier target carries over.
        needsToLoopAnimation = false;

        isCurrentlyAttackingItsBuilding = false;
        needsToStartAttackingWallOnceItIsAtCheckpoint = false;

        // if we are targeting the villager, make sure we drop any building targets.
        if (targetBuildingToDestroyI != -1 || catapultTargetBuilding != -1) {
            catapultTargetBuilding = -1;
            targetBuildingToDestroyI = -1;
            // Pointing the target at the unit's own cell ends any walk toward the dropped
            // building. animationNeedsToBePlayed is cleared with it.
            animationNeedsToBePlayed = false;
            targetPos = pos;
            targetRow = currentRow;
            targetCol = currentCol;
        }

        // if we are currently moving or at a point in an ongoing path, must immediately be stopped once we reach a tile border/make a path that stops at the tile border.
        if (!(isAtTarget)) {
            // All of these must hold to defer: no player attack-move order, a melee rush path in
            // progress (finishLostMeleeTargetPath with a non-null path), and no walk to a point
            // inside a tile. If any fails, requestStopWalking is called right away. Clearing
            // needsToStopWalkingASAP keeps an earlier stop request from cutting the path short
            // before the boundary repath.
            if (!hasPlayerAttackMoveOrder && finishLostMeleeTargetPath && this.path != null && !needsToWalkToPointWithinTile && !isOnWayToCheckpointWithinTile) {
                repathToTargetVillagerAtNextTileBoundary = true; // is a melee unit ongoing a rush path. set him to repath him to the target villager at the next tile boundary and then delete this repath request.
                needsToStopWalkingASAP = false;
            } else
                requestStopWalking();
        }
    }

    /**
     * Sets the flag when doAdd is true and clears it when doAdd is false. Nothing changes if the
     * flag is already in that state. Example: with flags 0b0101, passing flag 0b0100 and doAdd
     * false gives 0b0001. Passing doAdd true instead returns early, and the flags stay 0b0101.
     */
    public final void setBuildingTransitionHiddenFlag(int flag, boolean doAdd) {

        // With a mask of several bits, this reads as set if any of its bits is set. The XOR would
        // then flip every one of those bits, so add and remove hold only for a single-bit flag.
        boolean flagSet = (buildingTransitionHiddenFlags & flag) != 0;

        // The early return stops the XOR below from flipping a bit that is already in the
        // requested state.
        if (doAdd == flagSet) return;

        buildingTransitionHiddenFlags ^= flag;
    }

    /**
     * Frame counts differ by type (attack runs of 4, 6, 7, 8 and 19 appear below), so code stepping
     * through these arrays has to use each array's own length rather than a fixed count.
     */

    // Picks the animation frames for this unit out of the shared bitmap table, keyed by the unit type's ordinal
    public final void loadBitmaps3() {
        // A null type throws NullPointerException here. A null table throws at the first lookup in
        // any case but the default. Arrays a case does not assign keep whatever they held before
        // the call, so calling this again after type changes can leave the old type's frames in
        // place.
        switch(type.ordinal()) {
            case 43:
                // a single still frame serves every state
                walkBmps  = new Bitmap[1];
                walkBmps_away = new Bitmap[1];
                idleBmps = new Bitmap[1];
                idleBmps_away = new Bitmap[1];
                deathBmps = new Bitmap[1];
                deathBmps_away = new Bitmap[1];

                walkBmps[0] = allLivingBeingBitmaps[2151];
                // Slots hold references into allLivingBeingBitmaps, not copies, so one Bitmap can
                // sit in several arrays and several units. Recycling it through any slot affects
                // all of them.
                idleBmps[0] = walkBmps[0];
                walkBmps_away[0] = allLivingBeingBitmaps[2152];
                idleBmps_away[0] = walkBmps_away[0];
                deathBmps[0] = walkBmps[0];
                deathBmps_away[0] = walkBmps_away[0];
                break;

            case 44:
                // a single still frame serves every state
                walkBmps  = new Bitmap[1];
                walkBmps_away = new Bitmap[1];
                idleBmps = new Bitmap[1];
                idleBmps_away = new Bitmap[1];
                deathBmps = new Bitmap[1];
                deathBmps_away = new Bitmap[1];

                walkBmps[0] = allLivingBeingBitmaps[2141];
                idleBmps[0] = walkBmps[0];
                walkBmps_away[0] = allLivingBeingBitmaps[2147];
                idleBmps_away[0] = walkBmps_away[0];
                deathBmps[0] = walkBmps[0];
                deathBmps_away[0] = walkBmps_away[0];
                break;

            case 31:
                walkBmps  = new Bitmap[4];
                idleBmps = new Bitmap[3];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[7];

                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[3];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[7];

                walkBmps[0] = allLivingBeingBitmaps[2773];
                walkBmps[1] = allLivingBeingBitmaps[2774];
                walkBmps[2] = allLivingBeingBitmaps[2775];
                walkBmps[3] = allLivingBeingBitmaps[2776];

                walkBmps_away[0] = allLivingBeingBitmaps[2785];
                walkBmps_away[1] = allLivingBeingBitmaps[2786];
                walkBmps_away[2] = allLivingBeingBitmaps[2787];
                walkBmps_away[3] = allLivingBeingBitmaps[2788];

                attackBmps[0] = allLivingBeingBitmaps[2778];
                attackBmps[1] = allLivingBeingBitmaps[2779];
                attackBmps[2] = allLivingBeingBitmaps[2780];
                attackBmps[3] = allLivingBeingBitmaps[2781];
                attackBmps[4] = allLivingBeingBitmaps[2782];
                attackBmps[5] = allLivingBeingBitmaps[2783];
                attackBmps[6] = allLivingBeingBitmaps[2784];

                attackBmps_away[0] = allLivingBeingBitmaps[2789];
                attackBmps_away[1] = allLivingBeingBitmaps[2790];
                attackBmps_away[2] = allLivingBeingBitmaps[2791];
                attackBmps_away[3] = allLivingBeingBitmaps[2792];
                attackBmps_away[4] = allLivingBeingBitmaps[2793];
                attackBmps_away[5] = allLivingBeingBitmaps[2794];
                attackBmps_away[6] = allLivingBeingBitmaps[2795];

                // Idle frames are not contiguous. Slot 0 is entry 2777, between the walk run
                // 2773–2776 and the attack run 2778–2784, and slots 1–2 are entries 2797–2798,
                // just after the death frame 2796.
                idleBmps[0] = allLivingBeingBitmaps[2777];
                idleBmps[1] = allLivingBeingBitmaps[2797];
                idleBmps[2] = allLivingBeingBitmaps[2798];

                // This reads walkBmps_away[1], which is table entry 2786. It must stay after the
                // walk_away assignments above or it copies null.
                idleBmps_away[0] = walkBmps_away[1];
                idleBmps_away[1] = allLivingBeingBitmaps[2799];
                idleBmps_away[2] = allLivingBeingBitmaps[2800];

                deathBmps[0] = allLivingBeingBitmaps[2796];

                deathBmps_away[0] = deathBmps[0];
                break;

            // the bandit axeman (35) fights with the maceman's frames
            case 35:
            case 4:
                walkBmps  = new Bitmap[4];
                idleBmps = new Bitmap[3];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[6];

                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[3];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[6];

                walkBmps[0] = allLivingBeingBitmaps[2601];
                walkBmps[1] = allLivingBeingBitmaps[2602];
                walkBmps[2] = allLivingBeingBitmaps[2603];
                walkBmps[3] = allLivingBeingBitmaps[2604];

                walkBmps_away[0] = allLivingBeingBitmaps[2606];
                walkBmps_away[1] = allLivingBeingBitmaps[2607];
                walkBmps_away[2] = allLivingBeingBitmaps[2608];
                walkBmps_away[3] = allLivingBeingBitmaps[2609];

                attackBmps[0] = allLivingBeingBitmaps[2600];
                attackBmps[1] = allLivingBeingBitmaps[2611];
                attackBmps[2] = allLivingBeingBitmaps[2612];
                attackBmps[3] = allLivingBeingBitmaps[2613];
                attackBmps[4] = allLivingBeingBitmaps[2614];
                attackBmps[5] = allLivingBeingBitmaps[2615];

                // the away-facing attack reuses the same frames
                attackBmps_away[0] = attackBmps[0];
                attackBmps_away[1] = attackBmps[1];
                attackBmps_away[2] = attackBmps[2];
                attackBmps_away[3] = attackBmps[3];
                attackBmps_away[4] = attackBmps[4];
                attackBmps_away[5] = attackBmps[5];

                // Entry 2600 doubles as the first attack frame and the first idle frame, so
                // attackBmps[0] must be set before this line.
                idleBmps[0] = attackBmps[0];
                idleBmps[1] = allLivingBeingBitmaps[2621];
                idleBmps[2] = allLivingBeingBitmaps[2622];

                // Entry 2605 sits between the walk run 2601–2604 and the walk_away run 2606–2609.
                idleBmps_away[0] = allLivingBeingBitmaps[2605];
                idleBmps_away[1] = allLivingBeingBitmaps[2623];
                idleBmps_away[2] = allLivingBeingBitmaps[2624];

                deathBmps[0] = allLivingBeingBitmaps[2610];

                deathBmps_away[0] = deathBmps[0];
                break;

            case 20:
                walkBmps  = new Bitmap[2];
                idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[19];

                walkBmps_away = new Bitmap[2];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[19];

                walkBmps[0] = allLivingBeingBitmaps[2580];
                walkBmps[1] = allLivingBeingBitmaps[2594];

                // This type has no separate away-facing walk frames. Both directions alias the two
                // front frames, entries 2580 and 2594.
                walkBmps_away[0] = walkBmps[0];
                walkBmps_away[1] = walkBmps[1];

                attackBmps[0] = walkBmps[0];
                attackBmps[1] = allLivingBeingBitmaps[2581];
                attackBmps[2] = allLivingBeingBitmaps[2582];
                attackBmps[3] = allLivingBeingBitmaps[2583];
                attackBmps[4] = allLivingBeingBitmaps[2584];
                attackBmps[5] = allLivingBeingBitmaps[2585];
                attackBmps[6] = allLivingBeingBitmaps[2586];
                attackBmps[7] = allLivingBeingBitmaps[2587];
                // Repeated slots 8, 10, 12, 13, 17 and 18 reuse earlier frames and count toward
                // the length of 19. Dropping a repeat means shrinking both attack arrays, and each
                // repeat must come after the slot it copies.
                attackBmps[8] = attackBmps[7];
                attackBmps[9] = allLivingBeingBitmaps[2588];
                attackBmps[10] = attackBmps[9];
                attackBmps[11] = allLivingBeingBitmaps[2589];
                attackBmps[12] = attackBmps[11];
                attackBmps[13] = attackBmps[11];
                attackBmps[14] = allLivingBeingBitmaps[2590];
                attackBmps[15] = allLivingBeingBitmaps[2591];
                attackBmps[16] = allLivingBeingBitmaps[2592];
                attackBmps[17] = attackBmps[15];
                attackBmps[18] = attackBmps[16];

                // the away-facing attack reuses the same frames
                attackBmps_away[0] = attackBmps[0];
                attackBmps_away[1] = attackBmps[1];
                attackBmps_away[2] = attackBmps[2];
                attackBmps_away[3] = attackBmps[3];
                attackBmps_away[4] = attackBmps[4];
                attackBmps_away[5] = attackBmps[5];
                attackBmps_away[6] = attackBmps[6];
                attackBmps_away[7] = attackBmps[7];
                attackBmps_away[8] = attackBmps[8];
                attackBmps_away[9] = attackBmps[9];
                attackBmps_away[10] = attackBmps[10];
                attackBmps_away[11] = attackBmps[11];
                attackBmps_away[12] = attackBmps[12];
                attackBmps_away[13] = attackBmps[13];
                attackBmps_away[14] = attackBmps[14];
                attackBmps_away[15] = attackBmps[15];
                attackBmps_away[16] = attackBmps[16];
                attackBmps_away[17] = attackBmps[17];
                attackBmps_away[18] = attackBmps[18];

                idleBmps[0] = walkBmps[0];
                idleBmps_away[0] = walkBmps_away[0];
                deathBmps[0] = allLivingBeingBitmaps[2595];
                deathBmps_away[0] = deathBmps[0];
                break;

            case 63:
                walkBmps_CARGO = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];
                walkBmps_CARGO_secondarycargotype  = new Bitmap[4];
                walkBmps_away_CARGO_secondarycargotype = new Bitmap[4];

                walkBmps  = new Bitmap[4];
                idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[4];

                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[4];

                walkBmps[0] = allLivingBeingBitmaps[80];
                walkBmps[1] = allLivingBeingBitmaps[81];
                walkBmps[2] = allLivingBeingBitmaps[82];
                walkBmps[3] = allLivingBeingBitmaps[83];

                walkBmps_away[0] = allLivingBeingBitmaps[84];
                walkBmps_away[1] = allLivingBeingBitmaps[85];
                walkBmps_away[2] = allLivingBeingBitmaps[86];
                walkBmps_away[3] = allLivingBeingBitmaps[87];

                walkBmps_CARGO[0] = allLivingBeingBitmaps[1240];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[1241];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[1242];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[1243];

                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[1244];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[1245];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[1246];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[1247];

                walkBmps_CARGO_secondarycargotype[0] = allLivingBeingBitmaps[1250];
                walkBmps_CARGO_secondarycargotype[1] = allLivingBeingBitmaps[1251];
                walkBmps_CARGO_secondarycargotype[2] = allLivingBeingBitmaps[1252];
                walkBmps_CARGO_secondarycargotype[3] = allLivingBeingBitmaps[1253];

                walkBmps_away_CARGO_secondarycargotype[0] = allLivingBeingBitmaps[1254];
                walkBmps_away_CARGO_secondarycargotype[1] = allLivingBeingBitmaps[1255];
                walkBmps_away_CARGO_secondarycargotype[2] = allLivingBeingBitmaps[1256];
                walkBmps_away_CARGO_secondarycargotype[3] = allLivingBeingBitmaps[1257];

                attackBmps[0] = allLivingBeingBitmaps[100];
                attackBmps[1] = allLivingBeingBitmaps[101];
                attackBmps[2] = allLivingBeingBitmaps[102];
                // The fourth slot returns to entry 100, so the attack starts and ends on the same
                // frame.
                attackBmps[3] = attackBmps[0];

                // the away-facing attack reuses the same frames
                attackBmps_away[0] = attackBmps[0];
                attackBmps_away[1] = attackBmps[1];
                attackBmps_away[2] = attackBmps[2];
                attackBmps_away[3] = attackBmps[3];

                idleBmps[0] = walkBmps[0];
                idleBmps_away[0] = walkBmps_away[0];
                deathBmps[0] = allLivingBeingBitmaps[88];
                deathBmps_away[0] = deathBmps[0];
                break;

            case 67:
                walkBmps_CARGO = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];
                walkBmps_CARGO_secondarycargotype  = new Bitmap[4];
                walkBmps_away_CARGO_secondarycargotype = new Bitmap[4];

                walkBmps  = new Bitmap[4];
                idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[8];

                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[8];

                walkBmps[0] = allLivingBeingBitmaps[170];
                walkBmps[1] = allLivingBeingBitmaps[171];
                walkBmps[2] = allLivingBeingBitmaps[172];
                walkBmps[3] = allLivingBeingBitmaps[173];

                walkBmps_away[0] = allLivingBeingBitmaps[174];
                walkBmps_away[1] = allLivingBeingBitmaps[175];
                walkBmps_away[2] = allLivingBeingBitmaps[176];
                walkBmps_away[3] = allLivingBeingBitmaps[177];

                walkBmps_CARGO[0] = allLivingBeingBitmaps[188];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[189];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[190];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[191];

                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[192];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[193];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[194];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[195];

                walkBmps_CARGO_secondarycargotype[0] = allLivingBeingBitmaps[196];
                walkBmps_CARGO_secondarycargotype[1] = allLivingBeingBitmaps[197];
                walkBmps_CARGO_secondarycargotype[2] = allLivingBeingBitmaps[198];
                walkBmps_CARGO_secondarycargotype[3] = allLivingBeingBitmaps[199];

                walkBmps_away_CARGO_secondarycargotype[0] = allLivingBeingBitmaps[200];
                walkBmps_away_CARGO_secondarycargotype[1] = allLivingBeingBitmaps[201];
                walkBmps_away_CARGO_secondarycargotype[2] = allLivingBeingBitmaps[202];
                walkBmps_away_CARGO_secondarycargotype[3] = allLivingBeingBitmaps[203];

                attackBmps[0] = walkBmps[0];
                attackBmps[1] = allLivingBeingBitmaps[178];
                attackBmps[2] = allLivingBeingBitmaps[179];
                attackBmps[3] = allLivingBeingBitmaps[180];
                attackBmps[4] = allLivingBeingBitmaps[181];
                attackBmps[5] = allLivingBeingBitmaps[182];
                attackBmps[6] = allLivingBeingBitmaps[183];
                attackBmps[7] = allLivingBeingBitmaps[184];

                // The away-facing attack starts and ends on walkBmps_away[0], entry 174. In
                // between it takes entries 185 and 186, then 166–169, which lie below this case's
                // walk run of 170–177. Slots 0 and 7 need the walk_away assignments above to run
                // first, or they copy null.
                attackBmps_away[0] = walkBmps_away[0];
                attackBmps_away[1] = allLivingBeingBitmaps[185];
                attackBmps_away[2] = allLivingBeingBitmaps[186];
                attackBmps_away[3] = allLivingBeingBitmaps[166];
                attackBmps_away[4] = allLivingBeingBitmaps[167];
                attackBmps_away[5] = allLivingBeingBitmaps[168];
                attackBmps_away[6] = allLivingBeingBitmaps[169];
                attackBmps_away[7] = walkBmps_away[0];

                idleBmps[0] = walkBmps[0];
                idleBmps_away[0] = walkBmps_away[0];
                deathBmps[0] = allLivingBeingBitmaps[187];
                deathBmps_away[0] = deathBmps[0];
                break;

            case 61:
                walkBmps_CARGO_thirdcargotype  = new Bitmap[4];
                walkBmps_away_CARGO_thirdcargotype = new Bitmap[4];
                walkBmps_CARGO = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];
                walkBmps_CARGO_secondarycargotype  = new Bitmap[4];
                walkBmps_away_CARGO_secondarycargotype = new Bitmap[4];

                walkBmps  = new Bitmap[4];
                idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[6];

                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[6];

                walkBmps[0] = allLivingBeingBitmaps[260];
                walkBmps[1] = allLivingBeingBitmaps[261];
                walkBmps[2] = allLivingBeingBitmaps[262];
                walkBmps[3] = allLivingBeingBitmaps[263];

                walkBmps_away[0] = allLivingBeingBitmaps[264];
                walkBmps_away[1] = allLivingBeingBitmaps[265];
                walkBmps_away[2] = allLivingBeingBitmaps[266];
                walkBmps_away[3] = allLivingBeingBitmaps[267];

                walkBmps_CARGO[0] = allLivingBeingBitmaps[270];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[271];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[272];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[273];

                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[274];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[275];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[276];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[277];

                walkBmps_CARGO_secondarycargotype[0] = allLivingBeingBitmaps[280];
                walkBmps_CARGO_secondarycargotype[1] = allLivingBeingBitmaps[281];
                walkBmps_CARGO_secondarycargotype[2] = allLivingBeingBitmaps[282];
                walkBmps_CARGO_secondarycargotype[3] = allLivingBeingBitmaps[283];

                walkBmps_away_CARGO_secondarycargotype[0] = allLivingBeingBitmaps[284];
                walkBmps_away_CARGO_secondarycargotype[1] = allLivingBeingBitmaps[285];
                walkBmps_away_CARGO_secondarycargotype[2] = allLivingBeingBitmaps[286];
                walkBmps_away_CARGO_secondarycargotype[3] = allLivingBeingBitmaps[287];

                walkBmps_CARGO_thirdcargotype[0] = allLivingBeingBitmaps[290];
                walkBmps_CARGO_thirdcargotype[1] = allLivingBeingBitmaps[291];
                walkBmps_CARGO_thirdcargotype[2] = allLivingBeingBitmaps[292];
                walkBmps_CARGO_thirdcargotype[3] = allLivingBeingBitmaps[293];

                walkBmps_away_CARGO_thirdcargotype[0] = allLivingBeingBitmaps[294];
                walkBmps_away_CARGO_thirdcargotype[1] = allLivingBeingBitmaps[295];
                walkBmps_away_CARGO_thirdcargotype[2] = allLivingBeingBitmaps[296];
                walkBmps_away_CARGO_thirdcargotype[3] = allLivingBeingBitmaps[297];

                // Attack frames come from entries 170 and 178–182, and the away-facing ones from
                // 175 and 183–186. These are the same table entries case 67 uses for its walk and
                // attack frames, so changing those entries changes both types.
                attackBmps[0] = allLivingBeingBitmaps[170];
                attackBmps[1] = allLivingBeingBitmaps[178];
                attackBmps[2] = allLivingBeingBitmaps[179];
                attackBmps[3] = allLivingBeingBitmaps[180];
                attackBmps[4] = allLivingBeingBitmaps[181];
                attackBmps[5] = allLivingBeingBitmaps[182];

                attackBmps_away[0] = allLivingBeingBitmaps[175];
                attackBmps_away[1] = allLivingBeingBitmaps[183];
                attackBmps_away[2] = allLivingBeingBitmaps[184];
                attackBmps_away[3] = allLivingBeingBitmaps[185];
                attackBmps_away[4] = allLivingBeingBitmaps[186];
                // The last slot repeats slot 0, entry 175, so it must follow that assignment.
                attackBmps_away[5] = attackBmps_away[0];

                idleBmps[0] = walkBmps[0];
                idleBmps_away[0] = walkBmps_away[0];
                deathBmps[0] = allLivingBeingBitmaps[288];
                deathBmps_away[0] = deathBmps[0];
                break;

            // Types not listed leave every frame array as it was.
            default:
                break;
        }
    }
    boolean needsToBeDrawnAgainSoon = false;
    int needsToBeDrawnAgainSoon_temp = 0;

    /* Counts down the pending redraw and makes the being drawable again once it reaches zero. */
    public final void tickRedrawCooldown() {
        // The counter is decremented before the test, so a value of 3 makes the being drawable
        // again on the third call.
        if (needsToBeDrawnAgainSoon) { if (--needsToBeDrawnAgainSoon_temp == 0) { dontDrawThisBeing = false; neverEverEverDraw = false; needsToBeDrawnAgainSoon = false; }
        }}

    /**
     * Stores the id first, then sets the carry flags and usually drops the being to idle. The id
     * must not be a Java null, since switching on a null String throws NullPointerException; the
     * literal "null" is what clears the cargo.
     */
    public final void setCargo(String cargoID) {
        cargo = cargoID;
        // Unrecognised ids are stored as cargo with no flag or state change.
        switch(cargoID) { default: return;
            // Ladder changes neither the carry flags nor the state.
            case "ladder":
                stoppingNextToWallTriggersLadderDeployment = true;
                return;
            case "apples":
                carriesSecondaryCargo = false;
                setCurrentState(unitState.idle);
                return;
            case "basket":
                carriesSecondaryCargo = true;
                setCurrentState(unitState.idle);
                return;
            case "barrel":
                // carriesThirdCargo is set only by barrel and mace and cleared only by fullbucket
                // and "null"; every other id leaves it as it was.
                carriesThirdCargo = true;
                carriesSecondaryCargo = false;
                setCurrentState(unitState.idle);
                return;
            case "bread":
                carriesSecondaryCargo = false;
                setCurrentState(unitState.idle);
                return;
            case "cheese":
                carriesSecondaryCargo = true;
                setCurrentState(unitState.idle);
                return;
            case "flour":
                carriesSecondaryCargo = true;
                setCurrentState(unitState.idle);
                return;
            case "iron":
                carriesSecondaryCargo = true;
                setCurrentState(unitState.idle);
                return;
            case "crossbow":
            case "bow":
                carriesSecondaryCargo = false;
                setCurrentState(unitState.idle);
                return;
            case "sword":
                carriesSecondaryCargo = false;
                setCurrentState(unitState.idle);
                return;
            case "mace":
                carriesSecondaryCargo = false;
                carriesThirdCargo = true;
                setCurrentState(unitState.idle);
                return;
            case "plank":
                carriesSecondaryCargo = true;
                setCurrentState(unitState.idle);
                return;
            case "spear":
                carriesSecondaryCargo = false;
                setCurrentState(unitState.idle);
                return;
            case "fullbucket":
                carriesSecondaryCargo = true;
                carriesThirdCargo = false;
                setCurrentState(unitState.idle);
                return;
            case "null":
                cargo = null;
                carriesSecondaryCargo = false;
                carriesThirdCargo = false;
                if (isWarrior) {
                    // A warrior bandit spearman keeps its current state, because
                    // setCurrentState(idle) is skipped; instead it swaps to the alternate idle
                    // frames and drops all ranged behaviour.
                    if (type == zaInterface.UnitType.banditSpearman) {
                        /* A bandit spearman without a spear falls back to melee. */
                        this.idleBmps_away = idleBmps_alternate_away;
                        this.idleBmps = idleBmps_alternate;
                        this.resetEnemySearchTimers();
                        isRanged = false;
                        isChasingRangedUnitLikeBanditspearman = false;
                        shouldWalkIntoSpearThrowRangeOfAggroTarget = false;
                        needsToShoot = false;
                    } else {
                        setCurrentState(unitState.idle);
                    }
                } else {
                    setCurrentState(unitState.idle);
                }
        }
    }

    /**
     * Holds per-state animation frame arrays, each with an _away twin, filled according to the unit's
     * type.
     */

    /**
     * Rebuilds the frame arrays for this.type from allLivingBeingBitmaps. That pool must already
     * be assigned and must reach the case's highest index, for example 2571 for case 73, or the
     * lookup throws. Each call creates new arrays, but their elements are the same Bitmap objects
     * as in the pool. Fields that a case does not assign keep whatever they held before.
     */
    public final void loadUnitBitmaps()
    {
        // Cases are UnitType ordinals; other unit types load nothing here.
        switch(this.type.ordinal()) {
            // the goblin (36) fights with the armed villager's frames
            case 36:
            case 3:
                walkBmps = new Bitmap[4];
                idleBmps = new Bitmap[3];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[4];

                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[3];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[4];

                walkBmps_CARGO = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];

                walkBmps[0] = allLivingBeingBitmaps[70];
                walkBmps[1] = allLivingBeingBitmaps[71];
                walkBmps[2] = allLivingBeingBitmaps[72];
                walkBmps[3] = allLivingBeingBitmaps[73];

                walkBmps_away[0] = allLivingBeingBitmaps[74];
                walkBmps_away[1] = allLivingBeingBitmaps[75];
                walkBmps_away[2] = allLivingBeingBitmaps[76];
                walkBmps_away[3] = allLivingBeingBitmaps[77];

                attackBmps[0] = allLivingBeingBitmaps[549];
                attackBmps[1] = allLivingBeingBitmaps[550];
                attackBmps[2] = allLivingBeingBitmaps[551];
                attackBmps[3] = allLivingBeingBitmaps[552];

                attackBmps_away[0] = allLivingBeingBitmaps[553];
                attackBmps_away[1] = allLivingBeingBitmaps[554];
                attackBmps_away[2] = allLivingBeingBitmaps[555];
                attackBmps_away[3] = allLivingBeingBitmaps[556];

                // Idle starts on the first walk frame, so this line has to come after the walk
                // assignments. If it ran earlier it would store null.
                idleBmps[0] = walkBmps[0];
                idleBmps[1] = allLivingBeingBitmaps[557];
                idleBmps[2] = allLivingBeingBitmaps[558];

                idleBmps_away[0] = walkBmps_away[0];
                idleBmps_away[1] = allLivingBeingBitmaps[529];
                idleBmps_away[2] = allLivingBeingBitmaps[559];

                deathBmps[0] = allLivingBeingBitmaps[13];
                // Each type has a single death frame, and the away array points to the same
                // bitmap.
                deathBmps_away[0] = deathBmps[0];
                break;
            case 17:
                walkBmps = new Bitmap[4];
                walkBmps_CARGO = new Bitmap[4];
                idleBmps = new Bitmap[2];
                deathBmps = new Bitmap[1];
                // Frame counts differ between arrays of the same type: three plain attack slots
                // against four cargo attack slots. An index that is valid in one array can be out
                // of range in another.
                attackBmps = new Bitmap[3];
                attackBmps_cargo = new Bitmap[4];
                attackBmps_away_cargo = new Bitmap[4];

                walkBmps_away = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];
                idleBmps_away = new Bitmap[2];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[3];

                walkBmps[0] = allLivingBeingBitmaps[2540];
                walkBmps[1] = allLivingBeingBitmaps[2541];
                walkBmps[2] = allLivingBeingBitmaps[2542];
                walkBmps[3] = allLivingBeingBitmaps[2543];

                walkBmps_away[0] = allLivingBeingBitmaps[2544];
                walkBmps_away[1] = allLivingBeingBitmaps[2545];
                walkBmps_away[2] = allLivingBeingBitmaps[2546];
                walkBmps_away[3] = allLivingBeingBitmaps[2547];

                // The three plain attack slots reuse walk frames. The away set continues from
                // walkBmps[3] into walkBmps_away.
                attackBmps[0] = walkBmps[0];
                attackBmps[1] = walkBmps[1];
                attackBmps[2] = walkBmps[2];

                attackBmps_away[0] = walkBmps[3];
                attackBmps_away[1] = walkBmps_away[0];
                attackBmps_away[2] = walkBmps_away[1];

                attackBmps_cargo[0] = allLivingBeingBitmaps[2537];
                attackBmps_cargo[1] = allLivingBeingBitmaps[2538];
                attackBmps_cargo[2] = allLivingBeingBitmaps[2539];
                attackBmps_cargo[3] = allLivingBeingBitmaps[2530];

                attackBmps_away_cargo[0] = allLivingBeingBitmaps[2531];
                attackBmps_away_cargo[1] = allLivingBeingBitmaps[2532];
                attackBmps_away_cargo[2] = allLivingBeingBitmaps[2533];
                attackBmps_away_cargo[3] = allLivingBeingBitmaps[2534];

                // These copy from attackBmps_cargo and attackBmps_away_cargo, so they must stay
                // after both of those arrays are filled. If they are moved above them, they would
                // copy null entries.
                walkBmps_CARGO[0] = attackBmps_cargo[3];
                walkBmps_CARGO[1] = attackBmps_away_cargo[0];
                walkBmps_CARGO[2] = attackBmps_away_cargo[1];
                walkBmps_CARGO[3] = attackBmps_away_cargo[2];

                walkBmps_away_CARGO[0] = attackBmps_away_cargo[3];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[2535];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[2536];
                walkBmps_away_CARGO[3] = attackBmps_cargo[0];

                // Idle frames here also come from the cargo attack arrays, so these lines depend
                // on the same ordering as the cargo walk frames.
                idleBmps[0] = attackBmps_cargo[3];
                idleBmps[1] = attackBmps_cargo[2];

                idleBmps_away[0] = attackBmps_away_cargo[3];
                idleBmps_away[1] = attackBmps_cargo[1];

                deathBmps[0] = allLivingBeingBitmaps[2548];
                deathBmps_away[0] = deathBmps[0];
                break;
            case 60:
                walkBmps = new Bitmap[4];
                walkBmps_CARGO = new Bitmap[4];
                idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[6];

                walkBmps_away = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[6];

                walkBmps_CARGO_secondarycargotype = new Bitmap[4];
                walkBmps_away_CARGO_secondarycargotype = new Bitmap[4];
                walkBmps_CARGO_thirdcargotype = new Bitmap[4];
                walkBmps_away_CARGO_thirdcargotype = new Bitmap[4];

                // Indices here run in blocks from base 260. Walk is 260 to 263, walk away 264 to
                // 267, cargo 270 to 277, second cargo 280 to 287 and third cargo 290 to 297. The
                // death frame sits at 288, between two blocks.
                walkBmps[0] = allLivingBeingBitmaps[260];
                walkBmps[1] = allLivingBeingBitmaps[261];
                walkBmps[2] = allLivingBeingBitmaps[262];
                walkBmps[3] = allLivingBeingBitmaps[263];
                walkBmps_away[0] = allLivingBeingBitmaps[264];
                walkBmps_away[1] = allLivingBeingBitmaps[265];
                walkBmps_away[2] = allLivingBeingBitmaps[266];
                walkBmps_away[3] = allLivingBeingBitmaps[267];

                walkBmps_CARGO[0] = allLivingBeingBitmaps[270];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[271];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[272];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[273];
                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[274];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[275];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[276];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[277];

                walkBmps_CARGO_secondarycargotype[0] = allLivingBeingBitmaps[280];
                walkBmps_CARGO_secondarycargotype[1] = allLivingBeingBitmaps[281];
                walkBmps_CARGO_secondarycargotype[2] = allLivingBeingBitmaps[282];
                walkBmps_CARGO_secondarycargotype[3] = allLivingBeingBitmaps[283];
                walkBmps_away_CARGO_secondarycargotype[0] = allLivingBeingBitmaps[284];
                walkBmps_away_CARGO_secondarycargotype[1] = allLivingBeingBitmaps[285];
                walkBmps_away_CARGO_secondarycargotype[2] = allLivingBeingBitmaps[286];
                walkBmps_away_CARGO_secondarycargotype[3] = allLivingBeingBitmaps[287];

                walkBmps_CARGO_thirdcargotype[0] = allLivingBeingBitmaps[290];
                walkBmps_CARGO_thirdcargotype[1] = allLivingBeingBitmaps[291];
                walkBmps_CARGO_thirdcargotype[2] = allLivingBeingBitmaps[292];
                walkBmps_CARGO_thirdcargotype[3] = allLivingBeingBitmaps[293];
                walkBmps_away_CARGO_thirdcargotype[0] = allLivingBeingBitmaps[294];
                walkBmps_away_CARGO_thirdcargotype[1] = allLivingBeingBitmaps[295];
                walkBmps_away_CARGO_thirdcargotype[2] = allLivingBeingBitmaps[296];
                walkBmps_away_CARGO_thirdcargotype[3] = allLivingBeingBitmaps[297];

                // Indices 170 and 175 also fill the attack arrays of case 74, so both types draw
                // the same Bitmap objects.
                attackBmps[0] = allLivingBeingBitmaps[170];
                attackBmps[1] = allLivingBeingBitmaps[178];
                attackBmps[2] = allLivingBeingBitmaps[179];
                attackBmps[3] = allLivingBeingBitmaps[180];
                attackBmps[4] = allLivingBeingBitmaps[181];
                attackBmps[5] = allLivingBeingBitmaps[182];

                attackBmps_away[0] = allLivingBeingBitmaps[175];
                attackBmps_away[1] = allLivingBeingBitmaps[183];
                attackBmps_away[2] = allLivingBeingBitmaps[184];
                attackBmps_away[3] = allLivingBeingBitmaps[185];
                attackBmps_away[4] = allLivingBeingBitmaps[186];
                // The away sequence starts and ends on frame 175, so the last of its six slots
                // shows the same pose as the first.
                attackBmps_away[5] = allLivingBeingBitmaps[175];

                idleBmps[0] = walkBmps[0];
                idleBmps_away[0] = walkBmps_away[0];

                deathBmps[0] = allLivingBeingBitmaps[288];
                deathBmps_away[0] = deathBmps[0];
                break;
            case 74:
                walkBmps = new Bitmap[4];
                walkBmps_CARGO = new Bitmap[4];
                idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = attackBmps = new Bitmap[1];

                walkBmps_away = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[1];

                walkBmps_CARGO_secondarycargotype = new Bitmap[4];
                walkBmps_away_CARGO_secondarycargotype = new Bitmap[4];

                // This uses the same block layout as case 60, based at 230. Walk and walk away are
                // 230 to 237, cargo 240 to 247, second cargo 250 to 257, and death is 258.
                walkBmps[0] = allLivingBeingBitmaps[230];
                walkBmps[1] = allLivingBeingBitmaps[231];
                walkBmps[2] = allLivingBeingBitmaps[232];
                walkBmps[3] = allLivingBeingBitmaps[233];
                walkBmps_away[0] = allLivingBeingBitmaps[234];
                walkBmps_away[1] = allLivingBeingBitmaps[235];
                walkBmps_away[2] = allLivingBeingBitmaps[236];
                walkBmps_away[3] = allLivingBeingBitmaps[237];

                walkBmps_CARGO[0] = allLivingBeingBitmaps[240];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[241];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[242];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[243];
                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[244];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[245];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[246];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[247];

                walkBmps_CARGO_secondarycargotype[0] = allLivingBeingBitmaps[250];
                walkBmps_CARGO_secondarycargotype[1] = allLivingBeingBitmaps[251];
                walkBmps_CARGO_secondarycargotype[2] = allLivingBeingBitmaps[252];
                walkBmps_CARGO_secondarycargotype[3] = allLivingBeingBitmaps[253];
                walkBmps_away_CARGO_secondarycargotype[0] = allLivingBeingBitmaps[254];
                walkBmps_away_CARGO_secondarycargotype[1] = allLivingBeingBitmaps[255];
                walkBmps_away_CARGO_secondarycargotype[2] = allLivingBeingBitmaps[256];
                walkBmps_away_CARGO_secondarycargotype[3] = allLivingBeingBitmaps[257];

                attackBmps[0] = allLivingBeingBitmaps[170];
                attackBmps_away[0] = allLivingBeingBitmaps[175];

                idleBmps[0] = walkBmps[0];
                idleBmps_away[0] = walkBmps_away[0];

                deathBmps[0] = allLivingBeingBitmaps[258];
                deathBmps_away[0] = deathBmps[0];
                break;
            case 66:
                walkBmps = new Bitmap[4];
                walkBmps_CARGO = new Bitmap[4];
                idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[3];

                walkBmps_away = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[3];

                // These are blocks based at 1630, and the death frame sits just below them at
                // 1629.
                walkBmps[0] = allLivingBeingBitmaps[1630];
                walkBmps[1] = allLivingBeingBitmaps[1631];
                walkBmps[2] = allLivingBeingBitmaps[1632];
                walkBmps[3] = allLivingBeingBitmaps[1633];

                walkBmps_away[0] = allLivingBeingBitmaps[1634];
                walkBmps_away[1] = allLivingBeingBitmaps[1635];
                walkBmps_away[2] = allLivingBeingBitmaps[1636];
                walkBmps_away[3] = allLivingBeingBitmaps[1637];

                walkBmps_CARGO[0] = allLivingBeingBitmaps[1640];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[1641];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[1642];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[1643];
                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[1644];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[1645];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[1646];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[1647];

                // The first bitmap is stored twice, so it fills two of the three slots. The away
                // set uses the same three bitmaps in the same order.
                attackBmps[0] = allLivingBeingBitmaps[1650];
                attackBmps[1] = allLivingBeingBitmaps[1650];
                attackBmps[2] = allLivingBeingBitmaps[1651];

                attackBmps_away[0] = allLivingBeingBitmaps[1650];
                attackBmps_away[1] = allLivingBeingBitmaps[1650];
                attackBmps_away[2] = allLivingBeingBitmaps[1651];

                idleBmps[0] = walkBmps[0];
                idleBmps_away[0] = walkBmps_away[0];

                deathBmps[0] = allLivingBeingBitmaps[1629];
                deathBmps_away[0] = deathBmps[0];
                break;
            case 73:
                walkBmps = new Bitmap[4];
                walkBmps_CARGO = new Bitmap[4];
                idleBmps = new Bitmap[4];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[4];

                walkBmps_away = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];
                idleBmps_away = new Bitmap[4];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[4];

                // These are blocks based at 2550, and the death frame is 2558, between the walk
                // away and cargo blocks.
                walkBmps[0] = allLivingBeingBitmaps[2550];
                walkBmps[1] = allLivingBeingBitmaps[2551];
                walkBmps[2] = allLivingBeingBitmaps[2552];
                walkBmps[3] = allLivingBeingBitmaps[2553];

                walkBmps_away[0] = allLivingBeingBitmaps[2554];
                walkBmps_away[1] = allLivingBeingBitmaps[2555];
                walkBmps_away[2] = allLivingBeingBitmaps[2556];
                walkBmps_away[3] = allLivingBeingBitmaps[2557];

                walkBmps_CARGO[0] = allLivingBeingBitmaps[2560];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[2561];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[2562];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[2563];
                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[2564];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[2565];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[2566];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[2567];

                // The attack opens and closes on walk frames 2550 and 2551 and holds the middle
                // bitmap for two slots, four slots in total.
                attackBmps[0] = allLivingBeingBitmaps[2550];
                attackBmps[1] = allLivingBeingBitmaps[2568];
                attackBmps[2] = attackBmps[1];
                attackBmps[3] = allLivingBeingBitmaps[2551];

                attackBmps_away[0] = allLivingBeingBitmaps[2550];
                attackBmps_away[1] = allLivingBeingBitmaps[2569];
                attackBmps_away[2] = attackBmps_away[1];
                attackBmps_away[3] = allLivingBeingBitmaps[2551];

                // Idle shows the first walk frame for two slots, then bitmap 2570 for two slots.
                idleBmps[0] = walkBmps[0];
                idleBmps[1] = walkBmps[0];
                idleBmps[2] = allLivingBeingBitmaps[2570];
                idleBmps[3] = idleBmps[2];

                idleBmps_away[0] = walkBmps_away[0];
                idleBmps_away[1] = walkBmps_away[0];
                idleBmps_away[2] = allLivingBeingBitmaps[2571];
                idleBmps_away[3] = idleBmps_away[2];

                deathBmps[0] = allLivingBeingBitmaps[2558];
                deathBmps_away[0] = deathBmps[0];
                break;

        }
    }

    int corpseOffsetX;
    int corpseOffsetY;
    int corpseOffsetY_flipped;
    float defaultMoveSpeed;
    float currentMoveSpeed;

    // enemy stuff:
    String canRecieveNewMovementInformationCurrently_lastFailureReason;
    String reason_NoTargetVillagerCouldBeAssigned;
    int dontMoveTemp;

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
                    clearPath();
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

    public final boolean isSpearThrower() {
        return typeOfProjectile == zaInterface.ProjectileType.PROJECTILE_SPEAR;
    }

    public final boolean isSpearBanditChasingRanged() {
        // Comparing from the literal means a null cargo gives false rather than an exception.
        return type == zaInterface.UnitType.banditSpearman && isRanged && isChasingRangedUnitLikeBanditspearman && "spear".equals(cargo);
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

        if(type == zaInterface.UnitType.towerhitpointbeing || type == zaInterface.UnitType.carriage || type == zaInterface.UnitType.boat || type == zaInterface.UnitType.vikingboat || type == zaInterface.UnitType.vikingboat_big ||
                type == zaInterface.UnitType.bigBoat || type == zaInterface.UnitType.bigBoat_empty || type == zaInterface.UnitType.giant || type == zaInterface.UnitType.king || type == zaInterface.UnitType.kingonhorse || type == zaInterface.UnitType.knightonhorse
        ||type == zaInterface.UnitType.mammoth || isSiegeEngine(type)) {launchable = false;}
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
        if (!canSearchForEnemy(false)) {return false;}
        if (getEnemySearchBlockTime() > 0) {return false;}

        if (isTransitioningInOrOutOfBuilding()) {return false;}
        if (isRangedAndStillWalking()) {return false;}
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
        return type == zaInterface.UnitType.giant || type == zaInterface.UnitType.catapult || type == zaInterface.UnitType.trebuchet
                || type == zaInterface.UnitType.ballista || type == zaInterface.UnitType.batteringRam || type == zaInterface.UnitType.mammoth;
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
    final int idleTauntSpeed;

    boolean hasDifferentAnimationSpeeds;

    boolean ignoreCargoForIdleAnimation;
    boolean nextNewPathCreationIsFromBeingSentByPlayer;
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
    public final boolean isOnTower() {
        return isOnWoodTower || isOnStoneTower;
    }
    int feet_distance_to_middle_x;

    int idleTauntTemp;

    boolean idleSoundNeedsToBePlayed;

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

    public final boolean canPlayIdleSound() {
        return hasIdleTauntAnimation;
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
    boolean neverEverSelectable;
    boolean needsToDieInSetAmountOfTicks;
    int dontMoveTime;
    int spinningRedCircleYoffset;
    zaInterface.SoundType attackSoundType;

    public final void setTicksToDieIn(int ticks) {
        // Integer division, so 10 ticks becomes 2 and anything from -3 to 3 becomes 0. Only the
        // first call takes effect; later calls are ignored while needsToDieInSetAmountOfTicks
        // stays true.
        int numberOfTicks = ticks / 4;
        if (!needsToDieInSetAmountOfTicks) {
            needsToDieInSetAmountOfTicks = true;
            ticksToDieIn = numberOfTicks;
        }
    }

    public final void roundPosition() {
        // This class declares its own float x and y, which hide the superclass fields. super.x
        // gets the float truncated toward zero, for example 12.7 becomes 12.
        super.x = (int) x;
        super.y = getDrawOrderY();
    }

    public final void stopBrieflyIfIdle() {
        // Workplace trips, building entries and air launches are never paused. Only otherwise is
        // the pause countdown restarted from dontMoveTime.
        if (!isAtWorkplace && !isOnWayToCheckpointWithinTile && !isOnWayInToArmory && !isOnWayInToStorage && !isOnWayInToGranary && !isCurrentlyLaunchedThroughAir) {
            dontMoveBrieflyWasCalled = true;
            dontMoveTemp = dontMoveTime;
            dontMove = true;
        }
    }

    public final boolean isHiddenInBuilding() {
        // Bit value 4 and bit value 8 (the next method) are independent, so both can be set at
        // once.
        return (buildingTransitionHiddenFlags & 4) != 0;
    }

    public final boolean isHiddenOutOfBuilding() {
        return (buildingTransitionHiddenFlags & 8) != 0;
    }

    public final void setPendingTarget(int pos, int row, int col) {
        if (isAtTarget) {
            targetPos = pos;
            targetRow = row;
            targetCol = col;
        } else {
            targetPos_ForOverwritePath = pos;
            targetRow_ForOverwritePath = row;
            targetCol_ForOverwritePath = col;
            // The unit is still travelling, so the new point is stored aside instead of replacing
            // targetPos, and this flag is raised to allow another attempt to reach it.
            isAllowedToTryToReachPointAgainBecausetMapChanged = true;
        }
    }

    public final boolean isShotReady() {
        if (!needsToShoot) {
            return false;
        }
        if (animationNeedsToBePlayed) {
            if (isCurrentlingInAnAttackingAnimationState) {
                // Only these twelve attacking_* states count. The attack and attack_alternate
                // values of unitState are not listed, so they never report a ready shot.
                switch (currentState) {
                    case attacking:
                    case attacking_cargo:
                    case attacking_alternate:
                    case attacking_away:
                    case attacking_away_cargo:
                    case attacking_alternate_away:
                    case attacking_mirrored:
                    case attacking_mirrored_cargo:
                    case attacking_alternate_mirrored:
                    case attacking_away_mirrored:
                    case attacking_away_mirrored_cargo:
                    case attacking_alternate_away_mirrored:
                        return true;
                }
            }
        }
        // Reached whenever a shot is pending but the unit is not yet in one of the attacking
        // states above. The shot timer is reset and the prepared attack animation is started, so a
        // later call can return true.
        shootingTemp = 0;
        playAttackAnimation(preparedShotAnimationCommand);
        updateAnimationFrame();
        return false;
    }

    public final void setWakeOffsets(float hedUpX, float hedUpY, float hedLeftX, float hedLeftY, float hedDownX, float hedDownY, float hedRightX, float hedRightY) {
        // Each call replaces all four offsets with new objects.
        wakeOffsetUp = new Offset(hedUpX, hedUpY);
        wakeOffsetLeft = new Offset(hedLeftX, hedLeftY);
        wakeOffsetDown = new Offset(hedDownX, hedDownY);
        wakeOffsetRight = new Offset(hedRightX, hedRightY);
    }

    public final void initialize(int numOfDirections, int[] x, int[]y, int[]direX, int[]direY) {
        moveInDirection(numOfDirections, x, y, direX, direY);
        // The state is set after moveInDirection, so the unit always ends up idle whatever that
        // call leaves.
        setCurrentState(unitState.idle);
    }

    public final void setWorkplace(zaInterface.BuildingType typeOfWorkwithin, int workplaceNumberWithin, Bitmap[] allLivingBeingBitmapsWithin) {
        sortLower = false;
        // These defaults apply to every workplace. CAMPFIRE later overrides pathRandomness to 0.
        sortlower_value = 4;
        typeOfWorkplace = typeOfWorkwithin;
        workplacePosition = workplaceNumberWithin;
        hasAWorkplace = true;
        neverEverSelectable = true;
        pathRandomness = 32;
        allLivingBeingBitmaps = allLivingBeingBitmapsWithin;

        if (typeOfWorkplace == zaInterface.BuildingType.CAMPFIRE) {
            type = zaInterface.UnitType.peasant;
            yoffset = -1;
            pathRandomness = 0;
            isPeasant = true;
        }
        if (typeOfWorkplace == zaInterface.BuildingType.SPEARMAKERY) {
            type = zaInterface.UnitType.spearmaker;
            isOneThatBringsGoodsToArmory = true;
            xoffset = -21;
            yoffset = -7;
        }
        if (typeOfWorkplace == zaInterface.BuildingType.CROSSBOWERY) {
            type = zaInterface.UnitType.crossbowmaker;
            isOneThatBringsGoodsToArmory = true;
            xoffset = -14;
            yoffset = -7;
        }
        if (typeOfWorkplace == zaInterface.BuildingType.WELL) {
            type = zaInterface.UnitType.wellworker;
            setMoveSpeed(3, true);
            baseSpeedOfAnimation = 4;
            speedOfAnimation = 4;
            xoffset = -7;
            yoffset = -9;
        }

        if (typeOfWorkplace == zaInterface.BuildingType.FISHING_STATION) {
            type = zaInterface.UnitType.fisher;
            isOneThatBringsGoodsGranary = true;
            xoffset = -4;
            yoffset = -3;
        }
        if (typeOfWorkplace == zaInterface.BuildingType.CHANDLER) {
            type = zaInterface.UnitType.candlemaker;
            xoffset = 2;
            yoffset = -6;
        }

        if (typeOfWorkplace == zaInterface.BuildingType.WHEAT_FARM) {
            type = zaInterface.UnitType.farmer;
            xoffset = -14;
            yoffset = -2;
        } else if (typeOfWorkplace == zaInterface.BuildingType.WOODCUTTERY) {
            type = zaInterface.UnitType.lumberjack;
            xoffset = -16;
            yoffset = -13;
            setMoveSpeed(2.25f, true);
            spinningRedCircleYoffset = -7;
        } else if (typeOfWorkplace == zaInterface.BuildingType.TAR_FARM) {
            type = zaInterface.UnitType.tar_farmer;
            xoffset = 2;
            yoffset = -9;
        } else if (typeOfWorkplace == zaInterface.BuildingType.WINDMILL) {
            type = zaInterface.UnitType.miller;
            xoffset = -14;
            yoffset = -16;
        } else if (typeOfWorkplace == zaInterface.BuildingType.BAKERY) {
            type = zaInterface.UnitType.baker;
            isOneThatBringsGoodsGranary = true;
            // Relative adjustment, so the result depends on the value set before this call.
            spinningRedCircleYoffset += 2;
            xoffset = 2;
            yoffset = -21;
        } else if (typeOfWorkplace == zaInterface.BuildingType.CHEESE_FARM) {
            type = zaInterface.UnitType.milkmaid;
            isOneThatBringsGoodsGranary = true;
            yoffset = -10;
            xoffset = 2;
        } else if (typeOfWorkplace == zaInterface.BuildingType.BUTCHER) {
            type = zaInterface.UnitType.butcher;
            isOneThatBringsGoodsGranary = true;
        } else if (typeOfWorkplace == zaInterface.BuildingType.BREWERY) {
            type = zaInterface.UnitType.brewer;
            xoffset = -4;
            yoffset = 1;
        } else if (typeOfWorkplace == zaInterface.BuildingType.HOPS_FARM) {
            type = zaInterface.UnitType.hopsFarmer;
            xoffset = -4;
            yoffset = 2;
        } else if (typeOfWorkplace == zaInterface.BuildingType.PIG_FARM) {
            type = zaInterface.UnitType.pigFarmer;
        } else if (typeOfWorkplace == zaInterface.BuildingType.QUARRY) {
            setMoveSpeed(2.5f, true);
            type = zaInterface.UnitType.stonemason;
            xoffset = -30;
            yoffset = 0;

            purelyDrawOffset_X_forFlipBase = 31;
            shadowOffsetX = 16;
            shadowOffsetX_flipped = -16;
            spinningRedCircleYoffset = 1;

            corpseOffsetX = 23;
            corpseOffsetX_flipped = 23;
            corpseOffsetY = 30;
            corpseOffsetY_flipped = 30;

            // Relative to the prior value. The flipped copy is taken after the decrement, so both
            // end up equal.
            shadowOffsetY -= 16;
            shadowOffsetY_flipped = shadowOffsetY;
        } else if (typeOfWorkplace == zaInterface.BuildingType.APPLE_ORCHARD) {
            isOneThatBringsGoodsGranary = true;
            type = zaInterface.UnitType.appleFarmer;
            xoffset = -15;
            yoffset = -12;
            spinningRedCircleYoffset = -2;
        } else if (typeOfWorkplace == zaInterface.BuildingType.FORGE) {
            type = zaInterface.UnitType.blacksmith;
            isOneThatBringsGoodsToArmory = true;
            xoffset = -13;
            yoffset = -7;
        } else if (typeOfWorkplace == zaInterface.BuildingType.BOWERY) {
            type = zaInterface.UnitType.bowmaker;
            isOneThatBringsGoodsToArmory = true;
            xoffset = -12;
            yoffset = -4;
        } else if (typeOfWorkplace == zaInterface.BuildingType.IRON_MINE) {
            type = zaInterface.UnitType.ironminer;
            xoffset = -5;
            yoffset = -6;
        } else if (typeOfWorkplace == zaInterface.BuildingType.CHURCH) {
            type = zaInterface.UnitType.priest;
            xoffset = 3;
            yoffset = 1;
            corpseOffsetY = 17;
            corpseOffsetY_flipped = 17;
            corpseOffsetX = 12;
            corpseOffsetX_flipped = 12;
            baseSpeedOfAnimation = 7;
            speedOfAnimation = 7;
            setMoveSpeed(1.25f, true);
        } else if (typeOfWorkplace == zaInterface.BuildingType.INN) {
            type = zaInterface.UnitType.innkeeper;
            xoffset = 3;
            yoffset = -17;
        } else if (typeOfWorkplace == zaInterface.BuildingType.TAVERN) {
            type = zaInterface.UnitType.tavernkeeper;
            xoffset = 3;
            yoffset = -17;
        } else if (typeOfWorkplace == zaInterface.BuildingType.HUNTER_HUT) {
            isOneThatBringsGoodsGranary = true;
            type = zaInterface.UnitType.hunter;
            // Relative, unlike the other branches. It subtracts 8 from whatever xoffset already
            // holds.
            xoffset -= 8;
            yoffset = -6;
            frameAtWhichToShoot = 5;
            setMoveSpeed(2.5f, true);
            // Hunters are ranged units with a range of 6 and fire on frame 5. They cannot be
            // selected, and neverEverSelectable is set as well.
            isSelectable = false;
            base_range = 6;
            isRanged = true;
        }

        // Adds to the current position, so calling setWorkplace twice shifts the unit twice.
        x += xoffset;
        y += yoffset;
        currentFrame = 0;
        animationTickerTemp = 0;

        // Runs after type and the bitmap array are assigned above.
        loadBitmaps();

        attackSoundType = getAttackSound();
        recomputePrecomputedOffsets();

        updateOffsets();
        updateVillagerRect();
        // Done last, so the rounded superclass coordinates reflect the final offset position.
        roundPosition();

    }

    public enum unitState {
        idle, idle_mirrored, idle_away, idle_cargo, idle_cargo_mirrored, idle_secondarycargo, idle_cargo_away, idle_away_mirrored, idle_cargo_away_mirrored, idle_secondarycargo_mirrored, idle_secondarycargo_away, idle_secondarycargo_away_mirrored, idle_thirdcargo, idle_thirdcargo_mirrored, idle_thirdcargo_away, idle_thirdcargo_away_mirrored,
        walking, walking_mirrored, walking_notMirrored, walkingAway_mirrored, walkingAway_notMirrored, walking_mirrored_cargo, walking_notMirrored_cargo, walkingAway_mirrored_cargo, walkingAway_notMirrored_cargo, walking_mirrored_secondarycargo, walking_notMirrored_secondarycargo, walkingAway_mirrored_secondarycargo, walkingAway_notMirrored_secondarycargo, walking_mirrored_thirdcargo, walking_notMirrored_thirdcargo, walkingAway_mirrored_thirdcargo, walkingAway_notMirrored_thirdcargo,
        attacking, attacking_away, attacking_mirrored, attacking_away_mirrored,
        attacking_cargo, attacking_away_cargo, attacking_mirrored_cargo, attacking_away_mirrored_cargo,
        attacking_alternate, attacking_alternate_away, attacking_alternate_mirrored, attacking_alternate_away_mirrored,
        waking, waking_away, waking_mirrored, waking_away_mirrored, sleeping,
        dead, dying, dying_away, dying_mirrored, dying_away_mirrored,
        inBoat, attack, attack_alternate
    }

}
