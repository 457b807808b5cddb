package com.brinovik.brinovik;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import com.google.android.gms.internal.consent_sdk.g6_2;
import com.brinovik.brinovik.audio.AAudioMediaPlayer;

/**
 * Static helpers for unit ids, building and dialog box bitmaps, buttons, audio players and load
 * progress.
 */
public abstract class ArmyPresets implements PresetProvider {

    /**
     * Returns the level step of a unit (0 = start lvl, 10 = 1st lvl up, 20 = 2nd lvl up...)
     */
    public static int getLevelStep(int id) {
        // Ids at or above 100,000,000 carry the level in the ten-thousands digits: 100,020,005
        // gives 20005 / 10000 = 2, so step 20.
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
            Bitmap bitmap = gv.crowBitmaps[i];
            Matrix matrix = new Matrix();
            // Mirrors horizontally about the centre so the flipped crow keeps its size and
            // position.
            matrix.postScale(-1f, 1f, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
            gv.crowBitmaps_flipped[i] = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        // create flipped bitmaps
        for (int i = 0; i < gv.rockImpactAnimation.length; i++) {

            // Empty animation slots stay null in the flipped array too.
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
            gv.pigFarmBitmaps_worker_center[i] = gv.bitmapSplitter.splitInThirds(gv.pigFarmBitmaps_worker[i])[1];
        }
        // Only frame 0 yields a right third for the worker pigfarm.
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
        Bitmap[] bitmap1 = gv.ironmineBmps;
        Bitmap[][] result = new Bitmap[2][bitmap1.length];
        // The ironmine is not split: every frame is paired with the same shared left part, so row
        // 0 holds one bitmap many times over.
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

        gv.sawmill_full_left = gv.bitmapSplitter.splitBitmap(1, 1, 2.15f, 2, gv.sawmill_full)[0];
        gv.sawmill_empty_left = gv.bitmapSplitter.splitBitmap(1, 1, 2.15f, 2, gv.sawmill_empty)[0];
        gv.sawmill_empty_right = gv.bitmapSplitter.splitBitmap(1, 1, 2.15f, 2, gv.sawmill_empty)[1];
        gv.splitBitmaps_woodcutter = gv.bitmapSplitter.splitBitmaps(gv.sawmillBmps, 2, 1f, 1f, 2.15f);

        for (int i = 0; i < gv.sawmillBmps.length; i++){
            gv.sawmillBmps_left[i] = gv.bitmapSplitter.splitBitmap(1, 1, 2.15f, 2, gv.sawmillBmps[i])[0];
            gv.sawmillBmps_right[i] = gv.bitmapSplitter.splitBitmap(1, 1, 2.15f, 2, gv.sawmillBmps[i])[1];
        }

        // recycle bitmaps
        recycleBitmapsExcept(gv.breweryBmps, 1);
        recycleBitmapsExcept(gv.cheeseFarmBmps, 11);
        recycleBitmap(gv.breweryBmps[0]);
        recycleBitmap(gv.gateHouse_destroyed);
        recycleBitmap(gv.gateHouseFlipped_destroyed);
        recycleBitmap(gv.armory_open);
        recycleBitmap(gv.sawmill_empty);
        recycleBitmap(gv.sawmill_full);
        recycleAllBitmaps(gv.pigFarmBitmaps_noworker);
        recycleAllBitmaps(gv.pigFarmBitmaps_noworker_nopig);
        recycleAllBitmaps(gv.pigFarmBitmaps_worker);

        Bitmap[][] bmTmpArray = new Bitmap[][]{gv.stablesBmps,
                gv.pigFarmBitmaps_noworker, gv.pigFarmBitmaps_worker_nopig,
                gv.woodencastleBmps, gv.banditCampBmps,
                gv.farmBmps, gv.appleOrchardBmps, gv.summoningCircleBmps, gv.sawmillBmps,
                gv.hopsFarmBmps, gv.fullgateFlippedBitmaps, gv.fullgateBitmaps, gv.wizardCastleBmps};

        for (Bitmap[] bmTmp : bmTmpArray) {
            recycleAllBitmaps(bmTmp);
        }
    }


    /**
     * Scales the dialog box bitmaps to the screen, gives them a black outline and sets the dialog text sizes
     */
    public static void buildDialogBoxBitmaps(GameView gv) {
        if (gv.dialogBoxBitmapsBase == null || gv.dialogBoxBitmapsBase.length == 0) return;
        // The dialog box size is taken from entry 1 whenever there is more than one entry, not
        // from the largest.
        Bitmap firstLoaded = gv.dialogBoxBitmapsBase.length > 1 ? gv.dialogBoxBitmapsBase[1] : gv.dialogBoxBitmapsBase[0];
        if (firstLoaded == null) return;
        int maxW = 1;
        int maxH = 1;
        for (Bitmap bm : gv.dialogBoxBitmapsBase) {
            if (bm == null) continue;
            if (bm.getWidth() > maxW) maxW = bm.getWidth();
            if (bm.getHeight() > maxH) maxH = bm.getHeight();
        }

        boolean isPortrait = gv.screenHeight > gv.screenWidth;
        float widthFactor = isPortrait ? 1.09f : 0.92f;
        float heightFactor = isPortrait ? 0.5232f : 0.62f;
        float maxDisplayW = gv.screenWidth * widthFactor / 4f;
        float maxDisplayH = gv.screenHeight * heightFactor / 4f;

        float scaleX = maxDisplayW / (float) maxW;
        float scaleY = maxDisplayH / (float) maxH;
        // One scale from the largest width and height keeps all dialog boxes in proportion, and
        // the cap at 1 means they are never enlarged. Example: landscape 1920x1080 allows
        // 441.6x167.4, so a 600x200 box scales by min(0.736, 0.837) = 0.736.
        float scale = Math.min(1f, Math.min(scaleX, scaleY));

        Bitmap[] scaled = new Bitmap[gv.dialogBoxBitmapsBase.length];
        for (int i = 0; i < gv.dialogBoxBitmapsBase.length; i++) {
            Bitmap src = gv.dialogBoxBitmapsBase[i];
            if (src == null) continue;
            int nw = g6_2.d(1, src.getWidth(), scale);
            int nh = g6_2.d(1, src.getHeight(), scale);
            // Scale the bitmap first
            Bitmap scaledBitmap = null;
            if (src.getWidth() != nw || src.getHeight() != nh) {
                scaledBitmap = Bitmap.createScaledBitmap(src, nw, nh, false);
            } else {
                scaledBitmap = src;
            }
            // Add outline to the scaled bitmap
            Bitmap bitmapWithOutline = addOutlineToBitmap(scaledBitmap);
            if (scaledBitmap != null && bitmapWithOutline == null) {
                // invalid pixel data aborts the whole build
                return;
            }
            scaled[i] = bitmapWithOutline != null ? bitmapWithOutline : scaledBitmap;
            // The intermediate copy is dropped once the outlined copy replaces it; src itself is
            // never recycled here.
            if (bitmapWithOutline != null && scaledBitmap != src && !scaledBitmap.isRecycled()) {
                scaledBitmap.recycle();
            }
        }

        // Assigned only after every entry built, so an abort above leaves the previous dialog box
        // bitmaps in place.
        gv.dialogBoxBitmaps = scaled;

        gv.dialogBoxWidth = g6_2.d(1, firstLoaded.getWidth(), scale);
        gv.dialogBoxHeight = g6_2.d(1, firstLoaded.getHeight(), scale);



        // Text scales with the box height but never drops below 12: a height of 126 gives 20, the
        // warn box 120 and the triangle 30.
        int baseTextSize = Math.max(12, (int) ((gv.dialogBoxHeight * 2f) / 12.6f));
        gv.dialogboxtextSize = baseTextSize;
        gv.warnTextboxSize = baseTextSize * 6;

        if (gv.dialogtrianglebitmapBase != null) {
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




    /**
     * Paints transparent pixels that touch an opaque one, in all eight directions, and opaque
     * pixels on the bitmap's border black. Returns null for a null source.
     */
    private static Bitmap addOutlineToBitmap(Bitmap sourceBitmap){
        if (sourceBitmap == null) {
            return null;
        }
        
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        int[] pixels = new int[width * height];
        sourceBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        
        if (width <= 0 || height <= 0) {
            diagnostics.Logger.logError("Invalid bitmap pixel data");
            return null;
        }
        
        int[] modifiablePixels = pixels.clone();
        byte[] alphaChannel = new byte[width * height];
        
        // Extract alpha channel values
        for (int i = 0; i < width * height; i++) {
            // Alpha is read from the unmodified pixels, so outline pixels written in this pass
            // never count as opaque and the outline stays one pixel wide. Any nonzero alpha,
            // including semi-transparent, counts as opaque.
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
        
        // Always a new bitmap; the source is left untouched and the caller decides whether to
        // recycle it.
        Bitmap borderedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        borderedBitmap.setPixels(modifiablePixels, 0, width, 0, 0, width, height);
        
        return borderedBitmap;
    }

    public static void createUnitOverviewButton(int arrayPos, int x, int y, int unitID, Bitmap bitmap, GameView gv, String text) {
        x = g6_2.u(x, unitID, gv.unitOverviewScale);
        y = g6_2.u(y, 28, gv.unitOverviewScale);

        // Without a bitmap the button falls back to the empty bitmap with a scaled width; the hit
        // area is square, using the width as height.
        int width = bitmap != null ? bitmap.getWidth() : g6_2.d(1, 93, gv.unitOverviewScale);

        gv.buttons[arrayPos] = new Btn((bitmap != null ? bitmap : gv.emptyBitmap),
                text,
                x,
                y,
                true, "unitOverview", width, false, false);
        // Marked so pressing it keeps the current unit selection.
        gv.buttons[arrayPos].isBottomSide = true;
        gv.buttons[arrayPos].isUntSelectRelated_DontDeselectUponPressing = true;

        setButtonRect(
                gv.buttons[arrayPos],
                /* x */x,
                /* y */y,
                /* w */width,
                /* h */width);

    }

    static public final Object LOCK = new Object();
    public static void releasePlayer(AAudioMediaPlayer mp) {
        if (mp != null) {
            try {
                // isPlaying can throw IllegalStateException on a player in a bad state; the
                // finally still resets and releases it.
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
            // Mirrors getLevelStep: 100,020,005 gives 20005 % 10000 = 5, and 2005 gives 2005 -
            // 2000 = 5, while 2000 gives 1000 because a multiple of 1000 belongs to the block
            // below.
            return (unitID - (int) 1E8) % 10000;
        } else {
            return UnitUpgrades.isBasicUpgrade(unitID)
                    ? unitID // leave basic upgrades
                    : unitID > 999
                    ? unitID - ((unitID - 1) / 1000) * 1000
                    : unitID;
        }
    }

    public static void advanceLoadProgress(GameView gv, String text) {
        // Each call adds 8 to the shared counter, so twelve calls reach 96. The listener must be a
        // FloatIndexHeap with a Handler, otherwise the casts throw.
        int progress = gv.loadProgress += 8;
        FloatIndexHeap listener = (FloatIndexHeap) gv.progressListener;
        Handler handler = (Handler) listener.handler;
        int id = listener.id;
        // Posting runs the update on the handler's thread rather than the loading thread.
        handler.post(new ProgressUpdateTask(listener, id, progress, text));
    }

    /**
     * Returns x - 1, but at least 1
     */
    public static int predecessorOrOne(int x) {
        return Math.max(1, x - 1);
    }
}
