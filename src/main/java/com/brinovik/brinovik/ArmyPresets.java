package com.brinovik.brinovik;

public abstract class ArmyPresets implements PresetProvider {

    /**
     * "ballista_harass" is listed here and in mediumScenarios.
     */
    public static final String[] smallScenarios = new String[]{
        "solo_knight","solo_knightonhorse","tiny_spearman","tiny_ladder","tiny_mixed","tiny_peasant",
        "tiny_archer","tiny_archer_mantlet","only_catapult","small_peasant","giant_solo",
        "ballista_harass","archer_harass","crossbow_skulk","maceman_patrol","bandit_archer_poke",
        "harass_crossbow","mantlet_patrol","bandit_ladder_probe","firespitter_probe"
    };
    public static final String[] mediumScenarios = new String[]{
        "medium_peasant","medium_archer","small_maceman","maceman_probe","somearchers_andcatapult",
        "ladder_rush","firespitter_duo","stealth_archers","bandit_raid_small","archer_spearman_skirmish",
        "crossbow_cover","crossbow_duo","spear_wall","spear_archer_combo","ram_probe","mixed_skirmish",
        "ballista_harass","tower_breakers","bandit_spearman_ring","pike_and_shot_column"
    };
    public static final String[] largeScenarios = new String[]{
        "only_catapult_withmantlet_5","only_catapult_withmantlet_6","only_catapult_withmantlet_7",
        "archer_swarm","crossbow_column","firespitter_circle","raider_screen","mantlet_push",
        "fire_ladder_team","ladder_invasion_medium","mantlet_caravan","bandit_axeman_mob",
        "bandit_staggered_line","firespitter_host","bandit_arrowstorm","catapult_rush","giantcata",
        "fast_raiders","giant_with_ram","ram_turtle","mass_ballista","mixed_range","knightonhorse_charge",
        "bandit_raid_big","firespitter_squad","spitters_and_ballista","catapult_wall_breaker_big",
        "trebuchet_barrage","crossbowman_and_mantlets_big","archer_cross_combo_big","knight_lance",
        "spearman_tide","ulfhednar_hunt","siege_breakers","siege_line_heavy","royal_lancers","king_guard",
        "ballista_battery","ballistaoverload","breach_snake","royal_mixed_column","crossfire_phalanx",
        "firespitter_battery","horseman_stampede","royal_wall","cavalry_mixed","ulfhednar_frenzy",
        "ulfhednar_pack","allsiege_small","batteringRam_medium","annoying_trebuchet_big","siege_only",
        "big_finisher_v2","giant_and_catapult_big","big_finisher","storm_the_breach","norse_firestorm",
        "royal_crusade","yotunheimsvisit0","yotunheimsvisit1"
    };
    public static final Object LOCK = new Object();

    /**
     * Any nonzero r gives the same gap, 2 * mode + 1 for modes 1 to 6, so mode 3 gives 7. Any
     * other mode gives 0.
     */
    public static int rankSpacing(int r, int mode) {
        if (r == 0) return 0;
        return mode == 1 ? 3 : mode == 2 ? 5 : mode == 3 ? 7 : mode == 4 ? 9 : mode == 5 ? 11 : mode == 6 ? 13 : 0;

    }

    public static int fileSpacing(int f, int mode) {
        if (f == 0) return 0;
        return mode == 1 ? 3 : mode == 2 ? 5 : mode == 3 ? 7 : mode == 4 ? 9 : mode == 5 ? 11 : mode == 6 ? 13 : 0;
    }

    public static boolean isAtOrBelow(float a, float b) {return a <= b;}



    /**
     * Example: laneIndex 0 with lanesPerSide 10 gives 0 + 5 - 149.5 = -144.5.
     */
    public static float computeLanePosition(int laneIndex, int lanesPerSide) {return laneIndex + (float)lanesPerSide * 0.5F - 149.5F;}

    /**
     * Difficulties 0 to 2 give a bonus only when index is not 0. Difficulties 3 to 6 give the same
     * penalty at every index.
     */
    public static int getPlacementBonus(int diff, int index) {
        switch (diff) {
            case 0:
                return index != 0 ? 16 : 0;
            case 1:
                return index != 0 ? 8 : 0;
            case 2:
                return index != 0 ? 1 : 0;
            case 3:
                return -2;
            case 4:
                return -11;
            case 5:
                return -22;
            case 6:
                return -33;
            default:
                return 0;
        }
    }

    /**
     * Order matters: the fixed -3 for a formation that is neither fanatic nor phalanx overrides
     * everything, including the -12 for no active types. Example: difficulty 4 with heavy, spear
     * and arc above zero scores 4 + 3 = 7.
     */
    public static int computeFormationScore(boolean phalanx, boolean fanatic, int heavy, int spear, int arc, int cav, int siege, int difficulty) {
        int score = 0;
        int active = (heavy > 0 ? 1 : 0) + (spear > 0 ? 1 : 0) + (arc > 0 ? 1 : 0) + (cav > 0 ? 1 : 0) + (siege > 0 ? 1 : 0);
        switch (difficulty) {
            case 0:
                score -= 12;
                break;
            case 1:
                score -= 8;
                break;
            case 2:
                score -= 3;
                break;
            case 3:
                score += 1;
                break;
            case 4:
                score += 4;
                break;
            case 5:
                score += 7;
                break;
            case 6:
                score += 10;
                break;
            default:
                score += 0;
        }

        // Difficulty 2 and 0 add nothing per active type. At difficulty 1, active / 4 adds 1 only
        // when four or five types are present.
        if (difficulty > 2) {
            score += active;
        } else if (difficulty == 1) {
            score += active / 4;
        }

        // No active unit type gives a fixed score
        if (active == 0) {
            score = -12;
        }

        if (!fanatic && !phalanx) {
            return -3;
        }

        return score;
    }

}
