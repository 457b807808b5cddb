package com.brinovik.brinovik;
import android.util.Log;
import com.google.android.gms.internal.ads.qr0;
import java.util.ArrayList;
import java.util.Collections;

/**
 * spawnSiegeWave is static, so waves are spawned without an instance of this abstract class
 */
public abstract class ArmyPresets implements CostSource {

    /**
     * builds the wave named by wavePreset and spawns its regular units through view. level,
     * waveDifficulty and withBonus are handed on to every unit; targetY reaches the units only
     * when the wave has siege units. Throws RuntimeException for a name no case or
     * fillSpecialWavePreset accepts
     */
    public static void spawnSiegeWave(GameView view, int level, String wavePreset, int waveDifficulty, int targetX, int targetY, boolean withBonus){

        // regular units and siege engines of the wave are collected in two separate lists
        qr0 ql = new qr0(22);
        // these casts are unchecked; a field that is not an ArrayList fails here with
        // ClassCastException, but an element of another type would only fail later when the loop
        // reads it
        ArrayList<GameTypes.UnitType> units = (ArrayList<GameTypes.UnitType>) ql.g_2;
        ArrayList<GameTypes.UnitType> siegeUnits = (ArrayList<GameTypes.UnitType>) ql.h;

        // a String switch matches with equals, so a preset name must match exactly, case included,
        // and a null wavePreset throws NullPointerException here. Whether a type is put into units
        // or siegeUnits decides how the wave is treated below, not the type itself
        switch (wavePreset){
            case "small_knight":
                units.addAll(Collections.nCopies(4, GameTypes.UnitType.knight));
                break;
            case "tiny_knight":
                units.addAll(Collections.nCopies(2, GameTypes.UnitType.knight));
                break;
            case "small_archer":
                units.addAll(Collections.nCopies(6, GameTypes.UnitType.archer));
                break;
            case "medium_archer":
                units.addAll(Collections.nCopies(12, GameTypes.UnitType.archer));
                break;
            case "big_archer":
                units.addAll(Collections.nCopies(18, GameTypes.UnitType.archer));
                break;
            case "tiny_archer":
                units.addAll(Collections.nCopies(3, GameTypes.UnitType.archer));
                break;
            case "small_maceman":
                units.addAll(Collections.nCopies(8, GameTypes.UnitType.maceman));
                break;
            case "medium_maceman":
                units.addAll(Collections.nCopies(14, GameTypes.UnitType.maceman));
                break;
            case "big_maceman":
                units.addAll(Collections.nCopies(20, GameTypes.UnitType.maceman));
                break;
            case "small_crossbowman":
                units.addAll(Collections.nCopies(6, GameTypes.UnitType.crossbowman));
                break;
            case "medium_crossbowman":
                units.addAll(Collections.nCopies(12, GameTypes.UnitType.crossbowman));
                break;
            case "big_crossbowman":
                units.addAll(Collections.nCopies(18, GameTypes.UnitType.crossbowman));
                break;
            case "small_spearman":
                units.addAll(Collections.nCopies(6, GameTypes.UnitType.spearman));
                break;
            case "medium_spearman":
                units.addAll(Collections.nCopies(12, GameTypes.UnitType.spearman));
                break;
            case "big_spearman":
                units.addAll(Collections.nCopies(20, GameTypes.UnitType.spearman));
                break;
            case "small_peasant":
                units.addAll(Collections.nCopies(6, GameTypes.UnitType.armedVillager));
                break;
            case "medium_peasant":
                units.addAll(Collections.nCopies(12, GameTypes.UnitType.armedVillager));
                break;
            case "big_peasant":
                units.addAll(Collections.nCopies(20, GameTypes.UnitType.armedVillager));
                break;
            // one of each of five siege types plus 5 regular units
            case "allsiege_small":
                units.addAll(Collections.nCopies(1, GameTypes.UnitType.knight));
                units.addAll(Collections.nCopies(2, GameTypes.UnitType.spearman));
                units.addAll(Collections.nCopies(2, GameTypes.UnitType.archer));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.catapult));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.mantlet));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.batteringRam));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.trebuchet));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.ballista));
                break;
            case "small_meele_and_catapult":
                units.addAll(Collections.nCopies(6, GameTypes.UnitType.armedVillager));
                units.addAll(Collections.nCopies(4, GameTypes.UnitType.spearman));
                units.addAll(Collections.nCopies(1, GameTypes.UnitType.knight));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.catapult));
                break;
            case "giant_and_catapult_small":
                units.addAll(Collections.nCopies(1, GameTypes.UnitType.giant));
                units.addAll(Collections.nCopies(2, GameTypes.UnitType.spearman));
                units.addAll(Collections.nCopies(2, GameTypes.UnitType.crossbowman));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.catapult));
                break;
            case "giant_and_catapult_medium":
                units.addAll(Collections.nCopies(1, GameTypes.UnitType.giant));
                units.addAll(Collections.nCopies(2, GameTypes.UnitType.crossbowman));
                units.addAll(Collections.nCopies(2, GameTypes.UnitType.knight));
                units.addAll(Collections.nCopies(6, GameTypes.UnitType.armedVillager));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.catapult));
                break;
            case "giant_and_catapult_big":
                units.addAll(Collections.nCopies(2, GameTypes.UnitType.giant));
                units.addAll(Collections.nCopies(6, GameTypes.UnitType.crossbowman));
                units.addAll(Collections.nCopies(12, GameTypes.UnitType.spearman));
                // the catapult goes into units here and spawns as an ordinary unit, while the
                // trebuchet, mantlet and ballista in siegeUnits still make this a siege wave: 21
                // units, 3 siege units
                units.addAll(Collections.nCopies(1, GameTypes.UnitType.catapult));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.trebuchet));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.mantlet));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.ballista));
                break;
            case "batteringRam_small":
                units.addAll(Collections.nCopies(8, GameTypes.UnitType.armedVillager));
                units.addAll(Collections.nCopies(3, GameTypes.UnitType.archer));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.batteringRam));
                break;
            case "batteringRam_medium":
                units.addAll(Collections.nCopies(10, GameTypes.UnitType.archer));
                units.addAll(Collections.nCopies(8, GameTypes.UnitType.spearman));
                units.addAll(Collections.nCopies(4, GameTypes.UnitType.knight));
                units.addAll(Collections.nCopies(3, GameTypes.UnitType.ladderman));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.batteringRam));
                break;
            case "batteringRam_big":
                units.addAll(Collections.nCopies(16, GameTypes.UnitType.spearman));
                units.addAll(Collections.nCopies(12, GameTypes.UnitType.archer));
                units.addAll(Collections.nCopies(6, GameTypes.UnitType.crossbowman));
                units.addAll(Collections.nCopies(20, GameTypes.UnitType.spearman));
                units.addAll(Collections.nCopies(8, GameTypes.UnitType.knight));
                units.addAll(Collections.nCopies(6, GameTypes.UnitType.ladderman));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.batteringRam));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.catapult));
                siegeUnits.addAll(Collections.nCopies(2, GameTypes.UnitType.mantlet));
                break;
            case "annoying_trebuchet_small":
                units.addAll(Collections.nCopies(6, GameTypes.UnitType.spearman));
                units.addAll(Collections.nCopies(4, GameTypes.UnitType.archer));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.trebuchet));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.mantlet));
                break;
            case "annoying_trebuchet_medium":
                units.addAll(Collections.nCopies(9, GameTypes.UnitType.spearman));
                units.addAll(Collections.nCopies(8, GameTypes.UnitType.archer));
                units.addAll(Collections.nCopies(2, GameTypes.UnitType.knight));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.trebuchet));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.mantlet));
                break;
            case "annoying_trebuchet_big":
                units.addAll(Collections.nCopies(12, GameTypes.UnitType.spearman));
                units.addAll(Collections.nCopies(12, GameTypes.UnitType.archer));
                units.addAll(Collections.nCopies(6, GameTypes.UnitType.knight));
                units.addAll(Collections.nCopies(3, GameTypes.UnitType.ladderman));
                siegeUnits.addAll(Collections.nCopies(2, GameTypes.UnitType.trebuchet));
                siegeUnits.addAll(Collections.nCopies(2, GameTypes.UnitType.catapult));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.batteringRam));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.ballista));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.mantlet));
                break;
            case "crossbowman_and_mantlets_medium":
                units.addAll(Collections.nCopies(4, GameTypes.UnitType.crossbowman));
                units.addAll(Collections.nCopies(6, GameTypes.UnitType.spearman));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.ballista));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.mantlet));
                break;
            case "crossbowman_and_mantlets_big":
                units.addAll(Collections.nCopies(3, GameTypes.UnitType.maceman));
                units.addAll(Collections.nCopies(8, GameTypes.UnitType.crossbowman));
                units.addAll(Collections.nCopies(4, GameTypes.UnitType.knight));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.catapult));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.mantlet));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.ballista));
                break;
            case "crossbowman_and_mantlets_verybig":
                units.addAll(Collections.nCopies(6, GameTypes.UnitType.maceman));
                units.addAll(Collections.nCopies(12, GameTypes.UnitType.knightonhorse));
                units.addAll(Collections.nCopies(12, GameTypes.UnitType.crossbowman));
                units.addAll(Collections.nCopies(2, GameTypes.UnitType.ladderman));
                siegeUnits.addAll(Collections.nCopies(2, GameTypes.UnitType.mantlet));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.batteringRam));
                break;
            // both engines go into units and siegeUnits stays empty, so this wave spawns two units
            // with attack -1 and targetY 0
            case "only_catapult_withmantlet":
                units.addAll(Collections.nCopies(1, GameTypes.UnitType.catapult));
                units.addAll(Collections.nCopies(1, GameTypes.UnitType.mantlet));
                break;
            // in variants 2 to 4 the mantlet goes into units while the catapult goes into
            // siegeUnits, so these count as siege waves
            case "only_catapult_withmantlet_2":
                units.addAll(Collections.nCopies(1, GameTypes.UnitType.archer));
                units.addAll(Collections.nCopies(1, GameTypes.UnitType.armedVillager));
                units.addAll(Collections.nCopies(1, GameTypes.UnitType.mantlet));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.catapult));
                break;
            case "only_catapult_withmantlet_3":
                units.addAll(Collections.nCopies(1, GameTypes.UnitType.archer));
                units.addAll(Collections.nCopies(4, GameTypes.UnitType.armedVillager));
                units.addAll(Collections.nCopies(1, GameTypes.UnitType.mantlet));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.catapult));
                break;
            case "only_catapult_withmantlet_4":
                units.addAll(Collections.nCopies(3, GameTypes.UnitType.archer));
                units.addAll(Collections.nCopies(3, GameTypes.UnitType.spearman));
                units.addAll(Collections.nCopies(1, GameTypes.UnitType.mantlet));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.catapult));
                break;
            case "only_catapult_withmantlet_5":
                units.addAll(Collections.nCopies(3, GameTypes.UnitType.archer));
                units.addAll(Collections.nCopies(1, GameTypes.UnitType.mantlet));
                siegeUnits.addAll(Collections.nCopies(2, GameTypes.UnitType.catapult));
                break;
            case "only_catapult_withmantlet_6":
                units.addAll(Collections.nCopies(3, GameTypes.UnitType.armedVillager));
                units.addAll(Collections.nCopies(1, GameTypes.UnitType.maceman));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.catapult));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.ballista));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.mantlet));
                break;
            case "only_catapult_withmantlet_7":
                units.addAll(Collections.nCopies(4, GameTypes.UnitType.maceman));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.catapult));
                siegeUnits.addAll(Collections.nCopies(3, GameTypes.UnitType.mantlet));
                break;
            case "giant_solo":
                units.addAll(Collections.nCopies(1, GameTypes.UnitType.giant));
                break;
            case "double_giant":
                units.addAll(Collections.nCopies(2, GameTypes.UnitType.giant));
                break;
            case "giant_only_3":
                units.addAll(Collections.nCopies(3, GameTypes.UnitType.giant));
                break;
            case "giant_only":
                units.addAll(Collections.nCopies(1, GameTypes.UnitType.giant));
                break;
            case "giant_with_ram":
                units.addAll(Collections.nCopies(1, GameTypes.UnitType.giant));
                units.addAll(Collections.nCopies(6, GameTypes.UnitType.spearman));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.batteringRam));
                break;
            case "siege_only":
                units.addAll(Collections.nCopies(6, GameTypes.UnitType.armedVillager));
                units.addAll(Collections.nCopies(2, GameTypes.UnitType.knightonhorse));
                siegeUnits.addAll(Collections.nCopies(2, GameTypes.UnitType.trebuchet));
                siegeUnits.addAll(Collections.nCopies(2, GameTypes.UnitType.catapult));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.batteringRam));
                siegeUnits.addAll(Collections.nCopies(4, GameTypes.UnitType.mantlet));
                siegeUnits.addAll(Collections.nCopies(2, GameTypes.UnitType.ballista));
                break;
            case "ladder_rush":
                units.addAll(Collections.nCopies(2, GameTypes.UnitType.ladderman));
                units.addAll(Collections.nCopies(1, GameTypes.UnitType.crossbowman));
                units.addAll(Collections.nCopies(1, GameTypes.UnitType.spearman));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.catapult));
                break;
            case "ram_and_mantlets":
                units.addAll(Collections.nCopies(10, GameTypes.UnitType.armedVillager));
                units.addAll(Collections.nCopies(6, GameTypes.UnitType.spearman));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.batteringRam));
                siegeUnits.addAll(Collections.nCopies(2, GameTypes.UnitType.mantlet));
                break;
            case "crossbowman_and_mantlets":
                units.addAll(Collections.nCopies(2, GameTypes.UnitType.crossbowman));
                units.addAll(Collections.nCopies(3, GameTypes.UnitType.spearman));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.mantlet));
                break;
            // 47 regular units and 5 siege units
            case "big_finisher":
                units.addAll(Collections.nCopies(3, GameTypes.UnitType.maceman));
                units.addAll(Collections.nCopies(3, GameTypes.UnitType.knightonhorse));
                units.addAll(Collections.nCopies(5, GameTypes.UnitType.knight));
                units.addAll(Collections.nCopies(16, GameTypes.UnitType.armedVillager));
                units.addAll(Collections.nCopies(8, GameTypes.UnitType.spearman));
                units.addAll(Collections.nCopies(8, GameTypes.UnitType.archer));
                units.addAll(Collections.nCopies(4, GameTypes.UnitType.ladderman));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.catapult));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.batteringRam));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.mantlet));
                siegeUnits.addAll(Collections.nCopies(2, GameTypes.UnitType.ballista));
                break;
            // 68 regular units and 3 siege units
            case "big_finisher_v2":
                units.addAll(Collections.nCopies(6, GameTypes.UnitType.maceman));
                units.addAll(Collections.nCopies(4, GameTypes.UnitType.knight));
                units.addAll(Collections.nCopies(24, GameTypes.UnitType.armedVillager));
                units.addAll(Collections.nCopies(12, GameTypes.UnitType.spearman));
                units.addAll(Collections.nCopies(16, GameTypes.UnitType.archer));
                units.addAll(Collections.nCopies(6, GameTypes.UnitType.ladderman));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.catapult));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.mantlet));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.ballista));
                break;
            // the riders series grows 9, 14, 20, 28, 36 horsemen with one more ladderman per step,
            // 1 to 5
            case "ridersofnorselegend0":
                units.addAll(Collections.nCopies(9, GameTypes.UnitType.knightonhorse));
                units.addAll(Collections.nCopies(1, GameTypes.UnitType.ladderman));
                break;
            case "ridersofnorselegend1":
                units.addAll(Collections.nCopies(14, GameTypes.UnitType.knightonhorse));
                units.addAll(Collections.nCopies(2, GameTypes.UnitType.ladderman));
                break;
            case "ridersofnorselegend2":
                units.addAll(Collections.nCopies(20, GameTypes.UnitType.knightonhorse));
                units.addAll(Collections.nCopies(3, GameTypes.UnitType.ladderman));
                break;
            case "ridersofnorselegend3":
                units.addAll(Collections.nCopies(28, GameTypes.UnitType.knightonhorse));
                units.addAll(Collections.nCopies(4, GameTypes.UnitType.ladderman));
                break;
            case "ridersofnorselegend4":
                units.addAll(Collections.nCopies(36, GameTypes.UnitType.knightonhorse));
                units.addAll(Collections.nCopies(5, GameTypes.UnitType.ladderman));
                break;
            case "knightonhorse_only":
                units.addAll(Collections.nCopies(4, GameTypes.UnitType.knightonhorse));
                break;
            case "pentagiants":
                units.addAll(Collections.nCopies(5, GameTypes.UnitType.giant));
                break;
            case "harass_crossbow":
                units.addAll(Collections.nCopies(4, GameTypes.UnitType.crossbowman));
                units.addAll(Collections.nCopies(2, GameTypes.UnitType.spearman));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.mantlet));
                break;
            case "double_catapult":
                units.addAll(Collections.nCopies(8, GameTypes.UnitType.spearman));
                units.addAll(Collections.nCopies(6, GameTypes.UnitType.archer));
                siegeUnits.addAll(Collections.nCopies(2, GameTypes.UnitType.catapult));
                break;
            case "flaming_catapult":
                units.addAll(Collections.nCopies(6, GameTypes.UnitType.spearman));
                units.addAll(Collections.nCopies(4, GameTypes.UnitType.archer));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.catapult));
                break;
            case "tiny_peasant":
                units.addAll(Collections.nCopies(4, GameTypes.UnitType.armedVillager));
                break;
            case "bandit_raid_small":
                units.addAll(Collections.nCopies(4, GameTypes.UnitType.banditAxeman));
                units.addAll(Collections.nCopies(4, GameTypes.UnitType.banditArcher));
                break;
            case "bandit_raid_medium":
                units.addAll(Collections.nCopies(6, GameTypes.UnitType.banditAxeman));
                units.addAll(Collections.nCopies(6, GameTypes.UnitType.banditSpearman));
                units.addAll(Collections.nCopies(6, GameTypes.UnitType.banditArcher));
                units.addAll(Collections.nCopies(1, GameTypes.UnitType.ladderman));
                break;
            case "bandit_raid_big":
                units.addAll(Collections.nCopies(10, GameTypes.UnitType.banditAxeman));
                units.addAll(Collections.nCopies(10, GameTypes.UnitType.banditSpearman));
                units.addAll(Collections.nCopies(10, GameTypes.UnitType.banditArcher));
                units.addAll(Collections.nCopies(2, GameTypes.UnitType.ladderman));
                break;
            // the giant series grows by 6 per step: 6, 12, 18, 24
            case "yotunheimsvisit0":
                units.addAll(Collections.nCopies(6, GameTypes.UnitType.giant));
                break;
            case "yotunheimsvisit1":
                units.addAll(Collections.nCopies(12, GameTypes.UnitType.giant));
                break;
            case "yotunheimsvisit2":
                units.addAll(Collections.nCopies(18, GameTypes.UnitType.giant));
                break;
            case "yotunheimsvisit3":
                units.addAll(Collections.nCopies(24, GameTypes.UnitType.giant));
                break;
            case "knight_charge_small":
                units.addAll(Collections.nCopies(6, GameTypes.UnitType.knight));
                break;
            case "knight_charge_medium":
                units.addAll(Collections.nCopies(10, GameTypes.UnitType.knight));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.catapult));
                break;
            // the lone catapult is in units, so siegeUnits is empty and the wave does not count as
            // a siege wave
            case "only_catapult":
                units.addAll(Collections.nCopies(1, GameTypes.UnitType.catapult));
                break;
            case "knightonhorse_charge":
                units.addAll(Collections.nCopies(6, GameTypes.UnitType.knightonhorse));
                break;
            case "maceman_patrol":
                units.addAll(Collections.nCopies(5, GameTypes.UnitType.maceman));
                break;
            case "trebuchet_guard":
                units.addAll(Collections.nCopies(6, GameTypes.UnitType.crossbowman));
                units.addAll(Collections.nCopies(8, GameTypes.UnitType.spearman));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.trebuchet));
                break;
            case "scout_knight":
                units.addAll(Collections.nCopies(2, GameTypes.UnitType.knight));
                units.addAll(Collections.nCopies(1, GameTypes.UnitType.knightonhorse));
                break;
            case "somearchers_andspearman":
                units.addAll(Collections.nCopies(6, GameTypes.UnitType.archer));
                units.addAll(Collections.nCopies(9, GameTypes.UnitType.spearman));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.mantlet));
                break;
            case "somearchers_and_ballista":
                units.addAll(Collections.nCopies(6, GameTypes.UnitType.archer));
                units.addAll(Collections.nCopies(6, GameTypes.UnitType.spearman));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.ballista));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.mantlet));
                break;
            case "somearchers_andcatapult_big":
                units.addAll(Collections.nCopies(6, GameTypes.UnitType.maceman));
                units.addAll(Collections.nCopies(18, GameTypes.UnitType.archer));
                units.addAll(Collections.nCopies(12, GameTypes.UnitType.spearman));
                siegeUnits.addAll(Collections.nCopies(2, GameTypes.UnitType.catapult));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.ballista));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.mantlet));
                break;
            case "somearchers_andcatapult_medium":
                units.addAll(Collections.nCopies(1, GameTypes.UnitType.knight));
                units.addAll(Collections.nCopies(9, GameTypes.UnitType.archer));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.catapult));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.mantlet));
                break;
            case "manypeasants_andsomeladders":
                units.addAll(Collections.nCopies(36, GameTypes.UnitType.armedVillager));
                units.addAll(Collections.nCopies(3, GameTypes.UnitType.ladderman));
                break;
            case "somearchers_andcatapult":
                units.addAll(Collections.nCopies(5, GameTypes.UnitType.archer));
                units.addAll(Collections.nCopies(2, GameTypes.UnitType.spearman));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.catapult));
                break;
            case "crossbow_skulk":
                units.addAll(Collections.nCopies(4, GameTypes.UnitType.crossbowman));
                break;
            case "ballista_sniper":
                units.addAll(Collections.nCopies(6, GameTypes.UnitType.archer));
                units.addAll(Collections.nCopies(4, GameTypes.UnitType.spearman));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.ballista));
                break;
            case "bandit_archer_poke":
                units.addAll(Collections.nCopies(5, GameTypes.UnitType.banditArcher));
                break;
            case "cavalry_mixed":
                units.addAll(Collections.nCopies(4, GameTypes.UnitType.knightonhorse));
                units.addAll(Collections.nCopies(6, GameTypes.UnitType.knight));
                units.addAll(Collections.nCopies(1, GameTypes.UnitType.ladderman));
                break;
            case "tiny_archer_mantlet_pluscatapult":
                units.addAll(Collections.nCopies(4, GameTypes.UnitType.archer));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.mantlet));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.catapult));
                break;
            case "tiny_archer_mantlet":
                units.addAll(Collections.nCopies(3, GameTypes.UnitType.archer));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.mantlet));
                break;
            case "firespitter_duo":
                units.addAll(Collections.nCopies(2, GameTypes.UnitType.firespitter));
                units.addAll(Collections.nCopies(4, GameTypes.UnitType.spearman));
                break;
            case "1_archer_1_mantlet":
                units.addAll(Collections.nCopies(1, GameTypes.UnitType.archer));
                siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.mantlet));
                break;
            default:
                // presets not listed above are first offered to fillSpecialWavePreset
                if (!fillSpecialWavePreset(wavePreset, ql)) {
                    switch (wavePreset) {
                        case "norse_firestorm":
                            units.addAll(Collections.nCopies(8, GameTypes.UnitType.firespitter));
                            units.addAll(Collections.nCopies(12, GameTypes.UnitType.banditAxeman));
                            units.addAll(Collections.nCopies(12, GameTypes.UnitType.banditArcher));
                            units.addAll(Collections.nCopies(10, GameTypes.UnitType.spearman));
                            siegeUnits.addAll(Collections.nCopies(2, GameTypes.UnitType.ballista));
                            siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.catapult));
                            siegeUnits.addAll(Collections.nCopies(2, GameTypes.UnitType.mantlet));
                            break;
                        case "too_many_peasants":
                            // 142 armed villagers means 142 spawnWaveUnit calls within a single
                            // call of this method
                            units.addAll(Collections.nCopies(142, GameTypes.UnitType.armedVillager));
                            break;
                        case "spear_archer_combo":
                            units.addAll(Collections.nCopies(6, GameTypes.UnitType.spearman));
                            units.addAll(Collections.nCopies(3, GameTypes.UnitType.archer));
                            siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.catapult));
                            siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.mantlet));
                            break;
                        case "royal_mixed_column":
                            addUnitTypesRepeated(units, 4, GameTypes.UnitType.knight, GameTypes.UnitType.crossbowman,
                                    GameTypes.UnitType.knightonhorse);
                            units.addAll(Collections.nCopies(4, GameTypes.UnitType.spearman));
                            siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.ballista));
                            siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.mantlet));
                            break;
                        case "maceman_peasant":
                            units.addAll(Collections.nCopies(6, GameTypes.UnitType.maceman));
                            units.addAll(Collections.nCopies(10, GameTypes.UnitType.armedVillager));
                            units.addAll(Collections.nCopies(1, GameTypes.UnitType.ladderman));
                            break;
                        case "bandit_spearman_ring":
                            units.addAll(Collections.nCopies(10, GameTypes.UnitType.banditSpearman));
                            break;
                        case "bandit_arrowstorm":
                            addUnitTypesRepeated(units, 4, GameTypes.UnitType.banditArcher, GameTypes.UnitType.banditSpearman,
                                    GameTypes.UnitType.banditArcher, GameTypes.UnitType.banditAxeman);
                            break;
                        case "bandit_staggered_line":
                            addUnitTypesRepeated(units, 4, GameTypes.UnitType.banditAxeman, GameTypes.UnitType.banditArcher,
                                    GameTypes.UnitType.banditSpearman);
                            break;
                        // the mantlets are in units here: 7 ordinary units and no siege units, so
                        // targetY becomes 0
                        case "mantlet_caravan":
                            units.addAll(Collections.nCopies(3, GameTypes.UnitType.crossbowman));
                            units.addAll(Collections.nCopies(4, GameTypes.UnitType.mantlet));
                            break;
                        case "bandit_axeman_mob":
                            units.addAll(Collections.nCopies(12, GameTypes.UnitType.banditAxeman));
                            break;
                        case "firespitter_host":
                            units.addAll(Collections.nCopies(6, GameTypes.UnitType.firespitter));
                            break;
                        case "wtfbigfrostgiant":
                            units.addAll(Collections.nCopies(1, GameTypes.UnitType.wtfBigFrostGiant));
                            break;
                        // 43 regular units and 6 siege units
                        case "storm_the_breach":
                            units.addAll(Collections.nCopies(2, GameTypes.UnitType.giant));
                            units.addAll(Collections.nCopies(1, GameTypes.UnitType.frostGiant));
                            units.addAll(Collections.nCopies(16, GameTypes.UnitType.spearman));
                            units.addAll(Collections.nCopies(12, GameTypes.UnitType.crossbowman));
                            units.addAll(Collections.nCopies(8, GameTypes.UnitType.maceman));
                            units.addAll(Collections.nCopies(4, GameTypes.UnitType.ladderman));
                            siegeUnits.addAll(Collections.nCopies(2, GameTypes.UnitType.catapult));
                            siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.batteringRam));
                            siegeUnits.addAll(Collections.nCopies(2, GameTypes.UnitType.mantlet));
                            siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.ballista));
                            break;
                        case "pike_and_shot_column":
                            addUnitTypesRepeated(units, 3, GameTypes.UnitType.spearman, GameTypes.UnitType.archer,
                                    GameTypes.UnitType.spearman, GameTypes.UnitType.crossbowman);
                            siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.mantlet));
                            break;
                        // 54 regular units and 6 siege units
                        case "royal_crusade":
                            units.addAll(Collections.nCopies(10, GameTypes.UnitType.knightonhorse));
                            units.addAll(Collections.nCopies(12, GameTypes.UnitType.knight));
                            units.addAll(Collections.nCopies(16, GameTypes.UnitType.crossbowman));
                            units.addAll(Collections.nCopies(12, GameTypes.UnitType.spearman));
                            units.addAll(Collections.nCopies(4, GameTypes.UnitType.ladderman));
                            siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.trebuchet));
                            siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.batteringRam));
                            siegeUnits.addAll(Collections.nCopies(2, GameTypes.UnitType.ballista));
                            siegeUnits.addAll(Collections.nCopies(2, GameTypes.UnitType.mantlet));
                            break;
                        case "frost_battery":
                            units.addAll(Collections.nCopies(2, GameTypes.UnitType.frostGiant));
                            units.addAll(Collections.nCopies(12, GameTypes.UnitType.crossbowman));
                            units.addAll(Collections.nCopies(12, GameTypes.UnitType.spearman));
                            units.addAll(Collections.nCopies(6, GameTypes.UnitType.knight));
                            siegeUnits.addAll(Collections.nCopies(2, GameTypes.UnitType.trebuchet));
                            siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.catapult));
                            siegeUnits.addAll(Collections.nCopies(2, GameTypes.UnitType.mantlet));
                            break;
                        case "spear_knight_combo":
                            units.addAll(Collections.nCopies(6, GameTypes.UnitType.spearman));
                            units.addAll(Collections.nCopies(1, GameTypes.UnitType.knight));
                            siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.catapult));
                            break;
                        case "fire_ladder_team":
                            units.addAll(Collections.nCopies(2, GameTypes.UnitType.firespitter));
                            units.addAll(Collections.nCopies(2, GameTypes.UnitType.ladderman));
                            units.addAll(Collections.nCopies(4, GameTypes.UnitType.armedVillager));
                            units.addAll(Collections.nCopies(4, GameTypes.UnitType.archer));
                            break;
                        case "archer_spread":
                            units.addAll(Collections.nCopies(6, GameTypes.UnitType.archer));
                            siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.mantlet));
                            break;
                        case "maceman_club":
                            // the two laddermen are added separately so that one spawns before and
                            // one after the 16 macemen, 18 units in all
                            units.addAll(Collections.nCopies(1, GameTypes.UnitType.ladderman));
                            units.addAll(Collections.nCopies(16, GameTypes.UnitType.maceman));
                            units.addAll(Collections.nCopies(1, GameTypes.UnitType.ladderman));
                            break;
                        case "firespitter_battery":
                            units.addAll(Collections.nCopies(8, GameTypes.UnitType.firespitter));
                            break;
                        case "horseman_stampede":
                            units.addAll(Collections.nCopies(8, GameTypes.UnitType.knightonhorse));
                            break;
                        case "ulfhednar_frenzy":
                            units.addAll(Collections.nCopies(12, GameTypes.UnitType.ulfhednar));
                            break;
                        case "ulfhednar_hunt":
                            units.addAll(Collections.nCopies(6, GameTypes.UnitType.ulfhednar));
                            units.addAll(Collections.nCopies(6, GameTypes.UnitType.archer));
                            units.addAll(Collections.nCopies(4, GameTypes.UnitType.banditAxeman));
                            siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.batteringRam));
                            break;
                        case "royal_wall":
                            addUnitTypesRepeated(units, 4, GameTypes.UnitType.knight, GameTypes.UnitType.spearman,
                                    GameTypes.UnitType.crossbowman);
                            units.addAll(Collections.nCopies(2, GameTypes.UnitType.knightonhorse));
                            siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.mantlet));
                            break;
                        case "siege_breakers":
                            units.addAll(Collections.nCopies(8, GameTypes.UnitType.knight));
                            units.addAll(Collections.nCopies(10, GameTypes.UnitType.spearman));
                            units.addAll(Collections.nCopies(6, GameTypes.UnitType.crossbowman));
                            siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.trebuchet));
                            siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.batteringRam));
                            siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.mantlet));
                            break;
                        // the ballistas are in units and siegeUnits stays empty, the same for
                        // ballista_only below
                        case "ballista_battery":
                            units.addAll(Collections.nCopies(3, GameTypes.UnitType.ballista));
                            break;
                        case "crossbow_duo":
                            units.addAll(Collections.nCopies(8, GameTypes.UnitType.crossbowman));
                            break;
                        case "spear_wall":
                            units.addAll(Collections.nCopies(16, GameTypes.UnitType.spearman));
                            siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.catapult));
                            break;
                        case "royal_lancers":
                            units.addAll(Collections.nCopies(8, GameTypes.UnitType.knightonhorse));
                            units.addAll(Collections.nCopies(6, GameTypes.UnitType.knight));
                            units.addAll(Collections.nCopies(6, GameTypes.UnitType.archer));
                            break;
                        case "crossfire_phalanx":
                            addUnitTypesRepeated(units, 3,
                                    GameTypes.UnitType.spearman,
                                    GameTypes.UnitType.crossbowman,
                                    GameTypes.UnitType.spearman,
                                    GameTypes.UnitType.firespitter);
                            siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.mantlet));
                            break;
                        case "archer_mantlet_walk":
                            units.addAll(Collections.nCopies(6, GameTypes.UnitType.archer));
                            siegeUnits.addAll(Collections.nCopies(2, GameTypes.UnitType.mantlet));
                            break;
                        case "ram_probe":
                            units.addAll(Collections.nCopies(4, GameTypes.UnitType.ladderman));
                            siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.batteringRam));
                            break;
                        case "mixed_skirmish":
                            units.addAll(Collections.nCopies(2, GameTypes.UnitType.maceman));
                            units.addAll(Collections.nCopies(3, GameTypes.UnitType.archer));
                            units.addAll(Collections.nCopies(3, GameTypes.UnitType.spearman));
                            siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.mantlet));
                            break;
                        // the mantlet is in units, but the catapult keeps siegeUnits non-empty, so
                        // this is still a siege wave
                        case "mantlet_push":
                            units.addAll(Collections.nCopies(6, GameTypes.UnitType.spearman));
                            units.addAll(Collections.nCopies(4, GameTypes.UnitType.maceman));
                            units.addAll(Collections.nCopies(1, GameTypes.UnitType.mantlet));
                            siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.catapult));
                            break;
                        case "siegetest_duo":
                            units.addAll(Collections.nCopies(1, GameTypes.UnitType.knight));
                            units.addAll(Collections.nCopies(4, GameTypes.UnitType.armedVillager));
                            siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.trebuchet));
                            break;
                        case "bandit_hit_and_run":
                            units.addAll(Collections.nCopies(4, GameTypes.UnitType.banditAxeman));
                            units.addAll(Collections.nCopies(4, GameTypes.UnitType.banditSpearman));
                            units.addAll(Collections.nCopies(4, GameTypes.UnitType.banditArcher));
                            units.addAll(Collections.nCopies(1, GameTypes.UnitType.ladderman));
                            break;
                        case "ladder_spear_storm":
                            units.addAll(Collections.nCopies(2, GameTypes.UnitType.maceman));
                            units.addAll(Collections.nCopies(4, GameTypes.UnitType.spearman));
                            siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.ballista));
                            break;
                        case "skirmish_bandit":
                            units.addAll(Collections.nCopies(6, GameTypes.UnitType.banditAxeman));
                            units.addAll(Collections.nCopies(6, GameTypes.UnitType.banditArcher));
                            break;
                        case "crossbow_archer_screen":
                            units.addAll(Collections.nCopies(4, GameTypes.UnitType.crossbowman));
                            units.addAll(Collections.nCopies(2, GameTypes.UnitType.archer));
                            units.addAll(Collections.nCopies(3, GameTypes.UnitType.spearman));
                            siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.catapult));
                            break;
                        case "endless_peasants":
                            // 400 spawnWaveUnit calls in one go, all at the same depth
                            units.addAll(Collections.nCopies(400, GameTypes.UnitType.armedVillager));
                            break;
                        case "ballista_only":
                            units.addAll(Collections.nCopies(1, GameTypes.UnitType.ballista));
                            break;
                        case "breach_snake":
                            addUnitTypesRepeated(units, 3, GameTypes.UnitType.spearman, GameTypes.UnitType.maceman,
                                    GameTypes.UnitType.crossbowman, GameTypes.UnitType.firespitter);
                            siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.catapult));
                            siegeUnits.addAll(Collections.nCopies(1, GameTypes.UnitType.mantlet));
                            break;
                        default:
                            // an unknown name is logged under the tag "error" and then an
                            // exception with no message is thrown, before any unit spawns or
                            // spawnedSiegeWaves changes; the preset name appears only in this log
                            // line
                            Log.d("error", "wrong type of siege wave: " + wavePreset);
                            throw new RuntimeException();
                    }
                }
                break;
        }
        // only the siegeUnits list decides this, not the unit types in the wave; a catapult,
        // mantlet or ballista added to units counts as an ordinary unit and does not make the wave
        // a siege wave
        boolean hasSiegeUnits = !siegeUnits.isEmpty();
        // -1 is both the value handed into findSiegeAttackTarget and the value every unit gets
        // when the wave has no siege units
        int attack = -1;
        if(hasSiegeUnits){
            // the call receives the starting -1 as its first argument and its result replaces it
            // for every unit of the wave; waveDifficulty and level are used for target choice only
            // on this path
            attack = view.findSiegeAttackTarget(attack, waveDifficulty, level);
        } else {
            // without siege units the targetY passed in is dropped and every unit gets 0, while
            // targetX is kept; the reassignment changes only the local copy, not the caller's
            // value
            targetY = 0;
        }

        // depth is read once before the loop, so every unit of this wave gets the same value, and
        // the increment below gives the next wave one more; a call made while spawnedSiegeWaves is
        // 3 spawns all its units at depth 3 and leaves the counter at 4
        int depth = view.spawnedSiegeWaves;

        // siegeUnits is never spawned by itself here; it reaches the game only as an argument of
        // each spawnWaveUnit call, so a wave whose units list is empty spawns nothing at all,
        // siege engines included, yet spawnedSiegeWaves still goes up. Units spawn in list order,
        // so the order of the addAll calls above is the spawn order
        for (GameTypes.UnitType unit:units){
            if (withBonus)
                view.spawnWaveUnit(unit, level, GameTypes.Direction.Right, depth, true, true,
                        attack, hasSiegeUnits, siegeUnits, targetY, targetX, waveDifficulty, true);
            else
                view.spawnWaveUnit(unit, level, GameTypes.Direction.Right, depth, true, true,
                        attack, hasSiegeUnits, siegeUnits, targetY, targetX, waveDifficulty, false);
        }
        // the counter goes up only after the loop ends; an unknown preset throws before this point
        // and an exception from spawnWaveUnit leaves the loop early, so a failed call leaves
        // spawnedSiegeWaves unchanged
        view.spawnedSiegeWaves++;
    }

}
