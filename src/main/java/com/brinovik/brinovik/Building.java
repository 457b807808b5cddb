/*
 * Models one placed map object: the constructor turns a BuildingType and its arguments into
 * per-type settings for sorting, health bars, fire, damage, catapult targeting, worker tiles and
 * wind sway. Static helpers map types to sprite offsets, lifetimes and direction codes, and hold
 * the wind state that every building shares; updateProceduralWindCoefficients must fill that state
 * before updateProceduralWind yields any sway. getRenderBitmap resolves the drawn bitmap once per
 * frame number, and updateSortedRenderFlags and updateWallSegmentMasks rebuild the bit masks that
 * decide the fast render path. Beings on top and attached particles sit in locked lists that are
 * republished as volatile int snapshots.
 */
package com.brinovik.brinovik;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;
import android.util.LruCache;
import android.util.SparseIntArray;

import curves.Band;
import easing.Interpolator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * A placeable map object: walls, gates, towers, trees, farms, traps and similar. The constructor
 * derives nearly all per-type behaviour from BuildingType, so one instance covers every kind.
 *
 * Holds the state of one building. The wind, camera and split-light fields are static, so every
 * building shares them.
 *
 * A building that can sway in procedural wind. Tuning shared by all buildings is static, phases
 * and scales are per building, and the render results are cached per sample key.
 */
public class Building extends zaSuperClass implements Renderable {

    /**
     * Shared zero-length array published whenever no being is on top, so readers of the volatile
     * snapshot never see null and clearing allocates nothing.
     */
    private static final int[] EMPTY_BEINGS_ON_TOP_SNAPSHOT = new int[0];
    /**
     * Same role for the particle snapshot: it is published when the particle list is empty or
     * cleared, so code iterating the snapshot needs no null check.
     */
    private static final int[] EMPTY_ASSOCIATED_PARTICLE_SNAPSHOT = new int[0];
    /**
     * A static final with no initializer must be assigned exactly once in a static initializer,
     * before any building is created.
     */
    // Sine lookup table covering one full period in 4096 steps
    private static final float[] PROCEDURAL_WIND_SIN_LUT;
    /**
     * All the global wind values are static, so every building reads one shared set. Those without
     * a value here start at 0.0f until something assigns them.
     */
    private static float globalProceduralWindStrength01 = 0.0f;
    /**
     * Smoothed copy of the coherence input. Each update after the first moves it toward the
     * clamped target with portion 0.12, and updateProceduralWindCoefficients derives the coherence
     * mix from it alone.
     */
    private static float globalProceduralWindCoherenceBoost01 = 0.0f;
    /**
     * Smoothed copy of the wave input, blended with portion 0.12 like coherence. Every derived
     * coefficient except the coherence mix and the strip activation is interpolated by it.
     */
    private static float globalProceduralWindWaveBoost01 = 0.0f;
    /**
     * Starts at 0.76, the PROCEDURAL_WIND_CONTROL_MIN value. updateProceduralWindCoefficients
     * rewrites it as an interpolation between 0.76 and 0.93 by the coherence boost, and
     * updateProceduralWind passes it to Interpolator.blend when it mixes pulse and gust.
     */
    private static float globalProceduralWindCoherenceMix = 0.76f;
    /**
     * Bias added to both the sway pulse and the offset pulse before they are clamped to [0, 1]. It
     * is 0.08 times the wave boost, so a wave boost of 0.5 gives 0.04.
     */
    private static float globalProceduralWindPulseBias = 0.0f;
    /**
     * Factor on the shared pulse before the bias when the sway angle is computed; the start value
     * 1.0 matches PROCEDURAL_WIND_SWAY_PULSE_SCALE_MIN.
     */
    private static float globalProceduralWindSwayPulseScale = 1.0f;
    /**
     * Envelope floor for the sway angle, passed with the range to Band.affineScale in
     * updateProceduralWind; 0.80 is the PROCEDURAL_WIND_SWAY_ENVELOPE_MIN_MIN value.
     */
    private static float globalProceduralWindSwayEnvelopeMin = 0.80f;
    /**
     * Stored as envelope maximum minus minimum, not as the maximum itself: the start value 0.50 is
     * 1.30 minus 0.80, the lower endpoints of the two sway envelope ranges.
     */
    private static float globalProceduralWindSwayEnvelopeRange = 0.50f;
    /**
     * Scales the sweep term of the sway angle; 0.44 equals PROCEDURAL_WIND_SWAY_SWEEP_SCALE_MIN.
     */
    private static float globalProceduralWindSwaySweepScale = 0.44f;
    /**
     * Offset counterparts of the sway coefficients above, read only in the strip-offset half of
     * updateProceduralWind; their start values also sit at the lower ends of their constant
     * ranges.
     */
    private static float globalProceduralWindOffsetPulseScale = 1.0f;
    private static float globalProceduralWindOffsetEnvelopeMin = 0.78f;
    /**
     * Range stored as maximum minus minimum: 0.52 is 1.30 minus 0.78.
     */
    private static float globalProceduralWindOffsetEnvelopeRange = 0.52f;
    private static float globalProceduralWindOffsetSweepScale = 0.32f;
    /**
     * Weight of the wake wave in each strip offset, interpolated between 0.46 and 0.76 by the wave
     * boost.
     */
    private static float globalProceduralWindWakeRippleMixBase = 0.46f;
    /**
     * Gate for strip offsets: smoothstep of clamp01((strength − 0.04) / 0.12), so it ramps over
     * strengths 0.04 to 0.16, and a strength of 0.10 feeds 0.5 into smoothstep. While it is at
     * most 0.0001, updateProceduralWind computes no strip offsets.
     */
    private static float globalProceduralWindStripActivation01 = 0.0f;
    /**
     * World travel time in radians. setProceduralWindTravelPhaseTimeRad sets it to its input times
     * 2.6389377, and updateProceduralWind adds it to each building's world phase base, so all
     * buildings read one travelling wave.
     */
    private static float globalProceduralWindRenderTravelPhaseTimeRad = 0.0f;
    /**
     * Defaults to false, so the shared wind values count as unset until this is switched on.
     * This is static state shared by all buildings. It persists between calls so that each update
     * blends from the previous result.
     */
    private static boolean globalProceduralWindStateInitialized = false;

    /**
     * Being static and volatile, one version number serves all buildings, and a write to it is
     * visible to every thread that reads it next.
     * Starts at 0 and changes only through incrementSplitLightTopologyVersion. Because the field
     * is volatile, other threads see each new value on their next read.
     */
    private static volatile int splitLightTopologyVersion = 0;
    /**
     * Static, so one camera distance is shared by every building, not stored per instance.
     * Shared by every building; the screen position getters add these camera offsets to the world
     * position.
     */
    public static int cameradistanceX = 0;
    /**
     * getScreenY adds this offset and subtracts z, so a building with a positive z is drawn that
     * many pixels higher on screen.
     */
    public static int cameradistanceY = 0;
    static int logTrapRefillSpeed = 525;
    public zaInterface.fractionColor fractionColor; // red team, blue team etc.
    /**
     * Raw hue components as passed to setCustomHue, without clamping; the drawTintHue fields hold
     * the clamped 0 to 255 copies and their packed form.
     */
    public boolean hasCustomHUE;
    public int colorHUE_R;
    public int colorHUE_G;
    public int colorHUE_B;

    /**
     * Tile-index offsets relative to pos that count as in range. isInTowerRange keeps a sorted
     * copy and rebuilds it only when this reference changes, so a new array must be assigned
     * instead of editing the old one in place.
     */
    public int[] rangeOfTower_buildingspecific;

    /**
     * Set by markAsBig to the buildingBitmap current at that call, which keeps that bitmap
     * reachable even if buildingBitmap is replaced later.
     */
    Bitmap BuildingBitmap_base_big_bitmap_pre_split;

    public int[] squareOfThisBuilding;

    public int ticksSinceLastTowerShot_forBombTowerSmoke = Integer.MAX_VALUE;

    /**
     * Contributes bit 8 to the sorted render flags. updateWallSegmentMasks recomputes it for every
     * building that is not a tree, cliff rock or flagged as bush or similar, replacing any value
     * the constructor set.
     */
    public boolean hasSomethingSpecialDrawnOnIt = false;
    /**
     * Contributes bit 128 to the render flags; the constructor sets it for several towers, the
     * castles, the windmill and every building that has a flag drawn on it.
     */
    public boolean hasFinalFrontPartOrSimilar = false;
    /**
     * Needed, together with the tower or wooden small castle checks, for the cached front-part
     * decisions computed in updateSortedRenderFlags.
     */
    public boolean hasSeparateFinalOverlay = false;
    public boolean drawTorchLeft = false;
    public boolean drawTorchRight = false;

    /**
     * Zero means a static building: getCurrentBitmap and getRenderBitmap then return
     * buildingBitmap and skip frame handling. A nonzero value may exceed the real array length,
     * which is why getSafeAnimatedFrameCount uses the smaller of the two.
     */
    public int amountOfFramesInAnimation;

    /**
     * Final with its value given here, so no constructor assigns it and every building has the
     * same level.
     */
    public final int healthBarSizeLevel = 1;
    /**
     * Replaced by initHitPointsAndHealthbar with 1000 for a completed building, otherwise with
     * startingHealth or getDefaultHitPoints.
     */
    public int baseHitPoints = 550;

    /**
     * Starts at 550, as baseHitPoints does. The two are not linked by this declaration.
     */
    public int hitPoints = 550;

    public int belongsToSiegeWave = -1;
    int teamInt_siegecamponly = -1;

    public int isInAttackCastleMode_target_lord_id = -1;
    public int isInAttackCastleMode_target_color = -1;
    public int siegeCampMaxTimeAlive = 50;
    public int siegeCampTimeInExistence;
    public boolean isPlayersSiegeCamp = false;

    /**
     * Kept paired with buildingAlphaFloat by setAlphaAndTimeOfDay, which clamps to 0..255 and sets
     * the float to the alpha times 0.003921569, that is 1/255.
     */
    public int buildingAlpha255 = 255;
    public float buildingAlphaFloat = 1f;

    public int gateOriginalLordId = -1;
    public int gateOriginalTeamInt = -1;
    public zaInterface.fractionColor gateOriginalColor;
    public boolean gateWasCapturedFromPlayer;
    public int gateCapturedByLordId = -1;
    public int gateCapturedByTeamInt = -1;
    public zaInterface.fractionColor capturedByThisLordColor; // Which lordcolor the gate was captured by
    public int gateCapturedBySiegeWave = -1;

    public int iOfSmoke = -1;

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
    public int wizardCastleShootChargeTick = 0;
    public boolean wizardCastleProjectileReleasedThisCharge = false;
    public int towerManyProjectilesTemp;
    public boolean towerMustShootSoon;
    boolean wizardTowerArcaneLanceCharging;
    int wizardTowerArcaneLanceChargeTemp;
    public boolean towerMustCreateManyProjectiles;
    public boolean towerIsDestroyed;
    public boolean isSpiketrap = false;
    public boolean isCampfire = false;
    public boolean isSmallFireparticleSource = false;
    public boolean startWizardCastleShootASAP = false;
    public boolean isValidCatapultTarget = true;
    public boolean wizardTowerNeedsToCharge = false;
    public boolean hasGreenLight = false;
    public boolean wallIsTorched = false;
    public boolean beingShouldEasilyWalkOntoThisBuilding = false;
    public boolean dontDraw = false;
    public boolean gateCenterIsBroken = false;
    public boolean drawOnMaptile = false;
    public boolean thisWallHasLogdropper = false;
    public boolean thisWallsLogDropperGetsDrawnFirst = false;
    public boolean wallIsBroken;
    public boolean wallHadLogdropperOnce;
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

    // Procedural wind sway state
    public boolean usesProceduralWindSway = false;
    /**
     * Per-building phase in [0, 2π], taken from a hash of pos, slot and type in
     * initProceduralWind; it is added to the main swing phase and, scaled by 0.18, to the world
     * phase base.
     */
    private float proceduralWindPhaseRad = 0f;
    /**
     * Second hashed phase in [0, 2π]; the gust, secondary swing and ripple phases start from it,
     * and 0.42 times it becomes the broad travel offset.
     */
    private float proceduralWindSecondaryPhaseRad = 0f;
    /**
     * Sway frequency. initProceduralWind picks it from a per-type range and sets the main angular
     * frequency to 2π times it; the default 0.46 is what gives the constructor's 2.8902655.
     */
    private float proceduralWindHz = 0.46f;
    /**
     * Gust, secondary and ripple frequencies are fixed multiples of this one, 0.37, 2.14 and 2.35:
     * a main frequency of 3.14159 gives 1.16239, 6.72301 and 7.38274.
     */
    private float proceduralWindMainOmegaRad;
    private float proceduralWindGustOmegaRad;
    private float proceduralWindSecondaryOmegaRad;
    private float proceduralWindRippleOmegaRad;
    /**
     * Time-independent phase of the world travel wave: 0.18 times the phase plus a combination of
     * y (factor 0.34) and x (factor 0.01013417) from math.FloatOps.mulAddScale, so it varies with
     * where the building stands.
     */
    private float proceduralWindWorldPhaseBaseRad;
    /**
     * Angle amplitudes in degrees, chosen per type in initProceduralWind. They are folded into the
     * precomputed render scales and the conservative rotation bound and are not read per frame.
     */
    private float proceduralWindLeanMaxDeg;
    private float proceduralWindSwingMaxDeg;
    private float proceduralWindSecondaryDeg;
    /**
     * Offset amplitudes chosen per type; initProceduralWind multiplies flex by 1.02 and ripple by
     * 0.92, then folds them into the offset scales and the conservative offset bound.
     */
    private float proceduralWindFlexWidthFrac;
    private float proceduralWindRippleWidthFrac;
    /**
     * Lag amount: 0.56 times it sets how fast the lag phase grows with height, and 0.22 times it
     * is added to the travel lag.
     */
    private float proceduralWindLagRad;
    /**
     * Multipliers for all angle terms and all offset terms respectively, set per profile in
     * initProceduralWind.
     */
    private float proceduralWindRotationScale;
    private float proceduralWindDisplacementScale;
    /**
     * Share of the height, from the base up, that does not sway: strip samples whose normalised
     * height is at or below it get zero weight. updateProceduralWind reads the clamped copy.
     */
    private float proceduralWindBaseLockHeight01;
    private float proceduralWindBaseLockHeightClamped01;
    /**
     * Upper bounds computed in initProceduralWind and returned, scaled, by getWindSwayRotation and
     * getWindSwayOffsetWidth; they stay 0 for buildings without wind.
     */
    private float proceduralWindConservativeMaxRotationDegScale;
    private float proceduralWindConservativeMaxOffsetWidthFracScale;
    /**
     * Canopy weight at the top of the active height; the canopy profile runs linearly from 0.8 at
     * the locked base to this value at the top.
     */
    private float proceduralWindCrownBoost;
    /**
     * Products of amplitude and scale precomputed in initProceduralWind, so updateProceduralWind
     * multiplies each by an envelope instead of recombining the raw profile values on every call.
     */
    private float proceduralWindLeanRenderScale;
    private float proceduralWindSwingRenderScale;
    private float proceduralWindSecondaryRenderScale;
    private float proceduralWindSweepRenderScale;
    private float proceduralWindDriftOffsetScale;
    private float proceduralWindBendOffsetScale;
    private float proceduralWindSweepOffsetScale;
    private float proceduralWindRippleOffsetScale;
    /**
     * Phase terms derived in initProceduralWind from the secondary phase and the lag amount.
     */
    private float proceduralWindBroadTravelPhaseOffsetRad;
    private float proceduralWindLagPhaseScaleRad;
    private float proceduralWindTravelLagExtraRad;
    /**
     * Clamp for the final sway angle in degrees; a value at or below zero forces the angle to
     * zero.
     */
    private float proceduralWindMaxRenderRotationDeg;


    /**
     * Index of a light source, or -1 for none. Set it through setCorrespondingLightSource so the
     * split-light topology version is bumped; a value of 0 or more adds bit 256 to the render
     * flags.
     */
    public int correspondingLightSource;
    /**
     * Worker identifiers, reset to -1 together with iOfWorker when setHasWorker(false) is called.
     */
    public int assignedWorker;
    public int assignedWorkerRandomID;
    public int animationTemp;
    public boolean isPressed;

    /**
     * Per-column pixel-index shift built by runDiffuse: the column minus its start offset times
     * the width, so adding it to a row start addresses the pixel that many rows higher.
     */
    private int colIndexShift[];
    /**
     * Per-column count of transparent rows between the bottom edge and the first opaque pixel,
     * built by startDiffuse. runDiffuse requires its length to equal the bitmap width and deletes
     * the building without the effect otherwise.
     */
    int diffuse_start_y_offsets[];
    public int lightOffsetX;
    public int lightOffsetY;
    public int projectileWaitTemp;
    /**
     * Final with its value given here, so every building has it and it cannot be retuned later.
     */
    public final int windyFlagMax = 6;
    /**
     * Fractional frame progress of the flag; advanceWindyFlag adds to it and turns each whole unit
     * into one frame step.
     */
    private float windyFlagFrameAccumulator = 0f;
    public Bitmap [] animationBitmaps;
    public Bitmap [] animationBitmaps_preChange;
    Bitmap [] preSwitchBitmaps;
    /**
     * Final with its value given here, the same for every building.
     */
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

    /**
     * Ladder sides, packed by updateWallSegmentMasks into the ladder mask as bits 0 to 3 in the
     * order up, left, down, right.
     */
    boolean wallHasLadderOnIt_down = false;
    boolean wallHasLadderOnIt_up = false;
    boolean wallHasLadderOnIt_left = false;
    boolean wallHasLadderOnIt_right = false;

    boolean hasOwnParticles = false;

    /**
     * Outer segment flags: up and left become bits 0 and 4 of the before-main mask, down and right
     * bits 3 and 8 of the after-main mask.
     */
    boolean drawWallSegment_up = false;
    boolean drawWallSegment_down = false;
    boolean drawWallSegment_left = false;
    boolean drawWallSegment_right = false;

    /**
     * Inner and gate segment flags; updateWallSegmentMasks files the up and left variants and the
     * two gate-end flags under the before-main mask and the down and right variants under the
     * after-main mask.
     */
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

    /**
     * Horizontal and gate-root segments are packed into neither mask; they only count toward
     * hasWallSegments.
     */
    boolean drawWallSegment_horizontal_left = false;
    boolean drawWallSegment_horizontal_right = false;

    boolean drawGateRootWallSegment_inner_left = false;
    boolean drawGateRootWallSegment_inner_up = false;
    boolean drawGateRootWallSegment_inner_down = false;
    boolean drawGateRootWallSegment_inner_right = false;

    /**
     * Watchtower door parts also count only toward hasWallSegments; clearWallSegments resets them
     * with the rest.
     */
    boolean drawWatchtowerDoorPartDown = false;
    boolean drawWatchtowerDoorPartRight = false;

    // Cached wall-segment state
    private boolean hasWallSegments = false;
    /**
     * Bits 0 to 8 for segments grouped before the main sprite, rebuilt from the flags by
     * updateWallSegmentMasks; the mask is stale from any flag change until that method runs.
     */
    int cachedBeforeMainWallSegmentMask = 0;
    /**
     * Bits 0 to 8 for segments grouped after the main sprite, rebuilt together with the before
     * mask.
     */
    int cachedAfterMainWallSegmentMask = 0;
    int cachedWallLadderMask = 0;
    /**
     * Set only for WOODEN_TOWER in the constructor.
     */
    boolean hasWatchtowerDoorPart = false;
    /**
     * thisWallHasLogdropper split by thisWallsLogDropperGetsDrawnFirst; at most one of the two is
     * true.
     */
    boolean cachedWallLogDropperBeforeMain = false;
    boolean cachedWallLogDropperAfterMain = false;
    /**
     * Change through setNeedsToBeHighlighted, which refreshes the render flags; it supplies bit
     * 512.
     */
    boolean needsToBeHighlighted = false;


    public boolean isSlave_NonDraw;
    public boolean hasLightComingOutItsDoor;

    public boolean isBig;
    int wasExtinguishedRecently_temp;
    final float wallTorchBrightnessLevel;

    public boolean isClaimed;
    boolean isStair;
    public boolean isWaiting;
    /**
     * Null unless initHitPointsAndHealthbar creates one for the type; startDiffuse sets it back to
     * null. takeDamage and the initializer check for null before use.
     */
    public Healthbar healthbar;

    public boolean isGate;
    public boolean gateIsOpen;
    public int openGateTemp;
    public int openGateSpeed;
    int enemyLordGateCloseBlockedByUnitTemp;


    /**
     * Tick counter toward the split animation delay; updateSplitFrame resets it only when it
     * equals the delay.
     */
    int animatedSplitBitmapTemp;
    int animatedSplitBitmapFrame;
    /**
     * Last index asked of getBigBuildingBitmap, even when out of range; computeRainImpactX and
     * getAnyAvailableBitmap read it and fall back to part 0 or another bitmap when it does not
     * fit.
     */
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
    /**
     * Memo for getSafeAnimatedFrameCount, keyed by the animationBitmaps reference and the declared
     * frame count.
     */
    private int cachedSafeAnimatedFrameCount;
    private Bitmap[] cachedSafeAnimationBitmaps;
    /**
     * Sorted copy of rangeOfTower_buildingspecific and the array it was copied from;
     * setRangeOfTowerBuildingSpecific nulls both to force a rebuild.
     */
    private int[] cachedSortedTowerRangeOffsets;
    private int[] cachedSortedTowerRangeSource;
    public boolean canBeCapturedByNearbyEnemies;
    public int currentFrame;
    private int currentFrameTemp;
    /**
     * Working copy of the target bitmap's pixels during a diffuse; runDiffuse edits it and writes
     * back only the rows it changed.
     */
    private int[] diffusePixels;
    public Bitmap[][] fullsplitBigmaps;
    /**
     * Notified through markBuildingActive and updateHealthbarMembership when falling, fire,
     * diffuse or hit points change; every call site skips it when it is null.
     */
    GameView healthbarMembershipOwner;
    public boolean isAnimated;
    boolean needsToCreateMultipleProjectiles;
    int needsToCreateMultipleProjectiles_temp;
    int needsToDieSoon_temp;
    /**
     * Bitmap restored by updateShake when a shake ends, unless the building is diffusing or about
     * to be deleted; setAnimationBitmaps2 also sets it.
     */
    Bitmap preShakeBitmap;
    float preparedDrawTintB;
    float preparedDrawTintG;
    int preparedDrawTintHuePacked;
    float preparedDrawTintR;
    int preparedDrawTintStateVersion;
    /**
     * Handoff from computeRainImpactX to computeRainImpactY: X stores the bitmap it sampled and Y
     * reads and clears it, so each Y call must follow its own X call.
     */
    private Bitmap rainImpactBitmap;
    /**
     * Per-sample strip offsets, at least strip count plus one long; entries from the active sample
     * count onward are zeroed by clearProceduralWindOffsets.
     */
    float[] renderProceduralWindOffsetsWidthFrac;
    /**
     * Per-sample height profiles and sine/cosine pairs, one entry per strip boundary, rebuilt only
     * when the strip count or the profile revision changes.
     */
    private float[] renderProceduralWindProfileCanopyProfiles;
    private float[] renderProceduralWindProfileFlexProfiles;
    private float[] renderProceduralWindProfileLagPhaseCoss;
    private float[] renderProceduralWindProfileLagPhaseSins;
    private float[] renderProceduralWindProfileRipplePhaseCoss;
    private float[] renderProceduralWindProfileRipplePhaseSins;
    float[] renderProceduralWindProfileRotationWeights;
    private float[] renderProceduralWindProfileWakePhaseCoss;
    private float[] renderProceduralWindProfileWakePhaseSins;
    /**
     * Bitmap and size last resolved by getRenderBitmap, valid for the frame number held in
     * renderResolvedDrawBitmapFrame.
     */
    Bitmap renderResolvedDrawBitmap;
    float renderResolvedDrawBitmapHalfWidth;
    int renderResolvedDrawBitmapHeight;
    int renderResolvedDrawBitmapIdentityHash;
    /**
     * True while the last resolve came from the static path; leaving that path clears the static
     * cache and the fast-path kind.
     */
    private boolean renderResolvedDrawBitmapIsStatic;
    int renderResolvedDrawBitmapWidth;
    /**
     * Texture hint for the resolved bitmap; setResolvedDrawBitmap clears it whenever a different
     * bitmap is resolved.
     */
    TextureHint renderResolvedDrawTextureHint;
    Bitmap renderResolvedDrawTextureHintBitmap;
    int renderResolvedDrawTextureHintEpoch;
    float renderStaticDrawTintB;
    float renderStaticDrawTintG;
    int renderStaticDrawTintHuePacked;
    float renderStaticDrawTintR;
    int renderStaticDrawTintStateVersion;
    /**
     * One-entry cache for getRenderUnderwaterCliffBitmap, keyed by the identity of the input
     * bitmap.
     */
    Bitmap renderUnderwaterCliffBaseBitmap;
    Bitmap renderUnderwaterCliffBitmap;
    int renderUnderwaterCliffBitmapIdentityHash;
    int resetToIdleTemp;
    /**
     * Size and identity hash of resolvedDrawBitmapWithCachedDimensions, refreshed by setDrawBitmap
     * only when a different bitmap arrives.
     */
    private int resolvedDrawBitmapHeight;
    private int resolvedDrawBitmapIdentityHash;
    private int resolvedDrawBitmapWidth;
    private Bitmap resolvedDrawBitmapWithCachedDimensions;
    /**
     * When set, updateGlRenderFastPath refuses the fast path.
     */
    Building splitBuildingFinalFrontOverlayRoot;
    /**
     * Snapshot of every input that decides the drawn bitmap, written by saveResolvedDrawState and
     * compared field by field in matchesResolvedDrawState.
     */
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
    public zaInterface.Direction direction;
    private int stateResolvedDrawBitmapAmountOfFrames;
    private int stateResolvedDrawBitmapCurrentFrame;
    private int stateResolvedDrawBitmapAnimatedSplitFrame;
    /**
     * Frame number of the last resolve; the constructor's Long.MIN_VALUE forces the first
     * getRenderBitmap call to resolve.
     */
    private long renderResolvedDrawBitmapFrame;
    /**
     * Sample keys of the last angle and strip computations. Long.MIN_VALUE marks none, and
     * updateProceduralWind treats an incoming Long.MIN_VALUE angle key as a request to zero the
     * angle.
     */
    private long renderProceduralWindAngleSampleKey;
    private long renderProceduralWindOffsetsSampleKey;
    /**
     * Strip count the offsets were computed for, or -1 when none are held.
     */
    private int renderProceduralWindOffsetsStripCount;
    /**
     * Sway angle in degrees from the last angle sample, kept within plus or minus
     * proceduralWindMaxRenderRotationDeg.
     */
    float renderProceduralWindSwayAngleDeg = 0.0f;
    private boolean renderProceduralWindHasMeaningfulOffsets;
    /**
     * Allocated length of the offsets array; it only grows.
     */
    private int renderProceduralWindOffsetsCapacity;
    private int renderProceduralWindStripProfileCount;
    /**
     * Profile revision the strip profiles were built for. Integer.MIN_VALUE means never built,
     * which is why proceduralWindProfileRevision never takes that value.
     */
    private int renderProceduralWindStripProfileRevision;
    /**
     * Strip count and revision of the last clear, which let clearProceduralWindOffsets skip
     * repeated clears.
     */
    private int renderProceduralWindOffsetsClearedStripCount;
    private int renderProceduralWindOffsetsClearedProfileRevision;
    private int proceduralWindProfileRevision = 0;
    /**
     * Number of samples above the locked base in the last built profile; the strip loops run only
     * over these.
     */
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
    /**
     * Clamped 0 to 255 tint components from setCustomHue and their packed 0xRRGGBB value.
     */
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
    /**
     * Mirrors whether the beings-on-top list is non-empty and supplies bit 64; addBeingDrawnOnTop,
     * removeBeingDrawnOnTop and clearBeingsDrawnOnTop keep it current.
     */
    public boolean doesBeingNeedToBeDrawnOnTopOfThisBuilding;
    /**
     * Booleans derived by updateSortedRenderFlags from the raw state fields, summarising which
     * extra draw work the building needs.
     */
    boolean hasSortedBuildingAuxDraws;
    boolean hasSortedBuildingPostMainAuxDraws;
    boolean hasSortedBuildingWorkerMarker;
    boolean hasWorkerWarningMarker;
    boolean hasSortedBuildingAttachedLightSource;
    boolean hasSortedBuildingHighlight;
    /**
     * Set by refreshSortedBuildingState while falling, shaking or wind sway may move the sprite;
     * it becomes bit 1.
     */
    boolean mayNeedSortedBuildingTransform;
    boolean hasSortedBuildingRenderFeatures;
    /**
     * Cached front-part decisions from updateSortedRenderFlags; both are false while diffusing,
     * after a finished diffuse and during a spawn fall.
     */
    boolean drawsTowerFrontPartCached;
    boolean drawsWoodenSmallCastleFrontPartCached;
    /**
     * Full persistent flag word: bits 1 to 4096 come from state fields, and 8192 marks a tower
     * front part.
     */
    int sortedBuildingRenderFlags;
    /**
     * Flags active only in the current tick: 1024 while a capture is under way and 1 while falling
     * or visibly shaking.
     */
    int sortedBuildingActiveTickRenderFlags;
    /**
     * Active-tick flags plus the wind (4096) and light-source (256) bits of the persistent word.
     */
    int sortedBuildingFrameConditionalFlags;
    /**
     * 1 when the static fast render path is allowed, else 0; set by updateGlRenderFastPath and
     * cleared whenever the resolved bitmap is not static.
     */
    byte glRenderFastPathKind;
    /**
     * True when the resolved bitmap is the static buildingBitmap with a positive size.
     */
    boolean staticRenderBitmapCacheReady;
    /**
     * Limits logMissingVisual to one log line per building.
     */
    private boolean missingRuntimeVisualLogged;
    /**
     * Volatile copies of the beings-on-top and particle lists. Each array is filled completely
     * before it is assigned and is not changed afterwards, so a reader without the lock sees
     * either the old or the new full array.
     */
    volatile int[] beingsToBeDrawnOnTopSnapshot;
    volatile int[] associatedParticleIdsSnapshot;
    boolean isArmory_forSortlower;
    boolean isArmoryLightSource;
    boolean isTowerThatShoots;
    final boolean alwaysDrawHitpoints;
    /**
     * Starts at -60 and is adjusted by several type checks in the constructor; some add or
     * subtract and others assign outright, so the last assignment for a type wins.
     */
    int healthbar_heightAboveBeingsHead;
    boolean isHostileBuilding;
    /**
     * Random column chosen by computeRainImpactX and read back by computeRainImpactY; -1 when no
     * bitmap was available.
     */
    int rain_randpos_x;
    /**
     * Leftmost column rain may hit, clamped to the bitmap width in computeRainImpactX.
     */
    int customRainLeftStartPos;
    int customRainOffsetX;
    int customRainOffsetY;
    /**
     * Subtracted from the x and added to the y of a rain impact point.
     */
    int bigBuildingOffsetWas_X;
    int bigBuildingOffsetWas_Y;
    /**
     * -1, so the first setAlphaAndTimeOfDay call with any other time of day is not skipped.
     */
    int lastUpdatedTimeOfDay;
    boolean hasReducedCRowSpanChance;
    boolean hasSplitBitmaps;
    boolean isSplitAnimated;
    boolean manuallyAdjustWhichBitmapToGetFrom_BigBuildingBitmaps_animated;
    /**
     * Sort adjustments read by updateSortOffset: the four higher flags form one exclusive chain,
     * while the lower flags add independently.
     */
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
    /**
     * Countdown that scheduleDeletion sets to nextIntInRange(20, 32).
     */
    int timeUntilDeletion;
    final int baseTimeUntilDeletion_lower;
    final int baseTimeUntilDeletion_upper;
    boolean deleteNow;
    boolean deletionIsBecauseWorkerDied;
    boolean beingsToBeDrawnAboveThisBuildingNeedToBeSorted;
    boolean isOnFire;
    /**
     * Remaining ignitions before the building goes up in flames; set from the flammability table
     * in the constructor, Integer.MAX_VALUE for flammability 0.
     */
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
    /**
     * Multipliers applied by takeDamage per damage type. Defaults are 0.3, 1.0 and 1.0;
     * setDamageModifiers overrides them for buildings that are not invincible.
     */
    float damage_modifier_meele;
    float damage_modifier_ranged;
    float damage_modifier_fire;
    boolean needsToDiffuse;
    boolean needsToShake;
    /**
     * Shake countdown for updateShake. An amplitude is read on each even value after the
     * decrement, so starting at 30 or less keeps doneShakes within the 14 shakeArray entries.
     */
    int remainingShakes;
    final int shakeSpeed;
    int doneShakes;
    public float currentShakeAngle;
    public float currentShakeAbsAngle;
    /**
     * Decaying amplitudes indexed by doneShakes; updateShake negates the even-indexed ones, so the
     * sprite alternates direction.
     */
    final float[] shakeArray;
    boolean isBigButDoesntHaveTileToLeft;
    boolean isWheatfarm;
    boolean isCliffRock;
    boolean isFishingStation;
    /**
     * Current draw offsets; shake and diffuse move them, and updateShake restores them from the
     * base values when a shake ends.
     */
    int drawOffsetY;
    int drawOffsetX;
    int drawOffsetX_base;
    int drawOffsetY_base;
    /**
     * Sort offset from updateSortOffset, alone and with y added; -1 until that method runs, which
     * the constructor does at its end.
     */
    int figuredOutYSortOffset;
    int figuredOutYSortOffset_withYIncluded;
    int captureTextOffsetY;
    int healthbarOffset_x;
    int healthbarOffset_y;
    /**
     * Integer.MIN_VALUE at start, so the first getSafeAnimatedFrameCount call never matches the
     * memo.
     */
    private int cachedSafeAnimationAmountOfFrames;
    public boolean handleLikeAnimated;
    /**
     * Frame delay: 3 by default, 4 for trees and 2 for gates.
     */
    int animationSpeed;
    final int spinningRedCircleSpeed;
    int spinningRedCircleTemp;
    int spinningRedCircleTemp2;
    /**
     * When false, animated buildings draw alternativeBitmap instead of their frames.
     */
    boolean normalAnimationMode;
    boolean dontDoRainImpacts;
    /**
     * Log trap state; tickLogTrapRefill counts logTrapRefill_temp down while the trap is not full.
     */
    boolean logTrapIsFull;
    final int dropsThisManyLogs;
    int logTrapRefill_temp;
    int logdropper_buildingSpecificoffset_x;
    int logdropper_buildingSpecificoffset_y;
    /**
     * Offsets for buildingIntOfThisLogdropper, filled by updateLogdropperDrawOffsets and returned
     * as they are by the offset getters when asked for that id.
     */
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
     * Total steps of a spawn fall, equal to SPAWNFALL_STEPS.
     */
    final int needsToSpawnFall_steps_total;
    int needsToSpawnFall_steps_temp;
    /**
     * Vertical offset during a spawn fall; tickStartFalling sets its starting value.
     */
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
    /**
     * Rows erased so far; runDiffuse advances it by up to two per call and isDiffuseReachedLevel
     * reads it.
     */
    int diffuseTemp;
    final int diffuseSpeed;
    /**
     * Alternates between 1 and -1 on each runDiffuse call to jitter the sprite left and right.
     */
    int lastDiffuseAmount;
    /**
     * Target, size and offset-range cache for runDiffuse; minStartOffset and maxStartOffset are
     * the extremes of the per-column offsets.
     */
    private int cachedWidth;
    private int cachedHeight;
    private Bitmap cachedTarget;
    private int minStartOffset;
    private int maxStartOffset;
    boolean needsToDieSoon;

    static {
        // Entry i holds sin(i × 0.0015339808), that step being 2π/4096; reading 1024 entries
        // further on gives the cosine, which updateProceduralWind relies on.
        float[] sinTable = new float[4096];
        for (int i = 0; i < 4096; i++) {
            sinTable[i] = (float)Math.sin(i * 0.0015339808F);
        }
        PROCEDURAL_WIND_SIN_LUT = sinTable;
    }

    /**
     * Capture countdown: advanceCapture subtracts captureSpeed from captureTemp, so from 1000 in
     * steps of 5 it takes 200 calls to reach readyForCaptureNow.
     */
    int captureSpeed;
    int captureMax;
    int captureTemp;
    boolean readyForCaptureNow;
    boolean wasCaptured_SoHasOtherColor;
    /**
     * Accumulated ladder time; updateLadders flags all ladders for removal once it exceeds 200.
     */
    int ladderTemp;
    final int ladderMaxTime;
    boolean allLaddersNeedToBeRemoved;
    boolean wasExtinguishedRecently;
    final int butterfly_spawnpos_y;
    final int butterfly_spawnpos_x;
    int siegeCampSpawnTemp;
    /**
     * Random source passed in by the caller; tree hues, ignition counts, flag frames, shake
     * nudges, rain columns, deletion delays and jitter all draw from it.
     */
    final FastRand fastRand;
    /**
     * Index of this building in its owning array, passed to GameView notifications and mixed into
     * the wind seed.
     */
    final int placeInArray;
    /**
     * Map row length, the same value the worker-tile offsets were computed with.
     */
    final int r;
    public final zaInterface.BuildingType type;
    public boolean isTortureDevice;
    public boolean hashightowerWallsegments;
    /**
     * Created only for HOUSE_IRON_FORGE in the constructor. The sparse map stores each particle's
     * index in the list so removal can move the last element into the gap instead of shifting;
     * both are guarded by locking the list.
     */
    private SparseIntArray particlePositions;
    public ArrayList<Integer> associatedParticles;
    public boolean hasWorker;
    public Bitmap buildingBitmap;

    /**
     * Tile index; x and y are world pixel coordinates, and z is subtracted from the screen y.
     */
    public final int pos;
    public int x;
    public int y;
    int z;

    public boolean walkable;
    public boolean isTower;

    public boolean needsWorker;
    /**
     * Clamped to 0..1 in the constructor; the campfire branch and setOnFire overwrite it later.
     */
    public float lightLevel;

    boolean isWall;

    public boolean hasIncreasedCostToTravelOver;
    boolean canBeIgnoredBecauseBushOrSimilar;
    public boolean canBeDeletedByPlayer;

    final int buildingTemp;
    /**
     * Fixed at construction; decides whether the cliff-rock bit is ignored when
     * updateGlRenderFastPath checks the flags.
     */
    final boolean drawsUnderwaterCliffRock;

    int flammability;
    int remainingTrees;

    public boolean isPollenSource;
    /**
     * Indexes of beings drawn above this building. Walls get the list in the constructor, others
     * lazily in addBeingDrawnOnTop; clearBeingsDrawnOnTop sets it to null.
     */
    public ArrayList<Integer> arrayOfBeingsThatNeedToBeDrawnOnTop;
    /**
     * Created only for WINDMILL.
     */
    public Matrix bladeMatrix;
    List<Integer> spikeBeings;
    List<Integer> spikeBeingIDs;

    public boolean isWizardCastle;
    public int creationX;
    public int creationY;

    public boolean attackingUnitWouldLoveToDestroyThisBuilding;
    public boolean attackingCatapultWouldLoveToDestroyThisBuilding_catapult;
    public boolean hasFlagDrawnOnIt;
    /**
     * Created only for SIEGE_CAMP_COOKING_FIRE.
     */
    public ArrayList<zaInterface.UnitType> listOfUnitsToSpawnInThisSiegeCamp;

    /**
     * Current flag frame, 0 to 5; advanceWindyFlag steps it and wraps at 6.
     */
    public int windyFlagTemp;
    /**
     * Ignition count recorded when forReal is false, otherwise 0.
     */
    final int fire_resistance_at_spawn;

	/**
	 * Fills every field from the arguments and then applies a sequence of type switches. Later
	 * steps read flags set by earlier ones, such as isWall, isStair, isTower and
	 * isStandartWoodenWall, so reordering them changes results. bmp must not be null and
	 * mapTiles[pos_] must exist, because updateSortOffset reads both at the end. The forReal flag
	 * gates fire resistance, the worker tile offset, shooting towers and damage modifiers.
	 */
	public Building(MapTile[] mapTiles, FastRand fastRand, boolean forReal,
			int i, zaInterface.BuildingType type, int pos_, Bitmap bmp, int x_, int y_, int z_, boolean isWalkable, boolean isTower, boolean needsWorker,
			float  lightlevel_, boolean isWall, boolean costMoreToTravelOver, boolean bush, boolean canBeErased, int bTemp, int flammable,
			int rowLength, int[][] RANGE_TABLES) {
		super(-1, -1);
		// 2.8902655 is 2π × 0.46, the default proceduralWindHz; the other frequencies are fixed
		// multiples of it. initProceduralWind recomputes all four for swaying types.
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
		// Render and bound scales start at 0, so a building that never runs initProceduralWind
		// contributes no sway even if a wind getter is reached.
		proceduralWindConservativeMaxRotationDegScale = 0f;
		proceduralWindConservativeMaxOffsetWidthFracScale = 0f;
		proceduralWindCrownBoost = 1.0f;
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
		direction = zaInterface.Direction.Right;
		// Integer.MIN_VALUE makes the first matchesResolvedDrawState call fail for any real frame
		// count, frame or split frame, which forces a resolve.
		stateResolvedDrawBitmapAmountOfFrames = Integer.MIN_VALUE;
		stateResolvedDrawBitmapCurrentFrame = Integer.MIN_VALUE;
		stateResolvedDrawBitmapAnimatedSplitFrame = Integer.MIN_VALUE;
		renderResolvedDrawBitmapFrame = Long.MIN_VALUE;
		// Long.MIN_VALUE means no sample has been computed yet.
		renderProceduralWindAngleSampleKey = Long.MIN_VALUE;
		renderProceduralWindOffsetsSampleKey = Long.MIN_VALUE;
		renderProceduralWindOffsetsStripCount = -1;
		renderProceduralWindSwayAngleDeg = 0f;
		renderProceduralWindHasMeaningfulOffsets = false;
		renderProceduralWindOffsetsCapacity = 0;
		renderProceduralWindStripProfileCount = -1;
		// Integer.MIN_VALUE never equals the profile revision, which starts at 1, so the first
		// strip request builds the profiles.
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
		// Start with the shared empty snapshots instead of null.
		beingsToBeDrawnOnTopSnapshot = EMPTY_BEINGS_ON_TOP_SNAPSHOT;
		associatedParticleIdsSnapshot = EMPTY_ASSOCIATED_PARTICLE_SNAPSHOT;
		isSlaveToSplitDrawing = false;
		isSlaveToSplitDrawing_OF_3_WIDE_BOI = false;
		isArmory_forSortlower = false;
		isArmoryLightSource = false;
		isTowerThatShoots = false;
		alwaysDrawHitpoints = false;
		// Base height of the health bar; the type checks below shift it. For a non-bush STAIRS_UP
		// the first switch sets -44 and the stair step later subtracts 15, ending at -59.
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
		// Default ignition count; the flammability switch replaces it for values 0 to 10, so only
		// other values keep 2.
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
		// Melee damage is cut to 0.3 by default; setDamageModifiers lowers it further for most
		// non-invincible buildings when forReal is false.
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
		// Fourteen decaying amplitudes that updateShake reads in order.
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
		// Log traps start full; tickLogTrapRefill only counts while not full.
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
		// getDirectionName returns one of the known strings.
		posOfFreeTile = -123456789;
		countDownToIdleIsDone = false;
		needsToSpawnFall = false;
		needsToSpawnFall_steps_total = 38;
		needsToSpawnFall_steps_temp = 0;
		cachedSpawnFallOffset = 0;
		needsToStartFalling_Soon = false;
		needsToStartFalling_Soon_TICKS_REMAINING = 0;
		justFinishedSpawnFall = false;
		// Stays true until tickStartFalling starts a spawn fall.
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
		// The countdown starts full: 1000 / 5 gives 200 advanceCapture calls before capture is
		// ready.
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
		// First pass: marker offsets, health-bar shifts and a few per-type flags.
		switch (this.type) {
			// The only type given particle containers here; addAssociatedParticle and
			// removeAssociatedParticle return at once for buildings without them.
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
				healthbar_heightAboveBeingsHead = -44;
				break;
			case STAIRS_LEFT:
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
		// Towers are handled like animated buildings.
		handleLikeAnimated = isTower;
		this.needsWorker = needsWorker;
		// Clamp to 0..1: 1.3 becomes 1 and -0.2 becomes 0.
		lightLevel = Math.max(0, Math.min(1, lightlevel_));
		this.isWall = isWall;
		hasIncreasedCostToTravelOver = costMoreToTravelOver;
		this.canBeIgnoredBecauseBushOrSimilar = bush;
		canBeDeletedByPlayer = canBeErased;
		buildingTemp = bTemp;
		// Computed once from bTemp and the type; updateGlRenderFastPath later uses it to choose
		// its flag mask.
		drawsUnderwaterCliffRock = BitmapRenderer.drawsUnderwaterCliffRock(bTemp, type);
		flammability = flammable;
		// Small tree groups and stumps are excluded from catapult targeting.
		switch (this.type) {
		case OAK_TREES_SMALL_SE, OAK_TREES_SMALL_NE, OAK_TREES_SMALL_NW, OAK_TREES_SMALL_SW:
		case FIR_TREES_SMALL_SE, FIR_TREES_SMALL_NE, FIR_TREES_SMALL_NW, FIR_TREES_SMALL_SW, STUMP:
		case PINE_TREES_SMALL_SE, PINE_TREES_SMALL_NE, PINE_TREES_SMALL_NW, PINE_TREES_SMALL_SW:
			isValidCatapultTarget = false;
			break;
		default:
		//ignore rest
		}

		// Second pass: trees and swaying vegetation first, then stairs, gates and towers through
		// the default branch.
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
				if (this.type == zaInterface.BuildingType.OAK_TREE) {
					r = (int) (((float) r) * (0.6f));
					g = (int) (((float) g) * (0.6f));
					b = (int) (((float) b) * (0.6f));
				}
				setCustomHue(r, g, b);
				isTree = true;
				dontDrawHealthbar = true;
				animationSpeed = 4;
				isValidCatapultTarget = false;
				// One tree to fell, or four for FIR_TREES.
				remainingTrees = 1;
				if (this.type == zaInterface.BuildingType.FIR_TREES) {
					remainingTrees = 4;
				} else if (this.type == zaInterface.BuildingType.OAK_TREE) {
					isPollenSource = true;
				}
				// Reads pos, placeInArray, type, x and y, all assigned above, to seed and place
				// the sway.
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
				// Wheatgrass 0 to 8 and bushes sway; WHEATGRASS9 fails isWheatgrass and is handled
				// next without wind.
				if (isWheatgrass(this.type) || isBush(this.type)) {
					isValidCatapultTarget = false;
					initProceduralWind();
				} else if (this.type == zaInterface.BuildingType.WHEATGRASS9 || this.type == zaInterface.BuildingType.LOG_BIG) {
					isValidCatapultTarget = false;
				} else if (this.type == zaInterface.BuildingType.STAIRS_DOWN || this.type == zaInterface.BuildingType.STAIRS_LEFT
						|| this.type == zaInterface.BuildingType.STAIRS_RIGHT || this.type == zaInterface.BuildingType.STAIRS_UP
						|| this.type == zaInterface.BuildingType.STAIRS) {
					// Stairs become walls so the wall block below classifies them.
					isStair = true;
					this.isWall = true;
				} else if (this.type == zaInterface.BuildingType.GATE || this.type == zaInterface.BuildingType.GATE_FLIPPED
						|| BuildingCategories.isGateType(this.type)) {
					// Gates animate with a delay of 2; the three wooden gates also sort slightly
					// higher.
					isGate = true;
					animationSpeed = 2;
					if (this.type == zaInterface.BuildingType.WOODEN_GATE || this.type == zaInterface.BuildingType.WOODEN_GATE_FLIPPED
							|| this.type == zaInterface.BuildingType.WOODEN_GATE_VERTICAL) {
						sortATeenyTinyBitHigher = true;
					}
				} else if (BuildingCategories.isDefenseTowerType(this.type)) {
					// Defense towers get range table 7, bomb towers table 5, and become walls;
					// every range call also resets the sorted range cache.
					healthbar_heightAboveBeingsHead -= 22;
					setRangeOfTowerBuildingSpecific(RANGE_TABLES[7]);
					if (this.type == zaInterface.BuildingType.ARROW_LAUNCHER_TOWER) {
						setRangeOfTowerBuildingSpecific(RANGE_TABLES[7]);
					} else if (this.type == zaInterface.BuildingType.BOMB_TOWER) {
						setRangeOfTowerBuildingSpecific(RANGE_TABLES[5]);
					} else if (this.type == zaInterface.BuildingType.WIZARD_TOWER_BASE) {
						setRangeOfTowerBuildingSpecific(RANGE_TABLES[7]);
					}
					this.isWall = true;
				} else if (this.type == zaInterface.BuildingType.WOODEN_TOWER) {
					// The wooden tower is a wall that is easy to cross and has a front part.
					this.isWall = true;
					hasFinalFrontPartOrSimilar = true;
					canBeTransveredEasilyLikeWoodenTower = true;
				}
		}

		// Wall classification; every wall gets the list of beings drawn on top.
		if (this.isWall) {
			arrayOfBeingsThatNeedToBeDrawnOnTop = new ArrayList<>();
			// Wooden walls other than gates and the wooden tower are standard wooden walls.
			if (BuildingCategories.isWoodenWallType(this.type) && !isGate && this.type != zaInterface.BuildingType.WOODEN_TOWER) {
				isStandartWoodenWall = true;
			}
			// Stone walls exclude stairs, towers, standard wooden walls and the two stone gates.
			if (BuildingCategories.isStoneWallType(this.type) && !isStandartWoodenWall && !isStair && !isTower) {
				if (this.type != zaInterface.BuildingType.GATE && this.type != zaInterface.BuildingType.GATE_FLIPPED) {
					isStandartStoneWall = true;
				}
			}
			// The combined flag covers standard stone walls, towers and stairs.
			if (isStandartStoneWall || isTower || isStair) {
				isStoneWallOrTowerOrStair = true;
			}
			// Per-wall nudges added to the log dropper offsets.
			if (this.type == zaInterface.BuildingType.WALL08) {
				logdropper_buildingSpecificoffset_y = -4;
			} else if (this.type == zaInterface.BuildingType.WALL09) {
				logdropper_buildingSpecificoffset_y = 4;
			} else if (this.type == zaInterface.BuildingType.WALL_STONE_VERTICAL_DOWN) {
				logdropper_buildingSpecificoffset_y = +22;
			} else if (this.type == zaInterface.BuildingType.WALL_STONE_VERTICAL_UP) {
				logdropper_buildingSpecificoffset_y = 0;
				logdropper_buildingSpecificoffset_x = -16;
			} else if (this.type == zaInterface.BuildingType.WALL_STONE_DIAGONAL_UP) {
				logdropper_buildingSpecificoffset_y = 0;
				logdropper_buildingSpecificoffset_x = +15;
			}
		}

		if (this.type == zaInterface.BuildingType.WHEAT_FARM) {
			isWheatfarm = true;
		} else if (this.type == zaInterface.BuildingType.CASTLE || this.type == zaInterface.BuildingType.WOODEN_CASTLE
				|| this.type == zaInterface.BuildingType.WOODEN_SMALL_CASTLE) {
			// Castles get a front part; the wooden small castle is also walked onto easily and
			// competes with towers for the beings on it.
			isCastle = true;
			hasFinalFrontPartOrSimilar = true;
			if (this.type == zaInterface.BuildingType.WOODEN_CASTLE) {
				isWoodencastle = true;
			}
			if (this.type == zaInterface.BuildingType.WOODEN_SMALL_CASTLE) {
				isWooden_small_castle = true;
				beingShouldEasilyWalkOntoThisBuilding = true;
				competesWithTowerForBeingsOnIt = true;
			}
		} else if (this.type == zaInterface.BuildingType.WINDMILL) {
			// The windmill's marker moves 20 up from the first switch's 76, to 56, and it gets a
			// front part, animated handling and a blade matrix.
			spinningRedCircleOffset_Y -= 20;
			hasFinalFrontPartOrSimilar = true;
			handleLikeAnimated = true;
			bladeMatrix = new Matrix();
		} else if (this.type == zaInterface.BuildingType.FISHING_STATION || this.type == zaInterface.BuildingType.fishrampleft
				|| this.type == zaInterface.BuildingType.fishrampright || this.type == zaInterface.BuildingType.fishrampup
				|| this.type == zaInterface.BuildingType.fishrampdown) {
			// Fishing stations and all four fish ramps.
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
		// A raised building sorts a bit lower unless it is itself a cliff rock.
		if (z_ != 0 && !isCliffRock) {
			buildingIsOnCliff_sortBitLower = true;
		}
		// Third pass: traps, fires, lamps and indestructible scenery, as one exclusive chain.
		if (this.type == zaInterface.BuildingType.SPIKE_TRAP) {
			// Spike traps are drawn on the map tile with reduced opacity, have dontDraw set and
			// keep lists of the beings they hold.
			isSpiketrap = true;
			spikeBeings = new ArrayList<>();
			spikeBeingIDs = new ArrayList<>();
			beingShouldEasilyWalkOntoThisBuilding = true;
			drawWithReducedOppacity = true;
			drawOnMaptile = true;
			dontDraw = true;
		} else if (this.type == zaInterface.BuildingType.BARRICADES || this.type == zaInterface.BuildingType.BARRICADES_FLIPPED
				|| this.type == zaInterface.BuildingType.BARRICADES_CENTER) {
			isBarricade = true;
		} else if (this.type == zaInterface.BuildingType.CAMPFIRE) {
			isCampfire = true;
			isInvincible = true;
			// Campfires are invincible and give at least 0.8 light.
			lightLevel = Math.max(lightLevel, 0.8f);
		} else if (this.type == zaInterface.BuildingType.FLAMINGPILLAR) {
			isSmallFireparticleSource = true;
		} else if (this.type == zaInterface.BuildingType.FLAMINGPILLAR_GREEN) {
			hasGreenLight = true;
			isSmallFireparticleSource = true;
		} else if (this.type == zaInterface.BuildingType.LOG_BIG || this.type == zaInterface.BuildingType.LAMP_POST) {
			if (this.type == zaInterface.BuildingType.LAMP_POST) {
				spawnsInsectsAtNight = true;
			}
			isValidButterflySpawnSpot = true;
		} else if (this.type == zaInterface.BuildingType.WIZARD_CASTLE) {
			// The wizard castle uses range table 13.
			isWizardCastle = true;
			setRangeOfTowerBuildingSpecific(RANGE_TABLES[13]);
		} else if (this.type == zaInterface.BuildingType.CASTLE || this.type == zaInterface.BuildingType.WOODEN_CASTLE
				|| this.type == zaInterface.BuildingType.WOODEN_SMALL_CASTLE || this.type == zaInterface.BuildingType.CLIFF_ROCK_UP
				|| this.type == zaInterface.BuildingType.CLIFF_ROCK_UP2 || this.type == zaInterface.BuildingType.CLIFF_ROCK_LEFT
				|| this.type == zaInterface.BuildingType.CLIFF_ROCK_RIGHT_UP || this.type == zaInterface.BuildingType.CLIFF_ROCK_LEFT_DOWN
				|| this.type == zaInterface.BuildingType.CLIFF_ROCK_RIGHT || this.type == zaInterface.BuildingType.CLIFF_ROCK_DOWN
				|| this.type == zaInterface.BuildingType.CLIFF_ROCK_DOWN_RIGHT || this.type == zaInterface.BuildingType.CLIFF_ROCK_SINGLE_BIG
				|| this.type == zaInterface.BuildingType.CLIFF_ROCK_SINGLE_SMALL1 || this.type == zaInterface.BuildingType.CLIFF_ROCK_SINGLE_SMALL2
				|| this.type == zaInterface.BuildingType.CLIFF_ROCK_SINGLE_SMALL3 || this.type == zaInterface.BuildingType.CLIFF_ROCK_SINGLE_SMALL4
				|| this.type == zaInterface.BuildingType.STORAGE || this.type == zaInterface.BuildingType.BRIDGE
				|| this.type == zaInterface.BuildingType.BRIDGE_DESTROYED || bush) {
			// Castles, cliff rocks, storage, bridges and anything flagged as a bush stop being
			// catapult targets, and all of them become invincible except the listed traps, bushes,
			// grasses, logs and small or dead trees. CASTLE thus ends invincible, while BUSH0 with
			// the bush flag stays damageable.
			isValidCatapultTarget = false;
			switch (this.type) {
				case LANDMINE, SPIKE_TRAP, BUSH0, BUSH1, BUSH2, BUSH3, BUSH4, BUSH5, BUSHDEAD, FIR_TREE_BIG,
						FIR_TREE_SMALL, WHEATGRASS0, WHEATGRASS1, WHEATGRASS2, WHEATGRASS3, WHEATGRASS4, WHEATGRASS5,
						WHEATGRASS6, WHEATGRASS7, WHEATGRASS8, WHEATGRASS9, LOG1, LOG2, LOG_BIG, PINE_TREE_SMALL,
						PINE_TREE_DEAD_SMALL, PINE_TREE_DEAD:
					break;
				default:
					isInvincible = true;
			}
			// Bridges are drawn on the map tile.
			if (this.type == zaInterface.BuildingType.BRIDGE) {
				drawOnMaptile = true;
				dontDraw = true;
			}
		}

		// Ignition count by flammability: 0 never ignites, 1 gives 180 to 190, and each higher
		// level gives a lower range, down to 1 to 2 for level 10.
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
		// The compound assignment multiplies as a double and narrows back: 100 becomes 130, and
		// Integer.MAX_VALUE stays Integer.MAX_VALUE, because narrowing a too-large double yields
		// the largest int.
		if (this.type == zaInterface.BuildingType.BIG_BUILDING_DRAW_SLAVE) {
			canBeIgnitedThisManyTimesUntilItGoesUpInFlames *= 1.3;
		} else if (this.type == zaInterface.BuildingType.TAR_PIT) {
			// Tar pits go up in flames after 4 ignitions and are drawn on the map tile.
			isValidCatapultTarget = false;
			canBeIgnitedThisManyTimesUntilItGoesUpInFlames = 4;
			drawOnMaptile = true;
			dontDraw = true;
		} else if (this.type == zaInterface.BuildingType.SPIKE_TRAP || !bush) {
			// Non-bush buildings and spike traps: stairs lose the tower flag and other towers
			// raise the health bar by 20.
			if (isStair) {
				this.isTower = false;
			} else if (isTower) {
				healthbar_heightAboveBeingsHead -= 20;
			}
		} else {
			// What is left here is a bush, which is not a catapult target.
			isValidCatapultTarget = false;
		}
		creationX = x;
		creationY = y;
		// Targeting preferences: the first group attracts both units and catapults, the second
		// only catapults.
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
		// When forReal is false, standard wooden walls, towers and stone walls are added as
		// targets.
		if (!forReal) {
			if (isStandartWoodenWall) {
				attackingUnitWouldLoveToDestroyThisBuilding = true;
				attackingCatapultWouldLoveToDestroyThisBuilding_catapult = true;
			}
			if (isTower || BuildingCategories.isStoneWallType(this.type)) {
				attackingCatapultWouldLoveToDestroyThisBuilding_catapult = true;
			}
		}
		// Flags with their pixel offsets, plus crow-spawn spots.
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
			// Each flagged building starts at a random frame from 0 to windyFlagMax − 1.
			windyFlagTemp = fastRand.nextIntInRange(0, windyFlagMax - 1);
		}
		// Stairs sit 15 higher on top of all earlier adjustments.
		if (isStair) {
			healthbar_heightAboveBeingsHead -= 15;
		}
		// Light doors and absolute health-bar heights; the absolute assignments override every
		// earlier shift for those types.
		switch (this.type) {
			case GATE:
			case GATE_FLIPPED:
			case WOODEN_GATE_VERTICAL:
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
		// Diagonal stone walls sort slightly lower.
		if (isWall) {
			switch (this.type) {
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
		// With forReal false: keep the spawn fire resistance, compute the worker tile offset, mark
		// shooting towers and set damage modifiers.
		if (!forReal) {
			fire_resistance_at_spawn = canBeIgnitedThisManyTimesUntilItGoesUpInFlames;
			// offset from pos to the tile the worker uses, rowLength being one map row
			switch (getDirectionName(this.type)) {
				// Offsets use the row length; with a row length of 100, rightupup gives -199 and
				// twoleftoneup gives -102.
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
			if (isTower) {
				// Shooting towers among the buildings still flagged as towers.
				if (this.type == zaInterface.BuildingType.WIZARD_CASTLE || this.type == zaInterface.BuildingType.WIZARD_TOWER_BASE) {
					isTowerThatShoots = true;
				} else if (this.type == zaInterface.BuildingType.WIZARD_TOWER_PYROMANIAC || this.type == zaInterface.BuildingType.WIZARD_TOWER_LASER
						|| this.type == zaInterface.BuildingType.WIZARD_TOWER_PYROMANIAC || this.type == zaInterface.BuildingType.ARROW_LAUNCHER_TOWER
						|| this.type == zaInterface.BuildingType.BOMB_TOWER) {
					isTowerThatShoots = true;
				}
			}
			// Reads isInvincible and the wall flags set above.
			setDamageModifiers(this.type);
		} else {
			fire_resistance_at_spawn = 0;
		}
		// Sort nudges and separate front overlays for some towers, banners and the grape churn.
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
		if (hasFlagDrawnOnIt) {
			hasFinalFrontPartOrSimilar = true;
		}
		// The sort offset reads buildingBitmap and mapTiles[pos]; the flag refreshes must follow
		// every flag assignment above.
		updateSortOffset(mapTiles);
		updateSortedRenderFlags();
		refreshSortedBuildingState();
	}
    /**
     * Feeds new wind targets into the shared state and recomputes the derived coefficients. The
     * first call copies the targets directly; later calls blend toward them, so each call moves
     * the state one step and the calling rate decides how fast the wind settles.
     */
    public static void updateProceduralWindCoefficients(float strength01, float coherenceBoost01, float waveBoost01) {
        float strengthClamped = clamp01(strength01);
        float strengthEased = smoothstep(strengthClamped);
        // Extra term, scaled by 0.08, that is zero when the input is 0 or the eased value is 1.
        float rareGust = (1f - strengthEased) * strengthClamped;
        float targetStrength01 = clamp01(rareGust * 0.08f + strengthEased);
        float targetCoherenceBoost01 = clamp01(coherenceBoost01);
        float targetWaveBoost01 = clamp01(waveBoost01);

        // The first call has nothing to blend from, so it copies the targets and marks the state
        // initialised.
        if (!globalProceduralWindStateInitialized) {
            globalProceduralWindStrength01 = targetStrength01;
            globalProceduralWindCoherenceBoost01 = targetCoherenceBoost01;
            globalProceduralWindWaveBoost01 = targetWaveBoost01;
            globalProceduralWindStateInitialized = true;
            // The derived coefficients follow at once from the copied values.
            updateProceduralWindCoefficients();
            return;
        }
        float previousStrength01 = globalProceduralWindStrength01;
        // Rising wind follows its target faster than it settles back down.
        float blendRate = (targetStrength01 >= previousStrength01) ? 0.18f : 0.085f;
        globalProceduralWindStrength01 = lerpClamped(previousStrength01, targetStrength01, blendRate);
        // Coherence and wave boosts follow their targets with one fixed portion in both
        // directions.
        globalProceduralWindCoherenceBoost01 = lerpClamped(globalProceduralWindCoherenceBoost01, targetCoherenceBoost01, 0.12f);
        globalProceduralWindWaveBoost01 = lerpClamped(globalProceduralWindWaveBoost01, targetWaveBoost01, 0.12f);
        updateProceduralWindCoefficients();
    }

    /**
     * Passes the value, the constants 2 and 3 and the value's square to Curves.Band.cubicBlend;
     * wind pulses, height profiles and strip activation all go through it.
     */
    public static float smoothstep(float value) {
        return Curves.Band.cubicBlend(value, 2.0f, 3.0f, value * value);
    }

    /**
     * Multiplies the value by 5 before testing it against the edges, returns 0 below edge0 and 1
     * at or above edge1, and otherwise eases the normalised position. With edges 0 and 150, a
     * value of 10 scales to 50 and gives t = 1/3, while 30 already returns 1. Equal edges never
     * divide by zero, since every value then takes one of the two early returns.
     */
    public static float smoothstepScaled(float edge0, float edge1, float value) {
        float scaled = value * 5.0f;
        if (scaled < edge0) return 0f;
        if (scaled >= edge1) return 1f;
        float t = (scaled - edge0) / (edge1 - edge0);
        return Curves.Band.cubicBlend(t, 2.0f, 3.0f, t * t);
    }

    /**
     * NaN fails both tests and is returned unchanged.
     */
    public static float clamp01(float value) {
        if (value <= 0f) return 0f;
        if (value >= 1f) return 1f;
        return value;
    }

    /**
     * Turns getDirectionCode into the names used by the worker-tile switches. Code -1 gives the
     * string "null", not a null reference; any unlisted code, 0 included, gives "none", which the
     * switches here leave at their defaults.
     */
    public static String getDirectionName(zaInterface.BuildingType t) {
        final int code = getDirectionCode(t);
        switch (code) {
            case 4:  return "up";
            case 5:  return "down";
            case 1:  return "right";
            case 2:  return "left";
            case 7:  return "rightup";
            case 9:  return "downleft";
            case 6:  return "twoleftoneup";
            case 3:  return "leftleft";
            case 8:  return "rightupup";
            case 10: return "leftupup";
            case -1: return "null";
            default: return "none";
        }
    }

    // Maps the building type's ordinal to the direction code read by getDirectionName.
    public static int getDirectionCode(zaInterface.BuildingType t) {
        // A null type gives 0 and thus "none". The switch keys on enum ordinals, so inserting or
        // reordering BuildingType constants changes which types get which code.
        if (t == null) return 0;

        switch (t.ordinal()) {
            case 86: return 3;
            case 84: return 1;
            case 71: return 1;
            case 70: return 5;
            case 69: return 9;
            case 68: return 5;
            case 67: return 5;
            case 66: return 1;
            case 57: return 1;
            case 56: return 1;
            case 58: return 7;
            case 54: return 1;
            case 53: return 5;
            case 82: return 8;
            case 83: return 5;
            case 79: return 9;
            case 85: return 10;
            case 80:
                return -1;
            case 72:
                return 2;
            case 78:
                return 2;
            case 81:
                return 9;
            case 75:
                return 5;
            case 73:
                return 9;
            case 74:
                return 1;
            case 76:
                return 4;
            case 59:
                return 7;
            case 62:
                return 9;
            case 63:
                return 5;
            case 64:
                return 1;
            case 165:
            case 163:
                return 5;
            case 154:
            case 185:
                return 2;
            case 155:
            case 186:
                return 1;
            case 156:
            case 157:
            case 187:
                return 4;
            case 158:
                return 2;
            case 162:
            case 173:
                return 5;
            case 153:
            case 188:
                return 5;
            case 65: return 1;
            case 170: return 1;
            default:
                break;
        }

        return 0;
    }

    /**
     * Maps four integers to stair types; any other value is logged and yields null, which callers
     * must handle.
     */
    public static zaInterface.BuildingType getStairsType(int type){
        switch(type){
            case 82:
                return zaInterface.BuildingType.STAIRS_UP;
            case 79:
                return zaInterface.BuildingType.STAIRS_DOWN;
            case 80:
                return zaInterface.BuildingType.STAIRS_LEFT;
            case 81:
                return zaInterface.BuildingType.STAIRS_RIGHT;
        }
        GameServices.Logger.log("error type no supported in getSTairsType: "+type);
        return null;
    }
    /**
     * Same name-to-offset table as the constructor's posOfFreeTile switch, but unmatched names,
     * "none" included, give 0 instead of leaving a marker. With a width of 64, leftupup gives
     * -129.
     */
    public static int getDirectionOffset(int terrainWidth, zaInterface.BuildingType t){
        final String dirName = getDirectionName(t);
        int result = 0;
        switch(dirName){
            case "right":
                result = 1;
                break;
            case "left":
                result = -1;
                break;
            case "up":
                result = -terrainWidth;
                break;
            case "down":
                result = terrainWidth;
                break;
            case "rightup":
                result = -terrainWidth+1;
                break;
            case "leftleft":
                result = -2;
                break;
            case "leftupup":
                result =  -terrainWidth-terrainWidth-1;
                break;
            case "rightupup":
                result = -terrainWidth-terrainWidth+1;
                break;
            case "twoleftoneup":
                result = -terrainWidth-2;
                break;
            case "downleft":
                result = terrainWidth-1;
                break;
            case "null":
                result = 0;
                break;
        }
        return result;
    }
    /**
     * Seven bush types; the constructor uses this with isWheatgrass to decide which ground cover
     * sways.
     */
    public static boolean isBush(zaInterface.BuildingType buildingType){
        return buildingType == zaInterface.BuildingType.BUSH0 ||
                buildingType == zaInterface.BuildingType.BUSH1 ||
                buildingType == zaInterface.BuildingType.BUSH4 ||
                buildingType == zaInterface.BuildingType.BUSHDEAD ||
                buildingType == zaInterface.BuildingType.BUSH5 ||
                buildingType == zaInterface.BuildingType.BUSH3 ||
                buildingType == zaInterface.BuildingType.BUSH2;
    }
    /**
     * Static check over WHEATGRASS0 to WHEATGRASS8 only; the instance isWheatgrass also accepts
     * WHEATGRASS9.
     */
    public static boolean isWheatgrass(zaInterface.BuildingType buildingType){
        return buildingType == zaInterface.BuildingType.WHEATGRASS0 ||
                buildingType == zaInterface.BuildingType.WHEATGRASS1||
                buildingType == zaInterface.BuildingType.WHEATGRASS2||
                buildingType == zaInterface.BuildingType.WHEATGRASS3||
                buildingType == zaInterface.BuildingType.WHEATGRASS4||
                buildingType == zaInterface.BuildingType.WHEATGRASS5||
                buildingType == zaInterface.BuildingType.WHEATGRASS6||
                buildingType == zaInterface.BuildingType.WHEATGRASS7||
                buildingType == zaInterface.BuildingType.WHEATGRASS8;
    }
    /**
     * Index per fish ramp type, -1 for null or any other type.
     */
    public static int getFishRampIndex(zaInterface.BuildingType b){
        if(b == null)return -1;
        switch(b){
            case fishrampright: return 97;
            case fishrampleft: return 96;
            case fishrampup: return 98;
            case fishrampdown: return 99;
        }
        return -1;
    }
    /**
     * Up and down scale with the stage, so stage 3 gives -6 upward and 3 downward, while left and
     * right are fixed; -1 for null or other types.
     */
    public static int getFishRampOffset(int rampStage, zaInterface.BuildingType b){
        if(b == null)return -1;
        switch(b){
            case fishrampright: return 1;
            case fishrampleft: return -2;
            case fishrampup: return rampStage*-2;
            case fishrampdown: return rampStage;
        }
        return -1;
    }
    /**
     * Per-type vertical sprite offset in pixels, 0 for unlisted types. Unlike getSpriteOffsetX it
     * has no null guard, and switching on a null enum throws NullPointerException.
     */
    public static int getSpriteOffsetY(zaInterface.BuildingType buildingType) {
        switch(buildingType){
            case FRUITSTALL: return -26;
            case FISHSTALL: return -15;
            case TAILOR: return -26;
            case ARMORY: return -104;
            case BARRACKS: return -119;
            case STABLES: return -146;
            case TAVERN: return -88;
            case BARRICADES:
            case BARRICADES_FLIPPED:
            case BARRICADES_CENTER:
                return -13;
            case SIGNPOST: return -20;
            case LANDMINE: return 20;
            case APPLE_ORCHARD: return -90;
            case WHEAT_FARM: return -79;
            case BUSHDEAD: return 7;
            case BUSH1: return 20;
            case BUSH4: return 18;
            case BUSH2: return -2;
            case BUSH3: return 5;
            case BUSH0: return 19;
            case BUSH5: return -1;
            case LOG1: return 14;
            case LOG2: return 23;
            case CAMPFIRE: return -20;
            case HOPS_FARM: return -79;
            case CHEESE_FARM: return -128;
            case CROSSBOWERY: return -54;
            case FORGE: return -125;
            case INN: return -91;
            case BURNING_STAKE: return -58;
            case WALL_WOOD_VERTICAL: return -68;
            case WOOD_PILE: return -2;
            case WELL: return -32;
            case TORTURE_CAGE:
            case GALLOWS: return -77;
            case TAR_FARM: return -7;
            case CLIFF_ROCK_UP:
            case CLIFF_ROCK_UP2:
            case CLIFF_ROCK_LEFT:
            case CLIFF_ROCK_RIGHT_UP:
            case CLIFF_ROCK_RIGHT:
            case CLIFF_ROCK_DOWN:
            case CLIFF_ROCK_DOWN_RIGHT: return -63;
            case CLIFF_ROCK_LEFT_DOWN: return -60;
            case CLIFF_ROCK_SINGLE_SMALL1: return 2;
            case CLIFF_ROCK_SINGLE_SMALL2: return 11;
            case CLIFF_ROCK_SINGLE_SMALL3: return -19;
            case CLIFF_ROCK_SINGLE_SMALL4: return -13;
            case CLIFF_ROCK_SINGLE_BIG: return -2;
            case PINE_TREE: return -105;
            case PINE_TREE_SMALL: return -66;
            case PINE_TREE_DEAD_SMALL: return -65;
            case PINE_TREE_DEAD_BIG: return -97;
            case PINE_TREE_DEAD: return -67;
            case OAK_TREE: return -100;
            case OAK_TREE_DEAD: return -70;
            case WALL_WOOD00:
            case WALL_WOOD02:
            case WALL_WOOD03:
            case WALL00:
            case WALL10:
            case WALL07:
            case WALL06:
            case WALL04:
            case WALL02:
            case WALL_WOOD10:
            case WALL_WOOD06:
            case WALL_WOOD07:
            case WALL_WOOD08:
            case WALL_WOOD09:
            case WALL_WOOD04:
            case WALL03:
                return -47;

            case BRIDGE_DESTROYED:
            case BRIDGE: return -88;
            case WALL_WOOD01:
            case WALL_WOOD05:
            case WALL01:
            case WALL05:
                    return -48;
            case WALL08: return -43;
            case WALL09: return -52;
            case WALL_WOOD_VERTICAL_RIGHT: return -55;
            case WALL_WOOD_VERTICAL_UP:
            case WALL_WOOD_VERTICAL_LEFT:
            case WALL_WOOD_DIAGONAL_UP: return -46;
            case WALL_STONE_VERTICAL_LEFT: return -48;
            case WALL_STONE_VERTICAL_UP: return -49;
            case WALL_WOOD_DIAGONAL_LEFT: return -50;
            case WALL_STONE_DIAGONAL_UP: return -48;
            case WALL_WOOD_DIAGONAL_DOWN:
            case WALL_WOOD_DIAGONAL_RIGHT: return -32;
            case WALL_STONE_DIAGONAL_DOWN:
            case WALL_STONE_DIAGONAL_RIGHT:
            case WALL_STONE_DIAGONAL:
            case WALL_WOOD_DIAGONAL: return -30;
            case WALL_WOOD_VERTICAL_DOWN: return -57;
            case WALL_STONE_VERTICAL:
            case WALL_STONE_VERTICAL_RIGHT:
            case WALL_STONE_VERTICAL_DOWN:  return -69;

            case WALL_STONE_DIAGONAL_LEFT: return -47;
            case CYLINDER_TOWER: return -75;
            case CROPS: return -25;
            case CLOCK: return -179;
            case LOG_BIG: return -3;
            case WOODEN_CASTLE: return -227;
            case WOODEN_SMALL_CASTLE: return -129;
            case FLAMINGPILLAR:
            case FLAMINGPILLAR_GREEN: return -16;
            case WOODEN_GATE:
            case WOODEN_GATE_FLIPPED: return -57;
            case WOODEN_GATE_HORIZONTAL: return -42;
            case WOODEN_GATE_VERTICAL: return -83;
            case WHEATGRASS0: return -26;
            case WHEATGRASS1: return -27;
            case WHEATGRASS2: return -28;
            case WHEATGRASS3: return -23;
            case WHEATGRASS4: return -35;
            case WHEATGRASS5: return -22;
            case WHEATGRASS6: return -25;
            case WHEATGRASS7: return -27;
            case WHEATGRASS8: return -15;
            case STORAGE: return -136;
            case GRANARY:
            case HOUSE_PEASANTSIZED: return -51;
            case CASTLE: return -258;
            case GATE_FLIPPED: return -172;
            case PIG_FARM: return -172;
            case GATE: return -173;
            case HIGH_TOWER: return -173;
            case ROUND_TOWER: return -168;
            case CHURCH: return -139;
            case CHANDLER: return -56;
            case BOWERY: return -51;
            case SPEARMAKERY: return -53;
            case HUNTER_HUT: return -41;
            case QUARRY: return -34;
            case BREWERY: return -106;
            case BUTCHER: return -48;
            case WINDMILL: return -177;
            case SUMMONING_CIRCLE: return -177;
            case SIEGECAMP: return -109;
            case BANDITCAMP: return -219;
            case STATUE_KING: return -76;
            case WIZARD_TOWER_BASE:
            case WIZARD_TOWER_PYROMANIAC:
            case WIZARD_TOWER_LASER: return -216;
            case WATCH_TOWER: return -107;
            case BOMB_TOWER: return -132;
            case ARROW_LAUNCHER_TOWER: return -111;
            case WOODEN_TOWER: return -97;
            case WIZARD_CASTLE: return -284;
            case WOODCUTTERY: return -64;
            case IRON_MINE: return -60;
            case BAKERY: return -113;
            case SPIKE_TRAP: return -12;
            case TAR_PIT: return 4;
            case FIR_TREE_BIG: return -59;
            case FIR_TREE_SMALL: return -34;
            case fishrampup: return 5;
            case STAIRS_LEFT: return -66;
            case STAIRS_RIGHT: return -57;
            case STAIRS_DOWN: return -48;

            case STAIRS_UP: return -31;
            case FIR_TREES:
            case FIR_TREES_SNOWY_0:
            case FIR_TREES_SNOWY_1:
            case FIR_TREES_SNOWY_2: return  -38;

            case FISHING_STATION: return -74;

            case LAMP_POST: return -40;
        }
        return 0;
    }
    /**
     * Per-type horizontal sprite offset in pixels; null and unlisted types give 0.
     */
    public static int getSpriteOffsetX(zaInterface.BuildingType buildingType) {
        if(buildingType == null)return 0;
        switch(buildingType){
            case FRUITSTALL: return -8;
            case TAILOR: return -8;
            case ARMORY: return 1;
            case STABLES: return -62;
            case BARRACKS: return -51;
            case TAVERN: return 7;
            case FISHSTALL: return -1;
            case SIGNPOST: return 45;
            case LANDMINE: return 50;
            case APPLE_ORCHARD: return -66;
            case SUMMONING_CIRCLE: return -66;
            case WHEAT_FARM: return -43;
            case PIG_FARM: return -99;
            case BUSHDEAD: return 35;
            case BUSH1: return 44;
            case BUSH4: return 45;
            case BUSH2: return 33;
            case BUSH3: return 33;
            case BUSH0: return 40;
            case BUSH5: return 35;
            case LOG1: return 51;
            case LOG2: return 43;
            case CAMPFIRE: return 36;
            case HOPS_FARM: return -37;
            case CHEESE_FARM: return -61;
            case CROSSBOWERY: return 23;
            case FORGE: return 1;
            case INN: return 3;
            case BURNING_STAKE: return 20;
            case WALL_WOOD_VERTICAL_DOWN: return 25;
            case WOOD_PILE: return 24;
            case WELL: return 34;
            case GALLOWS: return 18;
            case TORTURE_CAGE: return 30;
            case TAR_FARM: return 15;
            case CLIFF_ROCK_SINGLE_SMALL1: return 46;
            case CLIFF_ROCK_SINGLE_SMALL2: return 42;
            case CLIFF_ROCK_SINGLE_SMALL3: return 42;
            case CLIFF_ROCK_SINGLE_SMALL4: return 17;
            case CLIFF_ROCK_SINGLE_BIG: return 17;
            case PINE_TREE: return 31;
            case PINE_TREE_SMALL: return 35;
            case PINE_TREE_DEAD_SMALL: return -44;
            case PINE_TREE_DEAD_BIG: return 26;
            case PINE_TREE_DEAD: return 73;
            case OAK_TREE: return -21;
            case OAK_TREE_DEAD: return -11;
            case FIR_TREE_BIG: return 38;
            case FIR_TREE_SMALL: return 41;
            case FIR_TREE_STUMP:
            case FIR_TREES:
            case FIR_TREES_SNOWY_0:
            case FIR_TREES_SNOWY_1:
            case FIR_TREES_SNOWY_2:
                return 5;
            case LAMP_POST: return 55;
            case WALL_WOOD00:
            case WALL_WOOD02:
            case WALL_WOOD03:
            case WALL00:
            case WALL10:
            case WALL07:
            case WALL06:
            case WALL04:
            case WALL02:
            case WALL_WOOD09:
            case WALL_WOOD08:
            case WALL_WOOD07:
            case WALL_WOOD06:
            case WALL_WOOD10:
            case WALL_WOOD04:
            case WALL03:
                return 15;
            case WALL_WOOD01:
            case WALL_WOOD05:
            case WALL01:
            case WALL05:
                return 15;
            case WALL08:
            case WALL09:
                return 15;

            case LOG_BIG: return -16;
            case WOODEN_CASTLE: return -35;
            case WOODEN_SMALL_CASTLE: return -4;

            case FLAMINGPILLAR:
            case FLAMINGPILLAR_GREEN: return 47;
            case WOODEN_GATE_VERTICAL: return 53;

            case STORAGE: return -63;
            case GRANARY: return 3;
            case HOUSE_PEASANTSIZED: return 2;
            case CASTLE: return -113;
            case GATE: return 25;
            case GATE_FLIPPED: return -102;
            case WOODEN_GATE: return 27;
            case WOODEN_GATE_FLIPPED: return 27;
            case ROUND_TOWER: return 8;
            case CHURCH: return -1;
            case BREWERY: return -64;
            case CHANDLER: return -2;
            case HUNTER_HUT: return 4;
            case BOWERY: return 5;
            case SPEARMAKERY: return 2;
            case BANDITCAMP: return -107;
            case STATUE_KING: return 28;
            case TAR_PIT: return 16;
            case WIZARD_TOWER_BASE:
            case WIZARD_TOWER_PYROMANIAC:
            case WIZARD_TOWER_LASER: return -16;
            case CYLINDER_TOWER: return 8;
            case HIGH_TOWER: return 24;
            case WOODEN_TOWER: return -3;
            case WIZARD_CASTLE: return -68;
            case SPIKE_TRAP: return 3;
            case WOODCUTTERY: return -54;
            case IRON_MINE: return -56;
            case BAKERY: return -3;

            case WHEATGRASS0: return 12;
            case WHEATGRASS1: return 13;
            case WHEATGRASS2: return 3;
            case WHEATGRASS3: return 40;
            case WHEATGRASS6: return 2;
            case WHEATGRASS8: return 13;
            case MARBLE_PATH: return 9;

            case STAIRS_LEFT: return -22;
            case STAIRS_RIGHT: return -4;
            case STAIRS_DOWN:return 15;
            case STAIRS_UP: return 15;
            case SIEGECAMP: return -72;
            case FISHING_STATION: return -61;

            case fishrampleft: return -10;
            case fishrampright: return -14;
            case fishrampup: return 1;
            case WALL_STONE_VERTICAL: return 33;
            case WALL_STONE_VERTICAL_RIGHT: return 33;
            case WALL_STONE_VERTICAL_DOWN: return 13;
            case WALL_STONE_VERTICAL_UP: return 33;
            case WALL_STONE_VERTICAL_LEFT: return 13;
            case WALL_STONE_DIAGONAL_LEFT: return 15;
            case WALL_STONE_DIAGONAL_DOWN: return 12;
            case WALL_WOOD_VERTICAL_LEFT: return 30;
            case WALL_WOOD_VERTICAL_RIGHT: return 52;
            case WALL_WOOD_VERTICAL_UP: return 55;
            case WALL_WOOD_DIAGONAL_UP: return -5;
            case WALL_WOOD_DIAGONAL_DOWN: return 26;
            case WALL_WOOD_DIAGONAL_LEFT: return 30;
            case WALL_WOOD_VERTICAL: return 48;
            case BARRICADES:
            case BARRICADES_FLIPPED:
            case BARRICADES_CENTER:
                return 22;

        }
        return 0;
    }
    /**
     * Scrambles the bits with xor-shifts and two multiplications, drops the sign bit and divides
     * by Integer.MAX_VALUE, giving a value in [0, 1] that is always the same for the same input.
     */
    public static float hashToUnitFloat(int value) {
        int mixed = value;
        mixed ^= (mixed >>> 16);
        mixed *= 0x7feb352d;
        mixed ^= (mixed >>> 15);
        mixed *= 0x846ca68b;
        mixed ^= (mixed >>> 16);
        return ((mixed & 0x7fffffff) / (float) Integer.MAX_VALUE);
    }
    /**
     * Shapes a wave sample: its magnitude, the band 0.14 to 0.86 and the signed value go to
     * Curves.Band.easeBetween. Sway, lag and bend terms in updateProceduralWind all pass through
     * it.
     */
    public static float shapeWindGust(float value) {
        float absValue = (value >= 0f) ? value : -value;
        float hard = Curves.Band.easeBetween(absValue, 0.14f, 0.86f, value);
        if (hard < 0f) return hard;
        // Non-negative pulses are scaled down; negative ones pass through unchanged.
        return hard * 0.48f;
    }
    public static int getSplitLightTopologyVersion() {
        return splitLightTopologyVersion;
    }
    /**
     * setCorrespondingLightSource calls this only when the source actually changes.
     */
    public static void incrementSplitLightTopologyVersion() {
        int next = splitLightTopologyVersion + 1;
        // Zero is skipped when the counter wraps around.
        splitLightTopologyVersion = next != 0 ? next : 1;
    }
    // 4096 / (2 * PI): maps radians onto the 4096-entry sine table.
    private static final float PROCEDURAL_WIND_SIN_LUT_SCALE = 651.8986f;
    /**
     * Coefficient ranges: updateProceduralWindCoefficients places the coherence mix inside the
     * CONTROL range by the coherence boost and every other coefficient inside its range by the
     * wave boost.
     */
    private static final float PROCEDURAL_WIND_CONTROL_MIN = 0.76f;
    private static final float PROCEDURAL_WIND_CONTROL_MAX = 0.93f;
    private static final float PROCEDURAL_WIND_CONTROL_PULSE_BIAS_EXTRA = 0.08f;
    private static final float PROCEDURAL_WIND_SWAY_PULSE_SCALE_MIN = 1.0f;
    private static final float PROCEDURAL_WIND_SWAY_PULSE_SCALE_MAX = 1.44f;
    private static final float PROCEDURAL_WIND_SWAY_ENVELOPE_MIN_MIN = 0.8f;
    private static final float PROCEDURAL_WIND_SWAY_ENVELOPE_MIN_MAX = 0.86f;
    private static final float PROCEDURAL_WIND_SWAY_ENVELOPE_MAX_MIN = 1.3f;
    private static final float PROCEDURAL_WIND_SWAY_ENVELOPE_MAX_MAX = 1.48f;
    private static final float PROCEDURAL_WIND_SWAY_SWEEP_SCALE_MIN = 0.44f;
    private static final float PROCEDURAL_WIND_SWAY_SWEEP_SCALE_MAX = 0.8f;
    private static final float PROCEDURAL_WIND_OFFSET_PULSE_SCALE_MIN = 1.0f;
    private static final float PROCEDURAL_WIND_OFFSET_PULSE_SCALE_MAX = 1.52f;
    private static final float PROCEDURAL_WIND_OFFSET_ENVELOPE_MIN_MIN = 0.78f;
    private static final float PROCEDURAL_WIND_OFFSET_ENVELOPE_MIN_MAX = 0.84f;
    private static final float PROCEDURAL_WIND_OFFSET_ENVELOPE_MAX_MIN = 1.3f;
    private static final float PROCEDURAL_WIND_OFFSET_ENVELOPE_MAX_MAX = 1.54f;
    private static final float PROCEDURAL_WIND_OFFSET_SWEEP_SCALE_MIN = 0.32f;
    private static final float PROCEDURAL_WIND_OFFSET_SWEEP_SCALE_MAX = 0.64f;
    private static final float PROCEDURAL_WIND_WAKE_RIPPLE_MIX_MIN = 0.46f;
    private static final float PROCEDURAL_WIND_WAKE_RIPPLE_MIX_MAX = 0.76f;
    /**
     * Strength at or below which strip offsets stay off; the activation then ramps over the next
     * 0.12.
     */
    private static final float PROCEDURAL_WIND_STRIP_ACTIVATION_MIN = 0.04f;
    /**
     * Table size minus one; masking wraps any index, negative ones included, because -1 & 4095 is
     * 4095.
     */
    private static final int PROCEDURAL_WIND_SIN_LUT_INDEX_MASK = 4095;

    /**
     * Recomputes every derived coefficient from the current smoothed boosts and strength without
     * blending; the three-argument overload calls it after each step. Envelope ranges are stored
     * as maximum minus minimum, so updateProceduralWind adds them back onto the stored minimum.
     */
    public static void updateProceduralWindCoefficients() {
        float windControlW01 = globalProceduralWindCoherenceBoost01;
        float windControlW02 = globalProceduralWindWaveBoost01;
        globalProceduralWindCoherenceMix = lerp(PROCEDURAL_WIND_CONTROL_MIN, PROCEDURAL_WIND_CONTROL_MAX, windControlW01);
        globalProceduralWindPulseBias = PROCEDURAL_WIND_CONTROL_PULSE_BIAS_EXTRA * windControlW02;
        globalProceduralWindSwayPulseScale = lerp(
            PROCEDURAL_WIND_SWAY_PULSE_SCALE_MIN,
            PROCEDURAL_WIND_SWAY_PULSE_SCALE_MAX,
            windControlW02);
        globalProceduralWindSwayEnvelopeMin = lerp(
            PROCEDURAL_WIND_SWAY_ENVELOPE_MIN_MIN,
            PROCEDURAL_WIND_SWAY_ENVELOPE_MIN_MAX,
            windControlW02);
        globalProceduralWindSwayEnvelopeRange = lerp(
            PROCEDURAL_WIND_SWAY_ENVELOPE_MAX_MIN,
            PROCEDURAL_WIND_SWAY_ENVELOPE_MAX_MAX,
            windControlW02) - globalProceduralWindSwayEnvelopeMin;
        globalProceduralWindSwaySweepScale = lerp(
            PROCEDURAL_WIND_SWAY_SWEEP_SCALE_MIN,
            PROCEDURAL_WIND_SWAY_SWEEP_SCALE_MAX,
            windControlW02);
        globalProceduralWindOffsetPulseScale = lerp(
            PROCEDURAL_WIND_OFFSET_PULSE_SCALE_MIN,
            PROCEDURAL_WIND_OFFSET_PULSE_SCALE_MAX,
            windControlW02);
        globalProceduralWindOffsetEnvelopeMin = lerp(
            PROCEDURAL_WIND_OFFSET_ENVELOPE_MIN_MIN,
            PROCEDURAL_WIND_OFFSET_ENVELOPE_MIN_MAX,
            windControlW02);
        globalProceduralWindOffsetEnvelopeRange = lerp(
            PROCEDURAL_WIND_OFFSET_ENVELOPE_MAX_MIN,
            PROCEDURAL_WIND_OFFSET_ENVELOPE_MAX_MAX,
            windControlW02) - globalProceduralWindOffsetEnvelopeMin;
        globalProceduralWindOffsetSweepScale = lerp(
            PROCEDURAL_WIND_OFFSET_SWEEP_SCALE_MIN,
            PROCEDURAL_WIND_OFFSET_SWEEP_SCALE_MAX,
            windControlW02);
        globalProceduralWindWakeRippleMixBase = lerp(
            PROCEDURAL_WIND_WAKE_RIPPLE_MIX_MIN,
            PROCEDURAL_WIND_WAKE_RIPPLE_MIX_MAX,
            windControlW02);
        // Activation from strength: values at or below 0.04 feed 0 into smoothstep, and values
        // from 0.16 up feed 1.
        globalProceduralWindStripActivation01 = smoothstep(clamp01(
            (globalProceduralWindStrength01 - PROCEDURAL_WIND_STRIP_ACTIVATION_MIN)
                / 0.12f));
    }

    /**
     * Delegates to Easing.Interpolator.interpolate with the arguments stop, start, portion, start;
     * the portion is not clamped.
     */
    public static float lerp(float start, float stop, float portion) {
        return Easing.Interpolator.interpolate(stop, start, portion, start);
    }

    /**
     * Returns the exact endpoint for a portion at or beyond 0 or 1 and delegates otherwise.
     * initProceduralWind feeds it hash values in [0, 1], so a seed of exactly 1 picks the upper
     * endpoint.
     */
    public static float lerpClamped(float start, float stop, float portion) {
        if (portion <= 0f) {
            return start;
        }
        if (portion >= 1f) {
            return stop;
        }
        return Easing.Interpolator.interpolate(stop, start, portion, start);
    }

    /**
     * Inverse of the ramp direction names; unknown names give null, and a null name throws, as
     * switching on a null String does.
     */
    public static zaInterface.BuildingType fishrampTypeFromDirection(String dir) {
        switch (dir) {
            case "left":
                return zaInterface.BuildingType.fishrampleft;
            case "right":
                return zaInterface.BuildingType.fishrampright;
            case "up":
                return zaInterface.BuildingType.fishrampup;
            case "down":
                return zaInterface.BuildingType.fishrampdown;
            default:
                return null;
        }
    }

    /**
     * Tar pits and spike traps, plus anything the barrier, defense or obstacle categories accept,
     * and the wooden tower; a null type throws.
     */
    public static boolean isSpecialTerrainBuilding(zaInterface.BuildingType type) {
        switch (type) {
            case TAR_PIT:
            case SPIKE_TRAP:
                return true;
            default:
                return BuildingCategories.isBarrierType(type) || BuildingCategories.isDefenseType(type)
                    || BuildingCategories.isObstacleType(type) || type == zaInterface.BuildingType.WOODEN_TOWER;
        }
    }

    /**
     * Scales radians to table steps, truncates toward zero and masks: 1.0 gives 651, and -1.0
     * gives -651, which masks to 3445.
     */
    public static int sinLutIndex(float radians) {
        return (int) (radians * PROCEDURAL_WIND_SIN_LUT_SCALE) & PROCEDURAL_WIND_SIN_LUT_INDEX_MASK;
    }

    /**
     * Nearest-lower table entry without interpolation.
     */
    public static float sinLut(float radians) {
        return PROCEDURAL_WIND_SIN_LUT[sinLutIndex(radians)];
    }

    /**
     * Linear interpolation between two neighbouring entries. Truncation rounds negatives up, so
     * base and fraction are corrected: a scaled -2.3 becomes base -3 with fraction 0.7, which
     * masks to index 4093; index 4095 wraps its neighbour to 0.
     */
    public static float sinInterpolated(float radians) {
        float scaled = radians * PROCEDURAL_WIND_SIN_LUT_SCALE;
        int base = (int) scaled;
        float frac = scaled - base;
        if (frac < 0.0f) {
            base--;
            frac += 1.0f;
        }
        int idx0 = base & PROCEDURAL_WIND_SIN_LUT_INDEX_MASK;
        float y0 = PROCEDURAL_WIND_SIN_LUT[idx0];
        float y1 = PROCEDURAL_WIND_SIN_LUT[(idx0 + 1) & PROCEDURAL_WIND_SIN_LUT_INDEX_MASK];
        return lerp(y0, y1, frac);
    }

    /**
     * Per-type lifetime in milliseconds; unlisted types give -1 and a null type throws.
     */
    public static int getLifetimeMillis(zaInterface.BuildingType type) {
        switch (type) {
            case SUMMONING_CIRCLE: return 30000;
            case BARRICADES:
            case BARRICADES_FLIPPED:
            case BARRICADES_CENTER:
            case HUNTER_HUT:
            case GALLOWS:
            case TORTURE_CAGE:
            case TAR_FARM:
            case PINE_TREE:
            case PINE_TREE_SMALL:
            case LAMP_POST:
            case SIGNPOST:
            case FISHING_STATION:
            case fishrampleft:
            case fishrampright:
            case fishrampup:
            case fishrampdown:
                return 3000;
            case HIGH_TOWER: return 7000;
            case ROUND_TOWER:
            case CYLINDER_TOWER: return 35000;
            case WATCH_TOWER:
            case BOMB_TOWER:
            case ARROW_LAUNCHER_TOWER:
            case WIZARD_TOWER_BASE:
            case WIZARD_TOWER_PYROMANIAC:
            case WIZARD_TOWER_LASER: return 28000;
            case WOODEN_TOWER:
            case WOODCUTTERY:
            case WOOD_PILE:
            case SIEGECAMP: return 12000;
            case BAKERY: return 6500;
            case FORGE:
            case CHURCH:
            case GRANARY: return 9000;
            case INN:
            case WINDMILL:
            case TAVERN:
            case TAILOR:
            case CROPS:
            case WOODEN_GATE:
            case WOODEN_GATE_FLIPPED:
            case WOODEN_GATE_HORIZONTAL:
            case WOODEN_GATE_VERTICAL: return 8000;
            case HOPS_FARM:
            case CHANDLER:
            case STABLES:
            case OAK_TREE: return 5000;
            case CHEESE_FARM:
            case PIG_FARM: return 17000;
            case CROSSBOWERY:
            case SPEARMAKERY:
            case FIR_TREES_SNOWY_1:
            case FIR_TREES_SNOWY_2:
            case CLOCK:
            case STAIRS_RIGHT:
            case STAIRS_LEFT:
            case STAIRS_DOWN:
            case STAIRS:
            case STAIRS_UP:
            case QUARRY:
            case FIR_TREE_BIG:
            case FIR_TREES: return 6000;
            case FIR_TREES_SNOWY_0: return 6000;
            case BREWERY: return 14000;
            case BUTCHER:
            case APPLE_ORCHARD: return 19000;
            case BOWERY: return 6600;
            case WHEAT_FARM:
            case IRON_MINE:
            case WALL:
            case WALL00:
            case WALL01:
            case WALL02:
            case WALL03:
            case WALL04:
            case WALL05:
            case WALL06:
            case WALL07:
            case WALL08:
            case WALL09:
            case WALL10:
            case WALL_STONE_DIAGONAL:
            case WALL_STONE_DIAGONAL_UP:
            case WALL_STONE_VERTICAL:
            case WALL_STONE_VERTICAL_RIGHT:
            case WALL_STONE_VERTICAL_DOWN:
            case WALL_STONE_VERTICAL_UP:
            case WALL_STONE_VERTICAL_LEFT:
            case WALL_STONE_DIAGONAL_LEFT:
            case WALL_STONE_DIAGONAL_DOWN:
            case WALL_STONE_DIAGONAL_RIGHT:
                return 11000;
            case WALL_WOOD_VERTICAL:
            case WOODENWALL:
            case WALL_WOOD00:
            case WALL_WOOD01:
            case WALL_WOOD02:
            case WALL_WOOD03:
            case WALL_WOOD04:
            case WALL_WOOD05:
            case WALL_WOOD06:
            case WALL_WOOD07:
            case WALL_WOOD08:
            case WALL_WOOD09:
            case WALL_WOOD10:
            case WALL_WOOD_DIAGONAL:
            case WALL_WOOD_DIAGONAL_UP:
            case WALL_WOOD_VERTICAL_RIGHT:
            case WALL_WOOD_VERTICAL_DOWN:
            case WALL_WOOD_VERTICAL_UP:
            case WALL_WOOD_VERTICAL_LEFT:
            case WALL_WOOD_DIAGONAL_LEFT:
            case WALL_WOOD_DIAGONAL_DOWN:
            case WALL_WOOD_DIAGONAL_RIGHT:
                return 9500;
            case BURNING_STAKE:
            case WELL:
            case LOG_BIG:
            case FIR_TREE_SMALL:
            case TREEHOUSE:
            case VILLA: return 4000;
            case FLAMINGPILLAR:
            case FLAMINGPILLAR_GREEN:
            case STATUE_KING: return 4500;
            case CLIFF_ROCK_UP:
            case CLIFF_ROCK_UP2:
            case CLIFF_ROCK_LEFT:
            case CLIFF_ROCK_RIGHT_UP:
            case CLIFF_ROCK_LEFT_DOWN:
            case CLIFF_ROCK_RIGHT:
            case CLIFF_ROCK_DOWN:
            case CLIFF_ROCK_DOWN_RIGHT:
            case CLIFF_ROCK_SINGLE_BIG:
            case CLIFF_ROCK_SINGLE_SMALL1:
            case CLIFF_ROCK_SINGLE_SMALL2:
            case CLIFF_ROCK_SINGLE_SMALL3:
            case CLIFF_ROCK_SINGLE_SMALL4:
            case WOODEN_CASTLE:
            case CASTLE:
            case WOODEN_SMALL_CASTLE:
            case BIG_BUILDING_DRAW_SLAVE:
            case MARBLE_PATH_FLIPPED: return 99999999;
            case HOUSE_PEASANTSIZED:
            case MARBLE_PATH: return 5500;
            case BANDITCAMP:
            case ARMORY:
            case STORAGE:
            case BRIDGE:
            case BRIDGE_DESTROYED: return 20000;
            case FISHSTALL:
            case FRUITSTALL:
            case PINE_TREE_DEAD:
            case TAR_PIT:
            case SPIKE_TRAP:
            case DIRT:
            case BUSH0:
            case BUSH1:
            case BUSH2:
            case BUSH3:
            case WHEATGRASS0:
            case WHEATGRASS1:
            case WHEATGRASS2:
            case WHEATGRASS3:
            case WHEATGRASS4:
            case WHEATGRASS5:
            case WHEATGRASS6:
            case WHEATGRASS7:
            case WHEATGRASS8: return 2000;
            case BARRACKS:
            case GATE:
            case GATE_FLIPPED: return 18000;
            case OAK_TREE_DEAD: return 2500;
            case PINE_TREE_DEAD_BIG: return 2400;
            case PINE_TREE_DEAD_SMALL:
            case BUSH5: return 1400;
            case FIR_TREE_STUMP: return 2800;
            case LANDMINE: return 500;
            case LOG_DROPPER: return 1500;
            case BUSH4: return 1800;
            case BUSHDEAD: return 1420;
            case LOG1:
            case LOG2: return 800;
            case CAMPFIRE: return 10000;
            case WIZARD_CASTLE: return 123456;
            default: return -1;
        }
    }

    /**
     * Scales the caller's time by 2.6389377 into the shared travel phase.
     */
    public static void setProceduralWindTravelPhaseTimeRad(float travelPhaseTimeRad) {
        globalProceduralWindRenderTravelPhaseTimeRad = travelPhaseTimeRad * 2.6389377f;
    }

    public static float getProceduralWindStrength01() {
        return globalProceduralWindStrength01;
    }

    public static float getProceduralWindStripActivation01() {
        return globalProceduralWindStripActivation01;
    }

    /**
     * Clears the dropper state and rebuilds the wall masks, which also refreshes the render flags.
     */
    public final void resetLogdropper() {
        this.thisWallHasLogdropper = false;
        this.buildingIntOfThisLogdropper = -1;
        this.cachedLogDropperDrawOffsetX = 0;
        this.cachedLogDropperDrawOffsetY = 0;
        this.thisWallsLogDropperGetsDrawnFirst = false;
        this.updateWallSegmentMasks();
    }

    /**
     * Returns the cached offset when asked for this building's own dropper id; for another id it
     * computes the same table without storing it, and unknown ids give 0. For
     * WALL_STONE_DIAGONAL_UP, whose base x is +15, id 261 gives 51.
     */
    public final int getLogdropperOffsetX(int buildingInt) {
        if (buildingInt == this.buildingIntOfThisLogdropper) {
            return this.cachedLogDropperDrawOffsetX;
        }
        int x = this.logdropper_buildingSpecificoffset_x;
        switch (buildingInt) {
            case 261:
            case 262:
                return x + 36;
            case 263:
            case 264:
                return x - 12;
            case 265:
            case 266:
                return x + 29;
            case 267:
            case 268:
                return x - 27;
            default:
                return 0;
        }
    }

    /**
     * Vertical counterpart; for WALL08, with base -4, id 265 gives -17.
     */
    public final int getLogdropperOffsetY(int buildingInt) {
        if (buildingInt == this.buildingIntOfThisLogdropper) {
            return this.cachedLogDropperDrawOffsetY;
        }
        int y = this.logdropper_buildingSpecificoffset_y;
        switch (buildingInt) {
            case 261:
            case 262:
                return y + 20;
            case 263:
            case 264:
                return y + 20;
            case 265:
            case 266:
                return y - 13;
            case 267:
            case 268:
                return y - 11;
            default:
                return 0;
        }
    }
    /**
     * Recomputes whether the sprite may be transformed, then every render flag; call it after
     * changing needsToSpawnFall, needsToShake or usesProceduralWindSway.
     */
    public final void refreshSortedBuildingState() {
        this.mayNeedSortedBuildingTransform = this.needsToSpawnFall || this.needsToShake || usesProceduralWindSway;
        updateSortedRenderFlags();
    }

    /**
     * Derives the summary booleans and the flag word from the state fields, adds the tower front
     * part, then refreshes the tick flags and the fast path, in that order because both read the
     * final flag word. A tower with a flag and a light source gets at least 128 | 256 = 384.
     */
    public final void updateSortedRenderFlags() {
        // A worker marker shows when a worker is needed and is missing, its free tile is
        // unreachable or a warning is set, but never during a spawn fall.
        boolean workerMarker = needsWorker && (!hasWorker || workerFreeTileIsUnreachable || hasWorkerWarningMarker) && !needsToSpawnFall;
        hasSortedBuildingWorkerMarker = workerMarker;
        boolean postMainAux = hasSomethingSpecialDrawnOnIt || hasOwnParticles || workerMarker
            || doesBeingNeedToBeDrawnOnTopOfThisBuilding || hasFinalFrontPartOrSimilar;
        hasSortedBuildingPostMainAuxDraws = postMainAux;
        boolean auxDraws = isCliffRock || placementSmokeExists || postMainAux || canBeCapturedByNearbyEnemies;
        hasSortedBuildingAuxDraws = auxDraws;
        boolean attachedLightSource = correspondingLightSource >= 0;
        hasSortedBuildingAttachedLightSource = attachedLightSource;
        boolean highlight = needsToBeHighlighted;
        hasSortedBuildingHighlight = highlight;
        boolean transform = mayNeedSortedBuildingTransform;
        hasSortedBuildingRenderFeatures = transform || auxDraws || attachedLightSource || highlight;

        int flags = 0;
        if (transform) {
            flags |= 1;
        }
        if (isCliffRock) {
            flags |= 2;
        }
        if (placementSmokeExists) {
            flags |= 4;
        }
        if (hasSomethingSpecialDrawnOnIt) {
            flags |= 8;
        }
        if (hasOwnParticles) {
            flags |= 16;
        }
        if (workerMarker) {
            flags |= 32;
        }
        if (doesBeingNeedToBeDrawnOnTopOfThisBuilding) {
            flags |= 64;
        }
        if (hasFinalFrontPartOrSimilar) {
            flags |= 128;
        }
        if (attachedLightSource) {
            flags |= 256;
        }
        if (highlight) {
            flags |= 512;
        }
        if (canBeCapturedByNearbyEnemies) {
            flags |= 1024;
        }
        if (isWizardCastle) {
            flags |= 2048;
        }
        if (usesProceduralWindSway) {
            flags |= 4096;
        }
        sortedBuildingRenderFlags = flags;

        // Front part for towers with a separate overlay that are not diffusing, finished diffusing
        // or falling: wooden towers always, round and cylinder towers only while not destroyed.
        boolean towerFrontPart = hasSeparateFinalOverlay
            && isTower
            && !needsToDiffuse
            && !finishedDiffuse
            && !needsToSpawnFall
            && (type == zaInterface.BuildingType.WOODEN_TOWER
                || (!towerIsDestroyed && (type == zaInterface.BuildingType.ROUND_TOWER || type == zaInterface.BuildingType.CYLINDER_TOWER)));
        drawsTowerFrontPartCached = towerFrontPart;
        drawsWoodenSmallCastleFrontPartCached = hasSeparateFinalOverlay
            && isWooden_small_castle
            && !needsToDiffuse
            && !finishedDiffuse
            && !needsToSpawnFall;
        // The front part counts as post-main and aux drawing even when no other flag is set.
        if (towerFrontPart) {
            sortedBuildingRenderFlags |= 8192;
            hasSortedBuildingPostMainAuxDraws = true;
            hasSortedBuildingAuxDraws = true;
            hasSortedBuildingRenderFeatures = true;
        }
        updateActiveTickRenderFlags();
        updateGlRenderFastPath();
    }

    /**
     * Removes in constant time by moving the last particle into the freed slot, updating its index
     * in the map and republishing the snapshot. With list [7, 9, 4], removing 7 leaves [4, 9] and
     * maps 4 to index 0. Unknown ids return without change.
     */
    public final void removeAssociatedParticle(int particle) {
        ArrayList<Integer> associatedParticles = this.associatedParticles;
        if (associatedParticles == null) return;

        synchronized (associatedParticles) {
            int index = particlePositions.get(particle, -1);
            if (index < 0) return;

            int lastIndex = this.associatedParticles.size() - 1;
            // A map entry with an empty list is cleaned up and the empty snapshot published.
            if (lastIndex < 0) {
                particlePositions.delete(particle);
                associatedParticleIdsSnapshot = EMPTY_ASSOCIATED_PARTICLE_SNAPSHOT;
                return;
            }

            Integer lastParticle = this.associatedParticles.get(lastIndex);
            if (index != lastIndex) {
                this.associatedParticles.set(index, lastParticle);
                particlePositions.put(lastParticle, index);
            }
            this.associatedParticles.remove(lastIndex);
            particlePositions.delete(particle);

            snapshotAssociatedParticleIds();
        }
    }


    /**
     * Spawn-fall step count used by resetState; equal to needsToSpawnFall_steps_total.
     */
    private static final int SPAWNFALL_STEPS=38;


    public final void resetAnimationFrame() {
        currentFrame = 0;
        currentFrameTemp = 0;
    }


    /**
     * Locks this building and removes the first entry equal to the being's slot. When the list
     * becomes empty the flag and render flags are cleared; otherwise the remaining entries are
     * marked for resorting. The being must not be null, since its slot is read first.
     */
    public final synchronized void removeBeingDrawnOnTop(LivingBeing being){
        final int placeInArray = being.placeInArray;
        if (arrayOfBeingsThatNeedToBeDrawnOnTop == null) {
            return;
        }
        for (int i = 0; i < arrayOfBeingsThatNeedToBeDrawnOnTop.size(); i++) {
            if (arrayOfBeingsThatNeedToBeDrawnOnTop.get(i).intValue() == placeInArray) {
                arrayOfBeingsThatNeedToBeDrawnOnTop.remove(i);
                break;
            }
        }
        if (arrayOfBeingsThatNeedToBeDrawnOnTop.isEmpty()) {
            doesBeingNeedToBeDrawnOnTopOfThisBuilding = false;
            snapshotBeingsOnTop();
            updateSortedRenderFlags();
            return;
        }
        beingsToBeDrawnAboveThisBuildingNeedToBeSorted = true;
        snapshotBeingsOnTop();
    }

    /**
     * Clears every segment and door flag and reports whether any was set, judged by
     * hasWallSegments from the last updateWallSegmentMasks. The cached masks keep their old bits
     * until updateWallSegmentMasks runs again.
     */
    public final boolean clearWallSegments(){
        if (!hasWallSegments) {
            return false;
        }
        drawWallSegment_up = false;
        drawWallSegment_down = false;
        drawWallSegment_left = false;
        drawWallSegment_right = false;
        drawWallSegment_inner_up = false;
        drawWallSegment_inner_down = false;
        drawWallSegment_inner_left = false;
        drawWallSegment_inner_right = false;
        drawWallSegment_inner_offsetToLeft_left = false;
        drawWallSegment_inner_offsetRight_right = false;
        drawWallSegment_inner_offsetToUp_up = false;
        drawWallSegment_inner_offsetToDown_down = false;
        drawWallSegment_inner_offsetToRightGateFlippedSide_up = false;
        drawWallSegment_inner_offsetToLeftGateFlipped_down = false;
        drawWallSegment_gate_inner_offsetToDown_down = false;
        drawWallSegment_gate_inner_OffsetToLeft_right = false;
        drawWallSegment_gateFlippedVeryLeft = false;
        drawWallSegment_gateVeryRight = false;
        drawWallSegment_horizontal_left = false;
        drawWallSegment_horizontal_right = false;
        drawGateRootWallSegment_inner_left = false;
        drawGateRootWallSegment_inner_up = false;
        drawGateRootWallSegment_inner_down = false;
        drawGateRootWallSegment_inner_right = false;
        drawWatchtowerDoorPartDown = false;
        drawWatchtowerDoorPartRight = false;
        hasWallSegments = false;
        return true;
    }


    /**
     * Conservative offset bound scaled by both multipliers; 0 for non-swaying buildings or a
     * multiplier at or below 0.0001.
     */
    public final float getWindSwayOffsetWidth(final float windScale,final float windSwayMul) {
        if (!usesProceduralWindSway || windScale <= 0.0001f || windSwayMul <= 0.0001f) {
            return 0f;
        }
        return proceduralWindConservativeMaxOffsetWidthFracScale * windScale * windSwayMul;
    }

    /**
     * Conservative rotation bound in degrees scaled by the multiplier, with the same zero cases.
     */
    public final float getWindSwayRotation(final float windSwayMul) {
        if (!usesProceduralWindSway || windSwayMul <= 0.0001f) {
            return 0f;
        }
        return proceduralWindConservativeMaxRotationDegScale * windSwayMul;
    }

    /**
     * Static buildings return buildingBitmap; animation turned off or missing frames return
     * alternativeBitmap, which may be null; an empty safe frame count falls back to
     * buildingBitmap. An out-of-range frame is reset to 0 in the field too, so with four frames a
     * currentFrame of 6 returns frame 0 and stays 0.
     */
    public final Bitmap getCurrentBitmap(){
        if (amountOfFramesInAnimation == 0) {
            return buildingBitmap;
        }
        final Bitmap[] animationFrames = animationBitmaps;
        if (!normalAnimationMode || animationFrames == null) {
            return alternativeBitmap;
        }
        final int animatedFrameCount = getSafeAnimatedFrameCount();
        if (animatedFrameCount <= 0) {
            return buildingBitmap;
        }
        int frameIndex = currentFrame;
        if (frameIndex < 0 || frameIndex >= animatedFrameCount) {
            frameIndex = 0;
            currentFrame = 0;
        }
        return animationFrames[frameIndex];
    }



    /**
     * Resolves the bitmap to draw once per frame number and caches it with its size. Static
     * buildings take a short path, ordinary animations pick the current frame, and split-animated
     * slaves compare a full state snapshot before resolving again; repeated calls in one frame
     * return the cached bitmap.
     */
    public final Bitmap getRenderBitmap(final long latestFrame){
        if (renderResolvedDrawBitmapFrame == latestFrame) {
            return renderResolvedDrawBitmap;
        }

        final boolean splitAnimatedActive = isSlaveToSplitDrawing && isSplitAnimated && normalAnimationMode;
        // Static path: reuse the last result when it was static and buildingBitmap has not been
        // replaced since.
        if (amountOfFramesInAnimation == 0 && !splitAnimatedActive) {
            final Bitmap staticBitmap = buildingBitmap;
            if (renderResolvedDrawBitmapIsStatic && staticBitmap == renderResolvedDrawBitmap) {
                return staticBitmap;
            }

            saveResolvedDrawState(staticBitmap, false);
            renderResolvedDrawBitmapIsStatic = true;
            setResolvedDrawBitmap(staticBitmap, latestFrame);
            return staticBitmap;
        }

        // Leaving the static path invalidates the static cache and the fast path.
        if (renderResolvedDrawBitmapIsStatic) {
            renderResolvedDrawBitmapIsStatic = false;
            staticRenderBitmapCacheReady = false;
            glRenderFastPathKind = 0;
        }

        Bitmap bestBitmap;
        if (!splitAnimatedActive) {
            final Bitmap[] animationFrames = animationBitmaps;
            if (!normalAnimationMode || animationFrames == null) {
                bestBitmap = alternativeBitmap;
            } else {
                final int animatedFrameCount = getSafeAnimatedFrameCount();
                if (animatedFrameCount <= 0) {
                    bestBitmap = buildingBitmap;
                } else {
                    int frameIndex = currentFrame;
                    if (frameIndex < 0 || frameIndex >= animatedFrameCount) {
                        frameIndex = 0;
                        currentFrame = 0;
                    }
                    bestBitmap = animationFrames[frameIndex];
                }
            }

            // Same bitmap as last time: only the frame stamp moves, the cached size stays.
            if (bestBitmap == renderResolvedDrawBitmap) {
                renderResolvedDrawBitmapFrame = latestFrame;
                return bestBitmap;
            }

            saveResolvedDrawState(bestBitmap, false);
            setResolvedDrawBitmap(bestBitmap, latestFrame);
            return bestBitmap;
        }

        // Split path: while the state snapshot still matches, the previous result is reused.
        if (renderResolvedDrawBitmap == stateResolvedDrawBitmap && matchesResolvedDrawState(splitAnimatedActive)) {
            renderResolvedDrawBitmapFrame = latestFrame;
            return renderResolvedDrawBitmap;
        }

        final boolean useSplitAnimatedPath = isSlaveToSplitDrawing && isSplitAnimated && normalAnimationMode;
        if (matchesResolvedDrawState(useSplitAnimatedPath)) {
            bestBitmap = stateResolvedDrawBitmap;
        } else if (useSplitAnimatedPath) {
            // The current split frame, or the ordinary current bitmap when there is none.
            bestBitmap = getAnimatedBigBitmap();
            if (bestBitmap == null) {
                bestBitmap = getCurrentBitmap();
            }
            saveResolvedDrawState(bestBitmap, true);
        } else {
            bestBitmap = getCurrentBitmap();
            saveResolvedDrawState(bestBitmap, false);
        }

        setResolvedDrawBitmap(bestBitmap, latestFrame);
        return bestBitmap;
    }

    /**
     * Takes the frame count from the first row, so an empty outer array throws.
     */
    public final void setFullsplitBitmaps(final Bitmap[][] fullsplitBitmaps){
        fullsplitBigmaps = fullsplitBitmaps;
        isAnimated = true;
        amountOfFramesInAnimation = fullsplitBitmaps[0].length;
    }

    /**
     * Copies row whichOne into a new array sized by row 0, so that row must be at least as long as
     * row 0.
     */
    public final void setSplitAnimationBitmaps(final Bitmap[][] fullsplitBitmaps,final int whichOne){
        hasSplitBitmaps = true;
        isSplitAnimated = true;
        isAnimated = true;
        bigBuildingBitmaps_animated = new Bitmap[fullsplitBitmaps[0].length];
        for(int i = 0; i < fullsplitBitmaps[0].length; i++) {
            bigBuildingBitmaps_animated[i] = fullsplitBitmaps[whichOne][i];
        }
    }

    /**
     * Keeps the array without copying, sets the frame count from its length and resets a frame at
     * or past the end; a null array throws.
     */
    public final void setAnimationBitmaps(final Bitmap[] animationFrames){
        animationBitmaps = animationFrames;
        isAnimated = true;
        amountOfFramesInAnimation = animationFrames.length;
        if(currentFrame >= animationFrames.length) currentFrame = 0;
    }

    /**
     * Smaller of the declared count and the array length, or 0 for a null or empty array or a
     * non-positive count: declared 8 with six bitmaps gives 6. The result is memoised on the array
     * reference and the declared count.
     */
    public final int getSafeAnimatedFrameCount() {
        final Bitmap[] animationFrames = animationBitmaps;
        final int declaredFrameCount = amountOfFramesInAnimation;
        if (animationFrames == cachedSafeAnimationBitmaps && declaredFrameCount == cachedSafeAnimationAmountOfFrames) {
            return cachedSafeAnimatedFrameCount;
        }

        int safeFrameCount = 0;
        if (declaredFrameCount > 0 && animationFrames != null && animationFrames.length > 0) {
            safeFrameCount = Math.min(declaredFrameCount, animationFrames.length);
        }

        cachedSafeAnimationBitmaps = animationFrames;
        cachedSafeAnimationAmountOfFrames = declaredFrameCount;
        cachedSafeAnimatedFrameCount = safeFrameCount;
        return safeFrameCount;
    }

    /**
     * Resolves for this frame first if needed, then returns half the cached width.
     */
    public final float getRenderHalfWidth(final long latestFrame){
        if (renderResolvedDrawBitmapFrame != latestFrame) {
            getRenderBitmap(latestFrame);
        }
        return renderResolvedDrawBitmapHalfWidth;
    }


    /**
     * Clamps alpha to 0..255 and does nothing when neither alpha nor time of day changed; 300
     * becomes 255 with float 1.0, and 128 gives about 0.502.
     */
    public final void setAlphaAndTimeOfDay(final int timeOfDay,final int newAlpha255){
        final int clampedAlpha255 = newAlpha255 < 0 ? 0 : (newAlpha255 > 255 ? 255 : newAlpha255);
        if (buildingAlpha255 == clampedAlpha255 && lastUpdatedTimeOfDay == timeOfDay) {
            return;
        }

        buildingAlpha255 = clampedAlpha255;
        buildingAlphaFloat = clampedAlpha255 * 0.003921569f;
        lastUpdatedTimeOfDay = timeOfDay;
    }

    /**
     * Bumps the shared topology version and refreshes the flags only when the source really
     * changes.
     */
    public final void setCorrespondingLightSource(final int newLightSource){
        if (correspondingLightSource == newLightSource) {
            return;
        }
        correspondingLightSource = newLightSource;
        incrementSplitLightTopologyVersion();
        updateSortedRenderFlags();
    }

    /**
     * Stores the raw values and clamped tint copies: (300, 20, -5) gives tint 255, 20, 0, packed
     * as 0xFF1400.
     */
    public final void setCustomHue(final int hueR,final int hueG,final int hueB){
        hasCustomHUE = true;
        colorHUE_R = hueR;
        colorHUE_G = hueG;
        colorHUE_B = hueB;
        drawTintHueR = hueR <= 0 ? 0 : Math.min(hueR, 255);
        drawTintHueG = hueG <= 0 ? 0 : Math.min(hueG, 255);
        drawTintHueB = hueB <= 0 ? 0 : Math.min(hueB, 255);
        drawTintHuePacked = drawTintHueR << 16 | drawTintHueG << 8 | drawTintHueB;
    }


    /**
     * Returns the building to a settled state: drops associated particles under their lock,
     * cancels any fall, re-derives the log dropper from its id, and rebuilds the wall masks and
     * render flags.
     */
    public final void resetState() {

        final ArrayList<Integer> particles = associatedParticles;
        if (particles != null) {
            synchronized (particles){

                associatedParticles.clear();
                if (particlePositions != null) {
                    particlePositions.clear();
                }
                associatedParticleIdsSnapshot = EMPTY_ASSOCIATED_PARTICLE_SNAPSHOT;
            }
        }


        needsToStartFalling_Soon = false;
        needsToStartFalling_Soon_TICKS_REMAINING = 0;


        needsToSpawnFall = false;
        needsToSpawnFall_steps_temp = SPAWNFALL_STEPS;
        cachedSpawnFallOffset = 0;
        justFinishedSpawnFall = false;

        hasFullyLanded = true;

        // Buildings drawn on the map tile stay hidden.
        if (!drawOnMaptile) {
            dontDraw = false;
        }


        // Only ids 261 to 268 count as droppers, and 265 to 268 are drawn first; any other id is
        // cleared to -1 with zero offsets.
        thisWallHasLogdropper = buildingIntOfThisLogdropper >= 261 && buildingIntOfThisLogdropper <= 268;
        if (thisWallHasLogdropper) {
            wallHadLogdropperOnce = true;
            thisWallsLogDropperGetsDrawnFirst =
                    buildingIntOfThisLogdropper == 265 ||
                            buildingIntOfThisLogdropper == 266 ||
                            buildingIntOfThisLogdropper == 267 ||
                            buildingIntOfThisLogdropper == 268;
            updateLogdropperDrawOffsets();
        } else {
            buildingIntOfThisLogdropper = -1;
            thisWallsLogDropperGetsDrawnFirst = false;
            cachedLogDropperDrawOffsetX = 0;
            cachedLogDropperDrawOffsetY = 0;
        }


        // Masks come before the sort state because updateWallSegmentMasks changes
        // hasSomethingSpecialDrawnOnIt.
        updateWallSegmentMasks();
        refreshSortedBuildingState();


    }

    /**
     * Picks the bitmap rain lands on, stores it for computeRainImpactY, chooses a random column
     * from customRainLeftStartPos to the last column and returns its world x. With x 400, column
     * 10 and zero offsets the result is 410; without any bitmap it returns -1.
     */
    public final int computeRainImpactX(){



        final Bitmap[] sourceBitmaps = bigBuildingBitmaps;
        Bitmap impactBitmap = null;
        if (sourceBitmaps != null && sourceBitmaps.length > 0) {
            final int bitmapIndex = lastCalledBitmapForSplitBuildings;
            // Split buildings use the last requested part, or part 0 when that index is out of
            // range.
            impactBitmap = sourceBitmaps[(bitmapIndex < 0 || bitmapIndex >= sourceBitmaps.length) ? 0 : bitmapIndex];
        }
        if (impactBitmap == null) {
            impactBitmap = getAnimatedBigBitmap();
            if (impactBitmap == null) {
                impactBitmap = getResolvedDrawBitmap();
                // An immutable resolved bitmap is replaced by buildingBitmap.
                if (impactBitmap == null || !impactBitmap.isMutable()) {
                    impactBitmap = buildingBitmap;
                }
            }
        }

        rainImpactBitmap = impactBitmap;
        if (impactBitmap == null) {
            rain_randpos_x = -1;
            return -1;
        }

        final int impactWidthMinusOne = impactBitmap.getWidth() - 1;
        final int minimumX = Math.max(0, Math.min(customRainLeftStartPos, impactWidthMinusOne));
        rain_randpos_x = fastRand.nextIntInRange(minimumX, impactWidthMinusOne);
        return x + rain_randpos_x - bigBuildingOffsetWas_X + customRainOffsetX;
    }

    /**
     * Finds the topmost opaque row of the chosen column and returns its world y, or -1 when X
     * found no bitmap or the column is fully transparent. It consumes the bitmap stored by
     * computeRainImpactX, so a second call without a new X returns -1.
     */
    public final int computeRainImpactY(){
        final Bitmap impactBitmap = rainImpactBitmap;
        rainImpactBitmap = null;
        if (impactBitmap == null) {
            return -1;
        }

        final int adjustedY = bigBuildingOffsetWas_Y + customRainOffsetY;
        final int width = impactBitmap.getWidth();
        final int clampedX = rain_randpos_x < 0 ? 0 : (rain_randpos_x >= width ? width - 1 : rain_randpos_x);

        final Map boundsByBitmap = AlphaBoundsCache.boundsByBitmap;
        // Cached column tops are reused while the entry's size matches the bitmap.
        AlphaBoundsEntry bounds = (AlphaBoundsEntry) boundsByBitmap.get(impactBitmap);
        if (bounds == null || bounds.width != impactBitmap.getWidth() || bounds.height != impactBitmap.getHeight()) {
            final LruCache topRowsByPixelHash = AlphaBoundsCache.topRowsByPixelHash;
            final int bitmapWidth = impactBitmap.getWidth();
            final int bitmapHeight = impactBitmap.getHeight();
            final int pixelCount = bitmapWidth * bitmapHeight;
            final int[] pixels = new int[pixelCount];
            impactBitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);

            // FNV-style hash over all pixels, so bitmaps with identical content share one table
            long pixelHash = -3750763034362895579L;
            for (int i = 0; i < pixelCount; i++) {
                // & binds tighter than ^, so each pixel is widened to its unsigned 32-bit value
                // before the xor.
                pixelHash = (pixelHash ^ pixels[i] & 0xffffffffL) * 1099511628211L;
            }

            // Top-row tables are shared through the hash between bitmaps with identical pixels.
            int[] topRows = (int[]) topRowsByPixelHash.get(pixelHash);
            if (topRows == null) {
                // topmost non-transparent row of every column, -1 for fully transparent columns
                topRows = new int[bitmapWidth];
                Arrays.fill(topRows, -1);
                for (int column = 0; column < bitmapWidth; column++) {
                    int pixelIndex = column;
                    int row = 0;
                    while (row < bitmapHeight) {
                        // A non-zero alpha byte marks the first visible row.
                        if (pixels[pixelIndex] >>> 24 != 0) {
                            topRows[column] = row;
                            break;
                        }
                        row++;
                        pixelIndex += bitmapWidth;
                    }
                }
                topRowsByPixelHash.put(pixelHash, topRows);
            }
            bounds = new AlphaBoundsEntry(bitmapWidth, bitmapHeight, topRows);
            boundsByBitmap.put(impactBitmap, bounds);
        }

        final int topAlphaY = clampedX >= 0 && clampedX < bounds.topRows.length ? bounds.topRows[clampedX] : -1;
        if (topAlphaY < 0) {
            return -1;
        }

        // Five pixels above the top opaque row, lifted by z: with y 500, top row 12, z 0 and no
        // offsets the result is 507.
        return y + topAlphaY - 5 - z + adjustedY;
    }

    /**
     * The parameter is the building type to classify. Only non-invincible buildings change:
     * standard wooden walls and the wooden tower first, then stone gates, wooden gates, station
     * and production types, barracks and armory. Any other type keeps melee 0.18 with its current
     * ranged and fire factors.
     */
    public final void setDamageModifiers(zaInterface.BuildingType meele_weak){

        if(!isInvincible){
            damage_modifier_meele = 0.18f;
            if (isStandartWoodenWall) {
                damage_modifier_meele = 0.07f;
                damage_modifier_fire = 0.14f;
                damage_modifier_ranged = 1.45f;
            } else if (type == zaInterface.BuildingType.WOODEN_TOWER) {
                damage_modifier_meele = 0.07f;
                damage_modifier_fire = 0.14f;
                damage_modifier_ranged = 1.35f;


            } else switch (meele_weak) {
                case GATE:
                case GATE_FLIPPED:
                    damage_modifier_meele = 0.04f;
                    damage_modifier_fire = 0.08f;
                    damage_modifier_ranged = 0.8f;
                    break;
                case WOODEN_GATE:
                case WOODEN_GATE_FLIPPED:
                case WOODEN_GATE_HORIZONTAL:
                case WOODEN_GATE_VERTICAL:
                    damage_modifier_meele = 0.10f;
                    damage_modifier_fire = 0.28f;
                    damage_modifier_ranged = 1.0f;
                    break;
                default:
                    if(BuildingCategories.isStationType(meele_weak) || BuildingCategories.isProductionType(meele_weak)){
                        damage_modifier_meele = 0.09f;
                        damage_modifier_fire = 0.02f;
                        break;
                    }else if(type == zaInterface.BuildingType.BARRACKS || type == zaInterface.BuildingType.ARMORY){
                        damage_modifier_meele = 0.09f;
                        damage_modifier_fire = 0.02f;
                        break;
                    }
            }



        }



    }

    /**
     * One-entry cache keyed by the input's identity; a different input bitmap builds a new
     * underwater version.
     */
    public final Bitmap getRenderUnderwaterCliffBitmap(Bitmap renderBitmap) {
        if (renderBitmap == renderUnderwaterCliffBaseBitmap) {
            return renderUnderwaterCliffBitmap;
        }
        Bitmap cachedBitmap = BitmapRenderer.createUnderwaterCliffBitmap(this, renderBitmap);
        renderUnderwaterCliffBaseBitmap = renderBitmap;
        renderUnderwaterCliffBitmap = cachedBitmap;
        renderUnderwaterCliffBitmapIdentityHash = System.identityHashCode(cachedBitmap);
        return cachedBitmap;
    }

    /**
     * Clearing the worker also clears its ids; the worker marker flag depends on hasWorker.
     */
    public final void setHasWorker(boolean newHasWorker) {
        hasWorker = newHasWorker;
        if (!newHasWorker) {
            assignedWorker = -1;
            assignedWorkerRandomID = -1;
            iOfWorker = -1;
        }
        updateSortedRenderFlags();
    }

    /**
     * Screen position: world position plus draw offset and the shared camera offset.
     */
    public final int getScreenX() {
        return x + drawOffsetX + cameradistanceX;
    }

    public final int getScreenY() {
        return y + drawOffsetY + cameradistanceY - z;
    }

    public final void setNeedsToBeHighlighted(boolean needsToBeHighlighted) {
        this.needsToBeHighlighted = needsToBeHighlighted;
        updateSortedRenderFlags();
    }

    /**
     * Counts down while the trap is empty; below zero it is full again, the even id of each
     * dropper pair reverts to its odd partner, and the cached offsets are recomputed.
     */
    public final void tickLogTrapRefill() {
        if (!logTrapIsFull) {
            logTrapRefill_temp--;
            if (logTrapRefill_temp < 0) {
                logTrapIsFull = true;
                switch (buildingIntOfThisLogdropper) {
                    case 262:
                        buildingIntOfThisLogdropper = 261;
                        break;
                    case 266:
                        buildingIntOfThisLogdropper = 265;
                        break;
                    case 264:
                        buildingIntOfThisLogdropper = 263;
                        break;
                    case 268:
                        buildingIntOfThisLogdropper = 267;
                        break;
                }
                updateLogdropperDrawOffsets();
            }
        }
    }

    /**
     * Stopping the shake zeroes the visible angle; the transform flag is recomputed either way.
     */
    public final void setNeedsToShake(boolean needsToShake) {
        this.needsToShake = needsToShake;
        if (!needsToShake) {
            currentShakeAbsAngle = 0;
        }
        refreshSortedBuildingState();
    }

    /**
     * Turns the laser off once the counter goes negative.
     */
    public final void tickLaserShot() {
        needsToShootLaserTemp--;
        if (needsToShootLaserTemp < 0) {
            needsToShootLaser = false;
        }
    }

    public final void startProjectileWait(int tempamount) {
        projectileWaitTemp = tempamount;
        isWaiting = true;
    }

    /**
     * Counts down and, at zero or below, starts the spawn fall: the building becomes drawable, its
     * owner is told it is active, the step counter restarts, and the starting offset is 150 minus
     * 150 times the curve at its start.
     */
    public final void tickStartFalling() {
        needsToStartFalling_Soon_TICKS_REMAINING--;
        if (needsToStartFalling_Soon_TICKS_REMAINING > 0) {
            return;
        }
        needsToStartFalling_Soon = false;
        hasFullyLanded = false;
        dontDraw = false;
        needsToSpawnFall = true;
        if (healthbarMembershipOwner != null) {
            healthbarMembershipOwner.markBuildingActive(placeInArray);
        }
        needsToSpawnFall_steps_temp = 0;
        final float u0 = smoothstepScaled(0.0F, 150.0F, 0);
        final float y0 = 150 * u0;
        cachedSpawnFallOffset = 150 - (int) y0;
        refreshSortedBuildingState();
    }

    /**
     * Swaps in a frame set without marking the building animated; a null array gives zero frames.
     * The first frame becomes both buildingBitmap and the shake restore bitmap.
     */
    public final void setAnimationBitmaps2(Bitmap[] bitmapsfornewanimation) {
        animationBitmaps = bitmapsfornewanimation;
        isAnimated = false;
        amountOfFramesInAnimation = bitmapsfornewanimation == null ? 0 : bitmapsfornewanimation.length;
        currentFrame = 0;
        currentFrameTemp = 0;
        if (animationBitmaps != null && animationBitmaps.length > 0 && animationBitmaps[0] != null) {
            buildingBitmap = animationBitmaps[0];
            preShakeBitmap = buildingBitmap;
        }
    }

    public final boolean hasLadderOnAnyWall() {
        return wallHasLadderOnIt_down || wallHasLadderOnIt_left || wallHasLadderOnIt_right || wallHasLadderOnIt_up;
    }

    /**
     * Stores the range and drops the sorted copy so isInTowerRange rebuilds it.
     */
    public final void setRangeOfTowerBuildingSpecific(int[] newrange) {
        rangeOfTower_buildingspecific = newrange;
        cachedSortedTowerRangeSource = null;
        cachedSortedTowerRangeOffsets = null;
    }

    /**
     * Marks the building burning, wakes its owner and sets the fire light: 0.2 for the three small
     * tree types, 0.7 for tar pits, 0.5 otherwise.
     */
    public final void setOnFire() {
        isOnFire = true;
        if (healthbarMembershipOwner != null) {
            healthbarMembershipOwner.markBuildingActive(placeInArray);
        }
        if (canBeIgnoredBecauseBushOrSimilar || isTree) {
            if (type == zaInterface.BuildingType.FIR_TREE_BIG || type == zaInterface.BuildingType.FIR_TREE_SMALL || type == zaInterface.BuildingType.PINE_TREE_SMALL) {
                lightLevel = 0.2f;
            } else {
                lightLevel = 0.5f;
            }
        } else {
            lightLevel = 0.5f;
        }
        if (type == zaInterface.BuildingType.TAR_PIT) {
            lightLevel = 0.7f;
        }
    }

    /**
     * Locks this building, adds the being once, creating the list if needed, and republishes the
     * snapshot. The list is marked for resorting even when the being was already present.
     */
    public final synchronized void addBeingDrawnOnTop(int beingIndex) {
        if (arrayOfBeingsThatNeedToBeDrawnOnTop == null) {
            arrayOfBeingsThatNeedToBeDrawnOnTop = new ArrayList<>();
        }
        if (!arrayOfBeingsThatNeedToBeDrawnOnTop.contains(beingIndex)) {
            arrayOfBeingsThatNeedToBeDrawnOnTop.add(beingIndex);
            doesBeingNeedToBeDrawnOnTopOfThisBuilding = true;
            snapshotBeingsOnTop();
            updateSortedRenderFlags();
        }
        beingsToBeDrawnAboveThisBuildingNeedToBeSorted = true;
    }

    /**
     * Steps forward and stops at the last frame, clearing isCurrentlyAnimated there;
     * animationBitmaps must not be null.
     */
    public final void advanceAnimationFrame() {
        if (currentFrame < animationBitmaps.length - 1) {
            currentFrame++;
            if (currentFrame == animationBitmaps.length - 1) {
                isCurrentlyAnimated = false;
            }
        } else {
            isCurrentlyAnimated = false;
        }
    }

    /**
     * False for enemy siege camps, mines, quarries, castles, trees, cliff rocks, logs and stumps,
     * and for bush-flagged buildings other than tar pits and spike traps.
     */
    public final boolean isPlainBuilding() {
        return !isSiegeCampBuiltByEnemy && type != zaInterface.BuildingType.IRON_MINE && type != zaInterface.BuildingType.QUARRY
                && type != zaInterface.BuildingType.WOODEN_CASTLE && type != zaInterface.BuildingType.WOODEN_SMALL_CASTLE && type != zaInterface.BuildingType.CASTLE && !isCastle
                && !isTree && !isCliffRock && type != zaInterface.BuildingType.FIR_TREE_STUMP && type != zaInterface.BuildingType.LOG_BIG
                && type != zaInterface.BuildingType.LOG1 && type != zaInterface.BuildingType.LOG2 && type != zaInterface.BuildingType.FIR_TREE_SMALL_STUMP
                && (!canBeIgnoredBecauseBushOrSimilar || type == zaInterface.BuildingType.TAR_PIT || type == zaInterface.BuildingType.SPIKE_TRAP);
    }

    /**
     * Adds a particle once under the list lock and records its index for later swap removal;
     * buildings without particle containers ignore the call.
     */
    public final void addAssociatedParticle(int particleindex) {
        if (associatedParticles == null) {
            return;
        }
        synchronized (associatedParticles) {
            int existingIndex = particlePositions.get(particleindex, -1);
            if (existingIndex < 0) {
                int newIndex = associatedParticles.size();
                associatedParticles.add(particleindex);
                particlePositions.put(particleindex, newIndex);
                snapshotAssociatedParticleIds();
            }
        }
    }

    /**
     * Per-type wait before the next shot: 100 for arrow towers, 40 for two wizard towers, 200
     * otherwise; the wizard castle waits 0 and does not set isWaiting.
     */
    public final void resetProjectileWait() {
        switch (type) {
            case ARROW_LAUNCHER_TOWER:
                startProjectileWait(100);
                break;
            case BOMB_TOWER:
                startProjectileWait(200);
                break;
            case WIZARD_TOWER_BASE:
            case WIZARD_TOWER_PYROMANIAC:
                startProjectileWait(40);
                break;
            case WIZARD_CASTLE:
                projectileWaitTemp = 0;
                break;
            default:
                startProjectileWait(200);
                break;
        }
    }

    /**
     * Tells whether the erased front of the diffuse has reached a world level at a column. Height
     * comes from the first split frame, the bitmap, the diffuse cache or the render size, in that
     * order; with height 100, diffuseTemp 30 and a column offset of 5 the front is at 65.
     */
    public final boolean isDiffuseReachedLevel(int xpos, int levelInWorldCoordinates) {
        if (finishedDiffuse) {
            return true;
        }
        if (!needsToDiffuse) {
            return false;
        }

        int height = 0;
        if (isSplitAnimated && bigBuildingBitmaps_animated != null && bigBuildingBitmaps_animated.length > 0
                && bigBuildingBitmaps_animated[0] != null) {
            height = bigBuildingBitmaps_animated[0].getHeight();
        } else if (buildingBitmap != null) {
            height = buildingBitmap.getHeight();
        } else if (cachedHeight > 0) {
            height = cachedHeight;
        } else {
            height = renderResolvedDrawBitmapHeight;
        }
        if (height <= 0) {
            return false;
        }

        int offsetY = 0;
        if (diffuse_start_y_offsets != null && diffuse_start_y_offsets.length > 0) {
            int lastIndex = diffuse_start_y_offsets.length - 1;
            int clampedX = Math.max(0, Math.min(lastIndex, xpos));
            offsetY = Math.max(0, diffuse_start_y_offsets[clampedX]);
        }

        int currentY = height - diffuseTemp - offsetY;
        return currentY <= levelInWorldCoordinates;
    }

    /**
     * Records every input that decided the bitmap, refreshing the size only when the bitmap
     * changed. setResolvedDrawBitmap copies the size from here, so this must run first.
     */
    public final void saveResolvedDrawState(Bitmap drawBitmap, boolean isAnimatedSplitModus) {
        if (drawBitmap != stateResolvedDrawBitmap) {
            setDrawBitmap(drawBitmap);
            stateResolvedDrawBitmapWidth = resolvedDrawBitmapWidth;
            stateResolvedDrawBitmapHeight = resolvedDrawBitmapHeight;
            stateResolvedDrawBitmapIdentityHash = resolvedDrawBitmapIdentityHash;
        }
        stateResolvedDrawBitmap = drawBitmap;
        stateResolvedDrawBitmapBuildingBitmap = buildingBitmap;
        stateResolvedDrawBitmapAlternativeBitmap = alternativeBitmap;
        stateResolvedDrawBitmapAnimationBitmaps = animationBitmaps;
        stateResolvedDrawBitmapSplitAnimationBitmaps = bigBuildingBitmaps_animated;
        stateResolvedDrawBitmapAmountOfFrames = amountOfFramesInAnimation;
        stateResolvedDrawBitmapCurrentFrame = currentFrame;
        stateResolvedDrawBitmapAnimatedSplitFrame = animatedSplitBitmapFrame;
        stateResolvedDrawBitmapNormalAnimationMode = normalAnimationMode;
        stateResolvedDrawBitmapUseSplitAnimatedPath = isAnimatedSplitModus;
    }

    /**
     * True only when no frame, mode or bitmap reference has changed since the last
     * saveResolvedDrawState.
     */
    public final boolean matchesResolvedDrawState(boolean isAnimatedSplitModus) {
        return amountOfFramesInAnimation == stateResolvedDrawBitmapAmountOfFrames
                && currentFrame == stateResolvedDrawBitmapCurrentFrame
                && animatedSplitBitmapFrame == stateResolvedDrawBitmapAnimatedSplitFrame
                && normalAnimationMode == stateResolvedDrawBitmapNormalAnimationMode
                && isAnimatedSplitModus == stateResolvedDrawBitmapUseSplitAnimatedPath
                && buildingBitmap == stateResolvedDrawBitmapBuildingBitmap
                && alternativeBitmap == stateResolvedDrawBitmapAlternativeBitmap
                && animationBitmaps == stateResolvedDrawBitmapAnimationBitmaps
                && bigBuildingBitmaps_animated == stateResolvedDrawBitmapSplitAnimationBitmaps;
    }

    /**
     * Completed buildings get 1000 base points and no new health bar; others take startingHealth,
     * or the default when it is -1. A progress below 0.99 scales the current points, so 0.5 of
     * 1000 gives 500.
     */
    public final void initHitPointsAndHealthbar(boolean isCompleted, int startingHealth, boolean hostileBuilding, float buildProgress) {
        isHostileBuilding = hostileBuilding;
        if (isCompleted) {
            baseHitPoints = 1000;
            hitPoints = baseHitPoints;
            if (buildProgress < 0.99f) {
                hitPoints = (int) (hitPoints * buildProgress);
            }
        } else {
            baseHitPoints = startingHealth != -1 ? startingHealth : getDefaultHitPoints(type);
            hitPoints = baseHitPoints;
            if (buildProgress < 0.99f) {
                hitPoints = (int) (hitPoints * buildProgress);
            }
            // Gates and draw slaves get a health bar.
            if (isGate || type == zaInterface.BuildingType.BIG_BUILDING_DRAW_SLAVE || type == zaInterface.BuildingType.GATE || type == zaInterface.BuildingType.GATE_FLIPPED || BuildingCategories.isGateLike(type)) {
                healthbar = new Healthbar(baseHitPoints, !hostileBuilding, 1);
            }
            // && binds tighter than ||: stairs, towers, or buildings that are neither wall-like
            // nor standard wooden walls, unless they are bush-flagged or draw slaves.
            if ((isStair || isTower || !BuildingCategories.isWallLike(type) && !isStandartWoodenWall) && !canBeIgnoredBecauseBushOrSimilar
                    && type != zaInterface.BuildingType.BIG_BUILDING_DRAW_SLAVE) {
                healthbar = new Healthbar(baseHitPoints, !hostileBuilding, 1);
            }
            if (hitPoints != baseHitPoints && healthbar != null) {
                healthbar.setCurrentHP(hitPoints);
                healthbar.markDamaged();
            }
            if (healthbar != null) {
                // A new bar starts with a reset time of 2.
                healthbar.timeForReset = 2;
            }
        }
        if (healthbarMembershipOwner != null) {
            healthbarMembershipOwner.updateHealthbarMembership(placeInArray);
        }
    }

    /**
     * No type has a value of its own, so every type gets the 550 base hit points that the field
     * declarations start with.
     */
    public static int getDefaultHitPoints(zaInterface.BuildingType type) {
        return 550;
    }

    /**
     * Starts the dissolve once: drops the health bar, resets frames, makes a mutable copy of the
     * current image and records per column where erasing begins. If no image can be found or
     * copied, the building is marked for immediate deletion.
     */
    public final void startDiffuse() {
        if (needsToDiffuse || mustBeDeletedSoon || finishedDiffuse) {
            return;
        }
        initializedDiffuseIsDone = false;
        diffuseIsSoFarThatNoMoreParticlesShouldSpawn = false;
        needsToDiffuse = true;
        if (healthbarMembershipOwner != null) {
            healthbarMembershipOwner.markBuildingActive(placeInArray);
        }
        healthbar = null;
        currentFrame = 0;
        updateSortedRenderFlags();
        animatedSplitBitmapFrame = 0;
        animatedSplitBitmapTemp = 0;
        currentFrameTemp = 0;
        Bitmap workingSourceBitmap = null;
        if (isSplitAnimated && bigBuildingBitmaps_animated != null && bigBuildingBitmaps_animated.length > 0) {
            workingSourceBitmap = bigBuildingBitmaps_animated[0];
        }
        if (workingSourceBitmap != null) {
            // Slot 0 is replaced by a mutable copy so the diffuse can edit its pixels.
            bigBuildingBitmaps_animated[0] = workingSourceBitmap.copy(workingSourceBitmap.getConfig(), true);
            buildingBitmap = bigBuildingBitmaps_animated[0];
        } else if (isSplitAnimated) {
            Log.w("Diffuse", "Missing split animation bitmap for " + type + "; using base bitmap");
            resetAnimation();
        } else {
            resetAnimation();
        }
        // An animated building's first frame overrides the split choice.
        if (isAnimated && animationBitmaps != null && animationBitmaps.length > 0 && animationBitmaps[0] != null) {
            buildingBitmap = animationBitmaps[0];
        }
        if (buildingBitmap == null) {
            buildingBitmap = getResolvedDrawBitmap();
        }
        if (buildingBitmap == null) {
            needsToDiffuse = false;
            finishedDiffuse = true;
            updateSortedRenderFlags();
            deleteNow = true;
            mustBeDeletedSoon = true;
            return;
        }
        // Bitmap.copy returns null when the copy fails, which is handled like a missing image.
        buildingBitmap = buildingBitmap.copy(buildingBitmap.getConfig(), true);
        if (buildingBitmap == null) {
            needsToDiffuse = false;
            finishedDiffuse = true;
            updateSortedRenderFlags();
            deleteNow = true;
            mustBeDeletedSoon = true;
            return;
        }

        int width = buildingBitmap.getWidth();
        int height = buildingBitmap.getHeight();
        int[] starts = new int[width];
        Arrays.fill(starts, -1);

        float percentageHeight = 0.3f;
        // Only the lowest 30 percent is scanned, at least one row: a height of 100 scans 30 rows.
        int sampleHeight = Math.max(1, Math.min(height, (int) Math.ceil(height * percentageHeight)));
        boolean foundAnyPixel = false;

        // For each column, find how far above the bottom edge the first opaque pixel sits.
        for (int x = 0; x < width; x++) {
            for (int sy = 1; sy <= sampleHeight; sy++) {
                int y = height - sy;
                if (buildingBitmap.getPixel(x, y) != 0) {
                    // A hit on the bottom row gives 0.
                    starts[x] = sy - 1;
                    foundAnyPixel = true;
                    break;
                }
            }
        }

        if (foundAnyPixel) {
            // Columns without a hit take the value of the nearest column that has one.
            for (int x = 0; x < width; x++) {
                if (starts[x] < 0) {
                    int runStart = x;
                    while (x < width && starts[x] < 0) {
                        x++;
                    }
                    int runEnd = x - 1;
                    int leftIndex = runStart - 1;
                    int rightIndex = x < width ? x : -1;
                    if (leftIndex < 0 && rightIndex < 0) {
                        Arrays.fill(starts, runStart, x, 0);
                    } else if (leftIndex < 0) {
                        Arrays.fill(starts, runStart, x, starts[rightIndex]);
                    } else if (rightIndex < 0) {
                        Arrays.fill(starts, runStart, x, starts[leftIndex]);
                    } else {
                        for (int i = runStart; i <= runEnd; i++) {
                            // Ties go to the left neighbour: in a gap from column 3 to 5 between
                            // columns 2 and 6, column 4 takes column 2's value.
                            starts[i] = (i - leftIndex <= rightIndex - i) ? starts[leftIndex] : starts[rightIndex];
                        }
                    }
                }
            }
        } else {
            // No pixel in the lowest 30 percent: rescan the whole height except the top row;
            // columns that stay empty keep 0.
            int workingWidth = buildingBitmap.getWidth();
            int workingHeight = buildingBitmap.getHeight();
            Arrays.fill(starts, 0);
            for (int x = 0; x < workingWidth; x++) {
                for (int sy = 1; sy < workingHeight; sy++) {
                    int y = workingHeight - sy;
                    if (buildingBitmap.getPixel(x, y) != 0) {
                        starts[x] = sy - 1;
                        break;
                    }
                }
            }
        }

        diffuse_start_y_offsets = starts;
        initializedDiffuseIsDone = true;
    }

    /**
     * Locks this building and drops the list entirely; addBeingDrawnOnTop recreates it.
     */
    public final synchronized void clearBeingsDrawnOnTop() {
        arrayOfBeingsThatNeedToBeDrawnOnTop = null;
        doesBeingNeedToBeDrawnOnTopOfThisBuilding = false;
        snapshotBeingsOnTop();
        updateSortedRenderFlags();
    }
	/**
	 * Caches size and identity hash for the last bitmap seen; a null bitmap records zeros.
	 */
	public final void setDrawBitmap(Bitmap bitmap)
	{
		if(bitmap == resolvedDrawBitmapWithCachedDimensions) return;
		resolvedDrawBitmapWithCachedDimensions = bitmap;
		if(bitmap==null) { resolvedDrawBitmapWidth = 0; resolvedDrawBitmapHeight = 0; resolvedDrawBitmapIdentityHash = 0; return; }
		resolvedDrawBitmapWidth = bitmap.getWidth();
		resolvedDrawBitmapHeight = bitmap.getHeight();
		resolvedDrawBitmapIdentityHash = System.identityHashCode(bitmap);
	}
	/**
	 * Zeroes offsets from the start index through stripCount inclusive, skipping repeat calls for
	 * the same count and profile revision; the array must hold at least stripCount + 1 entries.
	 */
	public final void clearProceduralWindOffsets(final int stripCount, final int stripRebuildForStartIdx)
	{
		if(stripRebuildForStartIdx>stripCount) return;
		final int revision = renderProceduralWindStripProfileRevision;
		if(renderProceduralWindOffsetsClearedStripCount==stripCount && renderProceduralWindOffsetsClearedProfileRevision==revision) return;
		final float[] proceduralWindOffsetsWidthFrac = renderProceduralWindOffsetsWidthFrac;
		if(proceduralWindOffsetsWidthFrac==null) return;
		for(int i=stripRebuildForStartIdx; i<=stripCount; i++) proceduralWindOffsetsWidthFrac[i] = 0f;
		renderProceduralWindOffsetsClearedStripCount = stripCount;
		renderProceduralWindOffsetsClearedProfileRevision = revision;
	}

	/**
	 * Instance check that also accepts WHEATGRASS9.
	 */
	public final boolean isWheatgrass() { return type==zaInterface.BuildingType.WHEATGRASS0 || type==zaInterface.BuildingType.WHEATGRASS1 || type==zaInterface.BuildingType.WHEATGRASS2 || type==zaInterface.BuildingType.WHEATGRASS3 || type==zaInterface.BuildingType.WHEATGRASS4 || type==zaInterface.BuildingType.WHEATGRASS5 || type==zaInterface.BuildingType.WHEATGRASS6 || type==zaInterface.BuildingType.WHEATGRASS7 || type==zaInterface.BuildingType.WHEATGRASS8 || type==zaInterface.BuildingType.WHEATGRASS9; }

	/**
	 * Scales damage by type, subtracts it and marks the building dead at 5 points or fewer;
	 * invincible, dead or diffusing buildings ignore it. The compound assignment truncates, so 100
	 * melee at 0.3 deals 30 and 10 at 0.07 deals 0. The owner is notified either way.
	 */
	public final void takeDamage(int amount, final zaInterface.damageTypes dmgType)
	{
		if(!isInvincible && isAlive && !needsToDiffuse)
		{
			switch(dmgType)
			{
				case MEELE -> amount *= damage_modifier_meele;
				case RANGED -> amount *= damage_modifier_ranged;
				case FIRE -> amount *= damage_modifier_fire;
			}
			hitPoints -= amount;
			if(healthbar != null) { healthbar.setCurrentHP(hitPoints); healthbar.markDamaged(); }
			if(hitPoints <= 5) isAlive = false;
		}
		if(healthbarMembershipOwner!=null) healthbarMembershipOwner.updateHealthbarMembership(placeInArray);
	}

	/**
	 * Turns on sway and derives every wind parameter from a seed of pos, slot and type: two
	 * phases, two random blends, a per-type profile, then frequencies and precomputed scales. It
	 * bumps the profile revision and clears all sample keys, so the next updateProceduralWind
	 * recomputes everything.
	 */
	public final void initProceduralWind()
	{
		usesProceduralWindSway = true;
		// Seed derived from position, slot and type, so the variation stays stable per building.
		final int seed = pos*73856093 ^ placeInArray*19349663 ^ type.ordinal()*83492791;
		// Four distinct xor constants give four separate hash values from one seed; two of them
		// become phases in [0, 2π].
		final float phaseRad = hashToUnitFloat(seed ^ 0x5F3759DF)*6.2831855f;
		final float secondaryPhaseRad = hashToUnitFloat(seed ^ 0x378B7834)*6.2831855f;
		final float swingSeedA = hashToUnitFloat(seed ^ 0x5DD2E74C);
		final float swingSeedB = hashToUnitFloat(seed ^ 0x44B06C4C);
		proceduralWindPhaseRad = phaseRad;
		proceduralWindSecondaryPhaseRad = secondaryPhaseRad;

		// Baseline values; the per-type profiles below override them.
		proceduralWindRotationScale = 1.04f;
		proceduralWindDisplacementScale = 1.10f;
		proceduralWindBaseLockHeight01 = 0.06f;
		proceduralWindCrownBoost = 1.0f;
		proceduralWindMaxRenderRotationDeg = 4.25f;

		// Per-type sway profiles, keyed by BuildingType ordinal.
		switch(type.ordinal())
		{
			// In each profile swingSeedA drives frequency, swing and flex width, while swingSeedB
			// drives lean, secondary angle, ripple width and lag. Cases that omit a scale keep the
			// baseline set above.
			case 88, 89, 90, 91, 92, 93, 94, 95, 96 -> {
				proceduralWindHz = lerpClamped(0.58f, 0.76f, swingSeedA);
				proceduralWindLeanMaxDeg = lerpClamped(0.42f, 0.68f, swingSeedB);
				proceduralWindSwingMaxDeg = lerpClamped(1.15f, 1.72f, swingSeedA);
				proceduralWindSecondaryDeg = lerpClamped(0.28f, 0.46f, swingSeedB);
				proceduralWindFlexWidthFrac = lerpClamped(0.032f, 0.044f, swingSeedA);
				proceduralWindRippleWidthFrac = lerpClamped(0.012f, 0.020f, swingSeedB);
				proceduralWindLagRad = lerpClamped(0.58f, 0.82f, swingSeedB);
				proceduralWindRotationScale = 0.72f;
				proceduralWindDisplacementScale = 0.92f;
				proceduralWindBaseLockHeight01 = 0.08f;
				proceduralWindCrownBoost = 0.92f;
				proceduralWindMaxRenderRotationDeg = 1.45f;
			}

			case 103 -> {
				proceduralWindHz = lerpClamped(0.30f, 0.39f, swingSeedA);
				proceduralWindLeanMaxDeg = lerpClamped(1.45f, 1.85f, swingSeedB);
				proceduralWindSwingMaxDeg = lerpClamped(1.85f, 2.35f, swingSeedA);
				proceduralWindSecondaryDeg = lerpClamped(0.24f, 0.34f, swingSeedB);
				proceduralWindFlexWidthFrac = lerpClamped(0.044f, 0.054f, swingSeedA);
				proceduralWindRippleWidthFrac = lerpClamped(0.014f, 0.020f, swingSeedB);
				proceduralWindLagRad = lerpClamped(0.88f, 1.08f, swingSeedB);
				proceduralWindRotationScale = 0.88f;
				proceduralWindDisplacementScale = 0.96f;
				proceduralWindBaseLockHeight01 = 0.15f;
				proceduralWindCrownBoost = 0.96f;
				proceduralWindMaxRenderRotationDeg = 3.15f;
			}

			case 104 -> {
				proceduralWindHz = lerpClamped(0.29f, 0.38f, swingSeedA);
				proceduralWindLeanMaxDeg = lerpClamped(1.5f, 1.9f, swingSeedB);
				proceduralWindSwingMaxDeg = lerpClamped(1.9f, 2.42f, swingSeedA);
				proceduralWindSecondaryDeg = lerpClamped(0.22f, 0.34f, swingSeedB);
				proceduralWindFlexWidthFrac = lerpClamped(0.047f, 0.058f, swingSeedA);
				proceduralWindRippleWidthFrac = lerpClamped(0.015f, 0.022f, swingSeedB);
				proceduralWindLagRad = lerpClamped(0.92f, 1.12f, swingSeedB);
				proceduralWindRotationScale = 0.86f;
				proceduralWindDisplacementScale = 0.94f;
				proceduralWindBaseLockHeight01 = 0.17f;
				proceduralWindCrownBoost = 0.94f;
				proceduralWindMaxRenderRotationDeg = 3.0f;
			}

			case 105, 109 -> {
				proceduralWindHz = lerpClamped(0.32f, 0.43f, swingSeedA);
				proceduralWindLeanMaxDeg = lerpClamped(1.55f, 1.95f, swingSeedB);
				proceduralWindSwingMaxDeg = lerpClamped(2.35f, 3.00f, swingSeedA);
				proceduralWindSecondaryDeg = lerpClamped(0.28f, 0.38f, swingSeedB);
				proceduralWindFlexWidthFrac = lerpClamped(0.040f, 0.050f, swingSeedA);
				proceduralWindRippleWidthFrac = lerpClamped(0.013f, 0.019f, swingSeedB);
				proceduralWindLagRad = lerpClamped(1.02f, 1.22f, swingSeedB);
				proceduralWindRotationScale = 0.84f;
				proceduralWindDisplacementScale = 0.94f;
				proceduralWindBaseLockHeight01 = 0.13f;
				proceduralWindMaxRenderRotationDeg = 3.05f;
			}

			case 106, 107, 108 -> {
				proceduralWindHz = lerpClamped(0.46f, 0.58f, swingSeedA);
				proceduralWindLeanMaxDeg = lerpClamped(1.70f, 2.20f, swingSeedB);
				proceduralWindSwingMaxDeg = lerpClamped(2.85f, 3.65f, swingSeedA);
				proceduralWindSecondaryDeg = lerpClamped(0.34f, 0.50f, swingSeedB);
				proceduralWindFlexWidthFrac = lerpClamped(0.035f, 0.044f, swingSeedA);
				proceduralWindRippleWidthFrac = lerpClamped(0.012f, 0.018f, swingSeedB);
				proceduralWindLagRad = lerpClamped(0.92f, 1.14f, swingSeedB);
				proceduralWindRotationScale = 0.86f;
				proceduralWindDisplacementScale = 0.96f;
				proceduralWindBaseLockHeight01 = 0.12f;
				proceduralWindMaxRenderRotationDeg = 3.35f;
			}

			case 110 -> {
				proceduralWindHz = lerpClamped(0.34f, 0.44f, swingSeedA);
				proceduralWindLeanMaxDeg = lerpClamped(1.6f, 2.1f, swingSeedB);
				proceduralWindSwingMaxDeg = lerpClamped(2.4f, 2.9f, swingSeedA);
				proceduralWindSecondaryDeg = lerpClamped(0.24f, 0.36f, swingSeedB);
				proceduralWindFlexWidthFrac = lerpClamped(0.044f, 0.056f, swingSeedA);
				proceduralWindRippleWidthFrac = lerpClamped(0.018f, 0.026f, swingSeedB);
				proceduralWindLagRad = lerpClamped(0.82f, 1.0f, swingSeedB);
				proceduralWindRotationScale = 0.62f;
				proceduralWindDisplacementScale = 1.24f;
				proceduralWindBaseLockHeight01 = 0.26f;
				proceduralWindCrownBoost = 1.05f;
				proceduralWindMaxRenderRotationDeg = 2.25f;
			}
			case 111 -> {
				proceduralWindHz = lerpClamped(0.48f, 0.62f, swingSeedA);
				proceduralWindLeanMaxDeg = lerpClamped(2.0f, 2.5f, swingSeedB);
				proceduralWindSwingMaxDeg = lerpClamped(3.0f, 3.8f, swingSeedA);
				proceduralWindSecondaryDeg = lerpClamped(0.34f, 0.5f, swingSeedB);
				proceduralWindFlexWidthFrac = lerpClamped(0.043f, 0.054f, swingSeedA);
				proceduralWindRippleWidthFrac = lerpClamped(0.019f, 0.028f, swingSeedB);
				proceduralWindLagRad = lerpClamped(0.78f, 0.94f, swingSeedB);
				proceduralWindRotationScale = 0.70f;
				proceduralWindDisplacementScale = 1.14f;
				proceduralWindBaseLockHeight01 = 0.16f;
				proceduralWindCrownBoost = 1.04f;
				proceduralWindMaxRenderRotationDeg = 2.55f;
			}
			case 112 -> {
				proceduralWindHz = lerpClamped(0.34f, 0.44f, swingSeedA);
				proceduralWindLeanMaxDeg = lerpClamped(1.7f, 2.2f, swingSeedB);
				proceduralWindSwingMaxDeg = lerpClamped(2.6f, 3.2f, swingSeedA);
				proceduralWindSecondaryDeg = lerpClamped(0.28f, 0.40f, swingSeedB);
				proceduralWindFlexWidthFrac = lerpClamped(0.045f, 0.056f, swingSeedA);
				proceduralWindRippleWidthFrac = lerpClamped(0.016f, 0.023f, swingSeedB);
				proceduralWindLagRad = lerpClamped(0.84f, 1.0f, swingSeedB);
				proceduralWindRotationScale = 0.64f;
				proceduralWindDisplacementScale = 1.22f;
				proceduralWindBaseLockHeight01 = 0.22f;
				proceduralWindCrownBoost = 1.08f;
				proceduralWindMaxRenderRotationDeg = 2.35f;
			}
			case 115, 116, 117 -> {
				proceduralWindHz = lerpClamped(0.28f, 0.38f, swingSeedA);
				proceduralWindLeanMaxDeg = lerpClamped(1.3f, 1.8f, swingSeedB);
				proceduralWindSwingMaxDeg = lerpClamped(2.1f, 2.8f, swingSeedA);
				proceduralWindSecondaryDeg = lerpClamped(0.22f, 0.34f, swingSeedB);
				proceduralWindFlexWidthFrac = lerpClamped(0.038f, 0.048f, swingSeedA);
				proceduralWindRippleWidthFrac = lerpClamped(0.013f, 0.020f, swingSeedB);
				proceduralWindLagRad = lerpClamped(0.80f, 0.98f, swingSeedB);
				proceduralWindRotationScale = 0.60f;
				proceduralWindDisplacementScale = 1.18f;
				proceduralWindBaseLockHeight01 = 0.28f;
				proceduralWindCrownBoost = 1.05f;
				proceduralWindMaxRenderRotationDeg = 2.00f;
			}

			case 118, 119, 120, 121, 122, 123, 124 -> {
				// Only the motion ranges are set here; the scales keep their baseline values.
				proceduralWindHz = lerpClamped(0.62f, 0.82f, swingSeedA);
				proceduralWindLeanMaxDeg = lerpClamped(0.70f, 1.10f, swingSeedB);
				proceduralWindSwingMaxDeg = lerpClamped(1.40f, 2.20f, swingSeedA);
				proceduralWindSecondaryDeg = lerpClamped(0.52f, 0.78f, swingSeedB);
				proceduralWindFlexWidthFrac = lerpClamped(0.030f, 0.042f, swingSeedA);
				proceduralWindRippleWidthFrac = lerpClamped(0.024f, 0.036f, swingSeedB);
				proceduralWindLagRad = lerpClamped(0.60f, 0.84f, swingSeedB);
			}

			// Every ordinal not listed takes the default profile.
			default -> {
				proceduralWindHz = lerpClamped(0.42f, 0.56f, swingSeedA);
				proceduralWindLeanMaxDeg = lerpClamped(1.65f, 2.10f, swingSeedB);
				proceduralWindSwingMaxDeg = lerpClamped(2.55f, 3.25f, swingSeedA);
				proceduralWindSecondaryDeg = lerpClamped(0.30f, 0.42f, swingSeedB);
				proceduralWindFlexWidthFrac = lerpClamped(0.037f, 0.047f, swingSeedA);
				proceduralWindRippleWidthFrac = lerpClamped(0.013f, 0.019f, swingSeedB);
				proceduralWindLagRad = lerpClamped(0.98f, 1.18f, swingSeedB);
				proceduralWindRotationScale = 0.86f;
				proceduralWindDisplacementScale = 0.94f;
				proceduralWindBaseLockHeight01 = 0.14f;
				proceduralWindMaxRenderRotationDeg = 3.15f;
			}
		}

		// Final scaling applied to every profile.
		final float boundedNormalization = 1f;
		// Lean and swing are multiplied by 1, secondary by 0.98, flex by 1.02 and ripple by 0.92,
		// so a flex of 0.04 becomes 0.0408.
		proceduralWindLeanMaxDeg *= boundedNormalization;
		proceduralWindSwingMaxDeg *= boundedNormalization;
		proceduralWindSecondaryDeg *= 0.98f;
		proceduralWindFlexWidthFrac *= 1.02f;
		proceduralWindRippleWidthFrac *= 0.92f;
		// Angular frequencies derived from the base frequency.
		proceduralWindMainOmegaRad = 6.2831855f * proceduralWindHz;
		proceduralWindGustOmegaRad = proceduralWindMainOmegaRad * 0.37f;
		proceduralWindSecondaryOmegaRad = proceduralWindMainOmegaRad * 2.14f;
		proceduralWindRippleOmegaRad = proceduralWindMainOmegaRad * 2.35f;
		proceduralWindWorldPhaseBaseRad = proceduralWindPhaseRad*0.18f + math.FloatOps.mulAddScale(y, 0.34f, x, 0.01013417f);
		proceduralWindBroadTravelPhaseOffsetRad = proceduralWindSecondaryPhaseRad*0.42f;
		proceduralWindLagPhaseScaleRad = proceduralWindLagRad*0.56f;
		proceduralWindTravelLagExtraRad = proceduralWindLagRad*0.22f;
		proceduralWindBaseLockHeightClamped01 = clamp01(proceduralWindBaseLockHeight01);
		// Lean enters the angle at -0.6 of its amplitude: lean 2.0 with rotation scale 0.86 gives
		// -1.032.
		proceduralWindLeanRenderScale = -proceduralWindLeanMaxDeg*0.60f*proceduralWindRotationScale;
		proceduralWindSwingRenderScale = proceduralWindSwingMaxDeg*proceduralWindRotationScale;
		proceduralWindSecondaryRenderScale = proceduralWindSecondaryDeg*0.20f*proceduralWindRotationScale;
		proceduralWindSweepRenderScale = proceduralWindLeanMaxDeg*proceduralWindRotationScale;
		proceduralWindDriftOffsetScale = -proceduralWindFlexWidthFrac*proceduralWindDisplacementScale*0.17f;
		proceduralWindBendOffsetScale = proceduralWindFlexWidthFrac*proceduralWindDisplacementScale;
		proceduralWindSweepOffsetScale = -proceduralWindFlexWidthFrac*proceduralWindDisplacementScale;
		proceduralWindRippleOffsetScale = proceduralWindRippleWidthFrac*proceduralWindDisplacementScale*0.54f;
		// The rotation bound sums all angle terms: lean 2, swing 3, secondary 0.4 and scale 0.86
		// give (1.2 + 3 + 0.08 + 1.6) × 0.86 = 5.0568 degrees.
		proceduralWindConservativeMaxRotationDegScale = ((Math.abs(proceduralWindLeanMaxDeg*0.6f)
				+ proceduralWindSwingMaxDeg
				+ proceduralWindSecondaryDeg*0.2f
				+ proceduralWindLeanMaxDeg*0.8f)*proceduralWindRotationScale);
		proceduralWindConservativeMaxOffsetWidthFracScale = math.FloatOps.mulAddScale(proceduralWindRippleWidthFrac, 1.76f, proceduralWindFlexWidthFrac*1.81f, proceduralWindDisplacementScale);
		// Skipping Integer.MIN_VALUE keeps the revision distinct from the never-built marker; the
		// resets below force fresh samples.
		proceduralWindProfileRevision++;
		if(proceduralWindProfileRevision==Integer.MIN_VALUE) proceduralWindProfileRevision = 1;
		renderProceduralWindAngleSampleKey = Long.MIN_VALUE;
		renderProceduralWindOffsetsSampleKey = Long.MIN_VALUE;
		renderProceduralWindOffsetsStripCount = -1;
		renderProceduralWindStripProfileCount = -1;
		renderProceduralWindStripProfileRevision = Integer.MIN_VALUE;
		proceduralWindSwayAngleCacheTimeBits = Integer.MIN_VALUE;
	}


    /**
     * True from the moment a fall is scheduled until the building has landed.
     */
    public final boolean isFallPending()
    {
        return needsToStartFalling_Soon || needsToSpawnFall || !hasFullyLanded;
    }

    /**
     * Each call lowers the capture counter and refreshes the tick flags, which mark a capture
     * under way while the counter differs from its maximum.
     */
    public final void advanceCapture()
    {
        captureTemp -= captureSpeed;
        updateActiveTickRenderFlags();
        if (captureTemp <= 0) {
            readyForCaptureNow = true;
        }
    }

    /**
     * Advances the flag by 0.1 plus 0.36 times the clamped wind per call: without wind a frame
     * passes about every 10 calls, and wind 0.5 adds 0.28, about one frame per 4 calls.
     */
    public final void advanceWindyFlag(float wind)
    {
        windyFlagFrameAccumulator += clamp01(wind) * 0.36F + 0.1F;
        // The flag animation has 6 frames; each whole step of the accumulator moves one frame.
        while (windyFlagFrameAccumulator >= 1.0F) {
            windyFlagFrameAccumulator -= 1.0F;
            windyFlagTemp++;
            if (windyFlagTemp >= 6) {
                windyFlagTemp = 0;
            }
        }
    }

    /**
     * Sort offset from the bitmap height plus flag adjustments, stored alone and with y added. A
     * 128-pixel bitmap with sortAtinyBitLower, a non-zero z and a non-zero tile height gives 128 +
     * 13 + 6 + 6 = 153, and 453 with y 300. buildingBitmap must not be null.
     */
    public final void updateSortOffset(MapTile[] mapTiles)
    {
        int offset = buildingBitmap.getHeight();
        // Split slaves sort 32 higher, 64 for three-wide ones, with the armory moved back down by
        // 21.
        if (isSlaveToSplitDrawing || isSlaveToSplitDrawing_OF_3_WIDE_BOI) {
            offset -= 32;
            if (isSlaveToSplitDrawing_OF_3_WIDE_BOI) {
                offset -= 32;
            }
            if (isArmory_forSortlower) {
                offset += 21;
            }
        }
        // Only the first set flag of this chain applies.
        if (sortAtinyBitHigher) {
            offset -= 12;
        } else if (sortATeenyTinyBitHigher) {
            offset -= 5;
        } else if (sortHigher) {
            offset -= 32;
        } else if (sortALotHigher) {
            offset -= 54;
        }
        if (sortAtinyBitLower) {
            offset += 13;
        }
        if (sort_lower_woodencastle) {
            offset += 5;
        }
        if (sortAtinyBitLower_evenMoreLowerSlightly) {
            offset += 19;
        }
        if (sortAtinyBitLower_nano) {
            offset += 7;
        }
        if (sortABitLower) {
            offset += 32;
        }
        if (sortMediumLower) {
            offset += 64;
        }
        if (sortALotLower) {
            offset += 96;
        }
        if (buildingIsOnCliff_sortBitLower) {
            offset += 6;
        }
        if (mapTiles[pos].heightLevel != 0 && !isCliffRock) {
            offset += 6;
        }
        figuredOutYSortOffset = offset;
        figuredOutYSortOffset_withYIncluded = offset + y;
    }

    // True for trees and for a fixed set of building type ordinals.
    public final boolean isTreeLike()
    {
        if (isTree) {
            return true;
        }
        // These ordinals are a subset of the sway profiles in initProceduralWind; the ranges 88 to
        // 96 and 118 to 124 are not included.
        switch (type.ordinal()) {
            case 103:
            case 104:
            case 105:
            case 106:
            case 107:
            case 108:
            case 109:
            case 110:
            case 111:
            case 112:
            case 115:
            case 116:
            case 117:
                return true;
            default:
                return false;
        }
    }

    /**
     * Logs one error per building when no bitmap can be found.
     */
    public final void logMissingVisual()
    {
        if (missingRuntimeVisualLogged) {
            return;
        }
        missingRuntimeVisualLogged = true;
        android.util.Log.e("GameSaveStore", "Building has no runtime visual for geometry: type=" + type
                + " temp=" + buildingTemp
                + " pos=" + pos
                + " big=" + isBig
                + " slave=" + isSlaveToSplitDrawing);
    }

    /**
     * Sorts a copy of the range on first use or after the array changes, then binary-searches the
     * offset from pos: with pos 500 and tile 520 it looks for 20. The range must not be null.
     */
    public final boolean isInTowerRange(int tilePos)
    {
        int[] range = rangeOfTower_buildingspecific;
        if (cachedSortedTowerRangeSource != range || cachedSortedTowerRangeOffsets == null) {
            cachedSortedTowerRangeSource = range;
            cachedSortedTowerRangeOffsets = java.util.Arrays.copyOf(range, range.length);
            java.util.Arrays.sort(cachedSortedTowerRangeOffsets);
        }
        return java.util.Arrays.binarySearch(cachedSortedTowerRangeOffsets, tilePos - pos) >= 0;
    }

    /**
     * Remembers the pre-split bitmap; the armory is also flagged as lacking a tile to its left.
     */
    public final void markAsBig()
    {
        isBig = true;
        BuildingBitmap_base_big_bitmap_pre_split = buildingBitmap;
        if (type == zaInterface.BuildingType.ARMORY)
        {
            isBigButDoesntHaveTileToLeft = true;
        }
    }

    public final void incrementFrame()
    {
        currentFrame++;
    }

    /**
     * Returns to a static, non-split state at frame 0.
     */
    public final void resetAnimation()
    {
        isAnimated = false;
        normalAnimationMode = true;
        amountOfFramesInAnimation = 0;
        currentFrame = 0;
        animationTemp = 0;
        isSplitAnimated = false;
        animatedSplitBitmapFrame = 0;
        manuallyAdjustWhichBitmapToGetFrom_BigBuildingBitmaps_animated = false;
    }

    /**
     * Runs one shake tick. On even counts it applies the next amplitude, negating even-indexed
     * ones and sometimes nudging the sprite up and left; at zero it restores offsets and, unless
     * diffusing or deleting, the pre-shake bitmap. Starting at 6: 4 applies -1.2, 2 applies 1.06
     * and 0 ends the shake.
     */
    public final void updateShake()
    {
        remainingShakes--;
        if (remainingShakes <= 0) {
            setNeedsToShake(false);
            currentShakeAbsAngle = 0;
            currentShakeAngle = 0;
            doneShakes = 0;
            drawOffsetX = drawOffsetX_base;
            drawOffsetY = drawOffsetY_base;
            if (!needsToDiffuse
                    && !mustBeDeletedSoon) {
                buildingBitmap = preShakeBitmap;
                preShakeBitmap = null;
            }
            return;
        }
        if (remainingShakes % 2 == 0) {
            float radians = shakeArray[doneShakes];
            if (doneShakes % 2 == 0) {
                radians = -radians;
                if (fastRand.nextBoolean()) {
                    drawOffsetX--;
                    drawOffsetY--;
                }
                if (doneShakes < 5 && fastRand.nextIntInRange(0, 5) == 1) {
                    drawOffsetX--;
                    drawOffsetY--;
                }
            }

            currentShakeAngle = radians;
            currentShakeAbsAngle = radians >= 0 ? radians : -radians;
            updateActiveTickRenderFlags();
            doneShakes++;
        }
    }

    /**
     * Adds 4 per call for each same-team being on the tile that has a target villager and 14 for
     * each that does not, plus 1 per call; above 200 all ladders are flagged for removal. With no
     * beings that takes 201 calls from zero.
     */
    public final void updateLadders(LivingBeing[] livingBeings, MapTile[] mapTiles)
    {
        for (int i = 0; i < livingBeings.length; i++) {
            LivingBeing livingBeing = livingBeings[i];
            if (livingBeing == null) continue;

            if (livingBeing.pos == pos && livingBeing.teamInt == mapTiles[pos].teamInt) {
                if (livingBeing.hasTargetVillager) {
                    ladderTemp += 4;
                } else {
                    ladderTemp += 14;
                }
            }
        }

        ladderTemp++;
        if (ladderTemp > 200) {
            allLaddersNeedToBeRemoved = true;
        }
    }

    /**
     * Advances the split frame every animationDelay calls and wraps at the frame count. The
     * counter resets only on equality, so animationDelay must be at least 1 and not drop below the
     * current count.
     */
    public final void updateSplitFrame(int animationDelay)
    {
        animatedSplitBitmapTemp++;

        if (animatedSplitBitmapTemp == animationDelay) {
            animatedSplitBitmapTemp = 0;
            animatedSplitBitmapFrame++;
        }

        if (bigBuildingBitmaps_animated != null) {
            if (animatedSplitBitmapFrame >= bigBuildingBitmaps_animated.length) {
                animatedSplitBitmapFrame = 0;
            }
        }
    }
    /**
     * Drops the worker need before setting the deletion countdown.
     */
    public final void scheduleDeletion()
    {
        needsWorker = false;
        updateSortedRenderFlags();
        mustBeDeletedSoon = true;
        timeUntilDeletion = fastRand.nextIntInRange(20, 32);
    }


    // Erases two more pixel rows of the bitmap per call, shifted per column by diffuse_start_y_offsets,
    // and schedules deletion once the whole bitmap is gone.
    public final void runDiffuse()
    {
        // Frames stay at 0 while diffusing; the erased image is the first split frame or
        // buildingBitmap.
        currentFrame = 0;
        currentFrameTemp = 0;
        animatedSplitBitmapFrame = 0;
        animatedSplitBitmapTemp = 0;
        Bitmap target = isSplitAnimated && bigBuildingBitmaps_animated != null && bigBuildingBitmaps_animated.length != 0
                ? bigBuildingBitmaps_animated[0] : null;
        if (target == null) {
            target = buildingBitmap;
        }
        // A missing target or a start-offset table of the wrong width ends the diffuse and deletes
        // the building at once.
        if (target == null || diffuse_start_y_offsets == null || diffuse_start_y_offsets.length != target.getWidth()) {
            android.util.Log.e("Diffuse", "Invalid diffuse state for " + type + "; deleting without diffuse effect");
            needsToDiffuse = false;
            finishedDiffuse = true;
            updateSortedRenderFlags();
            deleteNow = true;
            mustBeDeletedSoon = true;
            return;
        }
        // An immutable target cannot be edited, so the building is deleted without the effect.
        if (!target.isMutable()) {
            finishedDiffuse = true;
            updateSortedRenderFlags();
            deleteNow = true;
            mustBeDeletedSoon = true;
            return;
        }
        int bitmapWidth = target.getWidth();
        int bitmapHeight = target.getHeight();
        // Pixels and column shifts are refreshed only when the target or its size changed.
        if (cachedTarget != target || cachedWidth != bitmapWidth || cachedHeight != bitmapHeight
                || diffusePixels == null) {
            cachedTarget = target;
            cachedWidth = bitmapWidth;
            cachedHeight = bitmapHeight;
            if (diffusePixels == null || diffusePixels.length != bitmapWidth * bitmapHeight) {
                diffusePixels = new int[bitmapWidth * bitmapHeight];
            }
            target.getPixels(diffusePixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);

            if (colIndexShift == null || colIndexShift.length != bitmapWidth) {
                colIndexShift = new int[bitmapWidth];
            }
            minStartOffset = Integer.MAX_VALUE;
            maxStartOffset = Integer.MIN_VALUE;
            for (int x = 0; x < bitmapWidth; x++) {
                final int startOffset = diffuse_start_y_offsets[x];
                colIndexShift[x] = x - startOffset * bitmapWidth;
                if (startOffset < minStartOffset) {
                    minStartOffset = startOffset;
                }
                if (startOffset > maxStartOffset) {
                    maxStartOffset = startOffset;
                }
            }
        }
        // The amount flips sign each call and is added twice, so the sprite moves 2 pixels one
        // way, then 2 back.
        lastDiffuseAmount *= -1;
        drawOffsetX += lastDiffuseAmount;
        drawOffsetX += lastDiffuseAmount;
        int frameChangeTopRow = bitmapHeight;
        int frameChangeBottomRow = -1;
        // Two rows per call; reaching height minus one finishes the diffuse and schedules
        // immediate deletion.
        for (int i = 0; i < 2; i++) {
            diffuseTemp++;
            if (diffuseTemp >= bitmapHeight - 1) {
                needsToDiffuse = false;
                finishedDiffuse = true;
                updateSortedRenderFlags();
                deleteNow = true;
                mustBeDeletedSoon = true;
                break;
            }

            int x;
            // Row counted from the top and shifted per column: with height 100 and diffuseTemp 1
            // the row is 99, and a column offset of 3 erases row 96.
            final int currentYCounter = bitmapHeight - diffuseTemp;
            final int row = currentYCounter * bitmapWidth;
            for (x = 0; x < bitmapWidth; x++) {
                final int subtractedValue = currentYCounter - diffuse_start_y_offsets[x];
                // The unsigned shift tests for a negative row.
                if ((subtractedValue >>> 31) != 0 || subtractedValue >= bitmapHeight) {
                    continue;
                }
                diffusePixels[row + colIndexShift[x]] = 0;
                if (subtractedValue < frameChangeTopRow) {
                    frameChangeTopRow = subtractedValue;
                }
                if (subtractedValue > frameChangeBottomRow) {
                    frameChangeBottomRow = subtractedValue;
                }
            }

            // Past 82 percent of the height, particle spawning stops.
            if (!diffuseIsSoFarThatNoMoreParticlesShouldSpawn && diffuseTemp > bitmapHeight * 0.82f) {
                diffuseIsSoFarThatNoMoreParticlesShouldSpawn = true;
            }

            // The sprite sinks one pixel per erased row.
            drawOffsetY++;
        }

        // Writes back only the band of rows that changed.
        if (frameChangeBottomRow >= frameChangeTopRow) {
            final int rowPixels = bitmapWidth;
            cachedTarget.setPixels(diffusePixels, rowPixels * frameChangeTopRow, rowPixels, 0,
                    frameChangeTopRow, rowPixels, frameChangeBottomRow - frameChangeTopRow + 1);
        }
    }

    /**
     * Steps the frame every speed calls, or every call when speed is 1 or less, wrapping to 0 and
     * clearing mustPlayAnimation at the wrap.
     */
    public final void advanceFrame(int speed)
    {
        final int frameCount = getSafeAnimatedFrameCount();
        if (frameCount <= 0) {
            currentFrame = 0;
            currentFrameTemp = 0;
            return;
        }
        if (currentFrame < 0 || currentFrame >= frameCount) {
            currentFrame = 0;
        }
        if (speed <= 1) {
            currentFrameTemp = 0;
            currentFrame++;
            if (currentFrame >= frameCount) {
                currentFrame = 0;
                if (mustPlayAnimation) {
                    mustPlayAnimation = false;
                }
            }
            return;
        }
        currentFrameTemp++;
        if (currentFrameTemp < speed) {
            return;
        }
        currentFrameTemp = 0;
        currentFrame++;
        if (currentFrame >= frameCount) {
            currentFrame = 0;
            if (mustPlayAnimation) {
                mustPlayAnimation = false;
            }
        }
    }

    /**
     * Magnitudes below this count as invisible and are skipped.
     */
    private static final float PROCEDURAL_WIND_VISIBLE_EPSILON = 0.00012f;
    int proceduralWindLinkId;

    /**
     * Updates the cached wind sway angle and the per-strip width offsets for the given sample keys.
     * Returns true when meaningful strip offsets are available.
     */
    public final boolean updateProceduralWind(
            long sampleKey,
            long stripOffsetsSampleKey,
            float proceduralWindTime,
            int renderStripProceduralWindOffsetsCount
    ) {
        // A negative strip count is treated as none.
        int stripCount = Math.max(0, renderStripProceduralWindOffsetsCount);
        // An angle key of Long.MIN_VALUE zeroes any angle still held.
        if (sampleKey == Long.MIN_VALUE && (renderProceduralWindAngleSampleKey != Long.MIN_VALUE
                || renderProceduralWindSwayAngleDeg != 0.0f)) {
            renderProceduralWindAngleSampleKey = Long.MIN_VALUE;
            renderProceduralWindSwayAngleDeg = 0.0f;
        }
        boolean angleSampleKeyChanged = sampleKey != Long.MIN_VALUE
                && renderProceduralWindAngleSampleKey != sampleKey;
        boolean stripOffsetsSampleKeyChanged = stripCount > 0
                && (renderProceduralWindOffsetsSampleKey != stripOffsetsSampleKey
                || renderProceduralWindOffsetsStripCount != stripCount);
        boolean stripOffsetsNeedCleared = stripCount <= 0
                && renderProceduralWindOffsetsStripCount >= 0;

        if (!angleSampleKeyChanged && !stripOffsetsSampleKeyChanged && !stripOffsetsNeedCleared) {
            if (stripCount <= 0 || !renderProceduralWindHasMeaningfulOffsets) {
                return false;
            }

            return true;
        }

        if (angleSampleKeyChanged) {
            renderProceduralWindAngleSampleKey = sampleKey;
            renderProceduralWindSwayAngleDeg = 0.0f;
        }

        if (stripCount <= 0) {
            renderProceduralWindHasMeaningfulOffsets = false;
            renderProceduralWindOffsetsSampleKey = Long.MIN_VALUE;
            renderProceduralWindOffsetsStripCount = -1;
            if (!angleSampleKeyChanged) {
                return false;
            }
        } else if (stripOffsetsSampleKeyChanged) {
            renderProceduralWindOffsetsSampleKey = stripOffsetsSampleKey;
            renderProceduralWindOffsetsStripCount = stripCount;
            renderProceduralWindHasMeaningfulOffsets = false;
        }

        if (!usesProceduralWindSway) {
            return false;
        }

        final float proceduralWindStrength = globalProceduralWindStrength01;
        if (proceduralWindStrength <= 0.0001f) {
            return false;
        }
        final float sampledStripActivation = stripOffsetsSampleKeyChanged
                ? globalProceduralWindStripActivation01
                : 0.0f;
        if (!angleSampleKeyChanged && sampledStripActivation <= 0.0001f) {
            return false;
        }

        final float gustPhase = proceduralWindSecondaryPhaseRad + (proceduralWindTime * proceduralWindGustOmegaRad);
        final float travelPhase = proceduralWindWorldPhaseBaseRad + globalProceduralWindRenderTravelPhaseTimeRad;
        final float pulsePrimary = 0.5f + (0.5f * sinLut(travelPhase));
        final float pulseBroad = 0.5f + (0.5f * sinLut((travelPhase * 0.58f) + proceduralWindBroadTravelPhaseOffsetRad));
        final float pulseLowHi = smoothstep(pulsePrimary);
        final float pulseLowLo = smoothstep((pulsePrimary * 0.58f) + (pulseBroad * 0.42f));
        final float calmBase = 0.1f + (0.14f * pulseBroad);
        final float pulse = Interpolator.blend(1.0f, calmBase, Interpolator.blend(pulseLowHi, pulseLowLo, 0.58f, pulseLowLo), calmBase);
        final float gustPhase01 = 0.5f + (0.5f * sinLut(gustPhase));
        final float gust = smoothstep(gustPhase01);

        final float coherenceMix = globalProceduralWindCoherenceMix;
        final float pulseBias = globalProceduralWindPulseBias;

        float mainPhase = 0.0f;
        if (angleSampleKeyChanged) {
            mainPhase = proceduralWindPhaseRad + (proceduralWindTime * proceduralWindMainOmegaRad);
            final float secondaryPhase = proceduralWindSecondaryPhaseRad + (proceduralWindTime * proceduralWindSecondaryOmegaRad);
            float rotationPulse = (pulse * globalProceduralWindSwayPulseScale) + pulseBias;
            rotationPulse = rotationPulse <= 0.0f ? 0.0f : (rotationPulse >= 1.0f ? 1.0f : rotationPulse);
            final float microAngleMix = Interpolator.blend(rotationPulse, gust, coherenceMix, gust);
            final float angleEnv = Band.affineScale(globalProceduralWindSwayEnvelopeRange, rotationPulse, globalProceduralWindSwayEnvelopeMin, proceduralWindStrength);
            final float mainSwingRaw = sinLut(mainPhase);
            final float mainSwingGust = shapeWindGust(mainSwingRaw * (0.82f + (0.18f * Math.abs(mainSwingRaw))));
            final float secondarySwingGust = shapeWindGust(sinLut(secondaryPhase + (microAngleMix * 0.55f)));
            final float lagPhase = travelPhase - (0.66f + (0.34f * microAngleMix) + proceduralWindTravelLagExtraRad);
            final float travelLagSway = shapeWindGust(sinLut(lagPhase));
            final float leanScale = proceduralWindLeanRenderScale * angleEnv;
            final float microAngleWeight = (microAngleMix * 0.45f) + 0.55f;
            final float mainScale = Band.affineScale(microAngleMix, 0.38f, 0.62f, proceduralWindSwingRenderScale * angleEnv);
            final float microAngleScale = proceduralWindSecondaryRenderScale * angleEnv * microAngleWeight;
            final float sweepSway = Band.affineScale(rotationPulse, 0.45f, 0.55f, proceduralWindSweepRenderScale * travelLagSway * angleEnv * globalProceduralWindSwaySweepScale);
            final float swayAngle = secondarySwingGust * microAngleScale + (mainSwingGust * mainScale + leanScale * microAngleWeight) + sweepSway;
            final float draftCap = proceduralWindMaxRenderRotationDeg;
            if (draftCap <= 0.0f) {
                renderProceduralWindSwayAngleDeg = 0.0f;
            } else {
                renderProceduralWindSwayAngleDeg = swayAngle > draftCap ? draftCap : (swayAngle < -draftCap ? -draftCap : swayAngle);
            }
        }

        if (stripOffsetsSampleKeyChanged) {
            if (sampledStripActivation <= 0.0001f) {
                return false;
            }

            float proceduralWindOffsetPulse = (pulse * globalProceduralWindOffsetPulseScale) + pulseBias;
            proceduralWindOffsetPulse = proceduralWindOffsetPulse <= 0.0f ? 0.0f
                    : (proceduralWindOffsetPulse >= 1.0f ? 1.0f : proceduralWindOffsetPulse);

            final float offsetMix = Interpolator.blend(proceduralWindOffsetPulse, gust, coherenceMix, gust);
            final float offsetEnv = Band.affineScale(globalProceduralWindOffsetEnvelopeRange, proceduralWindOffsetPulse, globalProceduralWindOffsetEnvelopeMin, proceduralWindStrength * sampledStripActivation);
            final float driftLocal = Band.affineScale(offsetMix, 0.45f, 0.55f, proceduralWindDriftOffsetScale * offsetEnv);
            final float bendLocal = Band.affineScale(offsetMix, 0.40f, 0.60f, proceduralWindBendOffsetScale * offsetEnv);
            final float sweepLocal = Band.affineScale(proceduralWindOffsetPulse, 0.52f, 0.48f, proceduralWindSweepOffsetScale * offsetEnv * globalProceduralWindOffsetSweepScale);
            final float rippleLocal = Band.affineScale(offsetMix, 0.60f, 0.40f, proceduralWindRippleOffsetScale * offsetEnv);

            if (driftLocal > -PROCEDURAL_WIND_VISIBLE_EPSILON && driftLocal < PROCEDURAL_WIND_VISIBLE_EPSILON
                    && bendLocal > -PROCEDURAL_WIND_VISIBLE_EPSILON && bendLocal < PROCEDURAL_WIND_VISIBLE_EPSILON
                    && sweepLocal > -PROCEDURAL_WIND_VISIBLE_EPSILON && sweepLocal < PROCEDURAL_WIND_VISIBLE_EPSILON
                    && rippleLocal > -PROCEDURAL_WIND_VISIBLE_EPSILON && rippleLocal < PROCEDURAL_WIND_VISIBLE_EPSILON) {
                renderProceduralWindHasMeaningfulOffsets = false;
                return false;
            }

            final int stripCountPlusOne = stripCount + 1;
            if (renderProceduralWindOffsetsCapacity < stripCountPlusOne) {
                renderProceduralWindOffsetsWidthFrac = new float[stripCountPlusOne];
                renderProceduralWindOffsetsCapacity = stripCountPlusOne;
            }

            final boolean bendThreshold = bendLocal <= -PROCEDURAL_WIND_VISIBLE_EPSILON || bendLocal >= PROCEDURAL_WIND_VISIBLE_EPSILON;
            final boolean rippleThreshold = rippleLocal <= -PROCEDURAL_WIND_VISIBLE_EPSILON || rippleLocal >= PROCEDURAL_WIND_VISIBLE_EPSILON;
            if (bendThreshold && !angleSampleKeyChanged) {
                mainPhase = proceduralWindPhaseRad + (proceduralWindTime * proceduralWindMainOmegaRad);
            }

            final float flexCanopyOffsetScale = driftLocal + sweepLocal;
            final float bendSwayScale = bendThreshold ? (bendLocal * 0.72f) : 0.0f;
            final float secondaryBendSwayScale = bendThreshold ? (bendLocal * 0.28f) : 0.0f;
            final float rippleWeight = rippleThreshold ? Band.affineScale(proceduralWindOffsetPulse, 0.30f, 0.70f, rippleLocal) : 0.0f;
            final float rippleMix = globalProceduralWindWakeRippleMixBase;
            final float waveMix = rippleThreshold ? (rippleLocal * rippleMix * proceduralWindOffsetPulse) : 0.0f;
            final float rippleCarrierPhase = rippleThreshold ? (proceduralWindSecondaryPhaseRad + (proceduralWindTime * proceduralWindRippleOmegaRad) + (offsetMix * 0.48f) + (proceduralWindOffsetPulse * 0.36f)) : 0.0f;
            final float rippleWavePhase = rippleThreshold ? (proceduralWindSecondaryPhaseRad + (1.72f * travelPhase) + (0.38f * offsetMix)) : 0.0f;
            final float lagPhaseWave = bendThreshold ? (mainPhase + (0.28f * offsetMix)) : 0.0f;
            final float sampledLagScale = bendThreshold ? (0.66f + (0.34f * offsetMix) + proceduralWindTravelLagExtraRad) : 0.0f;
            int profileSampleCount = stripCountPlusOne;

            if (stripCount > 0) {
                final int profileRevision = proceduralWindProfileRevision;
                if (renderProceduralWindStripProfileCount != stripCount
                        || renderProceduralWindStripProfileRevision != profileRevision) {
                    if (renderProceduralWindStripProfileCapacity < profileSampleCount) {
                        renderProceduralWindProfileCanopyProfiles = new float[profileSampleCount];
                        renderProceduralWindProfileFlexProfiles = new float[profileSampleCount];
                        renderProceduralWindProfileRotationWeights = new float[profileSampleCount];
                        renderProceduralWindProfileLagPhaseSins = new float[profileSampleCount];
                        renderProceduralWindProfileLagPhaseCoss = new float[profileSampleCount];
                        renderProceduralWindProfileRipplePhaseSins = new float[profileSampleCount];
                        renderProceduralWindProfileRipplePhaseCoss = new float[profileSampleCount];
                        renderProceduralWindProfileWakePhaseSins = new float[profileSampleCount];
                        renderProceduralWindProfileWakePhaseCoss = new float[profileSampleCount];
                        renderProceduralWindStripProfileCapacity = profileSampleCount;
                    }
                    final float baseLockHeight = proceduralWindBaseLockHeightClamped01;
                    final float activeRange = 1.0f - baseLockHeight;
                    final float invActiveRange = activeRange > 0.0001f ? (1.0f / activeRange) : 0.0f;
                    final float invStripCount = 1.0f / stripCount;
                    final float profileLagPhaseScale = proceduralWindLagPhaseScaleRad;
                    final float[] profileCanopyProfiles = renderProceduralWindProfileCanopyProfiles;
                    final float[] profileFlexProfiles = renderProceduralWindProfileFlexProfiles;
                    final float[] profileRotationWeights = renderProceduralWindProfileRotationWeights;
                    final float[] profileLagPhaseSins = renderProceduralWindProfileLagPhaseSins;
                    final float[] profileLagPhaseCoss = renderProceduralWindProfileLagPhaseCoss;
                    final float[] profileRipplePhaseSins = renderProceduralWindProfileRipplePhaseSins;
                    final float[] profileRipplePhaseCoss = renderProceduralWindProfileRipplePhaseCoss;
                    final float[] profileWakePhaseSins = renderProceduralWindProfileWakePhaseSins;
                    final float[] profileWakePhaseCoss = renderProceduralWindProfileWakePhaseCoss;
                    int profileWriteIndex = 0;
                    while (profileWriteIndex < profileSampleCount) {
                        final float worldSpace01 = 1.0f - (profileWriteIndex * invStripCount);
                        float activeHeight01;
                        if (activeRange <= 0.0001f) {
                            activeHeight01 = worldSpace01 >= 1.0f ? 1.0f : 0.0f;
                        } else {
                            activeHeight01 = (worldSpace01 - baseLockHeight) * invActiveRange;
                            activeHeight01 = activeHeight01 <= 0.0f ? 0.0f : (activeHeight01 >= 1.0f ? 1.0f : activeHeight01);
                        }
                        if (activeHeight01 <= 0.0001f) {
                            // Samples below the locked base stay still; the rest of the profile is cleared.
                            float fillerCanopyProfile = 0.0f;
                            float fillerFlexProfile = 0.0f;
                            float fillerRotationWeight = 0.0f;
                            float fillerLagSin = 0.0f;
                            float fillerLagCos = 1.0f;
                            float fillerRippleSin = 0.0f;
                            float fillerRippleCos = 1.0f;
                            float fillerWakeSin = 0.0f;
                            float fillerWakeCos = 1.0f;
                            for (int fillIndex = profileWriteIndex; fillIndex < profileSampleCount; fillIndex++) {
                                profileCanopyProfiles[fillIndex] = fillerCanopyProfile;
                                profileFlexProfiles[fillIndex] = fillerFlexProfile;
                                profileRotationWeights[fillIndex] = fillerRotationWeight;
                                profileLagPhaseSins[fillIndex] = fillerLagSin;
                                profileLagPhaseCoss[fillIndex] = fillerLagCos;
                                profileRipplePhaseSins[fillIndex] = fillerRippleSin;
                                profileRipplePhaseCoss[fillIndex] = fillerRippleCos;
                                profileWakePhaseSins[fillIndex] = fillerWakeSin;
                                profileWakePhaseCoss[fillIndex] = fillerWakeCos;
                            }
                            profileSampleCount = profileWriteIndex;
                            break;
                        }

                        final float profileHeightSmooth = smoothstep(activeHeight01);
                        final float activeTurnLocal = (activeHeight01 * 0.38f) + 0.62f;
                        final float heightMinusTopBlock = activeHeight01 - 0.76f;
                        final float topFormBlendBase = clamp01(heightMinusTopBlock / 0.24000001f);
                        final float topFormBlend = smoothstep(topFormBlendBase);
                        profileFlexProfiles[profileWriteIndex] = (profileHeightSmooth * activeTurnLocal)
                                * (1.0f - (topFormBlend * 0.08f));
                        profileCanopyProfiles[profileWriteIndex] = (((proceduralWindCrownBoost - 0.8f) * activeHeight01) + 0.8f)
                                * ((1.0f - (topFormBlend * 0.08f)) * (smoothstep(activeHeight01) * activeTurnLocal));

                        final float canopyBlend = smoothstep(activeHeight01);
                        profileRotationWeights[profileWriteIndex] = Band.affineScale(activeHeight01, 0.22f, 0.78f, canopyBlend)
                                * (1.0f - (topFormBlend * 0.08f));

                        final int lagLutIndex = sinLutIndex(profileLagPhaseScale * activeHeight01 * activeHeight01);
                        final int rippleLutIndex = sinLutIndex(5.35f * activeHeight01);
                        final int wakeLutIndex = sinLutIndex(8.20f * activeHeight01);
                        profileLagPhaseSins[profileWriteIndex] = PROCEDURAL_WIND_SIN_LUT[lagLutIndex];
                        profileLagPhaseCoss[profileWriteIndex] = PROCEDURAL_WIND_SIN_LUT[(lagLutIndex + 1024) & 0xFFF];
                        profileRipplePhaseSins[profileWriteIndex] = PROCEDURAL_WIND_SIN_LUT[rippleLutIndex];
                        profileRipplePhaseCoss[profileWriteIndex] = PROCEDURAL_WIND_SIN_LUT[(rippleLutIndex + 1024) & 0xFFF];
                        profileWakePhaseSins[profileWriteIndex] = PROCEDURAL_WIND_SIN_LUT[wakeLutIndex];
                        profileWakePhaseCoss[profileWriteIndex] = PROCEDURAL_WIND_SIN_LUT[(wakeLutIndex + 1024) & 0xFFF];
                        profileWriteIndex++;
                    }
                    renderProceduralWindStripProfileCount = stripCount;
                    renderProceduralWindStripProfileRevision = profileRevision;
                    renderProceduralWindProfileActiveSampleCount = profileSampleCount;
                }
            }

            final int activeSampleCount = renderProceduralWindProfileActiveSampleCount;
            if (activeSampleCount <= 0) {
                clearProceduralWindOffsets(stripCount, 0);
                renderProceduralWindHasMeaningfulOffsets = false;
                return false;
            }

            final float[] profileCanopyProfiles = renderProceduralWindProfileCanopyProfiles;
            final float[] profileFlexProfiles = renderProceduralWindProfileFlexProfiles;
            final float[] profileLagPhaseSins = renderProceduralWindProfileLagPhaseSins;
            final float[] profileLagPhaseCoss = renderProceduralWindProfileLagPhaseCoss;
            final float[] profileRipplePhaseSins = renderProceduralWindProfileRipplePhaseSins;
            final float[] profileRipplePhaseCoss = renderProceduralWindProfileRipplePhaseCoss;
            final float[] profileWakePhaseSins = renderProceduralWindProfileWakePhaseSins;
            final float[] profileWakePhaseCoss = renderProceduralWindProfileWakePhaseCoss;
            final float[] profileOffsetsWidthFrac = renderProceduralWindOffsetsWidthFrac;

            // Sine and cosine are read from the lookup table a quarter turn (1024 entries) apart.
            final float lagPhaseSinYaw;
            final float lagPhaseCosYaw;
            if (bendThreshold) {
                final int lagYawLutIndex = sinLutIndex(lagPhaseWave);
                lagPhaseSinYaw = PROCEDURAL_WIND_SIN_LUT[lagYawLutIndex];
                lagPhaseCosYaw = PROCEDURAL_WIND_SIN_LUT[(lagYawLutIndex + 1024) & 0xFFF];
            } else {
                lagPhaseCosYaw = 0.0f;
                lagPhaseSinYaw = 0.0f;
            }
            final float ripplePhaseSinYaw;
            final float ripplePhaseCosYaw;
            final float wakePhaseSinYaw;
            final float wakePhaseCosYaw;
            if (rippleThreshold) {
                final int rippleYawLutIndex = sinLutIndex(rippleCarrierPhase);
                final int wakeYawLutIndex = sinLutIndex(rippleWavePhase);
                ripplePhaseSinYaw = PROCEDURAL_WIND_SIN_LUT[rippleYawLutIndex];
                ripplePhaseCosYaw = PROCEDURAL_WIND_SIN_LUT[(rippleYawLutIndex + 1024) & 0xFFF];
                wakePhaseSinYaw = PROCEDURAL_WIND_SIN_LUT[wakeYawLutIndex];
                wakePhaseCosYaw = PROCEDURAL_WIND_SIN_LUT[(wakeYawLutIndex + 1024) & 0xFFF];
            } else {
                ripplePhaseCosYaw = 0.0f;
                wakePhaseCosYaw = 0.0f;
                ripplePhaseSinYaw = 0.0f;
                wakePhaseSinYaw = 0.0f;
            }

            final float bendLagWave0 = bendThreshold ? shapeWindGust(sinLut(travelPhase - (sampledLagScale * 0.72f))) : 0.0f;
            final float bendLaggedSwayBase0 = bendThreshold ? (secondaryBendSwayScale * bendLagWave0) : 0.0f;

            if (bendThreshold) {
                if (rippleThreshold) {
                    for (int sampleIndex = 0; sampleIndex < activeSampleCount; sampleIndex++) {
                        final float flexWeight = profileFlexProfiles[sampleIndex];
                        final float canopyWeight = profileCanopyProfiles[sampleIndex];
                        float lagPhaseSin = profileLagPhaseSins[sampleIndex];
                        float lagPhaseCos = profileLagPhaseCoss[sampleIndex];
                        float bendLagWave = lagPhaseCos * lagPhaseSinYaw - lagPhaseSin * lagPhaseCosYaw;
                        float lagSway = shapeWindGust(bendLagWave);
                        float rippleCarrierSin = profileRipplePhaseSins[sampleIndex];
                        float rippleCarrierCos = profileRipplePhaseCoss[sampleIndex];
                        float rippleCarrier = rippleCarrierCos * ripplePhaseSinYaw - rippleCarrierSin * ripplePhaseCosYaw;
                        float localWakeSin = profileWakePhaseSins[sampleIndex];
                        float localWakeCos = profileWakePhaseCoss[sampleIndex];
                        float wakeWave = localWakeCos * wakePhaseSinYaw - localWakeSin * wakePhaseCosYaw;
                        float localWake = wakeWave * waveMix + rippleCarrier * rippleWeight;
                        profileOffsetsWidthFrac[sampleIndex] = localWake * flexWeight + ((lagSway * bendSwayScale + bendLaggedSwayBase0) * canopyWeight + flexCanopyOffsetScale * canopyWeight);
                    }
                } else {
                    for (int sampleIndex = 0; sampleIndex < activeSampleCount; sampleIndex++) {
                        float canopyWeight = profileCanopyProfiles[sampleIndex];
                        float lagPhaseSin = profileLagPhaseSins[sampleIndex];
                        float lagPhaseCos = profileLagPhaseCoss[sampleIndex];
                        float bendLagWave = lagPhaseCos * lagPhaseSinYaw - lagPhaseSin * lagPhaseCosYaw;
                        float lagSway = shapeWindGust(bendLagWave);
                        profileOffsetsWidthFrac[sampleIndex] = canopyWeight * (lagSway * bendSwayScale + bendLaggedSwayBase0) + canopyWeight * flexCanopyOffsetScale;
                    }
                }
            } else if (rippleThreshold) {
                for (int sampleIndex = 0; sampleIndex < activeSampleCount; sampleIndex++) {
                    float flexWeight = profileFlexProfiles[sampleIndex];
                    float canopyWeight = profileCanopyProfiles[sampleIndex];
                    float canopyDrift = canopyWeight * flexCanopyOffsetScale;
                    float rippleCarrierSin = profileRipplePhaseSins[sampleIndex];
                    float rippleCarrierCos = profileRipplePhaseCoss[sampleIndex];
                    float rippleCarrier = rippleCarrierCos * ripplePhaseSinYaw - rippleCarrierSin * ripplePhaseCosYaw;
                    float localWakeSin = profileWakePhaseSins[sampleIndex];
                    float localWakeCos = profileWakePhaseCoss[sampleIndex];
                    float wakeWave = localWakeCos * wakePhaseSinYaw - localWakeSin * wakePhaseCosYaw;
                    float localWake = wakeWave * waveMix + rippleCarrier * rippleWeight;
                    profileOffsetsWidthFrac[sampleIndex] = flexWeight * localWake + canopyDrift;
                }
            } else {
                for (int sampleIndex = 0; sampleIndex < activeSampleCount; sampleIndex++) {
                    profileOffsetsWidthFrac[sampleIndex] = profileCanopyProfiles[sampleIndex] * flexCanopyOffsetScale;
                }
            }

            clearProceduralWindOffsets(stripCount, activeSampleCount);
            renderProceduralWindHasMeaningfulOffsets = activeSampleCount > 0;
            return renderProceduralWindHasMeaningfulOffsets;
        }

        if (stripCount <= 0 || !renderProceduralWindHasMeaningfulOffsets) {
            return false;
        }
        return true;
    }


    public final Bitmap getAnyAvailableBitmap() {
        var resolvedDrawBitmap = getResolvedDrawBitmap();
        if (resolvedDrawBitmap != null) return resolvedDrawBitmap;
        if (buildingBitmap != null) return buildingBitmap;
        if (animationBitmaps != null && animationBitmaps.length > 0) {
            if (currentFrame >= 0 && currentFrame < animationBitmaps.length && animationBitmaps[currentFrame] != null) {
                return animationBitmaps[currentFrame];
            }
            if (animationBitmaps[0] != null) return animationBitmaps[0];
        }
        if (alternativeBitmap != null) return alternativeBitmap;
        var bigAnimated = getAnimatedBigBitmap();
        if (bigAnimated != null) return bigAnimated;
        if (bigBuildingBitmaps != null && bigBuildingBitmaps.length > 0) {
            if (lastCalledBitmapForSplitBuildings >= 0 && lastCalledBitmapForSplitBuildings < bigBuildingBitmaps.length && bigBuildingBitmaps[lastCalledBitmapForSplitBuildings] != null) {
                return bigBuildingBitmaps[lastCalledBitmapForSplitBuildings];
            }
            for (Bitmap bigBuildingBitmap : bigBuildingBitmaps) {
                if (bigBuildingBitmap != null) return bigBuildingBitmap;
            }
        }
        return null;
    }

    public final int getCenterX() {
        var bitmap = getAnyAvailableBitmap();
        if (bitmap == null) {
            logMissingVisual();
            return x;
        }
        return x + bitmap.getWidth() / 2;
    }

    public final int getCameraCenterX() {
        var bitmap = getAnyAvailableBitmap();
        if (bitmap == null) {
            logMissingVisual();
            return x + cameradistanceX;
        }
        return x + cameradistanceX + bitmap.getWidth() / 2;
    }


    public final int getJitteredX(zaInterface.Direction direction) {
        var specialX = 0;
        switch (direction) {
            case Left -> specialX = 45;
            case Up -> specialX = -28;
            default -> {
                // changes nothing
            }
        }
        var jitter = fastRand.nextIntInRange(0, 22) - 11 + specialX;
        return getCenterX() + jitter;
    }

    public final Bitmap getResolvedDrawBitmap() {
        var resolvedBitmap = getCurrentBitmap();
        setDrawBitmap(resolvedBitmap);
        return resolvedBitmap;
    }

    public final void setResolvedDrawBitmap(Bitmap resolvedDrawBitmap, long frame) {
        if (resolvedDrawBitmap != renderResolvedDrawBitmap) {
            renderResolvedDrawTextureHint = null;
            renderResolvedDrawTextureHintEpoch = 0;
            renderResolvedDrawTextureHintBitmap = null;
        }
        renderResolvedDrawBitmap = resolvedDrawBitmap;
        renderResolvedDrawBitmapWidth = stateResolvedDrawBitmapWidth;
        renderResolvedDrawBitmapHeight = stateResolvedDrawBitmapHeight;
        renderResolvedDrawBitmapHalfWidth = stateResolvedDrawBitmapWidth * 0.5f;
        renderResolvedDrawBitmapIdentityHash = stateResolvedDrawBitmapIdentityHash;
        renderResolvedDrawBitmapFrame = frame;
        staticRenderBitmapCacheReady = renderResolvedDrawBitmapIsStatic
            && resolvedDrawBitmap == buildingBitmap
            && stateResolvedDrawBitmapWidth > 0
            && stateResolvedDrawBitmapHeight > 0;
        if (renderResolvedDrawBitmapIsStatic) {
            updateGlRenderFastPath();
        } else if (glRenderFastPathKind != 0) {
            glRenderFastPathKind = 0;
        }
    }

    public final Bitmap getBigBuildingBitmap(int index) {
        lastCalledBitmapForSplitBuildings = index;
        if (bigBuildingBitmaps != null) {
            if (index >= bigBuildingBitmaps.length || index == -1) index = 0; // safety check
            return bigBuildingBitmaps[index];
        }
        if (bigBuildingBitmaps_animated != null) return bigBuildingBitmaps_animated[0];
        return null;
    }

    public final void tickAnimation() {
        if (currentFrame > 0) {
            currentFrame--;
            if (currentFrame == 0) isCurrentlyAnimated = false;
        } else
            isCurrentlyAnimated = false;
    }

    public final Bitmap getAnimatedBigBitmap() {
        if (bigBuildingBitmaps_animated == null) return null;
        if (animatedSplitBitmapFrame >= 0 && animatedSplitBitmapFrame < bigBuildingBitmaps_animated.length && bigBuildingBitmaps_animated[animatedSplitBitmapFrame] != null) {
            return bigBuildingBitmaps_animated[animatedSplitBitmapFrame];
        }
        if (bigBuildingBitmaps_animated.length > 0) return bigBuildingBitmaps_animated[0];
        return null;
    }

    public final void snapshotAssociatedParticleIds() {
        if (associatedParticles == null || associatedParticles.isEmpty()) {
            associatedParticleIdsSnapshot = EMPTY_ASSOCIATED_PARTICLE_SNAPSHOT;
            return;
        }
        var snapshot = new int[associatedParticles.size()];
        for (var i = 0; i < snapshot.length; i++) {
            snapshot[i] = associatedParticles.get(i);
        }
        associatedParticleIdsSnapshot = snapshot;
    }

    public final void snapshotBeingsOnTop() {
        if (arrayOfBeingsThatNeedToBeDrawnOnTop == null || arrayOfBeingsThatNeedToBeDrawnOnTop.isEmpty()) {
            beingsToBeDrawnOnTopSnapshot = EMPTY_BEINGS_ON_TOP_SNAPSHOT;
            return;
        }
        var snapshot = new int[arrayOfBeingsThatNeedToBeDrawnOnTop.size()];
        for (var i = 0; i < snapshot.length; i++) {
            snapshot[i] = arrayOfBeingsThatNeedToBeDrawnOnTop.get(i);
        }
        beingsToBeDrawnOnTopSnapshot = snapshot;
    }

    public final void updateWallSegmentMasks() {
        cachedBeforeMainWallSegmentMask = 0;
        cachedAfterMainWallSegmentMask = 0;
        cachedWallLadderMask = 0;
        cachedWallLogDropperBeforeMain = false;
        cachedWallLogDropperAfterMain = false;
        hasWallSegments = false;
        if (isTree || isCliffRock || canBeIgnoredBecauseBushOrSimilar) return;
        hasSomethingSpecialDrawnOnIt = false;
        var beforeMask = 0;
        if (drawWallSegment_up) beforeMask |= 1 << 0;
        if (drawWallSegment_inner_up) beforeMask |= 1 << 1;
        if (drawWallSegment_inner_offsetToUp_up) beforeMask |= 1 << 2;
        if (drawWallSegment_inner_offsetToRightGateFlippedSide_up) beforeMask |= 1 << 3;
        if (drawWallSegment_left) beforeMask |= 1 << 4;
        if (drawWallSegment_inner_left) beforeMask |= 1 << 5;
        if (drawWallSegment_inner_offsetToLeft_left) beforeMask |= 1 << 6;
        if (drawWallSegment_gateFlippedVeryLeft) beforeMask |= 1 << 7;
        if (drawWallSegment_gateVeryRight) beforeMask |= 1 << 8;
        cachedBeforeMainWallSegmentMask = beforeMask;
        var afterMask = 0;
        if (drawWallSegment_inner_offsetToDown_down) afterMask |= 1 << 0;
        if (drawWallSegment_inner_offsetToLeftGateFlipped_down) afterMask |= 1 << 1;
        if (drawWallSegment_gate_inner_offsetToDown_down) afterMask |= 1 << 2;
        if (drawWallSegment_down) afterMask |= 1 << 3;
        if (drawWallSegment_inner_down) afterMask |= 1 << 4;
        if (drawWallSegment_inner_right) afterMask |= 1 << 5;
        if (drawWallSegment_inner_offsetRight_right) afterMask |= 1 << 6;
        if (drawWallSegment_gate_inner_OffsetToLeft_right) afterMask |= 1 << 7;
        if (drawWallSegment_right) afterMask |= 1 << 8;
        cachedAfterMainWallSegmentMask = afterMask;
        var ladderMask = 0;
        if (wallHasLadderOnIt_up) ladderMask |= 1 << 0;
        if (wallHasLadderOnIt_left) ladderMask |= 1 << 1;
        if (wallHasLadderOnIt_down) ladderMask |= 1 << 2;
        if (wallHasLadderOnIt_right) ladderMask |= 1 << 3;
        cachedWallLadderMask = ladderMask;
        cachedWallLogDropperBeforeMain = thisWallHasLogdropper && thisWallsLogDropperGetsDrawnFirst;
        cachedWallLogDropperAfterMain = thisWallHasLogdropper && !thisWallsLogDropperGetsDrawnFirst;
        hasWallSegments = beforeMask != 0
            || afterMask != 0
            || drawWatchtowerDoorPartDown
            || drawWatchtowerDoorPartRight
            || drawWallSegment_horizontal_left
            || drawWallSegment_horizontal_right
            || drawGateRootWallSegment_inner_left
            || drawGateRootWallSegment_inner_up
            || drawGateRootWallSegment_inner_down
            || drawGateRootWallSegment_inner_right;
        if (hasWallSegments) {
            hasSomethingSpecialDrawnOnIt = true;
        } else if (drawTorchLeft || drawTorchRight) {
            hasSomethingSpecialDrawnOnIt = true;
        } else if (thisWallHasLogdropper) {
            hasSomethingSpecialDrawnOnIt = true;
        } else if (type == zaInterface.BuildingType.WOODEN_TOWER || type == zaInterface.BuildingType.SUMMONING_CIRCLE) {
            hasSomethingSpecialDrawnOnIt = true;
        } else if (ladderMask != 0) {
            hasSomethingSpecialDrawnOnIt = true;
        }
        updateSortedRenderFlags();
    }

    public final void updateLogdropperDrawOffsets() {
        // buildings other than the logdropper ones get no offset at all
        var offsetX = logdropper_buildingSpecificoffset_x;
        var offsetY = logdropper_buildingSpecificoffset_y;
        switch (buildingIntOfThisLogdropper) {
            case 261:
            case 262:
                offsetX += 36;
                break;
            case 263:
            case 264:
                offsetX -= 12;
                break;
            case 265:
            case 266:
                offsetX += 29;
                break;
            case 267:
            case 268:
                offsetX -= 27;
                break;
            default:
                offsetX = 0;
                break;
        }
        switch (buildingIntOfThisLogdropper) {
            case 261:
            case 262:
            case 263:
            case 264:
                offsetY += 20;
                break;
            case 265:
            case 266:
                offsetY -= 13;
                break;
            case 267:
            case 268:
                offsetY -= 11;
                break;
            default:
                offsetY = 0;
                break;
        }
        cachedLogDropperDrawOffsetX = offsetX;
        cachedLogDropperDrawOffsetY = offsetY;
    }

    public final void updateGlRenderFastPath() {
        var nonPersistentRenderFlags = drawsUnderwaterCliffRock
            ? sortedBuildingRenderFlags & 0x2afc
            : sortedBuildingRenderFlags & 0x2afe;
        var canUseFastPath = !drawOnMaptile
            && !dontDraw
            && amountOfFramesInAnimation == 0
            && !isBig
            && !isSlaveToSplitDrawing
            && !isSlaveToSplitDrawing_OF_3_WIDE_BOI
            && !isWizardCastle
            && splitBuildingFinalFrontOverlayRoot == null
            && nonPersistentRenderFlags == 0
            && buildingBitmap != null
            && staticRenderBitmapCacheReady
            && renderResolvedDrawBitmap == buildingBitmap
            && renderResolvedDrawBitmapWidth > 0
            && renderResolvedDrawBitmapHeight > 0;
        glRenderFastPathKind = (byte) (canUseFastPath ? 1 : 0);
    }

    public final void updateActiveTickRenderFlags() {
        var activeTransientFlags = 0;
        if (canBeCapturedByNearbyEnemies && captureTemp != captureMax) activeTransientFlags |= 1024;
        if (needsToSpawnFall || (needsToShake && currentShakeAbsAngle > 0.0001f)) {
            activeTransientFlags |= 1;
        }
        if (sortedBuildingActiveTickRenderFlags != activeTransientFlags) {
            sortedBuildingActiveTickRenderFlags = activeTransientFlags;
        }
        var frameConditionalFlags = activeTransientFlags | (sortedBuildingRenderFlags & 0x1100);
        if (sortedBuildingFrameConditionalFlags != frameConditionalFlags) {
            sortedBuildingFrameConditionalFlags = frameConditionalFlags;
        }
    }
}
