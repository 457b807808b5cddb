package com.brinovik.brinovik;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.Log;

import com.brinovik.brinovik.UnitInterface.UnitType;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import checks.ArgChecks;

/**
 * Per-type unit tables, plus trimming of transparent borders from sprite bitmaps, with a registry
 * that maps each trimmed bitmap to its original size and crop.
 */
public class LivingBeing extends EntitySuperClass implements Renderable {

    /**
     * Size in ints of the pixel band used while scanning. A 200 px wide bitmap is read 81 rows at
     * a time (16200 ints). A bitmap wider than 16384 px still gets a one-row band.
     */
    private static final int BITMAP_TRIM_SCRATCH_LENGTH = 16384;

    // Original size and crop of every trimmed bitmap; replaced as a whole copy under the lock.
    private static final Object BEING_BITMAP_TRIM_INFO_LOCK = new Object();
    /**
     * The map is copy-on-write. Readers call get on the current snapshot without the lock, so
     * writers must never mutate a published map, only swap in a new one. It is identity-keyed, so
     * only the exact Bitmap instance finds its entry.
     */
    private static volatile IdentityHashMap<Bitmap, BitmapTrimInfo> beingBitmapTrimInfoByBitmap =
            new IdentityHashMap<>();
    /**
     * Incremented on every swap of the map, so a changed value means trim info may differ from an
     * earlier read.
     */
    private static volatile int beingBitmapTrimInfoEpoch = 1;

    public static float getHitPoints(UnitType unitType) {
        switch (unitType) {
            case stonemason:
                return 1.0f;

            case towerhitpointbeing: return 0.5f;

            case archer: return 1f;
            case crossbowman: return 0.84f;
            case spearman: return 0.85f;

            case ladderman: return 1f;
            case peasant: return 1f;
            case armedVillager: return 1f;
            case swordsMan: return 0.3f;
            case maceman: return 0.9f;
            case bigBoat: return 0.2f;
            case bigBoat_empty: return 0.2f;
            case vikingboat: return 0.2f;
            case vikingboat_big: return 0.2f;
            case boat: return 0.2f;
            case king: return 0.03f;
            case knight: return 0.05f;
            case knightonhorse: return 0.7f;
            case kingonhorse: return 0.7f;
            case goblin: return 1f;
            case banditAxeman: return 1f;
            case banditArcher: return 1f;
            case banditSpearman: return 1f;
            case catapult: return 0.55f;
            case ballista: return 0.7f;
            case trebuchet: return 0.55f;
            case mantlet: return 0.3f;
            case batteringRam: return 0.2f;
            case wasp: return 1f;
            case firespitter: return 1f;
            case undeadhand: return 1f;
            case horse: return 1f;
            case lich: return 0.4f;
            case giant: return 0.4f;
            case giantbear: return 0.5f;
            case pig: return 1f;
            case bear: return 0.65f;
            case mammoth: return 0.33f;
            case boar: return 0.8f;
            case deer: return 1f;
            case bigboar: return 1f;
            case wolf: return 0.9f;
            case ulfhednar: return 0.6f;
            case chicken: return 1f;
            case carriage: return 0.6f;
            case bunny: return 1f;
            case mushroom: return 1f;
            case bigmushroom: return 1f;
        }

        // Unlisted types, including any new enum value, end up here: the miss is logged and
        // reported, and 0 hit points are returned.
        Log.e("error","No hit points found for type: " + unitType);
        UnitErrors.reportMissing(unitType,"No hit points found for type: ");
        return 0f;
    }

    public static String getDisplayName(UnitType unitType) {
        switch (unitType) {
            case archer: return "Archer";
            case crossbowman: return "Crossbowman";
            case spearman: return "Spearman";
            case armedVillager: return "Armed Villager";
            case ladderman: return "Ladderman";

            case maceman: return "Maceman";
            case bigBoat: return "Big Boat";
            case bigBoat_empty: return "Big Boat";
            case vikingboat: return "Viking Boat";
            case vikingboat_big: return "Big Viking Boat";
            case boat: return "Boat";
            case king: return "King";
            case knight: return "Knight";
            case knightonhorse: return "Knight on Horse";
            case kingonhorse: return "King on Horse";
            case goblin: return "Goblin";
            case banditAxeman: return "Bandit Axeman";
            case banditArcher: return "Bandit Archer";
            case banditSpearman: return "Bandit Spearman";
            case catapult: return "Catapult";
            case ballista: return "Ballista";
            case trebuchet: return "Trebuchet";
            case mantlet: return "Mantlet";
            case batteringRam: return "Battering Ram";
            case horse: return "Horse";
            case lich: return "Lich";
            case giant: return "Giant";
            case pig: return "Pig";
            case bear: return "Bear";
            case giantbear: return "Giant Bear";
            case mammoth: return "Mammoth";
            case boar: return "Boar";
            case deer: return "Deer";
            case bigboar: return "Big Boar";
            case wolf: return "Wolf";
            case ulfhednar: return "Ulfhednar";
            case chicken: return "Chicken";
            case carriage: return "Carriage";
            case bunny: return "Bunny";
            case mushroom: return "Mushroom";
            case bigmushroom: return "Big Mushroom";
            case wasp: return "Wasp";
            case firespitter: return "Fire Spitter";


            case swordsMan: return "Swordsman";
        }

        Log.e("error","No display name found for type: " + unitType);
        UnitErrors.reportMissing(unitType,"No display name found for type: ");
        // Types with no case here get null, so callers must handle a null name.
        return null;
    }

    public static int getPrice(UnitType unitType) {
        switch (unitType) {
            case towerhitpointbeing: return 15000;

            case mantlet: return 16000;



            case archer: return 3000;
            case spearman: return 3200;
            case horse: return 3000;
            case ladderman: return 600;
            case stonemason: return 600;
            case crossbowman: return 4500;
            case king: return 22000;
            case knight: return 6200;
            case catapult: return 22000;
            case boat: return 80000;
            case mammoth: return 75000;
            case vikingboat: return 80000;
            case ulfhednar: return 12000;
            case wolf: return 4400;
            case bear: return 17000;
            case goblin: return 3000;
            case deer: return 500;
            case pig: return 500;
            case chicken: return 200;
            case vikingboat_big: return 80000;
            case bigBoat: return 22000;
            case bigBoat_empty: return 22000;


            case maceman: return 5000;
            case swordsMan: return 8000;
            case giant: return 70000;
            case knightonhorse: return 14000;
            case kingonhorse: return 12000;
            case ballista: return 13000;
            case trebuchet: return 24000;
            case batteringRam: return 75000;
            case boar: return 3000;
            case giantbear: return 50000;
            case bigboar: return 9000;
            case carriage: return 9000;
            case bigmushroom: return 9000;
            case banditAxeman: return 5300;
            case wasp: return 2000;
            case firespitter: return 4000;
            case armedVillager: return 1290;
            case lich: return 35000;
            case undeadhand: return 2500;
            case banditArcher: return 3000;
            case banditSpearman: return 4000;
            case bunny: return 200;
            case mushroom: return 3000;
        }

        Log.e("error","No hit points found for type: " + unitType);
        UnitErrors.reportMissing(unitType,"No hit points found for type: ");
        return 0;
    }


    /**
     * Returns the decoded bitmap as is when it cannot or need not be trimmed, which includes a
     * failed decode returning null. Otherwise returns a cropped copy and recycles the decoded one.
     */
    public static Bitmap loadTrimmedResource(Resources resources, int resourceId) {
        Bitmap original = BitmapFactory.decodeResource(resources, resourceId);
        if (!isTrimCandidate(original)) {
            return original;
        }

        // Band height is bounded by both the bitmap height and the scratch budget, and is at least
        // 1, so the buffer always holds at least one full row as findOpaqueBounds requires.
        int scratchRows = Math.max(
                1,
                Math.min(
                        original.getHeight(),
                        Math.max(1, BITMAP_TRIM_SCRATCH_LENGTH / original.getWidth())
                )
        );
        int[] scratchPixels = new int[original.getWidth() * scratchRows];
        BitmapTrimResult trimResult = trimBitmap(original, scratchPixels);
        if (trimResult != null) {
            Bitmap trimmed = trimResult.trimmed;
            // Registered before returning so getOriginalWidth and getOriginalHeight report the
            // untrimmed size for the new bitmap.
            putTrimInfo(trimmed, trimResult.trimInfo);
            // Safe to recycle because trimBitmap never returns the source itself as the cropped
            // bitmap.
            if (!original.isRecycled()) {
                original.recycle();
            }
            return trimmed;
        }

        return original;
    }

    /**
     * HARDWARE bitmaps cannot be read with getPixels. Bitmaps without alpha have no transparent
     * border to remove. Mutable bitmaps and bitmaps one pixel wide or high are left alone.
     */
    public static boolean isTrimCandidate(Bitmap bitmap) {
        return bitmap != null
                && !bitmap.isRecycled()
                && !bitmap.isMutable()
                && bitmap.getWidth() > 1
                && bitmap.getHeight() > 1
                && bitmap.hasAlpha()
                && bitmap.getConfig() != Bitmap.Config.HARDWARE;
    }

    /**
     * Runs all load tasks on one pool, waits for every one, and only then trims. The trim reads
     * the array slots the tasks fill, so it must not start earlier.
     */
    public static void trimAllBitmaps(final Resources resources, final Bitmap[] bitmaps) {
        int allBitmapTaskThreads = Runtime.getRuntime().availableProcessors();
        ExecutorService allBitmapExecutor = Executors.newFixedThreadPool(allBitmapTaskThreads);
        List<Future<?>> allBitmapTasks = new ArrayList<Future<?>>();
       allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 0)));
        allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 2)));
        allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 14)));
        allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 21)));
        allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 23)));
        allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 24)));
        allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 25)));
        allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 26)));
        allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 27)));
        allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 28)));
        allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 11)));
        allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 22)));
        allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 29)));


        allBitmapTasks.add(allBitmapExecutor.submit(new TrimSlotTask(bitmaps, resources, 0)));
        allBitmapTasks.add(allBitmapExecutor.submit(new TrimSlotTask(bitmaps, resources, 1)));
        allBitmapTasks.add(allBitmapExecutor.submit(new TrimSlotTask(bitmaps, resources, 2)));
        allBitmapTasks.add(allBitmapExecutor.submit(new TrimSlotTask(bitmaps, resources, 3)));
        allBitmapTasks.add(allBitmapExecutor.submit(new TrimSlotTask(bitmaps, resources, 4)));
        allBitmapTasks.add(allBitmapExecutor.submit(new TrimSlotTask(bitmaps, resources, 5)));


       allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 1)));
       allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 3)));
       allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 4)));
       allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 5)));
       allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 6)));
       allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 7)));
       allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 8)));
       allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 9)));
       allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 10)));
       allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 12)));
       allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 13)));
       allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 15)));
       allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 16)));
       allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 17)));
       allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 18)));
       allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 19)));
       allBitmapTasks.add(allBitmapExecutor.submit(new TrimRowTask(bitmaps, resources, 20)));
        // A task that failed or was interrupted leaves its slots as they were.
        for (Future<?> task : allBitmapTasks) {
            try {
                task.get();
            } catch (InterruptedException | ExecutionException e) {
                // a failed load task is skipped; the trim below works on what was loaded
            }
        }
        try {
            TrimOptions options = new TrimOptions(7);
            try {
                trimBitmaps(bitmaps, options, allBitmapExecutor);
            } catch (Throwable throwable) {
                Log.w("beingbitmaptrim", "Failed to trim loaded being bitmaps", throwable);
            }
        } finally {
            // Runs even when trimming throws, so the pool threads always end. It does not wait for
            // queued work.
            allBitmapExecutor.shutdown();
        }
    }

    /**
     * Returns the smallest half-open rectangle holding every pixel with nonzero alpha, for example
     * Rect(3, 2, 6, 8) for opaque pixels spanning x 3..5 and y 2..7. Returns null when every pixel
     * is transparent or the scratch buffer is narrower than one row.
     */
    public static Rect findOpaqueBounds(Bitmap bitmap, int[] scratchPixels) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (scratchPixels.length < width) {
            ArgChecks.reportError("Bitmap scan scratch is narrower than the bitmap");
            return null;
        }

        // Reads the bitmap in bands of as many rows as the scratch buffer holds.
        int scratchRows = Math.max(1, Math.min(height, scratchPixels.length / width));
        // minX starts at width so the first opaque column lowers it. minY == -1 means no opaque
        // row has been seen yet.
        int minX = width;
        int minY = -1;
        int maxX = -1;
        int maxY = -1;

        for (int startY = 0; startY < height; startY += scratchRows) {
            int rows = Math.min(scratchRows, height - startY);
            // Stride equals width, so row r of the band starts at r * width in the scratch buffer.
            bitmap.getPixels(scratchPixels, 0, width, 0, startY, width, rows);
            for (int row = 0; row < rows; row++) {
                int offset = row * width;
                int firstOpaque = -1;
                int lastOpaque = -1;
                for (int x = 0; x < width; x++) {
                    // Alpha is the top byte of the ARGB int. Any nonzero alpha, however faint,
                    // counts as content.
                    if ((scratchPixels[offset + x] >>> 24) != 0) {
                        if (firstOpaque < 0) {
                            firstOpaque = x;
                        }
                        lastOpaque = x;
                    }
                }

                // Fully transparent rows leave the bounds unchanged. A blank row between opaque
                // rows still ends up inside the rectangle.
                if (lastOpaque < 0) {
                    continue;
                }

                int y = startY + row;
                // Rows are scanned top to bottom, so the first opaque row is the top edge and the
                // last one seen is the bottom.
                if (minY < 0) {
                    minY = y;
                }
                maxY = y;
                if (firstOpaque < minX) {
                    minX = firstOpaque;
                }
                if (lastOpaque > maxX) {
                    maxX = lastOpaque;
                }
            }
        }

        // right and bottom are exclusive, hence the + 1.
        return minY < 0 ? null : new Rect(minX, minY, maxX + 1, maxY + 1);
    }

    public static BitmapTrimInfo getTrimInfo(Bitmap bitmap) {
        return bitmap == null ? null : beingBitmapTrimInfoByBitmap.get(bitmap);
    }

    public static int getTrimEpoch() {
        return beingBitmapTrimInfoEpoch;
    }

    /**
     * Replaces each trimmable slot of bitmaps in place, recycles the replaced originals and
     * registers trim info. Null and recycled entries are skipped. The executor must not yet be
     * shut down, since submit would then be rejected.
     */
    public static void trimBitmaps(Bitmap[] bitmaps, TrimOptions options, ExecutorService executor) {
        if (bitmaps == null || bitmaps.length == 0) {
            return;
        }

        int bestesZiel = Runtime.getRuntime().availableProcessors();
        IdentityHashMap<Bitmap, Integer> indicesByBitmap = new IdentityHashMap<Bitmap, Integer>();
        ArrayList<Bitmap> uniqueBitmaps = new ArrayList<Bitmap>(bitmaps.length);
        for (Bitmap bitmap : bitmaps) {
            // A bitmap repeated in several slots is trimmed once. Every slot holding it is
            // replaced below through the identity lookup.
            if (bitmap == null || bitmap.isRecycled() || indicesByBitmap.containsKey(bitmap)) {
                continue;
            }
            indicesByBitmap.put(bitmap, uniqueBitmaps.size());
            uniqueBitmaps.add(bitmap);
        }

        if (uniqueBitmaps.isEmpty()) {
            return;
        }

        int threadCount = Math.max(1, Math.min(bestesZiel, uniqueBitmaps.size()));
        // Splits work into at most one chunk per processor. For example, 10 bitmaps on 4
        // processors give chunks of 3: [0,3), [3,6), [6,9) and [9,10).
        int chunkSize = Math.max(1, (uniqueBitmaps.size() + threadCount - 1) / threadCount);
        List<Future<?>> futures = new ArrayList<Future<?>>(threadCount);
        for (int start = 0; start < uniqueBitmaps.size(); start += chunkSize) {
            int end = Math.min(uniqueBitmaps.size(), start + chunkSize);
            futures.add(executor.submit(new TrimRangeTask(uniqueBitmaps, start, end)));
        }

        IdentityHashMap<Bitmap, BitmapTrimInfo> trimInfoByTrimmedBitmap = new IdentityHashMap<Bitmap, BitmapTrimInfo>();
        IdentityHashMap<Bitmap, Bitmap> trimmedByOriginal = new IdentityHashMap<Bitmap, Bitmap>();
        for (Future<?> future : futures) {
            ArrayList<BitmapTrimResult> results;
            try {
                results = (ArrayList<BitmapTrimResult>) future.get();
            } catch (InterruptedException interruptedException) {
                Thread.currentThread().interrupt();
                Log.w("beingbitmaptrim", "Interrupted while trimming being bitmaps", interruptedException);
                // The interrupt flag is restored and the remaining futures are not awaited.
                // Results already collected are still applied below.
                break;
            } catch (ExecutionException executionException) {
                Log.w("beingbitmaptrim", "Worker failed while trimming being bitmaps", executionException);
                // A failed chunk leaves its bitmaps untrimmed. Other chunks still apply.
                continue;
            }
            for (BitmapTrimResult result : results) {
                if (result == null) {
                    continue;
                }
                trimmedByOriginal.put(result.original, result.trimmed);
                trimInfoByTrimmedBitmap.put(result.trimmed, result.trimInfo);
            }
        }

        if (trimmedByOriginal.isEmpty()) {
            return;
        }

        // Slots are swapped before the originals are recycled, so the array never keeps a bitmap
        // recycled here.
        for (int index = 0; index < bitmaps.length; index++) {
            Bitmap trimmed = trimmedByOriginal.get(bitmaps[index]);
            if (trimmed != null) {
                bitmaps[index] = trimmed;
            }
        }
        // Any reference to an original held outside the array becomes unusable after this.
        for (Bitmap original : trimmedByOriginal.keySet()) {
            if (original != null && !original.isRecycled()) {
                original.recycle();
            }
        }

        // The copy and swap happen under the lock so concurrent writers do not drop each other's
        // entries.
        synchronized (BEING_BITMAP_TRIM_INFO_LOCK) {
            IdentityHashMap<Bitmap, BitmapTrimInfo> updated = new IdentityHashMap<Bitmap, BitmapTrimInfo>(
                    beingBitmapTrimInfoByBitmap
            );
            if (!trimInfoByTrimmedBitmap.isEmpty()) {
                updated.putAll(trimInfoByTrimmedBitmap);
            }
            beingBitmapTrimInfoByBitmap = updated;
            beingBitmapTrimInfoEpoch++;
        }
    }

    /**
     * Returns null, leaving the original untouched and owned by the caller, when the bitmap is
     * fully transparent, has no transparent border, or anything thrown while cropping, including
     * errors.
     */
    public static BitmapTrimResult trimBitmap(Bitmap original, int[] scratchPixels) {
        int width = original.getWidth();
        int height = original.getHeight();

        try {
            Rect bounds = findOpaqueBounds(original, scratchPixels);
            if (bounds == null || (bounds.left == 0 && bounds.top == 0 && bounds.right == width && bounds.bottom == height)) {
                return null;
            }

            int croppedWidth = bounds.width();
            int croppedHeight = bounds.height();
            if (croppedWidth <= 0 || croppedHeight <= 0) {
                return null;
            }

            Bitmap cropped = Bitmap.createBitmap(original, bounds.left, bounds.top, croppedWidth, croppedHeight);
            // createBitmap can hand back the source itself. Returning null here keeps callers from
            // recycling the bitmap they would use.
            if (cropped == null || cropped == original) {
                return null;
            }
            // Records the full size and the crop offset so the cropped sprite can still be sized
            // and placed as the original was.
            BitmapTrimInfo tali = new BitmapTrimInfo(width, height,bounds.left, bounds.top, croppedWidth,croppedHeight);
            return new BitmapTrimResult(original, cropped, tali);
        } catch (Throwable throwable) {
            return null;
        }
    }

    /**
     * A null bitmap gives 0. A bitmap with no trim info gives its own height.
     */
    public static int getOriginalHeight(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }
        BitmapTrimInfo trimInfo = getTrimInfo(bitmap);
        return trimInfo != null ? trimInfo.originalHeight : bitmap.getHeight();
    }

    /**
     * A null trimInfo is stored as a null value, which getTrimInfo reports the same as having no
     * entry.
     */
    public static void putTrimInfo(Bitmap bitmap, BitmapTrimInfo trimInfo) {
        if (bitmap == null ) {
            return;
        }
        synchronized (BEING_BITMAP_TRIM_INFO_LOCK) {
            IdentityHashMap<Bitmap, BitmapTrimInfo> updated = new IdentityHashMap<Bitmap, BitmapTrimInfo>(
                    beingBitmapTrimInfoByBitmap
            );
            updated.put(bitmap, trimInfo);
            beingBitmapTrimInfoByBitmap = updated;
            beingBitmapTrimInfoEpoch++;
        }
    }

    public static int getOriginalWidth(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }
        BitmapTrimInfo trimInfo = getTrimInfo(bitmap);
        return trimInfo != null ? trimInfo.originalWidth : bitmap.getWidth();
    }

    /**
     * Carries trim info onto a scaled copy so the original size and crop scale with it. A source
     * without trim info leaves scaled unregistered.
     */
    public static void copyScaledTrimInfo(Bitmap source, Bitmap scaled, float scaleX, float scaleY) {
        if (source == null || scaled == null || scaled.isRecycled()) {
            return;
        }
        BitmapTrimInfo sourceInfo = getTrimInfo(source);
        if (sourceInfo == null) {
            return;
        }

        int scaledOriginalWidth = com.google.android.gms.internal.consent_sdk.g6_2.d(1, sourceInfo.originalWidth, scaleX);
        int scaledOriginalHeight = com.google.android.gms.internal.consent_sdk.g6_2.d(1, sourceInfo.originalHeight, scaleY);
        // Clamps keep the crop inside the scaled original and at least 1 px wide and high. With
        // scale 2, left 10 and croppedWidth 40 become 20 and 80 before clamping.
        int scaledLeft = Math.min(scaledOriginalWidth - 1, Math.max(0, Math.round(sourceInfo.left * scaleX)));
        int scaledTop = Math.min(scaledOriginalHeight - 1, Math.max(0, Math.round(sourceInfo.top * scaleY)));
        int scaledWidth = Math.max(1, Math.min(scaledOriginalWidth - scaledLeft, Math.round(sourceInfo.croppedWidth * scaleX)));
        int scaledHeight = Math.max(1, Math.min(scaledOriginalHeight - scaledTop, Math.round(sourceInfo.croppedHeight * scaleY)));

        putTrimInfo(scaled, new BitmapTrimInfo(
                scaledOriginalWidth,
                scaledOriginalHeight,
                scaledLeft,
                scaledTop,
                scaledWidth,
                scaledHeight
        ));
    }

    public static void recordTrimInfo(Bitmap bitmap, int originalWidth, int originalHeight,
                                      int trimmedLeft, int trimmedTop, int trimmedWidth, int trimmedHeight) {
        // Sizes must be positive. trimmedLeft and trimmedTop are stored unchecked.
        if (bitmap == null || bitmap.isRecycled()
                || originalWidth <= 0 || originalHeight <= 0
                || trimmedWidth <= 0 || trimmedHeight <= 0) {
            return;
        }
        putTrimInfo(bitmap, new BitmapTrimInfo(
                originalWidth,
                originalHeight,
                trimmedLeft,
                trimmedTop,
                trimmedWidth,
                trimmedHeight
        ));
    }

    /**
     * Integer scale with filtering off, so each source pixel becomes a solid block. The source is
     * neither recycled nor changed, and its trim info is scaled onto the new bitmap.
     */
    public static Bitmap scaleBitmap(int scaleFactor, Bitmap bitmap) {
        int width = bitmap.getWidth()*scaleFactor;
        int height = bitmap.getHeight()*scaleFactor;
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        copyScaledTrimInfo(bitmap, scaledBitmap, scaleFactor, scaleFactor);
        return scaledBitmap;
    }

}
