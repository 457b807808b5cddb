package com.brinovik.brinovik;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import java.util.concurrent.CountDownLatch;
import util.ExceptionHandler;

/**
 * Static game helpers, including loading of the {@link GameView} bitmaps.
 */
public abstract class ArmyPresets implements CostSource {

    /**
     * Fills GameView's bitmap fields in a fixed order and blocks on each awaited latch. It reads
     * buildingBitmaps, farmBmps, windyFlagBitmaps, ironmineLeftpart, ui_right_house and the
     * projectile source arrays, so these must already be loaded. Any interrupted await returns
     * early, leaving later fields unset.
     */
    public static void loadViewBitmaps(GameView v) {
        BitmapLoader2 loader = v.bitmapLoader;
        Bitmap[] noiseBitmaps = v.noiseBitmaps;
        Bitmap[] raindDropImpactBitmaps_onbuilding1 = v.raindDropImpactBitmaps_onbuilding1;
        Bitmap[] raindDropImpactBitmaps_onbuilding2 = v.raindDropImpactBitmaps_onbuilding2;
        Bitmap[] raindDropImpactBitmaps_onbuilding3 = v.raindDropImpactBitmaps_onbuilding3;
        Bitmap[] raindDropImpactBitmaps_onbuilding4 = v.raindDropImpactBitmaps_onbuilding4;
        Bitmap[] raindDropImpactBitmaps_onbuilding5 = v.raindDropImpactBitmaps_onbuilding5;
        // The latch count must equal the number of loads that use it, 13 here. Each load is
        // expected to count it down once. A larger count makes await block forever; a smaller one
        // lets await return before all slots are filled.
        CountDownLatch latch = new CountDownLatch(13);
        // The slot layout is fixed: 0-4 noise, 5-9 building rain impacts, 10-12 UI bitmaps. The
        // mask loop and the assignments below rely on it.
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
        try {
            // r must not be read before this returns, or slots may still be null.
            latch.await();
        } catch (InterruptedException e) {
            // On interrupt the method returns early. No field assigned after this point is set,
            // including everything taken from r.
            ExceptionHandler.handle(e);
            return;
        }
        // Turn the noise bitmaps into blurred alpha masks (darkness -> alpha) at twice their size.
        for (int i = 0; i < 5; i++) {
            // A null slot, meaning a failed decode, is passed through unchanged. So is a
            // zero-sized bitmap.
            Bitmap src = r[i];
            if (src != null) {
                int w = src.getWidth();
                int h = src.getHeight();
                if (w > 0 && h > 0) {
                    int size = w * h;
                    int[] px = new int[size];
                    src.getPixels(px, 0, w, 0, 0, w, h);
                    // This flag is set once any pixel gets nonzero alpha. If the whole mask came
                    // out transparent, blur and upscaling are skipped and r[i] keeps the original
                    // decoded bitmap, unscaled and with its colours intact.
                    int newAlpha = 0;
                    for (int j = 0; j < size; j++) {
                        int p = px[j];
                        // The unsigned shift yields alpha in 0..255. A signed shift would
                        // sign-extend opaque pixels to negative values.
                        int a0 = p >>> 24;
                        // Fully transparent pixels stay 0 and never set newAlpha.
                        if (a0 <= 0) {
                            px[j] = 0;
                            continue;
                        }
                        int r2 = p >>> 16 & 0xFF;
                        int g = p >>> 8 & 0xFF;
                        int b = p & 0xFF;
                        // The weights 77+150+29 sum to 256, so >>8 normalises the result and +128
                        // rounds it. White gives (255*256+128)>>8 = 255; black gives 0.
                        int luma = (r2 * 77 + g * 150 + b * 29 + 128) >> 8;
                        // Alpha is scaled by darkness and the colour channels are dropped, so each
                        // pixel ends up black with only alpha left. For example a0=255 and luma=0
                        // gives 255, luma=255 gives 0, and a0=200 with luma=100 gives
                        // (200*155+127)/255 = 122.
                        int a1 = (a0 * (255 - luma) + 127) / 255;
                        if (a1 > 0) newAlpha = 1;
                        px[j] = a1 << 24;
                    }
                    if (newAlpha != 0) {
                        // The blur is skipped when either side is 1 pixel. The 2x upscale below
                        // still runs.
                        if (w > 1 && h > 1) {
                            int[] af = new int[size];
                            int[] tmp = new int[size];
                            for (int j = 0; j < size; j++) af[j] = px[j] >>> 24 & 255;
                            for (int y = 0; y < h; y++) {
                                int row = y * w;
                                for (int x = 0; x < w; x++) {
                                    // This is a 1-4-6-4-1 kernel over 16. positiveMod wraps at the
                                    // edges, so the mask stays tileable. A lone 255 among zeros
                                    // gives the centre (6*255+8)>>4 = 96. With w=2, both x-2 and
                                    // x+2 wrap back to x.
                                    int x0 = BitmapLoader2.positiveMod(x - 2, w);
                                    int x1 = BitmapLoader2.positiveMod(x - 1, w);
                                    int x2 = BitmapLoader2.positiveMod(x + 1, w);
                                    int x3 = BitmapLoader2.positiveMod(x + 2, w);
                                    // This horizontal pass writes into tmp and the vertical pass
                                    // reads only tmp. Both passes need separate buffers, or the
                                    // vertical pass would read half-updated values.
                                    tmp[row + x] = (af[row + x0] + (af[row + x1] << 2) + (af[row + x] * 6) + (af[row + x2] << 2) + af[row + x3] + 8) >> 4;
                                }
                            }
                            for (int y = 0; y < h; y++) {
                                int y0 = BitmapLoader2.positiveMod(y - 2, h);
                                int y1 = BitmapLoader2.positiveMod(y - 1, h);
                                int y2 = BitmapLoader2.positiveMod(y + 1, h);
                                int y3 = BitmapLoader2.positiveMod(y + 2, h);
                                int row = y * w;
                                int r0 = y0 * w;
                                int r1 = y1 * w;
                                int r2 = y2 * w;
                                int r3 = y3 * w;
                                for (int x = 0; x < w; x++) {
                                    int av = (tmp[r0 + x] + (tmp[r1 + x] << 2) + (tmp[row + x] * 6) + (tmp[r2 + x] << 2) + tmp[r3 + x] + 8) >> 4;
                                    // The weights sum to 16, so av never exceeds (255*16+8)>>4 =
                                    // 255. The clamp does not change any value.
                                    px[row + x] = Math.min(255, av) << 24;
                                }
                            }
                        }
                        // Upscale 2x. Each source pixel becomes a 2x2 block: the original, the
                        // rounded mean with its right neighbour, and the rounded mean with the
                        // pixel below. The right and bottom neighbours wrap to the first column
                        // and row, so the doubled mask still tiles. For example, a00=10 and a10=13
                        // give (23+1)>>1 = 12.
                        int nw = w * 2;
                        int nh = h * 2;
                        int[] np = new int[nw * nh];
                        for (int y = 0; y < h; y++) {
                            int xn = BitmapLoader2.positiveMod(y + 1, h);
                            int irow = y * w;
                            int xrow = xn * w;
                            int drow0 = (y * 2) * nw;
                            int drow1 = drow0 + nw;
                            for (int x = 0; x < w; x++) {
                                int xn1 = BitmapLoader2.positiveMod(x + 1, w);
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
                                int za = com.google.android.gms.internal.consent_sdk.g6_2.x(a00 + a10, a01, a11, 2) >> 2;
                                np[drow1 + x * 2 + 1] = za << 24;
                            }
                        }
                        // Keep the source density so the doubled mask draws at twice the source's
                        // on-screen size.
                        Bitmap scaled = Bitmap.createBitmap(nw, nh, Bitmap.Config.ARGB_8888);
                        scaled.setDensity(src.getDensity());
                        scaled.setHasAlpha(true);
                        scaled.setPixels(np, 0, nw, 0, 0, nw, nh);
                        // The decoded original is recycled once replaced. From here only the
                        // scaled bitmap in r[i] may be used.
                        if (scaled != src && !src.isRecycled()) src.recycle();
                        src = scaled;
                    }
                }
            }
            r[i] = src;
        }
        // These write into arrays already held by v. noiseBitmaps needs at least 5 slots, and each
        // onbuilding array needs at least 1.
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
        v.oakTreeWindFrames = v.bitmapLoader.loadSingleBitmap(R.drawable.oaktree_animation_000);
        v.firTreeClusterWindFrames = v.bitmapLoader.loadSingleBitmap(R.drawable.firtrees_many_wind_slow_000);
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
        // Each wheatgrass animation is a single frame taken from buildingBitmaps 132-140.
        // buildingBitmaps must therefore hold at least 141 entries by now.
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
        // Each block needs a fresh array, because the previous r is now held by v.rainDropBitmaps.
        // Reusing it would overwrite those frames.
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
        BitmapLoader2 bl = v.bitmapLoader;
        Resources res = bl.resources;
        int w = bl.targetHeight, h = bl.targetWidth;
        // The target size comes from the screen diagonal. For example, 1080x1920 gives a diagonal
        // of about 2202.9; 2202.9/7.2 is about 305.96, so targetH = 152 and targetW =
        // (int)(305.96*2.39399624765/2) = 366.
        int targetH = (int) ((float) (Math.sqrt(w * w + h * h) / 7.2f) / 2);
        int targetW = (int) ((float) (Math.sqrt(w * w + h * h) / 7.2f) * 2.39399624765 / 2);
        int[] dialogResIds = {R.drawable.dialogbox_big_king, R.drawable.dialogbox_big_wizard_new, R.drawable.dialogbox_big_bandit, R.drawable.dialogbox_big_goldenking, R.drawable.dialogbox_big_carriageguy, R.drawable.dialogbox_big_giant, R.drawable.dialogbox_big_lich, R.drawable.dialogbox_big_ulfhednar};
        Bitmap[] dialogBoxBitmaps = new Bitmap[8];
        for (int i = 0; i < dialogResIds.length; i++) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // This first decode reads only the bounds and allocates no pixels.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(res, dialogResIds[i], opts);
            int hh = opts.outHeight, ww = opts.outWidth;
            int inSampleSize = 1;
            // inSampleSize stays a power of two: the largest one that keeps both halved sides at
            // or above the target. The decode is then never smaller than the target. For example,
            // 1600x700 against 366x152 steps 1 -> 2 -> 4, decoding 400x175, which is then scaled
            // down.
            if (hh > targetH || ww > targetW) {
                int halfHeight = hh / 2, halfWidth = ww / 2;
                while ((halfHeight / inSampleSize) >= targetH && (halfWidth / inSampleSize) >= targetW) inSampleSize *= 2;
            }
            opts.inSampleSize = inSampleSize;
            opts.inJustDecodeBounds = false;
            Bitmap dialogBmp = BitmapFactory.decodeResource(res, dialogResIds[i], opts);
            // A failed decode leaves its slot null.
            if (dialogBmp != null) {
                // The output is stretched to exactly targetW x targetH whatever the source aspect
                // ratio, without filtering.
                dialogBoxBitmaps[i] = Bitmap.createScaledBitmap(dialogBmp, targetW, targetH, false);
                // The intermediate is recycled unless createScaledBitmap handed back the same
                // instance.
                if (dialogBoxBitmaps[i] != dialogBmp && !dialogBmp.isRecycled()) dialogBmp.recycle();
            }
        }
        v.dialogBoxBitmaps = dialogBoxBitmaps;
        // Both fields refer to the same array.
        v.dialogBoxBitmapsBase = dialogBoxBitmaps;
        // All dialog sizing follows slot 1. For example, a height of 152 gives text size
        // (int)(304/12.6) = 24, a 36x36 triangle and warnTextboxSize 144.
        v.dialogBoxWidth = dialogBoxBitmaps[1].getWidth();
        v.dialogBoxHeight = v.dialogBoxBitmaps[1].getHeight();
        v.dialogboxtextSize = (int) (v.dialogBoxHeight * 2 / 12.6f);
        // The unscaled triangle from r[12] is kept as the base, so later rescaling can start from
        // it rather than from a scaled copy.
        v.dialogtrianglebitmapBase = v.dialogtrianglebitmap;
        // The triangle is square, with its side at 1.5 times the dialog text size.
        v.dialogtrianglebitmap = Bitmap.createScaledBitmap(v.dialogtrianglebitmapBase, (int) (v.dialogboxtextSize * 1.5), (int) (v.dialogboxtextSize * 1.5), false);
        v.warnTextboxSize = 6 * v.dialogboxtextSize;
        loader = v.bitmapLoader;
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
        v.cloudTransition_left = BitmapFactory.decodeResource(v.res, R.drawable.empty_pixel);
        v.cloudTransition_right = v.cloudTransition_left;
        advanceLoadProgress(v, "prepare projectile bitmaps");
        loader = v.bitmapLoader;
        Bitmap[] highlighter_arrow_bitmaps = new Bitmap[13];
        CountDownLatch arrowLatch = new CountDownLatch(13);
        loader.loadBitmapAsync(R.drawable.highlighter_arrow0, true, highlighter_arrow_bitmaps, 0, arrowLatch);
        // Only even-numbered arrow resources are used: slot k holds highlighter_arrow(2k), for k =
        // 0 to 12.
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


        // The comet shares the firebolt array, so the comet and firebolt rotated arrays get the
        // same first frames.
        v.cometAnimation = v.fireBoltBmps;
        final int[] CHEAT_ICONS = GameView.CHEAT_TAB_BUTTONS;

        // Each source array must be loaded before this call.
        BitmapLoader2.assignFirstFrames(v.arrowBitmap, v.rotatedProjectileArray_arrow);
        BitmapLoader2.assignFirstFrames(v.boltBitmap, v.rotatedProjectileArray_bolt);
        BitmapLoader2.assignFirstFrames(v.arrowBitmap_onfire, v.rotatedProjectileArray_firearrow);
        BitmapLoader2.assignFirstFrames(v.bombBitmap, v.rotatedProjectileArray_bomb);
        BitmapLoader2.assignFirstFrames(v.rockBmps, v.rotatedProjectileArray_rock);
        BitmapLoader2.assignFirstFrames(v.rockBmps_big, v.rotatedProjectileArray_bigrock);
        BitmapLoader2.assignFirstFrames(v.cometAnimation, v.rotatedProjectileArray_comet);
        BitmapLoader2.assignFirstFrames(v.spearBitmap, v.rotatedProjectileArray_spear);
        BitmapLoader2.assignFirstFrames(v.ballistaboltBitmap, v.rotatedProjectileArray_ballistabolt);
        BitmapLoader2.assignFirstFrames(v.fireBoltBmps, v.rotatedProjectileArray_firebolt);

        BitmapLoader2.assignFirstFrames(v.purpleBlastBmps, v.rotatedProjectileArray_purpleblast);
        BitmapLoader2.assignFirstFrames(v.handBmps, v.rotatedProjectileArray_hand);

        // Icon side is about 19.4% of the ui_right_house height, and at least 1 pixel. For
        // example, a height of 200 gives round(38.8) = 39.
        final int fontPx = Math.max(1, Math.round(v.ui_right_house.getHeight() * 0.194F));

        // The result becomes buildingIconBitmaps slot 33. If only one half exists, that half alone
        // is used.
        Bitmap ironmineRight = v.buildingBitmaps[130];
        Bitmap ironmineIcon;
        if (v.ironmineLeftpart == null) {
            ironmineIcon = BitmapLoader2.fitToSquare(fontPx, ironmineRight);
        } else if (ironmineRight == null) {
            ironmineIcon = BitmapLoader2.fitToSquare(fontPx, v.ironmineLeftpart);
        } else {
            // Place both halves side by side, aligned at the bottom.
            Bitmap ironmineLeft = v.ironmineLeftpart;
            int joinedHeight = Math.max(ironmineLeft.getHeight(), ironmineRight.getHeight());
            Bitmap joined = Bitmap.createBitmap(ironmineLeft.getWidth() + ironmineRight.getWidth(), joinedHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(joined);
            // 7 is ANTI_ALIAS_FLAG | FILTER_BITMAP_FLAG | DITHER_FLAG (1|2|4).
            Paint paint = new Paint(7);
            // Both halves are aligned at the bottom. With heights of 80 and 100, the left half is
            // drawn at y=20.
            canvas.drawBitmap(ironmineLeft, 0.0F, joinedHeight - ironmineLeft.getHeight(), paint);
            canvas.drawBitmap(ironmineRight, ironmineLeft.getWidth(), joinedHeight - ironmineRight.getHeight(), paint);
            ironmineIcon = BitmapLoader2.fitToSquare(fontPx, joined);
            // The joined bitmap is recycled right away. This relies on fitToSquare returning a new
            // bitmap rather than the one passed in.
            joined.recycle();
        }

        // The result becomes buildingIconBitmaps slot 49. The blank square at slot 26 keeps the
        // later slots at their positions.
        Bitmap flagpoleBase = v.buildingBitmaps[220];
        Bitmap flag = v.windyFlagBitmaps != null && v.windyFlagBitmaps.length > 0 ? v.windyFlagBitmaps[0] : null;
        Bitmap flagpoleIcon;
        if (flagpoleBase != null && flag != null) {
            // Draw the flag onto the pole at (133, -26), growing the canvas to hold both.
            int flagDx = 133;
            // The negative offset shifts both images down by 26. For example, a 200x300 pole with
            // a 100x80 flag gives minY=-26 and a 233x326 canvas, with the pole at (0,26) and the
            // flag at (133,0).
            int flagDy = -26;
            int minX = Math.min(0, flagDx);
            int minY = Math.min(0, flagDy);
            int maxX = Math.max(flagpoleBase.getWidth(), flag.getWidth() + flagDx);
            int maxY = Math.max(flagpoleBase.getHeight(), flag.getHeight() + flagDy);
            Bitmap joined = Bitmap.createBitmap(Math.max(1, maxX - minX), Math.max(1, maxY - minY), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(joined);
            Paint paint = new Paint(7);
            canvas.drawBitmap(flagpoleBase, -minX, -minY, paint);
            canvas.drawBitmap(flag, flagDx - minX, flagDy - minY, paint);
            flagpoleIcon = BitmapLoader2.fitToSquare(fontPx, joined);
            joined.recycle();
        } else {
            // With no flag frame, only the pole is used.
            flagpoleIcon = BitmapLoader2.fitToSquare(fontPx, flagpoleBase);
        }

        // Square icons, one per slot; slot order is fixed.
        v.buildingIconBitmaps = new Bitmap[]{
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[94]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[77]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[30]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[91]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[85]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[25]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[29]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[87]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[79]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[11]),
            BitmapLoader2.fitToSquare(fontPx, v.farmBmps[12]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[88]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[76]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[109]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[106]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[107]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[103]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[101]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[21]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[26]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[0]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[83]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[89]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[95]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[100]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[12]),
            Bitmap.createBitmap(fontPx, fontPx, Bitmap.Config.ARGB_8888),  // blank slot
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[102]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[104]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[118]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[126]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[127]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[128]),
            ironmineIcon,
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[131]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[141]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[152]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[153]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[308]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[191]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[157]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[221]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[158]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[162]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[261]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[269]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[271]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[272]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[276]),
            flagpoleIcon,
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[70]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[223]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[313]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[307]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[274]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[309]),
            BitmapLoader2.fitToSquare(fontPx, v.buildingBitmaps[314]),
        };
        advanceLoadProgress(v, "end of toolarge2");


        // The reversal reads smokeBmps[0..5] and needs at least 6 slots in smokeBmps_reverse. Slot
        // k gets smokeBmps[5-k], sharing the same Bitmap objects.
        loadRemainingBitmaps(v);
        v.smokeBmps_reverse[0] = v.smokeBmps[5];
        v.smokeBmps_reverse[1] = v.smokeBmps[4];
        v.smokeBmps_reverse[2] = v.smokeBmps[3];
        v.smokeBmps_reverse[3] = v.smokeBmps[2];
        v.smokeBmps_reverse[4] = v.smokeBmps[1];
        v.smokeBmps_reverse[5] = v.smokeBmps[0];
    }

    /**
     * True only when both values are positive and the smaller is at most 720. For example,
     * (720,1280) is true, (1080,1920) is false and (0,500) is false.
     */
    public static boolean isSmallDimension(int halfHeight, int halfWidth) {
        return halfHeight > 0 && halfWidth > 0 && Math.min(halfHeight, halfWidth) <= 720;
    }

    public static boolean isWolfOrBear(UnitType ut) {
        return ut == UnitType.wolf || ut == UnitType.bear;
    }

    /**
     * Also requires halfHeight > halfWidth. The two align helpers below are complementary: exactly
     * one of them returns 2 and the other returns 0.
     */
    public static boolean isLandscape(int halfHeight, int halfWidth) {
        return halfHeight > halfWidth && isSmallDimension(halfHeight, halfWidth);
    }

    public static int getLandscapeAlign(int halfHeight, int halfWidth) {
        return isLandscape(halfHeight, halfWidth) ? 2 : 0;
    }

    public static int getPortraitAlign(int halfHeight, int halfWidth) {
        return isLandscape(halfHeight, halfWidth) ? 0 : 2;
    }

    /**
     * The three parts are appended in order, with only the middle one marked bold.
     */
    public static String buildLabel(String before, String bold, String after) {
        StringBuilder sb = new StringBuilder();
        appendMarkdownText(sb, before, false);
        appendMarkdownText(sb, bold, true);
        appendMarkdownText(sb, after, false);
        return sb.toString();
    }

}
