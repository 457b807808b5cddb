/*
 * Static game helpers for siege wave composition, GameView bitmap loading and preparation,
 * screen-based scaling, button layout, the automatic checkpoint file, tutorial step changes and
 * small numeric helpers. A wave name goes to spawnSiegeWave, which fills a list of regular units
 * and a list of siege engines, either itself or through applyPreset. It then spawns each regular
 * unit through the view and carries the engine list along. The bitmap methods depend on one
 * another: loadViewBitmaps seeds rotated arrays from frames that loadAllBitmaps fills, and it
 * calls loadRemainingBitmaps, which sizes the arrays that prepareBitmaps splits into before it
 * recycles their sources. Layout reads bitmaps sized by rescaleUiBitmaps and writes Btn objects
 * into fixed slots of the view's buttons array, while the checkpoint write and read both hold the
 * shared LOCK.
 */
package com.brinovik.brinovik;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AtomicFile;
import android.util.Log;

import com.brinovik.brinovik.audio.AAudioMediaPlayer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import math.Interpolation;
import text.StringConcat;
import util.Easing;
import util.ErrorLog;
import util.ExceptionHandler;

/**
 * Abstract and made only of static members, so it serves as a holder of functions and constants
 * and is not instantiated; all mutable state it touches lives in the GameView passed in, plus
 * LOCK.
 */
public abstract class ArmyPresets {

    /**
     * Wave names grouped by size. Every name in the three arrays is accepted by spawnSiegeWave,
     * through its own cases, through applyPreset or through its fallback switch, so picking any of
     * them does not reach the RuntimeException there. A name may sit in more than one group:
     * ballista_harass is both small and medium.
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
    /**
     * The large group mixes names handled in spawnSiegeWave's first switch (siege_only,
     * big_finisher), names only applyPreset knows (siege_line_heavy, knight_lance) and names only
     * the fallback switch knows (norse_firestorm, royal_wall).
     */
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
    /**
     * Both writeAutoCheckpoint and readAutoCheckpoint synchronize on this object, so within this
     * process a read waits for a running write and two writes do not interleave. Being static, it
     * is one lock for every caller and every context.
     */
    public static final Object LOCK = new Object();

    /**
     * Zero for the first rank (r == 0) whatever the mode, otherwise 2 * mode + 1 for modes 1 to 6
     * (mode 1 gives 3, mode 6 gives 13) and 0 for any other mode. Only r == 0 is special, so a
     * negative r is spaced like any later rank.
     */
    public static int rankSpacing(int r, int mode) {
        if (r == 0) return 0;
        return mode == 1 ? 3 : mode == 2 ? 5 : mode == 3 ? 7 : mode == 4 ? 9 : mode == 5 ? 11 : mode == 6 ? 13 : 0;

    }

    /**
     * Same rule as rankSpacing, applied to files: f == 0 gives 0, otherwise mode 3 gives 7, mode 4
     * gives 9, and an unknown mode gives 0.
     */
    public static int fileSpacing(int f, int mode) {
        if (f == 0) return 0;
        return mode == 1 ? 3 : mode == 2 ? 5 : mode == 3 ? 7 : mode == 4 ? 9 : mode == 5 ? 11 : mode == 6 ? 13 : 0;
    }

    public static boolean isAtOrBelow(float a, float b) {return a <= b;}



    /**
     * Shifts laneIndex by half of lanesPerSide and back by 149.5, which is half of the 299 that
     * loadAllBitmaps stores in warnArrowImageWidth. Example: computeLanePosition(143, 20) = 143 +
     * 10 - 149.5 = 3.5. loadAllBitmaps passes bitmap widths and heights as the second argument.
     */
    public static float computeLanePosition(int laneIndex, int lanesPerSide) {return laneIndex + (float)lanesPerSide * 0.5F - 149.5F;}

    /**
     * Difficulties 0 to 2 give a positive bonus (16, 8, 1) to every index but 0, which gets 0;
     * difficulties 3 to 6 give a penalty (-2, -11, -22, -33) to every index, index 0 included; any
     * other difficulty gives 0. Example: difficulty 1 at index 2 gives 8.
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
     * The score starts from a base per difficulty (-12 at 0 rising to +10 at 6) and then adds the
     * number of active unit types: the whole count above difficulty 2, a quarter of it at
     * difficulty 1 (integer division, so 1 only with four or five types) and nothing at 0 or 2. A
     * count is active only when above zero, so a negative count is treated as absent.
     */
    public static int computeFormationScore(boolean phalanx, boolean fanatic, int heavy, int spear, int arc, int cav, int siege, int difficulty) {
        int score = 0;
        // active runs from 0 to 5. Example: heavy 2, arc 3 and the rest 0 give 2.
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

        // difficulty > 2 also covers values past 6, which get base 0 but still add active.
        // Example: phalanx set, difficulty 4, two active types gives 4 + 2 = 6.
        if (difficulty > 2) {
            score += active;
        } else if (difficulty == 1) {
            score += active / 4;
        }

        // No active unit type gives a fixed score
        if (active == 0) {
            score = -12;
        }

        // Checked last, so it overrides everything above, the fixed -12 for no active types
        // included: with neither fanatic nor phalanx the result is -3 whatever the counts and
        // difficulty.
        if (!fanatic && !phalanx) {
            return -3;
        }

        return score;
    }

    /*
     * Static game helpers, including loading of the {@link GameView} bitmaps.
     */
    public static void loadViewBitmaps(GameView v) {
        // Local aliases of the view's loader and of the arrays filled at the end. Those arrays are
        // written in place, so they must already exist, with five slots in noiseBitmaps and at
        // least one in each rain-on-building array.
        PooledBitmapLoader loader = v.bitmapLoader;
        Bitmap[] noiseBitmaps = v.noiseBitmaps;
        Bitmap[] raindDropImpactBitmaps_onbuilding1 = v.raindDropImpactBitmaps_onbuilding1;
        Bitmap[] raindDropImpactBitmaps_onbuilding2 = v.raindDropImpactBitmaps_onbuilding2;
        Bitmap[] raindDropImpactBitmaps_onbuilding3 = v.raindDropImpactBitmaps_onbuilding3;
        Bitmap[] raindDropImpactBitmaps_onbuilding4 = v.raindDropImpactBitmaps_onbuilding4;
        Bitmap[] raindDropImpactBitmaps_onbuilding5 = v.raindDropImpactBitmaps_onbuilding5;
        // One latch and one result array serve thirteen independent loads, and each request writes
        // its own index of r. The wait below ends only after thirteen count-downs, so no slot of r
        // is read before all thirteen requests have reported.
        CountDownLatch latch = new CountDownLatch(13);
        Bitmap[] r = new Bitmap[13];
        loader.loadBitmapAsync(R.drawable.scalednoise_0, true, r, 0, latch);
        loader.loadBitmapAsync(R.drawable.scalednoise_1, true, r, 1, latch);
        loader.loadBitmapAsync(R.drawable.scalednoise_2, true, r, 2, latch);
        loader.loadBitmapAsync(R.drawable.scalednoise_3, true, r, 3, latch);
        loader.loadBitmapAsync(R.drawable.scalednoise_4, true, r, 4, latch);
        loader.loadBitmapAsync(R.drawable.rain_impact_onbuilding0, true, r, 5, latch);
        loader.loadBitmapAsync(R.drawable.rain_impact_onbuilding1, true, r, 6, latch);
        loader.loadBitmapAsync(R.drawable.rain_impact_onbuilding2, true, r, 7, latch);
        loader.loadBitmapAsync(R.drawable.rain_impact_onbuilding3, true, r, 8, latch);
        loader.loadBitmapAsync(R.drawable.rain_impact_onbuilding4, true, r, 9, latch);
        loader.loadBitmapAsync(R.drawable.cursor_hand, true, r, 10, latch);
        loader.loadBitmapAsync(R.drawable.popup_textbox_black_v2, true, r, 11, latch);
        loader.loadBitmapAsync(R.drawable.dialog_triangle, true, r, 12, latch);
        // Nothing in v has been changed before this first wait, so an interrupt here leaves the
        // view exactly as it was.
        try {
            latch.await();
        } catch (InterruptedException e) {
            ExceptionHandler.handle(e);
            return;
        }
        // Turn the noise bitmaps into blurred alpha masks (darkness -> alpha) at twice their size.
        for (int i = 0; i < 5; i++) {
            // A slot the loader left null, or a bitmap without area, skips the conversion and is
            // stored back as it came.
            Bitmap src = r[i];
            if (src != null) {
                int w = src.getWidth();
                int h = src.getHeight();
                if (w > 0 && h > 0) {
                    int size = w * h;
                    int[] px = new int[size];
                    src.getPixels(px, 0, w, 0, 0, w, h);
                    int newAlpha = 0;
                    // Each pixel becomes black with alpha (255 - luma) scaled by its own alpha.
                    // luma weights red, green and blue by 77, 150 and 29, which sum to 256, with
                    // +128 for rounding. For opaque input, black gives alpha 255, white gives luma
                    // 255 and alpha 0, and mid grey 128 gives alpha 127. Fully transparent input
                    // stays 0.
                    for (int j = 0; j < size; j++) {
                        int p = px[j];
                        int a0 = p >>> 24;
                        if (a0 <= 0) {
                            px[j] = 0;
                            continue;
                        }
                        int r2 = p >>> 16 & 0xFF;
                        int g = p >>> 8 & 0xFF;
                        int b = p & 0xFF;
                        int luma = (r2 * 77 + g * 150 + b * 29 + 128) >> 8;
                        int a1 = (a0 * (255 - luma) + 127) / 255;
                        // Records whether any pixel kept some alpha. If none did, the converted
                        // pixels are dropped and src is stored unchanged rather than replaced by
                        // an empty mask.
                        if (a1 > 0) newAlpha = 1;
                        px[j] = a1 << 24;
                    }
                    if (newAlpha != 0) {
                        // The 5-tap blur needs at least two pixels in each direction; a
                        // one-pixel-wide or one-pixel-high image goes straight to the upscale.
                        if (w > 1 && h > 1) {
                            int[] af = new int[size];
                            int[] tmp = new int[size];
                            for (int j = 0; j < size; j++) af[j] = px[j] >>> 24 & 255;
                            // Horizontal pass of a 1-4-6-4-1 kernel (weights sum to 16, +8
                            // rounds). Neighbours wrap through positiveMod, so the left edge
                            // blends with the right edge and the mask stays tileable. Example: a
                            // lone 255 among zeros becomes 96 at its centre, 64 beside it and 16
                            // two pixels out.
                            for (int y = 0; y < h; y++) {
                                int row = y * w;
                                for (int x = 0; x < w; x++) {
                                    int x0 = PooledBitmapLoader.positiveMod(x - 2, w);
                                    int x1 = PooledBitmapLoader.positiveMod(x - 1, w);
                                    int x2 = PooledBitmapLoader.positiveMod(x + 1, w);
                                    int x3 = PooledBitmapLoader.positiveMod(x + 2, w);
                                    tmp[row + x] = (af[row + x0] + (af[row + x1] << 2) + (af[row + x] * 6) + (af[row + x2] << 2) + af[row + x3] + 8) >> 4;
                                }
                            }
                            // Vertical pass with the same kernel over tmp, rows wrapping the same
                            // way, writing the result back into px as alpha-only pixels.
                            for (int y = 0; y < h; y++) {
                                int y0 = PooledBitmapLoader.positiveMod(y - 2, h);
                                int y1 = PooledBitmapLoader.positiveMod(y - 1, h);
                                int y2 = PooledBitmapLoader.positiveMod(y + 1, h);
                                int y3 = PooledBitmapLoader.positiveMod(y + 2, h);
                                int row = y * w;
                                int r0 = y0 * w;
                                int r1 = y1 * w;
                                int r2 = y2 * w;
                                int r3 = y3 * w;
                                for (int x = 0; x < w; x++) {
                                    int av = (tmp[r0 + x] + (tmp[r1 + x] << 2) + (tmp[row + x] * 6) + (tmp[r2 + x] << 2) + tmp[r3 + x] + 8) >> 4;
                                    px[row + x] = Math.min(255, av) << 24;
                                }
                            }
                        }
                        // Doubles both sides. Each source pixel yields a 2x2 block: its own alpha
                        // top-left, the rounded average with its right neighbour top-right, the
                        // rounded average with the pixel below bottom-left, and a value from all
                        // four corners through IntOps.sum and a shift by 2 bottom-right.
                        // Neighbours wrap as in the blur. Example: a00 200 and a10 100 give
                        // top-right (300 + 1) >> 1 = 150.
                        int nw = w * 2;
                        int nh = h * 2;
                        int[] np = new int[nw * nh];
                        for (int y = 0; y < h; y++) {
                            // Despite its name, xn is the row below y, wrapped to row 0 for the
                            // last row.
                            int xn = PooledBitmapLoader.positiveMod(y + 1, h);
                            int irow = y * w;
                            int xrow = xn * w;
                            int drow0 = (y * 2) * nw;
                            int drow1 = drow0 + nw;
                            for (int x = 0; x < w; x++) {
                                int xn1 = PooledBitmapLoader.positiveMod(x + 1, w);
                                int p00 = px[irow + x];
                                int p10 = px[irow + xn1];
                                int a00 = p00 >>> 24;
                                int a10 = p10 >>> 24;
                                int a01 = px[xrow + x] >>> 24;
                                int a11 = px[xrow + xn1] >>> 24;
                                int dd = drow0 + x * 2;
                                np[dd] = a00 << 24;
                                int ha = (a00 + a10 + 1) >> 1;
                                np[dd + 1] = ha << 24;
                                int va = (a00 + a01 + 1) >> 1;
                                np[drow1 + x * 2] = va << 24;
                                int za = IntOps.sum(a00 + a10, a01, a11, 2) >> 2;
                                np[drow1 + x * 2 + 1] = za << 24;
                            }
                        }
                        // The new bitmap keeps the source density, so it is drawn with the same
                        // density scaling. The source is recycled once replaced, so only the mask
                        // remains in r.
                        Bitmap scaled = Bitmap.createBitmap(nw, nh, Bitmap.Config.ARGB_8888);
                        scaled.setDensity(src.getDensity());
                        scaled.setHasAlpha(true);
                        scaled.setPixels(np, 0, nw, 0, 0, nw, nh);
                        if (scaled != src && !src.isRecycled()) src.recycle();
                        src = scaled;
                    }
                }
            }
            r[i] = src;
        }
        // Slots 0 to 4 hold the converted masks, 5 to 9 the five rain-on-building frames and 10 to
        // 12 single bitmaps. Each rain-on-building array receives its frame in slot 0.
        noiseBitmaps[0] = r[0];
        noiseBitmaps[1] = r[1];
        noiseBitmaps[2] = r[2];
        noiseBitmaps[3] = r[3];
        noiseBitmaps[4] = r[4];
        raindDropImpactBitmaps_onbuilding1[0] = r[5];
        raindDropImpactBitmaps_onbuilding2[0] = r[6];
        raindDropImpactBitmaps_onbuilding3[0] = r[7];
        raindDropImpactBitmaps_onbuilding4[0] = r[8];
        raindDropImpactBitmaps_onbuilding5[0] = r[9];
        v.highlighterBitmap = r[10];     // cursor_hand
        v.warnTextBoxBitmap = r[11];     // popup_textbox_black_v2
        v.dialogtrianglebitmap = r[12];     // dialog_triangle
        // These tree and bush frames load one at a time on the calling thread.
        v.oakTreeWindFrames = v.bitmapLoader.loadSingleBitmap(R.drawable.oaktree_animation_000);
        v.firTreeClusterWindFrames = v.bitmapLoader.loadSingleBitmap(R.drawable.firtrees_many_wind_slow_000);
        // Each advanceLoadProgress call adds 8 to loadProgress. This method makes four such calls,
        // 32 in all, and the text only labels the update.
        advanceLoadProgress(v, "mid loadTooLarge2");
        v.firTreeClusterStump1WindFrames = v.bitmapLoader.loadSingleBitmap(R.drawable.firtrees_many_stump1_wind_slow00);
        v.firTreeClusterStump2WindFrames = v.bitmapLoader.loadSingleBitmap(R.drawable.firtrees_many_stump2_wind_slow00);
        v.firTreeClusterStump3WindFrames = v.bitmapLoader.loadSingleBitmap(R.drawable.firtrees_many_stump3_wind_slow00);
        v.firTreeBigWindFrames = v.bitmapLoader.loadSingleBitmap(R.drawable.firtrees_single_wind_slow__000);
        v.firTreeSmallWindFrames = v.bitmapLoader.loadSingleBitmap(R.drawable.firtree_snall_slow_000);
        v.pineTreeSmallWindFrames = v.bitmapLoader.loadSingleBitmap(R.drawable.pinetree_animation__000);
        v.pineTreeBigWindFrames = v.bitmapLoader.loadSingleBitmap(R.drawable.pinetreesmall_animation__000);
        v.bush2WindFrames = v.bitmapLoader.loadSingleBitmap(R.drawable.bush2_animation_slow_000);
        v.bush3WindFrames = v.bitmapLoader.loadSingleBitmap(R.drawable.bush3_animation_slow_000);
        advanceLoadProgress(v, "loadVariousTmapBmps");
        loader = v.bitmapLoader;
        Bitmap[] happieessFaces_smaller = new Bitmap[6];
        CountDownLatch smallerFacesLatch = new CountDownLatch(6);
        // happieessFaces_smaller is stored right after its six requests are queued, before any of
        // them has finished, and the same holds for the larger faces below. Code that reads their
        // slots before the loader goes idle may therefore find nulls.
        loader.loadBitmapAsync(R.drawable.face_veryhappy_colored_smaller, true, happieessFaces_smaller, 0, smallerFacesLatch);
        loader.loadBitmapAsync(R.drawable.face_happy_colored_smaller, true, happieessFaces_smaller, 1, smallerFacesLatch);
        loader.loadBitmapAsync(R.drawable.face_neutral_colored_smaller, true, happieessFaces_smaller, 2, smallerFacesLatch);
        loader.loadBitmapAsync(R.drawable.face_sad_colored_smaller, true, happieessFaces_smaller, 3, smallerFacesLatch);
        loader.loadBitmapAsync(R.drawable.face_angry_colored_smaller, true, happieessFaces_smaller, 4, smallerFacesLatch);
        loader.loadBitmapAsync(R.drawable.face_veryangry_colored_smaller, true, happieessFaces_smaller, 5, smallerFacesLatch);
        v.happieessFaces_smaller = happieessFaces_smaller;
        loader = v.bitmapLoader;
        Bitmap[] happieessFaces = new Bitmap[6];
        CountDownLatch facesLatch = new CountDownLatch(6);
        loader.loadBitmapAsync(R.drawable.face_veryhappy_colored, true, happieessFaces, 0, facesLatch);
        loader.loadBitmapAsync(R.drawable.face_happy_colored, true, happieessFaces, 1, facesLatch);
        loader.loadBitmapAsync(R.drawable.face_neutral_colored, true, happieessFaces, 2, facesLatch);
        loader.loadBitmapAsync(R.drawable.face_sad_colored, true, happieessFaces, 3, facesLatch);
        loader.loadBitmapAsync(R.drawable.face_angry_colored, true, happieessFaces, 4, facesLatch);
        loader.loadBitmapAsync(R.drawable.face_veryangry_colored, true, happieessFaces, 5, facesLatch);
        v.happieessFaces = happieessFaces;
        // Nine single-frame entries are taken from buildingBitmaps 132 to 140, so buildingBitmaps
        // must be loaded before this runs. The entries share those bitmap objects with
        // buildingBitmaps.
        v.wheatgrassWindFrames = new Bitmap[][]{
            new Bitmap[]{v.buildingBitmaps[132]},
            new Bitmap[]{v.buildingBitmaps[133]},
            new Bitmap[]{v.buildingBitmaps[134]},
            new Bitmap[]{v.buildingBitmaps[135]},
            new Bitmap[]{v.buildingBitmaps[136]},
            new Bitmap[]{v.buildingBitmaps[137]},
            new Bitmap[]{v.buildingBitmaps[138]},
            new Bitmap[]{v.buildingBitmaps[139]},
            new Bitmap[]{v.buildingBitmaps[140]}
        };
        loader = v.bitmapLoader;
        // Each rain group below builds a fresh array and latch and awaits it before storing the
        // array, so every stored rain array is complete. An interrupt returns at once, keeping the
        // groups already stored and leaving the rest of the method undone.
        r = new Bitmap[4];
        latch = new CountDownLatch(4);
        loader.loadBitmapAsync(R.drawable.raindrop0, true, r, 0, latch);
        loader.loadBitmapAsync(R.drawable.raindrop1, true, r, 1, latch);
        loader.loadBitmapAsync(R.drawable.raindrop2, true, r, 2, latch);
        loader.loadBitmapAsync(R.drawable.raindrop3, true, r, 3, latch);
        try {
            latch.await();
        } catch (InterruptedException e) {
            ExceptionHandler.handle(e);
            return;
        }
        v.rainDropBitmaps = r;
        loader = v.bitmapLoader;
        r = new Bitmap[4];
        latch = new CountDownLatch(4);
        loader.loadBitmapAsync(R.drawable.raindrops_fast_0, true, r, 0, latch);
        loader.loadBitmapAsync(R.drawable.raindrops_fast_1, true, r, 1, latch);
        loader.loadBitmapAsync(R.drawable.raindrops_fast_2, true, r, 2, latch);
        loader.loadBitmapAsync(R.drawable.raindrops_fast_3, true, r, 3, latch);
        try {
            latch.await();
        } catch (InterruptedException e) {
            ExceptionHandler.handle(e);
            return;
        }
        v.rainDropBitmaps_fast = r;
        loader = v.bitmapLoader;
        r = new Bitmap[4];
        latch = new CountDownLatch(4);
        loader.loadBitmapAsync(R.drawable.raindrops_mediium_0, true, r, 0, latch);
        loader.loadBitmapAsync(R.drawable.raindrops_mediium_1, true, r, 1, latch);
        loader.loadBitmapAsync(R.drawable.raindrops_mediium_2, true, r, 2, latch);
        loader.loadBitmapAsync(R.drawable.raindrops_mediium_3, true, r, 3, latch);
        try {
            latch.await();
        } catch (InterruptedException e) {
            ExceptionHandler.handle(e);
            return;
        }
        v.rainDropBitmaps_medium = r;
        loader = v.bitmapLoader;
        r = new Bitmap[5];
        latch = new CountDownLatch(5);
        loader.loadBitmapAsync(R.drawable.rain_impact_0, true, r, 0, latch);
        loader.loadBitmapAsync(R.drawable.rain_impact_1, true, r, 1, latch);
        loader.loadBitmapAsync(R.drawable.rain_impact_2, true, r, 2, latch);
        loader.loadBitmapAsync(R.drawable.rain_impact_3, true, r, 3, latch);
        loader.loadBitmapAsync(R.drawable.rain_impact_4, true, r, 4, latch);
        try {
            latch.await();
        } catch (InterruptedException e) {
            ExceptionHandler.handle(e);
            return;
        }
        v.raindDropImpactBitmaps = r;
        loader = v.bitmapLoader;
        Bitmap[] raindDropImpactBitmaps_v2 = new Bitmap[5];
        latch = new CountDownLatch(5);
        loader.loadBitmapAsync(R.drawable.rain_impact_v2_0, true, raindDropImpactBitmaps_v2, 0, latch);
        loader.loadBitmapAsync(R.drawable.rain_impact_v2_1, true, raindDropImpactBitmaps_v2, 1, latch);
        loader.loadBitmapAsync(R.drawable.rain_impact_v2_2, true, raindDropImpactBitmaps_v2, 2, latch);
        loader.loadBitmapAsync(R.drawable.rain_impact_v2_3, true, raindDropImpactBitmaps_v2, 3, latch);
        loader.loadBitmapAsync(R.drawable.rain_impact_v2_4, true, raindDropImpactBitmaps_v2, 4, latch);
        try {
            latch.await();
        } catch (InterruptedException e) {
            ExceptionHandler.handle(e);
            return;
        }
        v.raindDropImpactBitmaps_v2 = raindDropImpactBitmaps_v2;
        loader = v.bitmapLoader;
        Bitmap[] raindDropImpactBitmaps_v3 = new Bitmap[5];
        latch = new CountDownLatch(5);
        loader.loadBitmapAsync(R.drawable.rain_impact_v3_0, true, raindDropImpactBitmaps_v3, 0, latch);
        loader.loadBitmapAsync(R.drawable.rain_impact_v3_1, true, raindDropImpactBitmaps_v3, 1, latch);
        loader.loadBitmapAsync(R.drawable.rain_impact_v3_2, true, raindDropImpactBitmaps_v3, 2, latch);
        loader.loadBitmapAsync(R.drawable.rain_impact_v3_3, true, raindDropImpactBitmaps_v3, 3, latch);
        loader.loadBitmapAsync(R.drawable.rain_impact_v3_4, true, raindDropImpactBitmaps_v3, 4, latch);
        try {
            latch.await();
        } catch (InterruptedException e) {
            ExceptionHandler.handle(e);
            return;
        }
        v.raindDropImpactBitmaps_v3 = raindDropImpactBitmaps_v3;
        loader = v.bitmapLoader;
        Bitmap[] raindDropImpactBitmaps_vsplashy = new Bitmap[5];
        latch = new CountDownLatch(5);
        loader.loadBitmapAsync(R.drawable.raindrop_splashy0, true, raindDropImpactBitmaps_vsplashy, 0, latch);
        loader.loadBitmapAsync(R.drawable.raindrop_splashy1, true, raindDropImpactBitmaps_vsplashy, 1, latch);
        loader.loadBitmapAsync(R.drawable.raindrop_splashy2, true, raindDropImpactBitmaps_vsplashy, 2, latch);
        loader.loadBitmapAsync(R.drawable.raindrop_splashy3, true, raindDropImpactBitmaps_vsplashy, 3, latch);
        loader.loadBitmapAsync(R.drawable.raindrop_splashy4, true, raindDropImpactBitmaps_vsplashy, 4, latch);
        try {
            latch.await();
        } catch (InterruptedException e) {
            ExceptionHandler.handle(e);
            return;
        }
        v.raindDropImpactBitmaps_vsplashy = raindDropImpactBitmaps_vsplashy;
        loader = v.bitmapLoader;
        // The water impacts have seven frames where the other impact sets have five.
        Bitmap[] raindDropImpactBitmaps_water = new Bitmap[7];
        latch = new CountDownLatch(7);
        loader.loadBitmapAsync(R.drawable.rainimpact_water_0, true, raindDropImpactBitmaps_water, 0, latch);
        loader.loadBitmapAsync(R.drawable.rainimpact_water_1, true, raindDropImpactBitmaps_water, 1, latch);
        loader.loadBitmapAsync(R.drawable.rainimpact_water_2, true, raindDropImpactBitmaps_water, 2, latch);
        loader.loadBitmapAsync(R.drawable.rainimpact_water_3, true, raindDropImpactBitmaps_water, 3, latch);
        loader.loadBitmapAsync(R.drawable.rainimpact_water_4, true, raindDropImpactBitmaps_water, 4, latch);
        loader.loadBitmapAsync(R.drawable.rainimpact_water_5, true, raindDropImpactBitmaps_water, 5, latch);
        loader.loadBitmapAsync(R.drawable.rainimpact_water_6, true, raindDropImpactBitmaps_water, 6, latch);
        try {
            latch.await();
        } catch (InterruptedException e) {
            ExceptionHandler.handle(e);
            return;
        }
        v.raindDropImpactBitmaps_water = raindDropImpactBitmaps_water;
        loader = v.bitmapLoader;
        Bitmap[] raindDropImpactBitmaps_water_v2 = new Bitmap[7];
        latch = new CountDownLatch(7);
        loader.loadBitmapAsync(R.drawable.rainimpact_water_v2_0, true, raindDropImpactBitmaps_water_v2, 0, latch);
        loader.loadBitmapAsync(R.drawable.rainimpact_water_v2_1, true, raindDropImpactBitmaps_water_v2, 1, latch);
        loader.loadBitmapAsync(R.drawable.rainimpact_water_v2_2, true, raindDropImpactBitmaps_water_v2, 2, latch);
        loader.loadBitmapAsync(R.drawable.rainimpact_water_v2_3, true, raindDropImpactBitmaps_water_v2, 3, latch);
        loader.loadBitmapAsync(R.drawable.rainimpact_water_v2_4, true, raindDropImpactBitmaps_water_v2, 4, latch);
        loader.loadBitmapAsync(R.drawable.rainimpact_water_v2_5, true, raindDropImpactBitmaps_water_v2, 5, latch);
        loader.loadBitmapAsync(R.drawable.rainimpact_water_v2_6, true, raindDropImpactBitmaps_water_v2, 6, latch);
        try {
            latch.await();
        } catch (InterruptedException e) {
            ExceptionHandler.handle(e);
            return;
        }
        v.raindDropImpactBitmaps_water_v2 = raindDropImpactBitmaps_water_v2;
        // w is read from targetHeight and h from targetWidth. The dialog size below uses only w*w
        // + h*h, so the order does not change the result.
        PooledBitmapLoader bl = v.bitmapLoader;
        Resources res = bl.resources;
        int w = bl.targetHeight, h = bl.targetWidth;
        // Dialog boxes are sized from the target diagonal: the height is diagonal / 7.2 / 2 and
        // the width is that height times about 2.394, both truncated. Example: 1920x1080 has a
        // diagonal of about 2202.9, giving 305.96, so targetH is 152 and targetW is 366.
        int targetH = (int) ((float) (Math.sqrt(w * w + h * h) / 7.2f) / 2);
        int targetW = (int) ((float) (Math.sqrt(w * w + h * h) / 7.2f) * 2.39399624765 / 2);
        int[] dialogResIds = {R.drawable.dialogbox_big_king, R.drawable.dialogbox_big_wizard_new, R.drawable.dialogbox_big_bandit, R.drawable.dialogbox_big_goldenking, R.drawable.dialogbox_big_carriageguy, R.drawable.dialogbox_big_giant, R.drawable.dialogbox_big_lich, R.drawable.dialogbox_big_ulfhednar};
        Bitmap[] dialogBoxBitmaps = new Bitmap[8];
        // Each resource is decoded twice. The first decode (inJustDecodeBounds) reads only the
        // size, and inSampleSize then doubles while the halved size divided by it stays at or
        // above the target in both directions. Example: 1600x700 against 366x152 gives 4, so the
        // decode is 400x175, which is then scaled to exactly 366x152 without filtering.
        for (int i = 0; i < dialogResIds.length; i++) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(res, dialogResIds[i], opts);
            int hh = opts.outHeight, ww = opts.outWidth;
            int inSampleSize = 1;
            if (hh > targetH || ww > targetW) {
                int halfHeight = hh / 2, halfWidth = ww / 2;
                while ((halfHeight / inSampleSize) >= targetH && (halfWidth / inSampleSize) >= targetW) inSampleSize *= 2;
            }
            opts.inSampleSize = inSampleSize;
            opts.inJustDecodeBounds = false;
            Bitmap dialogBmp = BitmapFactory.decodeResource(res, dialogResIds[i], opts);
            // A resource that fails to decode leaves its slot null. The decoded source is recycled
            // only when createScaledBitmap returned a different object.
            if (dialogBmp != null) {
                dialogBoxBitmaps[i] = Bitmap.createScaledBitmap(dialogBmp, targetW, targetH, false);
                if (dialogBoxBitmaps[i] != dialogBmp && !dialogBmp.isRecycled()) dialogBmp.recycle();
            }
        }
        // Both fields point at the same array here. buildDialogBoxBitmaps later reads Base and
        // assigns a new array to dialogBoxBitmaps, after which the two differ.
        v.dialogBoxBitmaps = dialogBoxBitmaps;
        v.dialogBoxBitmapsBase = dialogBoxBitmaps;
        // Slot 1 sets the shared box size, so that resource must decode. The text size is twice
        // the height over 12.6: a 152 px box gives text 24, a 36 px triangle and a warnTextboxSize
        // of 144.
        v.dialogBoxWidth = dialogBoxBitmaps[1].getWidth();
        v.dialogBoxHeight = v.dialogBoxBitmaps[1].getHeight();
        v.dialogboxtextSize = (int) (v.dialogBoxHeight * 2 / 12.6f);
        // The unscaled triangle stays in dialogtrianglebitmapBase, so later resizes start from the
        // original rather than from an already scaled copy.
        v.dialogtrianglebitmapBase = v.dialogtrianglebitmap;
        v.dialogtrianglebitmap = Bitmap.createScaledBitmap(v.dialogtrianglebitmapBase, (int) (v.dialogboxtextSize * 1.5), (int) (v.dialogboxtextSize * 1.5), false);
        v.warnTextboxSize = 6 * v.dialogboxtextSize;
        loader = v.bitmapLoader;
        // Like the faces, the progress circles are stored before their loads finish.
        Bitmap[] progressCircleBitmaps = new Bitmap[13];
        CountDownLatch progressLatch = new CountDownLatch(13);
        loader.loadBitmapAsync(R.drawable.round_progress_circle_0, true, progressCircleBitmaps, 0, progressLatch);
        loader.loadBitmapAsync(R.drawable.round_progress_circle_1, true, progressCircleBitmaps, 1, progressLatch);
        loader.loadBitmapAsync(R.drawable.round_progress_circle_2, true, progressCircleBitmaps, 2, progressLatch);
        loader.loadBitmapAsync(R.drawable.round_progress_circle_3, true, progressCircleBitmaps, 3, progressLatch);
        loader.loadBitmapAsync(R.drawable.round_progress_circle_4, true, progressCircleBitmaps, 4, progressLatch);
        loader.loadBitmapAsync(R.drawable.round_progress_circle_5, true, progressCircleBitmaps, 5, progressLatch);
        loader.loadBitmapAsync(R.drawable.round_progress_circle_6, true, progressCircleBitmaps, 6, progressLatch);
        loader.loadBitmapAsync(R.drawable.round_progress_circle_7, true, progressCircleBitmaps, 7, progressLatch);
        loader.loadBitmapAsync(R.drawable.round_progress_circle_8, true, progressCircleBitmaps, 8, progressLatch);
        loader.loadBitmapAsync(R.drawable.round_progress_circle_9, true, progressCircleBitmaps, 9, progressLatch);
        loader.loadBitmapAsync(R.drawable.round_progress_circle_10, true, progressCircleBitmaps, 10, progressLatch);
        loader.loadBitmapAsync(R.drawable.round_progress_circle_11, true, progressCircleBitmaps, 11, progressLatch);
        loader.loadBitmapAsync(R.drawable.round_progress_circle_12, true, progressCircleBitmaps, 12, progressLatch);
        v.progressCircleBitmaps = progressCircleBitmaps;
        // Both cloud transition fields share one decoded bitmap.
        v.cloudTransition_left = BitmapFactory.decodeResource(v.res, R.drawable.empty_pixel);
        v.cloudTransition_right = v.cloudTransition_left;
        advanceLoadProgress(v, "prepare projectile bitmaps");
        loader = v.bitmapLoader;
        // The thirteen slots take the even-numbered arrow drawables: slot i holds
        // highlighter_arrow number 2i, from 0 to 24.
        Bitmap[] highlighter_arrow_bitmaps = new Bitmap[13];
        CountDownLatch arrowLatch = new CountDownLatch(13);
        loader.loadBitmapAsync(R.drawable.highlighter_arrow0, true, highlighter_arrow_bitmaps, 0, arrowLatch);
        loader.loadBitmapAsync(R.drawable.highlighter_arrow2, true, highlighter_arrow_bitmaps, 1, arrowLatch);
        loader.loadBitmapAsync(R.drawable.highlighter_arrow4, true, highlighter_arrow_bitmaps, 2, arrowLatch);
        loader.loadBitmapAsync(R.drawable.highlighter_arrow6, true, highlighter_arrow_bitmaps, 3, arrowLatch);
        loader.loadBitmapAsync(R.drawable.highlighter_arrow8, true, highlighter_arrow_bitmaps, 4, arrowLatch);
        loader.loadBitmapAsync(R.drawable.highlighter_arrow10, true, highlighter_arrow_bitmaps, 5, arrowLatch);
        loader.loadBitmapAsync(R.drawable.highlighter_arrow12, true, highlighter_arrow_bitmaps, 6, arrowLatch);
        loader.loadBitmapAsync(R.drawable.highlighter_arrow14, true, highlighter_arrow_bitmaps, 7, arrowLatch);
        loader.loadBitmapAsync(R.drawable.highlighter_arrow16, true, highlighter_arrow_bitmaps, 8, arrowLatch);
        loader.loadBitmapAsync(R.drawable.highlighter_arrow18, true, highlighter_arrow_bitmaps, 9, arrowLatch);
        loader.loadBitmapAsync(R.drawable.highlighter_arrow20, true, highlighter_arrow_bitmaps, 10, arrowLatch);
        loader.loadBitmapAsync(R.drawable.highlighter_arrow22, true, highlighter_arrow_bitmaps, 11, arrowLatch);
        loader.loadBitmapAsync(R.drawable.highlighter_arrow24, true, highlighter_arrow_bitmaps, 12, arrowLatch);
        v.highlighter_arrow_bitmaps = highlighter_arrow_bitmaps;
        loader = v.bitmapLoader;
        Bitmap[] lightning_impact_bitmaps = new Bitmap[9];
        CountDownLatch lightningLatch = new CountDownLatch(9);
        // The nine lightning frames are also stored while they are still loading.
        loader.loadBitmapAsync(R.drawable.lightning_impact_veryblue, true, lightning_impact_bitmaps, 0, lightningLatch);
        loader.loadBitmapAsync(R.drawable.lightning_impact_veryblue_v2, true, lightning_impact_bitmaps, 1, lightningLatch);
        loader.loadBitmapAsync(R.drawable.lightning_impact_veryblue_v3, true, lightning_impact_bitmaps, 2, lightningLatch);
        loader.loadBitmapAsync(R.drawable.lightning_impact_veryblue_v4, true, lightning_impact_bitmaps, 3, lightningLatch);
        loader.loadBitmapAsync(R.drawable.lightning_impact_veryblue_v5, true, lightning_impact_bitmaps, 4, lightningLatch);
        loader.loadBitmapAsync(R.drawable.lightning_impact_veryblue_v6, true, lightning_impact_bitmaps, 5, lightningLatch);
        loader.loadBitmapAsync(R.drawable.lightning_impact_veryblue_v7, true, lightning_impact_bitmaps, 6, lightningLatch);
        loader.loadBitmapAsync(R.drawable.lightning_impact_veryblue_v8, true, lightning_impact_bitmaps, 7, lightningLatch);
        loader.loadBitmapAsync(R.drawable.lightning_impact_veryblue_v9, true, lightning_impact_bitmaps, 8, lightningLatch);
        v.lightning_impact_bitmaps = lightning_impact_bitmaps;


        // The comet flies with the firebolt's frame, so the comet and firebolt rotated arrays get the
        // same first frames; cometAnimation (loadRemainingBitmaps) is its explosion.
        final int[] CHEAT_ICONS = GameView.CHEAT_TAB_BUTTONS;

        // Each rotated projectile array is seeded from the source frames that loadAllBitmaps fills
        // through addInto, so loadAllBitmaps must have run before this point.
        PooledBitmapLoader.assignFirstFrames(v.arrowBitmap, v.rotatedProjectileArray_arrow);
        PooledBitmapLoader.assignFirstFrames(v.boltBitmap, v.rotatedProjectileArray_bolt);
        PooledBitmapLoader.assignFirstFrames(v.arrowBitmap_onfire, v.rotatedProjectileArray_firearrow);
        PooledBitmapLoader.assignFirstFrames(v.bombBitmap, v.rotatedProjectileArray_bomb);
        PooledBitmapLoader.assignFirstFrames(v.rockBmps, v.rotatedProjectileArray_rock);
        PooledBitmapLoader.assignFirstFrames(v.rockBmps_big, v.rotatedProjectileArray_bigrock);
        PooledBitmapLoader.assignFirstFrames(v.fireBoltBmps, v.rotatedProjectileArray_comet);
        PooledBitmapLoader.assignFirstFrames(v.spearBitmap, v.rotatedProjectileArray_spear);
        PooledBitmapLoader.assignFirstFrames(v.ballistaboltBitmap, v.rotatedProjectileArray_ballistabolt);
        PooledBitmapLoader.assignFirstFrames(v.fireBoltBmps, v.rotatedProjectileArray_firebolt);

        PooledBitmapLoader.assignFirstFrames(v.purpleBlastBmps, v.rotatedProjectileArray_purpleblast);
        PooledBitmapLoader.assignFirstFrames(v.handBmps, v.rotatedProjectileArray_hand);

        // The icon edge is 19.4 % of the house panel height, rounded and at least 1. Example: a
        // 700 px panel gives 136.
        final int fontPx = Math.max(1, Math.round(v.ui_right_house.getHeight() * 0.194F));

        Bitmap ironmineRight = v.buildingBitmaps[130];
        Bitmap ironmineIcon;
        // With no left part, the right half alone is fitted, and fitToSquare gets whatever
        // buildingBitmaps[130] holds, null included. With no right half, the left part alone is
        // fitted. With both present, they are joined first.
        if (v.ironmineLeftpart == null) {
            ironmineIcon = PooledBitmapLoader.fitToSquare(fontPx, ironmineRight);
        } else if (ironmineRight == null) {
            ironmineIcon = PooledBitmapLoader.fitToSquare(fontPx, v.ironmineLeftpart);
        } else {
            // Place both halves side by side, aligned at the bottom.
            Bitmap ironmineLeft = v.ironmineLeftpart;
            // The width is the sum of the two and the height is the taller one, and each half is
            // drawn with its bottom on the bottom edge. Example: left 100x80 and right 60x120 give
            // 160x120, with the left half drawn at y 40 and the right at x 100, y 0. Paint flags 7
            // combine anti-aliasing, bitmap filtering and dithering.
            int joinedHeight = Math.max(ironmineLeft.getHeight(), ironmineRight.getHeight());
            Bitmap joined = Bitmap.createBitmap(ironmineLeft.getWidth() + ironmineRight.getWidth(), joinedHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(joined);
            Paint paint = new Paint(7);
            canvas.drawBitmap(ironmineLeft, 0.0F, joinedHeight - ironmineLeft.getHeight(), paint);
            canvas.drawBitmap(ironmineRight, ironmineLeft.getWidth(), joinedHeight - ironmineRight.getHeight(), paint);
            ironmineIcon = PooledBitmapLoader.fitToSquare(fontPx, joined);
            joined.recycle();
        }

        // The flag is the first windyFlagBitmaps frame when there is one. Without it, or without
        // the pole base, only the base is fitted.
        Bitmap flagpoleBase = v.buildingBitmaps[220];
        Bitmap flag = v.windyFlagBitmaps != null && v.windyFlagBitmaps.length > 0 ? v.windyFlagBitmaps[0] : null;
        Bitmap flagpoleIcon;
        if (flagpoleBase != null && flag != null) {
            // Draw the flag onto the pole at (133, -26), growing the canvas to hold both.
            int flagDx = 133;
            int flagDy = -26;
            // minX and minY are at most 0, so subtracting them shifts both pictures right and down
            // until nothing has a negative coordinate. Example: a 200x300 pole and a 100x60 flag
            // give a 233x326 canvas, with the pole at (0, 26) and the flag at (133, 0).
            int minX = Math.min(0, flagDx);
            int minY = Math.min(0, flagDy);
            int maxX = Math.max(flagpoleBase.getWidth(), flag.getWidth() + flagDx);
            int maxY = Math.max(flagpoleBase.getHeight(), flag.getHeight() + flagDy);
            Bitmap joined = Bitmap.createBitmap(Math.max(1, maxX - minX), Math.max(1, maxY - minY), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(joined);
            Paint paint = new Paint(7);
            canvas.drawBitmap(flagpoleBase, -minX, -minY, paint);
            canvas.drawBitmap(flag, flagDx - minX, flagDy - minY, paint);
            flagpoleIcon = PooledBitmapLoader.fitToSquare(fontPx, joined);
            joined.recycle();
        } else {
            flagpoleIcon = PooledBitmapLoader.fitToSquare(fontPx, flagpoleBase);
        }

        // Square icons, one per slot; slot order is fixed.
        v.buildingIconBitmaps = new Bitmap[]{
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[94]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[77]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[30]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[91]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[85]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[25]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[29]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[87]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[79]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[11]),
            PooledBitmapLoader.fitToSquare(fontPx, v.farmBmps[12]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[88]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[76]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[109]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[106]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[107]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[103]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[101]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[21]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[26]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[0]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[83]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[89]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[95]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[100]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[12]),
            Bitmap.createBitmap(fontPx, fontPx, Bitmap.Config.ARGB_8888),  // blank slot
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[102]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[104]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[118]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[126]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[127]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[128]),
            ironmineIcon,
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[131]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[141]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[152]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[153]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[308]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[191]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[157]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[221]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[158]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[162]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[261]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[269]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[271]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[272]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[276]),
            flagpoleIcon,
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[70]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[223]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[313]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[307]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[274]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[309]),
            PooledBitmapLoader.fitToSquare(fontPx, v.buildingBitmaps[314]),
        };
        // The icon array built above has 57 slots. Slot 26 is a blank, transparent fontPx square,
        // slot 33 holds the composed ironmine icon and slot 49 the flagpole with its flag. Slot 10
        // comes from farmBmps, which prepareBitmaps recycles, so this method must run before that
        // one.
        advanceLoadProgress(v, "end of toolarge2");


        // loadRemainingBitmaps sets smokeBmps, so the reversal has to come after it, and
        // smokeBmps_reverse must already hold six slots. Slot k receives smokeBmps[5 - k].
        loadRemainingBitmaps(v);
        v.smokeBmps_reverse[0] = v.smokeBmps[5];
        v.smokeBmps_reverse[1] = v.smokeBmps[4];
        v.smokeBmps_reverse[2] = v.smokeBmps[3];
        v.smokeBmps_reverse[3] = v.smokeBmps[2];
        v.smokeBmps_reverse[4] = v.smokeBmps[1];
        v.smokeBmps_reverse[5] = v.smokeBmps[0];
    }

    /**
     * Loads the GameView bitmaps that no earlier loader sets and that are read after
     * loadViewBitmaps: the smoke frames it reverses, the building and crow frames that
     * prepareBitmaps flips and splits, and the comet's and the rocks' blasts. Several of these loaders do not await their latches, so it
     * waits until the loader's pool is idle (which also completes the unawaited loads queued by
     * loadViewBitmaps), then sizes the arrays prepareBitmaps writes into by index.
     */
    public static void loadRemainingBitmaps(GameView v) {
        PooledBitmapLoader loader = v.bitmapLoader;
        // circle_smoke9 down to circle_smoke0; the reversal after this call reads slots 0 to 5.
        v.smokeBmps = loader.loadCircleSmoke();
        // After the wait below, only array lengths are read, not frames, so frames still being
        // loaded do not affect this method.
        v.crowBitmaps = loader.loadCrows();
        v.hopsFarmBmps = loader.loadHopsFarm();
        v.pigFarmBitmaps_worker = loader.loadPigfarmWorker();
        v.pigFarmBitmaps_worker_nopig = loader.loadPigfarmWorkerNoPig();
        v.pigFarmBitmaps_noworker = loader.loadPigfarmNoWorker();
        v.pigFarmBitmaps_noworker_nopig = loader.loadPigfarmNoWorkerNoPig();
        v.ironmineBmps = loader.loadIronMine();
        v.fullgateBitmaps = loader.loadGatehouse();
        v.fullgateFlippedBitmaps = loader.loadGatehouseFlipped();
        v.stablesBmps = loader.loadStables();
        v.summoningCircleBmps = loader.loadSummoningCircle();
        v.wizardCastleBmps = loader.loadWizardCastle();
        v.banditCampBmps = loader.loadBanditCamp();
        v.sawmillBmps = loader.loadSawmill();
        v.cometAnimation = loader.loadCometExplosion();
        v.rockImpactAnimation = loader.loadRockImpact();
        // An interrupt returns before the arrays below are allocated, so those fields keep
        // whatever they held before.
        try {
            v.awaitLoaderIdle();
        } catch (InterruptedException e) {
            ExceptionHandler.handle(e);
            return;
        }
        // prepareBitmaps writes these by index, one slot per source frame.
        v.crowBitmaps_flipped = new Bitmap[v.crowBitmaps.length];
        v.rockImpactAnimation_flipped = new Bitmap[v.rockImpactAnimation.length];
        // Most arrays match their source frame count. pigFarmBitmaps_worker_right and
        // pigFarmBitmaps_noworker_right get one slot because prepareBitmaps fills only slot 0 of
        // each, from frame 0, while the nopig right arrays get one slot per frame.
        v.pigFarmBitmaps_worker_center = new Bitmap[v.pigFarmBitmaps_worker.length];
        v.pigFarmBitmaps_worker_right = new Bitmap[1];
        v.pigFarmBitmaps_worker_nopig_center = new Bitmap[v.pigFarmBitmaps_worker_nopig.length];
        v.pigFarmBitmaps_worker_nopig_right = new Bitmap[v.pigFarmBitmaps_worker_nopig.length];
        v.pigFarmBitmaps_noworker_center = new Bitmap[v.pigFarmBitmaps_noworker.length];
        v.pigFarmBitmaps_noworker_right = new Bitmap[1];
        v.pigFarmBitmaps_noworker_nopig_center = new Bitmap[v.pigFarmBitmaps_noworker_nopig.length];
        v.pigFarmBitmaps_noworker_nopig_right = new Bitmap[v.pigFarmBitmaps_noworker_nopig.length];
        v.sawmillBmps_left = new Bitmap[v.sawmillBmps.length];
        v.sawmillBmps_right = new Bitmap[v.sawmillBmps.length];
    }

    /**
     * True when both halves are positive and the smaller is at most 720. Example: (540, 960) is
     * small, while (1080, 1920) and (0, 500) are not.
     */
    public static boolean isSmallDimension(int halfHeight, int halfWidth) {
        return halfHeight > 0 && halfWidth > 0 && Math.min(halfHeight, halfWidth) <= 720;
    }

    public static boolean isWolfOrBear(zaInterface.UnitType ut) {
        return ut == zaInterface.UnitType.wolf || ut == zaInterface.UnitType.bear;
    }

    /**
     * Callers in this file pass (screenWidth, screenHeight), so with their arguments this is true
     * for a screen wider than tall whose shorter side is at most 720, such as 1280x720, and false
     * for 1920x1080 or for any portrait screen.
     */
    public static boolean isLandscape(int halfHeight, int halfWidth) {
        return halfHeight > halfWidth && isSmallDimension(halfHeight, halfWidth);
    }

    /**
     * Returns 2 for a small landscape screen and 0 otherwise. getPortraitAlign returns the other
     * value, so the two are always opposite.
     */
    public static int getLandscapeAlign(int halfHeight, int halfWidth) {
        return isLandscape(halfHeight, halfWidth) ? 2 : 0;
    }

    public static int getPortraitAlign(int halfHeight, int halfWidth) {
        return isLandscape(halfHeight, halfWidth) ? 0 : 2;
    }

    /**
     * Joins the three parts with single spaces and puts the middle one in bold markers; null or
     * empty parts are dropped along with their space. Example: ("Cost:", "5 gold", null) gives
     * Cost: **5 gold**.
     */
    public static String buildLabel(String before, String bold, String after) {
        StringBuilder sb = new StringBuilder();
        appendFormatted(sb, before, false);
        appendFormatted(sb, bold, true);
        appendFormatted(sb, after, false);
        return sb.toString();
    }

	public static void loadAllBitmaps(GameView view){
		// The queue is built around the view's own loader. The loop below calls submitDecode through
		// the queue's loader field.
		BitmapQueue queue = new BitmapQueue(view.bitmapLoader);
		// Nothing is decoded while the queue is being built; decoding starts in the loop further
		// down, which submits every queued request.
		queue.add(R.drawable.gatehouse_destroyed, false, new ViewBitmapTaskA(0, view));
		queue.add(R.drawable.gatehouse_flipped_destroyed, false, new ViewBitmapTaskA(1, view));
		queue.add(R.drawable.hightower_destroyed_slightly, false, new ViewBitmapTaskA(13, view));
		queue.add(R.drawable.hightower_destroyed_fully, false, new ViewBitmapTaskA(25, view));
		queue.add(R.drawable.roundtower_damaged, false, new ViewBitmapTaskB(7, view));
		queue.add(R.drawable.roundtower_broken, false, new ViewBitmapTaskB(17, view));
		queue.add(R.drawable.cylindertower_broken, false, new ViewBitmapTaskB(25, view));
		queue.add(R.drawable.cylindertower_damaged, false, new GameViewBitmapSetter(7, view));
		queue.add(R.drawable.unit_x_and_hand, true, new GameViewBitmapSetter(19, view));
		queue.add(R.drawable.unit_control_button_attackmove, true, new ViewBitmapTaskD(1, view));
		queue.add(R.drawable.unit_control_button_stopwalking, true, new ViewBitmapTaskA(22, view));
		queue.add(R.drawable.unit_control_button_patrol, true, new ViewBitmapTaskD(7, view));
		queue.add(R.drawable.unit_control_button_close, true, new ViewBitmapTaskD(19, view));
		queue.add(R.drawable.checkmark_empty, true, new ViewBitmapTaskE(1, view));
		queue.add(R.drawable.checkmark_full, true, new ViewBitmapTaskE(13, view));
		queue.add(R.drawable.checkmark_green, true, new ViewBitmapTaskE(25, view));
		queue.add(R.drawable.clockicon, true, new ViewBitmapTaskF(7, view));
		queue.add(R.drawable.woodicon, true, new ViewBitmapTaskF(19, view));
		queue.add(R.drawable.stoneicon, true, new ViewBitmapTaskG(0, view));
		queue.add(R.drawable.appleicon, true, new ViewBitmapTaskG(1, view));
		queue.add(R.drawable.meaticon, true, new ViewBitmapTaskA(2, view));
		queue.add(R.drawable.swordicon, true, new ViewBitmapTaskA(3, view));
		queue.add(R.drawable.maceicon, true, new ViewBitmapTaskA(4, view));
		queue.add(R.drawable.horse0, true, new ViewBitmapTaskA(5, view));
		queue.add(R.drawable.spearicon, true, new ViewBitmapTaskA(6, view));
		queue.add(R.drawable.goldicon, true, new ViewBitmapTaskA(7, view));
		queue.add(R.drawable.beericon_new, true, new ViewBitmapTaskA(8, view));
		queue.add(R.drawable.candleicon, true, new ViewBitmapTaskA(9, view));
		queue.add(R.drawable.breadicon, true, new ViewBitmapTaskA(10, view));
		queue.add(R.drawable.empty_number_box, true, new ViewBitmapTaskA(12, view));
		queue.add(R.drawable.goldicon_2x, true, new ViewBitmapTaskA(14, view));
		queue.add(R.drawable.taricon, true, new ViewBitmapTaskA(15, view));
		queue.add(R.drawable.bowicon, true, new ViewBitmapTaskA(16, view));
		queue.add(R.drawable.crossbowicon, true, new ViewBitmapTaskA(17, view));
		queue.add(R.drawable.button_options_flagstyle_dark, true, new ViewBitmapTaskA(18, view));
		queue.add(R.drawable.button_select_flagstyle_dark, true, new ViewBitmapTaskA(19, view));
		queue.add(R.drawable.button_select_flagstyle_dark_highlighted, true, new ViewBitmapTaskA(20, view));
		queue.add(R.drawable.button_repair_flagstyle, true, new ViewBitmapTaskA(21, view));
		queue.add(R.drawable.button_repair_flagstyle_highlighted, true, new ViewBitmapTaskA(23, view));
		queue.add(R.drawable.button_scroll_flagstyle, true, new ViewBitmapTaskA(24, view));
		queue.add(R.drawable.button_scroll_flagstyle_highlighted, true, new ViewBitmapTaskA(26, view));
		queue.add(R.drawable.button_erase_flagstyle_dark_red, true, new ViewBitmapTaskA(27, view));
		queue.add(R.drawable.button_erase_flagstyle_dark_red_highlighted, true, new ViewBitmapTaskA(28, view));
		queue.add(R.drawable.titlescreen_xbutton, true, new ViewBitmapTaskA(29, view));
		queue.add(R.drawable.titlescreen_xbutton_highlighted, true, new ViewBitmapTaskB(0, view));
		queue.add(R.drawable.button_godhand_flagstyle, true, new ViewBitmapTaskB(1, view));
		queue.add(R.drawable.button_godhand_flagstyle_highlighted, true, new ViewBitmapTaskB(2, view));
		queue.add(R.drawable.button_bomb_flagstyle, true, new ViewBitmapTaskB(4, view));
		queue.add(R.drawable.button_undo_flag, true, new ViewBitmapTaskB(5, view));
		queue.add(R.drawable.button_fastforward_1_flagstyle_dark, true, new ViewBitmapTaskB(6, view));
		queue.add(R.drawable.button_fastforward_2_flagstyle_dark, true, new ViewBitmapTaskB(8, view));
		queue.add(R.drawable.button_fastforward_3_flagstyle_dark, true, new ViewBitmapTaskB(9, view));
		queue.add(R.drawable.button_fastforward_3_flagstyle, true, new ViewBitmapTaskB(10, view));
		queue.add(R.drawable.unit_rally_flag, true, new ViewBitmapTaskB(11, view));
		queue.add(R.drawable.unitrallyflag_small, true, new ViewBitmapTaskB(12, view));
		queue.add(R.drawable.unitrallyflag_small_highlighted, true, new ViewBitmapTaskB(13, view));
		// addInto names a view array and a slot in it instead of a callback object. The projectile
		// arrays filled here are the ones loadViewBitmaps later seeds its rotated arrays from.
		queue.addInto(R.drawable.victory_sunburst_highlighter0, false, view.victory_sunburst_animationBitmaps, 0);
		queue.addInto(R.drawable.arrow_new, false, view.arrowBitmap, 0);
		queue.addInto(R.drawable.arrow_onfire_new, false, view.arrowBitmap_onfire, 0);
		queue.addInto(R.drawable.crossbow_bolt, false, view.boltBitmap, 0);
		queue.addInto(R.drawable.spear, false, view.spearBitmap, 0);
		queue.addInto(R.drawable.ballistabolt_onfire, false, view.ballistaboltBitmap, 0);
		queue.addInto(R.drawable.bomb, false, view.bombBitmap, 0);
		queue.addInto(R.drawable.projectile_firebolt, false, view.fireBoltBmps, 0);
		queue.addInto(R.drawable.projectile_rock, false, view.rockBmps, 0);
		queue.addInto(R.drawable.projectile_rock_big, false, view.rockBmps_big, 0);
		queue.addInto(R.drawable.projectile_purpleblast, false, view.purpleBlastBmps, 0);
		queue.addInto(R.drawable.projectile_hand, false, view.handBmps, 0);
		queue.addInto(R.drawable.woodencastle0, false, view.woodencastleBmps, 0);
		queue.addInto(R.drawable.torch_0, true, view.torchBitmaps, 0);
		queue.addInto(R.drawable.torch_1, true, view.torchBitmaps, 1);
		queue.addInto(R.drawable.torch_2, true, view.torchBitmaps, 2);
		queue.addInto(R.drawable.torch_3, true, view.torchBitmaps, 3);
		queue.addInto(R.drawable.smokefx, false, view.particle_circle_bitmaps_fullwhite, 0);
		queue.addInto(R.drawable.smokefxflipped, false, view.particle_circle_bitmaps_fullwhite_alt, 0);
		queue.addInto(R.drawable.smokefx_green, false, view.particle_circle_bitmaps_greengas, 0);
		queue.add(R.drawable.armory_open, false, new ViewBitmapTaskB(15, view));
		queue.add(R.drawable.selectioncircle, true, new ViewBitmapTaskB(16, view));
		queue.add(R.drawable.shadow, true, new ViewBitmapTaskG(3, view));
		queue.add(R.drawable.horseshadow, true, new ViewBitmapTaskG(4, view));
		queue.add(R.drawable.shadow_giant, true, new ViewBitmapTaskG(5, view));
		queue.add(R.drawable.horseshadow_flipped, true, new ViewBitmapTaskG(6, view));
		queue.add(R.drawable.unit_warn_arrow, true, new ViewBitmapTaskG(7, view));
		queue.add(R.drawable.unit_warn_arrow_center, false, new ViewBitmapTaskG(8, view));
		queue.add(R.drawable.woodencastle_frontpart_withbear, false, new ViewBitmapTaskB(18, view));
		queue.add(R.drawable.woodencastle_door_overlay, false, new ViewBitmapTaskB(20, view));
		queue.add(R.drawable.windmill_blade, false, new ViewBitmapTaskB(21, view));
		queue.add(R.drawable.campfireempty, false, new ViewBitmapTaskB(22, view));
		queue.add(R.drawable.infoicon, true, new ViewBitmapTaskB(23, view));
		queue.add(R.drawable.shieldicon, true, new ViewBitmapTaskB(24, view));
		queue.add(R.drawable.wall_segment_0, false, new ViewBitmapTaskB(26, view));
		queue.add(R.drawable.wall_segment_2, false, new ViewBitmapTaskB(27, view));
		queue.add(R.drawable.wall_stone_segment_horizontal, false, new ViewBitmapTaskB(28, view));
		queue.add(R.drawable.ladder_upperpartisdown, true, new ViewBitmapTaskB(29, view));
		queue.add(R.drawable.ladder_upperpartisup, true, new GameViewBitmapSetter(1, view));
		queue.add(R.drawable.ladder_upperpartisright, true, new GameViewBitmapSetter(2, view));
		queue.add(R.drawable.ladder_upperpartisleft, true, new GameViewBitmapSetter(3, view));
		queue.add(R.drawable.woodentower_frontpart, true, new GameViewBitmapSetter(4, view));
		queue.add(R.drawable.castle_frontpart, true, new GameViewBitmapSetter(5, view));
		queue.add(R.drawable.wooden_small_castle_frontpart, true, new GameViewBitmapSetter(6, view));
		queue.add(R.drawable.wooden_small_castle_topfrontpart, true, new GameViewBitmapSetter(8, view));
		queue.add(R.drawable.castle_door_overlay, true, new GameViewBitmapSetter(9, view));
		queue.add(R.drawable.wooden_small_castle_closeddooroverlay, true, new GameViewBitmapSetter(10, view));
		queue.add(R.drawable.roundtower_toppart, true, new GameViewBitmapSetter(12, view));
		queue.add(R.drawable.sawmill_idle_empty, false, new GameViewBitmapSetter(13, view));
		queue.add(R.drawable.sawmill_idle_full, false, new GameViewBitmapSetter(14, view));
		queue.add(R.drawable.empty, false, new GameViewBitmapSetter(15, view));
		queue.add(R.drawable.healthbar_small, true, new GameViewBitmapSetter(16, view));
		queue.add(R.drawable.healthbar_verysmall_tiny, true, new GameViewBitmapSetter(17, view));
		queue.add(R.drawable.healthbar_medium, true, new GameViewBitmapSetter(18, view));
		queue.add(R.drawable.healthbar_huge, true, new GameViewBitmapSetter(20, view));
		queue.add(R.drawable.god_ray_many_v1_soft_edge, true, new GameViewBitmapSetter(21, view));
		queue.add(R.drawable.god_ray_many_v1_soft_edge_v2, true, new GameViewBitmapSetter(23, view));
		queue.add(R.drawable.god_ray_many_v1_soft_edge_v3, true, new GameViewBitmapSetter(24, view));
		queue.add(R.drawable.god_ray_many_v1_soft_edge_v4, true, new GameViewBitmapSetter(25, view));
		queue.add(R.drawable.arrowup, true, new GameViewBitmapSetter(26, view));
		queue.add(R.drawable.arrowdown, true, new GameViewBitmapSetter(27, view));
		queue.add(R.drawable.rightmenu_expanded_rightside, false, new GameViewBitmapSetter(28, view));
		queue.add(R.drawable.rightmenu_expanded_tabbuttons_0, false, new GameViewBitmapSetter(29, view));
		queue.add(R.drawable.rightmenu_expanded_tabbuttons_1, false, new ViewBitmapTaskD(0, view));
		queue.add(R.drawable.rightmenu_expanded_tabbuttons_2, false, new ViewBitmapTaskD(4, view));
		queue.add(R.drawable.rightmenu_expanded_tabbuttons_3, false, new ViewBitmapTaskD(15, view));
		queue.add(R.drawable.rightmenu_expanded_tabbuttons_4, false, new ViewBitmapTaskD(26, view));
		queue.add(R.drawable.rightmenu_expanded_tabbuttons_5, false, new ViewBitmapTaskE(7, view));
		queue.add(R.drawable.androiduirightsidepeoplemenu, false, new ViewBitmapTaskE(18, view));
		queue.add(R.drawable.rightside_resources_tabbuttons_0, false, new ViewBitmapTaskE(29, view));
		queue.add(R.drawable.rightside_resources_tabbuttons_1, false, new ViewBitmapTaskF(10, view));
		queue.add(R.drawable.rightside_resources_tabbuttons_2, false, new ViewBitmapTaskF(21, view));
		queue.add(R.drawable.rightside_resources_tabbuttons_3, false, new ViewBitmapTaskG(2, view));
		queue.add(R.drawable.log_panel_01, false, new ViewBitmapTaskA(11, view));
		queue.add(R.drawable.log_panel_02, false, new ViewBitmapTaskB(3, view));
		queue.add(R.drawable.log_panel_03, false, new ViewBitmapTaskB(14, view));
		queue.add(R.drawable.log_panel_04, false, new ViewBitmapTaskB(19, view));
		queue.add(R.drawable.bread_panel_01, false, new GameViewBitmapSetter(0, view));
		queue.add(R.drawable.bread_panel_02, false, new GameViewBitmapSetter(11, view));
		queue.add(R.drawable.bread_panel_03, false, new GameViewBitmapSetter(22, view));
		queue.add(R.drawable.bread_panel_04, false, new ViewBitmapTaskD(2, view));
		queue.add(R.drawable.bread_panel_05, false, new ViewBitmapTaskD(3, view));
		queue.add(R.drawable.wheat_panel_01, false, new ViewBitmapTaskD(5, view));
		queue.add(R.drawable.wheat_panel_02, false, new ViewBitmapTaskD(6, view));
		queue.add(R.drawable.wheat_panel_03, false, new ViewBitmapTaskD(8, view));
		queue.add(R.drawable.wheat_panel_04, false, new ViewBitmapTaskD(9, view));
		queue.add(R.drawable.wheat_panel_05, false, new ViewBitmapTaskD(10, view));
		queue.add(R.drawable.bow_panel_01, false, new ViewBitmapTaskD(11, view));
		queue.add(R.drawable.bow_panel_02, false, new ViewBitmapTaskD(12, view));
		queue.add(R.drawable.bow_panel_03, false, new ViewBitmapTaskD(13, view));
		queue.add(R.drawable.bow_panel_04, false, new ViewBitmapTaskD(14, view));
		queue.add(R.drawable.bow_panel_05, false, new ViewBitmapTaskD(16, view));
		queue.add(R.drawable.rightside_resources_insidebutton, false, new ViewBitmapTaskD(17, view));
		queue.add(R.drawable.slider_button_plus2, true, new ViewBitmapTaskD(18, view));
		queue.add(R.drawable.slider_button_minus_2, true, new ViewBitmapTaskD(20, view));
		queue.add(R.drawable.slider_button_plus2_highlighted, true, new ViewBitmapTaskD(21, view));
		queue.add(R.drawable.slider_button_minus_2_highlighted, true, new ViewBitmapTaskD(22, view));
		queue.add(R.drawable.ui_top_moon, true, new ViewBitmapTaskD(23, view));
		queue.add(R.drawable.ui_top_sun, true, new ViewBitmapTaskD(24, view));
		queue.add(R.drawable.ui_top_sunset, true, new ViewBitmapTaskD(25, view));
		queue.add(R.drawable.cheatmenu_emptybackground, true, new ViewBitmapTaskD(27, view));
		queue.add(R.drawable.cheatmenu_tabbuttons0, true, new ViewBitmapTaskD(28, view));
		queue.add(R.drawable.cheatmenu_tabbuttons1, true, new ViewBitmapTaskD(29, view));
		queue.add(R.drawable.cheatmenu_tabbuttons2, true, new ViewBitmapTaskE(0, view));
		queue.add(R.drawable.cheatmenu_tabbuttons3, true, new ViewBitmapTaskE(2, view));
		queue.add(R.drawable.cheatmenu_tabbuttons4, true, new ViewBitmapTaskE(3, view));
		queue.add(R.drawable.cheatmenu_tabbuttons5, true, new ViewBitmapTaskE(4, view));
		queue.add(R.drawable.cheatmenu_tabbuttons6, true, new ViewBitmapTaskE(5, view));
		queue.add(R.drawable.cheatmenu_singlebutton, true, new ViewBitmapTaskE(6, view));
		queue.add(R.drawable.cheatmenu_singlebutton_highlighted, true, new ViewBitmapTaskE(8, view));
		queue.add(R.drawable.soldier_menu_tabbuttons_0, true, new ViewBitmapTaskE(9, view));
		queue.add(R.drawable.soldier_menu_tabbuttons_1, true, new ViewBitmapTaskE(10, view));
		queue.add(R.drawable.soldier_menu_tabbuttons_2, true, new ViewBitmapTaskE(11, view));
		queue.add(R.drawable.soldier_menu_tabbuttons_3, true, new ViewBitmapTaskE(12, view));
		queue.add(R.drawable.ingame_menu_ui_background, true, new ViewBitmapTaskE(14, view));
		queue.add(R.drawable.ui_options_button, true, new ViewBitmapTaskE(15, view));
		queue.add(R.drawable.ingame_menu_continuearrow, true, new ViewBitmapTaskE(16, view));
		queue.add(R.drawable.ingame_menu_options_button, true, new ViewBitmapTaskE(17, view));
		queue.add(R.drawable.ingame_menu_repeat_button, true, new ViewBitmapTaskE(19, view));
		queue.add(R.drawable.ingame_menu_return_arrow, true, new ViewBitmapTaskE(20, view));
		queue.add(R.drawable.audioon, true, new ViewBitmapTaskE(21, view));
		queue.add(R.drawable.audiooff, true, new ViewBitmapTaskE(22, view));
		queue.add(R.drawable.musicon, true, new ViewBitmapTaskE(23, view));
		queue.add(R.drawable.musicoff, true, new ViewBitmapTaskE(24, view));
		queue.add(R.drawable.ui_bottom_unit_overview_0, true, new ViewBitmapTaskE(26, view));
		queue.add(R.drawable.ui_bottom_unit_overview_1, true, new ViewBitmapTaskE(27, view));
		queue.add(R.drawable.ui_bottom_unit_overview_2, true, new ViewBitmapTaskE(28, view));
		queue.add(R.drawable.ui_bottom_unit_overview_3, true, new ViewBitmapTaskF(0, view));
		queue.add(R.drawable.ui_bottom_unit_overview_4, true, new ViewBitmapTaskF(1, view));
		queue.add(R.drawable.ui_bottom_unit_overview_5, true, new ViewBitmapTaskF(2, view));
		queue.add(R.drawable.unit_overview_box, false, new ViewBitmapTaskF(3, view));
		queue.add(R.drawable.upvote_downvote0, true, new ViewBitmapTaskF(4, view));
		queue.add(R.drawable.upvote_downvote1, true, new ViewBitmapTaskF(5, view));
		queue.add(R.drawable.building_light_storage_open, true, new ViewBitmapTaskF(6, view));
		queue.add(R.drawable.building_light_house_v2, true, new ViewBitmapTaskF(8, view));
		queue.add(R.drawable.building_light_bakery, true, new ViewBitmapTaskF(9, view));
		queue.add(R.drawable.building_light_bakery_open, true, new ViewBitmapTaskF(11, view));
		queue.add(R.drawable.building_light_inn_closed, true, new ViewBitmapTaskF(12, view));
		queue.add(R.drawable.building_light_tavern, true, new ViewBitmapTaskF(13, view));
		queue.add(R.drawable.building_light_forge, true, new ViewBitmapTaskF(14, view));
		queue.add(R.drawable.building_light_brewery_open, true, new ViewBitmapTaskF(15, view));
		queue.add(R.drawable.building_light_brewery_closed, true, new ViewBitmapTaskF(16, view));
		queue.add(R.drawable.building_light_chapel_open, true, new ViewBitmapTaskF(17, view));
		queue.add(R.drawable.building_light_chapel_closed, true, new ViewBitmapTaskF(18, view));
		queue.add(R.drawable.building_light_granary_open, true, new ViewBitmapTaskF(20, view));
		queue.add(R.drawable.boat_light_castle, true, new ViewBitmapTaskF(22, view));
		queue.add(R.drawable.boat_light_castle_closed, true, new ViewBitmapTaskF(23, view));
		queue.add(R.drawable.building_light_woodencastle, true, new ViewBitmapTaskF(24, view));
		queue.add(R.drawable.building_light_barracks_open, true, new ViewBitmapTaskF(25, view));
		queue.add(R.drawable.building_light_barracks_closed, true, new ViewBitmapTaskF(26, view));
		queue.add(R.drawable.building_light_armory_open, true, new ViewBitmapTaskF(27, view));
		queue.add(R.drawable.building_light_armory_closed, true, new ViewBitmapTaskF(28, view));
		queue.add(R.drawable.building_light_ironmine, true, new ViewBitmapTaskF(29, view));
		// requests is cast to a raw ArrayList and each element to BitmapRequest. An empty queue
		// skips the decode and the callbacks but still runs the adjustments after the block.
		ArrayList requests = (ArrayList) queue.requests;
		if (!requests.isEmpty()) {
			// Decode all queued bitmaps in parallel, wait for every one, then hand each result to its callback
			CountDownLatch latch = new CountDownLatch(requests.size());
			int size = requests.size();
			for (int i = 0; i < size; i++) {
				BitmapRequest request = (BitmapRequest) requests.get(i);
				((PooledBitmapLoader) queue.loader).submitDecode(request.resId, request.scaled, request.result, 0, latch);
			}
			try {
				// await returns only after the latch has been counted down requests.size() times,
				// one count per submitDecode call above. If any load never counts down, this thread
				// stays blocked here, since there is no timeout.
				latch.await();
			} catch (InterruptedException e) {
				// After logging, the method returns before any callback runs and before the
				// adjustments below.
				ErrorLog.log(e);
				return;
			}
			int size1 = requests.size();
			int i = 0;
			while (i < size1) {
				Object o = requests.get(i);
				i++;
				BitmapRequest request = (BitmapRequest) o;
				// Callbacks run here on the calling thread, one at a time and in queue order, only
				// after every load has finished. Each one receives slot 0 of its request's result
				// array, which is the slot passed to submitDecode above.
				request.callback.setBitmap(request.result[0]);
			}
		}
		// These adjustments read fields that the callbacks just set, so they must stay after the
		// callback loop. The closed wooden-castle light shares the open one's bitmap.
		view.building_light_bitmap_woodencastle_closed = view.building_light_bitmap_woodencastle_open;
		// The widths are fixed values, not read from the bitmap. The offsets come from
		// computeLanePosition with the bitmap's own size: a 60 px wide warnArrowImage gives 143 +
		// 30 - 149.5 = 23.5.
		view.warnArrowImageWidth = 299;
		view.warnArrowImageWidth_half = 149;
		view.warnArrowImageDrawOffsetX = computeLanePosition(143, view.warnArrowImage.getWidth());
		view.warnArrowImageDrawOffsetY = computeLanePosition(96, view.warnArrowImage.getHeight());
		view.warnArrowCenterImageDrawOffsetX = computeLanePosition(96, view.warnArrowImage_center.getWidth());
		view.warnArrowCenterImageDrawOffsetY = computeLanePosition(96, view.warnArrowImage_center.getHeight());
		// When no ironmine light bitmap was set, castle_frontpart is assigned to it, so the field
		// is not left null as long as castle_frontpart was set.
		if (view.building_light_bitmap_ironmine == null) {
			view.building_light_bitmap_ironmine = view.castle_frontpart;
		}
	}

    /**
     * Preset names matched by applyPreset. Callers pass the string values, and a few values differ
     * from their constant names.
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
     * The value is "maceman_rush", and that value is what the switch matches.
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
    /**
     * The value is "spearman_line_break", whatever the constant is called.
     */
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
    /**
     * The value catapult_wall_breaker_big is the name listed in largeScenarios.
     */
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
        if (value == Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        return value + 1;
    }

    // Lowers value by power (at least 1), never going below floor.
    public static float decreaseToFloor(int power, float value, float floor) {
        // Example: a power of 0 counts as 1, so (0, 5.5, 2) gives 4.5, while (10, 5, 2) stops at
        // the floor of 2.
        return Math.max(floor, value - Math.max(1, power));
    }

    // Appends the named preset's units to the output lists; returns false for an unknown name.
    public static boolean applyPreset(
            final String presetName,
            final WaveUnitLists output
    ) {
        // The two fields are cast to raw ArrayLists. If either field holds another type, this
        // throws ClassCastException before any unit is added. Every machine entry in the cases
        // below goes to the list read from siegeEngines, and every unit entry goes to the list
        // read from units.
        final ArrayList machines = (ArrayList) output.siegeEngines;
        final ArrayList units = (ArrayList) output.units;
        boolean matched = true;
        // A null presetName throws NullPointerException at this switch. Which list a type lands in
        // is fixed per case, not per type: mantlet goes to machines in siege_line but to units in
        // mantlet_patrol, and catapult_rush puts its catapults into units. spawnSiegeWave treats a
        // wave as a siege wave only if machines ends up non-empty.
        switch (presetName) {
            // Collections.nCopies gives six references to the same enum constant, and addAll
            // appends them in one step.
            case PRESET_6_PEASANTS -> units.addAll(Collections.nCopies(6, zaInterface.UnitType.armedVillager));
            // 24 units in all; the small variant below has 18 villagers and 2 firespitters, 20 in
            // all.
            case PRESET_PEASANT_FIRE -> {
                units.addAll(Collections.nCopies(20, zaInterface.UnitType.armedVillager));
                units.addAll(Collections.nCopies(4, zaInterface.UnitType.firespitter));
            }
            case PRESET_PEASANT_FIRE_SMALL -> {
                units.addAll(Collections.nCopies(18, zaInterface.UnitType.armedVillager));
                units.addAll(Collections.nCopies(2, zaInterface.UnitType.firespitter));
            }
            case PRESET_FIRESPITTER_CIRCLE -> {
                units.addAll(Collections.nCopies(4, zaInterface.UnitType.firespitter));
            }
            // Within a case the calls run in order, so units holds ten spearmen followed by ten
            // archers, which is also the order in which spawnSiegeWave spawns them.
            case PRESET_SIEGE_LINE -> {
                units.addAll(Collections.nCopies(10, zaInterface.UnitType.spearman));
                units.addAll(Collections.nCopies(10, zaInterface.UnitType.archer));
                machines.addAll(Collections.nCopies(3, zaInterface.UnitType.mantlet));
            }
            // 22 units, and 5 machines with four mantlets followed by a ballista.
            case PRESET_SIEGE_LINE_HEAVY -> {
                units.addAll(Collections.nCopies(14, zaInterface.UnitType.spearman));
                units.addAll(Collections.nCopies(8, zaInterface.UnitType.crossbowman));
                machines.addAll(Collections.nCopies(4, zaInterface.UnitType.mantlet));
                machines.addAll(Collections.nCopies(1, zaInterface.UnitType.ballista));
            }
            // The machines list receives one each of catapult, trebuchet and ballista after the 12
            // spearmen.
            case PRESET_SIEGE_TRIO -> {
                units.addAll(Collections.nCopies(12, zaInterface.UnitType.spearman));
                machines.addAll(Collections.nCopies(1, zaInterface.UnitType.catapult));
                machines.addAll(Collections.nCopies(1, zaInterface.UnitType.trebuchet));
                machines.addAll(Collections.nCopies(1, zaInterface.UnitType.ballista));
            }
            case PRESET_TINY_RAM -> {
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.spearman));
                machines.addAll(Collections.nCopies(1, zaInterface.UnitType.batteringRam));
            }
            // Two rams come before four mantlets in machines, with 12 spearmen in units.
            case PRESET_RAM_TURTLE -> {
                units.addAll(Collections.nCopies(12, zaInterface.UnitType.spearman));
                machines.addAll(Collections.nCopies(2, zaInterface.UnitType.batteringRam));
                machines.addAll(Collections.nCopies(4, zaInterface.UnitType.mantlet));
            }
            case PRESET_MASS_BALLISTA -> {
                units.addAll(Collections.nCopies(12, zaInterface.UnitType.spearman));
                machines.addAll(Collections.nCopies(2, zaInterface.UnitType.ballista));
            }
            case PRESET_QUICK_RAM_HIT -> {
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.armedVillager));
                units.addAll(Collections.nCopies(4, zaInterface.UnitType.ladderman));
                machines.addAll(Collections.nCopies(1, zaInterface.UnitType.batteringRam));
            }
            // Here the mantlet joins units while the ballista goes to machines, so this wave still
            // counts as a siege wave.
            case PRESET_TOWER_BREAKERS -> {
                units.addAll(Collections.nCopies(4, zaInterface.UnitType.crossbowman));
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.spearman));
                units.addAll(Collections.nCopies(1, zaInterface.UnitType.mantlet));
                machines.addAll(Collections.nCopies(1, zaInterface.UnitType.ballista));
            }
            case PRESET_MANTLET_PATROL -> {
                units.addAll(Collections.nCopies(3, zaInterface.UnitType.armedVillager));
                units.addAll(Collections.nCopies(2, zaInterface.UnitType.archer));
                units.addAll(Collections.nCopies(1, zaInterface.UnitType.mantlet));
            }
            // Every entry goes to units here, so machines stays as it was and the wave is not
            // treated as a siege wave.
            case PRESET_BALLISTA_OVERLOAD -> {
                units.addAll(Collections.nCopies(5, zaInterface.UnitType.ballista));
                units.addAll(Collections.nCopies(1, zaInterface.UnitType.mantlet));
            }
            // One knight and four armed villagers, with a trebuchet as the only machine.
            case PRESET_LADDER_CROSSBOW_COVER -> {
                units.addAll(Collections.nCopies(1, zaInterface.UnitType.knight));
                units.addAll(Collections.nCopies(4, zaInterface.UnitType.armedVillager));
                machines.addAll(Collections.nCopies(1, zaInterface.UnitType.trebuchet));
            }
            case PRESET_CATAPULT_PEBBLE -> {
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.archer));
                machines.addAll(Collections.nCopies(1, zaInterface.UnitType.catapult));
            }
            case PRESET_TINY_MIXED -> {
                units.addAll(Collections.nCopies(2, zaInterface.UnitType.archer));
                units.addAll(Collections.nCopies(2, zaInterface.UnitType.spearman));
                units.addAll(Collections.nCopies(2, zaInterface.UnitType.armedVillager));
            }
            // solo_knight and 1_knight give the same single knight.
            case PRESET_SOLO_KNIGHTONHORSE -> units.addAll(Collections.nCopies(1, zaInterface.UnitType.knightonhorse));
            case PRESET_SOLO_KNIGHT -> units.addAll(Collections.nCopies(1, zaInterface.UnitType.knight));
            case PRESET_1_KNIGHT -> units.addAll(Collections.nCopies(1, zaInterface.UnitType.knight));
            case PRESET_TINY_SPEARMAN -> units.addAll(Collections.nCopies(6, zaInterface.UnitType.spearman));
            case PRESET_DEFENSIVE_SPEARMAN_ARCHER -> {
                units.addAll(Collections.nCopies(8, zaInterface.UnitType.spearman));
                units.addAll(Collections.nCopies(8, zaInterface.UnitType.archer));
            }
            case PRESET_TINY_ARMED_VILLAGER -> units.addAll(Collections.nCopies(3, zaInterface.UnitType.armedVillager));
            case PRESET_TINY_ARMED_VILLAGER_1_SPEAR -> {
                units.addAll(Collections.nCopies(3, zaInterface.UnitType.armedVillager));
                units.addAll(Collections.nCopies(1, zaInterface.UnitType.spearman));
            }
            // These experiment presets append large lists, up to 100 units, and nothing here
            // limits their size.
            case PRESET_EXPERIMENT_CRAZYMANYCROSSBOWERS -> units.addAll(Collections.nCopies(60, zaInterface.UnitType.crossbowman));
            case PRESET_EXPERIMENT_CRAZYMANYKNIGHTS -> units.addAll(Collections.nCopies(60, zaInterface.UnitType.knight));
            case PRESET_EXPERIMENT_CRAZYMANYMACEMEN -> units.addAll(Collections.nCopies(78, zaInterface.UnitType.maceman));
            case PRESET_EXPERIMENT_CRAZYMANYSPEARMEN -> units.addAll(Collections.nCopies(100, zaInterface.UnitType.spearman));
            case PRESET_EXPERIMENT_CRAZYMANYARCHERS -> units.addAll(Collections.nCopies(100, zaInterface.UnitType.archer));
            case PRESET_EXPERIMENT_CRAZYMANYULFHEDNAR -> units.addAll(Collections.nCopies(36, zaInterface.UnitType.ulfhednar));
            case PRESET_MARCH_OF_THE_FROST_GIANTS -> units.addAll(Collections.nCopies(3, zaInterface.UnitType.frostGiant));
            case PRESET_FINAL_MARCH_OF_THE_FROST_GIANTS -> units.addAll(Collections.nCopies(5, zaInterface.UnitType.frostGiant));
            case PRESET_SOLO_FROST_GIANT -> units.addAll(Collections.nCopies(1, zaInterface.UnitType.frostGiant));

            case PRESET_PEASANT_HORDE -> units.addAll(Collections.nCopies(40, zaInterface.UnitType.armedVillager));
            // 79 units in seven runs and 18 machines in five runs.
            case PRESET_ULTIMATE_SIEGE -> {
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.knightonhorse));
                units.addAll(Collections.nCopies(10, zaInterface.UnitType.knight));
                units.addAll(Collections.nCopies(10, zaInterface.UnitType.maceman));
                units.addAll(Collections.nCopies(20, zaInterface.UnitType.spearman));
                units.addAll(Collections.nCopies(20, zaInterface.UnitType.archer));
                units.addAll(Collections.nCopies(10, zaInterface.UnitType.crossbowman));
                units.addAll(Collections.nCopies(3, zaInterface.UnitType.ladderman));
                machines.addAll(Collections.nCopies(3, zaInterface.UnitType.trebuchet));
                machines.addAll(Collections.nCopies(3, zaInterface.UnitType.catapult));
                machines.addAll(Collections.nCopies(2, zaInterface.UnitType.batteringRam));
                machines.addAll(Collections.nCopies(6, zaInterface.UnitType.mantlet));
                machines.addAll(Collections.nCopies(4, zaInterface.UnitType.ballista));
            }
            case PRESET_ULFHEDNAR_PACK -> units.addAll(Collections.nCopies(8, zaInterface.UnitType.ulfhednar));
            case PRESET_BALLISTA_HARASS -> {
                units.addAll(Collections.nCopies(4, zaInterface.UnitType.archer));
                units.addAll(Collections.nCopies(4, zaInterface.UnitType.spearman));
                machines.addAll(Collections.nCopies(1, zaInterface.UnitType.ballista));
            }
            // catapult_rush, trebuchet_rush, ultra_catapult_rush and solo_trebuchet all put their
            // engines into units, so none of them is treated as a siege wave.
            case PRESET_CATAPULT_RUSH -> units.addAll(Collections.nCopies(4, zaInterface.UnitType.catapult));
            case PRESET_TREBUCHET_BARRAGE -> {
                units.addAll(Collections.nCopies(10, zaInterface.UnitType.crossbowman));
                machines.addAll(Collections.nCopies(2, zaInterface.UnitType.trebuchet));
            }
            case PRESET_TREBUCHET_RUSH -> units.addAll(Collections.nCopies(4, zaInterface.UnitType.trebuchet));
            case PRESET_ULTRA_CATAPULT_RUSH -> units.addAll(Collections.nCopies(13, zaInterface.UnitType.catapult));
            case PRESET_SOLO_TREBUCHET -> units.addAll(Collections.nCopies(1, zaInterface.UnitType.trebuchet));
            case PRESET_LADDER_PEASANT_MIX -> {
                units.addAll(Collections.nCopies(1, zaInterface.UnitType.ladderman));
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.armedVillager));
                machines.addAll(Collections.nCopies(1, zaInterface.UnitType.catapult));
            }
            case PRESET_FIRESPITTER_PROBE -> {
                units.addAll(Collections.nCopies(1, zaInterface.UnitType.firespitter));
                units.addAll(Collections.nCopies(3, zaInterface.UnitType.spearman));
                units.addAll(Collections.nCopies(2, zaInterface.UnitType.armedVillager));
            }
            case PRESET_FIRESPITTER_SQUAD -> {
                units.addAll(Collections.nCopies(3, zaInterface.UnitType.firespitter));
                units.addAll(Collections.nCopies(4, zaInterface.UnitType.spearman));
                machines.addAll(Collections.nCopies(1, zaInterface.UnitType.mantlet));
            }
            case PRESET_SPITTERS_AND_BALLISTA -> {
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.firespitter));
                machines.addAll(Collections.nCopies(1, zaInterface.UnitType.ballista));
            }
            // 9 knights and 12 spearmen, with one trebuchet as a machine.
            case PRESET_KING_GUARD -> {
                units.addAll(Collections.nCopies(9, zaInterface.UnitType.knight));
                units.addAll(Collections.nCopies(12, zaInterface.UnitType.spearman));
                machines.addAll(Collections.nCopies(1, zaInterface.UnitType.trebuchet));
            }
            case PRESET_KNIGHT_LANCE -> units.addAll(Collections.nCopies(8, zaInterface.UnitType.knight));
            case PRESET_KNIGHT_SCOUT -> units.addAll(Collections.nCopies(2, zaInterface.UnitType.knight));
            case PRESET_MACEMAN_ROUT -> {
                units.addAll(Collections.nCopies(12, zaInterface.UnitType.maceman));
                units.addAll(Collections.nCopies(1, zaInterface.UnitType.ladderman));
            }
            case PRESET_MACEMAN_PROBE -> units.addAll(Collections.nCopies(8, zaInterface.UnitType.maceman));
            case PRESET_MACEMAN_AND_ARCHER -> {
                units.addAll(Collections.nCopies(12, zaInterface.UnitType.maceman));
                units.addAll(Collections.nCopies(2, zaInterface.UnitType.archer));
                // This case also puts a giant and four battering rams into units, after the
                // macemen and archers.
                units.addAll(Collections.nCopies(1, zaInterface.UnitType.giant));
                units.addAll(Collections.nCopies(4, zaInterface.UnitType.batteringRam));
            }
            case PRESET_SHIELD_PUSH -> {
                units.addAll(Collections.nCopies(8, zaInterface.UnitType.spearman));
                machines.addAll(Collections.nCopies(2, zaInterface.UnitType.mantlet));
            }
            case PRESET_ARCHER_VOLLEY -> {
                units.addAll(Collections.nCopies(4, zaInterface.UnitType.archer));
                machines.addAll(Collections.nCopies(1, zaInterface.UnitType.catapult));
            }
            case PRESET_ARCHER_SWARM -> units.addAll(Collections.nCopies(10, zaInterface.UnitType.archer));
            case PRESET_ARCHER_HARASS -> units.addAll(Collections.nCopies(8, zaInterface.UnitType.archer));
            case PRESET_SPEARMAN_PHALANX -> units.addAll(Collections.nCopies(14, zaInterface.UnitType.spearman));
            case PRESET_SPEARMAN_TIDE -> units.addAll(Collections.nCopies(18, zaInterface.UnitType.spearman));
            case PRESET_TINY_LADDER -> {
                units.addAll(Collections.nCopies(1, zaInterface.UnitType.ladderman));
                units.addAll(Collections.nCopies(2, zaInterface.UnitType.armedVillager));
            }
            case PRESET_SIEGE_LINE_BREAK -> {
                units.addAll(Collections.nCopies(20, zaInterface.UnitType.spearman));
            }
            case PRESET_ARCHER_SPEARMAN_SKIRMISH -> {
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.archer));
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.spearman));
            }
            case PRESET_STEALTH_ARCHERS -> {
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.archer));
                units.addAll(Collections.nCopies(4, zaInterface.UnitType.spearman));
                units.addAll(Collections.nCopies(1, zaInterface.UnitType.ladderman));
            }
            case PRESET_MIXED_PEASANT_ARCHER -> {
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.armedVillager));
                units.addAll(Collections.nCopies(4, zaInterface.UnitType.archer));
            }
            case PRESET_MIXED_MELEE -> {
                units.addAll(Collections.nCopies(8, zaInterface.UnitType.maceman));
                units.addAll(Collections.nCopies(12, zaInterface.UnitType.armedVillager));
                units.addAll(Collections.nCopies(8, zaInterface.UnitType.spearman));
                units.addAll(Collections.nCopies(2, zaInterface.UnitType.ladderman));
            }
            case PRESET_MIXED_RANGE -> {
                units.addAll(Collections.nCopies(12, zaInterface.UnitType.archer));
                machines.addAll(Collections.nCopies(2, zaInterface.UnitType.mantlet));
            }
            case PRESET_BANDIT_LADDER_PROBE -> {
                units.addAll(Collections.nCopies(2, zaInterface.UnitType.banditAxeman));
                units.addAll(Collections.nCopies(2, zaInterface.UnitType.banditArcher));
                units.addAll(Collections.nCopies(1, zaInterface.UnitType.ladderman));
            }
            case PRESET_RAIDER_SCREEN -> {
                units.addAll(Collections.nCopies(2, zaInterface.UnitType.knightonhorse));
                units.addAll(Collections.nCopies(5, zaInterface.UnitType.banditAxeman));
                units.addAll(Collections.nCopies(5, zaInterface.UnitType.banditArcher));
                units.addAll(Collections.nCopies(2, zaInterface.UnitType.spearman));
            }
            case PRESET_SCOUT_RAID -> {
                units.addAll(Collections.nCopies(4, zaInterface.UnitType.knight));
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.spearman));
                units.addAll(Collections.nCopies(1, zaInterface.UnitType.ladderman));
            }
            case PRESET_FAST_RAIDERS -> {
                units.addAll(Collections.nCopies(4, zaInterface.UnitType.knightonhorse));
                units.addAll(Collections.nCopies(10, zaInterface.UnitType.armedVillager));
            }
            case PRESET_LADDER_INVASION_MEDIUM -> {
                units.addAll(Collections.nCopies(1, zaInterface.UnitType.ladderman));
                units.addAll(Collections.nCopies(4, zaInterface.UnitType.maceman));
                units.addAll(Collections.nCopies(5, zaInterface.UnitType.archer));
                machines.addAll(Collections.nCopies(1, zaInterface.UnitType.catapult));
                machines.addAll(Collections.nCopies(1, zaInterface.UnitType.mantlet));
            }
            // 36 units, twelve each of laddermen, macemen and archers, and no machines.
            case PRESET_LADDER_INVASION_BIG -> {
                units.addAll(Collections.nCopies(12, zaInterface.UnitType.ladderman));
                units.addAll(Collections.nCopies(12, zaInterface.UnitType.maceman));
                units.addAll(Collections.nCopies(12, zaInterface.UnitType.archer));
            }
            case PRESET_ARCHER_CROSS_COMBO -> {
                units.addAll(Collections.nCopies(12, zaInterface.UnitType.archer));
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.crossbowman));
            }
            case PRESET_ARCHER_CROSS_COMBO_BIG -> {
                units.addAll(Collections.nCopies(20, zaInterface.UnitType.archer));
                units.addAll(Collections.nCopies(12, zaInterface.UnitType.crossbowman));
            }
            case PRESET_CROSSBOW_COVER -> {
                units.addAll(Collections.nCopies(2, zaInterface.UnitType.armedVillager));
                units.addAll(Collections.nCopies(2, zaInterface.UnitType.crossbowman));
                machines.addAll(Collections.nCopies(1, zaInterface.UnitType.catapult));
                machines.addAll(Collections.nCopies(1, zaInterface.UnitType.mantlet));
            }
            case PRESET_CROSSBOW_PEPPER -> units.addAll(Collections.nCopies(6, zaInterface.UnitType.crossbowman));
            case PRESET_CROSSBOW_COLUMN -> units.addAll(Collections.nCopies(10, zaInterface.UnitType.crossbowman));
            case PRESET_WALL_BREAKER_BIG -> {
                units.addAll(Collections.nCopies(10, zaInterface.UnitType.maceman));
                units.addAll(Collections.nCopies(12, zaInterface.UnitType.archer));
                machines.addAll(Collections.nCopies(3, zaInterface.UnitType.catapult));
            }
            case PRESET_PEASANT_SCREEN -> units.addAll(Collections.nCopies(12, zaInterface.UnitType.armedVillager));
            case PRESET_PEASANT_LADDER_ASSAULT -> {
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.armedVillager));
                machines.addAll(Collections.nCopies(1, zaInterface.UnitType.catapult));
            }
            // Two giants and a catapult machine; doublepack_giant below gives the same giants
            // without the catapult.
            case PRESET_EXPERIMENT_GIANTCATA -> {
                units.addAll(Collections.nCopies(2, zaInterface.UnitType.giant));
                machines.addAll(Collections.nCopies(1, zaInterface.UnitType.catapult));
            }
            case PRESET_EXPERIMENT_DOUBLEPACKGIANT -> units.addAll(Collections.nCopies(2, zaInterface.UnitType.giant));
            case PRESET_EXPERIMENT_VILLAGERDUO -> units.addAll(Collections.nCopies(2, zaInterface.UnitType.armedVillager));
            case PRESET_EXPERIMENT_MACEMAN1 -> units.addAll(Collections.nCopies(1, zaInterface.UnitType.maceman));
            case PRESET_EXPERIMENT_MACEMAN2 -> units.addAll(Collections.nCopies(2, zaInterface.UnitType.maceman));
            case PRESET_EXPERIMENT_MACEMAN3 -> units.addAll(Collections.nCopies(3, zaInterface.UnitType.maceman));
            case PRESET_EXPERIMENT_MACEMAN4 -> units.addAll(Collections.nCopies(4, zaInterface.UnitType.maceman));
            case PRESET_EXPERIMENT_MACEMAN5 -> units.addAll(Collections.nCopies(5, zaInterface.UnitType.maceman));
            case PRESET_EXPERIMENT_MACEMAN6 -> units.addAll(Collections.nCopies(6, zaInterface.UnitType.maceman));
            // The only case that adds one element with add instead of nCopies; the result is a
            // single archer, as in the other one-unit cases.
            case PRESET_1_ARCHER -> {
                units.add(zaInterface.UnitType.archer);
            }
            // An unknown name returns false with both lists untouched, since nothing is added
            // before the switch, and spawnSiegeWave then tries its fallback switch.
            default -> matched = false;
        }
        return matched;
    }

    /**
     * Log tag and locations for the automatic checkpoint, which is stored as
     * savegames/automatic_resume_v2.bin under the app's files directory.
     */
    private static final String TAG = "GameSaveStore";
    private static final String DIRECTORY = "savegames";
    private static final String AUTO_RESUME_FILE = "automatic_resume_v2.bin";
    /**
     * Output buffer of 131072 bytes between the gzip stream and the file.
     */
    private static final int IO_BUFFER_SIZE = 128 * 1024;


    /**
     * Toolbar margin derived from the screen width through IntOps.scaledSize with 2 and the factor
     * 0.0099. The compact toolbar and the tutorial layout use it for their left x, and the compact
     * toolbar also uses it to inset its right column.
     */
    public static int getScaledLength(int base) {
        return IntOps.scaledSize(2, base, 0.0099F);
    }

    /**
     * Moves baseY up by 1.3 button heights on landscape or square screens and on small ones, then
     * up one button height per slot; a negative slot counts as 0. Example: 1920x1080, baseY 1000,
     * height 100 and slot 2 give 1000 - 130 - 200 = 670, while a 1080x2400 portrait screen, which
     * is not small, gives 800.
     */
    public static int computeButtonY(int screenWidth, int screenHeight, int baseY, int rightPanelSpriteW, int idx) {
        int bh = Math.max(1, rightPanelSpriteW);
        return (screenHeight <= screenWidth || isSmallDimension(screenWidth, screenHeight)
                ? baseY - Math.round(bh * 1.3f) : baseY) - Math.max(0, idx) * bh;
    }

    /**
     * Moves x, y and the touch rect together; the rect is a square of the given size with its
     * top-left at (x, y).
     */
    public static void layoutButton(GameView host, Btn btn, int x, int baseY, int rightPanelSpriteW, int idx) {
        final int y = computeButtonY(host.screenWidth, host.screenHeight, baseY, rightPanelSpriteW, idx);
        btn.x = x;
        btn.y = y;
        btn.buttonRect.set(0, 0, rightPanelSpriteW, rightPanelSpriteW);
        btn.buttonRect.offsetTo(x, y);
    }

    /**
     * The blast radius is a fraction of 110: about 26 for a ballista bolt, about 38 for a rock, 54
     * for a big rock, 154 for comet XL, 176 for comet XXL and 110 for every other type. A null
     * type throws NullPointerException at the switch.
     */
    public static float getDamageRadius(zaInterface.DamageType type) {
        float factor;
        switch (type) {
            case BALLISTA_BOLT:
                factor = 0.23636363F;
                break;
            case ROCK:
                factor = 0.34545454F;
                break;
            case BIG_ROCK:
                factor = 0.4909091F;
                break;
            case COMET_XL:
                factor = 1.4F;
                break;
            case COMET_XXL:
                factor = 1.6F;
                break;
            default:
                factor = 1.0F;
                break;
        }
        return factor * 110.0F;
    }

    /**
     * Returns value unless key equals firstKey or secondKey, in which case it returns null. A null
     * key matches neither and gives value, while a null firstKey throws.
     */
    public static String valueIfNeither(String key, String firstKey, String secondKey, String value) {
        if (!firstKey.equals(key) && !secondKey.equals(key)) {
            return value;
        }
        return null;
    }

    /**
     * secondKey is checked first, so when both keys equal key the result is null. Example from
     * nextTutorialStep with keys axe and axe_second: clicking axe_second gives null, clicking axe
     * gives tutorial_axe_secondmenu_2 and any other button gives the fallback tutorial_axe_6.
     */
    public static String selectValueOrNull(String key, String firstKey, String secondKey, String fallback,
            String firstValue) {
        if (secondKey.equals(key)) {
            return null;
        }
        if (firstKey.equals(key)) {
            return firstValue;
        }
        return fallback;
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Appends the whole sequence count times, so the types interleave: count 2 with (A, B) gives
     * A, B, A, B. A count of zero or less adds nothing.
     */
    public static void addRepeated(ArrayList list, int count, zaInterface.UnitType... types) {
        for (int i = 0; i < count; i++) {
            Collections.addAll(list, types);
        }
    }

    // Recycles every bitmap from index 1 on, except the one at keepIndex.
    public static void recycleAllExcept(Bitmap[] bitmaps, int keepIndex) {
        // A null array is ignored. Slot 0 is not touched and the kept slot keeps its bitmap, so a
        // keepIndex of 0 or outside the array recycles and nulls every slot from 1 on.
        if (bitmaps != null) {
            for (int i = 1; i < bitmaps.length; i++) {
                if (i != keepIndex) {
                    Bitmap bitmap = bitmaps[i];
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    bitmaps[i] = null;
                }
            }
        }
    }

    /**
     * Each stair type accepts movement along one axis in one direction: STAIRS_LEFT only (0,
     * positive dy), STAIRS_RIGHT only (0, negative dy), STAIRS_UP only (positive dx, 0) and
     * STAIRS_DOWN only (negative dx, 0). Example: STAIRS_LEFT allows (0, 3) but not (0, -3) or (1,
     * 0). Every other building type allows any direction, (0, 0) included.
     */
    public static boolean isStairsDirectionAllowed(int dx, int dy, zaInterface.BuildingType type) {
        if (type == zaInterface.BuildingType.STAIRS_LEFT) {
            return dx == 0 && dy > 0;
        }
        if (type == zaInterface.BuildingType.STAIRS_RIGHT) {
            return dx == 0 && dy < 0;
        }
        if (type == zaInterface.BuildingType.STAIRS_UP) {
            return dx > 0 && dy == 0;
        }
        if (type == zaInterface.BuildingType.STAIRS_DOWN) {
            return dx < 0 && dy == 0;
        }
        return true;
    }

    public static void recycleAll(Bitmap[] bitmaps) {
        // A null array is ignored. Every live bitmap is recycled and every slot set to null, so a
        // second call on the same array does nothing.
        if (bitmaps != null) {
            for (int i = 0; i < bitmaps.length; i++) {
                Bitmap bitmap = bitmaps[i];
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                bitmaps[i] = null;
            }
        }
    }

    // Appends a space-separated word, escaped for markdown and optionally wrapped in bold markers.
    public static void appendFormatted(StringBuilder builder, String word, boolean bold) {
        // A null or empty word adds nothing, not even the separating space.
        if (word != null && !word.isEmpty()) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            // Backslashes are doubled first, so the backslashes that escape ** afterwards are not
            // doubled again. Example: a**b becomes a\*\*b, while a single * is left as it is.
            String escaped = word.replace("\\", "\\\\").replace("**", "\\*\\*");
            if (bold) {
                builder.append("**");
                builder.append(escaped);
                builder.append("**");
                return;
            }
            builder.append(escaped);
        }
    }

    public static void rescaleUiBitmaps(GameView view) {
        if (view.ui_right_expanded_anchor != null) {
            // The screen's shorter side (the height in landscape) is clamped to 1..1081 and all
            // panel sizes below are fractions of it, so in portrait a side panel fits the width.
            final int PANEL_H = Math.max(1, Math.min(Math.min(view.screenHeight, view.screenWidth), 1081));
            final float panelHeight = PANEL_H;
            // The panel width is 0.52081406 of the clamped height, through IntOps.scaledSize. On a
            // 1920x1080 screen PANEL_H is 1080, and at that height the fixed fractions below come
            // to whole pixels: tabs 158x935, cheat buttons 406x82, progress bars 177x41, sliders
            // 62, icons 94x90 and rally flags 48x102.
            final int PANEL_W = IntOps.scaledSize(1, panelHeight, 0.52081406F);

            int currentWidth = view.ui_right_expanded_anchor.getWidth();
            int currentHeight = view.ui_right_expanded_anchor.getHeight();
            // Nothing in this block runs while the anchor already has the target size, so a second
            // call on the same screen rescales none of these bitmaps.
            if (currentWidth != PANEL_W || currentHeight != PANEL_H) {
                // The ratios come from the anchor's size before it is replaced, and the other
                // right-panel bitmaps are scaled by the same ratios, so they keep their proportion
                // to the anchor.
                float sx = (float) PANEL_W / Math.max(1, currentWidth);
                float sy = panelHeight / Math.max(1, currentHeight);
                view.ui_right_expanded_anchor = scaleBitmapTo(view.ui_right_expanded_anchor, PANEL_W, PANEL_H);

                view.ui_right_expanded_rightside = scaleBitmapXY(view.ui_right_expanded_rightside, sx, sy);

                scaleBitmapArray(view.ui_right_expanded_tabbuttons, sx, sy);

                // These panels all share the rescaled anchor bitmap.
                view.ui_right_house = view.ui_right_expanded_anchor;
                view.ui_right_axe = view.ui_right_expanded_anchor;
                view.ui_right_bread = view.ui_right_expanded_anchor;
                view.ui_right_bread_second = view.ui_right_expanded_anchor;
                view.ui_right_bread_third = view.ui_right_expanded_anchor;
                view.ui_right_bow = view.ui_right_expanded_anchor;
                view.ui_right_wall = view.ui_right_expanded_anchor;
                view.ui_right_wall2 = view.ui_right_expanded_anchor;
                view.ui_right_spikes = view.ui_right_expanded_anchor;
                view.ui_left_soldiers_tab_0 = view.ui_right_expanded_anchor;
                view.ui_left_soldiers_tab_1 = view.ui_right_expanded_anchor;
                view.ui_left_soldiers_tab_2 = view.ui_right_expanded_anchor;
                view.ui_left_soldiers_tab_3 = view.ui_right_expanded_anchor;
                view.ui_right_resources_log = view.ui_right_expanded_anchor;
                view.ui_right_resources_bread = view.ui_right_expanded_anchor;
                view.ui_right_resources_wheat = view.ui_right_expanded_anchor;
                view.ui_right_resources_bow = view.ui_right_expanded_anchor;

                // The soldier and resource tab arrays and the panel arrays are scaled by the same
                // anchor ratios, in place.
                scaleBitmapArray(view.ui_left_soldier_menu_tabbuttons, sx, sy);
                scaleBitmapArray(view.ui_right_resources_tabbuttons, sx, sy);
                scaleBitmapArray(view.ui_right_resources_log_panels, sx, sy);
                scaleBitmapArray(view.ui_right_resources_bread_panels, sx, sy);
                scaleBitmapArray(view.ui_right_resources_wheat_panels, sx, sy);
                scaleBitmapArray(view.ui_right_resources_bow_panels, sx, sy);

                view.ui_right_resources_insidebutton = scaleBitmapXY(view.ui_right_resources_insidebutton, sx, sy);

                view.infoIcon = scaleBitmapXY(view.infoIcon, sx, sy);

                // ui_right_people and the cheat-menu parts get absolute sizes taken from the panel
                // height instead of the anchor ratios.
                view.ui_right_people = scaleBitmapTo(view.ui_right_people, PANEL_W, PANEL_H);

                view.ui_left_cheatmenu_emptybackground =
                        scaleBitmapTo(view.ui_left_cheatmenu_emptybackground,
                                Math.round(0.3987F * panelHeight), PANEL_H);

                // Cheat tabs are 14.62 % of the panel height wide and 86.6 % tall.
                for (int i = 0; i < view.ui_left_cheatmenu_tabbuttons.length; i++) {
                    int tabW = Math.round(0.1462F * panelHeight);
                    int tabH = Math.round(0.866F * panelHeight);
                    view.ui_left_cheatmenu_tabbuttons[i] =
                            scaleBitmapTo(view.ui_left_cheatmenu_tabbuttons[i], tabW, tabH);
                }

                final int CHEAT_BUTTON_W = Math.round(0.3759F * panelHeight);
                final int CHEAT_BUTTON_H = Math.round(0.07592F * panelHeight);
                view.ui_left_cheatmenu_singlebutton =
                        scaleBitmapTo(view.ui_left_cheatmenu_singlebutton, CHEAT_BUTTON_W, CHEAT_BUTTON_H);
                view.ui_left_cheatmenu_singlebutton_highlighted =
                        scaleBitmapTo(view.ui_left_cheatmenu_singlebutton_highlighted, CHEAT_BUTTON_W, CHEAT_BUTTON_H);

                // Progress bars are 16.4 % by 3.8 % of the panel height.
                for (int i = 0; i < view.progressBarBitmaps.length; i++) {
                    int w = Math.round(0.16388889F * panelHeight);
                    int h = Math.round(0.037962962F * panelHeight);
                    view.progressBarBitmaps[i] = scaleBitmapTo(view.progressBarBitmaps[i], w, h);
                }

                final int SLIDER_W = Math.round(0.05740741F * panelHeight);
                final int SLIDER_H = SLIDER_W;

                view.button_slider_plus  = scaleBitmapTo(view.button_slider_plus,  SLIDER_W, SLIDER_H);
                view.button_slider_minus = scaleBitmapTo(view.button_slider_minus, SLIDER_W, SLIDER_H);
                view.button_slider_plus_highlighted  = scaleBitmapTo(view.button_slider_plus_highlighted,  SLIDER_W, SLIDER_H);
                view.button_slider_minus_highlighted = scaleBitmapTo(view.button_slider_minus_highlighted, SLIDER_W, SLIDER_H);

                // Resource icons are 8.7 % by 8.3 % of the panel height.
                final int ICON_W = Math.round(0.087037034F * panelHeight);
                final int ICON_H = Math.round(0.083333336F * panelHeight);

                view.beerIcon     = scaleBitmapTo(view.beerIcon,     ICON_W, ICON_H);
                view.candleIcon   = scaleBitmapTo(view.candleIcon,   ICON_W, ICON_H);
                view.goldicon_2x  = scaleBitmapTo(view.goldicon_2x,  ICON_W, ICON_H);
                view.breadicon    = scaleBitmapTo(view.breadicon,    ICON_W, ICON_H);

                final int FLAG_W = Math.round(0.044444F * panelHeight);
                final int FLAG_H = Math.round(panelHeight * 0.0944444F);

                view.unit_rally_flag_small =
                        scaleBitmapTo(view.unit_rally_flag_small, FLAG_W, FLAG_H);
                view.unit_rally_flag_small_highlighted =
                        scaleBitmapTo(view.unit_rally_flag_small_highlighted, FLAG_W, FLAG_H);
            }
        }

        rescaleTopHud(view);
        // The overview scale comes from the width of the first base and is at most 1, so the
        // overview shrinks to fit the screen width but does not grow. Example: a 2000 px base on a
        // 1080 px wide screen gives 0.54. All six bases are scaled to the first one's target size,
        // so the array needs six entries.
        final Bitmap overviewBase = view.uiSelectedUnitsOverviewBases[0];
        if (overviewBase != null) {
            final int srcW = overviewBase.getWidth();
            view.unitOverviewScale = (srcW <= 0 || view.screenWidth <= 0) ? 1f
                    : Math.min(1f, view.screenWidth / (float) srcW);
            final int targetW = IntOps.scaledSize(1, overviewBase.getWidth(), view.unitOverviewScale);
            final int targetH = IntOps.scaledSize(1, overviewBase.getHeight(), view.unitOverviewScale);

            final Bitmap[] scaled = new Bitmap[6];
            for (int i = 0; i < scaled.length; i++) {
                scaled[i] = scaleBitmapTo(view.uiSelectedUnitsOverviewBases[i], targetW, targetH);
            }
            view.ui_slectedUnits_overview0 = scaled[0];
            view.ui_slectedUnits_overview1 = scaled[1];
            view.ui_slectedUnits_overview2 = scaled[2];
            view.ui_slectedUnits_overview3 = scaled[3];
            view.ui_slectedUnits_overview4 = scaled[4];
            view.ui_slectedUnits_overview5 = scaled[5];

            if (view.unitXAndHandBase != null) {
                view.unit_x_and_hand = scaleBitmapTo(
                        view.unitXAndHandBase,
                        Math.round(view.unitXAndHandBase.getWidth() * view.unitOverviewScale),
                        Math.round(view.unitXAndHandBase.getHeight() * view.unitOverviewScale));
            }

            // The four unit-control buttons become squares with an edge of 93 times the overview
            // scale, 50 px at a scale of 0.54.
            view.unitControlButtonAttackMove = scaleSquareIcon(view.unitControlButtonAttackMoveBase, view.unitOverviewScale);
            view.unitControlButtonStopWalking = scaleSquareIcon(view.unitControlButtonStopWalkingBase, view.unitOverviewScale);
            view.unitControlButtonPatrol = scaleSquareIcon(view.unitControlButtonPatrolBase, view.unitOverviewScale);
            view.unitControlButtonClose = scaleSquareIcon(view.unitControlButtonCloseBase, view.unitOverviewScale);
        }

        // Without a menu base, none of the menu bitmaps below are touched.
        if (view.ingameMenuUiBackgroundBase == null) return;
        // Margins are 2.5 % of each side and at least 16 px. The scale is the tighter of the two
        // fits, clamped to 0.1..1. Example: 1920x1080 with a 1600x1200 background gives margins of
        // 48 and 27, fits of 1.14 and 0.855, a scale of 0.855 and a menu of about 1368x1026.
        final float marginX = Math.max(16f, view.screenWidth * 0.025f);
        final float marginY = Math.max(16f, view.screenHeight * 0.025f);
        final float widthFit = (view.screenWidth - 2f * marginX)
                / Math.max(1f, view.ingameMenuUiBackgroundBase.getWidth());
        final float heightFit = (view.screenHeight - 2f * marginY)
                / Math.max(1f, view.ingameMenuUiBackgroundBase.getHeight());
        view.ingameMenuScale = Math.max(0.1f, Math.min(1f, Math.min(widthFit, heightFit)));

        final int menuWidth = IntOps.scaledSize(1, view.ingameMenuUiBackgroundBase.getWidth(), view.ingameMenuScale);
        final int menuHeight = Math.max(1, Math.round(view.ingameMenuUiBackgroundBase.getHeight() * view.ingameMenuScale));
        view.ingameMenuUiBackground = scaleBitmapTo(view.ingameMenuUiBackgroundBase, menuWidth, menuHeight);
        // The paused screen and the options screen share the scaled background bitmap.
        view.ui_gamepaused = view.ingameMenuUiBackground;
        view.ui_options = view.ingameMenuUiBackground;
        view.ui_options_button = scaleBitmapXY(view.uiOptionsButtonBase, view.ingameMenuScale, view.ingameMenuScale);
        view.ingameMenuContinueArrow = scaleBitmapXY(view.ingameMenuContinueArrowBase, view.ingameMenuScale, view.ingameMenuScale);
        view.ingameMenuOptionsButton = scaleBitmapXY(view.ingameMenuOptionsButtonBase, view.ingameMenuScale, view.ingameMenuScale);
        view.ingameMenuRepeatButton = scaleBitmapXY(view.ingameMenuRepeatButtonBase, view.ingameMenuScale, view.ingameMenuScale);
        view.ingameMenuReturnArrow = scaleBitmapXY(view.ingameMenuReturnArrowBase, view.ingameMenuScale, view.ingameMenuScale);
        // The options' switches are drawn at their own size in touch areas of 78 and 65 x this scale
        // (HudButtons). loadLevel decodes them afresh before each call, so this does not compound.
        view.musicon = scaleBitmapXY(view.musicon, view.ingameMenuScale, view.ingameMenuScale);
        view.musicoff = scaleBitmapXY(view.musicoff, view.ingameMenuScale, view.ingameMenuScale);
        view.audioon = scaleBitmapXY(view.audioon, view.ingameMenuScale, view.ingameMenuScale);
        view.audiooff = scaleBitmapXY(view.audiooff, view.ingameMenuScale, view.ingameMenuScale);
        view.checkmark_empty = scaleBitmapXY(view.checkmark_empty, view.ingameMenuScale, view.ingameMenuScale);
        view.checkmark_full = scaleBitmapXY(view.checkmark_full, view.ingameMenuScale, view.ingameMenuScale);
    }

    // Adds the text to the last run when it has the same boldness, otherwise starts a new run.
    public static void appendTextRun(ArrayList list, String text, boolean bold) {
        // Empty text is skipped, so no empty run is added here, while null text throws. Example:
        // [a (plain)] plus b plain gives [ab (plain)], and a following c in bold adds a second
        // run. Every element must be a TextRun, and a merged run is a new object.
        if (text.isEmpty()) {
            return;
        }
        int last = list.size() - 1;
        if (last >= 0 && ((TextRun) list.get(last)).bold == bold) {
            TextRun previous = (TextRun) list.get(last);
            list.set(last, new TextRun(StringConcat.join(new StringBuilder(), previous.text, text), bold));
            return;
        }
        list.add(new TextRun(text, bold));
    }

    public static void rescaleTopHud(GameView view) {
        if (view.ui_top_moonBase == null) return;
        final int srcW = view.ui_top_moonBase.getWidth();
        // The scale comes from the moon base width and is at most 1. The sun and sunset use the
        // same scale, so the three stay in proportion. Example: a 1500 px moon on a 1080 px wide
        // screen gives 0.72. Their rounded sizes may reach 0, which scaleBitmapTo raises to 1.
        view.topHudScale = (srcW <= 0 || view.screenWidth <= 0) ? 1f
                : Math.min(1f, view.screenWidth / (float) srcW);
        view.ui_top_moon = scaleBitmapTo(view.ui_top_moonBase,
                IntOps.scaledSize(1, view.ui_top_moonBase.getWidth(), view.topHudScale),
                IntOps.scaledSize(1, view.ui_top_moonBase.getHeight(), view.topHudScale));
        if (view.ui_top_sunBase != null) {
            view.ui_top_sun = scaleBitmapTo(view.ui_top_sunBase,
                    Math.round(view.ui_top_sunBase.getWidth() * view.topHudScale),
                    Math.round(view.ui_top_sunBase.getHeight() * view.topHudScale));
        }
        if (view.ui_top_sunsetBase != null) {
            view.ui_top_sunset = scaleBitmapTo(view.ui_top_sunsetBase,
                    Math.round(view.ui_top_sunsetBase.getWidth() * view.topHudScale),
                    Math.round(view.ui_top_sunsetBase.getHeight() * view.topHudScale));
        }
    }

    // Returns a copy whose alpha fades between a low floor and the given strength, from the top centre outwards.
    public static Bitmap applyAlphaGradient(Bitmap bitmap, float strength) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Both ends are clamped to 0..1, and the start is a fixed 0.05.
        float end = Math.max(0.0F, Math.min(1.0F, strength));
        float start = Math.max(0.0F, Math.min(1.0F, 0.05F));
        float centerX = (width - 1) * 0.5F;
        float maxRow = Math.max(1.0F, height - 1.0F);
        for (int y = 0; y < height; y++) {
            int rowStart = y * width;
            for (int x = 0; x < width; x++) {
                int index = rowStart + x;
                int color = pixels[index];
                int alpha = Color.alpha(color);
                if (alpha != 0) {
                    // t grows with the row and with half the horizontal distance from the centre
                    // column, divided by the last row index and clamped to 0..1. Example for
                    // 101x101: the top centre gives 0, (50, 50) gives 0.5 and (0, 80) gives (25 +
                    // 80) / 100, clamped to 1. The alpha factor comes from
                    // Interpolation.interpolate between 0.05 and strength at t. Fully transparent
                    // pixels stay at 0.
                    float t = Math.max(0.0F, Math.min(1.0F, (Math.abs(x - centerX) * 0.5F + y) / maxRow));
                    pixels[index] = Color.argb(Math.round(alpha * Interpolation.interpolate(start, end, t, end)),
                            Color.red(color), Color.green(color), Color.blue(color));
                }
            }
        }
        // The result is a new bitmap with the source's config, or ARGB_8888 when the source
        // reports none; the source is not modified.
        Bitmap result = Bitmap.createBitmap(width, height,
                bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Like selectValueOrNull but with a value for the second key. When both keys equal key,
     * secondValue wins because secondKey is checked first.
     */
    public static String selectValue(String key, String firstKey, String secondKey, String fallback,
            String firstValue, String secondValue) {
        if (secondKey.equals(key)) {
            return secondValue;
        }
        if (firstKey.equals(key)) {
            return firstValue;
        }
        return fallback;
    }

    /**
     * Returns a new AtomicFile on each call; the directory is not created here.
     */
    public static AtomicFile getAutoResumeFile(Context context) {
        File directory = new File(context.getFilesDir(), DIRECTORY);
        return new AtomicFile(new File(directory, AUTO_RESUME_FILE));
    }

    public static boolean writeAutoCheckpoint(Context context, GameSaveSnapshot save) {
        // An unsaveable snapshot returns false before the lock is taken and leaves the existing
        // file alone.
        if (!save.isSaveable()) return false;
        synchronized (LOCK) {
            AtomicFile file = getAutoResumeFile(context);
            File dir = file.getBaseFile().getParentFile();
            // The directory is created on first use. If that fails, false is returned with nothing
            // written.
            if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
                Log.e(TAG, "Unable to create save directory");
                return false;
            }
            long started = System.nanoTime();
            FileOutputStream output = null;
            try {
                // AtomicFile keeps the last committed file until finishWrite succeeds, and
                // failWrite in the catch discards this attempt, so an exception partway through
                // leaves the previous checkpoint readable.
                output = file.startWrite();
                // The object is serialised, compressed with gzip, buffered in 128 KiB and written
                // to AtomicFile's stream. The flushes follow that chain: writer.flush pushes the
                // object bytes into gzip, finish writes the gzip trailer without closing the file
                // stream, and buffered.flush moves the rest to the file before finishWrite syncs
                // and closes it.
                BufferedOutputStream buffered = new BufferedOutputStream(output, IO_BUFFER_SIZE);
                GZIPOutputStream compressed = new CompressedCheckpointStream(buffered);
                ObjectOutputStream writer = new ObjectOutputStream(compressed);
                writer.writeObject(save);
                writer.flush();
                compressed.finish();
                buffered.flush();
                file.finishWrite(output);
                long elapsed = (System.nanoTime() - started) / 1_000_000L;
                Log.i(TAG, "Checkpoint wrote " + file.getBaseFile().length() + " bytes in " + elapsed + " ms");
                return true;
            } catch (Throwable t) {
                // Catching Throwable also covers errors such as running out of memory while
                // serialising. When startWrite itself failed, output is null and there is nothing
                // to discard.
                Log.e(TAG, "Automatic checkpoint write failed; keeping the previous checkpoint", t);
                if (output != null) file.failWrite(output);
                return false;
            }
        }
    }

    /**
     * The snapshot in getAutoResumeFile as writeAutoCheckpoint wrote it, read under the same LOCK;
     * null when there is no file.
     */
    public static GameSaveSnapshot readAutoCheckpoint(Context context) throws IOException, ClassNotFoundException {
        synchronized (LOCK) {
            AtomicFile file = getAutoResumeFile(context);
            if (!file.getBaseFile().exists()) return null;
            // The streams are closed by try-with-resources. A missing file gives null, a damaged
            // file or an incompatible class reaches the caller as IOException or
            // ClassNotFoundException, and a stored object of another type throws
            // ClassCastException.
            try (ObjectInputStream in = new ObjectInputStream(new GZIPInputStream(new BufferedInputStream(file.openRead())))) {
                return (GameSaveSnapshot) in.readObject();
            }
        }
    }

    /**
     * Only hunter units can hunt, and their targets are limited to deer, chickens, bunnies and
     * pigs.
     */
    public static boolean canHuntTarget(zaInterface.UnitType type, zaInterface.UnitType target) {
        return isHunter(type) && (target == zaInterface.UnitType.deer || target == zaInterface.UnitType.chicken
                || target == zaInterface.UnitType.bunny || target == zaInterface.UnitType.pig);
    }

    public static boolean isHunter(zaInterface.UnitType type) {
        return type == zaInterface.UnitType.hunter;
    }

    /**
     * Fits a 1920x1080 reference, or 1350x1080 in portrait, by the smaller of the two ratios.
     * Example: 1080x2400 portrait gives min(0.8, 2.22) = 0.8, and 2400x1080 gives min(1.25, 1.0) =
     * 1.0. A non-positive side gives 1.
     */
    public static float computeUiScale(int width, int height) {
        if (width <= 0 || height <= 0) return 1.0f;
        float targetW = (height > width) ? 1350.0f : 1920.0f;

        float scaleX = width / targetW;
        float scaleY = height / 1080.0f;
        return Math.min(scaleX, scaleY);
    }

    /**
     * Caps v at 19.5 and raises it to at least minValue; a minValue above 19.5 wins and is
     * returned for every v.
     */
    public static double clampValue(double v, float minValue) {
        return Math.max(minValue, Math.min(19.5f, v));
    }

    /**
     * Null stays null. The width goes through IntOps.scaledSize and the height is rounded and kept
     * at least 1. The result may be src itself when the size does not change.
     */
    public static Bitmap scaleBitmapXY(Bitmap src, float sx, float sy) {
        if (src == null) return null;
        int targetW = IntOps.scaledSize(1, src.getWidth(), sx);
        int targetH = Math.max(1, Math.round(src.getHeight() * sy));
        return scaleBitmapTo(src, targetW, targetH);
    }

    /**
     * On a small landscape screen the offset drops by one over the button width, so a 100 px
     * button gives -0.05 - 1/100 = -0.06; on every other screen it is -0.05.
     */
    public static float getTopOffset(int screenWidth, int screenHeight, int rightPanelSpriteW) {
        if (isLandscape(screenWidth, screenHeight)) {
            float base = -0.05f;
            float correction = 1f / Math.max(1, rightPanelSpriteW);
            return base - correction;
        } else {
            return -0.05f;
        }
    }

    public static void scaleBitmapArray(Bitmap[] arr, float sx, float sy) {
        // Replaces entries in place and skips nulls, while a null array throws. The previous
        // bitmaps are not recycled here.
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] != null) {
                int targetW = IntOps.scaledSize(1, arr[i].getWidth(), sx);
                int targetH = IntOps.scaledSize(1, arr[i].getHeight(), sy);
                arr[i] = Bitmap.createScaledBitmap(arr[i], targetW, targetH, false);
            }
        }
    }

    /**
     * On a small landscape screen the factor is 0.82 less one over the button width, 0.81 for a
     * 100 px button; on every other screen it is 0.95.
     */
    public static float getSpacingFactor(int screenWidth, int screenHeight, int rightPanelSpriteW) {
        if (isLandscape(screenWidth, screenHeight)) {
            return 0.82f - (1f / Math.max(1, rightPanelSpriteW));
        } else {
            return 0.95f;
        }
    }

    /**
     * Sizes below 1 become 1. When the size already matches, src itself is returned, so a caller
     * must not recycle src on the assumption that it received a copy.
     */
    public static Bitmap scaleBitmapTo(Bitmap src, int targetW, int targetH) {
        if (src == null) return null;
        int w = Math.max(1, targetW);
        int h = Math.max(1, targetH);
        if (src.getWidth() == w && src.getHeight() == h) {
            return src;
        }
        return Bitmap.createScaledBitmap(src, w, h, false);
    }

    /**
     * Button size on small screens: 84 on a small landscape screen, 87 otherwise.
     */
    public static int getPanelHeight(int screenWidth, int screenHeight) {
        return isLandscape(screenWidth, screenHeight) ? 84 : 87;
    }

    public static Bitmap scaleSquareIcon(Bitmap src, float scale) {
        if (src == null) return null;
        // The edge is 93 times scale, rounded and at least 1.
        int size = Math.max(1, Math.round(93 * scale));
        return scaleBitmapTo(src, size, size);
    }

    public static void createButton(GameView view, int index, String label, int x, int y, int width, int height,
            String tag) {
        // The button shows emptyBitmap. Its touch area is width by height, each at least 1, with
        // its top-left at (x, y).
        view.buttons[index] = new Btn(view.emptyBitmap, label, x, y, false, tag, 0, false, false);
        setButtonRect(view.buttons[index], x, y, width, height);
    }

    public static void setButtonRect(Btn btn, int x, int y, int width, int height) {
        // Replaces the button's rect with a new one, so any rect made by the Btn constructor is
        // discarded.
        btn.buttonRect = new Rect(0, 0, Math.max(1, width), Math.max(1, height));
        btn.buttonRect.offsetTo(x, y);
    }

    /**
     * Builds one toolbar button in slot slot of size-high slots, its touch area its picture. The
     * slot's y comes from computeButtonY; here the margin argument carries the toolbar y that
     * layoutToolbarButtons passes in.
     */
    public static Btn createButton(int x, int margin, int size, int slot, Bitmap bitmap, GameView gv, String name) {
        final int offset = computeButtonY(gv.screenWidth, gv.screenHeight, margin, size, slot);
        // The Btn size argument is the larger side of the bitmap.
        return new Btn(bitmap, name, x, offset, true, "alwaysdraw", Math.max(bitmap.getWidth(), bitmap.getHeight()), false, false);
    }

    public static boolean matchesDrawState(int drawState, boolean isOtherDrawingTime, boolean anchorActive, boolean showInfoPage) {
        // True only in the other-drawing phase, with the anchor active, no info page shown and
        // draw state 0.
        return isOtherDrawingTime && anchorActive && !showInfoPage && drawState == 0;
    }

    /**
     * Compact toolbar: seven buttons in two columns of slots as high as the tallest of their
     * bitmaps, each touched on its own picture; y is the toolbar y worked out in layoutAllButtons.
     */
    public static void layoutToolbarButtons(int y, GameView gv) {
        Bitmap to_compare_height = gv.erase_button;
        // Keeps whichever of the seven bitmaps is tallest. The comparison is strict, so on a tie
        // the earlier bitmap stays. After this its height is every slot's height and its width
        // the right column's width.
        to_compare_height = to_compare_height.getHeight() >  gv.repairButton.getHeight() ? to_compare_height : gv.repairButton;
        to_compare_height = to_compare_height.getHeight() >  gv.selectButton.getHeight() ?to_compare_height : gv.selectButton;
        to_compare_height = to_compare_height.getHeight() >  gv.scrollButton.getHeight() ? to_compare_height : gv.scrollButton;
        to_compare_height = to_compare_height.getHeight() >  gv.button_godhand.getHeight() ? to_compare_height : gv.button_godhand;
        to_compare_height = to_compare_height.getHeight() >  gv.ui_speedbutton2.getHeight() ? to_compare_height : gv.ui_speedbutton2;
        to_compare_height = to_compare_height.getHeight() >  gv.ui_pausebutton.getHeight() ? to_compare_height : gv.ui_pausebutton;
        // The left column starts at the margin from getScaledLength, and the right column's right
        // edge sits the same margin in from the screen's right edge.
        int toolsLeft = getScaledLength(gv.screenWidth);
        int rightAnchor = gv.screenWidth - getScaledLength(gv.screenWidth);
        int rightWidth = Math.max(1, to_compare_height.getWidth());
        // The image's right edge lands on rightAnchor. The clamp at 0 stops a narrow screen or a
        // wide bitmap from giving a negative x. For example, an anchor of 1000 with a tallest
        // bitmap 120 wide gives x 880.
        int rightButtonX = Math.max(0, rightAnchor - rightWidth);
        // Scroll stays in slot 0; erase, repair and select stack above it in slots 1, 2 and 3.
        // These are the same indices the wide layout fills (292, 1, 294, 2 on the left and 311, 4,
        // 3 on the right), so readers of these slots work with either layout.
        gv.buttons[292] = ArmyPresets.createButton(toolsLeft, y, to_compare_height.getHeight(), 0, gv.scrollButton, gv, "scrollButton");
        gv.buttons[1] = ArmyPresets.createButton(toolsLeft, y, to_compare_height.getHeight(), 1, gv.erase_button, gv, "erase");
        gv.buttons[294] = ArmyPresets.createButton(toolsLeft, y, to_compare_height.getHeight(), 2, gv.repairButton, gv, "repairButton");
        gv.buttons[2] = ArmyPresets.createButton(toolsLeft, y, to_compare_height.getHeight(), 3, gv.selectButton, gv, "selectButton");

        gv.buttons[311] = ArmyPresets.createButton(rightButtonX, y, to_compare_height.getHeight(), 0, gv.button_godhand, gv, "open cheat menu");
        gv.buttons[4] = ArmyPresets.createButton(rightButtonX, y, to_compare_height.getHeight(), 1, gv.ui_speedbutton2, gv, "speedbutton");
        gv.buttons[3] = ArmyPresets.createButton(rightButtonX, y, to_compare_height.getHeight(), 2, gv.ui_pausebutton, gv, "pause");

    }

    /**
     * Compact means portrait and either at most 1080 px wide or below 600 dp smallest width.
     * Example: 1080x2400 is compact, while a 1600x2560 portrait tablet at 800 dp is not, and no
     * landscape screen is.
     */
    public static boolean isCompactLayout(int screenWidth, int screenHeight, int smallestScreenWidthDp) {
        boolean portrait = screenHeight > screenWidth;
        return portrait && (screenWidth <= 1080 || smallestScreenWidthDp < 600);
    }

    public static void layoutAllButtons(GameView gv){
        // The bottom bar bitmaps are decoded only when missing, so repeated layouts reuse them.
        if(gv.ui_bottom == null){
            gv.ui_bottom = BitmapUtils.decodeArgbBitmap(gv.res, R.drawable.ui_bottom);
        }
        if(gv.ui_bottom_line == null){
            gv.ui_bottom_line = BitmapUtils.decodeArgbBitmap(gv.res, R.drawable.ui_bottom_line);
        }
        //buttonhouse//
        gv.buttons[6] = new Btn(gv.ui_right_house,"button house",gv.screenWidth - gv.ui_right_house.getWidth() ,
                IntOps.centredTop(gv.ui_right_house, 2, gv.screenHeight / 2), false, "house",1, false, true);

        // Slot 6, the house panel set just above at the right edge with its y from
        // IntOps.centredTop on ui_right_house, must exist first because most right-panel entries
        // below are placed relative to it. registerButtons receives the array when only that slot
        // has been set in this call, and the slots filled afterwards go into the same array
        // object.
        gv.gameDrawer.registerButtons(gv.buttons);
        // The bottom bar is centred horizontally and rests on the screen's bottom edge.
        gv.buttons[0] = new Btn(gv.ui_bottom,"ui_bottom", gv.screenWidth / 2 - gv.ui_bottom.getWidth() / 2 , gv.screenHeight - gv.ui_bottom.getHeight(), true, "alwaysdraw",1, false, false);

        // The toolbar y is the bar's vertical middle, moved up 8 px. Example: a 200 px bar on a
        // 1080 px screen sits at y 880, which gives 972.
        int minimum_margin = gv.buttons[0].bitmap.getHeight() / 2;
        int yPos = gv.buttons[0].y + minimum_margin;
        yPos -= 8;
        final int buttonY = yPos;
        boolean useCompactLayout = isCompactLayout(gv.screenWidth, gv.screenHeight, gv.res.getConfiguration().smallestScreenWidthDp);
        if (useCompactLayout) {
            layoutToolbarButtons(buttonY, gv);
        } else {
            // A screen less than 1080 px high counts as small.
            boolean smallscreen = (gv.screenHeight >= 1080) ? false : true;
            // The gap is non-zero only on a non-compact portrait screen, so within this branch it
            // separates portrait from landscape.
            final int gap = scaledGap(gv.screenWidth, gv.screenHeight, gv.res.getConfiguration().smallestScreenWidthDp);
            float top, factor;
            int buttonsize;
            if (smallscreen) {
                top = getTopOffset(gv.screenWidth, gv.screenHeight, gv.ui_pausebutton.getWidth());
                factor = getSpacingFactor(gv.screenWidth, gv.screenHeight, gv.ui_pausebutton.getWidth());
                buttonsize = getPanelHeight(gv.screenWidth, gv.screenHeight);
            }
            else {
                // On large screens with a gap (portrait), the left buttons start 0.15 button
                // widths in and step one width; without a gap they start 0.5 in and step 1.3.
                if (gap > 0) {
                    top = 0.15f;
                    factor = 1.0f;
                } else {
                    top = 0.5f;
                    factor = 1.3f;
                }
                // Large screens use a fixed 110 px size for the four left buttons; each is
                // touched on its own picture, whatever that size.
                buttonsize = 110;
            }

            // The erase x is the gap plus Easing.ease of the factor, the landscape alignment, the
            // top offset and the pause-button width. Select uses the portrait alignment instead,
            // and the pause-button width serves as the spacing unit for the whole left group.
            gv.buttons[1] = new Btn(
                    gv.erase_button,"erase",
                    gap + (int) Easing.ease(
                            factor,
                            getLandscapeAlign(gv.screenWidth, gv.screenHeight),
                            top,
                            gv.ui_pausebutton.getWidth())
                    , buttonY, true, "alwaysdraw", buttonsize, false, false);

            // Repair sits at top + factor pause-button widths. Example: a large landscape screen
            // with a 100 px pause button and no gap gives 0.5 + 1.3, so x 180.
            gv.buttons[294] = new Btn(
                    gv.repairButton,"repairButton",
                    gap + (int) ((top + factor) * gv.ui_pausebutton.getWidth())
                    ,buttonY, true, "alwaysdraw", buttonsize, false, false);

            gv.buttons[2] = new Btn(
                    gv.selectButton,"selectButton",
                    gap + (int) Easing.ease(
                            factor,
                            getPortraitAlign(gv.screenWidth, gv.screenHeight),
                            top,
                            gv.ui_pausebutton.getWidth())
                    , buttonY, true, "alwaysdraw", buttonsize, false, false);

            // Scroll passes a fixed alignment of 3 rather than a value from getLandscapeAlign or
            // getPortraitAlign.
            gv.buttons[292] = new Btn(
                    gv.scrollButton, "scrollButton",
                    gap + (int) Easing.ease(factor, 3f, top, gv.ui_pausebutton.getWidth())
                    , buttonY, true, "alwaysdraw", buttonsize, false, false);

            // Right-hand buttons are placed leftwards from screenWidth - gap, measured in
            // pause-button widths. Large screen, 100 px pause button, gap 0, 1920 px wide: cheat
            // at 1510, speed at 1640, pause at 1770. The largest offset keeps cheat furthest left.
            // Small screens use narrower offsets. Each tool is touched on its own picture; where
            // the pictures overlap, the one drawn later (on top) takes the tap (GameView.buttonAt).
            int rightSize = smallscreen ? 87 : 110;
            float cheat_offset = smallscreen ? 2.8f : 4.1f;
            float speed_offset = smallscreen ? 1.9f : 2.8f;
            float pause_offset = smallscreen ? 1f : 1.5f;

            //far-right buttons: cheat, then speedbutton, then pause//
            gv.buttons[311] = new Btn(
                    gv.button_godhand,"open cheat menu",
                    gv.screenWidth - gap - (int) (gv.ui_pausebutton.getWidth() * cheat_offset)
                    , buttonY, true, "alwaysdraw", rightSize, false, false);
            gv.buttons[4] = new Btn(
                    gv.ui_speedbutton2,"speedbutton",
                    gv.screenWidth - gap - (int) (gv.ui_pausebutton.getWidth() * speed_offset)
                    , buttonY, true, "alwaysdraw", rightSize, false, false);
            gv.buttons[3] = new Btn(
                    gv.ui_pausebutton,"pause",
                    gv.screenWidth - gap - (int) (gv.ui_pausebutton.getWidth() * pause_offset)
                    , buttonY, true, "alwaysdraw", rightSize, false, false);
        }
        // Centred horizontally, with its bottom a margin above the screen's bottom edge: the
        // larger of 12 and a sixtieth of the height, 18 px on a 1080 px screen. The touch rect is
        // then reset to the bitmap's exact size at the same place.
        gv.buttons[549] = new Btn(gv.buildingPlacementCancelButton, "building_placement_cancel",
                gv.screenWidth/2 - gv.buildingPlacementCancelButton.getWidth()/2, gv.screenHeight - gv.buildingPlacementCancelButton.getHeight() - Math.max(12, gv.screenHeight/60), false, "neverdraw", Math.max(gv.buildingPlacementCancelButton.getWidth(), gv.buildingPlacementCancelButton.getHeight()), false, false);
        gv.buttons[549].buttonRect.set(0, 0, gv.buildingPlacementCancelButton.getWidth(), gv.buildingPlacementCancelButton.getHeight());
        gv.buttons[549].buttonRect.offsetTo(gv.screenWidth/2 - gv.buildingPlacementCancelButton.getWidth()/2,
                gv.screenHeight - gv.buildingPlacementCancelButton.getHeight() - Math.max(12, gv.screenHeight/60));
        //insert the options.
        gv.buttons[130] = new Btn(gv.ui_options,
                "options",
                gv.screenWidth/2 - gv.ui_options.getWidth()/2,
                IntOps.centredTop(gv.ui_options, 2, gv.screenHeight/2), false,
                "ui_options", 5, false, false);
        // The cheat background's x is its own width less the soldier tab width, and its y uses the
        // same centredTop expression as the house panel.
        gv.buttons[310] = new Btn(gv.ui_left_cheatmenu_emptybackground,"cheat_background",
                gv.ui_left_cheatmenu_emptybackground.getWidth() - gv.ui_left_soldiers_tab_1.getWidth(),
                IntOps.centredTop(gv.ui_right_house, 2, gv.screenHeight / 2), true, "cheatMenu", 10, false, false);
        gv.buttons[310].isLeftSide = true;
        gv.buttons[309] = new Btn(
                gv.ui_left_cheatmenu_tabbuttons[0],
                "cheat_tabbuttons",
                gv.ui_left_cheatmenu_emptybackground.getWidth() + gv.ui_left_cheatmenu_tabbuttons[0].getWidth() - gv.ui_left_soldiers_tab_1.getWidth()-(int)(gv.ui_left_cheatmenu_tabbuttons[0].getWidth()*0.17f),
                gv.buttons[310].y + (gv.ui_left_cheatmenu_emptybackground.getHeight() - gv.ui_left_cheatmenu_tabbuttons[0].getHeight())/2,
                false, "cheatMenu", 0, false, false);
        gv.buttons[309].isLeftSide = true;

        // An invisible catch area covering the background plus the tab strip, as tall as the
        // background.
        gv.buttons[531] = new Btn(gv.emptyBitmap, "background_for_cheatmenu",
                0, gv.buttons[310].y, false, "cheatMenu", 0, false, false);
        gv.buttons[531].isLeftSide = true;
        gv.buttons[531].buttonRect = new Rect(0,0,
                gv.ui_left_cheatmenu_emptybackground.getWidth() + gv.ui_left_cheatmenu_tabbuttons[0].getWidth(),
                gv.buttons[310].bitmap.getHeight());
        gv.buttons[531].buttonRect.offsetTo(0, gv.buttons[310].y);

        // Seven invisible tab selectors sit at 75 % of the combined width. Their y starts at 8 %
        // of the background height and steps by 12.5 % (8, 20.5, 33, 45.5, 58, 70.5 and 83 %), and
        // each is 12.5 % of the height. Their slots are 313, 314, 315, 326, 327, 328 and 308 for
        // tabs 0 to 6.
        gv.buttons[313] = new Btn(gv.emptyBitmap,"set cheat tab to 0",
                (int) ((gv.ui_left_cheatmenu_emptybackground.getWidth() + gv.ui_left_cheatmenu_tabbuttons[0].getWidth())*0.75),
                (int) (gv.buttons[310].y + (gv.buttons[310].bitmap.getHeight()*0.08)),
                false, "cheatMenu", (int) (gv.buttons[310].getBitmap().getHeight()*0.125), false, false);
        gv.buttons[313].isLeftSide = true;
        gv.buttons[314] = new Btn(gv.emptyBitmap,"set cheat tab to 1",
                (int) ((gv.ui_left_cheatmenu_emptybackground.getWidth() + gv.ui_left_cheatmenu_tabbuttons[0].getWidth())*0.75),
                (int) (gv.buttons[310].y + (gv.buttons[310].bitmap.getHeight()*0.205)) ,
                false, "cheatMenu", (int) (gv.buttons[310].getBitmap().getHeight()*0.125), false, false);
        gv.buttons[314].isLeftSide = true;
        gv.buttons[315] = new Btn(gv.emptyBitmap,"set cheat tab to 2",
                (int) ((gv.ui_left_cheatmenu_emptybackground.getWidth() + gv.ui_left_cheatmenu_tabbuttons[0].getWidth())*0.75),
                (int) (gv.buttons[310].y + (gv.buttons[310].bitmap.getHeight()*0.33)) ,
                false, "cheatMenu", (int) (gv.buttons[310].getBitmap().getHeight()*0.125), false, false);
        gv.buttons[315].isLeftSide = true;
        gv.buttons[326] = new Btn(gv.emptyBitmap, "set cheat tab to 3",
                (int) ((gv.ui_left_cheatmenu_emptybackground.getWidth() + gv.ui_left_cheatmenu_tabbuttons[0].getWidth())*0.75),
                (int) (gv.buttons[310].y + (gv.buttons[310].bitmap.getHeight()*0.455)) ,
                false, "cheatMenu", (int) (gv.buttons[310].getBitmap().getHeight()*0.125), false, false);
        gv.buttons[326].isLeftSide = true;
        gv.buttons[327] = new Btn(gv.emptyBitmap, "set cheat tab to 4",
                (int) ((gv.ui_left_cheatmenu_emptybackground.getWidth() + gv.ui_left_cheatmenu_tabbuttons[0].getWidth())*0.75),
                (int) (gv.buttons[310].y + (gv.buttons[310].bitmap.getHeight()*0.58)) ,
                false, "cheatMenu", (int) (gv.buttons[310].getBitmap().getHeight()*0.125), false, false);
        gv.buttons[327].isLeftSide = true;
        gv.buttons[328] = new Btn(gv.emptyBitmap, "set cheat tab to 5",
                (int) ((gv.ui_left_cheatmenu_emptybackground.getWidth() + gv.ui_left_cheatmenu_tabbuttons[0].getWidth())*0.75),
                (int) (gv.buttons[310].y + (gv.buttons[310].bitmap.getHeight()*0.705)) ,
                false, "cheatMenu", (int) (gv.buttons[310].getBitmap().getHeight()*0.125), false, false);
        gv.buttons[328].isLeftSide = true;
        gv.buttons[308] = new Btn(gv.emptyBitmap, "set cheat tab to 6",
                (int) ((gv.ui_left_cheatmenu_emptybackground.getWidth() + gv.ui_left_cheatmenu_tabbuttons[0].getWidth())*0.75),
                (int) (gv.buttons[310].y + (gv.buttons[310].bitmap.getHeight()*0.83)) ,
                false, "cheatMenu", (int) (gv.buttons[310].getBitmap().getHeight()*0.125), false, false);
        gv.buttons[308].isLeftSide = true;

        // Ten rows fill indices 316 to 325, the gap between tab 2 (315) and tab 3 (326); an
        // eleventh row would overwrite tab 3. They start at the screen's left edge, and below the
        // top bar (the sun icon's bottom) where the background's top lies under it. Rows step by
        // 1.1 button heights, truncated, so 60 px buttons step 66 px.
        int topBarBottom = Math.round(gv.topHudScale * 5f) + gv.ui_top_sun.getHeight();
        for(int i = 0; i < 10; i++){

            gv.buttons[316+i] = new Btn(gv.ui_left_cheatmenu_singlebutton, IntOps.numberedName(i, "cheat button row"),
                    0,
                    Math.max((int) (gv.buttons[310].y+(gv.buttons[310].bitmap.getHeight()*0.07)), topBarBottom)+((int)(gv.ui_left_cheatmenu_singlebutton.getHeight()*1.1))*i,
                    false, "cheatMenu",0, false, false);
            gv.buttons[316+i].isLeftSide = true;
            // The rect spans -w/2 to 0.515 w and -h/2 to h/2, and offsetTo then moves its top-left
            // to the button's (x, y). The rect therefore starts at the button corner and is about
            // 1.015 w wide: a 400 px wide button gets a 406 px wide rect.
            gv.buttons[316+i].buttonRect = new Rect(
                    -gv.ui_left_cheatmenu_singlebutton.getWidth()/2,
                    -gv.ui_left_cheatmenu_singlebutton.getHeight()/2,
                    (int) (gv.ui_left_cheatmenu_singlebutton.getWidth()*.515),
                    gv.ui_left_cheatmenu_singlebutton.getHeight()/2);
            gv.buttons[316+i].buttonRect.offsetTo(gv.buttons[316+i].x, gv.buttons[316+i].y);
            // The last five rows, slots 321 to 325, keep the unit selection when pressed.
            if(316+i >= 321){
                gv.buttons[316+i].isUntSelectRelated_DontDeselectUponPressing = true;
            }
        }

        // Category openers on the house panel are invisible, sit at the panel's left x at 9, 24,
        // 36, 51, 63 and 77 % of its height, and are sized 14 to 15 % of that height.
        gv.buttons[188] = new Btn(gv.emptyBitmap,
                "houseButton",
                gv.buttons[6].x,
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.09f)),
                false,
                "rightuiopenmode_normal",
                (int) (gv.buttons[6].bitmap.getHeight()*0.15),
                false,
                false);
        gv.buttons[141] = new Btn(gv.emptyBitmap,
                "axeButton",
                gv.buttons[6].x,
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.24f)),
                false,
                "rightuiopenmode_normal",
                (int) (gv.buttons[6].bitmap.getHeight()*0.14),
                false,
                false);
        gv.buttons[128] = new Btn(gv.emptyBitmap,
                "breadButton",
                gv.buttons[6].x,
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.36f)),
                false,
                "rightuiopenmode_normal",
                (int) (gv.buttons[6].bitmap.getHeight()*0.15),
                false,
                false);
        gv.buttons[142] = new Btn(gv.emptyBitmap,
                "bowButton",
                gv.buttons[6].x,
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.51f)),
                false,
                "rightuiopenmode_normal",
                (int) (gv.buttons[6].bitmap.getHeight()*0.14),
                false,
                false);
        gv.buttons[5] = new Btn(gv.emptyBitmap,
                "wallButton",
                gv.buttons[6].x,
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.63f)),
                false,
                "rightuiopenmode_normal",
                (int) (gv.buttons[6].bitmap.getHeight()*0.15),
                false,
                false);
        gv.buttons[149] = new Btn(gv.emptyBitmap,
                "spikeButton",
                gv.buttons[6].x,
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.77f)),
                false,
                "rightuiopenmode_normal",
                (int) (gv.buttons[6].bitmap.getHeight()*0.15),
                false,
                false);

        //page walls//
        gv.buttons[15] = new Btn(gv.emptyBitmap,
                "wall2Button",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.78)),
                false,
                "wall",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        //page bread.
        gv.buttons[157] = new Btn(gv.emptyBitmap,
                "bread_secondButton",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.78)),
                false,
                "bread",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        // Slot 157 is the bottom row of the bread page, while 158 and 159 are the top and bottom
        // rows of the bread_second page.
        gv.buttons[158] = new Btn(gv.emptyBitmap,
                "breadButton",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.02)),
                false,
                "bread_second",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[159] = new Btn(gv.emptyBitmap,
                "bread_thirdButton",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.78)),
                false,
                "bread_second",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);


        // Three invisible 140 px hit areas on the bottom bar, starting 70 px above its middle
        // line. Example on 1920x1080 with a 200 px bar: y 910, and x 690 (left), 890 (middle) and
        // 1097 (right).
        gv.buttons[7] = new Btn(gv.emptyBitmap ,
                "ui_bottom_middle_button",
                (gv.screenWidth/2) - 70,
                gv.screenHeight - (gv.ui_bottom.getHeight()/2) - 70, false, "alwaysdraw", 140,false, false);
        gv.buttons[8] = new Btn(gv.emptyBitmap ,
                "ui_bottom_right_button",
                (gv.screenWidth/2) + 137,
                gv.screenHeight - (gv.ui_bottom.getHeight()/2) - 70, false, "alwaysdraw", 140, false, false);
        gv.buttons[9] = new Btn(gv.emptyBitmap ,
                "ui_bottom_left_button",
                (gv.screenWidth/2) - 270,
                gv.screenHeight - (gv.ui_bottom.getHeight()/2) - 70, false, "alwaysdraw", 140, false, false);
        //page1_axe//
        gv.buttons[10] = new Btn(gv.ui_right_axe,
                "axe",
                gv.screenWidth - gv.ui_right_house.getWidth(),
                IntOps.centredTop(gv.ui_right_house, 2, gv.screenHeight / 2), false, "axe",6, false, true);
        //page1_bread.
        gv.buttons[11] = new Btn(gv.ui_right_bread, "bread",
                gv.screenWidth - gv.ui_right_house.getWidth(),
                IntOps.centredTop(gv.ui_right_house, 2, gv.screenHeight / 2), false, "bread",6, false, true);
        //page1_bow//
        gv.buttons[12] = new Btn(gv.ui_right_bow,
                "bow",
                gv.screenWidth - gv.ui_right_house.getWidth(),
                IntOps.centredTop(gv.ui_right_house, 2, gv.screenHeight / 2), false, "bow",6, false, true);
        //page1_bow v2.
        gv.buttons[262] = new Btn(gv.ui_right_bow,
                "bow2",
                gv.screenWidth - gv.ui_right_house.getWidth(),
                IntOps.centredTop(gv.ui_right_house, 2, gv.screenHeight / 2), false, "bow2",6, false, true);
        //page1_wall.
        gv.buttons[13] = new Btn(gv.ui_right_wall, "wall",
                gv.screenWidth - gv.ui_right_house.getWidth(),
                IntOps.centredTop(gv.ui_right_house, 2, gv.screenHeight / 2), false, "wall",6, false, true);
        //page1_wall2.
        gv.buttons[14] = new Btn(gv.ui_right_wall2, "wall2",
                gv.screenWidth - gv.ui_right_house.getWidth(),
                IntOps.centredTop(gv.ui_right_house, 2, gv.screenHeight / 2), false, "wall2",6, false, true);
        // The wall2, wall3 and wall4 pages share the ui_right_wall2 background and the house
        // panel's place; only the label and tag differ.
        gv.buttons[162] = new Btn(gv.ui_right_wall2, "wall3",
                gv.screenWidth - gv.ui_right_house.getWidth(),
                IntOps.centredTop(gv.ui_right_house, 2, gv.screenHeight / 2), false, "wall3",6, false, true);
        gv.buttons[265] = new Btn(gv.ui_right_wall2, "wall4",
                gv.screenWidth - gv.ui_right_house.getWidth(),
                IntOps.centredTop(gv.ui_right_house, 2, gv.screenHeight / 2), false, "wall4",6, false, true);
        gv.buttons[156] = new Btn(gv.ui_right_bread_second, "bread_second",
                gv.screenWidth - gv.ui_right_house.getWidth(),
                IntOps.centredTop(gv.ui_right_house, 2, gv.screenHeight / 2), false, "bread_second",6, false, true);
        gv.buttons[160] = new Btn(gv.ui_right_bread_third, "bread_third",
                gv.screenWidth - gv.ui_right_house.getWidth(),
                IntOps.centredTop(gv.ui_right_house, 2, gv.screenHeight / 2), false, "bread_third",6, false, true);
        //page1_wall3.
        gv.buttons[161] = new Btn(gv.emptyBitmap,
                "bread_secondButton",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((IntOps.centredTop(gv.ui_right_house, 2, gv.screenHeight / 2))+(gv.ui_right_house.getHeight()*0.02)),
                false,
                "bread_third",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        // These entries compute y from the same centredTop call that placed buttons[6], rather
        // than reading buttons[6].y.
        gv.buttons[163] = new Btn(gv.emptyBitmap,
                "wall_secondbutton",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((IntOps.centredTop(gv.ui_right_house, 2, gv.screenHeight / 2))+(gv.ui_right_house.getHeight()*0.02)),
                false,
                "wall3",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[266] = new Btn(gv.emptyBitmap, "wall_returntothirdbutton",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((IntOps.centredTop(gv.ui_right_house, 2, gv.screenHeight / 2))+(gv.ui_right_house.getHeight()*0.02)),
                false, "wall4",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false, false);

        // House page entries follow the pattern used on every building page: invisible buttons at
        // 48 % of the panel width, rows at 2, 19, 39, 59 and 78 % of its height, each about a
        // fifth of the height, each tagged with the page it belongs to (here house).
        gv.buttons[20] = new Btn(gv.emptyBitmap,
                "BUTTON HOUSE",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.02)),
                false,
                "house",
                (int) (gv.buttons[6].bitmap.getHeight()*0.21),
                false,
                false);
        gv.buttons[21] = new Btn(gv.emptyBitmap,
                "BUTTON WELL",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.19)),
                false,
                "house",
                (int) (gv.buttons[6].bitmap.getHeight()*0.21),
                false,
                false);
        gv.buttons[22] = new Btn(gv.emptyBitmap,
                "BUTTONTAVERN",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.39)),
                false,
                "house",
                (int) (gv.buttons[6].bitmap.getHeight()*0.21),
                false,
                false);
        gv.buttons[23] = new Btn(gv.emptyBitmap,
                "BUTTON CHURCH",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.59)),
                false,
                "house",
                (int) (gv.buttons[6].bitmap.getHeight()*0.21),
                false,
                false);
        gv.buttons[24] = new Btn(gv.emptyBitmap,
                "BUTTON HOUSE2",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.78)),
                false,
                "house",
                (int) (gv.buttons[6].bitmap.getHeight()*0.21),
                false,
                false);

        //page2_backgorund for buttons.
        gv.buttons[336] = new Btn(gv.ui_right_house, "house2_background",
                gv.screenWidth - gv.ui_right_house.getWidth(),
                IntOps.centredTop(gv.ui_right_house, 2, gv.screenHeight / 2), false, "house2",1, false, true);
        //page2_buttons.
        gv.buttons[337] = new Btn(gv.emptyBitmap,
                "BUTTON RETURNHOUSE1",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.02)),
                false,
                "house2",
                (int) (gv.buttons[6].bitmap.getHeight()*0.21),
                false,
                false);
        gv.buttons[338] = new Btn(gv.emptyBitmap,
                "BUTTON INN",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.19)),
                false,
                "house2",
                (int) (gv.buttons[6].bitmap.getHeight()*0.21),
                false,
                false);
        gv.buttons[339] = new Btn(gv.emptyBitmap,
                "BUTTON STATUE",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.39)),
                false,
                "house2",
                (int) (gv.buttons[6].bitmap.getHeight()*0.21),
                false,
                false);
        gv.buttons[340] = new Btn(gv.emptyBitmap,
                "BUTTON FLAMINGPILLAR",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.59)),
                false,
                "house2",
                (int) (gv.buttons[6].bitmap.getHeight()*0.21),
                false,
                false);
        gv.buttons[341] = new Btn(gv.emptyBitmap,
                "BUTTON HOUSE3",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.78)),
                false,
                "house2",
                (int) (gv.buttons[6].bitmap.getHeight()*0.21),
                false,
                false);


        //page3_backgorund for buttons.
        gv.buttons[342] = new Btn(gv.ui_right_house, "house3_background",
                gv.screenWidth - gv.ui_right_house.getWidth(),
                IntOps.centredTop(gv.ui_right_house, 2, gv.screenHeight / 2), false, "house3",1, false, true);
        //page3_buttons.
        gv.buttons[343] = new Btn(gv.emptyBitmap,
                "BUTTON RETURNHOUSE2",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.02)),
                false,
                "house3",
                (int) (gv.buttons[6].bitmap.getHeight()*0.21),
                false,
                false);
        gv.buttons[344] = new Btn(gv.emptyBitmap,
                "BUTTON GALLOWS",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.19)),
                false,
                "house3",
                (int) (gv.buttons[6].bitmap.getHeight()*0.21),
                false,
                false);
        gv.buttons[345] = new Btn(gv.emptyBitmap,
                "BUTTON TORTURE CAGE",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.39)),
                false,
                "house3",
                (int) (gv.buttons[6].bitmap.getHeight()*0.21),
                false,
                false);
        gv.buttons[346] = new Btn(gv.emptyBitmap,
                "BUTTON POTENTIALTORTUREDEVICE",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.59)),
                false,
                "house3",
                (int) (gv.buttons[6].bitmap.getHeight()*0.21),
                false,
                false);
        gv.buttons[347] = new Btn(gv.emptyBitmap,
                "BUTTON POTENTIALTORTUREDEVICETWO",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.78)),
                false,
                "house3",
                (int) (gv.buttons[6].bitmap.getHeight()*0.21),
                false,
                false);

        gv.buttons[25] = new Btn(gv.emptyBitmap,
                "button STORAGE",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.02)),
                false,
                "axe",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[26] = new Btn(gv.emptyBitmap,
                "button WOODCUTTERY",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.19)),
                false,
                "axe",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[27] = new Btn(gv.emptyBitmap,
                "button QUARRY",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.39)),
                false,
                "axe",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[28] = new Btn(gv.emptyBitmap,
                "button IRON_MINE",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.59)),
                false,
                "axe",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[29] = new Btn(gv.emptyBitmap,
                "axe_second",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.78)),
                false,
                "axe",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        // The second and third axe pages reuse the axe panel bitmap and label; only the tag
        // differs.
        gv.buttons[249] = new Btn(gv.ui_right_axe, "axe",
                gv.screenWidth - gv.ui_right_house.getWidth(),
                IntOps.centredTop(gv.ui_right_house, 2, gv.screenHeight / 2), false, "axe_second",160, false, true);
        gv.buttons[250] = new Btn(gv.emptyBitmap,
                "axe_first",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.02)),
                false,
                "axe_second",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[251] = new Btn(gv.emptyBitmap,
                "hops",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.19)),
                false,
                "axe_second",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[252] = new Btn(gv.emptyBitmap,
                "button brewery",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.39)),
                false,
                "axe_second",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[253] = new Btn(gv.emptyBitmap,
                "button CHANDLER",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.59)),
                false,
                "axe_second",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[254] = new Btn(gv.emptyBitmap,
                "axe_third",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.78)),
                false,
                "axe_second",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[255] = new Btn(gv.ui_right_axe, "axe",
                gv.screenWidth - gv.ui_right_house.getWidth(),
                IntOps.centredTop(gv.ui_right_house, 2, gv.screenHeight / 2), false, "axe_third",160, false, true);

        gv.buttons[256] = new Btn(gv.emptyBitmap,
                "axe_second",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.02)),
                false,
                "axe_third",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[257] = new Btn(gv.emptyBitmap,
                "button TAR_FARM",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.19)),
                false,
                "axe_third",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);

        // Bread page rows, going by their labels: granary at 2 %, hunter hut at 19 %, cheese farm
        // at 39 % and apple orchard at 59 %, with slot 157 at the bottom row.
        gv.buttons[30] = new Btn(gv.emptyBitmap,
                "BUTTON GRANARY",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.02)),
                false,
                "bread",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[31] = new Btn(gv.emptyBitmap,
                "BUTTON WHEAT_FARM",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.19)),
                false,
                "bread_second",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[32] = new Btn(gv.emptyBitmap,
                "BUTTON WINDMILL",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.39)),
                false,
                "bread_second",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[33] = new Btn(gv.emptyBitmap,
                "BUTTON BAKERY",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.59)),
                false,
                "bread_second",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[34] = new Btn(gv.emptyBitmap,
                "BUTTON HUNTER_HUT",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.19)),
                false,
                "bread",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[70] = new Btn(gv.emptyBitmap,
                "BUTTON PIG_FARM",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.19)),
                false,
                "bread_third",
                (int) (gv.buttons[6].bitmap.getHeight() * 0.2f),
                false,
                true);
        gv.buttons[71] = new Btn(gv.emptyBitmap,
                "BUTTON BUTCHER",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.39)),
                false,
                "bread_third",
                (int) (gv.buttons[6].bitmap.getHeight() * 0.2f),
                false,
                true);
        gv.buttons[72] = new Btn(gv.emptyBitmap,
                "BUTTON FISHING_STATION",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.59)),
                false,
                "bread_third",
                (int) (gv.buttons[6].bitmap.getHeight() * 0.2f),
                false,
                true);
        gv.buttons[73] = new Btn(gv.emptyBitmap,
                "",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.78)),
                false,
                "bread_third",
                (int) (gv.buttons[6].bitmap.getHeight() * 0.2f),
                false,
                true);
        gv.buttons[74] = new Btn(gv.emptyBitmap,
                "BUTTON APPLE_ORCHARD",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.59)),
                false,
                "bread",
                (int) (gv.buttons[6].bitmap.getHeight() * 0.2),
                false,
                true);
        gv.buttons[75] = new Btn(gv.emptyBitmap,
                "BUTTON CHEESE_FARM",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.39)),
                false,
                "bread",
                (int) (gv.buttons[6].bitmap.getHeight() * 0.2),
                false,
                true);

        // Bow page rows, going by their labels: barracks, armory, siege camp and bowery, with the
        // bottom row labelled open bow2.
        gv.buttons[35] = new Btn(gv.emptyBitmap,
                "BUTTON BARRACKS",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.02)),
                false,
                "bow",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[36] = new Btn(gv.emptyBitmap,
                "BUTTON ARMORY",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.19)),
                false,
                "bow",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[37] = new Btn(gv.emptyBitmap,
                "siegecamp",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.39)),
                false,
                "bow",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[38] = new Btn(gv.emptyBitmap,
                "button bowery",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.59)),
                false,
                "bow",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[39] = new Btn(gv.emptyBitmap,
                "open bow2",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.78)),
                false,
                "bow",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);

        //populate panel, assault and siege weapons//
        gv.buttons[264] = new Btn(gv.emptyBitmap,
                "back to bow1",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.02)),
                false,
                "bow2",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[263] = new Btn(gv.emptyBitmap,
                "BUTTON SPEARMAKERY",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.19)),
                false,
                "bow2",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[271] = new Btn(gv.emptyBitmap,
                "BUTTON CROSSBOWERY",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.39)),
                false,
                "bow2",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[272] = new Btn(gv.emptyBitmap,
                "BUTTON FORGE",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.59)),
                false,
                "bow2",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[273] = new Btn(gv.emptyBitmap,
                "stables",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.78)),
                false,
                "bow2",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);

        //page4_wall.//
        gv.buttons[40] = new Btn(gv.emptyBitmap,
                "button BARRICADES",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.02)),
                false,
                "wall",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[41] = new Btn(gv.emptyBitmap,
                "button WOODENWALL",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.19)),
                false,
                "wall",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[42] = new Btn(gv.emptyBitmap,
                "buttonWOODEN_GATE",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.39)),
                false,
                "wall",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[43] = new Btn(gv.emptyBitmap,
                "button WATCH_TOWER",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.59)),
                false,
                "wall",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);



        //spikes//
        gv.buttons[150] = new Btn(gv.ui_right_spikes, "spikes",
                gv.screenWidth - gv.ui_right_house.getWidth(),
                IntOps.centredTop(gv.ui_right_house, 2, gv.screenHeight / 2), false, "spikes",4, false, true);
        gv.buttons[151] = new Btn(gv.emptyBitmap,
                "buttonSPIKE_TRAP",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.02)),
                false,
                "spikes",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[152] = new Btn(gv.emptyBitmap,
                "buttonTAR_PIT",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.19)),
                false,
                "spikes",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[153] = new Btn(gv.emptyBitmap,
                "buttonLOG_DROPPER",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.39)),
                false,
                "spikes",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);


        //topbutton.
        gv.buttons[45] = new Btn(gv.ui_top_moon,
                "ui_top",
                gv.screenWidth/2 - gv.ui_top_moon.getWidth()/2,
                0, false, "alwaysdraw",0, false, false);
        //top_center//
        gv.buttons[329] = new Btn(gv.ui_top_sun,
                "ui_top central icon, emty for noon",
                gv.screenWidth/2 - gv.ui_top_sun.getWidth()/2,
                Math.round(gv.topHudScale * 5f), false, "alwaysdraw",0, false, false);


        //rightbuttons right page.
        gv.buttons[47] = new Btn(gv.ui_right_people,"peoplemenu",gv.screenWidth - gv.ui_right_house.getWidth()
                , IntOps.centredTop(gv.ui_right_house, 2, gv.screenHeight / 2), true,"peoplemenu",1, false, true);

        // The soldier panel hugs the left edge and takes its y from the same centredTop expression
        // as the house panel. For that reason the entries below can take their heights and sizes
        // from buttons[6].
        gv.buttons[49] = new Btn(gv.ui_left_soldiers_tab_0, "soldier",0, IntOps.centredTop(gv.ui_right_house, 2, gv.screenHeight / 2), true, "soldier", 10, false, false);
        gv.buttons[49].isLeftSide = true;
        gv.buttons[530] = new Btn(gv.emptyBitmap, "background_for_soldiermenu",
                0, gv.buttons[49].y, false, "soldier", 0, false, false);
        gv.buttons[530].isLeftSide = true;
        gv.buttons[530].buttonRect = new Rect(0,0,
                gv.buttons[49].bitmap.getWidth(),
                gv.buttons[49].bitmap.getHeight());
        gv.buttons[530].buttonRect.offsetTo(0, gv.buttons[49].y);
        // Where a side panel covers its opener on the bottom bar (a low landscape screen: 800x480),
        // a close control stands beside the panel's inner edge, its foot on the bar; a tap on it
        // does what a tap on the opener does. The people menu (47) is placed above.
        gv.buttons[48] = !Rect.intersects(gv.buttons[530].buttonRect, gv.buttons[9].buttonRect) ? null
                : new Btn(gv.unitControlButtonClose, "ui_bottom_left_button", gv.buttons[49].bitmap.getWidth(),
                        gv.buttons[0].y - gv.unitControlButtonClose.getHeight(), true, "soldier", 0, false, false);
        gv.buttons[44] = !Rect.intersects(gv.buttons[47].buttonRect, gv.buttons[8].buttonRect) ? null
                : new Btn(gv.unitControlButtonClose, "ui_bottom_right_button", gv.buttons[47].x - gv.unitControlButtonClose.getWidth(),
                        gv.buttons[0].y - gv.unitControlButtonClose.getHeight(), true, "peoplemenu", 0, false, false);
        // Four invisible soldier-tab openers at 75 % of the panel width, 13.5 % apart starting at
        // 23.1 % of its height, each 13.8 % of the height.
        gv.buttons[194] = new Btn(gv.emptyBitmap, "soldier_buttonToOpenTab0",
                (int) (gv.buttons[49].bitmap.getWidth()*0.75f),
                (int) (gv.buttons[49].y+(gv.buttons[49].bitmap.getHeight()*0.23126735f)),
                false, "soldier", (int) (gv.buttons[49].getBitmap().getHeight()*0.138f), false, false);
        gv.buttons[195] = new Btn(gv.emptyBitmap, "soldier_buttonToOpenTab1",
                (int) (gv.buttons[49].bitmap.getWidth()*0.75f),
                (int) (gv.buttons[49].y+(gv.buttons[49].bitmap.getHeight()*0.36626735f)),
                false, "soldier", (int) (gv.buttons[49].getBitmap().getHeight()*0.138f), false, false);
        gv.buttons[196] = new Btn(gv.emptyBitmap, "soldier_buttonToOpenTab2",
                (int) (gv.buttons[49].bitmap.getWidth()*0.75f),
                (int) (gv.buttons[49].y+(gv.buttons[49].bitmap.getHeight()*0.5012674f)),
                false, "soldier", (int) (gv.buttons[49].getBitmap().getHeight()*0.138f), false, false);
        gv.buttons[197] = new Btn(gv.emptyBitmap, "soldier_buttonToOpenTab3",
                (int) (gv.buttons[49].bitmap.getWidth()*0.75f),
                (int) (gv.buttons[49].y+(gv.buttons[49].bitmap.getHeight()*0.63626736f)),
                false, "soldier", (int) (gv.buttons[49].getBitmap().getHeight()*0.138f), false, false);


        gv.buttons[50] = new Btn(gv.emptyBitmap,
                "wallButton",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.02)),
                false,
                "wall2",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[51] = new Btn(gv.emptyBitmap,
                "buttonGATE",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.19)),
                false,
                "wall2",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[52] = new Btn(gv.emptyBitmap,
                "buttonBOMB_TOWER",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.39)),
                false,
                "wall2",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[53] = new Btn(gv.emptyBitmap,
                "buttonARROW_LAUNCHER_TOWER",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.59)),
                false,
                "wall2",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[54] = new Btn(gv.emptyBitmap,
                "arrow down",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.78)),
                false,
                "wall2",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[164] = new Btn(gv.emptyBitmap,
                "buttonWATCH_TOWER",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.19)),
                false,
                "wall3",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[165] = new Btn(gv.emptyBitmap,
                "buttonBOMB_TOWER",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.39)),
                false,
                "wall3",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[166] = new Btn(gv.emptyBitmap,
                "buttonARROW_LAUNCHER_TOWER",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.59)),
                false,
                "wall3",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);

        gv.buttons[167] = new Btn(gv.emptyBitmap,
                "open wall 4",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.78)),
                false,
                "wall3",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[267] = new Btn(gv.emptyBitmap,
                "buttonARROW_LAUNCHER_TOWER",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.19)),
                false,
                "wall4",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[268] = new Btn(gv.emptyBitmap,
                "ButtonStoneTower",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.39)),
                false,
                "wall4",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[269] = new Btn(gv.emptyBitmap,
                "ButtonWizardTower",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.59)),
                false,
                "wall4",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[270] = new Btn(gv.emptyBitmap,
                "buttonCylinderTower",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.78)),
                false,
                "wall4",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        // Placement entries sit at 20 % of the soldier panel width but take their y and size from
        // the house panel, so their rows line up with the right-hand pages.
        gv.buttons[55] = new Btn(gv.emptyBitmap,
                "place archer",
                (int) (gv.buttons[49].bitmap.getWidth()*0.2),
                (int)(gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*0.02)),
                false,
                "soldier",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[55].isLeftSide = true;
        gv.buttons[56] = new Btn(gv.emptyBitmap,
                "place archer",
                (int) (gv.buttons[49].bitmap.getWidth()*0.2),
                (int)(gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*0.19)),
                false,
                "soldier",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[56].isLeftSide = true;
        gv.buttons[57] = new Btn(gv.emptyBitmap,
                "place knight",
                (int) (gv.buttons[49].bitmap.getWidth()*0.2),
                (int)(gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*0.39)),
                false,
                "soldier",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[57].isLeftSide = true;
        gv.buttons[58] = new Btn(gv.emptyBitmap,
                "place knightonhorse",
                (int) (gv.buttons[49].bitmap.getWidth()*0.2),
                (int)(gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*0.59)),
                false,
                "soldier",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[58].isLeftSide = true;
        gv.buttons[59] = new Btn(gv.emptyBitmap,
                "place catapult",
                (int) (gv.buttons[49].bitmap.getWidth()*0.2),
                (int)(gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*0.78)),
                false,
                "soldier",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[59].isLeftSide = true;

        //raise flag buttons//
        gv.buttons[189] = new Btn(gv.emptyBitmap,
                "flag",
                0,(int)(gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*0.11)),
                false, "soldier",
                (int) (gv.buttons[6].bitmap.getHeight()*0.1),
                false,
                false);
        gv.buttons[189].isLeftSide = true;
        // The flag hit areas lie at the left edge at 11, 30, 50, 68 and 87 % of the panel height,
        // each a tenth of it.
        gv.buttons[190] = new Btn(gv.emptyBitmap,
                "flag",
                0,(int)(gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*0.3)),
                false, "soldier",
                (int) (gv.buttons[6].bitmap.getHeight()*0.1),
                false,
                false);
        gv.buttons[190].isLeftSide = true;
        gv.buttons[191] = new Btn(gv.emptyBitmap,
                "flag",
                0,(int)(gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*0.5)),
                false, "soldier",
                (int) (gv.buttons[6].bitmap.getHeight()*0.1),
                false,
                false);
        gv.buttons[191].isLeftSide = true;
        gv.buttons[192] = new Btn(gv.emptyBitmap,
                "flag",
                0,(int)(gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*0.6799999999999999)),
                false, "soldier",
                (int) (gv.buttons[6].bitmap.getHeight()*0.1),
                false,
                false);
        gv.buttons[192].isLeftSide = true;
        gv.buttons[193] = new Btn(gv.emptyBitmap,
                "flag",
                0,(int)(gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*0.87)),
                false, "soldier",
                (int) (gv.buttons[6].bitmap.getHeight()*0.1),
                false,
                false);
        gv.buttons[193].isLeftSide = true;


        // The four resource pages share the house panel's place. After rescaleUiBitmaps, their
        // bitmaps all point at the rescaled anchor.
        gv.buttons[60] = new Btn(gv.ui_right_resources_log,"resources_log",gv.screenWidth - gv.ui_right_house.getWidth(),
                IntOps.centredTop(gv.ui_right_house, 2, gv.screenHeight / 2), false, "resources_log",160, false, true);
        gv.buttons[61] = new Btn(gv.ui_right_resources_bread,"resources_bread",gv.screenWidth - gv.ui_right_house.getWidth(),
                IntOps.centredTop(gv.ui_right_house, 2, gv.screenHeight / 2), false, "resources_bread",160, false, true);
        gv.buttons[62] = new Btn(gv.ui_right_resources_wheat,"resources_wheat",gv.screenWidth - gv.ui_right_house.getWidth(),
                IntOps.centredTop(gv.ui_right_house, 2, gv.screenHeight / 2), false, "resources_wheat",160, false, true);
        gv.buttons[63] = new Btn(gv.ui_right_resources_bow,"resources_bow",gv.screenWidth - gv.ui_right_house.getWidth(),
                IntOps.centredTop(gv.ui_right_house, 2, gv.screenHeight / 2), false, "resources_bow",160, false, true);
        
        // Resource page openers sit at the panel's left x, at 23, 37, 50 and 64 % of its height,
        // each 13 % of the height.
        gv.buttons[65] = new Btn(gv.emptyBitmap,
        "resources_log_button", gv.buttons[6].x,
        (int)(gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*0.23)), false, "rightuiopenmode_resources",
        (int) (gv.buttons[6].bitmap.getHeight()*.13),
        false,
        false);
        gv.buttons[66] = new Btn(gv.emptyBitmap,
        "resources_bread_button", gv.buttons[6].x,
        (int)(gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*0.37)), false, "rightuiopenmode_resources",
                (int) (gv.buttons[6].bitmap.getHeight()*.13),
        false,
        false);
        gv.buttons[67] = new Btn(gv.emptyBitmap,
        "resources_wheat_button", gv.buttons[6].x,
        (int)(gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*0.5)), false, "rightuiopenmode_resources",
                (int) (gv.buttons[6].bitmap.getHeight()*.13),
        false,
        false);
        gv.buttons[68] = new Btn(gv.emptyBitmap,
        "resources_bow_button", gv.buttons[6].x,
        (int)(gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*0.64)), false, "rightuiopenmode_resources",
                (int) (gv.buttons[6].bitmap.getHeight()*.13),
        false,
        false);
        // A catch area the size of ui_right_expanded_rightside, aligned to the house panel's right
        // edge and top.
        gv.buttons[528] = new Btn(gv.emptyBitmap, "background_for_resourcemenu",
        gv.buttons[6].x, gv.buttons[6].y, false, "rightuiopenmode_resources", 0, false, false);
        gv.buttons[528].buttonRect = new Rect(0,0,
                gv.ui_right_expanded_rightside.getWidth(),
                gv.ui_right_expanded_rightside.getHeight());
        gv.buttons[528].buttonRect.offsetTo(gv.buttons[6].x + gv.buttons[6].bitmap.getWidth()-gv.ui_right_expanded_rightside.getWidth(), gv.buttons[6].y);

        {
            // The slider hit area is 1.3 times the slider height, and plulsPlusRow is half the
            // extra, used to centre the area on its row. Example: a 62 px slider gives 80, 40 and
            // 9.
            int plusPlusResSize = (int) (gv.button_slider_plus.getHeight() * 1.3f);
            int plusPlusResSize2 = plusPlusResSize / 2;
            int plulsPlusRow = (plusPlusResSize - gv.button_slider_plus.getHeight()) / 2;

            float
                    metricOffsetElement = (int) (gv.buttons[6].bitmap.getHeight()*.16388889f),
                    nt123 = 1.557f,
                    nt456 = 0.18f,
                    nt789 = 0.82f,
                           n1 = 0.367f,
                           n2 = 0.527f,
                           n3 = 0.686f,
                           n4 = 0.846f;

            // The slider columns are computed from a point 1.557 panel widths in, then shifted by
            // the panel x less one panel width. Example: a 562x1000 panel at x 1358 gives metric
            // 163 and column 793, columns at 782 and 886, and after adding 796 the final x values
            // 1578 and 1682.
            int
                    columnNum = (int) (gv.buttons[6].bitmap.getWidth()*nt123-metricOffsetElement*0.5f),
                    slider1x = columnNum + (int) (metricOffsetElement*nt456) - plusPlusResSize2,
                    slider2x = columnNum + (int) (metricOffsetElement*nt789) - plusPlusResSize2;
            // shift both slider columns by the house panel's left edge
            slider1x += (gv.buttons[6].x - gv.buttons[6].bitmap.getWidth());
            slider2x += (gv.buttons[6].x - gv.buttons[6].bitmap.getWidth());

            // Four rows of minus/plus pairs at 36.7, 52.7, 68.6 and 84.6 % of the panel height,
            // raised by plulsPlusRow.
            gv.buttons[80] = new Btn(gv.emptyBitmap, "sliderbutton_left1",
            slider1x, (int) (gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*n1)-plulsPlusRow),
                    false,"peoplemenu", plusPlusResSize, false, true);

            gv.buttons[81] = new Btn(gv.emptyBitmap, "sliderbutton_right1",
                    slider2x, (int) (gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*n1)-plulsPlusRow),
                    false,
                    "peoplemenu", plusPlusResSize, false, true);

            gv.buttons[82] = new Btn(gv.emptyBitmap, "sliderbutton_left2",
                    slider1x, (int) (gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*n2)-plulsPlusRow),
                    false, "peoplemenu", plusPlusResSize, false, true);

            gv.buttons[83] = new Btn(gv.emptyBitmap, "sliderbutton_right2",
                    slider2x, (int) (gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*n2)-plulsPlusRow),
                    false,
                    "peoplemenu", plusPlusResSize, false, true);

            gv.buttons[84] = new Btn(gv.emptyBitmap, "sliderbutton_left3",
                    slider1x, (int) (gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*n3)-plulsPlusRow),
                    false,"peoplemenu", plusPlusResSize, false, true);

            gv.buttons[85] = new Btn(gv.emptyBitmap, "sliderbutton_right3",
                    slider2x, (int) (gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*n3)-plulsPlusRow),
                    false,
                    "peoplemenu", plusPlusResSize, false, true);

            gv.buttons[86] = new Btn(gv.emptyBitmap, "sliderbutton_left4",
                    slider1x, (int) (gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*n4)-plulsPlusRow),
                    false,"peoplemenu", plusPlusResSize, false, true);

            gv.buttons[87] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    slider2x, (int) (gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*n4)-plulsPlusRow),
                    false,
                    "peoplemenu", plusPlusResSize, false, true);

            // Each resource page gets five rows of pairs at 54 % and 77 % of the panel width, with
            // rows at 6, 26, 45, 64 and 83 % of its height and each 11 % of the height. That makes
            // ten buttons per page, filling slots 88 to 127 across the four pages.
            gv.buttons[88] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.54),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.06)),
                    false, "resources_log",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),
                    false, true);
            gv.buttons[89] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.77),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.06)),
                    false, "resources_log",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),false, true);

            gv.buttons[90] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.54),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.26)),
                    false, "resources_log",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),
                    false, true);
            gv.buttons[91] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.77),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.26)),
                    false, "resources_log",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),false, true);

            gv.buttons[92] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.54),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.45)),
                    false, "resources_log",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),
                    false, true);
            gv.buttons[93] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.77),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.45)),
                    false, "resources_log",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),false, true);

            gv.buttons[94] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.54),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.64)),
                    false, "resources_log",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),
                    false, true);
            gv.buttons[95] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.77),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.64)),
                    false, "resources_log",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),false, true);

            gv.buttons[96] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.54),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.83)),
                    false, "resources_log",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),
                    false, true);
            gv.buttons[97] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.77),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.83)),
                    false, "resources_log",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),false, true);

            gv.buttons[98] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.54),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.06)),
                    false, "resources_bread",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),
                    false, true);
            gv.buttons[99] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.77),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.06)),
                    false, "resources_bread",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),false, true);

            gv.buttons[100] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.54),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.26)),
                    false, "resources_bread",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),
                    false, true);
            gv.buttons[101] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.77),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.26)),
                    false, "resources_bread",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),false, true);

            gv.buttons[102] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.54),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.45)),
                    false, "resources_bread",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),
                    false, true);
            gv.buttons[103] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.77),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.45)),
                    false, "resources_bread",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),false, true);

            gv.buttons[104] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.54),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.64)),
                    false, "resources_bread",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),
                    false, true);
            gv.buttons[105] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.77),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.64)),
                    false, "resources_bread",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),false, true);

            gv.buttons[106] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.54),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.83)),
                    false, "resources_bread",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),
                    false, true);
            gv.buttons[107] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.77),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.83)),
                    false, "resources_bread",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),false, true);

            gv.buttons[108] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.54),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.06)),
                    false, "resources_wheat",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),
                    false, true);
            gv.buttons[109] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.77),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.06)),
                    false, "resources_wheat",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),false, true);

            gv.buttons[110] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.54),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.26)),
                    false, "resources_wheat",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),
                    false, true);
            gv.buttons[111] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.77),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.26)),
                    false, "resources_wheat",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),false, true);

            gv.buttons[112] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.54),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.45)),
                    false, "resources_wheat",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),
                    false, true);
            gv.buttons[113] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.77),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.45)),
                    false, "resources_wheat",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),false, true);

            gv.buttons[114] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.54),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.64)),
                    false, "resources_wheat",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),
                    false, true);
            gv.buttons[115] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.77),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.64)),
                    false, "resources_wheat",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),false, true);

            gv.buttons[116] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.54),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.83)),
                    false, "resources_wheat",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),
                    false, true);
            gv.buttons[117] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.77),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.83)),
                    false, "resources_wheat",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),false, true);

            gv.buttons[118] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.54),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.06)),
                    false, "resources_bow",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),
                    false, true);
            gv.buttons[119] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.77),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.06)),
                    false, "resources_bow",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),false, true);

            gv.buttons[120] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.54),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.26)),
                    false, "resources_bow",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),
                    false, true);
            gv.buttons[121] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.77),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.26)),
                    false, "resources_bow",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),false, true);

            gv.buttons[122] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.54),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.45)),
                    false, "resources_bow",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),
                    false, true);
            gv.buttons[123] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.77),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.45)),
                    false, "resources_bow",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),false, true);

            gv.buttons[124] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.54),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.64)),
                    false, "resources_bow",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),
                    false, true);
            gv.buttons[125] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.77),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.64)),
                    false, "resources_bow",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),false, true);

            gv.buttons[126] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.54),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.83)),
                    false, "resources_bow",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),
                    false, true);
            gv.buttons[127] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.77),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.83)),
                    false, "resources_bow",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),false, true);
        }
        // All forty resource buttons then move left by 2 % of the panel width and down by 3 % of
        // its height, with x, y and the rect moving together. Example: a 562x1000 panel gives cx
        // -11 and cy 30.
        int cx = -Math.round(gv.buttons[6].bitmap.getWidth()*0.02f),
                cy = Math.round(gv.buttons[6].bitmap.getHeight() * 0.03f);

        for (int i =88; i <= 127; i++) {
            if(gv.buttons[i] == null){continue;}
            gv.buttons[i].x += cx;
            gv.buttons[i].y += cy;
            gv.buttons[i].buttonRect.offset(cx, cy);
        }

        // HudButtons runs after every slot above has been set, so it can read them.
        HudButtons.setUpButtons(gv);

        // An 84 px rain hit area centred at the top edge.
        gv.buttons[261] = new Btn(gv.emptyBitmap,
                "rain",
                (gv.screenWidth/2) - 42, 0, false, "alwaysdraw", 84, false, false);
    }

    /**
     * builds the wave named by wavePreset and spawns its regular units through view. level,
     * waveDifficulty and withBonus are handed on to every unit; targetY reaches the units only
     * when the wave has siege units. Throws RuntimeException for a name no case or
     * applyPreset accepts
     */
    public static void spawnSiegeWave(GameView view, int level, String wavePreset, int waveDifficulty, int targetX, int targetY, boolean withBonus){

        // regular units and siege engines of the wave are collected in two separate lists
        WaveUnitLists ql = new WaveUnitLists(22);
        ArrayList<zaInterface.UnitType> units = (ArrayList<zaInterface.UnitType>) ql.units;
        ArrayList<zaInterface.UnitType> siegeUnits = (ArrayList<zaInterface.UnitType>) ql.siegeEngines;

        // A null name throws NullPointerException here. Names in this switch take precedence, and
        // applyPreset and the fallback switch are consulted only for names not listed here.
        switch (wavePreset){
            // Single-type waves map their size word to a count: archers 3 (tiny), 6, 12 and 18;
            // macemen 8, 14 and 20; spearmen and villagers 6, 12 and 20; crossbowmen 6, 12 and 18;
            // knights 2 (tiny) and 4 (small).
            case "small_knight":
                units.addAll(Collections.nCopies(4, zaInterface.UnitType.knight));
                break;
            case "tiny_knight":
                units.addAll(Collections.nCopies(2, zaInterface.UnitType.knight));
                break;
            case "small_archer":
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.archer));
                break;
            case "medium_archer":
                units.addAll(Collections.nCopies(12, zaInterface.UnitType.archer));
                break;
            case "big_archer":
                units.addAll(Collections.nCopies(18, zaInterface.UnitType.archer));
                break;
            case "tiny_archer":
                units.addAll(Collections.nCopies(3, zaInterface.UnitType.archer));
                break;
            case "small_maceman":
                units.addAll(Collections.nCopies(8, zaInterface.UnitType.maceman));
                break;
            case "medium_maceman":
                units.addAll(Collections.nCopies(14, zaInterface.UnitType.maceman));
                break;
            case "big_maceman":
                units.addAll(Collections.nCopies(20, zaInterface.UnitType.maceman));
                break;
            case "small_crossbowman":
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.crossbowman));
                break;
            case "medium_crossbowman":
                units.addAll(Collections.nCopies(12, zaInterface.UnitType.crossbowman));
                break;
            case "big_crossbowman":
                units.addAll(Collections.nCopies(18, zaInterface.UnitType.crossbowman));
                break;
            case "small_spearman":
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.spearman));
                break;
            case "medium_spearman":
                units.addAll(Collections.nCopies(12, zaInterface.UnitType.spearman));
                break;
            case "big_spearman":
                units.addAll(Collections.nCopies(20, zaInterface.UnitType.spearman));
                break;
            case "small_peasant":
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.armedVillager));
                break;
            case "medium_peasant":
                units.addAll(Collections.nCopies(12, zaInterface.UnitType.armedVillager));
                break;
            case "big_peasant":
                units.addAll(Collections.nCopies(20, zaInterface.UnitType.armedVillager));
                break;
            // Five regular units, and one each of catapult, mantlet, battering ram, trebuchet and
            // ballista as engines.
            case "allsiege_small":
                units.addAll(Collections.nCopies(1, zaInterface.UnitType.knight));
                units.addAll(Collections.nCopies(2, zaInterface.UnitType.spearman));
                units.addAll(Collections.nCopies(2, zaInterface.UnitType.archer));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.catapult));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.mantlet));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.batteringRam));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.trebuchet));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.ballista));
                break;
            case "small_meele_and_catapult":
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.armedVillager));
                units.addAll(Collections.nCopies(4, zaInterface.UnitType.spearman));
                units.addAll(Collections.nCopies(1, zaInterface.UnitType.knight));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.catapult));
                break;
            case "giant_and_catapult_small":
                units.addAll(Collections.nCopies(1, zaInterface.UnitType.giant));
                units.addAll(Collections.nCopies(2, zaInterface.UnitType.spearman));
                units.addAll(Collections.nCopies(2, zaInterface.UnitType.crossbowman));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.catapult));
                break;
            case "giant_and_catapult_medium":
                units.addAll(Collections.nCopies(1, zaInterface.UnitType.giant));
                units.addAll(Collections.nCopies(2, zaInterface.UnitType.crossbowman));
                units.addAll(Collections.nCopies(2, zaInterface.UnitType.knight));
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.armedVillager));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.catapult));
                break;
            case "giant_and_catapult_big":
                units.addAll(Collections.nCopies(2, zaInterface.UnitType.giant));
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.crossbowman));
                units.addAll(Collections.nCopies(12, zaInterface.UnitType.spearman));
                // giant_and_catapult_big puts one catapult into units and its other engines into
                // siegeUnits.
                units.addAll(Collections.nCopies(1, zaInterface.UnitType.catapult));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.trebuchet));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.mantlet));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.ballista));
                break;
            case "batteringRam_small":
                units.addAll(Collections.nCopies(8, zaInterface.UnitType.armedVillager));
                units.addAll(Collections.nCopies(3, zaInterface.UnitType.archer));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.batteringRam));
                break;
            case "batteringRam_medium":
                units.addAll(Collections.nCopies(10, zaInterface.UnitType.archer));
                units.addAll(Collections.nCopies(8, zaInterface.UnitType.spearman));
                units.addAll(Collections.nCopies(4, zaInterface.UnitType.knight));
                units.addAll(Collections.nCopies(3, zaInterface.UnitType.ladderman));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.batteringRam));
                break;
            // Spearmen come in two runs, 16 first and 20 after the crossbowmen, for 68 units in
            // all.
            case "batteringRam_big":
                units.addAll(Collections.nCopies(16, zaInterface.UnitType.spearman));
                units.addAll(Collections.nCopies(12, zaInterface.UnitType.archer));
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.crossbowman));
                units.addAll(Collections.nCopies(20, zaInterface.UnitType.spearman));
                units.addAll(Collections.nCopies(8, zaInterface.UnitType.knight));
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.ladderman));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.batteringRam));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.catapult));
                siegeUnits.addAll(Collections.nCopies(2, zaInterface.UnitType.mantlet));
                break;
            case "annoying_trebuchet_small":
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.spearman));
                units.addAll(Collections.nCopies(4, zaInterface.UnitType.archer));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.trebuchet));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.mantlet));
                break;
            case "annoying_trebuchet_medium":
                units.addAll(Collections.nCopies(9, zaInterface.UnitType.spearman));
                units.addAll(Collections.nCopies(8, zaInterface.UnitType.archer));
                units.addAll(Collections.nCopies(2, zaInterface.UnitType.knight));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.trebuchet));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.mantlet));
                break;
            case "annoying_trebuchet_big":
                units.addAll(Collections.nCopies(12, zaInterface.UnitType.spearman));
                units.addAll(Collections.nCopies(12, zaInterface.UnitType.archer));
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.knight));
                units.addAll(Collections.nCopies(3, zaInterface.UnitType.ladderman));
                siegeUnits.addAll(Collections.nCopies(2, zaInterface.UnitType.trebuchet));
                siegeUnits.addAll(Collections.nCopies(2, zaInterface.UnitType.catapult));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.batteringRam));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.ballista));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.mantlet));
                break;
            case "crossbowman_and_mantlets_medium":
                units.addAll(Collections.nCopies(4, zaInterface.UnitType.crossbowman));
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.spearman));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.ballista));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.mantlet));
                break;
            case "crossbowman_and_mantlets_big":
                units.addAll(Collections.nCopies(3, zaInterface.UnitType.maceman));
                units.addAll(Collections.nCopies(8, zaInterface.UnitType.crossbowman));
                units.addAll(Collections.nCopies(4, zaInterface.UnitType.knight));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.catapult));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.mantlet));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.ballista));
                break;
            case "crossbowman_and_mantlets_verybig":
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.maceman));
                units.addAll(Collections.nCopies(12, zaInterface.UnitType.knightonhorse));
                units.addAll(Collections.nCopies(12, zaInterface.UnitType.crossbowman));
                units.addAll(Collections.nCopies(2, zaInterface.UnitType.ladderman));
                siegeUnits.addAll(Collections.nCopies(2, zaInterface.UnitType.mantlet));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.batteringRam));
                break;
            // Here both the catapult and the mantlet go into units, so siegeUnits stays empty and
            // the wave spawns without a siege target.
            case "only_catapult_withmantlet":
                units.addAll(Collections.nCopies(1, zaInterface.UnitType.catapult));
                units.addAll(Collections.nCopies(1, zaInterface.UnitType.mantlet));
                break;
            // Variants 2 to 4 keep the mantlet among the units but put the catapult into
            // siegeUnits, so unlike the plain variant they count as siege waves.
            case "only_catapult_withmantlet_2":
                units.addAll(Collections.nCopies(1, zaInterface.UnitType.archer));
                units.addAll(Collections.nCopies(1, zaInterface.UnitType.armedVillager));
                units.addAll(Collections.nCopies(1, zaInterface.UnitType.mantlet));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.catapult));
                break;
            case "only_catapult_withmantlet_3":
                units.addAll(Collections.nCopies(1, zaInterface.UnitType.archer));
                units.addAll(Collections.nCopies(4, zaInterface.UnitType.armedVillager));
                units.addAll(Collections.nCopies(1, zaInterface.UnitType.mantlet));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.catapult));
                break;
            case "only_catapult_withmantlet_4":
                units.addAll(Collections.nCopies(3, zaInterface.UnitType.archer));
                units.addAll(Collections.nCopies(3, zaInterface.UnitType.spearman));
                units.addAll(Collections.nCopies(1, zaInterface.UnitType.mantlet));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.catapult));
                break;
            case "only_catapult_withmantlet_5":
                units.addAll(Collections.nCopies(3, zaInterface.UnitType.archer));
                units.addAll(Collections.nCopies(1, zaInterface.UnitType.mantlet));
                siegeUnits.addAll(Collections.nCopies(2, zaInterface.UnitType.catapult));
                break;
            case "only_catapult_withmantlet_6":
                units.addAll(Collections.nCopies(3, zaInterface.UnitType.armedVillager));
                units.addAll(Collections.nCopies(1, zaInterface.UnitType.maceman));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.catapult));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.ballista));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.mantlet));
                break;
            case "only_catapult_withmantlet_7":
                units.addAll(Collections.nCopies(4, zaInterface.UnitType.maceman));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.catapult));
                siegeUnits.addAll(Collections.nCopies(3, zaInterface.UnitType.mantlet));
                break;
            case "giant_solo":
                units.addAll(Collections.nCopies(1, zaInterface.UnitType.giant));
                break;
            case "double_giant":
                units.addAll(Collections.nCopies(2, zaInterface.UnitType.giant));
                break;
            case "giant_only_3":
                units.addAll(Collections.nCopies(3, zaInterface.UnitType.giant));
                break;
            case "giant_only":
                units.addAll(Collections.nCopies(1, zaInterface.UnitType.giant));
                break;
            case "giant_with_ram":
                units.addAll(Collections.nCopies(1, zaInterface.UnitType.giant));
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.spearman));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.batteringRam));
                break;
            // Eight regular units escort eleven engines.
            case "siege_only":
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.armedVillager));
                units.addAll(Collections.nCopies(2, zaInterface.UnitType.knightonhorse));
                siegeUnits.addAll(Collections.nCopies(2, zaInterface.UnitType.trebuchet));
                siegeUnits.addAll(Collections.nCopies(2, zaInterface.UnitType.catapult));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.batteringRam));
                siegeUnits.addAll(Collections.nCopies(4, zaInterface.UnitType.mantlet));
                siegeUnits.addAll(Collections.nCopies(2, zaInterface.UnitType.ballista));
                break;
            case "ladder_rush":
                units.addAll(Collections.nCopies(2, zaInterface.UnitType.ladderman));
                units.addAll(Collections.nCopies(1, zaInterface.UnitType.crossbowman));
                units.addAll(Collections.nCopies(1, zaInterface.UnitType.spearman));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.catapult));
                break;
            case "ram_and_mantlets":
                units.addAll(Collections.nCopies(10, zaInterface.UnitType.armedVillager));
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.spearman));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.batteringRam));
                siegeUnits.addAll(Collections.nCopies(2, zaInterface.UnitType.mantlet));
                break;
            case "crossbowman_and_mantlets":
                units.addAll(Collections.nCopies(2, zaInterface.UnitType.crossbowman));
                units.addAll(Collections.nCopies(3, zaInterface.UnitType.spearman));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.mantlet));
                break;
            case "big_finisher":
                units.addAll(Collections.nCopies(3, zaInterface.UnitType.maceman));
                units.addAll(Collections.nCopies(3, zaInterface.UnitType.knightonhorse));
                units.addAll(Collections.nCopies(5, zaInterface.UnitType.knight));
                units.addAll(Collections.nCopies(16, zaInterface.UnitType.armedVillager));
                units.addAll(Collections.nCopies(8, zaInterface.UnitType.spearman));
                units.addAll(Collections.nCopies(8, zaInterface.UnitType.archer));
                units.addAll(Collections.nCopies(4, zaInterface.UnitType.ladderman));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.catapult));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.batteringRam));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.mantlet));
                siegeUnits.addAll(Collections.nCopies(2, zaInterface.UnitType.ballista));
                break;
            case "big_finisher_v2":
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.maceman));
                units.addAll(Collections.nCopies(4, zaInterface.UnitType.knight));
                units.addAll(Collections.nCopies(24, zaInterface.UnitType.armedVillager));
                units.addAll(Collections.nCopies(12, zaInterface.UnitType.spearman));
                units.addAll(Collections.nCopies(16, zaInterface.UnitType.archer));
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.ladderman));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.catapult));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.mantlet));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.ballista));
                break;
            // The five ridersofnorselegend levels grow from 9 to 36 horsemen and from 1 to 5
            // laddermen.
            case "ridersofnorselegend0":
                units.addAll(Collections.nCopies(9, zaInterface.UnitType.knightonhorse));
                units.addAll(Collections.nCopies(1, zaInterface.UnitType.ladderman));
                break;
            case "ridersofnorselegend1":
                units.addAll(Collections.nCopies(14, zaInterface.UnitType.knightonhorse));
                units.addAll(Collections.nCopies(2, zaInterface.UnitType.ladderman));
                break;
            case "ridersofnorselegend2":
                units.addAll(Collections.nCopies(20, zaInterface.UnitType.knightonhorse));
                units.addAll(Collections.nCopies(3, zaInterface.UnitType.ladderman));
                break;
            case "ridersofnorselegend3":
                units.addAll(Collections.nCopies(28, zaInterface.UnitType.knightonhorse));
                units.addAll(Collections.nCopies(4, zaInterface.UnitType.ladderman));
                break;
            case "ridersofnorselegend4":
                units.addAll(Collections.nCopies(36, zaInterface.UnitType.knightonhorse));
                units.addAll(Collections.nCopies(5, zaInterface.UnitType.ladderman));
                break;
            case "knightonhorse_only":
                units.addAll(Collections.nCopies(4, zaInterface.UnitType.knightonhorse));
                break;
            case "pentagiants":
                units.addAll(Collections.nCopies(5, zaInterface.UnitType.giant));
                break;
            case "harass_crossbow":
                units.addAll(Collections.nCopies(4, zaInterface.UnitType.crossbowman));
                units.addAll(Collections.nCopies(2, zaInterface.UnitType.spearman));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.mantlet));
                break;
            case "double_catapult":
                units.addAll(Collections.nCopies(8, zaInterface.UnitType.spearman));
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.archer));
                siegeUnits.addAll(Collections.nCopies(2, zaInterface.UnitType.catapult));
                break;
            case "flaming_catapult":
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.spearman));
                units.addAll(Collections.nCopies(4, zaInterface.UnitType.archer));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.catapult));
                break;
            case "tiny_peasant":
                units.addAll(Collections.nCopies(4, zaInterface.UnitType.armedVillager));
                break;
            case "bandit_raid_small":
                units.addAll(Collections.nCopies(4, zaInterface.UnitType.banditAxeman));
                units.addAll(Collections.nCopies(4, zaInterface.UnitType.banditArcher));
                break;
            case "bandit_raid_medium":
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.banditAxeman));
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.banditSpearman));
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.banditArcher));
                units.addAll(Collections.nCopies(1, zaInterface.UnitType.ladderman));
                break;
            case "bandit_raid_big":
                units.addAll(Collections.nCopies(10, zaInterface.UnitType.banditAxeman));
                units.addAll(Collections.nCopies(10, zaInterface.UnitType.banditSpearman));
                units.addAll(Collections.nCopies(10, zaInterface.UnitType.banditArcher));
                units.addAll(Collections.nCopies(2, zaInterface.UnitType.ladderman));
                break;
            // yotunheimsvisit0 to 3 step up by six giants each: 6, 12, 18 and 24.
            case "yotunheimsvisit0":
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.giant));
                break;
            case "yotunheimsvisit1":
                units.addAll(Collections.nCopies(12, zaInterface.UnitType.giant));
                break;
            case "yotunheimsvisit2":
                units.addAll(Collections.nCopies(18, zaInterface.UnitType.giant));
                break;
            case "yotunheimsvisit3":
                units.addAll(Collections.nCopies(24, zaInterface.UnitType.giant));
                break;
            case "knight_charge_small":
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.knight));
                break;
            case "knight_charge_medium":
                units.addAll(Collections.nCopies(10, zaInterface.UnitType.knight));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.catapult));
                break;
            // only_catapult also leaves siegeUnits empty, because its one catapult is a regular
            // unit.
            case "only_catapult":
                units.addAll(Collections.nCopies(1, zaInterface.UnitType.catapult));
                break;
            case "knightonhorse_charge":
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.knightonhorse));
                break;
            case "maceman_patrol":
                units.addAll(Collections.nCopies(5, zaInterface.UnitType.maceman));
                break;
            case "trebuchet_guard":
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.crossbowman));
                units.addAll(Collections.nCopies(8, zaInterface.UnitType.spearman));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.trebuchet));
                break;
            case "scout_knight":
                units.addAll(Collections.nCopies(2, zaInterface.UnitType.knight));
                units.addAll(Collections.nCopies(1, zaInterface.UnitType.knightonhorse));
                break;
            case "somearchers_andspearman":
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.archer));
                units.addAll(Collections.nCopies(9, zaInterface.UnitType.spearman));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.mantlet));
                break;
            case "somearchers_and_ballista":
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.archer));
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.spearman));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.ballista));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.mantlet));
                break;
            case "somearchers_andcatapult_big":
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.maceman));
                units.addAll(Collections.nCopies(18, zaInterface.UnitType.archer));
                units.addAll(Collections.nCopies(12, zaInterface.UnitType.spearman));
                siegeUnits.addAll(Collections.nCopies(2, zaInterface.UnitType.catapult));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.ballista));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.mantlet));
                break;
            case "somearchers_andcatapult_medium":
                units.addAll(Collections.nCopies(1, zaInterface.UnitType.knight));
                units.addAll(Collections.nCopies(9, zaInterface.UnitType.archer));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.catapult));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.mantlet));
                break;
            case "manypeasants_andsomeladders":
                units.addAll(Collections.nCopies(36, zaInterface.UnitType.armedVillager));
                units.addAll(Collections.nCopies(3, zaInterface.UnitType.ladderman));
                break;
            case "somearchers_andcatapult":
                units.addAll(Collections.nCopies(5, zaInterface.UnitType.archer));
                units.addAll(Collections.nCopies(2, zaInterface.UnitType.spearman));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.catapult));
                break;
            case "crossbow_skulk":
                units.addAll(Collections.nCopies(4, zaInterface.UnitType.crossbowman));
                break;
            case "ballista_sniper":
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.archer));
                units.addAll(Collections.nCopies(4, zaInterface.UnitType.spearman));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.ballista));
                break;
            case "bandit_archer_poke":
                units.addAll(Collections.nCopies(5, zaInterface.UnitType.banditArcher));
                break;
            case "cavalry_mixed":
                units.addAll(Collections.nCopies(4, zaInterface.UnitType.knightonhorse));
                units.addAll(Collections.nCopies(6, zaInterface.UnitType.knight));
                units.addAll(Collections.nCopies(1, zaInterface.UnitType.ladderman));
                break;
            case "tiny_archer_mantlet_pluscatapult":
                units.addAll(Collections.nCopies(4, zaInterface.UnitType.archer));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.mantlet));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.catapult));
                break;
            case "tiny_archer_mantlet":
                units.addAll(Collections.nCopies(3, zaInterface.UnitType.archer));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.mantlet));
                break;
            case "firespitter_duo":
                units.addAll(Collections.nCopies(2, zaInterface.UnitType.firespitter));
                units.addAll(Collections.nCopies(4, zaInterface.UnitType.spearman));
                break;
            case "1_archer_1_mantlet":
                units.addAll(Collections.nCopies(1, zaInterface.UnitType.archer));
                siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.mantlet));
                break;
            default:
                // presets not listed above are first offered to applyPreset
                if (!applyPreset(wavePreset, ql)) {
                    switch (wavePreset) {
                        case "norse_firestorm":
                            units.addAll(Collections.nCopies(8, zaInterface.UnitType.firespitter));
                            units.addAll(Collections.nCopies(12, zaInterface.UnitType.banditAxeman));
                            units.addAll(Collections.nCopies(12, zaInterface.UnitType.banditArcher));
                            units.addAll(Collections.nCopies(10, zaInterface.UnitType.spearman));
                            siegeUnits.addAll(Collections.nCopies(2, zaInterface.UnitType.ballista));
                            siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.catapult));
                            siegeUnits.addAll(Collections.nCopies(2, zaInterface.UnitType.mantlet));
                            break;
                        case "too_many_peasants":
                            units.addAll(Collections.nCopies(142, zaInterface.UnitType.armedVillager));
                            break;
                        case "spear_archer_combo":
                            units.addAll(Collections.nCopies(6, zaInterface.UnitType.spearman));
                            units.addAll(Collections.nCopies(3, zaInterface.UnitType.archer));
                            siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.catapult));
                            siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.mantlet));
                            break;
                        // addRepeated interleaves knight, crossbowman and horseman four times over
                        // (12 units), and four spearmen follow.
                        case "royal_mixed_column":
                            addRepeated(units, 4, zaInterface.UnitType.knight, zaInterface.UnitType.crossbowman,
                                    zaInterface.UnitType.knightonhorse);
                            units.addAll(Collections.nCopies(4, zaInterface.UnitType.spearman));
                            siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.ballista));
                            siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.mantlet));
                            break;
                        case "maceman_peasant":
                            units.addAll(Collections.nCopies(6, zaInterface.UnitType.maceman));
                            units.addAll(Collections.nCopies(10, zaInterface.UnitType.armedVillager));
                            units.addAll(Collections.nCopies(1, zaInterface.UnitType.ladderman));
                            break;
                        case "bandit_spearman_ring":
                            units.addAll(Collections.nCopies(10, zaInterface.UnitType.banditSpearman));
                            break;
                        case "bandit_arrowstorm":
                            addRepeated(units, 4, zaInterface.UnitType.banditArcher, zaInterface.UnitType.banditSpearman,
                                    zaInterface.UnitType.banditArcher, zaInterface.UnitType.banditAxeman);
                            break;
                        case "bandit_staggered_line":
                            addRepeated(units, 4, zaInterface.UnitType.banditAxeman, zaInterface.UnitType.banditArcher,
                                    zaInterface.UnitType.banditSpearman);
                            break;
                        case "mantlet_caravan":
                            units.addAll(Collections.nCopies(3, zaInterface.UnitType.crossbowman));
                            units.addAll(Collections.nCopies(4, zaInterface.UnitType.mantlet));
                            break;
                        case "bandit_axeman_mob":
                            units.addAll(Collections.nCopies(12, zaInterface.UnitType.banditAxeman));
                            break;
                        case "firespitter_host":
                            units.addAll(Collections.nCopies(6, zaInterface.UnitType.firespitter));
                            break;
                        case "wtfbigfrostgiant":
                            units.addAll(Collections.nCopies(1, zaInterface.UnitType.wtfBigFrostGiant));
                            break;
                        case "storm_the_breach":
                            units.addAll(Collections.nCopies(2, zaInterface.UnitType.giant));
                            units.addAll(Collections.nCopies(1, zaInterface.UnitType.frostGiant));
                            units.addAll(Collections.nCopies(16, zaInterface.UnitType.spearman));
                            units.addAll(Collections.nCopies(12, zaInterface.UnitType.crossbowman));
                            units.addAll(Collections.nCopies(8, zaInterface.UnitType.maceman));
                            units.addAll(Collections.nCopies(4, zaInterface.UnitType.ladderman));
                            siegeUnits.addAll(Collections.nCopies(2, zaInterface.UnitType.catapult));
                            siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.batteringRam));
                            siegeUnits.addAll(Collections.nCopies(2, zaInterface.UnitType.mantlet));
                            siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.ballista));
                            break;
                        case "pike_and_shot_column":
                            // Three repeats of spearman, archer, spearman and crossbowman give 12
                            // units, half of them spearmen.
                            addRepeated(units, 3, zaInterface.UnitType.spearman, zaInterface.UnitType.archer,
                                    zaInterface.UnitType.spearman, zaInterface.UnitType.crossbowman);
                            siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.mantlet));
                            break;
                        case "royal_crusade":
                            units.addAll(Collections.nCopies(10, zaInterface.UnitType.knightonhorse));
                            units.addAll(Collections.nCopies(12, zaInterface.UnitType.knight));
                            units.addAll(Collections.nCopies(16, zaInterface.UnitType.crossbowman));
                            units.addAll(Collections.nCopies(12, zaInterface.UnitType.spearman));
                            units.addAll(Collections.nCopies(4, zaInterface.UnitType.ladderman));
                            siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.trebuchet));
                            siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.batteringRam));
                            siegeUnits.addAll(Collections.nCopies(2, zaInterface.UnitType.ballista));
                            siegeUnits.addAll(Collections.nCopies(2, zaInterface.UnitType.mantlet));
                            break;
                        case "frost_battery":
                            units.addAll(Collections.nCopies(2, zaInterface.UnitType.frostGiant));
                            units.addAll(Collections.nCopies(12, zaInterface.UnitType.crossbowman));
                            units.addAll(Collections.nCopies(12, zaInterface.UnitType.spearman));
                            units.addAll(Collections.nCopies(6, zaInterface.UnitType.knight));
                            siegeUnits.addAll(Collections.nCopies(2, zaInterface.UnitType.trebuchet));
                            siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.catapult));
                            siegeUnits.addAll(Collections.nCopies(2, zaInterface.UnitType.mantlet));
                            break;
                        case "spear_knight_combo":
                            units.addAll(Collections.nCopies(6, zaInterface.UnitType.spearman));
                            units.addAll(Collections.nCopies(1, zaInterface.UnitType.knight));
                            siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.catapult));
                            break;
                        case "fire_ladder_team":
                            units.addAll(Collections.nCopies(2, zaInterface.UnitType.firespitter));
                            units.addAll(Collections.nCopies(2, zaInterface.UnitType.ladderman));
                            units.addAll(Collections.nCopies(4, zaInterface.UnitType.armedVillager));
                            units.addAll(Collections.nCopies(4, zaInterface.UnitType.archer));
                            break;
                        case "archer_spread":
                            units.addAll(Collections.nCopies(6, zaInterface.UnitType.archer));
                            siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.mantlet));
                            break;
                        case "maceman_club":
                            units.addAll(Collections.nCopies(1, zaInterface.UnitType.ladderman));
                            units.addAll(Collections.nCopies(16, zaInterface.UnitType.maceman));
                            // maceman_club puts a ladderman before and after the sixteen macemen.
                            units.addAll(Collections.nCopies(1, zaInterface.UnitType.ladderman));
                            break;
                        case "firespitter_battery":
                            units.addAll(Collections.nCopies(8, zaInterface.UnitType.firespitter));
                            break;
                        case "horseman_stampede":
                            units.addAll(Collections.nCopies(8, zaInterface.UnitType.knightonhorse));
                            break;
                        case "ulfhednar_frenzy":
                            units.addAll(Collections.nCopies(12, zaInterface.UnitType.ulfhednar));
                            break;
                        case "ulfhednar_hunt":
                            units.addAll(Collections.nCopies(6, zaInterface.UnitType.ulfhednar));
                            units.addAll(Collections.nCopies(6, zaInterface.UnitType.archer));
                            units.addAll(Collections.nCopies(4, zaInterface.UnitType.banditAxeman));
                            siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.batteringRam));
                            break;
                        case "royal_wall":
                            addRepeated(units, 4, zaInterface.UnitType.knight, zaInterface.UnitType.spearman,
                                    zaInterface.UnitType.crossbowman);
                            units.addAll(Collections.nCopies(2, zaInterface.UnitType.knightonhorse));
                            siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.mantlet));
                            break;
                        case "siege_breakers":
                            units.addAll(Collections.nCopies(8, zaInterface.UnitType.knight));
                            units.addAll(Collections.nCopies(10, zaInterface.UnitType.spearman));
                            units.addAll(Collections.nCopies(6, zaInterface.UnitType.crossbowman));
                            siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.trebuchet));
                            siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.batteringRam));
                            siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.mantlet));
                            break;
                        // Three ballistas as regular units, so siegeUnits stays empty.
                        case "ballista_battery":
                            units.addAll(Collections.nCopies(3, zaInterface.UnitType.ballista));
                            break;
                        case "crossbow_duo":
                            units.addAll(Collections.nCopies(8, zaInterface.UnitType.crossbowman));
                            break;
                        case "spear_wall":
                            units.addAll(Collections.nCopies(16, zaInterface.UnitType.spearman));
                            siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.catapult));
                            break;
                        case "royal_lancers":
                            units.addAll(Collections.nCopies(8, zaInterface.UnitType.knightonhorse));
                            units.addAll(Collections.nCopies(6, zaInterface.UnitType.knight));
                            units.addAll(Collections.nCopies(6, zaInterface.UnitType.archer));
                            break;
                        // Three repeats of a four-unit pattern give 12 units, then a mantlet goes
                        // to siegeUnits.
                        case "crossfire_phalanx":
                            addRepeated(units, 3,
                                    zaInterface.UnitType.spearman,
                                    zaInterface.UnitType.crossbowman,
                                    zaInterface.UnitType.spearman,
                                    zaInterface.UnitType.firespitter);
                            siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.mantlet));
                            break;
                        case "archer_mantlet_walk":
                            units.addAll(Collections.nCopies(6, zaInterface.UnitType.archer));
                            siegeUnits.addAll(Collections.nCopies(2, zaInterface.UnitType.mantlet));
                            break;
                        case "ram_probe":
                            units.addAll(Collections.nCopies(4, zaInterface.UnitType.ladderman));
                            siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.batteringRam));
                            break;
                        case "mixed_skirmish":
                            units.addAll(Collections.nCopies(2, zaInterface.UnitType.maceman));
                            units.addAll(Collections.nCopies(3, zaInterface.UnitType.archer));
                            units.addAll(Collections.nCopies(3, zaInterface.UnitType.spearman));
                            siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.mantlet));
                            break;
                        case "mantlet_push":
                            units.addAll(Collections.nCopies(6, zaInterface.UnitType.spearman));
                            units.addAll(Collections.nCopies(4, zaInterface.UnitType.maceman));
                            // The mantlet goes into units and the catapult into siegeUnits.
                            units.addAll(Collections.nCopies(1, zaInterface.UnitType.mantlet));
                            siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.catapult));
                            break;
                        case "siegetest_duo":
                            units.addAll(Collections.nCopies(1, zaInterface.UnitType.knight));
                            units.addAll(Collections.nCopies(4, zaInterface.UnitType.armedVillager));
                            siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.trebuchet));
                            break;
                        case "bandit_hit_and_run":
                            units.addAll(Collections.nCopies(4, zaInterface.UnitType.banditAxeman));
                            units.addAll(Collections.nCopies(4, zaInterface.UnitType.banditSpearman));
                            units.addAll(Collections.nCopies(4, zaInterface.UnitType.banditArcher));
                            units.addAll(Collections.nCopies(1, zaInterface.UnitType.ladderman));
                            break;
                        case "ladder_spear_storm":
                            units.addAll(Collections.nCopies(2, zaInterface.UnitType.maceman));
                            units.addAll(Collections.nCopies(4, zaInterface.UnitType.spearman));
                            siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.ballista));
                            break;
                        case "skirmish_bandit":
                            units.addAll(Collections.nCopies(6, zaInterface.UnitType.banditAxeman));
                            units.addAll(Collections.nCopies(6, zaInterface.UnitType.banditArcher));
                            break;
                        case "crossbow_archer_screen":
                            units.addAll(Collections.nCopies(4, zaInterface.UnitType.crossbowman));
                            units.addAll(Collections.nCopies(2, zaInterface.UnitType.archer));
                            units.addAll(Collections.nCopies(3, zaInterface.UnitType.spearman));
                            siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.catapult));
                            break;
                        case "endless_peasants":
                            // 400 armed villagers, the longest list in this method.
                            units.addAll(Collections.nCopies(400, zaInterface.UnitType.armedVillager));
                            break;
                        case "ballista_only":
                            units.addAll(Collections.nCopies(1, zaInterface.UnitType.ballista));
                            break;
                        case "breach_snake":
                            addRepeated(units, 3, zaInterface.UnitType.spearman, zaInterface.UnitType.maceman,
                                    zaInterface.UnitType.crossbowman, zaInterface.UnitType.firespitter);
                            siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.catapult));
                            siegeUnits.addAll(Collections.nCopies(1, zaInterface.UnitType.mantlet));
                            break;
                        default:
                            // The name is logged under the tag error before the exception is
                            // thrown, and the exception carries no message.
                            Log.d("error", "wrong type of siege wave: " + wavePreset);
                            throw new RuntimeException();
                    }
                }
                break;
        }
        // Only siegeUnits decides the siege case. With engines, findSiegeAttackTarget picks attack
        // from -1, the difficulty and the level; without them, attack stays -1 and targetY is set
        // to 0, while targetX is passed on as given.
        boolean hasSiegeUnits = !siegeUnits.isEmpty();
        int attack = -1;
        if(hasSiegeUnits){
            attack = view.findSiegeAttackTarget(attack, waveDifficulty, level);
        } else {
            targetY = 0;
        }

        // Every unit of this wave gets the same depth, the number of waves spawned before it,
        // because the counter goes up only after the loop.
        int depth = view.spawnedSiegeWaves;

        // siegeUnits is never spawned by itself here; it reaches the game only as an argument of
        // each spawnWaveUnit call (the units carry it to the siege camp they build, from which the
        // engines come: GameView.buildSiegeCamp), so a wave whose units list is empty spawns nothing at all,
        // siege engines included, yet spawnedSiegeWaves still goes up. Units spawn in list order,
        // so the order of the addAll calls above is the spawn order
        for (zaInterface.UnitType unit:units){
            // The two calls differ only in the last argument, which equals withBonus.
            if (withBonus)
                view.spawnWaveUnit(unit, level, zaInterface.Direction.Right, depth, true, true,
                        attack, hasSiegeUnits, siegeUnits, targetY, targetX, waveDifficulty, true);
            else
                view.spawnWaveUnit(unit, level, zaInterface.Direction.Right, depth, true, true,
                        attack, hasSiegeUnits, siegeUnits, targetY, targetX, waveDifficulty, false);
        }
        view.spawnedSiegeWaves++;
    }

    /**
     * Returns the level step of a unit (0 = start lvl, 10 = 1st lvl up, 20 = 2nd lvl up...)
     */
    public static int getLevelStep(int id) {
        // Ids from 100000000 up hold the step in the ten-thousands: 100030005 gives (30005 /
        // 10000) * 10 = 30.
        if (id >= 1E8) {
            return ((id - (int) 1E8) / 10000) * 10;
        }
        else if (UnitUpgrades.isBasicUpgrade(id)) {
            return 0;
        } else
            return id > 999 ? ((id - 1) / 1000) * 10 : 0;
    }

    /**
     * Creates the flipped and split building bitmaps and recycles the source bitmaps
     */
    public static void prepareBitmaps(final GameView gv) {

        // create flipped bitmaps
        for (int i = 0; i < gv.crowBitmaps.length; i++) {
            // Crow frames are mirrored about their centre with filtering. Every entry must be
            // non-null, and crowBitmaps_flipped must already have one slot per frame, as sized by
            // loadRemainingBitmaps.
            Bitmap bitmap = gv.crowBitmaps[i];
            Matrix matrix = new Matrix();
            matrix.postScale(-1f, 1f, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
            gv.crowBitmaps_flipped[i] = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        // create flipped bitmaps
        for (int i = 0; i < gv.rockImpactAnimation.length; i++) {

            // Rock impacts use the view's shared matrix without filtering and skip null frames,
            // which leaves the matching flipped slot null.
            if (gv.rockImpactAnimation[i] != null) {
                gv.rockImpactAnimation_flipped[i] = Bitmap.createBitmap(
                        gv.rockImpactAnimation[i],
                        0,
                        0,
                        gv.rockImpactAnimation[i].getWidth(),
                        gv.rockImpactAnimation[i].getHeight(),
                        gv.matrix,
                        false);
            }
        }

        // generate all bitmaps for the pigfarm

        // Animated pigfarm at barrel
        for (int i = 0; i < gv.pigFarmBitmaps_worker.length; i++) {
            // splitInThirds is called once per part, so a frame is split again to get its right
            // third, and only the middle and right thirds are kept. The worker and noworker right
            // arrays take only frame 0's right third.
            gv.pigFarmBitmaps_worker_center[i] = gv.bitmapSplitter.splitInThirds(gv.pigFarmBitmaps_worker[i])[1];
        }
        gv.pigFarmBitmaps_worker_right[0] = gv.bitmapSplitter.splitInThirds(gv.pigFarmBitmaps_worker[0])[2];

        for (int i = 0; i < gv.pigFarmBitmaps_noworker_nopig.length; i++) {
            gv.pigFarmBitmaps_noworker_nopig_center[i] = gv.bitmapSplitter.splitInThirds(gv.pigFarmBitmaps_noworker_nopig[i])[1];
            gv.pigFarmBitmaps_noworker_nopig_right[i] = gv.bitmapSplitter.splitInThirds(gv.pigFarmBitmaps_noworker_nopig[i])[2];
        }
        for (int i = 0; i < gv.pigFarmBitmaps_worker_nopig.length; i++) {
            gv.pigFarmBitmaps_worker_nopig_center[i] = gv.bitmapSplitter.splitInThirds(gv.pigFarmBitmaps_worker_nopig[i])[1];
            gv.pigFarmBitmaps_worker_nopig_right[i] = gv.bitmapSplitter.splitInThirds(gv.pigFarmBitmaps_worker_nopig[i])[2];
        }
        // Static pigfarm at barrel
        for (int i = 0; i < gv.pigFarmBitmaps_noworker.length; i++) {
            gv.pigFarmBitmaps_noworker_center[i] = gv.bitmapSplitter.splitInThirds(gv.pigFarmBitmaps_noworker[i])[1];
        }
        gv.pigFarmBitmaps_noworker_right[0] = gv.bitmapSplitter.splitInThirds(gv.pigFarmBitmaps_noworker[0])[2];


        // generate all bitmaps for animated armory

        gv.armory_open_bitmaps = gv.bitmapSplitter.splitBitmap(1.85f, 1f, 1f, 2, gv.armory_open);

        // generate all bitmaps for open barracks

        gv.barracks_open_bitmaps = gv.bitmapSplitter.splitBitmap(1f, 1.92f, 1f, 3, BitmapFactory.decodeResource(gv.res, R.drawable.barracks_6));

        // generate all bitmaps for cheesefarm

        gv.splitBitmaps_CheeseFarm = gv.bitmapSplitter.splitBitmaps(gv.cheeseFarmBmps, 3, 1f, 1f, 1f);


        // generate all bitmaps for ironmine

        Bitmap bitmap = gv.ironmineLeftpart;
        // The ironmine left part is kept whole: row 0 repeats the same left bitmap for every
        // frame, and row 1 holds the frames.
        Bitmap[] bitmap1 = gv.ironmineBmps;
        Bitmap[][] result = new Bitmap[2][bitmap1.length];
        for (int a = 0; a < bitmap1.length; a++) {
            result[0][a] = bitmap;
            result[1][a] = bitmap1[a];
        }

        gv.splitBitmaps_ironmine = result;

        // generate all bitmaps for pigfarm

        gv.splitBitmaps_pigFarm = gv.bitmapSplitter.splitBitmaps(gv.pigFarmBitmaps_noworker, 3, 1f, 1f, 1f);


        // generate all bitmaps for castle

        gv.splitBitmaps_castle = gv.bitmapSplitter.splitBitmaps(gv.castleBmps, 3, 1f, 1f, 1f);


        // generate all bitmaps for siegecamp

        gv.splitBitmaps_siegecamp = gv.bitmapSplitter.splitBitmaps(gv.siegeCampBmps, 3, 1f, 2.6f, 1f);


        // generate all bitmaps for woodencastle

        gv.splitBitmaps_woodencastle = gv.bitmapSplitter.splitBitmaps(gv.woodencastleBmps, 3, 1f, 1f, 1f);


        // generate all bitmaps for banditcamp

        gv.splitBitmaps_banditcamp = gv.bitmapSplitter.splitBitmaps(gv.banditCampBmps, 3, 1f, 1f, 1f);


        gv.splitBitmaps_wheatfarm = gv.bitmapSplitter.splitBitmaps(gv.farmBmps, 3, 1f, 1.5f, 0.75f);


        gv.splitBitmaps_SummoningCircle = gv.bitmapSplitter.splitBitmaps(gv.summoningCircleBmps, 3, 1f, 2f, 1f);


        gv.splitBitmaps_appleOrchard = gv.bitmapSplitter.splitBitmaps(gv.appleOrchardBmps, 3, 1f, 2f, 1f);

        gv.splitBitmaps_stables = gv.bitmapSplitter.splitBitmaps(gv.stablesBmps, 3, 1f, 2f, 1f);

        gv.splitBitmaps_hopsFarm = gv.bitmapSplitter.splitBitmaps(gv.hopsFarmBmps, 2, 1f, 1f, 1f);

        gv.splitBitmaps_brewery = gv.bitmapSplitter.splitBitmaps(gv.breweryBmps, 2, 1f, 1f, 2.06f);


        // generate all bitmaps for gatehouse (destroyed)

        gv.gateBitmaps_destroyed_split = gv.bitmapSplitter.splitBitmap(1.2f, 1f, 1f, 3, gv.gateHouse_destroyed);
        gv.splitBitmaps_gate = gv.bitmapSplitter.splitBitmaps(gv.fullgateBitmaps, 3, 1.2f, 1f, 1f);

        gv.splitBitmaps_gateFlipped = gv.bitmapSplitter.splitBitmaps(gv.fullgateFlippedBitmaps, 3, 1f, 1f, 1.2f);
        gv.gateBitmaps_destroyed_split_flipped = gv.bitmapSplitter.splitBitmap(1f, 1f, 1.2f, 3, gv.gateHouseFlipped_destroyed);


        gv.splitBitmaps_wizardCastle = gv.bitmapSplitter.splitBitmaps(gv.wizardCastleBmps, 3, 1f, 1f, 1f);

        // Only the left half of sawmill_full is kept, while sawmill_empty is split twice to get
        // both of its halves.
        gv.sawmill_full_left = gv.bitmapSplitter.splitBitmap(1, 1, 2.15f, 2, gv.sawmill_full)[0];
        gv.sawmill_empty_left = gv.bitmapSplitter.splitBitmap(1, 1, 2.15f, 2, gv.sawmill_empty)[0];
        gv.sawmill_empty_right = gv.bitmapSplitter.splitBitmap(1, 1, 2.15f, 2, gv.sawmill_empty)[1];
        gv.splitBitmaps_woodcutter = gv.bitmapSplitter.splitBitmaps(gv.sawmillBmps, 2, 1f, 1f, 2.15f);

        // sawmillBmps_left and sawmillBmps_right need one slot per frame, which
        // loadRemainingBitmaps allocated.
        for (int i = 0; i < gv.sawmillBmps.length; i++){
            gv.sawmillBmps_left[i] = gv.bitmapSplitter.splitBitmap(1, 1, 2.15f, 2, gv.sawmillBmps[i])[0];
            gv.sawmillBmps_right[i] = gv.bitmapSplitter.splitBitmap(1, 1, 2.15f, 2, gv.sawmillBmps[i])[1];
        }

        // recycle bitmaps
        recycleAllExcept(gv.breweryBmps, 1);
        recycleAllExcept(gv.cheeseFarmBmps, 11);
        recycleBitmap(gv.breweryBmps[0]);
        recycleBitmap(gv.gateHouse_destroyed);
        recycleBitmap(gv.gateHouseFlipped_destroyed);
        recycleBitmap(gv.armory_open);
        recycleBitmap(gv.sawmill_empty);
        recycleBitmap(gv.sawmill_full);
        recycleAll(gv.pigFarmBitmaps_noworker);
        recycleAll(gv.pigFarmBitmaps_noworker_nopig);
        recycleAll(gv.pigFarmBitmaps_worker);

        Bitmap[][] bmTmpArray = new Bitmap[][]{gv.stablesBmps,
                gv.pigFarmBitmaps_noworker, gv.pigFarmBitmaps_worker_nopig,
                gv.woodencastleBmps, gv.banditCampBmps,
                gv.farmBmps, gv.appleOrchardBmps, gv.summoningCircleBmps, gv.sawmillBmps,
                gv.hopsFarmBmps, gv.fullgateFlippedBitmaps, gv.fullgateBitmaps, gv.wizardCastleBmps};

        // Arrays already cleared by recycleAll above, such as pigFarmBitmaps_noworker, hold only
        // nulls by this point, so the second pass over them does nothing.
        for (Bitmap[] bmTmp : bmTmpArray) {
            recycleAll(bmTmp);
        }
    }


    /**
     * Scales the dialog box bitmaps to the screen, gives them a black outline and sets the dialog text sizes
     */
    public static void buildDialogBoxBitmaps(GameView gv) {
        if (gv.dialogBoxBitmapsBase == null || gv.dialogBoxBitmapsBase.length == 0) return;
        // Slot 1 sets the reported box size when there is one, as in loadViewBitmaps. A null there
        // ends the method with nothing changed.
        Bitmap firstLoaded = gv.dialogBoxBitmapsBase.length > 1 ? gv.dialogBoxBitmapsBase[1] : gv.dialogBoxBitmapsBase[0];
        if (firstLoaded == null) return;
        int maxW = 1;
        int maxH = 1;
        // The largest width and the largest height over all boxes set the scale, so every box
        // shrinks by the same factor.
        for (Bitmap bm : gv.dialogBoxBitmapsBase) {
            if (bm == null) continue;
            if (bm.getWidth() > maxW) maxW = bm.getWidth();
            if (bm.getHeight() > maxH) maxH = bm.getHeight();
        }

        // Each box may take a quarter of the screen times a factor, 1.09 by 0.5232 in portrait and
        // 0.92 by 0.62 in landscape, and the scale does not exceed 1. Example: 1920x1080 allows
        // 441.6x167.4, so 366x152 boxes keep their size, while 1080x2400 allows 294.3x313.9 and
        // gives a scale of about 0.804.
        boolean isPortrait = gv.screenHeight > gv.screenWidth;
        float widthFactor = isPortrait ? 1.09f : 0.92f;
        float heightFactor = isPortrait ? 0.5232f : 0.62f;
        float maxDisplayW = gv.screenWidth * widthFactor / 4f;
        float maxDisplayH = gv.screenHeight * heightFactor / 4f;

        float scaleX = maxDisplayW / (float) maxW;
        float scaleY = maxDisplayH / (float) maxH;
        float scale = Math.min(1f, Math.min(scaleX, scaleY));

        Bitmap[] scaled = new Bitmap[gv.dialogBoxBitmapsBase.length];
        for (int i = 0; i < gv.dialogBoxBitmapsBase.length; i++) {
            Bitmap src = gv.dialogBoxBitmapsBase[i];
            if (src == null) continue;
            int nw = IntOps.scaledSize(1, src.getWidth(), scale);
            int nh = IntOps.scaledSize(1, src.getHeight(), scale);
            // Scale the bitmap first
            Bitmap scaledBitmap = null;
            if (src.getWidth() != nw || src.getHeight() != nh) {
                scaledBitmap = Bitmap.createScaledBitmap(src, nw, nh, false);
            } else {
                scaledBitmap = src;
            }
            // Add outline to the scaled bitmap
            Bitmap bitmapWithOutline = addOutlineToBitmap(scaledBitmap);
            // A failed outline returns in the middle of the loop, before gv.dialogBoxBitmaps is
            // replaced, so the previous array stays in use and the bitmaps made so far in this
            // call are dropped.
            if (scaledBitmap != null && bitmapWithOutline == null) {
                // invalid pixel data aborts the whole build
                return;
            }
            scaled[i] = bitmapWithOutline != null ? bitmapWithOutline : scaledBitmap;
            // The intermediate scaled copy is recycled once it has been outlined. src itself is
            // never recycled here, because it stays in dialogBoxBitmapsBase.
            if (bitmapWithOutline != null && scaledBitmap != src && !scaledBitmap.isRecycled()) {
                scaledBitmap.recycle();
            }
        }

        gv.dialogBoxBitmaps = scaled;

        gv.dialogBoxWidth = IntOps.scaledSize(1, firstLoaded.getWidth(), scale);
        gv.dialogBoxHeight = IntOps.scaledSize(1, firstLoaded.getHeight(), scale);



        // The text size is twice the box height over 12.6, at least 12, and warnings get six times
        // that. Example: a 152 px box gives 24 and 144.
        int baseTextSize = Math.max(12, (int) ((gv.dialogBoxHeight * 2f) / 12.6f));
        gv.dialogboxtextSize = baseTextSize;
        gv.warnTextboxSize = baseTextSize * 6;

        if (gv.dialogtrianglebitmapBase != null) {
            // The triangle edge is 1.5 text sizes, rescaled from the unscaled base on each call,
            // so repeated calls do not shrink it step by step.
            int triangleSize = Math.max(1, (int) (baseTextSize * 1.5f));

            if (gv.dialogtrianglebitmapBase.getWidth() != triangleSize ||
                    gv.dialogtrianglebitmapBase.getHeight() != triangleSize) {
                gv.dialogtrianglebitmap = Bitmap.createScaledBitmap(gv.dialogtrianglebitmapBase,
                        triangleSize, triangleSize, false);
            } else {
                gv.dialogtrianglebitmap = gv.dialogtrianglebitmapBase;
            }
        }
    }




    private static Bitmap addOutlineToBitmap(Bitmap sourceBitmap){
        if (sourceBitmap == null) {
            return null;
        }
        
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        int[] pixels = new int[width * height];
        sourceBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        
        // Checked after getPixels; a bitmap without area returns null, which buildDialogBoxBitmaps
        // treats as a failure.
        if (width <= 0 || height <= 0) {
            diagnostics.Logger.logError("Invalid bitmap pixel data");
            return null;
        }
        
        // The checks read the original alpha while the writes go to the copy, so pixels blackened
        // in this pass do not spread the outline further, and it stays one pixel wide.
        int[] modifiablePixels = pixels.clone();
        byte[] alphaChannel = new byte[width * height];
        
        // Extract alpha channel values
        for (int i = 0; i < width * height; i++) {
            // Alpha is stored as a signed byte, but only zero versus non-zero is tested, so the
            // sign does not matter.
            alphaChannel[i] = (byte)(pixels[i] >>> 24); // Extract alpha byte
        }
        
        // Find pixels that need outline (transparent pixels adjacent to opaque pixels)
        for (int i = 0; i < width * height; i++) {
            int x = i % width;
            int y = i / width;
            
            // If this pixel is transparent
            if (alphaChannel[i] == 0) {
                boolean adjacentToOpaque = false;
                
                // Check if adjacent to an opaque pixel using orthogonal and diagonal neighbors
                for (int dy = -1; dy <= 1 && !adjacentToOpaque; dy++) {
                    for (int dx = -1; dx <= 1 && !adjacentToOpaque; dx++) {
                        // Skip center pixel
                        if (dx == 0 && dy == 0) {
                            continue;
                        }
                        
                        int nx = x + dx;
                        int ny = y + dy;
                        if (nx >= 0 && nx < width && ny >= 0 && ny < height) {
                            int nidx = ny * width + nx;
                            if (alphaChannel[nidx] != 0) {
                                adjacentToOpaque = true;
                            }
                        }
                    }
                }
                
                if (adjacentToOpaque) {
                    modifiablePixels[i] = 0xFF000000; // Black outline color
                }
            } else {
                // opaque pixels on the bitmap's edge become part of the outline
                if (x < 1 || x >= width - 1 || y < 1 || y >= height - 1) {
                    modifiablePixels[i] = 0xFF000000; // Black outline color
                }
            }
        }
        
        // The result is ARGB_8888 whatever the source's config, and the source is left as it was.
        Bitmap borderedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        borderedBitmap.setPixels(modifiablePixels, 0, width, 0, 0, width, height);
        
        return borderedBitmap;
    }

    public static void createUnitOverviewButton(int arrayPos, int x, int y, int unitID, Bitmap bitmap, GameView gv, String text) {
        // x and y are offset through IntOps.addScaled, x with unitID and y with 28, both at the
        // overview scale.
        x = IntOps.addScaled(x, unitID, gv.unitOverviewScale);
        y = IntOps.addScaled(y, 28, gv.unitOverviewScale);

        // Without a bitmap, the button shows emptyBitmap and has a width of 93 times the overview
        // scale. The touch area is a square of that width at the shifted (x, y).
        int width = bitmap != null ? bitmap.getWidth() : IntOps.scaledSize(1, 93, gv.unitOverviewScale);

        gv.buttons[arrayPos] = new Btn((bitmap != null ? bitmap : gv.emptyBitmap),
                text,
                x,
                y,
                true, "unitOverview", width, false, false);
        // Bottom-side buttons that keep the unit selection when pressed.
        gv.buttons[arrayPos].isBottomSide = true;
        gv.buttons[arrayPos].isUntSelectRelated_DontDeselectUponPressing = true;

        setButtonRect(
                gv.buttons[arrayPos],
                /* x */x,
                /* y */y,
                /* w */width,
                /* h */width);

    }

    public static void releasePlayer(AAudioMediaPlayer mp) {
        // Null is ignored. The player is stopped only while it is playing, and an
        // IllegalStateException from that is swallowed. reset and then release run in finally
        // whether stopping worked or not, and exceptions from them are caught and dropped.
        if (mp != null) {
            try {
                if (mp.isPlaying()) {
                    mp.stopWithFocus();
                }
            } catch (IllegalStateException ignored) {
            } finally {
                try {
                    mp.reset();
                    mp.release();
                } catch (Exception ignored) {}
            }
        }
    }

    /**
     * Returns the basic id of a unit by for example removing all up lvls from the id
     */
    public static int getBaseId(int unitID) {
        if (unitID >= 1E8) {
            // Ids from 100000000 up keep the base in the last four digits: 100030005 gives 5.
            return (unitID - (int) 1E8) % 10000;
        } else {
            // Other ids above 999 drop whole thousands counted from 1: 2005 gives 5, 2000 gives
            // 1000 and 1001 gives 1. Basic upgrades and ids up to 999 are returned unchanged.
            return UnitUpgrades.isBasicUpgrade(unitID)
                    ? unitID // leave basic upgrades
                    : unitID > 999
                    ? unitID - ((unitID - 1) / 1000) * 1000
                    : unitID;
        }
    }

    public static void advanceLoadProgress(GameView gv, String text) {
        // Adds 8 to loadProgress on the calling thread and keeps the new value. The update is
        // posted to the listener's Handler, so it is applied later on that handler's thread,
        // carrying the value from this call.
        int progress = gv.loadProgress += 8;
        // progressListener must be a FloatIndexHeap with a Handler in its handler field; any other
        // type throws ClassCastException.
        FloatIndexHeap listener = (FloatIndexHeap) gv.progressListener;
        Handler handler = (Handler) listener.handler;
        int id = listener.id;
        handler.post(new ProgressUpdateTask(listener, id, progress, text));
    }

    /**
     * Returns x - 1, but at least 1
     */
    public static int predecessorOrOne(int x) {
        // Example: 5 gives 4, and 1 and 0 give 1. Integer.MIN_VALUE wraps to Integer.MAX_VALUE.
        return Math.max(1, x - 1);
    }

    // Tutorial step sequencing, toolbar button alignment, and helpers for bitmap copying
    // and screen-based scaling.
    /**
     * Retourne la prochaine étape du tutoriel selon l'élément cliqué dans un menu.
     * Si aucune avance n'est requise, retourne {@code null}.
     */
    public static String nextTutorialStep(String currentStep, String clickedButton) {
        // A null result means no step change. Each case returns null when the click opens the page
        // the step is waiting on, and otherwise returns the step that points at the menu to open
        // first.
        if (currentStep == null || clickedButton == null) {
            return null;
        }

        switch (currentStep) {
            case "tutorial_house":
                if ("house".equals(clickedButton)) {
                    return null;
                }
                return "tutorial_houseIcon_1";

            case "tutorial_woodcutter":
                if ("axe".equals(clickedButton)) {
                    return null;
                }
                return "tutorial_axe_2";

            case "tutorial_appleOrchard":
                if ("bread".equals(clickedButton)) {
                    return null;
                }
                return "tutorial_bread_3";

            case "tutorial_axe_secondmenu_0":
                return valueIfNeither(clickedButton, "axe", "axe_second", "tutorial_axe_4");

            case "tutorial_axe_secondmenu_1":
                return valueIfNeither(clickedButton, "axe", "axe_second", "tutorial_axe_5");

            // Example: clicking axe_second gives null, axe gives tutorial_axe_secondmenu_2 and any
            // other button gives tutorial_axe_6.
            case "tutorial_hops_farm":
                return selectValueOrNull(clickedButton, "axe", "axe_second", "tutorial_axe_6", "tutorial_axe_secondmenu_2");

            case "tutorial_brewery":
                return selectValueOrNull(clickedButton, "axe", "axe_second", "tutorial_axe_7", "tutorial_axe_secondmenu_3");
            case "tutorial_axe_secondmenu_2":
                return valueIfNeither(clickedButton, "axe", "axe_second", "tutorial_axe_6");

            case "tutorial_axe_secondmenu_3":
                return valueIfNeither(clickedButton, "axe", "axe_second", "tutorial_axe_7");

            // Three levels deep: axe_third keeps the step, axe_second moves to the third-menu
            // step, axe moves to the second-menu step, and anything else goes back to
            // tutorial_axe_4.
            case "tutorial_tarfarm":
                if ("axe_third".equals(clickedButton)) {
                    return null;
                }
                if ("axe_second".equals(clickedButton)) {
                    return "tutorial_axe_thirdmenu_0";
                }
                if ("axe".equals(clickedButton)) {
                    return "tutorial_axe_secondmenu_0";
                }
                return "tutorial_axe_4";

            case "tutorial_axe_thirdmenu_0":
                return ("axe_second".equals(clickedButton) || "axe_third".equals(clickedButton))
                        ? null
                        : ("axe".equals(clickedButton) ? "tutorial_axe_secondmenu_0" : "tutorial_axe_4");

            case "tutorial_well":
                if ("house".equals(clickedButton)) {
                    return null;
                }
                return "tutorial_houseIcon_4";

            case "tutorial_woodentower":
                if ("wall".equals(clickedButton)) {
                    return null;
                }
                return "tutorial_wallIcon_0";

            case "tutorial_woodenwall":
                if ("wall".equals(clickedButton)) {
                    return null;
                }
                return "tutorial_wallIcon_1";

            case "tutorial_tar":
                if ("spike".equals(clickedButton)) {
                    return null;
                }
                return "tutorial_spike_0";

            case "tutorial_church":
                if ("house".equals(clickedButton)) {
                    return null;
                }
                return "tutorial_houseIcon_2";

            case "tutorial_quarry":
                if ("axe".equals(clickedButton)) {
                    return null;
                }
                return "tutorial_axe_3";

            case "tutorial_tavern":
                if ("house".equals(clickedButton)) {
                    return null;
                }
                return "tutorial_houseIcon_3";

            case "tutorial_barracks":
                if ("bow".equals(clickedButton)) {
                    return null;
                }
                return "tutorial_bow_2";

            case "tutorial_chandler":
                return selectValueOrNull(clickedButton, "axe", "axe_second", "tutorial_axe_5", "tutorial_axe_secondmenu_1");

            case "tutorial_bowmaker":
                if ("bow".equals(clickedButton)) {
                    return null;
                }
                return "tutorial_bow_0";

            case "tutorial_armory":
                if ("bow".equals(clickedButton)) {
                    return null;
                }
                return "tutorial_bow_1";

            case "tutorial_hunterhut":
                if ("bread".equals(clickedButton)) {
                    return null;
                }
                return "tutorial_bread_2";

            case "tutorial_granary":
                if ("bread".equals(clickedButton)) {
                    return null;
                }
                return "tutorial_bread_1";

            case "tutorial_wheatfarm":
                return selectValueOrNull(clickedButton, "bread", "bread_second", "tutorial_bread_4", "tutorial_openbread_secondmenu_0");

            case "tutorial_windmill":
                return selectValueOrNull(clickedButton, "bread", "bread_second", "tutorial_bread_5", "tutorial_openbread_secondmenu_1");

            case "tutorial_bakery":
                return selectValueOrNull(clickedButton, "bread", "bread_second", "tutorial_bread_6", "tutorial_openbread_secondmenu_2");
            case "tutorial_openbread_secondmenu_0":
                return valueIfNeither(clickedButton, "bread", "bread_second", "tutorial_bread_4");

            case "tutorial_openbread_secondmenu_1":
                return valueIfNeither(clickedButton, "bread", "bread_second", "tutorial_bread_5");

            case "tutorial_openbread_secondmenu_2":
                return valueIfNeither(clickedButton, "bread", "bread_second", "tutorial_bread_6");

            case "tutorial_openbread_secondmenu_3":
                return valueIfNeither(clickedButton, "bread", "bread_second", "tutorial_bread_7");

            case "tutorial_openbread_thirdmenu_0":
                if ("bread_second".equals(clickedButton) || "bread_third".equals(clickedButton)) {
                    return null;
                }
                return "bread".equals(clickedButton) ? "tutorial_openbread_secondmenu_3" : "tutorial_bread_7";

            case "tutorial_fishingstation":
                if ("bread_third".equals(clickedButton)) {
                    return null;
                }
                if ("bread_second".equals(clickedButton)) {
                    return "tutorial_openbread_thirdmenu_0";
                }
                if ("bread".equals(clickedButton)) {
                    return "tutorial_openbread_secondmenu_3";
                }
                return "tutorial_bread_7";

            case "tutorial_storage":
                if ("axe".equals(clickedButton)) {
                    return null;
                }
                return "tutorial_axe_1";

            // A step not listed here returns null.
            default:
                return null;
        }
    }

    // Weighted distance from a point to the center of a 128x64 cell.
    public static long centerDistance(int pointX, int pointY, int cellX, int cellY) {
        // Vertical distance counts twice as much as horizontal: the result is 256 |dy| + 128 |dx|
        // from the cell centre at (cellX + 64, cellY + 32). Example: point (10, 10) and cell (0,
        // 0) give dx 54, dy 22 and 12544. The long arithmetic keeps large ints from overflowing.
        long cellWidth = 128;
        long deltaX = Math.abs(pointX - (cellWidth / 2L + cellX));
        long cellHeight = 64;
        return Math.abs(pointY - (cellHeight / 2L + cellY)) * 2L * cellWidth + deltaX * 2L * cellHeight;
    }

    public static float scaleWidth(float value, int screenWidth, int screenHeight) {
        // Scales a coordinate given against the 1920-wide reference by computeUiScale and adds the
        // offset Easing.centerOffset returns for that scale and the real width; scaleHeight does
        // the same against 1080.
        float scale = computeUiScale(screenWidth, screenHeight);
        return value * scale + Easing.centerOffset(scale, 1920.0F, screenWidth, 0.5F);
    }

    public static float scaleHeight(float value, int screenWidth, int screenHeight) {
        float scale = computeUiScale(screenWidth, screenHeight);
        return value * scale + Easing.centerOffset(scale, 1080.0F, screenHeight, 0.5F);
    }

    public static int scaledGap(int screenWidth, int screenHeight, int smallestScreenWidthDp) {
        // Only non-compact portrait screens get a gap, computed from the width through
        // IntOps.scaledSize with 16 and the factor 0.025; every other screen gets 0.
        if (!isCompactLayout(screenWidth, screenHeight, smallestScreenWidthDp) && screenHeight > screenWidth) {
            return IntOps.scaledSize(16, screenWidth, 0.025F);
        }
        return 0;
    }

    public static int snapToStep(float value) {
        // value x 93 x 0.25, rounded and then doubled, so the result is always even. Example: 1.0
        // gives round(23.25) x 2 = 46.
        return Math.round(value * 93.0F * 0.25F) * 2;
    }

    public static void alignTutorialButtons(GameView gameView, boolean hasMultipleButtons) {
        // Only the compact layout is adjusted; the wide layout stays as layoutAllButtons made it.
        if (!isCompactLayout(gameView.screenWidth, gameView.screenHeight, gameView.res.getConfiguration().smallestScreenWidthDp)) {
            return;
        }

        Btn[] buttons = gameView.buttons;
        if (buttons == null || buttons[0] == null) {
            return;
        }

        Btn category1 = buttons[292];
        Btn category2 = buttons[1];
        Btn category3 = buttons[294];
        Btn category4 = buttons[2];
        if (category1 == null || category2 == null || category3 == null || category4 == null) {
            return;
        }

        // The row height is that of the tallest of the four bitmaps, and y repeats the toolbar
        // formula from layoutAllButtons: the bar's middle, less 8.
        int rowHeight = Math.max(
                Math.max(category1.bitmap.getHeight(), category2.bitmap.getHeight()),
                Math.max(category3.bitmap.getHeight(), category4.bitmap.getHeight())
        );
        int tutorialX = getScaledLength(gameView.screenWidth);
        Btn baseButton = gameView.buttons[0];
        int tutorialY = baseButton.bitmap.getHeight() / 2 + baseButton.y - 8;
        layoutButton(gameView, category1, tutorialX, tutorialY, rowHeight, 0);
        // With hasMultipleButtons the four take slots 0 to 3, as in layoutToolbarButtons. Without
        // it, erase shares slot 0 with scroll, and repair and select move down to slots 1 and 2.
        layoutButton(gameView, category2, tutorialX, tutorialY, rowHeight, hasMultipleButtons ? 1 : 0);
        layoutButton(gameView, category3, tutorialX, tutorialY, rowHeight, 1 + (hasMultipleButtons ? 1 : 0));
        layoutButton(gameView, category4, tutorialX, tutorialY, rowHeight, 2 + (hasMultipleButtons ? 1 : 0));
    }

    public static int safeAbs(int value) {
        // Integer.MIN_VALUE, whose absolute value does not fit in an int, maps to
        // Integer.MAX_VALUE, 0 maps to 1, and -5 gives 5.
        return value == Integer.MIN_VALUE ? Integer.MAX_VALUE : Math.max(1, Math.abs(value));
    }

    public static Bitmap copyAndRecycle(Bitmap source) {
        // A recycled or immutable bitmap comes back unchanged. Otherwise an immutable copy in the
        // same config (ARGB_8888 when none is reported) replaces the source, which is recycled, so
        // callers must use only the returned bitmap.
        if (source.isRecycled() || !source.isMutable()) {
            return source;
        }
        Bitmap.Config config = source.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        Bitmap copy = source.copy(config, false);
        if (copy == null || copy == source) {
            return source;
        }
        source.recycle();
        return copy;
    }

    public static String joinLines(
            String firstLabel,
            String secondLabel,
            String thirdLabel,
            String firstCost,
            String secondCost,
            String thirdCost,
            String firstSuffix,
            String secondSuffix,
            String thirdSuffix
    ) {
        // Three buildLabel lines joined by newlines, each with its cost in bold: ("Wood", "5",
        // "left") yields Wood **5** left on the first line.
        return buildLabel(firstLabel, firstCost, firstSuffix) + "\n"
                + buildLabel(secondLabel, secondCost, secondSuffix) + "\n"
                + buildLabel(thirdLabel, thirdCost, thirdSuffix);
    }
}
