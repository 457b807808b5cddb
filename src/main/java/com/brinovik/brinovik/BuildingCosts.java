/*
 * Works out the tar, gold, wood and stone cost of each building type, where each cost is stored as
 * an Android string resource. A static initializer builds four unmodifiable tables that map
 * building types to string resource IDs. An instance turns those tables into four EnumMaps of
 * integer costs using the Resources it was given. ensureLoaded must run before the cost maps are
 * read: it fills them once, under a lock, by passing each ID table with its target map to
 * loadCosts, which keeps only the digits of each string. A building missing from a table gets no
 * entry in the matching cost map.
 */
package com.brinovik.brinovik;

import android.content.res.Resources;

import com.brinovik.brinovik.zaInterface.BuildingType;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Pattern;

public final class BuildingCosts implements CostSource {

    /**
     * Matches runs of one or more non-digit characters; replacing them with "" leaves only ASCII
     * 0-9, since without UNICODE_CHARACTER_CLASS the \D class treats only ASCII digits as digits.
     * For example, "Cost: 1,250" becomes "1250".
     */
    public static final Pattern NON_DIGITS = Pattern.compile("\\D+");

    /**
     * Static tables from building type to R.string ID, built once for all instances. The same key
     * can appear in several tables: ARMORY is in gold, wood and stone, so its full price is spread
     * over three cost maps.
     */
    public static final Map TAR_COSTS;
    public static final Map GOLD_COSTS;
    public static final Map WOOD_COSTS;
    public static final Map STONE_COSTS;

    /**
     * Source of the cost strings, so costs follow whatever resource configuration this object
     * resolves at the moment ensureLoaded first succeeds.
     */
    public final Resources resources;
    /**
     * Per-resource results, keyed only by the types in the matching static table, plus FORGE in
     * stoneCosts. They stay empty until ensureLoaded runs, so a read before then finds no entry
     * rather than a zero.
     */
    public final EnumMap tarCosts = new EnumMap(BuildingType.class);
    public final EnumMap goldCosts = new EnumMap(BuildingType.class);
    public final EnumMap woodCosts = new EnumMap(BuildingType.class);
    public final EnumMap stoneCosts = new EnumMap(BuildingType.class);
    /**
     * Volatile so that a thread which reads true here without taking the lock also sees the map
     * entries written before the flag was set.
     */
    public volatile boolean loaded;

    static {
        // The tar table holds a single entry.
        EnumMap tarIds = new EnumMap(BuildingType.class);
        tarIds.put(BuildingType.TAR_PIT, R.string.building_tar_cost_tar);
        TAR_COSTS = Collections.unmodifiableMap(tarIds);

        EnumMap goldIds = new EnumMap(BuildingType.class);
        goldIds.put(BuildingType.STABLES, R.string.building_stables_cost_gold);
        goldIds.put(BuildingType.CROSSBOWERY, R.string.building_crossbowery_cost_gold);
        goldIds.put(BuildingType.SIEGECAMP, R.string.building_siegecamp_cost_gold);
        goldIds.put(BuildingType.SPEARMAKERY, R.string.building_spearmaker_cost_gold);
        goldIds.put(BuildingType.QUARRY, R.string.building_Quarry_cost_gold);
        goldIds.put(BuildingType.FORGE, R.string.building_forge_cost_gold);
        goldIds.put(BuildingType.HOUSE_PEASANTSIZED, R.string.building_house_cost_gold);
        goldIds.put(BuildingType.INN, R.string.building_Inn_cost_gold);
        goldIds.put(BuildingType.TAVERN, R.string.building_Tavern_cost_gold);
        goldIds.put(BuildingType.CHURCH, R.string.building_Chapel_cost_gold);
        goldIds.put(BuildingType.CAMPFIRE, R.string.building_Campfire_cost_gold);
        goldIds.put(BuildingType.STORAGE, R.string.building_Storage_cost_gold);
        goldIds.put(BuildingType.WOODCUTTERY, R.string.building_woodcutter_cost_gold);
        goldIds.put(BuildingType.IRON_MINE, R.string.building_ironmine_cost_gold);
        goldIds.put(BuildingType.GRANARY, R.string.building_Granary_cost_gold);
        goldIds.put(BuildingType.WHEAT_FARM, R.string.building_Wheatfarm_cost_gold);
        goldIds.put(BuildingType.WINDMILL, R.string.building_windmill_cost_gold);
        goldIds.put(BuildingType.BAKERY, R.string.building_bakery_cost_gold);
        goldIds.put(BuildingType.ARMORY, R.string.building_Armory_cost_gold);
        goldIds.put(BuildingType.BOWERY, R.string.building_bowery_cost_gold);
        goldIds.put(BuildingType.BARRACKS, R.string.building_barracks_cost_gold);
        goldIds.put(BuildingType.APPLE_ORCHARD, R.string.building_AppleOrchard_cost_gold);
        goldIds.put(BuildingType.CHANDLER, R.string.building_chandler_cost_gold);
        goldIds.put(BuildingType.STATUE_KING, R.string.building_statue_king_cost_gold);
        goldIds.put(BuildingType.FLAMINGPILLAR, R.string.building_flamingpillar_cost_gold);
        goldIds.put(BuildingType.GALLOWS, R.string.building_gallows_cost_gold);
        goldIds.put(BuildingType.TORTURE_CAGE, R.string.building_torturecage_cost_gold);
        goldIds.put(BuildingType.BURNING_STAKE, R.string.building_burningstake_cost_gold);

        // All 22 wooden wall pieces, including WOODENWALL, share one gold string, so every
        // orientation costs the same gold.
        BuildingType[] goldWoodWalls = new BuildingType[] {BuildingType.WALL_WOOD00, BuildingType.WALL_WOOD01, BuildingType.WALL_WOOD02, BuildingType.WALL_WOOD03, BuildingType.WALL_WOOD04, BuildingType.WALL_WOOD05, BuildingType.WALL_WOOD06, BuildingType.WALL_WOOD07, BuildingType.WALL_WOOD08, BuildingType.WALL_WOOD09, BuildingType.WALL_WOOD10, BuildingType.WALL_WOOD_DIAGONAL, BuildingType.WALL_WOOD_VERTICAL, BuildingType.WALL_WOOD_DIAGONAL_UP, BuildingType.WALL_WOOD_DIAGONAL_LEFT, BuildingType.WALL_WOOD_VERTICAL_RIGHT, BuildingType.WALL_WOOD_DIAGONAL_DOWN, BuildingType.WALL_WOOD_DIAGONAL_RIGHT, BuildingType.WALL_WOOD_VERTICAL_DOWN, BuildingType.WALL_WOOD_VERTICAL_UP, BuildingType.WALL_WOOD_VERTICAL_LEFT, BuildingType.WOODENWALL};
        int goldWallCount = goldWoodWalls.length;
        for(int index = 0; index < goldWallCount; ++index) {
            BuildingType wall = goldWoodWalls[index];
            goldIds.put(wall, R.string.building_woodenwall_cost_gold);
        }

        // The four wooden gate orientations share one gold string.
        goldIds.put(BuildingType.WOODEN_GATE, R.string.building_woodengate_cost_gold);
        goldIds.put(BuildingType.WOODEN_GATE_FLIPPED, R.string.building_woodengate_cost_gold);
        goldIds.put(BuildingType.WOODEN_GATE_HORIZONTAL, R.string.building_woodengate_cost_gold);
        goldIds.put(BuildingType.WOODEN_GATE_VERTICAL, R.string.building_woodengate_cost_gold);
        goldIds.put(BuildingType.WOODEN_TOWER, R.string.building_woodentower_cost_gold);
        goldIds.put(BuildingType.WATCH_TOWER, R.string.building_Watchtower_cost_gold);
        goldIds.put(BuildingType.BOMB_TOWER, R.string.building_Bombtower_cost_gold);
        goldIds.put(BuildingType.WIZARD_TOWER_BASE, R.string.building_wizardTower_cost_gold);
        goldIds.put(BuildingType.ARROW_LAUNCHER_TOWER, R.string.building_Arrowlauncher_cost_gold);
        goldIds.put(BuildingType.SPIKE_TRAP, R.string.building_spiketrap_cost_gold);
        goldIds.put(BuildingType.LOG_DROPPER, R.string.building_logdropper_cost_gold);
        // Only the read-only view escapes; goldIds itself is referenced nowhere else once the
        // block ends.
        GOLD_COSTS = Collections.unmodifiableMap(goldIds);

        // LOG_DROPPER, STABLES, FORGE and many others also appear in the gold table, so their wood
        // cost here is charged in addition to gold.
        EnumMap woodIds = new EnumMap(BuildingType.class);
        woodIds.put(BuildingType.LOG_DROPPER, R.string.building_logdropper_cost_wood);
        woodIds.put(BuildingType.BARRICADES, R.string.building_barricades_cost_wood);
        woodIds.put(BuildingType.BARRICADES_CENTER, R.string.building_barricades_cost_wood);
        woodIds.put(BuildingType.BARRICADES_FLIPPED, R.string.building_barricades_cost_wood);
        woodIds.put(BuildingType.STABLES, R.string.building_stables_cost_wood);
        woodIds.put(BuildingType.SIEGECAMP, R.string.building_siegecamp_cost_wood);
        woodIds.put(BuildingType.BREWERY, R.string.building_Brewery_cost_wood);
        woodIds.put(BuildingType.WOOD_PILE, R.string.building_woodpile_cost_wood);
        woodIds.put(BuildingType.SPEARMAKERY, R.string.building_spearmaker_cost_wood);
        woodIds.put(BuildingType.CROSSBOWERY, R.string.building_crossbowery_cost_wood);
        woodIds.put(BuildingType.PIG_FARM, R.string.building_Pigfarm_cost_wood);
        woodIds.put(BuildingType.BUTCHER, R.string.building_butcher_cost_wood);
        woodIds.put(BuildingType.FISHING_STATION, R.string.building_FishingStation_cost_wood);
        woodIds.put(BuildingType.HOPS_FARM, R.string.building_Hops_cost_wood);
        woodIds.put(BuildingType.FORGE, R.string.building_forge_cost_wood);
        woodIds.put(BuildingType.CHEESE_FARM, R.string.building_Dairy_cost_wood);
        woodIds.put(BuildingType.HUNTER_HUT, R.string.building_hunterhut_cost_wood);
        woodIds.put(BuildingType.QUARRY, R.string.building_Quarry_cost_wood);
        woodIds.put(BuildingType.HOUSE_PEASANTSIZED, R.string.building_house_cost_wood);
        woodIds.put(BuildingType.INN, R.string.building_Inn_cost_wood);
        woodIds.put(BuildingType.TAVERN, R.string.building_Tavern_cost_wood);
        woodIds.put(BuildingType.CHURCH, R.string.building_Chapel_cost_wood);
        woodIds.put(BuildingType.CAMPFIRE, R.string.building_Campfire_cost_wood);
        woodIds.put(BuildingType.STORAGE, R.string.building_Storage_cost_wood);
        woodIds.put(BuildingType.WOODCUTTERY, R.string.building_woodcutter_cost_wood);
        woodIds.put(BuildingType.IRON_MINE, R.string.building_ironmine_cost_wood);
        woodIds.put(BuildingType.GRANARY, R.string.building_Granary_cost_wood);
        woodIds.put(BuildingType.WHEAT_FARM, R.string.building_Wheatfarm_cost_wood);
        woodIds.put(BuildingType.WINDMILL, R.string.building_windmill_cost_wood);
        woodIds.put(BuildingType.BAKERY, R.string.building_bakery_cost_wood);
        woodIds.put(BuildingType.ARMORY, R.string.building_Armory_cost_wood);
        woodIds.put(BuildingType.BOWERY, R.string.building_bowery_cost_wood);
        woodIds.put(BuildingType.BARRACKS, R.string.building_barracks_cost_wood);
        woodIds.put(BuildingType.APPLE_ORCHARD, R.string.building_AppleOrchard_cost_wood);
        woodIds.put(BuildingType.CHANDLER, R.string.building_chandler_cost_wood);
        woodIds.put(BuildingType.FLAMINGPILLAR, R.string.building_flamingpillar_cost_wood);
        woodIds.put(BuildingType.GALLOWS, R.string.building_gallows_cost_wood);
        woodIds.put(BuildingType.TORTURE_CAGE, R.string.building_torturecage_cost_wood);
        woodIds.put(BuildingType.BURNING_STAKE, R.string.building_burningstake_cost_wood);

        // Same 22 wall types as the gold array, each mapped to the shared wooden-wall wood string.
        BuildingType[] woodWalls = new BuildingType[] {BuildingType.WALL_WOOD00, BuildingType.WALL_WOOD01, BuildingType.WALL_WOOD02, BuildingType.WALL_WOOD03, BuildingType.WALL_WOOD04, BuildingType.WALL_WOOD05, BuildingType.WALL_WOOD06, BuildingType.WALL_WOOD07, BuildingType.WALL_WOOD08, BuildingType.WALL_WOOD09, BuildingType.WALL_WOOD10, BuildingType.WALL_WOOD_DIAGONAL, BuildingType.WALL_WOOD_VERTICAL, BuildingType.WALL_WOOD_DIAGONAL_UP, BuildingType.WALL_WOOD_DIAGONAL_LEFT, BuildingType.WALL_WOOD_VERTICAL_RIGHT, BuildingType.WALL_WOOD_DIAGONAL_DOWN, BuildingType.WALL_WOOD_DIAGONAL_RIGHT, BuildingType.WALL_WOOD_VERTICAL_DOWN, BuildingType.WALL_WOOD_VERTICAL_UP, BuildingType.WALL_WOOD_VERTICAL_LEFT, BuildingType.WOODENWALL};

        int woodWallCount = woodWalls.length;

        for(int index = 0; index < woodWallCount; ++index) {
            BuildingType wall = woodWalls[index];
            woodIds.put(wall, R.string.building_woodenwall_cost_wood);
        }

        woodIds.put(BuildingType.WOODEN_GATE, R.string.building_woodengate_cost_wood);
        woodIds.put(BuildingType.WOODEN_GATE_FLIPPED, R.string.building_woodengate_cost_wood);
        woodIds.put(BuildingType.WOODEN_GATE_HORIZONTAL, R.string.building_woodengate_cost_wood);
        woodIds.put(BuildingType.WOODEN_GATE_VERTICAL, R.string.building_woodengate_cost_wood);
        woodIds.put(BuildingType.WOODEN_TOWER, R.string.building_woodentower_cost_wood);
        woodIds.put(BuildingType.TAR_FARM, R.string.building_tarfarm_cost_wood);
        woodIds.put(BuildingType.SPIKE_TRAP, R.string.building_spiketrap_cost_wood);
        WOOD_COSTS = Collections.unmodifiableMap(woodIds);

        EnumMap stoneIds = new EnumMap(BuildingType.class);
        // GATE and GATE_FLIPPED share one stone string, separate from the wooden gates priced in
        // gold and wood.
        stoneIds.put(BuildingType.GATE, R.string.building_Gate_cost_stone);
        stoneIds.put(BuildingType.GATE_FLIPPED, R.string.building_Gate_cost_stone);
        stoneIds.put(BuildingType.WINDMILL, R.string.building_windmill_cost_stone);
        stoneIds.put(BuildingType.WELL, R.string.building_wellfull_cost_stone);
        stoneIds.put(BuildingType.ROUND_TOWER, R.string.building_roundtower_cost_stone);
        stoneIds.put(BuildingType.CYLINDER_TOWER, R.string.building_cylindertower_cost_stone);
        stoneIds.put(BuildingType.ARMORY, R.string.building_Armory_cost_stone);
        stoneIds.put(BuildingType.BARRACKS, R.string.building_barracks_cost_stone);

        // All 22 stone wall pieces, including WALL, share building_Wall_cost_stone.
        BuildingType[] stoneWalls = new BuildingType[] {BuildingType.WALL00, BuildingType.WALL01, BuildingType.WALL02, BuildingType.WALL03, BuildingType.WALL04, BuildingType.WALL05, BuildingType.WALL06, BuildingType.WALL07, BuildingType.WALL08, BuildingType.WALL09, BuildingType.WALL10, BuildingType.WALL_STONE_DIAGONAL, BuildingType.WALL_STONE_VERTICAL, BuildingType.WALL_STONE_DIAGONAL_UP, BuildingType.WALL_STONE_DIAGONAL_LEFT, BuildingType.WALL_STONE_VERTICAL_RIGHT, BuildingType.WALL_STONE_DIAGONAL_DOWN, BuildingType.WALL_STONE_DIAGONAL_RIGHT, BuildingType.WALL_STONE_VERTICAL_DOWN, BuildingType.WALL_STONE_VERTICAL_UP, BuildingType.WALL_STONE_VERTICAL_LEFT, BuildingType.WALL};

        int stoneWallCount = stoneWalls.length;

        for(int index = 0; index < stoneWallCount; ++index) {
            BuildingType wall = stoneWalls[index];
            stoneIds.put(wall, R.string.building_Wall_cost_stone);
        }

        // The five stair orientations share one stone string.
        stoneIds.put(BuildingType.STAIRS, R.string.building_Stairs_cost_stone);
        stoneIds.put(BuildingType.STAIRS_LEFT, R.string.building_Stairs_cost_stone);
        stoneIds.put(BuildingType.STAIRS_RIGHT, R.string.building_Stairs_cost_stone);
        stoneIds.put(BuildingType.STAIRS_DOWN, R.string.building_Stairs_cost_stone);
        stoneIds.put(BuildingType.STAIRS_UP, R.string.building_Stairs_cost_stone);
        stoneIds.put(BuildingType.WATCH_TOWER, R.string.building_Watchtower_cost_stone);
        stoneIds.put(BuildingType.BOMB_TOWER, R.string.building_Bombtower_cost_stone);
        stoneIds.put(BuildingType.WIZARD_TOWER_BASE, R.string.building_wizardTower_cost_stone);
        stoneIds.put(BuildingType.ARROW_LAUNCHER_TOWER, R.string.building_Arrowlauncher_cost_stone);
        stoneIds.put(BuildingType.CHURCH, R.string.building_Chapel_cost_stone);
        stoneIds.put(BuildingType.HIGH_TOWER, R.string.building_hightower_cost_stone);
        STONE_COSTS = Collections.unmodifiableMap(stoneIds);
    }

    /**
     * Reads no strings; all resource lookups wait until ensureLoaded.
     */
    public BuildingCosts(Resources resources) {
        this.resources = resources;
    }

    // Reads each cost string and keeps only its digits; empty or unparsable values count as 0.
    public final void loadCosts(Map stringIds, EnumMap target) {
        // An unmodifiable view of an EnumMap iterates in enum ordinal order, so entries are
        // processed in declaration order of BuildingType.
        Iterator iterator = stringIds.entrySet().iterator();

        while(true) {
            while(iterator.hasNext()) {
                Entry entry = (Entry)iterator.next();
                BuildingType type = (BuildingType)entry.getKey();
                // The table values are boxed resource IDs, unboxed here for getString.
                int stringId = (Integer)entry.getValue();
                String text = this.resources.getString(stringId);
                // Signs and separators are stripped as well, so "-5" yields "5" and a negative
                // cost can never come out of this path.
                String digits = NON_DIGITS.matcher(text).replaceAll("");
                int cost = 0;
                // Skipping the empty case avoids parseInt("") throwing; a string with no digits at
                // all stores 0.
                if (!digits.isEmpty()) {
                    try {
                        // A digit run too long for an int, such as "3000000000", throws here and
                        // leaves cost at 0.
                        cost = Integer.parseInt(digits);
                    } catch (NumberFormatException e) {
                        ;
                    }
                }

                // put replaces any earlier value for the type, so running the load again
                // overwrites rather than duplicates.
                target.put(type, cost);
            }

            return;
        }
    }

    /**
     * Double-checked locking: the unsynchronized test lets calls after the first return without
     * locking, and the second test inside the lock stops two racing threads from both loading.
     */
    public final void ensureLoaded() {
        if (!this.loaded) {
            synchronized(this) {
                if (!this.loaded) {
                    // If getString throws, for example Resources.NotFoundException for an unknown
                    // ID, loaded stays false and the maps keep whatever was already put; the next
                    // call starts over and overwrites those entries.
                    this.loadCosts(TAR_COSTS, this.tarCosts);
                    this.loadCosts(GOLD_COSTS, this.goldCosts);
                    this.loadCosts(WOOD_COSTS, this.woodCosts);
                    this.loadCosts(STONE_COSTS, this.stoneCosts);
                    // FORGE has no entry in STONE_COSTS, so this adds an explicit 0 after the
                    // stone load; a lookup of FORGE in stoneCosts then finds 0 instead of null.
                    this.stoneCosts.put(BuildingType.FORGE, 0);
                    // Set only after every map is filled, so the volatile write publishes complete
                    // maps to threads that skip the lock.
                    this.loaded = true;
                }
            }

        }
    }
}
