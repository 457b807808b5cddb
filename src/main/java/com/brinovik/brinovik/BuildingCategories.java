/*
 * Sorts building types into groups, each a static test that answers true only for the types it
 * lists and false for any other. Some tests build on others: isGateLike adds the two plain gates
 * to isGateType, isWallLike joins the stone and wooden tests, isDefenseType falls back to
 * isDefenseTowerType, and isStoneWallType falls back to TileGrid.isWallType. The groups overlap:
 * the wooden gates are both gates and wooden walls, and the elite gates are both gates and stone
 * walls. Every test reaches a switch on the type, so a null type throws NullPointerException
 * instead of giving false.
 */
package com.brinovik.brinovik;

import com.brinovik.brinovik.zaInterface.BuildingType;

/**
 * Groups of building types, named after the building kinds they collect.
 */
public final class BuildingCategories {
    /**
     * Only static tests live here, so no instance is ever made.
     */
    private BuildingCategories() {
    }

    /** Gates besides GATE and GATE_FLIPPED, which callers test themselves. */
    public static boolean isGateType(BuildingType type) {
        // No default fallback: any type not listed, including GATE and GATE_FLIPPED, gives false.
        switch (type) {
            case WOODEN_GATE:
            case WOODEN_GATE_FLIPPED:
            case WOODEN_GATE_HORIZONTAL:
            case WOODEN_GATE_VERTICAL:
            case ELITE_GATE:
            case ELITE_GATE_FLIPPED:
            case DESERT_KING_CASTLE_GATE:
                return true;
            default:
                return false;
        }
    }

    /** Every gate. */
    public static boolean isGateLike(BuildingType type) {
        // The two plain gates are tested by identity first, so GATE gives true without reaching
        // the switch; a null type still throws once it reaches isGateType.
        return type == BuildingType.GATE || type == BuildingType.GATE_FLIPPED || isGateType(type);
    }

    /** Towers that shoot. */
    public static boolean isDefenseTowerType(BuildingType type) {
        switch (type) {
            case ARROW_LAUNCHER_TOWER:
            case BOMB_TOWER:
            case WIZARD_TOWER_BASE:
            case WIZARD_TOWER_LASER:
            case WIZARD_TOWER_PYROMANIAC:
                return true;
            default:
                return false;
        }
    }

    /** Wooden walls in every direction, wooden gates and the wooden tower. */
    public static boolean isWoodenWallType(BuildingType type) {
        // The four wooden gates are listed here as well, so isGateLike, isWoodenWallType and
        // isWallLike are all true for them.
        switch (type) {
            case WOODENWALL:
            case WOODENWALL_VERTICAL:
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
            case WALL_WOOD_DIAGONAL_LEFT:
            case WALL_WOOD_DIAGONAL_DOWN:
            case WALL_WOOD_DIAGONAL_RIGHT:
            case WALL_WOOD_VERTICAL:
            case WALL_WOOD_VERTICAL_UP:
            case WALL_WOOD_VERTICAL_LEFT:
            case WALL_WOOD_VERTICAL_DOWN:
            case WALL_WOOD_VERTICAL_RIGHT:
            case WOODEN_GATE:
            case WOODEN_GATE_FLIPPED:
            case WOODEN_GATE_HORIZONTAL:
            case WOODEN_GATE_VERTICAL:
            case WOODEN_TOWER:
                return true;
            default:
                return false;
        }
    }

    /** Stone walls in every direction, the stone gates and stairs, and the stone wall towers. */
    public static boolean isStoneWallType(BuildingType type) {
        // Types listed here give true at once; every other type gets TileGrid.isWallType's answer,
        // so the group is the union of both lists, e.g. ELITE_GATE is true here even if TileGrid
        // would say no.
        switch (type) {
            case WALL:
            case HIGH_TOWER:
            case ROUND_TOWER:
            case CYLINDER_TOWER:
            case ELITE_TOWER_A:
            case ELITE_GATE:
            case ELITE_GATE_FLIPPED:
                return true;
            default:
                return TileGrid.isWallType(type);
        }
    }

    /** Any wall, stone or wooden. */
    public static boolean isWallLike(BuildingType type) {
        // The stone test runs first; the wooden test runs only when it gives false.
        return isStoneWallType(type) || isWoodenWallType(type);
    }

    /**
     * Barricades form their own group: no other test here lists them, so isWallLike,
     * isObstacleType and isDefenseType are all false for them.
     */
    public static boolean isBarrierType(BuildingType type) {
        switch (type) {
            case BARRICADES:
            case BARRICADES_CENTER:
            case BARRICADES_FLIPPED:
            case BARRICADES_HORIZONTAL_DESERT:
            case BARRICADES_HORIZONTAL_SNOWY:
                return true;
            default:
                return false;
        }
    }

    /** Defense towers and the traps and fire defenses. */
    public static boolean isDefenseType(BuildingType type) {
        // The five traps and fire defenses answer here; anything else is passed on to
        // isDefenseTowerType, so BOMB_TOWER gives true through that fallback.
        switch (type) {
            case LANDMINE:
            case LOG_DROPPER:
            case FLAMINGPILLAR:
            case FLAMINGPILLAR_GREEN:
            case BURNING_STAKE:
                return true;
            default:
                return isDefenseTowerType(type);
        }
    }

    /** Rocks and stones that block the way. */
    public static boolean isObstacleType(BuildingType type) {
        // The thirteen cliff rocks are the same set BitmapRenderer.drawsUnderwaterCliffRock tests,
        // with the three snowy large stones added.
        switch (type) {
            case LARGE_STONE_SNOWY_BASE:
            case LARGE_STONE_SNOWY_BROKEN:
            case LARGE_STONE_SNOWY_SEMIBROKEN:
            case CLIFF_ROCK_UP:
            case CLIFF_ROCK_UP2:
            case CLIFF_ROCK_DOWN:
            case CLIFF_ROCK_LEFT:
            case CLIFF_ROCK_RIGHT:
            case CLIFF_ROCK_DOWN_RIGHT:
            case CLIFF_ROCK_LEFT_DOWN:
            case CLIFF_ROCK_RIGHT_UP:
            case CLIFF_ROCK_SINGLE_BIG:
            case CLIFF_ROCK_SINGLE_SMALL1:
            case CLIFF_ROCK_SINGLE_SMALL2:
            case CLIFF_ROCK_SINGLE_SMALL3:
            case CLIFF_ROCK_SINGLE_SMALL4:
                return true;
            default:
                return false;
        }
    }

    /** Stalls and stations that hand out goods. */
    public static boolean isStationType(BuildingType type) {
        // A fixed list with no fallback: only these four types give true.
        switch (type) {
            case FISHING_STATION:
            case FISHSTALL:
            case FRUITSTALL:
            case WELL:
                return true;
            default:
                return false;
        }
    }

    /** Workplaces that produce goods. */
    public static boolean isProductionType(BuildingType type) {
        // A fixed list with no fallback to another test, so adding a workplace type means listing
        // it here.
        switch (type) {
            case WOODCUTTERY:
            case QUARRY:
            case IRON_MINE:
            case WHEAT_FARM:
            case HOPS_FARM:
            case PIG_FARM:
            case CHEESE_FARM:
            case APPLE_ORCHARD:
            case TAR_FARM:
            case HUNTER_HUT:
            case FLOUR_MILL:
            case WINDMILL:
            case BAKERY:
            case BREWERY:
            case BUTCHER:
            case BOWERY:
            case CROSSBOWERY:
            case SPEARMAKERY:
            case FORGE:
            case HOUSE_IRON_FORGE:
            case TAILOR:
            case CHANDLER:
            case GRAPE_CHURN:
                return true;
            default:
                return false;
        }
    }
}
