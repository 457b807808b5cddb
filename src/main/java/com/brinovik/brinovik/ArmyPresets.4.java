package com.brinovik.brinovik;
import com.google.android.gms.internal.ads.qr0;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Holds the string keys that name army presets and the static helpers that turn a key into unit
 * lists. Nothing here needs an instance, so every member can be called on the abstract type
 * directly.
 */
public abstract class ArmyPresets implements PresetProvider {

    /**
     * Each value below is used as a case label in applyPreset. Two constants with the same string
     * would make that switch fail to compile, so every new value must be unique. Lookups compare
     * against the string value, never the constant's name.
     */
    static final String PRESET_1_ARCHER = "1_archer";
    static final String PRESET_1_KNIGHT = "1_knight";
    static final String PRESET_SOLO_KNIGHT = "solo_knight";
    static final String PRESET_TINY_SPEARMAN = "tiny_spearman";
    static final String PRESET_6_PEASANTS = "6_peasants";

    static final String PRESET_DEFENSIVE_SPEARMAN_ARCHER = "defensive_spearman_archer";
    static final String PRESET_SIEGE_LINE = "siege_line";
    static final String PRESET_TINY_RAM = "tiny_ram";
    static final String PRESET_SOLO_KNIGHTONHORSE = "solo_knightonhorse";

    static final String PRESET_TINY_MIXED = "tiny_mixed";
    static final String PRESET_TINY_ARMED_VILLAGER = "tiny_armedvillager";
    static final String PRESET_TINY_ARMED_VILLAGER_1_SPEAR = "tiny_armedvillager_1spear";

    static final String PRESET_EXPERIMENT_CRAZYMANYCROSSBOWERS = "crazymanycrossbowers";
    static final String PRESET_EXPERIMENT_CRAZYMANYKNIGHTS = "crazymanyknights";
    static final String PRESET_EXPERIMENT_CRAZYMANYSPEARMEN = "crazymanyspearmen";
    static final String PRESET_EXPERIMENT_CRAZYMANYULFHEDNAR = "crazymanyulfhednar";
    static final String PRESET_EXPERIMENT_CRAZYMANYMACEMEN = "crazymanymacemen";
    static final String PRESET_EXPERIMENT_CRAZYMANYARCHERS = "crazymanyarchers";

    static final String PRESET_MARCH_OF_THE_FROST_GIANTS = "marchOfTheFrostGiants";
    static final String PRESET_FINAL_MARCH_OF_THE_FROST_GIANTS = "finalmarchOfTheFrostGiants";
    static final String PRESET_SOLO_FROST_GIANT = "solo_frostgiant";

    static final String PRESET_PEASANT_HORDE = "peasant_horde";
    static final String PRESET_ULTIMATE_SIEGE = "ultimate_siege";

    static final String PRESET_SIEGE_LINE_HEAVY = "siege_line_heavy";
    static final String PRESET_SIEGE_TRIO = "siege_trio";
    static final String PRESET_ULFHEDNAR_PACK = "ulfhednar_pack";
    static final String PRESET_BALLISTA_HARASS = "ballista_harass";
    static final String PRESET_CATAPULT_RUSH = "catapult_rush";
    static final String PRESET_TREBUCHET_BARRAGE = "trebuchet_barrage";
    static final String PRESET_TREBUCHET_RUSH = "trebuchet_rush";
    static final String PRESET_ULTRA_CATAPULT_RUSH = "ultra_catapult_rush";
    static final String PRESET_SOLO_TREBUCHET = "solo_trebuchet";
    static final String PRESET_RAM_TURTLE = "ram_turtle";
    static final String PRESET_MASS_BALLISTA = "mass_ballista";
    static final String PRESET_QUICK_RAM_HIT = "quick_ram_hit";

    static final String PRESET_LADDER_PEASANT_MIX = "ladder_peasant_mix";
    static final String PRESET_FIRESPITTER_PROBE = "firespitter_probe";
    static final String PRESET_FIRESPITTER_SQUAD = "firespitter_squad";
    static final String PRESET_FIRESPITTER_CIRCLE = "firespitter_circle";
    static final String PRESET_SPITTERS_AND_BALLISTA = "spitters_and_ballista";
    static final String PRESET_KING_GUARD = "king_guard";
    static final String PRESET_EXPERIMENT_GIANTCATA = "giantcata";
    static final String PRESET_EXPERIMENT_DOUBLEPACKGIANT = "doublepack_giant";
    static final String PRESET_EXPERIMENT_VILLAGERDUO = "villagerduo";
    static final String PRESET_EXPERIMENT_MACEMAN1 = "maceman1";
    static final String PRESET_EXPERIMENT_MACEMAN2 = "maceman2";
    static final String PRESET_EXPERIMENT_MACEMAN3 = "maceman3";
    static final String PRESET_EXPERIMENT_MACEMAN4 = "maceman4";
    static final String PRESET_EXPERIMENT_MACEMAN5 = "maceman5";
    static final String PRESET_EXPERIMENT_MACEMAN6 = "maceman6";

    static final String PRESET_KNIGHT_LANCE = "knight_lance";
    static final String PRESET_KNIGHT_SCOUT = "knight_scout";
    /**
     * The key matched here is "maceman_rush", not a form of the constant's name, so callers must
     * pass that exact string. The same holds for the siege-line-break and wall-breaker-big keys
     * below.
     */
    static final String PRESET_MACEMAN_ROUT = "maceman_rush";
    static final String PRESET_MACEMAN_PROBE = "maceman_probe";
    static final String PRESET_MACEMAN_AND_ARCHER = "macemen_andarcher";
    static final String PRESET_SHIELD_PUSH = "shield_push";
    static final String PRESET_ARCHER_VOLLEY = "archer_volley";
    static final String PRESET_ARCHER_SWARM = "archer_swarm";
    static final String PRESET_ARCHER_HARASS = "archer_harass";
    static final String PRESET_SPEARMAN_PHALANX = "spearman_phalanx";
    static final String PRESET_SPEARMAN_TIDE = "spearman_tide";
    static final String PRESET_TINY_LADDER = "tiny_ladder";
    static final String PRESET_SIEGE_LINE_BREAK = "spearman_line_break";
    static final String PRESET_BANDIT_LADDER_PROBE = "bandit_ladder_probe";
    static final String PRESET_TOWER_BREAKERS = "tower_breakers";
    static final String PRESET_ARCHER_SPEARMAN_SKIRMISH = "archer_spearman_skirmish";
    static final String PRESET_RAIDER_SCREEN = "raider_screen";
    static final String PRESET_SCOUT_RAID = "scout_raid";
    static final String PRESET_FAST_RAIDERS = "fast_raiders";
    static final String PRESET_LADDER_INVASION_MEDIUM = "ladder_invasion_medium";
    static final String PRESET_LADDER_INVASION_BIG = "ladder_invasion_big";
    static final String PRESET_ARCHER_CROSS_COMBO = "archer_cross_combo";
    static final String PRESET_ARCHER_CROSS_COMBO_BIG = "archer_cross_combo_big";
    static final String PRESET_WALL_BREAKER_BIG = "catapult_wall_breaker_big";
    static final String PRESET_PEASANT_SCREEN = "peasant_screen";
    static final String PRESET_PEASANT_LADDER_ASSAULT = "peasant_ladder_assault";
    static final String PRESET_PEASANT_FIRE = "peasant_fire";
    static final String PRESET_PEASANT_FIRE_SMALL = "peasant_fire_small";
    static final String PRESET_MIXED_PEASANT_ARCHER = "mixed_peasant_archer";
    static final String PRESET_STEALTH_ARCHERS = "stealth_archers";
    static final String PRESET_MIXED_MELEE = "mixed_melee";
    static final String PRESET_MIXED_RANGE = "mixed_range";

    static final String PRESET_CROSSBOW_COVER = "crossbow_cover";
    static final String PRESET_CROSSBOW_PEPPER = "crossbow_pepper";
    static final String PRESET_CROSSBOW_COLUMN = "crossbow_column";

    static final String PRESET_MANTLET_PATROL = "mantlet_patrol";
    static final String PRESET_BALLISTA_OVERLOAD = "ballistaoverload";
    static final String PRESET_LADDER_CROSSBOW_COVER = "ladder_crossbow_cover";
    static final String PRESET_CATAPULT_PEBBLE = "catapult_pebble";

    // Adds one, saturating at Integer.MAX_VALUE.
    public static int incrementSaturated(int value) {
        // Without this guard, Integer.MAX_VALUE + 1 wraps to Integer.MIN_VALUE. With it,
        // 2147483647 stays 2147483647, while 5 becomes 6.
        if (value == Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        return value + 1;
    }

    // Lowers value by power (at least 1), never going below floor.
    public static float decreaseToFloor(int power, float value, float floor) {
        // A power of zero or less still lowers the value by 1. For example, power 0 with value 5.0
        // and floor 2.0 gives 4.0, and power 10 gives 2.0. A value that already sits below floor
        // comes back as floor, so the result is never less than floor.
        return Math.max(floor, value - Math.max(1, power));
    }

    // Appends the named preset's units to the output lists; returns false for an unknown name.
    public static boolean applyPreset(
            final String presetName,
            final qr0 output
    ) {
        // The two fields are cast to raw ArrayLists. If either field holds another type, this
        // throws ClassCastException before any unit is added. Every machine entry in the cases
        // below goes to the list read from h, and every unit entry goes to the list read from g_2.
        final ArrayList machines = (ArrayList) output.h;
        final ArrayList units = (ArrayList) output.g_2;
        // This stays true for every named case, so only the default branch can report a miss.
        boolean matched = true;
        // Switching on a String throws NullPointerException when presetName is null, so a null
        // name never reaches the default branch. The cases only append and never clear, so
        // applying the same preset twice doubles its counts. Arrow cases do not fall through, so
        // each name runs only its own block.
        switch (presetName) {
            // nCopies builds a read-only list that repeats one reference, and addAll copies those
            // references into the target. The target stays modifiable and receives six separate
            // entries. A count of zero would add nothing, and a negative count would throw
            // IllegalArgumentException.
            case PRESET_6_PEASANTS -> units.addAll(Collections.nCopies(6, zaInterface$UnitType.armedVillager));
            case PRESET_PEASANT_FIRE -> {
                // Groups are appended in the order they are written. Here the list gets 20 armed
                // villagers first and then 4 firespitters, 24 entries in all.
                units.addAll(Collections.nCopies(20, zaInterface$UnitType.armedVillager));
                units.addAll(Collections.nCopies(4, zaInterface$UnitType.firespitter));
            }
            case PRESET_PEASANT_FIRE_SMALL -> {
                units.addAll(Collections.nCopies(18, zaInterface$UnitType.armedVillager));
                units.addAll(Collections.nCopies(2, zaInterface$UnitType.firespitter));
            }
            case PRESET_FIRESPITTER_CIRCLE -> {
                units.addAll(Collections.nCopies(4, zaInterface$UnitType.firespitter));
            }
            // Units end up in the order spearmen, then archers, and this preset adds 20 entries to
            // units and 3 to machines. Reordering these calls changes the list order, though not
            // the counts.
            case PRESET_SIEGE_LINE -> {
                units.addAll(Collections.nCopies(10, zaInterface$UnitType.spearman));
                units.addAll(Collections.nCopies(10, zaInterface$UnitType.archer));
                machines.addAll(Collections.nCopies(3, zaInterface$UnitType.mantlet));
            }
            case PRESET_SIEGE_LINE_HEAVY -> {
                units.addAll(Collections.nCopies(14, zaInterface$UnitType.spearman));
                units.addAll(Collections.nCopies(8, zaInterface$UnitType.crossbowman));
                machines.addAll(Collections.nCopies(4, zaInterface$UnitType.mantlet));
                machines.addAll(Collections.nCopies(1, zaInterface$UnitType.ballista));
            }
            case PRESET_SIEGE_TRIO -> {
                units.addAll(Collections.nCopies(12, zaInterface$UnitType.spearman));
                machines.addAll(Collections.nCopies(1, zaInterface$UnitType.catapult));
                machines.addAll(Collections.nCopies(1, zaInterface$UnitType.trebuchet));
                machines.addAll(Collections.nCopies(1, zaInterface$UnitType.ballista));
            }
            case PRESET_TINY_RAM -> {
                units.addAll(Collections.nCopies(6, zaInterface$UnitType.spearman));
                machines.addAll(Collections.nCopies(1, zaInterface$UnitType.batteringRam));
            }
            case PRESET_RAM_TURTLE -> {
                units.addAll(Collections.nCopies(12, zaInterface$UnitType.spearman));
                machines.addAll(Collections.nCopies(2, zaInterface$UnitType.batteringRam));
                machines.addAll(Collections.nCopies(4, zaInterface$UnitType.mantlet));
            }
            case PRESET_MASS_BALLISTA -> {
                units.addAll(Collections.nCopies(12, zaInterface$UnitType.spearman));
                machines.addAll(Collections.nCopies(2, zaInterface$UnitType.ballista));
            }
            case PRESET_QUICK_RAM_HIT -> {
                units.addAll(Collections.nCopies(6, zaInterface$UnitType.armedVillager));
                units.addAll(Collections.nCopies(4, zaInterface$UnitType.ladderman));
                machines.addAll(Collections.nCopies(1, zaInterface$UnitType.batteringRam));
            }
            case PRESET_TOWER_BREAKERS -> {
                units.addAll(Collections.nCopies(4, zaInterface$UnitType.crossbowman));
                units.addAll(Collections.nCopies(6, zaInterface$UnitType.spearman));
                // In this case the mantlet goes to the units list rather than machines. The
                // machines list gets only the ballista, so units grows by 11 and machines by 1.
                units.addAll(Collections.nCopies(1, zaInterface$UnitType.mantlet));
                machines.addAll(Collections.nCopies(1, zaInterface$UnitType.ballista));
            }
            case PRESET_MANTLET_PATROL -> {
                units.addAll(Collections.nCopies(3, zaInterface$UnitType.armedVillager));
                units.addAll(Collections.nCopies(2, zaInterface$UnitType.archer));
                units.addAll(Collections.nCopies(1, zaInterface$UnitType.mantlet));
            }
            case PRESET_BALLISTA_OVERLOAD -> {
                // Both the ballistas and the mantlet here are appended to units, so this preset
                // leaves the machines list unchanged and adds 6 entries to units.
                units.addAll(Collections.nCopies(5, zaInterface$UnitType.ballista));
                units.addAll(Collections.nCopies(1, zaInterface$UnitType.mantlet));
            }
            case PRESET_LADDER_CROSSBOW_COVER -> {
                units.addAll(Collections.nCopies(1, zaInterface$UnitType.knight));
                units.addAll(Collections.nCopies(4, zaInterface$UnitType.armedVillager));
                machines.addAll(Collections.nCopies(1, zaInterface$UnitType.trebuchet));
            }
            case PRESET_CATAPULT_PEBBLE -> {
                units.addAll(Collections.nCopies(6, zaInterface$UnitType.archer));
                machines.addAll(Collections.nCopies(1, zaInterface$UnitType.catapult));
            }
            case PRESET_TINY_MIXED -> {
                units.addAll(Collections.nCopies(2, zaInterface$UnitType.archer));
                units.addAll(Collections.nCopies(2, zaInterface$UnitType.spearman));
                units.addAll(Collections.nCopies(2, zaInterface$UnitType.armedVillager));
            }
            case PRESET_SOLO_KNIGHTONHORSE -> units.addAll(Collections.nCopies(1, zaInterface$UnitType.knightonhorse));
            // This case and the 1_knight case below add exactly the same thing, a single knight.
            // The two keys give identical results.
            case PRESET_SOLO_KNIGHT -> units.addAll(Collections.nCopies(1, zaInterface$UnitType.knight));
            case PRESET_1_KNIGHT -> units.addAll(Collections.nCopies(1, zaInterface$UnitType.knight));
            case PRESET_TINY_SPEARMAN -> units.addAll(Collections.nCopies(6, zaInterface$UnitType.spearman));
            case PRESET_DEFENSIVE_SPEARMAN_ARCHER -> {
                units.addAll(Collections.nCopies(8, zaInterface$UnitType.spearman));
                units.addAll(Collections.nCopies(8, zaInterface$UnitType.archer));
            }
            case PRESET_TINY_ARMED_VILLAGER -> units.addAll(Collections.nCopies(3, zaInterface$UnitType.armedVillager));
            case PRESET_TINY_ARMED_VILLAGER_1_SPEAR -> {
                units.addAll(Collections.nCopies(3, zaInterface$UnitType.armedVillager));
                units.addAll(Collections.nCopies(1, zaInterface$UnitType.spearman));
            }
            // The experiment presets add large single-type groups in one call. For example, the
            // 100-spearman case grows units by 100 entries and leaves machines untouched.
            case PRESET_EXPERIMENT_CRAZYMANYCROSSBOWERS -> units.addAll(Collections.nCopies(60, zaInterface$UnitType.crossbowman));
            case PRESET_EXPERIMENT_CRAZYMANYKNIGHTS -> units.addAll(Collections.nCopies(60, zaInterface$UnitType.knight));
            case PRESET_EXPERIMENT_CRAZYMANYMACEMEN -> units.addAll(Collections.nCopies(78, zaInterface$UnitType.maceman));
            case PRESET_EXPERIMENT_CRAZYMANYSPEARMEN -> units.addAll(Collections.nCopies(100, zaInterface$UnitType.spearman));
            case PRESET_EXPERIMENT_CRAZYMANYARCHERS -> units.addAll(Collections.nCopies(100, zaInterface$UnitType.archer));
            case PRESET_EXPERIMENT_CRAZYMANYULFHEDNAR -> units.addAll(Collections.nCopies(36, zaInterface$UnitType.ulfhednar));
            case PRESET_MARCH_OF_THE_FROST_GIANTS -> units.addAll(Collections.nCopies(3, zaInterface$UnitType.frostGiant));
            case PRESET_FINAL_MARCH_OF_THE_FROST_GIANTS -> units.addAll(Collections.nCopies(5, zaInterface$UnitType.frostGiant));
            case PRESET_SOLO_FROST_GIANT -> units.addAll(Collections.nCopies(1, zaInterface$UnitType.frostGiant));

            case PRESET_PEASANT_HORDE -> units.addAll(Collections.nCopies(40, zaInterface$UnitType.armedVillager));
            // This is the largest preset. It adds 6 + 10 + 10 + 20 + 20 + 10 + 3 = 79 entries to
            // units, and 3 + 3 + 2 + 6 + 4 = 18 entries to machines.
            case PRESET_ULTIMATE_SIEGE -> {
                units.addAll(Collections.nCopies(6, zaInterface$UnitType.knightonhorse));
                units.addAll(Collections.nCopies(10, zaInterface$UnitType.knight));
                units.addAll(Collections.nCopies(10, zaInterface$UnitType.maceman));
                units.addAll(Collections.nCopies(20, zaInterface$UnitType.spearman));
                units.addAll(Collections.nCopies(20, zaInterface$UnitType.archer));
                units.addAll(Collections.nCopies(10, zaInterface$UnitType.crossbowman));
                units.addAll(Collections.nCopies(3, zaInterface$UnitType.ladderman));
                machines.addAll(Collections.nCopies(3, zaInterface$UnitType.trebuchet));
                machines.addAll(Collections.nCopies(3, zaInterface$UnitType.catapult));
                machines.addAll(Collections.nCopies(2, zaInterface$UnitType.batteringRam));
                machines.addAll(Collections.nCopies(6, zaInterface$UnitType.mantlet));
                machines.addAll(Collections.nCopies(4, zaInterface$UnitType.ballista));
            }
            case PRESET_ULFHEDNAR_PACK -> units.addAll(Collections.nCopies(8, zaInterface$UnitType.ulfhednar));
            case PRESET_BALLISTA_HARASS -> {
                units.addAll(Collections.nCopies(4, zaInterface$UnitType.archer));
                units.addAll(Collections.nCopies(4, zaInterface$UnitType.spearman));
                machines.addAll(Collections.nCopies(1, zaInterface$UnitType.ballista));
            }
            // All four catapults are appended to units, not machines. The trebuchet rush, ultra
            // catapult rush and solo trebuchet cases that follow do the same.
            case PRESET_CATAPULT_RUSH -> units.addAll(Collections.nCopies(4, zaInterface$UnitType.catapult));
            case PRESET_TREBUCHET_BARRAGE -> {
                units.addAll(Collections.nCopies(10, zaInterface$UnitType.crossbowman));
                machines.addAll(Collections.nCopies(2, zaInterface$UnitType.trebuchet));
            }
            case PRESET_TREBUCHET_RUSH -> units.addAll(Collections.nCopies(4, zaInterface$UnitType.trebuchet));
            case PRESET_ULTRA_CATAPULT_RUSH -> units.addAll(Collections.nCopies(13, zaInterface$UnitType.catapult));
            case PRESET_SOLO_TREBUCHET -> units.addAll(Collections.nCopies(1, zaInterface$UnitType.trebuchet));
            case PRESET_LADDER_PEASANT_MIX -> {
                units.addAll(Collections.nCopies(1, zaInterface$UnitType.ladderman));
                units.addAll(Collections.nCopies(6, zaInterface$UnitType.armedVillager));
                machines.addAll(Collections.nCopies(1, zaInterface$UnitType.catapult));
            }
            case PRESET_FIRESPITTER_PROBE -> {
                units.addAll(Collections.nCopies(1, zaInterface$UnitType.firespitter));
                units.addAll(Collections.nCopies(3, zaInterface$UnitType.spearman));
                units.addAll(Collections.nCopies(2, zaInterface$UnitType.armedVillager));
            }
            case PRESET_FIRESPITTER_SQUAD -> {
                units.addAll(Collections.nCopies(3, zaInterface$UnitType.firespitter));
                units.addAll(Collections.nCopies(4, zaInterface$UnitType.spearman));
                machines.addAll(Collections.nCopies(1, zaInterface$UnitType.mantlet));
            }
            case PRESET_SPITTERS_AND_BALLISTA -> {
                units.addAll(Collections.nCopies(6, zaInterface$UnitType.firespitter));
                machines.addAll(Collections.nCopies(1, zaInterface$UnitType.ballista));
            }
            case PRESET_KING_GUARD -> {
                units.addAll(Collections.nCopies(9, zaInterface$UnitType.knight));
                units.addAll(Collections.nCopies(12, zaInterface$UnitType.spearman));
                machines.addAll(Collections.nCopies(1, zaInterface$UnitType.trebuchet));
            }
            case PRESET_KNIGHT_LANCE -> units.addAll(Collections.nCopies(8, zaInterface$UnitType.knight));
            case PRESET_KNIGHT_SCOUT -> units.addAll(Collections.nCopies(2, zaInterface$UnitType.knight));
            case PRESET_MACEMAN_ROUT -> {
                units.addAll(Collections.nCopies(12, zaInterface$UnitType.maceman));
                units.addAll(Collections.nCopies(1, zaInterface$UnitType.ladderman));
            }
            case PRESET_MACEMAN_PROBE -> units.addAll(Collections.nCopies(8, zaInterface$UnitType.maceman));
            case PRESET_MACEMAN_AND_ARCHER -> {
                units.addAll(Collections.nCopies(12, zaInterface$UnitType.maceman));
                units.addAll(Collections.nCopies(2, zaInterface$UnitType.archer));
                units.addAll(Collections.nCopies(1, zaInterface$UnitType.giant));
                // The four battering rams here go to the units list. With the 12 macemen, 2
                // archers and 1 giant, units grows by 19 entries and machines is not touched.
                units.addAll(Collections.nCopies(4, zaInterface$UnitType.batteringRam));
            }
            case PRESET_SHIELD_PUSH -> {
                units.addAll(Collections.nCopies(8, zaInterface$UnitType.spearman));
                machines.addAll(Collections.nCopies(2, zaInterface$UnitType.mantlet));
            }
            case PRESET_ARCHER_VOLLEY -> {
                units.addAll(Collections.nCopies(4, zaInterface$UnitType.archer));
                machines.addAll(Collections.nCopies(1, zaInterface$UnitType.catapult));
            }
            case PRESET_ARCHER_SWARM -> units.addAll(Collections.nCopies(10, zaInterface$UnitType.archer));
            case PRESET_ARCHER_HARASS -> units.addAll(Collections.nCopies(8, zaInterface$UnitType.archer));
            case PRESET_SPEARMAN_PHALANX -> units.addAll(Collections.nCopies(14, zaInterface$UnitType.spearman));
            case PRESET_SPEARMAN_TIDE -> units.addAll(Collections.nCopies(18, zaInterface$UnitType.spearman));
            case PRESET_TINY_LADDER -> {
                units.addAll(Collections.nCopies(1, zaInterface$UnitType.ladderman));
                units.addAll(Collections.nCopies(2, zaInterface$UnitType.armedVillager));
            }
            case PRESET_SIEGE_LINE_BREAK -> {
                units.addAll(Collections.nCopies(20, zaInterface$UnitType.spearman));
            }
            case PRESET_ARCHER_SPEARMAN_SKIRMISH -> {
                units.addAll(Collections.nCopies(6, zaInterface$UnitType.archer));
                units.addAll(Collections.nCopies(6, zaInterface$UnitType.spearman));
            }
            case PRESET_STEALTH_ARCHERS -> {
                units.addAll(Collections.nCopies(6, zaInterface$UnitType.archer));
                units.addAll(Collections.nCopies(4, zaInterface$UnitType.spearman));
                units.addAll(Collections.nCopies(1, zaInterface$UnitType.ladderman));
            }
            case PRESET_MIXED_PEASANT_ARCHER -> {
                units.addAll(Collections.nCopies(6, zaInterface$UnitType.armedVillager));
                units.addAll(Collections.nCopies(4, zaInterface$UnitType.archer));
            }
            case PRESET_MIXED_MELEE -> {
                units.addAll(Collections.nCopies(8, zaInterface$UnitType.maceman));
                units.addAll(Collections.nCopies(12, zaInterface$UnitType.armedVillager));
                units.addAll(Collections.nCopies(8, zaInterface$UnitType.spearman));
                // Four groups are appended in the order written, giving 8 + 12 + 8 + 2 = 30
                // entries in units.
                units.addAll(Collections.nCopies(2, zaInterface$UnitType.ladderman));
            }
            case PRESET_MIXED_RANGE -> {
                units.addAll(Collections.nCopies(12, zaInterface$UnitType.archer));
                machines.addAll(Collections.nCopies(2, zaInterface$UnitType.mantlet));
            }
            case PRESET_BANDIT_LADDER_PROBE -> {
                units.addAll(Collections.nCopies(2, zaInterface$UnitType.banditAxeman));
                units.addAll(Collections.nCopies(2, zaInterface$UnitType.banditArcher));
                units.addAll(Collections.nCopies(1, zaInterface$UnitType.ladderman));
            }
            case PRESET_RAIDER_SCREEN -> {
                units.addAll(Collections.nCopies(2, zaInterface$UnitType.knightonhorse));
                units.addAll(Collections.nCopies(5, zaInterface$UnitType.banditAxeman));
                units.addAll(Collections.nCopies(5, zaInterface$UnitType.banditArcher));
                units.addAll(Collections.nCopies(2, zaInterface$UnitType.spearman));
            }
            case PRESET_SCOUT_RAID -> {
                units.addAll(Collections.nCopies(4, zaInterface$UnitType.knight));
                units.addAll(Collections.nCopies(6, zaInterface$UnitType.spearman));
                units.addAll(Collections.nCopies(1, zaInterface$UnitType.ladderman));
            }
            case PRESET_FAST_RAIDERS -> {
                units.addAll(Collections.nCopies(4, zaInterface$UnitType.knightonhorse));
                units.addAll(Collections.nCopies(10, zaInterface$UnitType.armedVillager));
            }
            case PRESET_LADDER_INVASION_MEDIUM -> {
                units.addAll(Collections.nCopies(1, zaInterface$UnitType.ladderman));
                units.addAll(Collections.nCopies(4, zaInterface$UnitType.maceman));
                units.addAll(Collections.nCopies(5, zaInterface$UnitType.archer));
                machines.addAll(Collections.nCopies(1, zaInterface$UnitType.catapult));
                machines.addAll(Collections.nCopies(1, zaInterface$UnitType.mantlet));
            }
            case PRESET_LADDER_INVASION_BIG -> {
                // Three groups of 12 are appended in turn, so units grows by 36 entries and
                // machines stays as it was.
                units.addAll(Collections.nCopies(12, zaInterface$UnitType.ladderman));
                units.addAll(Collections.nCopies(12, zaInterface$UnitType.maceman));
                units.addAll(Collections.nCopies(12, zaInterface$UnitType.archer));
            }
            case PRESET_ARCHER_CROSS_COMBO -> {
                units.addAll(Collections.nCopies(12, zaInterface$UnitType.archer));
                units.addAll(Collections.nCopies(6, zaInterface$UnitType.crossbowman));
            }
            case PRESET_ARCHER_CROSS_COMBO_BIG -> {
                units.addAll(Collections.nCopies(20, zaInterface$UnitType.archer));
                units.addAll(Collections.nCopies(12, zaInterface$UnitType.crossbowman));
            }
            case PRESET_CROSSBOW_COVER -> {
                units.addAll(Collections.nCopies(2, zaInterface$UnitType.armedVillager));
                units.addAll(Collections.nCopies(2, zaInterface$UnitType.crossbowman));
                machines.addAll(Collections.nCopies(1, zaInterface$UnitType.catapult));
                machines.addAll(Collections.nCopies(1, zaInterface$UnitType.mantlet));
            }
            case PRESET_CROSSBOW_PEPPER -> units.addAll(Collections.nCopies(6, zaInterface$UnitType.crossbowman));
            case PRESET_CROSSBOW_COLUMN -> units.addAll(Collections.nCopies(10, zaInterface$UnitType.crossbowman));
            case PRESET_WALL_BREAKER_BIG -> {
                units.addAll(Collections.nCopies(10, zaInterface$UnitType.maceman));
                units.addAll(Collections.nCopies(12, zaInterface$UnitType.archer));
                machines.addAll(Collections.nCopies(3, zaInterface$UnitType.catapult));
            }
            case PRESET_PEASANT_SCREEN -> units.addAll(Collections.nCopies(12, zaInterface$UnitType.armedVillager));
            case PRESET_PEASANT_LADDER_ASSAULT -> {
                units.addAll(Collections.nCopies(6, zaInterface$UnitType.armedVillager));
                machines.addAll(Collections.nCopies(1, zaInterface$UnitType.catapult));
            }
            case PRESET_EXPERIMENT_GIANTCATA -> {
                units.addAll(Collections.nCopies(2, zaInterface$UnitType.giant));
                machines.addAll(Collections.nCopies(1, zaInterface$UnitType.catapult));
            }
            case PRESET_EXPERIMENT_DOUBLEPACKGIANT -> units.addAll(Collections.nCopies(2, zaInterface$UnitType.giant));
            case PRESET_EXPERIMENT_VILLAGERDUO -> units.addAll(Collections.nCopies(2, zaInterface$UnitType.armedVillager));
            case PRESET_EXPERIMENT_MACEMAN1 -> units.addAll(Collections.nCopies(1, zaInterface$UnitType.maceman));
            case PRESET_EXPERIMENT_MACEMAN2 -> units.addAll(Collections.nCopies(2, zaInterface$UnitType.maceman));
            case PRESET_EXPERIMENT_MACEMAN3 -> units.addAll(Collections.nCopies(3, zaInterface$UnitType.maceman));
            case PRESET_EXPERIMENT_MACEMAN4 -> units.addAll(Collections.nCopies(4, zaInterface$UnitType.maceman));
            case PRESET_EXPERIMENT_MACEMAN5 -> units.addAll(Collections.nCopies(5, zaInterface$UnitType.maceman));
            case PRESET_EXPERIMENT_MACEMAN6 -> units.addAll(Collections.nCopies(6, zaInterface$UnitType.maceman));
            case PRESET_1_ARCHER -> {
                // Adding one element directly has the same effect as nCopies with a count of 1 in
                // the other single-unit cases.
                units.add(zaInterface$UnitType.archer);
            }
            // For an unrecognised name, both lists are left exactly as they were passed in and the
            // method returns false. Callers can therefore tell a miss from an empty preset by the
            // return value alone.
            default -> matched = false;
        }
        return matched;
    }

}
