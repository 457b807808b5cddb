package com.brinovik.brinovik;
import android.util.SparseIntArray;

import java.util.ArrayList;

public class Building extends BuildingBase implements Renderable {
    /**
     * One zero-length array is shared by every building that has no associated particles.
     */
    private static final int[] EMPTY_ASSOCIATED_PARTICLE_SNAPSHOT = new int[0];
    // 4096 / (2 * PI): maps radians onto the 4096-entry sine table.
    private static final float PROCEDURAL_WIND_SIN_LUT_SCALE = 651.8986f;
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
    private static final float PROCEDURAL_WIND_STRIP_ACTIVATION_MIN = 0.04f;
    /**
     * Masking only wraps correctly while the table length is exactly 4096, a power of two.
     */
    private static final int PROCEDURAL_WIND_SIN_LUT_INDEX_MASK = 4095;
    private static final float[] PROCEDURAL_WIND_SIN_LUT;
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

    /**
     * Recomputes the static coefficients that every building shares. It must run again after the
     * strength or boost fields change, because nothing else here derives them.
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
        // The range is max minus min, so it relies on the min just assigned above and must stay
        // after it. Example: at wave boost 0 the range is 1.3 - 0.8 = 0.5; at 1 it is 1.48 - 0.86
        // = 0.62.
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
        // Same pattern as the sway range. At wave boost 0 it is 1.3 - 0.78 = 0.52; at 1 it is 1.54
        // - 0.84 = 0.70.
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
        // The ramp starts at strength 0.04 and saturates at 0.16. Example: strength 0.10 gives
        // (0.10 - 0.04) / 0.12 = 0.5 before smoothstep.
        globalProceduralWindStripActivation01 = smoothstep(clamp01(
            (globalProceduralWindStrength01 - PROCEDURAL_WIND_STRIP_ACTIVATION_MIN)
                / 0.12f));
    }

    /**
     * Feeds both the transform bit and flag 4096; call refreshSortedBuildingState after changing
     * it.
     */
    public boolean usesProceduralWindSway;

    public static float lerp(float start, float stop, float portion) {
        return Easing.Interpolator.interpolate(stop, start, portion, start);
    }

    /**
     * At or beyond either end the endpoint is returned exactly, without calling the interpolator.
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
     * Matching is exact and case-sensitive; any other string yields null, and a null argument
     * throws in the string switch.
     */
    public static BuildingType fishrampTypeFromDirection(String dir) {
        switch (dir) {
            case "left":
                return BuildingType.fishrampleft;
            case "right":
                return BuildingType.fishrampright;
            case "up":
                return BuildingType.fishrampup;
            case "down":
                return BuildingType.fishrampdown;
            default:
                return null;
        }
    }

    public static boolean isSpecialTerrainBuilding(BuildingType type) {
        // A null type throws NullPointerException in the enum switch.
        switch (type) {
            case TAR_PIT:
            case SPIKE_TRAP:
                return true;
            default:
                return BuildingCategories.isBarrierType(type) || BuildingCategories.isDefenseType(type)
                    || BuildingCategories.isObstacleType(type) || type == BuildingType.WOODEN_TOWER;
        }
    }

    /**
     * The int cast truncates toward zero rather than flooring, and the mask wraps both large and
     * negative values into 0..4095 through two's complement.
     */
    public static int sinLutIndex(float radians) {
        return (int) (radians * PROCEDURAL_WIND_SIN_LUT_SCALE) & PROCEDURAL_WIND_SIN_LUT_INDEX_MASK;
    }

    public static float sinLut(float radians) {
        return PROCEDURAL_WIND_SIN_LUT[sinLutIndex(radians)];
    }

    /**
     * The cast truncates toward zero, so for negative input the base index is one step too high;
     * the fix-up below turns that into a floor. Example: scaled -2.3 gives base -2 and frac -0.3,
     * corrected to base -3 and frac 0.7, which masks to index 4093.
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
        // The neighbour index is masked again so that index 4095 wraps to 0 instead of reading
        // past the table.
        float y1 = PROCEDURAL_WIND_SIN_LUT[(idx0 + 1) & PROCEDURAL_WIND_SIN_LUT_INDEX_MASK];
        return lerp(y0, y1, frac);
    }

    /**
     * A type with no entry returns -1, so callers must check before using the result as a
     * duration.
     */
    public static int getLifetimeMillis(BuildingType type) {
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

    private static float globalProceduralWindRenderTravelPhaseTimeRad;

    public static void setProceduralWindTravelPhaseTimeRad(float travelPhaseTimeRad) {
        // The time is stored already scaled by a fixed factor, so callers pass the unscaled phase
        // time.
        globalProceduralWindRenderTravelPhaseTimeRad = travelPhaseTimeRad * 2.6389377f;
    }

    public static float getProceduralWindStrength01() {
        return globalProceduralWindStrength01;
    }

    public static float getProceduralWindStripActivation01() {
        return globalProceduralWindStripActivation01;
    }

    public boolean canBeCapturedByNearbyEnemies;
    public boolean hasSomethingSpecialDrawnOnIt = false;
    public boolean hasFinalFrontPartOrSimilar = false;
    public boolean hasSeparateFinalOverlay = false;
    boolean hasOwnParticles;
    boolean needsToShake;
    boolean needsToBeHighlighted;
    public boolean isTower;
    public boolean isWooden_small_castle;
    public boolean placementSmokeExists;
    public boolean towerIsDestroyed;
    public boolean needsWorker;
    boolean workerFreeTileIsUnreachable;
    boolean isCliffRock;
    boolean needsToDiffuse;
    public boolean thisWallHasLogdropper;
    public boolean thisWallsLogDropperGetsDrawnFirst;
    public boolean isWizardCastle;
    public int buildingIntOfThisLogdropper;
    int logdropper_buildingSpecificoffset_x;
    int logdropper_buildingSpecificoffset_y;
    private int cachedLogDropperDrawOffsetX;
    private int cachedLogDropperDrawOffsetY;
    public boolean hasWorker;
    public int correspondingLightSource;
    public int y;
    int z;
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
    /**
     * Volatile so that readers outside the lock see a newly published array.
     */
    volatile int[] associatedParticleIdsSnapshot;
    private SparseIntArray particlePositions;

    public final void resetLogdropper() {
        this.thisWallHasLogdropper = false;
        this.buildingIntOfThisLogdropper = -1;
        this.cachedLogDropperDrawOffsetX = 0;
        this.cachedLogDropperDrawOffsetY = 0;
        this.thisWallsLogDropperGetsDrawnFirst = false;
        // Runs after the fields are cleared so the mask recomputation sees the reset state.
        this.updateWallSegmentMasks();
    }

    public final int getLogdropperOffsetX(int buildingInt) {
        // A cached offset is returned only for the building id stored by the logdropper.
        // resetLogdropper sets that id to -1, so no non-negative id matches afterwards.
        if (buildingInt == this.buildingIntOfThisLogdropper) {
            return this.cachedLogDropperDrawOffsetX;
        }
        // Ids come in pairs that share an offset. Example: 263 or 264 gives the base x minus 12.
        // Any id not listed returns 0 and ignores the base offset.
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

    public final int getLogdropperOffsetY(int buildingInt) {
        if (buildingInt == this.buildingIntOfThisLogdropper) {
            return this.cachedLogDropperDrawOffsetY;
        }
        // Ids 261 to 264 all use the base y plus 20. Ids not listed return 0 and ignore the base
        // offset.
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

    boolean needsToSpawnFall;
    boolean finishedDiffuse;
    public final BuildingType type;
    public final void refreshSortedBuildingState() {
        // This has to be set before updateSortedRenderFlags, which copies it into the transform
        // bit. After changing any of these three fields, call this method again.
        this.mayNeedSortedBuildingTransform = this.needsToSpawnFall || this.needsToShake || usesProceduralWindSway;
        updateSortedRenderFlags();
    }

    public final void updateSortedRenderFlags() {
        // A worker marker shows only for a building that needs a worker and lacks one, cannot
        // reach its free tile, or carries a warning, and never while it is spawning a fall.
        boolean workerMarker = needsWorker && (!hasWorker || workerFreeTileIsUnreachable || hasWorkerWarningMarker) && !needsToSpawnFall;
        hasSortedBuildingWorkerMarker = workerMarker;
        boolean postMainAux = hasSomethingSpecialDrawnOnIt || hasOwnParticles || workerMarker
            || doesBeingNeedToBeDrawnOnTopOfThisBuilding || hasFinalFrontPartOrSimilar;
        hasSortedBuildingPostMainAuxDraws = postMainAux;
        boolean auxDraws = isCliffRock || placementSmokeExists || postMainAux || canBeCapturedByNearbyEnemies;
        hasSortedBuildingAuxDraws = auxDraws;
        // A negative id means no attached light source.
        boolean attachedLightSource = correspondingLightSource >= 0;
        hasSortedBuildingAttachedLightSource = attachedLightSource;
        boolean highlight = needsToBeHighlighted;
        hasSortedBuildingHighlight = highlight;
        boolean transform = mayNeedSortedBuildingTransform;
        hasSortedBuildingRenderFeatures = transform || auxDraws || attachedLightSource || highlight;

        // One bit per condition from 1 up to 4096, and bit 8192 is added below. Code that reads
        // these bits depends on the exact values.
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

        // A wooden tower keeps its front part even when destroyed; round and cylinder towers lose
        // it once destroyed.
        boolean towerFrontPart = hasSeparateFinalOverlay
            && isTower
            && !needsToDiffuse
            && !finishedDiffuse
            && !needsToSpawnFall
            && (type == BuildingType.WOODEN_TOWER
                || (!towerIsDestroyed && (type == BuildingType.ROUND_TOWER || type == BuildingType.CYLINDER_TOWER)));
        drawsTowerFrontPartCached = towerFrontPart;
        drawsWoodenSmallCastleFrontPartCached = hasSeparateFinalOverlay
            && isWooden_small_castle
            && !needsToDiffuse
            && !finishedDiffuse
            && !needsToSpawnFall;
        // This runs after the flags were stored, so it adds bit 8192 and forces the aux and
        // feature booleans true even if no earlier condition set them.
        if (towerFrontPart) {
            sortedBuildingRenderFlags |= 8192;
            hasSortedBuildingPostMainAuxDraws = true;
            hasSortedBuildingAuxDraws = true;
            hasSortedBuildingRenderFeatures = true;
        }
        // These come last so they read the final flags, including the tower front-part overrides.
        updateSortedRenderFlags2();
        updateGlRenderFastPath();
    }

    public final void removeAssociatedParticle(int particle) {
        ArrayList<Integer> associatedParticles = this.associatedParticles;
        // A null list means nothing to remove.
        if (associatedParticles == null) return;

        // The list and particlePositions are changed only while holding this lock, so the two stay
        // in step. particlePositions maps a particle id to its index in the list.
        synchronized (associatedParticles) {
            int index = particlePositions.get(particle, -1);
            if (index < 0) return;

            int lastIndex = this.associatedParticles.size() - 1;
            // The map still held the id while the list was empty; drop the stale entry and publish
            // the shared empty snapshot.
            if (lastIndex < 0) {
                particlePositions.delete(particle);
                associatedParticleIdsSnapshot = EMPTY_ASSOCIATED_PARTICLE_SNAPSHOT;
                return;
            }

            // Swap-remove: the last entry fills the freed slot, so removal never shifts elements,
            // but list order is not kept. Example: [5, 9, 7] minus 5 becomes [7, 9], with 7
            // remapped to index 0.
            Integer lastParticle = this.associatedParticles.get(lastIndex);
            if (index != lastIndex) {
                this.associatedParticles.set(index, lastParticle);
                particlePositions.put(lastParticle, index);
            }
            this.associatedParticles.remove(lastIndex);
            particlePositions.delete(particle);

            // Readers use the volatile snapshot without taking the lock, so it is republished only
            // after both structures agree.
            snapshotAssociatedParticleIds();
        }
    }

    public ArrayList<Integer> associatedParticles;
}
