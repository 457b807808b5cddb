package com.brinovik.brinovik;

import com.brinovik.brinovik.GameConstants.BuildingType;

public class Building extends GameObject implements Targetable{

    /**
     * Starts at 0 and changes only through incrementSplitLightTopologyVersion. Because the field
     * is volatile, other threads see each new value on their next read.
     */
    private static volatile int splitLightTopologyVersion = 0;

    private static float globalProceduralWindStrength01 = 0f;
    private static float globalProceduralWindCoherenceBoost01 = 0f;
    private static float globalProceduralWindWaveBoost01 = 0f;
    /**
     * This is static state shared by all buildings. It persists between calls so that each update
     * blends from the previous result.
     */
    private static boolean globalProceduralWindStateInitialized = false;
    /**
     * Each call eases the stored wind state toward new targets rather than jumping to them. All
     * inputs are clamped to 0..1 first, so out-of-range or negative values act like the nearest
     * bound.
     */
    public static void updateProceduralWindCoefficients(float strength01, float coherenceBoost01, float waveBoost01) {
        float strengthClamped = clamp01(strength01);
        float strengthEased = smoothstep(strengthClamped);
        // rareGust is zero at strength 0. Weighted by 0.08, it adds only a small extra amount on
        // top of the eased strength, and the clamp keeps the sum within 0..1.
        float rareGust = (1f - strengthEased) * strengthClamped;
        float targetStrength01 = clamp01(rareGust * 0.08f + strengthEased);
        float targetCoherenceBoost01 = clamp01(coherenceBoost01);
        float targetWaveBoost01 = clamp01(waveBoost01);

        // On the first call the stored values are still the field defaults. Copying the targets
        // directly keeps the wind from easing up out of zero.
        if (!globalProceduralWindStateInitialized) {
            globalProceduralWindStrength01 = targetStrength01;
            globalProceduralWindCoherenceBoost01 = targetCoherenceBoost01;
            globalProceduralWindWaveBoost01 = targetWaveBoost01;
            globalProceduralWindStateInitialized = true;
            // Both branches end by applying the stored values, so every call pushes the current
            // state on, including the first.
            applyProceduralWindState();
            return;
        }
        float previousStrength01 = globalProceduralWindStrength01;
        // Rising wind follows its target faster than it settles back down.
        float blendRate = (targetStrength01 >= previousStrength01) ? 0.18f : 0.085f;
        globalProceduralWindStrength01 = lerpClamped(previousStrength01, targetStrength01, blendRate);
        // Coherence and wave boosts move toward their targets at one fixed rate in both
        // directions, unlike strength.
        globalProceduralWindCoherenceBoost01 = lerpClamped(globalProceduralWindCoherenceBoost01, targetCoherenceBoost01, 0.12f);
        globalProceduralWindWaveBoost01 = lerpClamped(globalProceduralWindWaveBoost01, targetWaveBoost01, 0.12f);
        applyProceduralWindState();
    }

    /**
     * Does no clamping itself; updateProceduralWindCoefficients clamps its input before calling.
     */
    public static float smoothstep(float value) {
        return Curves.Band.cubicBlend(value, 2.0f, 3.0f, value * value);
    }

    /**
     * value is multiplied by 5 before the comparison, so edge0 and edge1 are in scaled units. For
     * example, value 0.3 becomes 1.5, and with edges 1 and 2 this gives t = 0.5. When edge0 equals
     * edge1, one of the early returns always fires, so the division is never reached with a zero
     * divisor.
     */
    public static float smoothstepScaled(float edge0, float edge1, float value) {
        float scaled = value * 5.0f;
        if (scaled < edge0) return 0f;
        if (scaled >= edge1) return 1f;
        float t = (scaled - edge0) / (edge1 - edge0);
        return Curves.Band.cubicBlend(t, 2.0f, 3.0f, t * t);
    }

    /**
     * NaN fails both comparisons and is returned unchanged.
     */
    public static float clamp01(float value) {
        if (value <= 0f) return 0f;
        if (value >= 1f) return 1f;
        return value;
    }

    /**
     * Unmapped codes, including 0 from a null type, give "none". Code -1 gives the string "null",
     * not a null reference. getDirectionOffset matches on these exact strings, so renaming one
     * changes the offsets.
     */
    public static String getDirectionName(BuildingType t) {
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
    public static int getDirectionCode(BuildingType t) {
        if (t == null) return 0;

        // Cases are keyed on ordinal(), so adding, removing or reordering BuildingType constants
        // shifts every number here and silently remaps directions. Any ordinal without a case
        // yields 0, which getDirectionName reports as "none".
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
     * Returns null after logging for any number other than the four listed, so callers must handle
     * null.
     */
    public static BuildingType getStairsType(int type){
        switch(type){
            case 82:
                return BuildingType.STAIRS_UP;
            case 79:
                return BuildingType.STAIRS_DOWN;
            case 80:
                return BuildingType.STAIRS_LEFT;
            case 81:
                return BuildingType.STAIRS_RIGHT;
        }
        GameServices.Logger.log("error type no supported in getSTairsType: "+type);
        return null;
    }
    /**
     * Returns the index step to a nearby cell in a grid stored row by row, with terrainWidth cells
     * per row. With a width of 100, "up" is -100, "rightup" -99, "leftupup" -201, "twoleftoneup"
     * -102 and "downleft" 99. "none" and "null" both give 0.
     */
    public static int getDirectionOffset(int terrainWidth, BuildingType t){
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
     * Null, or any type not listed, returns false. isWheatgrass behaves the same way.
     */
    public static boolean isBush(BuildingType buildingType){
        return buildingType == BuildingType.BUSH0 ||
                buildingType == BuildingType.BUSH1 ||
                buildingType == BuildingType.BUSH4 ||
                buildingType == BuildingType.BUSHDEAD ||
                buildingType == BuildingType.BUSH5 ||
                buildingType == BuildingType.BUSH3 ||
                buildingType == BuildingType.BUSH2;
    }
    public static boolean isWheatgrass(BuildingType buildingType){
        return buildingType == BuildingType.WHEATGRASS0 ||
                buildingType == BuildingType.WHEATGRASS1||
                buildingType == BuildingType.WHEATGRASS2||
                buildingType == BuildingType.WHEATGRASS3||
                buildingType == BuildingType.WHEATGRASS4||
                buildingType == BuildingType.WHEATGRASS5||
                buildingType == BuildingType.WHEATGRASS6||
                buildingType == BuildingType.WHEATGRASS7||
                buildingType == BuildingType.WHEATGRASS8;
    }
    public static int getFishRampIndex(BuildingType b){
        // The null check must come before the switch, because switching on a null enum throws
        // NullPointerException. Null and any type other than the four ramps give -1.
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
     * Only the vertical ramps depend on rampStage. At stage 3, up gives -6 and down gives 3. Null
     * and non-ramp types give -1.
     */
    public static int getFishRampOffset(int rampStage, BuildingType b){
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
     * Unlike getSpriteOffsetX, this has no null check, so a null buildingType makes the enum
     * switch throw NullPointerException. Types without a case get 0.
     */
    public static int getSpriteOffsetY(BuildingType buildingType) {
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
    public static int getSpriteOffsetX(BuildingType buildingType) {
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
     * The multiplications wrap modulo 2^32, and that wrapping is part of the mixing. Masking off
     * the sign bit keeps the result between 0 and 1 inclusive. The same input always gives the
     * same output, and 0 maps to 0.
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
    public static float shapeWindGust(float value) {
        // The easing input is the magnitude, so positive and negative values of the same size
        // share it. The signed value is passed separately.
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
     * After Integer.MAX_VALUE the counter continues from Integer.MIN_VALUE up through the
     * negatives, and then -1 steps to 1. Since 0 is only ever the starting value, a nonzero
     * version means at least one increment has happened.
     */
    public static void incrementSplitLightTopologyVersion() {
        int next = splitLightTopologyVersion + 1;
        // Zero is skipped when the counter wraps around.
        splitLightTopologyVersion = next != 0 ? next : 1;
    }
}
