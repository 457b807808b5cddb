package com.brinovik.brinovik;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.SparseIntArray;

import com.brinovik.brinovik.GameTypes.BuildingType;
import com.brinovik.brinovik.GameTypes.Direction;

import java.util.ArrayList;

/**
 * A placeable map object: walls, gates, towers, trees, farms, traps and similar. The constructor
 * derives nearly all per-type behaviour from BuildingType, so one instance covers every kind.
 */
public class Building extends GameObject implements Renderable {
	/**
	 * Shared zero-length arrays let every building start with an empty snapshot without allocating
	 * one each. A zero-length array cannot be written into, so sharing it is harmless.
	 */
	private static final int[] EMPTY_BEINGS_ON_TOP_SNAPSHOT = new int[0];
	private static final int[] EMPTY_ASSOCIATED_PARTICLE_SNAPSHOT = new int[0];
	public boolean hasSomethingSpecialDrawnOnIt = false;
	public boolean hasFinalFrontPartOrSimilar = false;
	public boolean hasSeparateFinalOverlay = false;
	public final int healthBarSizeLevel = 1;
	public int baseHitPoints = 550;
	public int belongsToSiegeWave = -1;
	public int isInAttackCastleMode_target_lord_id = -1;
	public int isInAttackCastleMode_target_color = -1;
	public int siegeCampMaxTimeAlive = 50;
	public int buildingAlpha255 = 255;
	public float buildingAlphaFloat = 1f;
	public boolean isPlayersSiegeCamp = false;
	public int gateOriginalLordId = -1;
	public int gateOriginalTeamInt = -1;
	public int gateCapturedByLordId = -1;
	public int gateCapturedByTeamInt = -1;
	public int gateCapturedBySiegeWave = -1;
	public final int windyFlagMax = 6;
	private float windyFlagFrameAccumulator = 0f;
	public final int laserCurveMovementForce = 9;
	boolean lightIsOn = false;
	boolean dontDrawHealthbar = false;
	boolean lightNeedsToTurnOnSoon = false;
	boolean isCrowSpanSpot = false;
	boolean lightNeedsToTurnOffSoon = false;
	int lightNeedsToTurnOnSoonTemp = 0;
	int lightNeedsToTurnOffSoonTemp = 0;
	int lightTurnOnVisibilityTicks = 0;
	boolean igniteAble = true;
	boolean wallHasLadderOnIt_down = false;
	boolean wallHasLadderOnIt_up = false;
	boolean wallHasLadderOnIt_left = false;
	boolean wallHasLadderOnIt_right = false;
	boolean hasOwnParticles = false;
	boolean drawWallSegment_up = false;
	boolean drawWallSegment_down = false;
	boolean drawWallSegment_left = false;
	boolean drawWallSegment_right = false;
	boolean drawWallSegment_inner_up = false;
	boolean drawWallSegment_gate_inner_offsetToDown_down = false;
	boolean drawWallSegment_inner_offsetToUp_up = false;
	boolean drawWallSegment_inner_offsetToRightGateFlippedSide_up = false;
	boolean drawWallSegment_inner_offsetToLeftGateFlipped_down = false;
	boolean drawWallSegment_inner_down = false;
	boolean drawWallSegment_inner_offsetToDown_down = false;
	boolean drawWallSegment_inner_left = false;
	boolean drawWallSegment_inner_offsetToLeft_left = false;
	boolean drawWallSegment_inner_right = false;
	boolean drawWallSegment_gate_inner_OffsetToLeft_right = false;
	boolean drawWallSegment_gateFlippedVeryLeft = false;
	boolean drawWallSegment_gateVeryRight = false;
	boolean drawWallSegment_inner_offsetRight_right = false;
	boolean drawWallSegment_horizontal_left = false;
	boolean drawWallSegment_horizontal_right = false;
	boolean drawGateRootWallSegment_inner_left = false;
	boolean drawGateRootWallSegment_inner_up = false;
	boolean drawGateRootWallSegment_inner_down = false;
	boolean drawGateRootWallSegment_inner_right = false;
	boolean drawWatchtowerDoorPartDown = false;
	boolean drawWatchtowerDoorPartRight = false;
	private boolean hasWallSegments = false;
	int cachedBeforeMainWallSegmentMask = 0;
	int cachedAfterMainWallSegmentMask = 0;
	int cachedWallLadderMask = 0;
	boolean hasWatchtowerDoorPart = false;
	boolean cachedWallLogDropperBeforeMain = false;
	boolean cachedWallLogDropperAfterMain = false;
	boolean needsToBeHighlighted = false;
	public boolean startWizardCastleShootASAP = false;
	public boolean isValidCatapultTarget = true;
	public boolean wizardTowerNeedsToCharge = false;
	public int wizardCastleShootChargeTick = 0;
	public boolean wizardCastleProjectileReleasedThisCharge = false;
	public boolean isSpiketrap = false;
	public boolean isCampfire = false;
	public boolean isSmallFireparticleSource = false;
	public boolean hasGreenLight = false;
	public boolean wallIsTorched = false;
	public boolean beingShouldEasilyWalkOntoThisBuilding = false;
	public boolean dontDraw = false;
	public boolean gateCenterIsBroken = false;
	public boolean drawOnMaptile = false;
	public boolean thisWallHasLogdropper = false;
	public boolean thisWallsLogDropperGetsDrawnFirst = false;
	public int buildingIntOfThisLogdropper = -1;
	public boolean isStandartWoodenWall = false;
	public boolean isStoneWallOrTowerOrStair = false;
	public boolean isStandartStoneWall = false;
	public boolean canBeTransveredEasilyLikeWoodenTower = false;
	public boolean isCastle = false;
	public boolean isWoodencastle = false;
	public boolean isWooden_small_castle = false;
	public boolean castleDoorIsOpen = false;
	public boolean placementSmokeExists = false;
	public boolean isSiegeCampBuiltByEnemy = false;
	public boolean deletionWasByPlayer = false;
	public boolean usesProceduralWindSway = false;
	private float proceduralWindPhaseRad = 0f;
	private float proceduralWindSecondaryPhaseRad = 0f;
	/**
	 * Must match proceduralWindMainOmegaRad set in the constructor, which is 2π × 0.46 ≈ 2.89.
	 * Changing this field alone does not retune the omegas already derived from it.
	 */
	private float proceduralWindHz = 0.46f;
	public int iOfSmoke = -1;

	public Building(MapTile[] mapTiles, FastRand fastRand, boolean forReal,
			int i, BuildingType type, int pos_, Bitmap bmp, int x_, int y_, int z_, boolean isWalkable, boolean isTower, boolean needsWorker,
			float  lightlevel_, boolean isWall, boolean costMoreToTravelOver, boolean bush, boolean canBeErased, int bTemp, int flammable,
			int rowLength, int[][] RANGE_TABLES) {
		super(-1, -1);
		// 2.8902655 rad is 2π × 0.46, the angular speed of proceduralWindHz. Gust, secondary and
		// ripple are fixed multiples of it: about 1.07, 6.19 and 6.79 rad.
		proceduralWindMainOmegaRad = 2.8902655f;
		proceduralWindGustOmegaRad = proceduralWindMainOmegaRad * 0.37f;
		proceduralWindSecondaryOmegaRad = proceduralWindMainOmegaRad * 2.14f;
		proceduralWindRippleOmegaRad = proceduralWindMainOmegaRad * 2.35f;
		proceduralWindWorldPhaseBaseRad = 0f;
		proceduralWindLeanMaxDeg = 2.2f;
		proceduralWindSwingMaxDeg = 3.1f;
		proceduralWindSecondaryDeg = 0.45f;
		proceduralWindFlexWidthFrac = 0.046f;
		proceduralWindRippleWidthFrac = 0.018f;
		proceduralWindLagRad = 1.05f;
		proceduralWindRotationScale = 1.04f;
		proceduralWindDisplacementScale = 1.1f;
		proceduralWindBaseLockHeight01 = 0.06f;
		proceduralWindBaseLockHeightClamped01 = 0.06f;
		proceduralWindConservativeMaxRotationDegScale = 0f;
		proceduralWindConservativeMaxOffsetWidthFracScale = 0f;
		proceduralWindCrownBoost = 1.0f;
		// These render and offset scales all start at zero, so those sway components add nothing
		// until something raises them.
		proceduralWindLeanRenderScale = 0f;
		proceduralWindSwingRenderScale = 0f;
		proceduralWindSecondaryRenderScale = 0f;
		proceduralWindSweepRenderScale = 0f;
		proceduralWindDriftOffsetScale = 0f;
		proceduralWindBendOffsetScale = 0f;
		proceduralWindSweepOffsetScale = 0f;
		proceduralWindRippleOffsetScale = 0f;
		proceduralWindBroadTravelPhaseOffsetRad = 0f;
		proceduralWindLagPhaseScaleRad = 0f;
		proceduralWindTravelLagExtraRad = 0f;
		proceduralWindMaxRenderRotationDeg = 4.25f;
		hopFarmState = "empty";
		direction = Direction.Right;
		// MIN_VALUE here, and in the cache keys and bit fields below, is a value no real frame or
		// sample produces. The first comparison against a real key therefore always misses and
		// forces a fresh computation.
		stateResolvedDrawBitmapAmountOfFrames = Integer.MIN_VALUE;
		stateResolvedDrawBitmapCurrentFrame = Integer.MIN_VALUE;
		stateResolvedDrawBitmapAnimatedSplitFrame = Integer.MIN_VALUE;
		renderResolvedDrawBitmapFrame = Long.MIN_VALUE;
		renderProceduralWindAngleSampleKey = Long.MIN_VALUE;
		renderProceduralWindOffsetsSampleKey = Long.MIN_VALUE;
		renderProceduralWindOffsetsStripCount = -1;
		renderProceduralWindSwayAngleDeg = 0f;
		renderProceduralWindHasMeaningfulOffsets = false;
		renderProceduralWindOffsetsCapacity = 0;
		renderProceduralWindStripProfileCount = -1;
		renderProceduralWindStripProfileRevision = Integer.MIN_VALUE;
		renderProceduralWindOffsetsClearedStripCount = -1;
		renderProceduralWindOffsetsClearedProfileRevision = Integer.MIN_VALUE;
		proceduralWindProfileRevision = 1;
		renderProceduralWindProfileActiveSampleCount = 0;
		renderProceduralWindStripProfileCapacity = 0;
		proceduralWindSwayAngleCacheTimeBits = Integer.MIN_VALUE;
		proceduralWindSwayAngleCacheStrengthBits = Integer.MIN_VALUE;
		proceduralWindSwayAngleCacheCoherenceBits = Integer.MIN_VALUE;
		proceduralWindSwayAngleCacheWaveBits = Integer.MIN_VALUE;
		proceduralWindSwayAngleCacheDeg = 0f;
		renderSplitLightOwnerIndex = Integer.MIN_VALUE;
		renderSplitLightTopologyVersion = Integer.MIN_VALUE;
		renderTintSourcePos = Integer.MIN_VALUE;
		drawTintHueR = 0;
		drawTintHueG = 0;
		drawTintHueB = 0;
		drawTintHuePacked = 0;
		towerIsDestroyed = false;
		wallIsBroken = false;
		wallHadLogdropperOnce = false;
		iOfCorrespondingFishingStation = -1;
		isFilledWithHops = false;
		hasLog = false;
		isTree = false;
		isValidButterflySpawnSpot = false;
		spawnsInsectsAtNight = false;
		hasResourceToWorkWith = false;
		hasWheat = false;
		ironIsMelted = false;
		hasStoneReadyToHarvest = false;
		canBeMilked = false;
		towerMustShootSoon = false;
		wizardTowerArcaneLanceCharging = false;
		wizardTowerArcaneLanceChargeTemp = 0;
		towerMustCreateManyProjectiles = false;
		mustPlayAnimation = false;
		hasMilk = false;
		hasFish = false;
		hasFlour = false;
		hasBread = false;
		hasPigReadyToHarvest = false;
		hasJustBeenFilledWithWheat = false;
		hasJustBeenFilledWithFlour = false;
		hasJustBeenFilledWithBread = false;
		farmIsReadyToBePlanted = false;
		farmIsReadyToGrow = false;
		farmIsReadyToBeHarvested = false;
		workerFreeTileIsUnreachable = false;
		iOfWorker = -1;
		fishRampPos = -1;
		buildingsLightDoorIsOpen = true;
		competesWithTowerForBeingsOnIt = false;
		isGate = false;
		isBig = false;
		isClaimed = false;
		isWaiting = false;
		gateIsOpen = false;
		openGateTemp = 0;
		openGateSpeed = -1;
		enemyLordGateCloseBlockedByUnitTemp = 0;
		isSlave_NonDraw = false;
		hasLightComingOutItsDoor = false;
		correspondingLightSource = -1;
		isCurrentlyAnimated = false;
		assignedWorker = -1;
		assignedWorkerRandomID = -1;
		lightOffsetX = 0;
		lightOffsetY = 0;
		projectileWaitTemp = 0;
		animationTemp = 0;
		hasTargetVillager = false;
		bitmapNeedsToBeResetToIdle = false;
		animationIsPaused = true;
		drawWithReducedOppacity = false;
		targetVillagerX = -1;
		targetVillagerY = -1;
		targetVillagerI = -1;
		targetVillagerID = -1;
		doesBeingNeedToBeDrawnOnTopOfThisBuilding = false;
		hasSortedBuildingAuxDraws = false;
		hasSortedBuildingPostMainAuxDraws = false;
		hasSortedBuildingWorkerMarker = false;
		hasWorkerWarningMarker = false;
		hasSortedBuildingAttachedLightSource = false;
		hasSortedBuildingHighlight = false;
		mayNeedSortedBuildingTransform = false;
		hasSortedBuildingRenderFeatures = false;
		drawsTowerFrontPartCached = false;
		drawsWoodenSmallCastleFrontPartCached = false;
		sortedBuildingRenderFlags = 0;
		sortedBuildingActiveTickRenderFlags = 0;
		sortedBuildingFrameConditionalFlags = 0;
		glRenderFastPathKind = 0;
		staticRenderBitmapCacheReady = false;
		missingRuntimeVisualLogged = false;
		// Points at the shared empty constants instead of null, so readers can iterate without a
		// null check.
		beingsToBeDrawnOnTopSnapshot = EMPTY_BEINGS_ON_TOP_SNAPSHOT;
		associatedParticleIdsSnapshot = EMPTY_ASSOCIATED_PARTICLE_SNAPSHOT;
		isSlaveToSplitDrawing = false;
		isSlaveToSplitDrawing_OF_3_WIDE_BOI = false;
		isArmory_forSortlower = false;
		isArmoryLightSource = false;
		isTowerThatShoots = false;
		alwaysDrawHitpoints = false;
		healthbar_heightAboveBeingsHead = -60;
		isHostileBuilding = false;
		wasExtinguishedRecently_temp = 0;
		// value between 0 and 1.0f .. so 1.0f is full bright!
		wallTorchBrightnessLevel = 0.5f;
		rain_randpos_x = 0;
		customRainLeftStartPos = 1;
		customRainOffsetX = 0;
		customRainOffsetY = 0;
		bigBuildingOffsetWas_X = 0;
		bigBuildingOffsetWas_Y = 0;
		lastUpdatedTimeOfDay = -1;
		hasReducedCRowSpanChance = false;
		hasSplitBitmaps = false;
		lastCalledBitmapForSplitBuildings = -1;
		isSplitAnimated = false;
		animatedSplitBitmapTemp = 0;
		animatedSplitBitmapFrame = 0;
		manuallyAdjustWhichBitmapToGetFrom_BigBuildingBitmaps_animated = false;
		sortABitLower = false;
		sortMediumLower = false;
		sortAtinyBitLower = false;
		sort_lower_woodencastle = false;
		sortAtinyBitLower_nano = false;
		sortAtinyBitLower_evenMoreLowerSlightly = false;
		buildingIsOnCliff_sortBitLower = false;
		sortAtinyBitHigher = false;
		sortATeenyTinyBitHigher = false;
		sortHigher = false;
		sortALotHigher = false;
		sortALotLower = false;
		bigBuildingAnimationIsDisabled = false;
		isBarricade = false;
		spikeTrapCanSearch = true;
		spikeTrapIsDone = false;
		spikeTrapGotTriggered = false;
		timeUntilDeletion = 0;
		baseTimeUntilDeletion_lower = 20;
		baseTimeUntilDeletion_upper = 32;
		deleteNow = false;
		deletionIsBecauseWorkerDied = false;
		mustBeDeletedSoon = false;
		beingsToBeDrawnAboveThisBuildingNeedToBeSorted = false;
		isOnFire = false;
		// Default used only when flammable is outside 0..10; the switch further down overwrites it
		// for every value in that range.
		canBeIgnitedThisManyTimesUntilItGoesUpInFlames = 2;
		bladeRotationAngle = 0f;
		currentRotationSpeed = 0f;
		cannotBeReachedByWorker = false;
		gateWasOpenedThisOften = 0;
		closeDoorAgainTemp = 0;
		doorNeedsToCloseAgain = false;
		doorNeedsToCloseNOW = false;
		isInvincible = false;
		isAlive = true;
		damage_modifier_meele = 0.3f;
		damage_modifier_ranged = 1.0f;
		damage_modifier_fire = 1.0f;
		needsToDiffuse = false;
		needsToShake = false;
		remainingShakes = 0;
		shakeSpeed = 2;
		doneShakes = 0;
		currentShakeAngle = 0f;
		currentShakeAbsAngle = 0f;
		// Decaying shake amplitudes, 14 steps from 1.2 down to 0.01, so a shake dies out rather
		// than stopping abruptly.
		shakeArray = new float[] { 1.2f, 1.06f, .94f, .80f, .60f, .40f, .3f, .15f, .1f, .05f, .03f, .02f, .01f, .01f };
		isBigButDoesntHaveTileToLeft = false;
		isWheatfarm = false;
		isCliffRock = false;
		isFishingStation = false;
		isPressed = false;
		isStair = false;
		drawOffsetY = 0;
		drawOffsetX = 0;
		drawOffsetX_base = 0;
		drawOffsetY_base = 0;
		figuredOutYSortOffset = -1;
		figuredOutYSortOffset_withYIncluded = -1;
		captureTextOffsetY = 0;
		healthbarOffset_x = 0;
		healthbarOffset_y = 0;
		cachedSafeAnimationAmountOfFrames = Integer.MIN_VALUE;
		handleLikeAnimated = false;
		animationSpeed = 3;
		spinningRedCircleSpeed = 1;
		spinningRedCircleTemp = 0;
		spinningRedCircleTemp2 = 0;
		normalAnimationMode = true;
		dontDoRainImpacts = false;
		logTrapIsFull = true;
		dropsThisManyLogs = 3;
		logTrapRefill_temp = 0;
		logdropper_buildingSpecificoffset_x = 0;
		logdropper_buildingSpecificoffset_y = 0;
		cachedLogDropperDrawOffsetX = 0;
		cachedLogDropperDrawOffsetY = 0;
		needsToShootLaserTemp = 0;
		needsToShootLaser = false;
		windyFlagOffsetX = 0;
		windyFlagOffsetY = 0;
		// Marker for "no worker tile". It stays this value unless forReal is false and
		// getFreeTileDirection returns one of the known strings.
		posOfFreeTile = -123456789;
		countDownToIdleIsDone = false;
		needsToSpawnFall = false;
		needsToSpawnFall_steps_total = 38;
		needsToSpawnFall_steps_temp = 0;
		cachedSpawnFallOffset = 0;
		needsToStartFalling_Soon = false;
		needsToStartFalling_Soon_TICKS_REMAINING = 0;
		justFinishedSpawnFall = false;
		hasFullyLanded = true;
		spinningRedCircleOffset_Y = 0;
		spinningRedCircleOffset_X = 0;
		finishedDiffuse = false;
		initializedDiffuseIsDone = false;
		diffuseIsSoFarThatNoMoreParticlesShouldSpawn = false;
		diffuseTemp = 0;
		diffuseSpeed = 2;
		lastDiffuseAmount = 1;
		cachedWidth = -1;
		cachedHeight = -1;
		cachedTarget = null;
		minStartOffset = 0;
		maxStartOffset = 0;
		needsToDieSoon = false;
		captureSpeed = 5;
		captureMax = 1000;
		// Must follow captureMax. The capture counter starts full at 1000.
		captureTemp = captureMax;
		readyForCaptureNow = false;
		wasCaptured_SoHasOtherColor = false;
		ladderTemp = 0;
		ladderMaxTime = 200;
		allLaddersNeedToBeRemoved = false;
		wasExtinguishedRecently = false;
		butterfly_spawnpos_y = 30;
		butterfly_spawnpos_x = 25;
		siegeCampSpawnTemp = 0;
		this.fastRand = fastRand;
		placeInArray = i;
		this.r = rowLength;
		this.type = type;
		// First pass of per-type offsets. Several later steps adjust
		// healthbar_heightAboveBeingsHead again, some additively and some by plain assignment. The
		// final value therefore depends on the order of all these switches.
		switch (this.type) {
			case HOUSE_IRON_FORGE:
				lightOffsetY = -90;
				hasSomethingSpecialDrawnOnIt = true;
				particlePositions = new SparseIntArray(200);
				associatedParticles = new ArrayList<>(200);
				hasOwnParticles = true;
				break;
			case GATE:
			case GATE_FLIPPED:
			case WOODEN_GATE_VERTICAL:
				spinningRedCircleOffset_Y = -50;
				break;
			case ARROW_LAUNCHER_TOWER:
			case BOMB_TOWER:
				hasFinalFrontPartOrSimilar = true;
				hashightowerWallsegments = true;
				spinningRedCircleOffset_Y = -50;
				break;
			case WOODEN_TOWER:
			case WIZARD_CASTLE:
			case WIZARD_TOWER_BASE:
			case WIZARD_TOWER_LASER:
				// Additive on the -60 default, giving -35 before any later adjustment.
				healthbar_heightAboveBeingsHead += 25;
				spinningRedCircleOffset_Y = -80;
				break;
			case WOODEN_SMALL_CASTLE:
				healthbar_heightAboveBeingsHead -= 55;
				spinningRedCircleOffset_Y = -80;
				break;
			case WOODEN_CASTLE:
				healthbar_heightAboveBeingsHead -= 50;
				spinningRedCircleOffset_Y = 100;
				break;
			case LAMP_POST:
				spinningRedCircleOffset_Y = 105;
				break;
			case WHEAT_FARM:
				spinningRedCircleOffset_Y = 40;
				break;
			case WINDMILL:
				spinningRedCircleOffset_Y = 76;
				spinningRedCircleOffset_X = -32;
				break;
			case FISHING_STATION:
				spinningRedCircleOffset_Y = 50;
				spinningRedCircleOffset_X = 0;
				break;
			case BRIDGE:
				spinningRedCircleOffset_Y = 30;
				break;
			case BRIDGE_DESTROYED:
				spinningRedCircleOffset_Y = 50;
				spinningRedCircleOffset_X = -50;
				break;
			case GRAPE_CHURN:
				spinningRedCircleOffset_Y = 58;
				break;
			case TAR_PIT:
				spinningRedCircleOffset_Y = 32;
				break;
			case LARGE_STONE_SNOWY_BASE:
				spinningRedCircleOffset_Y = 25;
				break;
			case LARGE_STONE_SNOWY_SEMIBROKEN:
				spinningRedCircleOffset_Y = 25;
				break;
			case LARGE_STONE_SNOWY_BROKEN:
				spinningRedCircleOffset_Y = 25;
				break;
			case LARGE_STONE_SNOWY_BROKEN_DESTROYED:
				spinningRedCircleOffset_Y = 25;
				break;
			case BARRICADES_HORIZONTAL_SNOWY:
				spinningRedCircleOffset_Y = 28;
				break;
			case DESERT_PYRAMID_LEVEL3:
				spinningRedCircleOffset_Y = 50;
				break;
			case DESERT_PYRAMID_LEVEL2:
				spinningRedCircleOffset_X = 10;
				spinningRedCircleOffset_Y = 60;
				break;
			case DESERT_PYRAMID_LEVEL1:
				spinningRedCircleOffset_Y = 50;
				spinningRedCircleOffset_X = -14;
				break;
			case DESERT_PALACE_PART3:
				spinningRedCircleOffset_Y = 110;
				spinningRedCircleOffset_X = 10;
				break;
			case DESERT_KING_CASTLE_GATE:
				spinningRedCircleOffset_X = -44;
				spinningRedCircleOffset_Y = 40;
				break;
			case HOUSE_BURNED_DOWN_BOTTOMPART:
				spinningRedCircleOffset_X = -44;
				spinningRedCircleOffset_Y = 40;
				break;
			case CASTLE_BIG:
				healthbar_heightAboveBeingsHead += 5;
				break;
			case GUILLOTINE:
			case STREET_GALLOWS:
			case STUMP_WITH_AXE:
				isTortureDevice = true;
				healthbar_heightAboveBeingsHead += 15;
				break;
			case BARRICADES_HORIZONTAL_DESERT:
				spinningRedCircleOffset_Y = 35;
				healthbar_heightAboveBeingsHead -= 10;
				break;
			case STAIRS_UP:
			case STAIRS_DOWN:
				// Absolute value; the isStair step further down still subtracts 15, ending at -59
				// for STAIRS_UP and STAIRS_DOWN.
				healthbar_heightAboveBeingsHead = -44;
				break;
			case STAIRS_LEFT:
				// Ends at -15 after the isStair step subtracts 15.
				healthbar_heightAboveBeingsHead = 0;
				break;
			case BIG_PINETREE_GRAPHIC:
				healthbar_heightAboveBeingsHead = -20;
				spinningRedCircleOffset_Y = 20;
				break;
			case BIG_APPLE_TREE_GRAPHIC:
				spinningRedCircleOffset_Y = 12;
				break;
			default:
			// dont do anything here
		}
		hasWorker = false;
		buildingBitmap = bmp;
		pos = pos_;
		x = x_;
		y = y_;
		z = z_;
		walkable = isWalkable;
		this.isTower = isTower;
		// Towers are treated as animated by default. The windmill branch below sets this
		// independently of isTower.
		handleLikeAnimated = isTower;
		this.needsWorker = needsWorker;
		// Clamps to 0..1, so 1.4 becomes 1 and -0.2 becomes 0. A NaN passes through unchanged,
		// because Math.min and Math.max return NaN for it.
		lightLevel = Math.max(0, Math.min(1, lightlevel_));
		this.isWall = isWall;
		hasIncreasedCostToTravelOver = costMoreToTravelOver;
		this.canBeIgnoredBecauseBushOrSimilar = bush;
		canBeDeletedByPlayer = canBeErased;
		buildingTemp = bTemp;
		drawsUnderwaterCliffRock = BitmapRenderer.drawsUnderwaterCliffRock(bTemp, type);
		flammability = flammable;
		switch (this.type) {
		// Small tree clusters and stumps are excluded from catapult targeting.
		case OAK_TREES_SMALL_SE, OAK_TREES_SMALL_NE, OAK_TREES_SMALL_NW, OAK_TREES_SMALL_SW:
		case FIR_TREES_SMALL_SE, FIR_TREES_SMALL_NE, FIR_TREES_SMALL_NW, FIR_TREES_SMALL_SW, STUMP:
		case PINE_TREES_SMALL_SE, PINE_TREES_SMALL_NE, PINE_TREES_SMALL_NW, PINE_TREES_SMALL_SW:
			isValidCatapultTarget = false;
			break;
		default:
		//ignore rest
		}

		switch (this.type) {
			case FIR_TREES:
			case OAK_TREE:
			case PINE_TREE:
			case FIR_TREE_BIG:
			case FIR_TREE_SMALL:
			case PINE_TREE_SMALL: {
				// make a random hue so no tree looks like the other
				int r = fastRand.nextIntInRange(0, 57);
				int g = fastRand.nextIntInRange(0, 35);
				int b = fastRand.nextIntInRange(0, 67);
				if (this.type == BuildingType.OAK_TREE) {
					// Oak tints are scaled to 60%, truncated toward zero: 57 becomes 34, 35
					// becomes 21.
					r = (int) (((float) r) * (0.6f));
					g = (int) (((float) g) * (0.6f));
					b = (int) (((float) b) * (0.6f));
				}
				setCustomHUE(r, g, b);
				isTree = true;
				dontDrawHealthbar = true;
				animationSpeed = 4;
				isValidCatapultTarget = false;
				remainingTrees = 1;
				// A FIR_TREES tile counts as four trees; every other type in this case counts as
				// one.
				if (this.type == BuildingType.FIR_TREES) {
					remainingTrees = 4;
				} else if (this.type == BuildingType.OAK_TREE) {
					isPollenSource = true;
				}
				initProceduralWind();
			}
				break;
			case FIR_TREES_SNOWY_0:
			case FIR_TREES_SNOWY_1:
			case FIR_TREES_SNOWY_2:
				isTree = true;
				dontDrawHealthbar = true;
				animationSpeed = 4;
				isValidCatapultTarget = false;
				remainingTrees = 4;
				initProceduralWind();
				break;
			case PINE_TREE_DEAD:
			case PINE_TREE_DEAD_BIG:
			case PINE_TREE_DEAD_SMALL:
			case OAK_TREE_DEAD:
				initProceduralWind();
				break;
			default:
				// Only the first matching branch of this else-if chain applies to a type.
				if (isWindSwayedPlant(this.type) || isWindSwayedDecoration(this.type)) {
					isValidCatapultTarget = false;
					initProceduralWind();
				} else if (this.type == BuildingType.WHEATGRASS9 || this.type == BuildingType.LOG_BIG) {
					isValidCatapultTarget = false;
				} else if (this.type == BuildingType.STAIRS_DOWN || this.type == BuildingType.STAIRS_LEFT
						|| this.type == BuildingType.STAIRS_RIGHT || this.type == BuildingType.STAIRS_UP
						|| this.type == BuildingType.STAIRS) {
					isStair = true;
					// Stairs are forced to be walls, which sends them through the isWall block
					// below.
					this.isWall = true;
				} else if (this.type == BuildingType.GATE || this.type == BuildingType.GATE_FLIPPED
						|| BuildingCategories.isGateType(this.type)) {
					isGate = true;
					animationSpeed = 2;
					if (this.type == BuildingType.WOODEN_GATE || this.type == BuildingType.WOODEN_GATE_FLIPPED
							|| this.type == BuildingType.WOODEN_GATE_VERTICAL) {
						sortATeenyTinyBitHigher = true;
					}
				} else if (BuildingCategories.isDefenseTowerType(this.type)) {
					healthbar_heightAboveBeingsHead -= 22;
					// Table 7 is the fallback range for all defense towers. The type checks after
					// it may replace it, and the last call wins, so BOMB_TOWER ends on table 5.
					setRangeOfTowerBuildingSpecific(RANGE_TABLES[7]);
					if (this.type == BuildingType.ARROW_LAUNCHER_TOWER) {
						setRangeOfTowerBuildingSpecific(RANGE_TABLES[7]);
					} else if (this.type == BuildingType.BOMB_TOWER) {
						setRangeOfTowerBuildingSpecific(RANGE_TABLES[5]);
					} else if (this.type == BuildingType.WIZARD_TOWER_BASE) {
						setRangeOfTowerBuildingSpecific(RANGE_TABLES[7]);
					}
					this.isWall = true;
				} else if (this.type == BuildingType.WOODEN_TOWER) {
					this.isWall = true;
					hasFinalFrontPartOrSimilar = true;
					canBeTransveredEasilyLikeWoodenTower = true;
				}
		}

		// Relies on isWall being final by now, including the stairs, defense towers and
		// WOODEN_TOWER promoted above.
		if (this.isWall) {
			arrayOfBeingsThatNeedToBeDrawnOnTop = new ArrayList<>();
			// Gates and WOODEN_TOWER never count as standard wooden walls, even when they are
			// wooden wall types.
			if (BuildingCategories.isWoodenWallType(this.type) && !isGate && this.type != BuildingType.WOODEN_TOWER) {
				isStandartWoodenWall = true;
			}
			// The isTower here is still the constructor argument; the stair reset to false happens
			// further down.
			if (BuildingCategories.isStoneWallType(this.type) && !isStandartWoodenWall && !isStair && !isTower) {
				if (this.type != BuildingType.GATE && this.type != BuildingType.GATE_FLIPPED) {
					isStandartStoneWall = true;
				}
			}
			if (isStandartStoneWall || isTower || isStair) {
				isStoneWallOrTowerOrStair = true;
			}
			if (this.type == BuildingType.WALL08) {
				logdropper_buildingSpecificoffset_y = -4;
			} else if (this.type == BuildingType.WALL09) {
				logdropper_buildingSpecificoffset_y = 4;
			} else if (this.type == BuildingType.WALL_STONE_VERTICAL_DOWN) {
				logdropper_buildingSpecificoffset_y = +22;
			} else if (this.type == BuildingType.WALL_STONE_VERTICAL_UP) {
				logdropper_buildingSpecificoffset_y = 0;
				logdropper_buildingSpecificoffset_x = -16;
			} else if (this.type == BuildingType.WALL_STONE_DIAGONAL_UP) {
				logdropper_buildingSpecificoffset_y = 0;
				logdropper_buildingSpecificoffset_x = +15;
			}
		}

		if (this.type == BuildingType.WHEAT_FARM) {
			isWheatfarm = true;
		} else if (this.type == BuildingType.CASTLE || this.type == BuildingType.WOODEN_CASTLE
				|| this.type == BuildingType.WOODEN_SMALL_CASTLE) {
			isCastle = true;
			hasFinalFrontPartOrSimilar = true;
			if (this.type == BuildingType.WOODEN_CASTLE) {
				isWoodencastle = true;
			}
			if (this.type == BuildingType.WOODEN_SMALL_CASTLE) {
				isWooden_small_castle = true;
				beingShouldEasilyWalkOntoThisBuilding = true;
				competesWithTowerForBeingsOnIt = true;
			}
		} else if (this.type == BuildingType.WINDMILL) {
			spinningRedCircleOffset_Y -= 20;
			hasFinalFrontPartOrSimilar = true;
			handleLikeAnimated = true;
			bladeMatrix = new Matrix();
		} else if (this.type == BuildingType.FISHING_STATION || this.type == BuildingType.fishrampleft
				|| this.type == BuildingType.fishrampright || this.type == BuildingType.fishrampup
				|| this.type == BuildingType.fishrampdown) {
			isFishingStation = true;
		} else
			switch (this.type) {
			case CLIFF_ROCK_LEFT, CLIFF_ROCK_RIGHT, CLIFF_ROCK_UP, CLIFF_ROCK_UP2, CLIFF_ROCK_DOWN, CLIFF_ROCK_LEFT_DOWN,
					CLIFF_ROCK_RIGHT_UP, CLIFF_ROCK_DOWN_RIGHT, CLIFF_ROCK_SINGLE_BIG, CLIFF_ROCK_SINGLE_SMALL1,
					CLIFF_ROCK_SINGLE_SMALL2, CLIFF_ROCK_SINGLE_SMALL3, CLIFF_ROCK_SINGLE_SMALL4:
				isCliffRock = true;
				break;
			default:
				//nothing
			}
		// Anything placed above height zero, other than a cliff rock, sorts slightly lower.
		if (z_ != 0 && !isCliffRock) {
			buildingIsOnCliff_sortBitLower = true;
		}
		if (this.type == BuildingType.SPIKE_TRAP) {
			isSpiketrap = true;
			spikeBeings = new ArrayList<>();
			spikeBeingIDs = new ArrayList<>();
			beingShouldEasilyWalkOntoThisBuilding = true;
			drawWithReducedOppacity = true;
			drawOnMaptile = true;
			dontDraw = true;
		} else if (this.type == BuildingType.BARRICADES || this.type == BuildingType.BARRICADES_FLIPPED
				|| this.type == BuildingType.BARRICADES_CENTER) {
			isBarricade = true;
		} else if (this.type == BuildingType.CAMPFIRE) {
			isCampfire = true;
			isInvincible = true;
			// Campfires get at least 0.8 light, so 0.3 becomes 0.8 and 0.9 stays 0.9.
			lightLevel = Math.max(lightLevel, 0.8f);
		} else if (this.type == BuildingType.FLAMINGPILLAR) {
			isSmallFireparticleSource = true;
		} else if (this.type == BuildingType.FLAMINGPILLAR_GREEN) {
			hasGreenLight = true;
			isSmallFireparticleSource = true;
		} else if (this.type == BuildingType.LOG_BIG || this.type == BuildingType.LAMP_POST) {
			if (this.type == BuildingType.LAMP_POST) {
				spawnsInsectsAtNight = true;
			}
			isValidButterflySpawnSpot = true;
		} else if (this.type == BuildingType.WIZARD_CASTLE) {
			isWizardCastle = true;
			// Requires RANGE_TABLES to have at least 14 entries whenever a WIZARD_CASTLE is built.
			setRangeOfTowerBuildingSpecific(RANGE_TABLES[13]);
		} else if (this.type == BuildingType.CASTLE || this.type == BuildingType.WOODEN_CASTLE
				|| this.type == BuildingType.WOODEN_SMALL_CASTLE || this.type == BuildingType.CLIFF_ROCK_UP
				|| this.type == BuildingType.CLIFF_ROCK_UP2 || this.type == BuildingType.CLIFF_ROCK_LEFT
				|| this.type == BuildingType.CLIFF_ROCK_RIGHT_UP || this.type == BuildingType.CLIFF_ROCK_LEFT_DOWN
				|| this.type == BuildingType.CLIFF_ROCK_RIGHT || this.type == BuildingType.CLIFF_ROCK_DOWN
				|| this.type == BuildingType.CLIFF_ROCK_DOWN_RIGHT || this.type == BuildingType.CLIFF_ROCK_SINGLE_BIG
				|| this.type == BuildingType.CLIFF_ROCK_SINGLE_SMALL1 || this.type == BuildingType.CLIFF_ROCK_SINGLE_SMALL2
				|| this.type == BuildingType.CLIFF_ROCK_SINGLE_SMALL3 || this.type == BuildingType.CLIFF_ROCK_SINGLE_SMALL4
				|| this.type == BuildingType.STORAGE || this.type == BuildingType.BRIDGE
				|| this.type == BuildingType.BRIDGE_DESTROYED || bush) {
			isValidCatapultTarget = false;
			switch (this.type) {
				// The listed types stay destructible. Every other type in this branch, including
				// any bush type missing from the list, becomes invincible.
				case LANDMINE, SPIKE_TRAP, BUSH0, BUSH1, BUSH2, BUSH3, BUSH4, BUSH5, BUSHDEAD, FIR_TREE_BIG,
						FIR_TREE_SMALL, WHEATGRASS0, WHEATGRASS1, WHEATGRASS2, WHEATGRASS3, WHEATGRASS4, WHEATGRASS5,
						WHEATGRASS6, WHEATGRASS7, WHEATGRASS8, WHEATGRASS9, LOG1, LOG2, LOG_BIG, PINE_TREE_SMALL,
						PINE_TREE_DEAD_SMALL, PINE_TREE_DEAD:
					break;
				default:
					isInvincible = true;
			}
			if (this.type == BuildingType.BRIDGE) {
				drawOnMaptile = true;
				dontDraw = true;
			}
		}

		// Higher flammability means fewer ignitions before going up in flames. Level 0 never
		// ignites, level 10 needs only 1 or 2, and values outside 0..10 keep the default of 2.
		switch (flammable) {
			case 0:
				igniteAble = false;
				canBeIgnitedThisManyTimesUntilItGoesUpInFlames = Integer.MAX_VALUE;
				break;
			case 1:
				canBeIgnitedThisManyTimesUntilItGoesUpInFlames = fastRand.nextIntInRange(180, 190);
				break;
			case 2:
				canBeIgnitedThisManyTimesUntilItGoesUpInFlames = fastRand.nextIntInRange(140, 150);
				break;
			case 3:
				canBeIgnitedThisManyTimesUntilItGoesUpInFlames = fastRand.nextIntInRange(120, 130);
				break;
			case 4:
				canBeIgnitedThisManyTimesUntilItGoesUpInFlames = fastRand.nextIntInRange(100, 110);
				break;
			case 5:
				canBeIgnitedThisManyTimesUntilItGoesUpInFlames = fastRand.nextIntInRange(62, 70);
				break;
			case 6:
				canBeIgnitedThisManyTimesUntilItGoesUpInFlames = fastRand.nextIntInRange(50, 60);
				break;
			case 7:
				canBeIgnitedThisManyTimesUntilItGoesUpInFlames = fastRand.nextIntInRange(38, 45);
				break;
			case 8:
				canBeIgnitedThisManyTimesUntilItGoesUpInFlames = fastRand.nextIntInRange(10, 15);
				break;
			case 9:
				canBeIgnitedThisManyTimesUntilItGoesUpInFlames = fastRand.nextIntInRange(5, 9);
				break;
			case 10:
				canBeIgnitedThisManyTimesUntilItGoesUpInFlames = fastRand.nextIntInRange(1, 2);
				break;
			default:
			}
		if (this.type == BuildingType.BIG_BUILDING_DRAW_SLAVE) {
			// The product is converted back to the field's type, so 140 becomes 182.
			canBeIgnitedThisManyTimesUntilItGoesUpInFlames *= 1.3;
		} else if (this.type == BuildingType.TAR_PIT) {
			isValidCatapultTarget = false;
			canBeIgnitedThisManyTimesUntilItGoesUpInFlames = 4;
			drawOnMaptile = true;
			dontDraw = true;
		} else if (this.type == BuildingType.SPIKE_TRAP || !bush) {
			if (isStair) {
				// Clearing isTower here also keeps stairs out of the catapult marking and the
				// shooting-tower check below.
				this.isTower = false;
			} else if (isTower) {
				healthbar_heightAboveBeingsHead -= 20;
			}
		} else {
			isValidCatapultTarget = false;
		}
		// Records the spawn position before anything can move the building.
		creationX = x;
		creationY = y;
		// Types listed before the first break attract both attacking units and catapults. The
		// second group attracts only catapults.
		switch (this.type) {
			case WOODEN_CASTLE, LAMP_POST, WHEAT_FARM, WINDMILL, FISHING_STATION, BRIDGE, BRIDGE_DESTROYED,
					GRAPE_CHURN, TAR_PIT, LARGE_STONE_SNOWY_BASE, LARGE_STONE_SNOWY_SEMIBROKEN,
					LARGE_STONE_SNOWY_BROKEN, LARGE_STONE_SNOWY_BROKEN_DESTROYED, BARRICADES_HORIZONTAL_SNOWY,
					DESERT_PYRAMID_LEVEL3, DESERT_PYRAMID_LEVEL2, DESERT_PYRAMID_LEVEL1, DESERT_PALACE_PART3,
					DESERT_KING_CASTLE_GATE, HOUSE_BURNED_DOWN_BOTTOMPART:
			case GUILLOTINE, BARRICADES_HORIZONTAL_DESERT, BIG_PINETREE_GRAPHIC, BIG_APPLE_TREE_GRAPHIC:
			case WALL_STONE_DIAGONAL_RIGHT, WALL_STONE_DIAGONAL_DOWN, DESERT_PALM_FIRST_ONLY, SIEGE_CAMP_COOKING_FIRE,
					WOODENWALL, WOODENWALL_VERTICAL, ELITE_GATE, ELITE_GATE_FLIPPED, WOODEN_BRIDGE_HORIZONTAL,
					ELITE_TOWER_A:
				attackingUnitWouldLoveToDestroyThisBuilding = true;
				attackingCatapultWouldLoveToDestroyThisBuilding_catapult = true;
				break;
			case HOUSE_IRON_FORGE:
			case ARROW_LAUNCHER_TOWER, BOMB_TOWER, WOODEN_TOWER, WIZARD_CASTLE, WIZARD_TOWER_BASE, WIZARD_TOWER_LASER,
					WOODEN_SMALL_CASTLE:
			case WIZARD_TOWER_MAGIC_FINAL_FRONTPART, WOODEN_BANNER6, WOODEN_BANNER5,
					DESERT_PALM_FIRST_ONLY_WITHOUT_LEAVES, ARROW_LAUNCHER_TOWER_FINAL_FRONTPART,
					BOMB_TOWER_FINAL_FRONTPART, WOODEN_TOWER_FINAL_FRONTPART, BIG_BUILDING_DRAW_SLAVE:
				attackingCatapultWouldLoveToDestroyThisBuilding_catapult = true;
				break;
			default:
			//ignore rest
			}
		// When forReal is false, wooden walls also attract units, and towers and stone walls
		// attract catapults, in addition to the lists above.
		if (!forReal) {
			if (isStandartWoodenWall) {
				attackingUnitWouldLoveToDestroyThisBuilding = true;
				attackingCatapultWouldLoveToDestroyThisBuilding_catapult = true;
			}
			if (isTower || BuildingCategories.isStoneWallType(this.type)) {
				attackingCatapultWouldLoveToDestroyThisBuilding_catapult = true;
			}
		}
		switch (this.type) {
			case ARROW_LAUNCHER_TOWER:
				hasFlagDrawnOnIt = true;
				windyFlagOffsetX = 38;
				windyFlagOffsetY = -23;
				break;
			case BOMB_TOWER:
				hasFlagDrawnOnIt = true;
				windyFlagOffsetX = 102;
				windyFlagOffsetY = -12;
				break;
			case WOODEN_TOWER:
				hasWatchtowerDoorPart = true;
				hasFlagDrawnOnIt = true;
				windyFlagOffsetX = 64;
				windyFlagOffsetY = -23;
				break;
			case GUILLOTINE:
				hasReducedCRowSpanChance = true;
				isCrowSpanSpot = true;
				break;
			case DESERT_PALM_FIRST_ONLY:
				hasFlagDrawnOnIt = true;
				windyFlagOffsetX = 16;
				windyFlagOffsetY = 135;
				break;
			case SIEGE_CAMP_COOKING_FIRE:
				listOfUnitsToSpawnInThisSiegeCamp = new ArrayList<>();
				hasFlagDrawnOnIt = true;
				windyFlagOffsetX = 74;
				windyFlagOffsetY = -26;
				break;
			case WIZARD_TOWER_MAGIC_FINAL_FRONTPART:
				hasFlagDrawnOnIt = true;
				windyFlagOffsetX = 132;
				windyFlagOffsetY = 4;
				break;
			case WOODEN_BANNER6:
				hasFlagDrawnOnIt = true;
				windyFlagOffsetX = 102;
				windyFlagOffsetY = -12;
				break;
			case WOODEN_BANNER5:
				hasFlagDrawnOnIt = true;
				windyFlagOffsetX = 90;
				windyFlagOffsetY = -26;
				break;
			case DESERT_PALM_FIRST_ONLY_WITHOUT_LEAVES:
				hasFlagDrawnOnIt = true;
				windyFlagOffsetX = -26;
				windyFlagOffsetY = -26;
				break;
			case OAK_TREES_SMALL_SE, OAK_TREES_SMALL_NE, OAK_TREES_SMALL_NW, OAK_TREES_SMALL_SW:
				hasReducedCRowSpanChance = true;
				isCrowSpanSpot = true;
				break;
			case WOODEN_BANNER:
				captureTextOffsetY = -55;
				hasFlagDrawnOnIt = true;
				windyFlagOffsetX = -39;
				windyFlagOffsetY = -24;
				break;
			case SIEGE_CAMP_STANDARD:
				hasFlagDrawnOnIt = true;
				windyFlagOffsetX = 74;
				windyFlagOffsetY = -27;
				break;
			case WOODEN_BANNER3:
				hasFlagDrawnOnIt = true;
				windyFlagOffsetX = 127;
				windyFlagOffsetY = 12;
				break;
			default:
			//for rest: just ignore it
			}
		if (hasFlagDrawnOnIt) {
			// A random start frame keeps flags from waving in sync. The upper bound is
			// windyFlagMax - 1, which is 5.
			windyFlagTemp = fastRand.nextIntInRange(0, windyFlagMax - 1);
		}
		// Applied after every earlier healthbar change, so it shifts whatever value the stair has
		// by then.
		if (isStair) {
			healthbar_heightAboveBeingsHead -= 15;
		}
		switch (this.type) {
			case GATE:
			case GATE_FLIPPED:
			case WOODEN_GATE_VERTICAL:
				// Plain assignment: gates end at -66 whatever was added earlier.
				healthbar_heightAboveBeingsHead = -66;
				break;
			case BRIDGE_DESTROYED:
				buildingsLightDoorIsOpen = false;
				hasLightComingOutItsDoor = true;
				break;
			case LARGE_STONE_SNOWY_SEMIBROKEN:
				sortAtinyBitLower_nano = true;
				healthbar_heightAboveBeingsHead = -35;
				break;
			case LARGE_STONE_SNOWY_BROKEN_DESTROYED:
				healthbar_heightAboveBeingsHead += 15;
				break;
			case DESERT_PYRAMID_LEVEL3:
				buildingsLightDoorIsOpen = false;
				hasLightComingOutItsDoor = true;
				break;
			case DESERT_PYRAMID_LEVEL2:
				healthbar_heightAboveBeingsHead = -80;
				break;
			case HOUSE_BURNED_DOWN_BOTTOMPART:
				hasLightComingOutItsDoor = true;
				break;
			case BARRICADES_HORIZONTAL_DESERT:
				buildingsLightDoorIsOpen = false;
				hasLightComingOutItsDoor = true;
				break;
			case ELITE_TOWER_A:
				healthbar_heightAboveBeingsHead -= 50;
				break;
			case WALL_STONE_DIAGONAL_RIGHT:
				healthbar_heightAboveBeingsHead += 9;
				hasLightComingOutItsDoor = true;
				break;
			case WALL_STONE_DIAGONAL_DOWN:
				healthbar_heightAboveBeingsHead += 8;
				hasLightComingOutItsDoor = true;
				break;
			case WOODEN_BANNER5:
			case DESERT_PALM_FIRST_ONLY_WITHOUT_LEAVES:
				healthbar_heightAboveBeingsHead -= 10;
				break;
			case WOODEN_BANNER:
				hasLightComingOutItsDoor = true;
				break;
			case SIEGE_CAMP_STANDARD:
				hasLightComingOutItsDoor = true;
				break;
			case DESERT_PALACE_PART1:
				healthbar_heightAboveBeingsHead = -20;
				break;
			case FLOUR_MILL:
				hasLightComingOutItsDoor = true;
				break;
			case WOODEN_CASTLE:
				buildingsLightDoorIsOpen = false;
				hasLightComingOutItsDoor = true;
				break;
			case LAMP_POST:
				buildingsLightDoorIsOpen = false;
				hasLightComingOutItsDoor = true;
				break;
			case WHEAT_FARM:
				buildingsLightDoorIsOpen = false;
				hasLightComingOutItsDoor = true;
				break;
			default:
				// for the rest .. do nothing!
		}
		if (isWall) {
			switch (this.type) {
				// Diagonal stone walls sort slightly lower. This check is reached only for walls.
				case WALL_STONE_DIAGONAL:
				case WALL_STONE_DIAGONAL_RIGHT:
				case WALL_STONE_DIAGONAL_DOWN:
				case WALL_STONE_DIAGONAL_UP:
				case WALL_STONE_DIAGONAL_LEFT:
					sortAtinyBitLower = true;
				break;
				default:
				// ignore the rest
			}
		}
		if (!forReal) {
			fire_resistance_at_spawn = canBeIgnitedThisManyTimesUntilItGoesUpInFlames;
			// offset from pos to the tile the worker uses, rowLength being one map row
			switch (getFreeTileDirection(this.type)) {
				case "rightupup":
					posOfFreeTile = -rowLength - rowLength + 1;
					break;
				case "up":
					posOfFreeTile = -rowLength;
					break;
				case "down":
					posOfFreeTile = rowLength;
					break;
				case "left":
					posOfFreeTile = -1;
					break;
				case "right":
					posOfFreeTile = 1;
					break;
				case "twoleftoneup":
					posOfFreeTile = -rowLength - 2;
					break;
				case "rightup":
					posOfFreeTile = -rowLength + 1;
					break;
				case "downleft":
					posOfFreeTile = rowLength - 1;
					break;
				case "leftleft":
					posOfFreeTile = -2;
					break;
				case "leftupup":
					posOfFreeTile = -rowLength - rowLength - 1;
					break;
				default:
					break;
			}
			// Sees isTower after the stair reset, so stairs never become shooting towers.
			if (isTower) {
				if (this.type == BuildingType.WIZARD_CASTLE || this.type == BuildingType.WIZARD_TOWER_BASE) {
					isTowerThatShoots = true;
				} else if (this.type == BuildingType.WIZARD_TOWER_PYROMANIAC || this.type == BuildingType.WIZARD_TOWER_LASER
						|| this.type == BuildingType.WIZARD_TOWER_PYROMANIAC || this.type == BuildingType.ARROW_LAUNCHER_TOWER
						|| this.type == BuildingType.BOMB_TOWER) {
					isTowerThatShoots = true;
				}
			}
			initTypeSpecificProperties(this.type);
		} else {
			// When forReal is true, the fire resistance snapshot is 0 rather than the rolled
			// ignition count.
			fire_resistance_at_spawn = 0;
		}
		switch (this.type) {
			case ARROW_LAUNCHER_TOWER:
				sortAtinyBitLower = true;
				break;
			case BOMB_TOWER:
			case WOODEN_BANNER6:
				sortAtinyBitLower = true;
				hasSeparateFinalOverlay = true;
				break;
			case WIZARD_TOWER_LASER:
			case GRAPE_CHURN:
			case WOODEN_BANNER:
			case SIEGE_CAMP_STANDARD:
			case WOODEN_BANNER3:
				hasSeparateFinalOverlay = true;
				break;
			default:
				// nothing for the rest
		}
		// Must follow the flag switch above, since any flagged building needs a final front part.
		if (hasFlagDrawnOnIt) {
			hasFinalFrontPartOrSimilar = true;
		}
		// These run last so they work from the finished per-type flags and offsets. Any sort or
		// draw flag set earlier in the constructor is already in place when they run.
		updateSortOffset(mapTiles);
		updateSortedRenderFlags();
		refreshSortedBuildingState();
	}
}
