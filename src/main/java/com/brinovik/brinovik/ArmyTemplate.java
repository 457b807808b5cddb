/*
 * Picks a list of army templates to fill a numeric budget. pickArmy asks a CostLookup for a first
 * template using a random value no lower than a budget-dependent share. It then keeps asking for
 * templates against the remaining budget until the lookup returns null. Each template is an
 * immutable cost-and-name pair. The static block builds the shared templates list once, at class
 * initialization, and sorts it in descending order of the key that CostSelector(1) yields.
 * pickArmy never reads that list itself; it only uses the CostLookup it creates on each call.
 */
package com.brinovik.brinovik;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Random;

/**
 * Instances carry no behaviour beyond their two final fields, so a single object can appear in
 * templates and in any number of returned armies at the same time.
 */
public final class ArmyTemplate {

    /**
     * The amount pickArmy subtracts from its remaining budget each time this template is picked;
     * nothing in this class checks that it is positive.
     */
    public final int cost;
    /**
     * Stored exactly as passed, keeping the mixed casing seen in the static block, such as
     * batteringRam_small and marchOfTheFrostGiants.
     */
    public final String name;

    /**
     * Takes the cost first and the name second, the reverse of the assignment order below; no
     * argument is validated, so zero or negative costs and a null name are stored unchanged.
     */
    public ArmyTemplate(int cost, String name) {
        this.name = name;
        this.cost = cost;
    }

    /**
     * Returns a raw ArrayList of ArmyTemplate objects in pick order: first the randomly targeted
     * pick, then each follow-up pick against the shrinking budget. The Random is both handed to
     * the new CostLookup and used for the first draw, so the result depends on the sequence it
     * produces. An empty list comes back when the first lookup yields null.
     */
    public static ArrayList pickArmy(int maxCost, Random random) {
        // Working copy of the budget, reduced by the cost of every template added to output; it is
        // the value each follow-up lookup receives.
        int totalCost = maxCost;
        ArrayList<ArmyTemplate> output = new ArrayList<>();
        // A new lookup is created on every call, built from the caller's Random.
        CostLookup costLookup = new CostLookup(random);

        // The first pick costs at least a share of the budget; the share shrinks as the budget grows.
        double firstKey = 15.0 / Math.pow(totalCost + 1, 0.65);
        // The clamp keeps the first pick's lower bound at 1% or more of the budget. With exponent
        // 0.65, 15 / (b + 1)^0.65 drops below 0.01 only once b + 1 exceeds 1500^(1/0.65), roughly
        // 77,000, so smaller budgets never take this branch.
        if (firstKey < 0.01) {
            firstKey = 0.01;
        }

        // Lower bound for the first draw, rounded up. For a budget of 1000, 1001^0.65 is about
        // 89.2, the share about 0.168, and minCost is ceil(168.2) = 169. For a budget of 100 the
        // share is about 0.747 and minCost is 75. For budgets 1 through 63 the share exceeds 1, so
        // minCost is larger than the budget (20 gives 42), while a budget of 0 gives minCost 0.
        int minCost = (int) Math.ceil(totalCost * firstKey);

        // Draws uniformly from minCost to totalCost inclusive: with a budget of 1000, nextInt(832)
        // yields 0..831, and adding 169 gives 169..1000. Math.max keeps the bound at least 1,
        // because Random.nextInt rejects a bound of zero or less. When minCost exceeds the budget,
        // as with 20 and 42, the bound becomes 1, nextInt returns 0, and minCost itself is passed
        // to the lookup.
        ArmyTemplate top = costLookup.apply(random.nextInt(Math.max(1, totalCost - minCost + 1)) + minCost);
        // A null first pick ends the call with an empty list, and the follow-up loop is skipped
        // entirely.
        if (top == null) {
            return output;
        }
        // The first pick's cost is charged before the loop, so the first follow-up lookup sees
        // only what is left of the budget.
        totalCost -= top.cost;
        output.add(top);

        // Primes the loop with a lookup against the remaining budget; unlike the first pick, no
        // random value or lower bound is applied here.
        ArmyTemplate next = costLookup.apply(totalCost);
        // Repeats subtract, add and look up. The loop ends only when the lookup returns null, so
        // how many picks follow depends entirely on CostLookup.
        while (next != null) {
            totalCost -= next.cost;
            output.add(next);
            next = costLookup.apply(totalCost);
        }

        // The caller receives the list built on this call by reference; picks appear in the order
        // they were made.
        return output;
    }

    /**
     * Assigned exactly once, at the end of the static block, so it is already filled and sorted
     * when code reaches it through the class. Because the type is raw, elements come back as
     * Object and need a cast to ArmyTemplate.
     */
    public static final ArrayList templates;

    static {
        // Costs 14, the lowest in the block. Declaration order here is only roughly ascending; the
        // final order is set by the sort at the end.
        ArmyTemplate villagerduo = new ArmyTemplate(14, "villagerduo");
        ArmyTemplate maceman1 = new ArmyTemplate(15, "maceman1");
        ArmyTemplate tinyArmedvillager = new ArmyTemplate(21, "tiny_armedvillager");
        ArmyTemplate tinyLadder = new ArmyTemplate(22, "tiny_ladder");
        ArmyTemplate tinyPeasant = new ArmyTemplate(28, "tiny_peasant");
        ArmyTemplate tinyArcher = new ArmyTemplate(30, "tiny_archer");
        ArmyTemplate tinyArmedvillager1spear = new ArmyTemplate(31, "tiny_armedvillager_1spear");
        // maceman2 costs 30 yet is declared after a template costing 31, one of several places
        // where declaration order and cost disagree.
        ArmyTemplate maceman2 = new ArmyTemplate(30, "maceman2");
        ArmyTemplate smallPeasant = new ArmyTemplate(42, "small_peasant");
        ArmyTemplate crossbowSkulk = new ArmyTemplate(44, "crossbow_skulk");
        ArmyTemplate maceman3 = new ArmyTemplate(45, "maceman3");
        ArmyTemplate tinyMixed = new ArmyTemplate(52, "tiny_mixed");
        ArmyTemplate tinySpearman = new ArmyTemplate(54, "tiny_spearman");
        ArmyTemplate soloKnight = new ArmyTemplate(55, "solo_knight");
        ArmyTemplate maceman4 = new ArmyTemplate(60, "maceman4");
        ArmyTemplate tinyArcherMantlet = new ArmyTemplate(60, "tiny_archer_mantlet");
        ArmyTemplate smallArcher = new ArmyTemplate(60, "small_archer");
        ArmyTemplate macemanPatrol = new ArmyTemplate(75, "maceman_patrol");
        ArmyTemplate banditArcherPoke = new ArmyTemplate(76, "bandit_archer_poke");
        ArmyTemplate maceman5 = new ArmyTemplate(75, "maceman5");
        ArmyTemplate soloKnightonhorse = new ArmyTemplate(75, "solo_knightonhorse");
        ArmyTemplate onlyCatapult = new ArmyTemplate(75, "only_catapult");
        ArmyTemplate archerHarass = new ArmyTemplate(80, "archer_harass");
        ArmyTemplate mixedPeasantArcher = new ArmyTemplate(82, "mixed_peasant_archer");
        ArmyTemplate peasantScreen = new ArmyTemplate(84, "peasant_screen");
        ArmyTemplate mediumPeasant = new ArmyTemplate(84, "medium_peasant");
        ArmyTemplate maceman6 = new ArmyTemplate(90, "maceman6");
        ArmyTemplate archerSpread = new ArmyTemplate(100, "archer_spread");
        ArmyTemplate ballistaOnly = new ArmyTemplate(105, "ballista_only");
        ArmyTemplate onlyCatapultWithmantlet = new ArmyTemplate(105, "only_catapult_withmantlet");
        ArmyTemplate firespitterDuo = new ArmyTemplate(108, "firespitter_duo");
        ArmyTemplate knightScout = new ArmyTemplate(110, "knight_scout");
        ArmyTemplate archerMantletWalk = new ArmyTemplate(110, "archer_mantlet_walk");
        ArmyTemplate ladderRush = new ArmyTemplate(110, "ladder_rush");
        ArmyTemplate stealthArchers = new ArmyTemplate(111, "stealth_archers");
        ArmyTemplate banditRaidSmall = new ArmyTemplate(112, "bandit_raid_small");
        ArmyTemplate archerSpearmanSkirmish = new ArmyTemplate(114, "archer_spearman_skirmish");
        ArmyTemplate onlyCatapultWithmantlet2 = new ArmyTemplate(115, "only_catapult_withmantlet_2");
        ArmyTemplate ladderPeasantMix = new ArmyTemplate(118, "ladder_peasant_mix");
        ArmyTemplate macemanProbe = new ArmyTemplate(120, "maceman_probe");
        ArmyTemplate archerVolley = new ArmyTemplate(120, "archer_volley");
        ArmyTemplate smallMaceman = new ArmyTemplate(120, "small_maceman");
        ArmyTemplate mediumArcher = new ArmyTemplate(120, "medium_archer");
        ArmyTemplate shieldPush = new ArmyTemplate(122, "shield_push");
        ArmyTemplate spearmanPhalanx = new ArmyTemplate(126, "spearman_phalanx");
        ArmyTemplate ramProbe = new ArmyTemplate(132, "ram_probe");
        ArmyTemplate peasantLadderAssault = new ArmyTemplate(132, "peasant_ladder_assault");
        ArmyTemplate mixedSkirmish = new ArmyTemplate(136, "mixed_skirmish");
        ArmyTemplate onlyCatapultWithmantlet3 = new ArmyTemplate(135, "only_catapult_withmantlet_3");
        ArmyTemplate onlyCatapultWithmantlet4 = new ArmyTemplate(145, "only_catapult_withmantlet_4");
        ArmyTemplate catapultPebble = new ArmyTemplate(145, "catapult_pebble");
        ArmyTemplate defensiveSpearmanArcher = new ArmyTemplate(152, "defensive_spearman_archer");
        ArmyTemplate somearchersAndcatapult = new ArmyTemplate(153, "somearchers_andcatapult");
        ArmyTemplate tinyRam = new ArmyTemplate(154, "tiny_ram");
        ArmyTemplate macemanPeasant = new ArmyTemplate(160, "maceman_peasant");
        ArmyTemplate skirmishBandit = new ArmyTemplate(168, "skirmish_bandit");
        ArmyTemplate quickRamHit = new ArmyTemplate(174, "quick_ram_hit");
        ArmyTemplate giantSolo = new ArmyTemplate(175, "giant_solo");
        ArmyTemplate banditHitAndRun = new ArmyTemplate(176, "bandit_hit_and_run");
        ArmyTemplate flamingCatapult = new ArmyTemplate(179, "flaming_catapult");
        ArmyTemplate macemanRush = new ArmyTemplate(180, "maceman_rush");
        ArmyTemplate spearmanLineBreak = new ArmyTemplate(180, "spearman_line_break");
        ArmyTemplate bigArcher = new ArmyTemplate(180, "big_archer");
        ArmyTemplate onlyCatapultWithmantlet5 = new ArmyTemplate(185, "only_catapult_withmantlet_5");
        ArmyTemplate ballistaHarass = new ArmyTemplate(186, "ballista_harass");
        ArmyTemplate spearArcherCombo = new ArmyTemplate(186, "spear_archer_combo");
        ArmyTemplate batteringramSmall = new ArmyTemplate(186, "batteringRam_small");
        ArmyTemplate harassCrossbow = new ArmyTemplate(187, "harass_crossbow");
        ArmyTemplate siegetestDuo = new ArmyTemplate(195, "siegetest_duo");
        ArmyTemplate ladderCrossbowCover = new ArmyTemplate(196, "ladder_crossbow_cover");
        ArmyTemplate firespitterSquad = new ArmyTemplate(198, "firespitter_squad");
        ArmyTemplate crossbowCover = new ArmyTemplate(198, "crossbow_cover");
        ArmyTemplate spearKnightCombo = new ArmyTemplate(200, "spear_knight_combo");
        ArmyTemplate ballistaSniper = new ArmyTemplate(206, "ballista_sniper");
        ArmyTemplate ladderSpearStorm = new ArmyTemplate(204, "ladder_spear_storm");
        ArmyTemplate mediumMaceman = new ArmyTemplate(210, "medium_maceman");
        ArmyTemplate crossbowPepper = new ArmyTemplate(216, "crossbow_pepper");
        ArmyTemplate spearWall = new ArmyTemplate(216, "spear_wall");
        ArmyTemplate smallCrossbowman = new ArmyTemplate(216, "small_crossbowman");
        ArmyTemplate firespitterCircle = new ArmyTemplate(216, "firespitter_circle");
        ArmyTemplate onlyCatapultWithmantlet7 = new ArmyTemplate(220, "only_catapult_withmantlet_7");
        ArmyTemplate onlyCatapultWithmantlet6 = new ArmyTemplate(230, "only_catapult_withmantlet_6");
        ArmyTemplate ladderInvasionMedium = new ArmyTemplate(230, "ladder_invasion_medium");
        ArmyTemplate archerSwarm = new ArmyTemplate(240, "archer_swarm");
        ArmyTemplate crossbowColumn = new ArmyTemplate(240, "crossbow_column");
        ArmyTemplate macemanClub = new ArmyTemplate(240, "maceman_club");
        // spearman_tide (270) precedes bandit_raid_medium (264) here. The declaration sequence
        // does not need to be in order, because the list is re-sorted below.
        ArmyTemplate spearmanTide = new ArmyTemplate(270, "spearman_tide");
        ArmyTemplate banditRaidMedium = new ArmyTemplate(264, "bandit_raid_medium");
        ArmyTemplate siegeLine = new ArmyTemplate(265, "siege_line");
        ArmyTemplate scoutRaid = new ArmyTemplate(274, "scout_raid");
        ArmyTemplate ramAndMantlets = new ArmyTemplate(274, "ram_and_mantlets");
        ArmyTemplate mixedMelee = new ArmyTemplate(276, "mixed_melee");
        ArmyTemplate crossbowArcherScreen = new ArmyTemplate(278, "crossbow_archer_screen");
        ArmyTemplate peasantHorde = new ArmyTemplate(280, "peasant_horde");
        ArmyTemplate peasantFire = new ArmyTemplate(284, "peasant_fire");
        ArmyTemplate crossbowDuo = new ArmyTemplate(288, "crossbow_duo");
        // solo_trebuchet costs 150 but sits among templates costing 288 and 300; its place in
        // templates comes from the sort, not from this position.
        ArmyTemplate soloTrebuchet = new ArmyTemplate(150, "solo_trebuchet");
        ArmyTemplate catapultRush = new ArmyTemplate(300, "catapult_rush");
        ArmyTemplate bigMaceman = new ArmyTemplate(300, "big_maceman");
        ArmyTemplate mixedRange = new ArmyTemplate(316, "mixed_range");
        ArmyTemplate spittersAndBallista = new ArmyTemplate(326, "spitters_and_ballista");
        ArmyTemplate giantWithRam = new ArmyTemplate(329, "giant_with_ram");
        ArmyTemplate knightChargeSmall = new ArmyTemplate(330, "knight_charge_small");
        ArmyTemplate archerCrossCombo = new ArmyTemplate(336, "archer_cross_combo");
        ArmyTemplate doublepackGiant = new ArmyTemplate(350, "doublepack_giant");
        ArmyTemplate doubleGiant = new ArmyTemplate(350, "double_giant");
        ArmyTemplate doubleCatapult = new ArmyTemplate(352, "double_catapult");
        ArmyTemplate giantAndCatapultSmall = new ArmyTemplate(355, "giant_and_catapult_small");
        ArmyTemplate knightLance = new ArmyTemplate(360, "knight_lance");
        ArmyTemplate fastRaiders = new ArmyTemplate(370, "fast_raiders");
        ArmyTemplate giantcata = new ArmyTemplate(380, "giantcata");
        ArmyTemplate ramTurtle = new ArmyTemplate(408, "ram_turtle");
        ArmyTemplate macemenAndarcher = new ArmyTemplate(420, "macemen_andarcher");
        ArmyTemplate mediumCrossbowman = new ArmyTemplate(432, "medium_crossbowman");
        ArmyTemplate massBallista = new ArmyTemplate(438, "mass_ballista");
        ArmyTemplate banditRaidBig = new ArmyTemplate(440, "bandit_raid_big");
        ArmyTemplate knightonhorseCharge = new ArmyTemplate(450, "knightonhorse_charge");
        ArmyTemplate trebuchetGuard = new ArmyTemplate(458, "trebuchet_guard");
        ArmyTemplate annoyingTrebuchetMedium = new ArmyTemplate(466, "annoying_trebuchet_medium");
        ArmyTemplate siegeTrio = new ArmyTemplate(473, "siege_trio");
        ArmyTemplate giantAndCatapultMedium = new ArmyTemplate(484, "giant_and_catapult_medium");
        ArmyTemplate allsiegeSmall = new ArmyTemplate(500, "allsiege_small");
        ArmyTemplate batteringramMedium = new ArmyTemplate(516, "batteringRam_medium");
        ArmyTemplate catapultWallBreakerBig = new ArmyTemplate(525, "catapult_wall_breaker_big");
        ArmyTemplate siegeLineHeavy = new ArmyTemplate(624, "siege_line_heavy");
        ArmyTemplate cavalryMixed = new ArmyTemplate(630, "cavalry_mixed");
        ArmyTemplate archerCrossComboBig = new ArmyTemplate(632, "archer_cross_combo_big");
        ArmyTemplate knightChargeMedium = new ArmyTemplate(660, "knight_charge_medium");
        ArmyTemplate somearchersAndcatapultBig = new ArmyTemplate(683, "somearchers_andcatapult_big");
        ArmyTemplate trebuchetBarrage = new ArmyTemplate(700, "trebuchet_barrage");
        ArmyTemplate kingGuard = new ArmyTemplate(748, "king_guard");
        ArmyTemplate ridersofnorselegend0 = new ArmyTemplate(750, "ridersofnorselegend0");
        ArmyTemplate crossbowmanAndMantletsBig = new ArmyTemplate(773, "crossbowman_and_mantlets_big");
        ArmyTemplate ballistaoverload = new ArmyTemplate(780, "ballistaoverload");
        ArmyTemplate pentagiants = new ArmyTemplate(875, "pentagiants");
        ArmyTemplate ulfhednarPack = new ArmyTemplate(880, "ulfhednar_pack");
        // Three templates in a row share cost 1000, and other costs repeat as well: 60, 75, 120,
        // 180, 216 and 240 each appear three or four times. If CostSelector(1) gives such
        // templates equal keys, the stable sort keeps them in declaration order.
        ArmyTemplate soloFrostgiant = new ArmyTemplate(1000, "solo_frostgiant");
        ArmyTemplate ultraCatapultRush = new ArmyTemplate(1000, "ultra_catapult_rush");
        ArmyTemplate tooManyPeasants = new ArmyTemplate(1000, "too_many_peasants");
        ArmyTemplate bigFinisherV2 = new ArmyTemplate(1014, "big_finisher_v2");
        ArmyTemplate yotunheimsvisit0 = new ArmyTemplate(1050, "yotunheimsvisit0");
        ArmyTemplate giantAndCatapultBig = new ArmyTemplate(1064, "giant_and_catapult_big");
        ArmyTemplate siegeOnly = new ArmyTemplate(1230, "siege_only");
        ArmyTemplate bigFinisher = new ArmyTemplate(1271, "big_finisher");
        ArmyTemplate annoyingTrebuchetBig = new ArmyTemplate(1327, "annoying_trebuchet_big");
        ArmyTemplate batteringramBig = new ArmyTemplate(1387, "batteringRam_big");
        ArmyTemplate ridersofnorselegend1 = new ArmyTemplate(1500, "ridersofnorselegend1");
        // The costs from here to finalmarchOfTheFrostGiants do not rise steadily: 2900, then 2250
        // and 2100, and later 3000 after 3700. The sort below absorbs this.
        ArmyTemplate marchOfTheFrostGiants = new ArmyTemplate(2900, "marchOfTheFrostGiants");
        ArmyTemplate ridersofnorselegend2 = new ArmyTemplate(2250, "ridersofnorselegend2");
        ArmyTemplate yotunheimsvisit1 = new ArmyTemplate(2100, "yotunheimsvisit1");
        ArmyTemplate yotunheimsvisit2 = new ArmyTemplate(3150, "yotunheimsvisit2");
        ArmyTemplate ultimateSiege = new ArmyTemplate(3445, "ultimate_siege");
        ArmyTemplate endlessPeasants = new ArmyTemplate(3700, "endless_peasants");
        ArmyTemplate ridersofnorselegend3 = new ArmyTemplate(3000, "ridersofnorselegend3");
        ArmyTemplate ridersofnorselegend4 = new ArmyTemplate(3750, "ridersofnorselegend4");
        ArmyTemplate yotunheimsvisit3 = new ArmyTemplate(4200, "yotunheimsvisit3");
        ArmyTemplate finalmarchOfTheFrostGiants = new ArmyTemplate(4500, "finalmarchOfTheFrostGiants");
        // After the 4500 entry the declarations restart at 96 for a second run that reaches 2050.
        // A third run begins at 176 further down, and all runs go into the same list.
        ArmyTemplate mantletPatrol = new ArmyTemplate(96, "mantlet_patrol");
        ArmyTemplate banditLadderProbe = new ArmyTemplate(112, "bandit_ladder_probe");
        ArmyTemplate firespitterProbe = new ArmyTemplate(118, "firespitter_probe");
        ArmyTemplate towerBreakers = new ArmyTemplate(246, "tower_breakers");
        ArmyTemplate raiderScreen = new ArmyTemplate(260, "raider_screen");
        ArmyTemplate mantletPush = new ArmyTemplate(272, "mantlet_push");
        ArmyTemplate fireLadderTeam = new ArmyTemplate(284, "fire_ladder_team");
        ArmyTemplate ulfhednarHunt = new ArmyTemplate(560, "ulfhednar_hunt");
        ArmyTemplate royalLancers = new ArmyTemplate(640, "royal_lancers");
        ArmyTemplate siegeBreakers = new ArmyTemplate(690, "siege_breakers");
        ArmyTemplate norseFirestorm = new ArmyTemplate(1580, "norse_firestorm");
        ArmyTemplate stormTheBreach = new ArmyTemplate(1820, "storm_the_breach");
        ArmyTemplate frostBattery = new ArmyTemplate(1950, "frost_battery");
        ArmyTemplate royalCrusade = new ArmyTemplate(2050, "royal_crusade");
        ArmyTemplate banditSpearmanRing = new ArmyTemplate(176, "bandit_spearman_ring");
        ArmyTemplate mantletCaravan = new ArmyTemplate(280, "mantlet_caravan");
        ArmyTemplate pikeAndShotColumn = new ArmyTemplate(248, "pike_and_shot_column");
        ArmyTemplate banditStaggeredLine = new ArmyTemplate(252, "bandit_staggered_line");
        ArmyTemplate banditAxemanMob = new ArmyTemplate(260, "bandit_axeman_mob");
        ArmyTemplate banditArrowstorm = new ArmyTemplate(304, "bandit_arrowstorm");
        ArmyTemplate firespitterHost = new ArmyTemplate(324, "firespitter_host");
        ArmyTemplate ballistaBattery = new ArmyTemplate(330, "ballista_battery");
        ArmyTemplate crossfirePhalanx = new ArmyTemplate(366, "crossfire_phalanx");
        ArmyTemplate firespitterBattery = new ArmyTemplate(432, "firespitter_battery");
        ArmyTemplate horsemanStampede = new ArmyTemplate(520, "horseman_stampede");
        ArmyTemplate breachSnake = new ArmyTemplate(540, "breach_snake");
        ArmyTemplate royalWall = new ArmyTemplate(590, "royal_wall");
        ArmyTemplate royalMixedColumn = new ArmyTemplate(620, "royal_mixed_column");
        ArmyTemplate ulfhednarFrenzy = new ArmyTemplate(1320, "ulfhednar_frenzy");
        // Highest cost in the block at 5000; it is also the last argument passed to Arrays.asList
        // below.
        ArmyTemplate wtfbigfrostgiant = new ArmyTemplate(5000, "wtfbigfrostgiant");
        // Arrays.asList yields a fixed-size list backed by its argument array. Copying it into a
        // new ArrayList gives templates a resizable list of its own. The arguments follow
        // declaration order, which the sort below then rearranges.
        templates = new ArrayList(
                Arrays.asList(
                        villagerduo,
                        maceman1,
                        tinyArmedvillager,
                        tinyLadder,
                        tinyPeasant,
                        tinyArcher,
                        tinyArmedvillager1spear,
                        maceman2,
                        smallPeasant,
                        crossbowSkulk,
                        maceman3,
                        tinyMixed,
                        tinySpearman,
                        soloKnight,
                        maceman4,
                        tinyArcherMantlet,
                        smallArcher,
                        macemanPatrol,
                        banditArcherPoke,
                        maceman5,
                        soloKnightonhorse,
                        onlyCatapult,
                        archerHarass,
                        mixedPeasantArcher,
                        peasantScreen,
                        mediumPeasant,
                        maceman6,
                        archerSpread,
                        ballistaOnly,
                        onlyCatapultWithmantlet,
                        firespitterDuo,
                        knightScout,
                        archerMantletWalk,
                        ladderRush,
                        stealthArchers,
                        banditRaidSmall,
                        archerSpearmanSkirmish,
                        onlyCatapultWithmantlet2,
                        ladderPeasantMix,
                        macemanProbe,
                        archerVolley,
                        smallMaceman,
                        mediumArcher,
                        shieldPush,
                        spearmanPhalanx,
                        ramProbe,
                        peasantLadderAssault,
                        mixedSkirmish,
                        onlyCatapultWithmantlet3,
                        onlyCatapultWithmantlet4,
                        catapultPebble,
                        defensiveSpearmanArcher,
                        somearchersAndcatapult,
                        tinyRam,
                        macemanPeasant,
                        skirmishBandit,
                        quickRamHit,
                        giantSolo,
                        banditHitAndRun,
                        flamingCatapult,
                        macemanRush,
                        spearmanLineBreak,
                        bigArcher,
                        onlyCatapultWithmantlet5,
                        ballistaHarass,
                        spearArcherCombo,
                        batteringramSmall,
                        harassCrossbow,
                        siegetestDuo,
                        ladderCrossbowCover,
                        firespitterSquad,
                        crossbowCover,
                        spearKnightCombo,
                        ballistaSniper,
                        ladderSpearStorm,
                        mediumMaceman,
                        crossbowPepper,
                        spearWall,
                        smallCrossbowman,
                        firespitterCircle,
                        onlyCatapultWithmantlet7,
                        onlyCatapultWithmantlet6,
                        ladderInvasionMedium,
                        archerSwarm,
                        crossbowColumn,
                        macemanClub,
                        spearmanTide,
                        banditRaidMedium,
                        siegeLine,
                        scoutRaid,
                        ramAndMantlets,
                        mixedMelee,
                        crossbowArcherScreen,
                        peasantHorde,
                        peasantFire,
                        crossbowDuo,
                        soloTrebuchet,
                        catapultRush,
                        bigMaceman,
                        mixedRange,
                        spittersAndBallista,
                        giantWithRam,
                        knightChargeSmall,
                        archerCrossCombo,
                        doublepackGiant,
                        doubleGiant,
                        doubleCatapult,
                        giantAndCatapultSmall,
                        knightLance,
                        fastRaiders,
                        giantcata,
                        ramTurtle,
                        macemenAndarcher,
                        mediumCrossbowman,
                        massBallista,
                        banditRaidBig,
                        knightonhorseCharge,
                        trebuchetGuard,
                        annoyingTrebuchetMedium,
                        siegeTrio,
                        giantAndCatapultMedium,
                        allsiegeSmall,
                        batteringramMedium,
                        catapultWallBreakerBig,
                        siegeLineHeavy,
                        cavalryMixed,
                        archerCrossComboBig,
                        knightChargeMedium,
                        somearchersAndcatapultBig,
                        trebuchetBarrage,
                        kingGuard,
                        ridersofnorselegend0,
                        crossbowmanAndMantletsBig,
                        ballistaoverload,
                        pentagiants,
                        ulfhednarPack,
                        soloFrostgiant,
                        ultraCatapultRush,
                        tooManyPeasants,
                        bigFinisherV2,
                        yotunheimsvisit0,
                        giantAndCatapultBig,
                        siegeOnly,
                        bigFinisher,
                        annoyingTrebuchetBig,
                        batteringramBig,
                        ridersofnorselegend1,
                        marchOfTheFrostGiants,
                        ridersofnorselegend2,
                        yotunheimsvisit1,
                        yotunheimsvisit2,
                        ultimateSiege,
                        endlessPeasants,
                        ridersofnorselegend3,
                        ridersofnorselegend4,
                        yotunheimsvisit3,
                        finalmarchOfTheFrostGiants,
                        mantletPatrol,
                        banditLadderProbe,
                        firespitterProbe,
                        towerBreakers,
                        raiderScreen,
                        mantletPush,
                        fireLadderTeam,
                        ulfhednarHunt,
                        royalLancers,
                        siegeBreakers,
                        norseFirestorm,
                        stormTheBreach,
                        frostBattery,
                        royalCrusade,
                        banditSpearmanRing,
                        mantletCaravan,
                        pikeAndShotColumn,
                        banditStaggeredLine,
                        banditAxemanMob,
                        banditArrowstorm,
                        firespitterHost,
                        ballistaBattery,
                        crossfirePhalanx,
                        firespitterBattery,
                        horsemanStampede,
                        breachSnake,
                        royalWall,
                        royalMixedColumn,
                        ulfhednarFrenzy,
                        wtfbigfrostgiant
                )
        );
        // Sorts in place by the int value that CostSelector(1) returns for each element, highest
        // first, since reversed() flips the ascending comparator. List.sort is stable, so elements
        // with equal keys keep their relative order from the argument list above.
        templates.sort(Comparator.comparingInt(new CostSelector(1)).reversed());

    }


}
