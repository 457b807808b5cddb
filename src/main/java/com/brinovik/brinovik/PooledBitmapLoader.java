/*
 * Turns drawable resources into Bitmap arrays, mostly by queuing decode, copy and smoke tasks on a
 * fixed thread pool that each loader instance owns. A load method allocates its array and a
 * CountDownLatch sized to the tasks it queues, and hands both to each task along with a slot
 * index. It then either awaits the latch and points extra slots at bitmaps already decoded, or
 * returns the array at once. loadMapBitmaps alone fills a caller's array, bounds its wait at 60
 * seconds and publishes the array in the mapBitmaps field. Other helpers run synchronously: square
 * cropping, mirroring with darkening, first-frame assignment, and fixed per-resource regions
 * passed to LivingBeing.recordTrimInfo.
 */
package com.brinovik.brinovik;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Decodes drawable resources into Bitmap arrays, mostly by queuing one task per slot on a shared
 * pool and handing each task a CountDownLatch. Slots a method does not decode are either pointed
 * after the wait at a Bitmap already in the array, so several slots can share one object, or left
 * as they were. Loaders that wait return null when interrupted. Loaders that do not wait return
 * the array while its tasks may still be pending.
 */
public final class PooledBitmapLoader {

    /**
     * Read on the calling thread by loadSingleBitmap and by the empty_pixel decode in
     * loadMapBitmaps. DecodeTask and SmokeTask receive this loader as their first constructor
     * argument, so code on the pool threads can reach these resources as well.
     */
    public final Resources resources;
    /**
     * Fixed in the constructor together with targetHeight and never reassigned. Each DecodeTask
     * and SmokeTask can reach both values through the loader reference it receives.
     */
    public final int targetWidth;
    public final int targetHeight;
    /**
     * One pool per loader, shared by every asynchronous method of that loader. The queue of a
     * fixed pool is first in, first out, so tasks from different load methods start in submission
     * order. A method that awaits its own latch therefore also waits behind everything queued
     * before its tasks. For example, a loader called right after loadMapBitmaps waits until most
     * of the 701 map tasks have been taken.
     */
    public final ExecutorService executor;
    /**
     * Assigned only at the end of loadMapBitmaps, after its wait and aliasing have run. An
     * interrupted or timed-out load leaves the previous value in place.
     */
    public Bitmap[] mapBitmaps;

    /**
     * Each new loader creates its own pool, so two loaders share neither worker threads nor a task
     * queue.
     */
    public PooledBitmapLoader(Resources resources, int targetWidth, int targetHeight) {
        this.resources = resources;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;

        // At least two worker threads, even where only one processor is reported, and otherwise
        // one per available processor. The pool is fixed, so tasks beyond the thread count wait in
        // its unbounded queue.
        this.executor = Executors.newFixedThreadPool(
                Math.max(2, Runtime.getRuntime().availableProcessors())
        );
    }

    /**
     * Puts each bitmap of {@code firstFrames} into slot 0 of the matching frame list.
     */
    public static void setFirstFrames(Bitmap[] firstFrames, Bitmap[][] frameLists) {
        // Null arguments make this a no-op. Only the first min(lengths) pairs are visited, so
        // extra entries on either side are ignored; for example, 3 first frames and 5 lists touch
        // lists 0 to 2.
        if (firstFrames != null && frameLists != null) {
            // Bounding by the shorter array keeps both firstFrames[i] and frameLists[i] in range,
            // whatever the two lengths are.
            int count = Math.min(firstFrames.length, frameLists.length);
            for (int i = 0; i < count; i++) {
                // frames refers to the caller's inner array, not a copy, so the write below is
                // seen by every holder of that array.
                Bitmap[] frames = frameLists[i];
                // Null or empty lists are skipped rather than failing. A null entry in firstFrames
                // is still written, which clears slot 0 of that list.
                if (frames != null && frames.length != 0) {
                    // Replaces the previous slot 0 outright. Frames 1 onward are untouched, so a
                    // list of 6 frames keeps its other 5 as they were.
                    frames[0] = firstFrames[i];
                }
            }
        }
    }

    /**
     * Crops the opaque area of the bitmap and draws it scaled and centred into a square of the given size.
     */
    public static Bitmap fitIntoSquare(int size, Bitmap bitmap) {
        // A null source gives a fully transparent size x size bitmap instead of null, so callers
        // always get a bitmap of the requested size. Size must be positive, or createBitmap
        // throws.
        if (bitmap == null) {
            return Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        // Both dimensions bound the full scan below. For a 128x128 source that means 16,384
        // getPixel calls before anything is drawn.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The bounds start inverted, with max below 0 and min at the far edge, so the first
        // visible pixel sets all four. An image with no visible pixel keeps max below min.
        int maxX = -1;
        int minX = width;
        int minY = height;
        int maxY = -1;
        // Rows are the outer loop and columns the inner one. The order affects only the access
        // pattern, because each bound is a plain minimum or maximum over all visible pixels.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Any nonzero alpha counts, so a faint edge pixel of alpha 1 widens the crop as
                // much as a solid one. getPixel is called once per pixel, so the cost grows with
                // width times height.
                if (bitmap.getPixel(x, y) >>> 24 != 0) {
                    // Each bound is updated on its own, so the four can come from different
                    // pixels. Visible pixels at (2, 9) and (8, 1) give minX 2, maxX 8, minY 1 and
                    // maxY 9, which is a 7x9 crop.
                    if (x < minX) {
                        minX = x;
                    }
                    if (x > maxX) {
                        maxX = x;
                    }
                    if (y < minY) {
                        minY = y;
                    }
                    if (y > maxY) {
                        maxY = y;
                    }
                }
            }
        }
        Rect bounds;
        // A single visible pixel sets all four bounds at once. For a nonempty image both
        // comparisons are therefore true, and for an empty image both are false.
        if (maxX >= minX && maxY >= minY) {
            // Rect right and bottom are exclusive, hence the + 1. A single visible pixel at (5, 7)
            // gives the 1x1 rect (5, 7, 6, 8).
            bounds = new Rect(minX, minY, maxX + 1, maxY + 1);
        } else {
            // Null serves only as the marker tested right below.
            bounds = null;
        }
        // A fully transparent source ends here and yields a blank square, the same result as a
        // null source.
        if (bounds == null) {
            return Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        // A new ARGB_8888 bitmap starts fully transparent, so everything outside the drawn crop
        // stays clear in the result.
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // The canvas draws directly into result, and result is the object returned.
        Canvas canvas = new Canvas(result);
        // Filtering matters because the crop is usually scaled by a non-integer factor, either up
        // or down.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        // Rect width() and height() are right minus left and bottom minus top. For the 40x20
        // example this is maxX - minX + 1 = 40 and maxY - minY + 1 = 20.
        float boundsWidth = bounds.width();
        float boundsHeight = bounds.height();
        float side = size;
        // fitScale makes the longer side of the crop fill 96% of the square, which leaves a 2%
        // margin on each side. For a 40x20 crop in a 64 square this is 0.96 * 64 / 40 = 1.536.
        float fitScale = 0.96F * side / Math.max(boundsWidth, boundsHeight);
        // The second limit sizes the crop by the mean of its two sides, so near-square crops come
        // out smaller than 96%. This limit wins only when the short side is more than about 0.71
        // of the long one. A 20x20 crop in 64 gets 0.82 * 64 / 20 = 2.624 instead of 3.072, which
        // is 52.48 px instead of 61.44. The crop is at least 1x1 here, so the divisor is at least
        // 1 either way.
        float scale = Math.min(0.82F * side / Math.max(1.0F, (boundsWidth + boundsHeight) * 0.5F), fitScale);
        // For the 20x20 crop in 64 these are 52.48 each, which leaves (64 - 52.48) / 2 = 5.76 px
        // of transparent margin on every side.
        float scaledWidth = boundsWidth * scale;
        float scaledHeight = boundsHeight * scale;
        // The result is centred. The 40x20 example scales to 61.44 x 30.72, so left = (64 - 61.44)
        // / 2 = 1.28 and top = (64 - 30.72) / 2 = 16.64. Fractional offsets are kept, and the
        // filtered paint blends the edge pixels.
        float left = (side - scaledWidth) * 0.5F;
        // top uses the same formula as left, so a crop that fills the width still sits in the
        // vertical middle of the square.
        float top = (side - scaledHeight) * 0.5F;
        // Only the cropped source rect is drawn, so transparent borders of the source never reach
        // the result.
        canvas.drawBitmap(bitmap, bounds, new RectF(left, top, scaledWidth + left, scaledHeight + top), paint);
        // A new bitmap owned by the caller. The source is only read, so its lifetime is
        // independent of the result.
        return result;
    }

    /**
     * Returns a horizontally mirrored copy, slightly darkened.
     */
    public static Bitmap mirrorAndDarken(Bitmap bitmap) {
        // Null in gives null out, unlike fitIntoSquare, which returns a blank bitmap.
        if (bitmap == null) {
            return null;
        }
        // The copy is always ARGB_8888 at the source size, whatever the source config.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // Every step below draws into result through this canvas. The source is only read.
        Canvas canvas = new Canvas(result);
        // The flags are the same as in fitIntoSquare. The transform below is a pure mirror with no
        // scaling, so each source column maps onto exactly one destination column.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        // A new ColorMatrix starts as the identity, and setScale replaces it with a pure
        // per-channel scale and no offsets.
        ColorMatrix matrix = new ColorMatrix();
        // Red, green and blue are multiplied by 0.93 and alpha by 1, so transparency is kept. A
        // channel value of 200 becomes 186.
        matrix.setScale(0.93F, 0.93F, 0.93F, 1.0F);
        // The filter affects only drawing done with this paint, and here that is the single
        // drawBitmap call.
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // The translate must come before the negative scale. Together they map source x to width -
        // x, so x = 0 lands on the right edge. Swapping the two calls maps x to -(x + width),
        // which draws entirely left of the canvas and leaves the result blank.
        canvas.translate(bitmap.getWidth(), 0.0F);
        // Negating x alone leaves rows in place and reverses columns. In a bitmap 10 pixels wide,
        // source column 0 lands in destination column 9 and source column 9 in column 0.
        canvas.scale(-1.0F, 1.0F);
        // Drawing at the transformed origin places the mirrored image exactly over result, with no
        // extra offset.
        canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
        // A new bitmap owned by the caller, as in fitIntoSquare. The source bitmap is unchanged.
        return result;
    }

    /**
     * Java's % keeps the sign of the dividend, so -1 % 4 is -1. Adding the modulus turns that into
     * 3, which gives a result in [0, modulus) for a positive modulus. A zero modulus throws
     * ArithmeticException. With a negative modulus a positive remainder is returned unchanged:
     * floorMod(1, -4) is 1, where Math.floorMod gives -3.
     */
    public static int floorMod(int value, int modulus) {
        // For value -5 and modulus 4 the remainder is -1. For 5 and 4 it is 1.
        int remainder = value % modulus;
        // -1 + 4 = 3, which matches Math.floorMod(-5, 4). A remainder that is already 0 or
        // positive, such as 1, is returned as it is.
        return remainder < 0 ? remainder + modulus : remainder;
    }

    /**
     * Decodes on the calling thread. ARGB_8888 is only a preference passed to BitmapFactory, and
     * decodeResource returns null when the resource cannot be decoded.
     */
    public static Bitmap decodeArgb(Resources resources, int resId) {
        // A new Options object per call, so concurrent callers never share decode settings.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Only the preferred config is set, so all other decode settings keep their BitmapFactory
        // defaults.
        return BitmapFactory.decodeResource(resources, resId, opts);
    }

    /**
     * Queues the decode and returns at once. The task receives the latch, and waiting on that
     * latch is how callers know when the queued work is done.
     */
    public void submitDecode(int resId, boolean makeOpaque, Bitmap[] target, int index, CountDownLatch latch) {
        // execute puts the task on the pool's shared queue. When every worker thread is busy, the
        // task waits behind all tasks submitted earlier by any method of this loader.
        executor.execute(new DecodeTask(this, makeOpaque, resId, target, index, latch));
    }

    // The names ArmyPresets uses for submitDecode, fitIntoSquare, setFirstFrames and floorMod.
    public void loadBitmapAsync(int resId, boolean makeOpaque, Bitmap[] target, int index, CountDownLatch latch) {
        // Delegates unchanged, so its behaviour is that of submitDecode.
        submitDecode(resId, makeOpaque, target, index, latch);
    }

    public static Bitmap fitToSquare(int size, Bitmap bitmap) {
        // Delegates to fitIntoSquare with the same argument order, so a null source still yields a
        // blank square.
        return fitIntoSquare(size, bitmap);
    }

    public static void assignFirstFrames(Bitmap[] firstFrames, Bitmap[][] frameLists) {
        // Delegates to setFirstFrames, including its handling of null arguments, unequal lengths
        // and empty lists.
        setFirstFrames(firstFrames, frameLists);
    }

    public static int positiveMod(int value, int modulus) {
        // Delegates to floorMod, including its handling of a negative modulus.
        return floorMod(value, modulus);
    }

    /**
     * Queues a CopyTask with the given source, slot and latch, and returns before it runs.
     */
    public void submitCopyTask(Bitmap source, Bitmap[] target, int index, CountDownLatch latch) {
        // The task constructor takes (target, index, source, latch, 1), which is a different order
        // from this method's own parameters. Keep the two aligned when editing. The trailing 1 is
        // passed through as written.
        executor.execute(new CopyTask(target, index, source, latch, 1));
    }

    /**
     * Queues a SmokeTask, passing the six int arguments through in the order width, height,
     * alphaMin1, alphaMin2, redMin, greenMin.
     */
    public void submitSmokeTask(int resId, Bitmap[] target, int index, CountDownLatch latch,
                          int width, int height,
                          int alphaMin1, int alphaMin2,
                          int redMin, int greenMin) {

        // The loader goes first so the task can reach resources. Target, index and latch come
        // last, in the same order DecodeTask receives them.
        executor.execute(new SmokeTask(
                this, resId,
                width, height,
                alphaMin1, alphaMin2,
                redMin, greenMin,
                target, index, latch
        ));
    }

    /**
     * Decodes synchronously on the caller thread, unlike the pooled loaders. The single slot holds
     * null if decoding fails.
     */
    public Bitmap[] loadSingleBitmap(int resId) {
        // A one-slot array, the same shape that the pooled single-resource loaders such as
        // loadBrickWood0 return.
        Bitmap[] bitmaps = new Bitmap[1];
        // The same options that decodeArgb builds, repeated here instead of calling that method.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Blocks the calling thread until decoding finishes. No pool thread and no latch are
        // involved.
        bitmaps[0] = BitmapFactory.decodeResource(resources, resId, opts);
        // The slot is already final when the array is returned, unlike the pooled loaders that
        // skip the wait.
        return bitmaps;
    }

    /**
     * The latch is created only for the task and is never awaited here, so slot 0 may still be
     * null when the array is returned.
     */
    public Bitmap[] loadBrickWood0() {
        // Each call creates a new array and queues its own decode, so two calls give two
        // independent arrays and two separate tasks.
        Bitmap[] brickWoodTiles = new Bitmap[1];
        // The latch is created inline and never stored. Once this call returns, only the queued
        // task holds it, so no code can wait on this decode.
        submitDecode(R.drawable.brick_wood_0, true, brickWoodTiles, 0, new CountDownLatch(1));
        // Returned while the task may still be queued behind other work on the shared pool, so
        // callers must allow for slot 0 being null.
        return brickWoodTiles;
    }

    /**
     * Not awaited, the same as loadBrickWood0.
     */
    public Bitmap[] loadBrickWood1() {
        // Same shape as loadBrickWood0, for brick_wood_1.
        Bitmap[] brickWoodTiles = new Bitmap[1];
        // Passes true, as each brick loader in this group does.
        submitDecode(R.drawable.brick_wood_1, true, brickWoodTiles, 0, new CountDownLatch(1));
        // Returned before the decode is known to have run.
        return brickWoodTiles;
    }

    /**
     * Not awaited, the same as loadBrickWood0.
     */
    public Bitmap[] loadBrickWood2() {
        // brick_wood_2 goes into a fresh one-slot array.
        Bitmap[] brickWoodTiles = new Bitmap[1];
        // After this call returns, the latch can be reached only from the queued task.
        submitDecode(R.drawable.brick_wood_2, true, brickWoodTiles, 0, new CountDownLatch(1));
        return brickWoodTiles;
    }

    /**
     * Not awaited, the same as loadBrickWood0.
     */
    public Bitmap[] loadBrickWood3() {
        // brick_wood_3 goes into a fresh one-slot array.
        Bitmap[] brickWoodTiles = new Bitmap[1];
        submitDecode(R.drawable.brick_wood_3, true, brickWoodTiles, 0, new CountDownLatch(1));
        return brickWoodTiles;
    }

    /**
     * Not awaited. Despite the method name, the resource loaded is brick_rock_3.
     */
    public Bitmap[] loadBrickRock() {
        // Named brickRockTiles, yet it holds a single slot like the wood loaders.
        Bitmap[] brickRockTiles = new Bitmap[1];
        // Queued on the same pool as the wood decodes. Tasks start in queue order, but this one
        // can finish before a brick_wood decode queued earlier, depending on which thread is free
        // first.
        submitDecode(R.drawable.brick_rock_3, true, brickRockTiles, 0, new CountDownLatch(1));
        // Slot 0 may still be null here.
        return brickRockTiles;
    }

    /**
     * Fills the caller's array with map tiles, waits up to 60 seconds, then points duplicate slots
     * at already decoded bitmaps and publishes the array as mapBitmaps. The highest slot written
     * is 763, so the array needs at least 764 entries. Slots not written here keep whatever the
     * array held before.
     */
    public void loadMapBitmaps(Bitmap[] mapBitmaps) {
        // Start of the span measured by the Log.d call at the end. The span covers queuing, the
        // wait and the aliasing.
        long nanoTime = System.nanoTime();
        // 701 equals the number of submitDecode and submitCopyTask calls below, with one call per
        // written slot. That is the 764 slots from 0 to 763 minus the 63 that are aliased after
        // the wait or not written at all. Adding or removing a call means changing this count by
        // one, or the wait ends too early or runs into the timeout.
        CountDownLatch latch = new CountDownLatch(701);
        // Declared here and assigned just below. It is used only for the synchronous empty_pixel
        // decode.
        BitmapFactory.Options opts;

        // The same settings that decodeArgb builds.
        opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Decoded once on this thread before anything is queued, so every copy task below receives
        // the same empty_pixel object.
        Bitmap empty = BitmapFactory.decodeResource(resources, R.drawable.empty_pixel, opts);

        // Slots 0 and 1 pass false and the rest of the grass_a group passes true. The flag is set
        // per call, so keep it with its slot when reordering.
        submitDecode(R.drawable.whitetile, false, mapBitmaps, 0, latch);
        // grass_a_01 starts the grass_a group at slot 1, so grass_a_N sits at slot N, up to
        // grass_a_44 at slot 44.
        submitDecode(R.drawable.grass_a_01, false, mapBitmaps, 1, latch);
        submitDecode(R.drawable.grass_a_02, true, mapBitmaps, 2, latch);
        submitDecode(R.drawable.grass_a_03, true, mapBitmaps, 3, latch);
        submitDecode(R.drawable.grass_a_04, true, mapBitmaps, 4, latch);
        submitDecode(R.drawable.grass_a_05, true, mapBitmaps, 5, latch);
        submitDecode(R.drawable.grass_a_06, true, mapBitmaps, 6, latch);
        submitDecode(R.drawable.grass_a_07, true, mapBitmaps, 7, latch);
        submitDecode(R.drawable.grass_a_08, true, mapBitmaps, 8, latch);
        submitDecode(R.drawable.grass_a_09, true, mapBitmaps, 9, latch);
        submitDecode(R.drawable.grass_a_10, true, mapBitmaps, 10, latch);
        submitDecode(R.drawable.grass_a_11, true, mapBitmaps, 11, latch);
        submitDecode(R.drawable.grass_a_12, true, mapBitmaps, 12, latch);
        submitDecode(R.drawable.grass_a_13, true, mapBitmaps, 13, latch);
        submitDecode(R.drawable.grass_a_14, true, mapBitmaps, 14, latch);
        submitDecode(R.drawable.grass_a_15, true, mapBitmaps, 15, latch);
        submitDecode(R.drawable.grass_a_16, true, mapBitmaps, 16, latch);
        submitDecode(R.drawable.grass_a_17, true, mapBitmaps, 17, latch);
        submitDecode(R.drawable.grass_a_18, true, mapBitmaps, 18, latch);
        submitDecode(R.drawable.grass_a_19, true, mapBitmaps, 19, latch);
        submitDecode(R.drawable.grass_a_20, true, mapBitmaps, 20, latch);
        submitDecode(R.drawable.grass_a_21, true, mapBitmaps, 21, latch);
        submitDecode(R.drawable.grass_a_22, true, mapBitmaps, 22, latch);
        submitDecode(R.drawable.grass_a_23, true, mapBitmaps, 23, latch);
        submitDecode(R.drawable.grass_a_24, true, mapBitmaps, 24, latch);
        submitDecode(R.drawable.grass_a_25, true, mapBitmaps, 25, latch);
        submitDecode(R.drawable.grass_a_26, true, mapBitmaps, 26, latch);
        submitDecode(R.drawable.grass_a_27, true, mapBitmaps, 27, latch);
        submitDecode(R.drawable.grass_a_28, true, mapBitmaps, 28, latch);
        submitDecode(R.drawable.grass_a_29, true, mapBitmaps, 29, latch);
        submitDecode(R.drawable.grass_a_30, true, mapBitmaps, 30, latch);
        submitDecode(R.drawable.grass_a_31, true, mapBitmaps, 31, latch);
        submitDecode(R.drawable.grass_a_32, true, mapBitmaps, 32, latch);
        submitDecode(R.drawable.grass_a_33, true, mapBitmaps, 33, latch);
        submitDecode(R.drawable.grass_a_34, true, mapBitmaps, 34, latch);
        submitDecode(R.drawable.grass_a_35, true, mapBitmaps, 35, latch);
        submitDecode(R.drawable.grass_a_36, true, mapBitmaps, 36, latch);
        submitDecode(R.drawable.grass_a_37, true, mapBitmaps, 37, latch);
        submitDecode(R.drawable.grass_a_38, true, mapBitmaps, 38, latch);
        submitDecode(R.drawable.grass_a_39, true, mapBitmaps, 39, latch);
        submitDecode(R.drawable.grass_a_40, true, mapBitmaps, 40, latch);
        submitDecode(R.drawable.grass_a_41, true, mapBitmaps, 41, latch);
        submitDecode(R.drawable.grass_a_42, true, mapBitmaps, 42, latch);
        submitDecode(R.drawable.grass_a_43, true, mapBitmaps, 43, latch);
        submitDecode(R.drawable.grass_a_44, true, mapBitmaps, 44, latch);

        // grass_b_01 follows grass_a_44 directly, at slot 45.
        submitDecode(R.drawable.grass_b_01, true, mapBitmaps, 45, latch);
        // Slot 46 is skipped here. After the wait it is pointed at slot 45, so both slots show
        // grass_b_01 and from there on grass_b_N sits at slot 45 + N.
        submitDecode(R.drawable.grass_b_02, true, mapBitmaps, 47, latch);
        submitDecode(R.drawable.grass_b_03, true, mapBitmaps, 48, latch);
        submitDecode(R.drawable.grass_b_04, true, mapBitmaps, 49, latch);
        submitDecode(R.drawable.grass_b_05, true, mapBitmaps, 50, latch);
        submitDecode(R.drawable.grass_b_06, true, mapBitmaps, 51, latch);
        submitDecode(R.drawable.grass_b_07, true, mapBitmaps, 52, latch);
        submitDecode(R.drawable.grass_b_08, true, mapBitmaps, 53, latch);
        submitDecode(R.drawable.grass_b_09, true, mapBitmaps, 54, latch);
        submitDecode(R.drawable.grass_b_10, true, mapBitmaps, 55, latch);
        submitDecode(R.drawable.grass_b_11, true, mapBitmaps, 56, latch);
        submitDecode(R.drawable.grass_b_12, true, mapBitmaps, 57, latch);
        submitDecode(R.drawable.grass_b_13, true, mapBitmaps, 58, latch);
        submitDecode(R.drawable.grass_b_14, true, mapBitmaps, 59, latch);
        submitDecode(R.drawable.grass_b_15, true, mapBitmaps, 60, latch);
        submitDecode(R.drawable.grass_b_16, true, mapBitmaps, 61, latch);
        submitDecode(R.drawable.grass_b_17, true, mapBitmaps, 62, latch);
        submitDecode(R.drawable.grass_b_18, true, mapBitmaps, 63, latch);
        submitDecode(R.drawable.grass_b_19, true, mapBitmaps, 64, latch);
        submitDecode(R.drawable.grass_b_20, true, mapBitmaps, 65, latch);
        submitDecode(R.drawable.grass_b_21, true, mapBitmaps, 66, latch);
        submitDecode(R.drawable.grass_b_22, true, mapBitmaps, 67, latch);
        submitDecode(R.drawable.grass_b_23, true, mapBitmaps, 68, latch);
        submitDecode(R.drawable.grass_b_24, true, mapBitmaps, 69, latch);
        submitDecode(R.drawable.grass_b_25, true, mapBitmaps, 70, latch);
        submitDecode(R.drawable.grass_b_26, true, mapBitmaps, 71, latch);
        submitDecode(R.drawable.grass_b_27, true, mapBitmaps, 72, latch);
        submitDecode(R.drawable.grass_b_28, true, mapBitmaps, 73, latch);
        submitDecode(R.drawable.grass_b_29, true, mapBitmaps, 74, latch);
        submitDecode(R.drawable.grass_b_30, true, mapBitmaps, 75, latch);
        submitDecode(R.drawable.grass_b_31, true, mapBitmaps, 76, latch);
        submitDecode(R.drawable.grass_b_32, true, mapBitmaps, 77, latch);
        submitDecode(R.drawable.grass_b_33, true, mapBitmaps, 78, latch);
        submitDecode(R.drawable.grass_b_34, true, mapBitmaps, 79, latch);
        submitDecode(R.drawable.grass_b_35, true, mapBitmaps, 80, latch);
        submitDecode(R.drawable.grass_b_36, true, mapBitmaps, 81, latch);
        submitDecode(R.drawable.grass_b_37, true, mapBitmaps, 82, latch);
        submitDecode(R.drawable.grass_b_38, true, mapBitmaps, 83, latch);
        submitDecode(R.drawable.grass_b_39, true, mapBitmaps, 84, latch);
        submitDecode(R.drawable.grass_b_40, true, mapBitmaps, 85, latch);
        submitDecode(R.drawable.grass_b_41, true, mapBitmaps, 86, latch);
        submitDecode(R.drawable.grass_b_42, true, mapBitmaps, 87, latch);
        submitDecode(R.drawable.grass_b_43, true, mapBitmaps, 88, latch);
        submitDecode(R.drawable.grass_b_44, true, mapBitmaps, 89, latch);
        // ground_a_01 follows grass_b_44 directly, at slot 90.
        submitDecode(R.drawable.ground_a_01, true, mapBitmaps, 90, latch);

        // Slot 91 is skipped here and later shares the ground_a_01 bitmap from slot 90.
        submitDecode(R.drawable.ground_a_02, true, mapBitmaps, 92, latch);
        // From ground_a_02 on, ground_a_N sits at slot N + 90, so ground_a_48 ends the group at
        // 138.
        submitDecode(R.drawable.ground_a_03, true, mapBitmaps, 93, latch);
        submitDecode(R.drawable.ground_a_04, true, mapBitmaps, 94, latch);
        submitDecode(R.drawable.ground_a_05, true, mapBitmaps, 95, latch);
        submitDecode(R.drawable.ground_a_06, true, mapBitmaps, 96, latch);
        submitDecode(R.drawable.ground_a_07, true, mapBitmaps, 97, latch);
        submitDecode(R.drawable.ground_a_08, true, mapBitmaps, 98, latch);
        submitDecode(R.drawable.ground_a_09, true, mapBitmaps, 99, latch);
        submitDecode(R.drawable.ground_a_10, true, mapBitmaps, 100, latch);
        submitDecode(R.drawable.ground_a_11, true, mapBitmaps, 101, latch);
        submitDecode(R.drawable.ground_a_12, true, mapBitmaps, 102, latch);
        submitDecode(R.drawable.ground_a_13, true, mapBitmaps, 103, latch);
        submitDecode(R.drawable.ground_a_14, true, mapBitmaps, 104, latch);
        submitDecode(R.drawable.ground_a_15, true, mapBitmaps, 105, latch);
        submitDecode(R.drawable.ground_a_16, true, mapBitmaps, 106, latch);
        submitDecode(R.drawable.ground_a_17, true, mapBitmaps, 107, latch);
        submitDecode(R.drawable.ground_a_18, true, mapBitmaps, 108, latch);
        submitDecode(R.drawable.ground_a_19, true, mapBitmaps, 109, latch);
        submitDecode(R.drawable.ground_a_20, true, mapBitmaps, 110, latch);
        submitDecode(R.drawable.ground_a_21, true, mapBitmaps, 111, latch);
        submitDecode(R.drawable.ground_a_22, true, mapBitmaps, 112, latch);
        submitDecode(R.drawable.ground_a_23, true, mapBitmaps, 113, latch);
        submitDecode(R.drawable.ground_a_24, true, mapBitmaps, 114, latch);
        submitDecode(R.drawable.ground_a_25, true, mapBitmaps, 115, latch);
        submitDecode(R.drawable.ground_a_26, true, mapBitmaps, 116, latch);
        submitDecode(R.drawable.ground_a_27, true, mapBitmaps, 117, latch);
        submitDecode(R.drawable.ground_a_28, true, mapBitmaps, 118, latch);
        submitDecode(R.drawable.ground_a_29, true, mapBitmaps, 119, latch);
        submitDecode(R.drawable.ground_a_30, true, mapBitmaps, 120, latch);
        submitDecode(R.drawable.ground_a_31, true, mapBitmaps, 121, latch);
        submitDecode(R.drawable.ground_a_32, true, mapBitmaps, 122, latch);
        submitDecode(R.drawable.ground_a_33, true, mapBitmaps, 123, latch);
        submitDecode(R.drawable.ground_a_34, true, mapBitmaps, 124, latch);
        submitDecode(R.drawable.ground_a_35, true, mapBitmaps, 125, latch);
        submitDecode(R.drawable.ground_a_36, true, mapBitmaps, 126, latch);
        submitDecode(R.drawable.ground_a_37, true, mapBitmaps, 127, latch);
        submitDecode(R.drawable.ground_a_38, true, mapBitmaps, 128, latch);
        submitDecode(R.drawable.ground_a_39, true, mapBitmaps, 129, latch);
        submitDecode(R.drawable.ground_a_40, true, mapBitmaps, 130, latch);
        submitDecode(R.drawable.ground_a_41, true, mapBitmaps, 131, latch);
        submitDecode(R.drawable.ground_a_42, true, mapBitmaps, 132, latch);
        submitDecode(R.drawable.ground_a_43, true, mapBitmaps, 133, latch);
        submitDecode(R.drawable.ground_a_44, true, mapBitmaps, 134, latch);
        submitDecode(R.drawable.ground_a_45, true, mapBitmaps, 135, latch);
        submitDecode(R.drawable.ground_a_46, true, mapBitmaps, 136, latch);
        submitDecode(R.drawable.ground_a_47, true, mapBitmaps, 137, latch);
        submitDecode(R.drawable.ground_a_48, true, mapBitmaps, 138, latch);

        // grass_b_diy_flowers_2 is not loaded, so from flowers_3 on the slot is the file number
        // plus 138.
        submitDecode(R.drawable.grass_b_diy_flowers_0, true, mapBitmaps, 139, latch);
        // flowers_0 and flowers_1 sit at their file number plus 139, at 139 and 140.
        submitDecode(R.drawable.grass_b_diy_flowers_1, true, mapBitmaps, 140, latch);
        submitDecode(R.drawable.grass_b_diy_flowers_3, true, mapBitmaps, 141, latch);
        submitDecode(R.drawable.grass_b_diy_flowers_4, true, mapBitmaps, 142, latch);
        submitDecode(R.drawable.grass_b_diy_flowers_5, true, mapBitmaps, 143, latch);
        submitDecode(R.drawable.grass_b_diy_flowers_6, true, mapBitmaps, 144, latch);
        submitDecode(R.drawable.grass_b_diy_flowers_7, true, mapBitmaps, 145, latch);
        submitDecode(R.drawable.grass_b_diy_flowers_8, true, mapBitmaps, 146, latch);
        submitDecode(R.drawable.grass_b_diy_flowers_9, true, mapBitmaps, 147, latch);
        submitDecode(R.drawable.grass_b_diy_flowers_10, true, mapBitmaps, 148, latch);
        submitDecode(R.drawable.grass_b_diy_flowers_11, true, mapBitmaps, 149, latch);
        submitDecode(R.drawable.grass_b_diy_flowers_12, true, mapBitmaps, 150, latch);
        submitDecode(R.drawable.grass_b_diy_flowers_13, true, mapBitmaps, 151, latch);
        submitDecode(R.drawable.grass_b_diy_flowers_14, true, mapBitmaps, 152, latch);
        submitDecode(R.drawable.grass_b_diy_flowers_15, true, mapBitmaps, 153, latch);
        // Slot 154 is read by twelve alias assignments after the wait. A null decode here
        // therefore leaves twelve more slots null as well.
        submitDecode(R.drawable.straight_cliff_face2, true, mapBitmaps, 154, latch);

        // Slot 155 is skipped here and later shares straight_cliff_face2 from slot 154.
        submitDecode(R.drawable.ground_b_18, true, mapBitmaps, 156, latch);
        // diy_desert_tilesN sits at slot N + 157, running from 157 to 176 without gaps.
        submitDecode(R.drawable.diy_desert_tiles0, true, mapBitmaps, 157, latch);
        submitDecode(R.drawable.diy_desert_tiles1, true, mapBitmaps, 158, latch);
        submitDecode(R.drawable.diy_desert_tiles2, true, mapBitmaps, 159, latch);
        submitDecode(R.drawable.diy_desert_tiles3, true, mapBitmaps, 160, latch);
        submitDecode(R.drawable.diy_desert_tiles4, true, mapBitmaps, 161, latch);
        submitDecode(R.drawable.diy_desert_tiles5, true, mapBitmaps, 162, latch);
        submitDecode(R.drawable.diy_desert_tiles6, true, mapBitmaps, 163, latch);
        submitDecode(R.drawable.diy_desert_tiles7, true, mapBitmaps, 164, latch);
        submitDecode(R.drawable.diy_desert_tiles8, true, mapBitmaps, 165, latch);
        submitDecode(R.drawable.diy_desert_tiles9, true, mapBitmaps, 166, latch);
        submitDecode(R.drawable.diy_desert_tiles10, true, mapBitmaps, 167, latch);
        submitDecode(R.drawable.diy_desert_tiles11, true, mapBitmaps, 168, latch);
        submitDecode(R.drawable.diy_desert_tiles12, true, mapBitmaps, 169, latch);
        submitDecode(R.drawable.diy_desert_tiles13, true, mapBitmaps, 170, latch);
        submitDecode(R.drawable.diy_desert_tiles14, true, mapBitmaps, 171, latch);
        submitDecode(R.drawable.diy_desert_tiles15, true, mapBitmaps, 172, latch);
        submitDecode(R.drawable.diy_desert_tiles16, true, mapBitmaps, 173, latch);
        submitDecode(R.drawable.diy_desert_tiles17, true, mapBitmaps, 174, latch);
        submitDecode(R.drawable.diy_desert_tiles18, true, mapBitmaps, 175, latch);
        submitDecode(R.drawable.diy_desert_tiles19, true, mapBitmaps, 176, latch);

        // Slots 177 to 180 are later aliased to ground_a_38 to ground_a_41 in slots 127 to 130.
        // Slots 182 to 186 are all later aliased to this slot.
        submitDecode(R.drawable.ground_b_19, true, mapBitmaps, 181, latch);

        // bottom_a_N sits at slot N + 186, from 187 to 194.
        submitDecode(R.drawable.bottom_a_01, true, mapBitmaps, 187, latch);
        submitDecode(R.drawable.bottom_a_02, true, mapBitmaps, 188, latch);
        submitDecode(R.drawable.bottom_a_03, true, mapBitmaps, 189, latch);
        submitDecode(R.drawable.bottom_a_04, true, mapBitmaps, 190, latch);
        submitDecode(R.drawable.bottom_a_05, true, mapBitmaps, 191, latch);
        submitDecode(R.drawable.bottom_a_06, true, mapBitmaps, 192, latch);
        submitDecode(R.drawable.bottom_a_07, true, mapBitmaps, 193, latch);
        submitDecode(R.drawable.bottom_a_08, true, mapBitmaps, 194, latch);

        // bottom_b_N sits at slot N + 194, from 195 to 206.
        submitDecode(R.drawable.bottom_b_01, true, mapBitmaps, 195, latch);
        submitDecode(R.drawable.bottom_b_02, true, mapBitmaps, 196, latch);
        submitDecode(R.drawable.bottom_b_03, true, mapBitmaps, 197, latch);
        submitDecode(R.drawable.bottom_b_04, true, mapBitmaps, 198, latch);
        submitDecode(R.drawable.bottom_b_05, true, mapBitmaps, 199, latch);
        submitDecode(R.drawable.bottom_b_06, true, mapBitmaps, 200, latch);
        submitDecode(R.drawable.bottom_b_07, true, mapBitmaps, 201, latch);
        submitDecode(R.drawable.bottom_b_08, true, mapBitmaps, 202, latch);
        submitDecode(R.drawable.bottom_b_09, true, mapBitmaps, 203, latch);
        submitDecode(R.drawable.bottom_b_10, true, mapBitmaps, 204, latch);
        submitDecode(R.drawable.bottom_b_11, true, mapBitmaps, 205, latch);
        submitDecode(R.drawable.bottom_b_12, true, mapBitmaps, 206, latch);

        // cornerl_bottom_N sits at slot N + 206, from 207 to 213.
        submitDecode(R.drawable.cornerl_bottom_01, true, mapBitmaps, 207, latch);
        submitDecode(R.drawable.cornerl_bottom_02, true, mapBitmaps, 208, latch);
        submitDecode(R.drawable.cornerl_bottom_03, true, mapBitmaps, 209, latch);
        submitDecode(R.drawable.cornerl_bottom_04, true, mapBitmaps, 210, latch);
        submitDecode(R.drawable.cornerl_bottom_05, true, mapBitmaps, 211, latch);
        submitDecode(R.drawable.cornerl_bottom_06, true, mapBitmaps, 212, latch);
        submitDecode(R.drawable.cornerl_bottom_07, true, mapBitmaps, 213, latch);

        // cornerl_top_N sits at slot N + 213, from 214 to 223.
        submitDecode(R.drawable.cornerl_top_01, true, mapBitmaps, 214, latch);
        submitDecode(R.drawable.cornerl_top_02, true, mapBitmaps, 215, latch);
        submitDecode(R.drawable.cornerl_top_03, true, mapBitmaps, 216, latch);
        submitDecode(R.drawable.cornerl_top_04, true, mapBitmaps, 217, latch);
        submitDecode(R.drawable.cornerl_top_05, true, mapBitmaps, 218, latch);
        submitDecode(R.drawable.cornerl_top_06, true, mapBitmaps, 219, latch);
        submitDecode(R.drawable.cornerl_top_07, true, mapBitmaps, 220, latch);
        submitDecode(R.drawable.cornerl_top_08, true, mapBitmaps, 221, latch);
        submitDecode(R.drawable.cornerl_top_09, true, mapBitmaps, 222, latch);
        submitDecode(R.drawable.cornerl_top_10, true, mapBitmaps, 223, latch);

        // cornerr_bottom_N sits at slot N + 223, from 224 to 233.
        submitDecode(R.drawable.cornerr_bottom_01, true, mapBitmaps, 224, latch);
        submitDecode(R.drawable.cornerr_bottom_02, true, mapBitmaps, 225, latch);
        submitDecode(R.drawable.cornerr_bottom_03, true, mapBitmaps, 226, latch);
        submitDecode(R.drawable.cornerr_bottom_04, true, mapBitmaps, 227, latch);
        submitDecode(R.drawable.cornerr_bottom_05, true, mapBitmaps, 228, latch);
        submitDecode(R.drawable.cornerr_bottom_06, true, mapBitmaps, 229, latch);
        submitDecode(R.drawable.cornerr_bottom_07, true, mapBitmaps, 230, latch);
        submitDecode(R.drawable.cornerr_bottom_08, true, mapBitmaps, 231, latch);
        submitDecode(R.drawable.cornerr_bottom_09, true, mapBitmaps, 232, latch);
        submitDecode(R.drawable.cornerr_bottom_10, true, mapBitmaps, 233, latch);

        // cornerr_top_N sits at slot N + 233, from 234 to 240.
        submitDecode(R.drawable.cornerr_top_01, true, mapBitmaps, 234, latch);
        submitDecode(R.drawable.cornerr_top_02, true, mapBitmaps, 235, latch);
        submitDecode(R.drawable.cornerr_top_03, true, mapBitmaps, 236, latch);
        submitDecode(R.drawable.cornerr_top_04, true, mapBitmaps, 237, latch);
        submitDecode(R.drawable.cornerr_top_05, true, mapBitmaps, 238, latch);
        submitDecode(R.drawable.cornerr_top_06, true, mapBitmaps, 239, latch);
        submitDecode(R.drawable.cornerr_top_07, true, mapBitmaps, 240, latch);

        // joint_bottoma_N sits at slot N + 240, from 241 to 250.
        submitDecode(R.drawable.joint_bottoma_01, true, mapBitmaps, 241, latch);
        submitDecode(R.drawable.joint_bottoma_02, true, mapBitmaps, 242, latch);
        submitDecode(R.drawable.joint_bottoma_03, true, mapBitmaps, 243, latch);
        submitDecode(R.drawable.joint_bottoma_04, true, mapBitmaps, 244, latch);
        submitDecode(R.drawable.joint_bottoma_05, true, mapBitmaps, 245, latch);
        submitDecode(R.drawable.joint_bottoma_06, true, mapBitmaps, 246, latch);
        submitDecode(R.drawable.joint_bottoma_07, true, mapBitmaps, 247, latch);
        submitDecode(R.drawable.joint_bottoma_08, true, mapBitmaps, 248, latch);
        submitDecode(R.drawable.joint_bottoma_09, true, mapBitmaps, 249, latch);
        submitDecode(R.drawable.joint_bottoma_10, true, mapBitmaps, 250, latch);

        // joint_bottomb_N sits at slot N + 250, from 251 to 258.
        submitDecode(R.drawable.joint_bottomb_01, true, mapBitmaps, 251, latch);
        submitDecode(R.drawable.joint_bottomb_02, true, mapBitmaps, 252, latch);
        submitDecode(R.drawable.joint_bottomb_03, true, mapBitmaps, 253, latch);
        submitDecode(R.drawable.joint_bottomb_04, true, mapBitmaps, 254, latch);
        submitDecode(R.drawable.joint_bottomb_05, true, mapBitmaps, 255, latch);
        submitDecode(R.drawable.joint_bottomb_06, true, mapBitmaps, 256, latch);
        submitDecode(R.drawable.joint_bottomb_07, true, mapBitmaps, 257, latch);
        submitDecode(R.drawable.joint_bottomb_08, true, mapBitmaps, 258, latch);

        // joint_corner_N sits at slot N + 258, from 259 to 266.
        submitDecode(R.drawable.joint_corner_01, true, mapBitmaps, 259, latch);
        submitDecode(R.drawable.joint_corner_02, true, mapBitmaps, 260, latch);
        submitDecode(R.drawable.joint_corner_03, true, mapBitmaps, 261, latch);
        submitDecode(R.drawable.joint_corner_04, true, mapBitmaps, 262, latch);
        submitDecode(R.drawable.joint_corner_05, true, mapBitmaps, 263, latch);
        submitDecode(R.drawable.joint_corner_06, true, mapBitmaps, 264, latch);
        submitDecode(R.drawable.joint_corner_07, true, mapBitmaps, 265, latch);
        submitDecode(R.drawable.joint_corner_08, true, mapBitmaps, 266, latch);

        // joint_r_N sits at slot N + 266, from 267 to 275.
        submitDecode(R.drawable.joint_r_01, true, mapBitmaps, 267, latch);
        submitDecode(R.drawable.joint_r_02, true, mapBitmaps, 268, latch);
        submitDecode(R.drawable.joint_r_03, true, mapBitmaps, 269, latch);
        submitDecode(R.drawable.joint_r_04, true, mapBitmaps, 270, latch);
        submitDecode(R.drawable.joint_r_05, true, mapBitmaps, 271, latch);
        submitDecode(R.drawable.joint_r_06, true, mapBitmaps, 272, latch);
        submitDecode(R.drawable.joint_r_07, true, mapBitmaps, 273, latch);
        submitDecode(R.drawable.joint_r_08, true, mapBitmaps, 274, latch);
        submitDecode(R.drawable.joint_r_09, true, mapBitmaps, 275, latch);

        // l_side_N sits at slot N + 275, from 276 to 287.
        submitDecode(R.drawable.l_side_01, true, mapBitmaps, 276, latch);
        submitDecode(R.drawable.l_side_02, true, mapBitmaps, 277, latch);
        submitDecode(R.drawable.l_side_03, true, mapBitmaps, 278, latch);
        submitDecode(R.drawable.l_side_04, true, mapBitmaps, 279, latch);
        submitDecode(R.drawable.l_side_05, true, mapBitmaps, 280, latch);
        submitDecode(R.drawable.l_side_06, true, mapBitmaps, 281, latch);
        submitDecode(R.drawable.l_side_07, true, mapBitmaps, 282, latch);
        submitDecode(R.drawable.l_side_08, true, mapBitmaps, 283, latch);
        submitDecode(R.drawable.l_side_09, true, mapBitmaps, 284, latch);
        submitDecode(R.drawable.l_side_10, true, mapBitmaps, 285, latch);
        submitDecode(R.drawable.l_side_11, true, mapBitmaps, 286, latch);
        submitDecode(R.drawable.l_side_12, true, mapBitmaps, 287, latch);

        // r_side_a_N sits at slot N + 287, from 288 to 296.
        submitDecode(R.drawable.r_side_a_01, true, mapBitmaps, 288, latch);
        submitDecode(R.drawable.r_side_a_02, true, mapBitmaps, 289, latch);
        submitDecode(R.drawable.r_side_a_03, true, mapBitmaps, 290, latch);
        submitDecode(R.drawable.r_side_a_04, true, mapBitmaps, 291, latch);
        submitDecode(R.drawable.r_side_a_05, true, mapBitmaps, 292, latch);
        submitDecode(R.drawable.r_side_a_06, true, mapBitmaps, 293, latch);
        submitDecode(R.drawable.r_side_a_07, true, mapBitmaps, 294, latch);
        submitDecode(R.drawable.r_side_a_08, true, mapBitmaps, 295, latch);
        submitDecode(R.drawable.r_side_a_09, true, mapBitmaps, 296, latch);

        // r_side_b_N sits at slot N + 296, from 297 to 309.
        submitDecode(R.drawable.r_side_b_01, true, mapBitmaps, 297, latch);
        submitDecode(R.drawable.r_side_b_02, true, mapBitmaps, 298, latch);
        submitDecode(R.drawable.r_side_b_03, true, mapBitmaps, 299, latch);
        submitDecode(R.drawable.r_side_b_04, true, mapBitmaps, 300, latch);
        submitDecode(R.drawable.r_side_b_05, true, mapBitmaps, 301, latch);
        submitDecode(R.drawable.r_side_b_06, true, mapBitmaps, 302, latch);
        submitDecode(R.drawable.r_side_b_07, true, mapBitmaps, 303, latch);
        submitDecode(R.drawable.r_side_b_08, true, mapBitmaps, 304, latch);
        submitDecode(R.drawable.r_side_b_09, true, mapBitmaps, 305, latch);
        submitDecode(R.drawable.r_side_b_10, true, mapBitmaps, 306, latch);
        submitDecode(R.drawable.r_side_b_11, true, mapBitmaps, 307, latch);
        submitDecode(R.drawable.r_side_b_12, true, mapBitmaps, 308, latch);
        submitDecode(R.drawable.r_side_b_13, true, mapBitmaps, 309, latch);

        // The riverbank set starts here. bottom_N_riverbank sits at slot N + 309, from 310 to 314.
        submitDecode(R.drawable.bottom_01_riverbank, true, mapBitmaps, 310, latch);
        submitDecode(R.drawable.bottom_02_riverbank, true, mapBitmaps, 311, latch);
        submitDecode(R.drawable.bottom_03_riverbank, true, mapBitmaps, 312, latch);
        submitDecode(R.drawable.bottom_04_riverbank, true, mapBitmaps, 313, latch);
        submitDecode(R.drawable.bottom_05_riverbank, true, mapBitmaps, 314, latch);

        // cornerl_botom_N_riverbank sits at slot N + 314, from 315 to 318.
        submitDecode(R.drawable.cornerl_botom_01_riverbank, true, mapBitmaps, 315, latch);
        submitDecode(R.drawable.cornerl_botom_02_riverbank, true, mapBitmaps, 316, latch);
        submitDecode(R.drawable.cornerl_botom_03_riverbank, true, mapBitmaps, 317, latch);
        submitDecode(R.drawable.cornerl_botom_04_riverbank, true, mapBitmaps, 318, latch);

        // cornerl_top_N_riverbank sits at slot N + 318, from 319 to 322.
        submitDecode(R.drawable.cornerl_top_01_riverbank, true, mapBitmaps, 319, latch);
        submitDecode(R.drawable.cornerl_top_02_riverbank, true, mapBitmaps, 320, latch);
        submitDecode(R.drawable.cornerl_top_03_riverbank, true, mapBitmaps, 321, latch);
        submitDecode(R.drawable.cornerl_top_04_riverbank, true, mapBitmaps, 322, latch);

        // cornerr_bottom_N_riverbank sits at slot N + 322, from 323 to 326.
        submitDecode(R.drawable.cornerr_bottom_01_riverbank, true, mapBitmaps, 323, latch);
        submitDecode(R.drawable.cornerr_bottom_02_riverbank, true, mapBitmaps, 324, latch);
        submitDecode(R.drawable.cornerr_bottom_03_riverbank, true, mapBitmaps, 325, latch);
        submitDecode(R.drawable.cornerr_bottom_04_riverbank, true, mapBitmaps, 326, latch);

        // cornerr_top_N_riverbank sits at slot N + 326, from 327 to 330.
        submitDecode(R.drawable.cornerr_top_01_riverbank, true, mapBitmaps, 327, latch);
        submitDecode(R.drawable.cornerr_top_02_riverbank, true, mapBitmaps, 328, latch);
        submitDecode(R.drawable.cornerr_top_03_riverbank, true, mapBitmaps, 329, latch);
        submitDecode(R.drawable.cornerr_top_04_riverbank, true, mapBitmaps, 330, latch);

        // The six crossway riverbank tiles take slots 331 to 336 in the order written here.
        submitDecode(R.drawable.crossway_bottom_a_riverbank, true, mapBitmaps, 331, latch);
        submitDecode(R.drawable.crossway_bottom_b_riverbank, true, mapBitmaps, 332, latch);
        submitDecode(R.drawable.crossway_l_riverbank, true, mapBitmaps, 333, latch);
        submitDecode(R.drawable.crossway_r_a_riverbank, true, mapBitmaps, 334, latch);
        submitDecode(R.drawable.crossway_r_b_riverbank, true, mapBitmaps, 335, latch);
        submitDecode(R.drawable.crossway_top_riverbank, true, mapBitmaps, 336, latch);

        // Slots 337 to 348 receive the single empty_pixel bitmap through copy tasks rather than
        // decodes.
        submitCopyTask(empty, mapBitmaps, 337, latch);
        // Each copy task gets the same latch and the same empty bitmap, and each one is counted in
        // the 701 just like a decode.
        submitCopyTask(empty, mapBitmaps, 338, latch);
        submitCopyTask(empty, mapBitmaps, 339, latch);
        submitCopyTask(empty, mapBitmaps, 340, latch);
        submitCopyTask(empty, mapBitmaps, 341, latch);
        submitCopyTask(empty, mapBitmaps, 342, latch);
        submitCopyTask(empty, mapBitmaps, 343, latch);
        submitCopyTask(empty, mapBitmaps, 344, latch);
        submitCopyTask(empty, mapBitmaps, 345, latch);
        submitCopyTask(empty, mapBitmaps, 346, latch);
        submitCopyTask(empty, mapBitmaps, 347, latch);
        submitCopyTask(empty, mapBitmaps, 348, latch);

        // joint_bottom_N_riverbank sits at slot N + 348, from 349 to 354.
        submitDecode(R.drawable.joint_bottom_01_riverbank, true, mapBitmaps, 349, latch);
        submitDecode(R.drawable.joint_bottom_02_riverbank, true, mapBitmaps, 350, latch);
        submitDecode(R.drawable.joint_bottom_03_riverbank, true, mapBitmaps, 351, latch);
        submitDecode(R.drawable.joint_bottom_04_riverbank, true, mapBitmaps, 352, latch);
        submitDecode(R.drawable.joint_bottom_05_riverbank, true, mapBitmaps, 353, latch);
        submitDecode(R.drawable.joint_bottom_06_riverbank, true, mapBitmaps, 354, latch);

        // joint_r_N_riverbank sits at slot N + 354, at 355 and 356.
        submitDecode(R.drawable.joint_r_01_riverbank, true, mapBitmaps, 355, latch);
        submitDecode(R.drawable.joint_r_02_riverbank, true, mapBitmaps, 356, latch);

        // joint_top_N_riverbank sits at slot N + 356, at 357 and 358.
        submitDecode(R.drawable.joint_top_01_riverbank, true, mapBitmaps, 357, latch);
        submitDecode(R.drawable.joint_top_02_riverbank, true, mapBitmaps, 358, latch);

        // jointl_corner_N_riverbank sits at slot N + 358, from 359 to 362.
        submitDecode(R.drawable.jointl_corner_01_riverbank, true, mapBitmaps, 359, latch);
        submitDecode(R.drawable.jointl_corner_02_riverbank, true, mapBitmaps, 360, latch);
        submitDecode(R.drawable.jointl_corner_03_riverbank, true, mapBitmaps, 361, latch);
        submitDecode(R.drawable.jointl_corner_04_riverbank, true, mapBitmaps, 362, latch);

        // jointr_corner_N_riverbank sits at slot N + 362, from 363 to 366.
        submitDecode(R.drawable.jointr_corner_01_riverbank, true, mapBitmaps, 363, latch);
        submitDecode(R.drawable.jointr_corner_02_riverbank, true, mapBitmaps, 364, latch);
        submitDecode(R.drawable.jointr_corner_03_riverbank, true, mapBitmaps, 365, latch);
        submitDecode(R.drawable.jointr_corner_04_riverbank, true, mapBitmaps, 366, latch);

        // l_side_N_riverbank sits at slot N + 366, from 367 to 372.
        submitDecode(R.drawable.l_side_01_riverbank, true, mapBitmaps, 367, latch);
        submitDecode(R.drawable.l_side_02_riverbank, true, mapBitmaps, 368, latch);
        submitDecode(R.drawable.l_side_03_riverbank, true, mapBitmaps, 369, latch);
        submitDecode(R.drawable.l_side_04_riverbank, true, mapBitmaps, 370, latch);
        submitDecode(R.drawable.l_side_05_riverbank, true, mapBitmaps, 371, latch);
        submitDecode(R.drawable.l_side_06_riverbank, true, mapBitmaps, 372, latch);

        // r_side_N_riverbank sits at slot N + 372, from 373 to 377.
        submitDecode(R.drawable.r_side_01_riverbank, true, mapBitmaps, 373, latch);
        submitDecode(R.drawable.r_side_02_riverbank, true, mapBitmaps, 374, latch);
        submitDecode(R.drawable.r_side_03_riverbank, true, mapBitmaps, 375, latch);
        submitDecode(R.drawable.r_side_04_riverbank, true, mapBitmaps, 376, latch);
        submitDecode(R.drawable.r_side_05_riverbank, true, mapBitmaps, 377, latch);

        // top_N_riverbank sits at slot N + 377, from 378 to 383, which ends the riverbank set.
        submitDecode(R.drawable.top_01_riverbank, true, mapBitmaps, 378, latch);
        submitDecode(R.drawable.top_02_riverbank, true, mapBitmaps, 379, latch);
        submitDecode(R.drawable.top_03_riverbank, true, mapBitmaps, 380, latch);
        submitDecode(R.drawable.top_04_riverbank, true, mapBitmaps, 381, latch);
        submitDecode(R.drawable.top_05_riverbank, true, mapBitmaps, 382, latch);
        submitDecode(R.drawable.top_06_riverbank, true, mapBitmaps, 383, latch);

        // Slots 384 and 385 are not written by this method.
        submitDecode(R.drawable.bottom_01_rock, true, mapBitmaps, 386, latch);
        // bottom_01_rock and bottom_02_rock start the rock set at 386 and 387.
        submitDecode(R.drawable.bottom_02_rock, true, mapBitmaps, 387, latch);

        // cornerl_bottom_N_rock sits at slot N + 387, from 388 to 390.
        submitDecode(R.drawable.cornerl_bottom_01_rock, true, mapBitmaps, 388, latch);
        submitDecode(R.drawable.cornerl_bottom_02_rock, true, mapBitmaps, 389, latch);
        submitDecode(R.drawable.cornerl_bottom_03_rock, true, mapBitmaps, 390, latch);

        // Slot 391 is skipped here and later shares cornerl_bottom_01_rock from slot 388.
        submitDecode(R.drawable.cornerl_top_01_rock, true, mapBitmaps, 392, latch);
        // cornerl_top_N_rock sits at slot N + 391, at 392 and 393.
        submitDecode(R.drawable.cornerl_top_02_rock, true, mapBitmaps, 393, latch);

        // cornerr_bottom_N_rock sits at slot N + 393, from 394 to 397.
        submitDecode(R.drawable.cornerr_bottom_01_rock, true, mapBitmaps, 394, latch);
        submitDecode(R.drawable.cornerr_bottom_02_rock, true, mapBitmaps, 395, latch);
        submitDecode(R.drawable.cornerr_bottom_03_rock, true, mapBitmaps, 396, latch);
        submitDecode(R.drawable.cornerr_bottom_04_rock, true, mapBitmaps, 397, latch);

        // cornerr_top_N_rock sits at slot N + 397, from 398 to 400.
        submitDecode(R.drawable.cornerr_top_01_rock, true, mapBitmaps, 398, latch);
        submitDecode(R.drawable.cornerr_top_02_rock, true, mapBitmaps, 399, latch);
        submitDecode(R.drawable.cornerr_top_03_rock, true, mapBitmaps, 400, latch);

        // The four crossway rock tiles take slots 401 to 404 in the order written. Unlike the
        // riverbank set, there is no crossway_l or crossway_top entry here.
        submitDecode(R.drawable.crossway_bottom_a_rock, true, mapBitmaps, 401, latch);
        submitDecode(R.drawable.crossway_bottom_b_rock, true, mapBitmaps, 402, latch);
        submitDecode(R.drawable.crossway_r_a_rock, true, mapBitmaps, 403, latch);
        submitDecode(R.drawable.crossway_r_b_rock, true, mapBitmaps, 404, latch);

        // joint_bottom_N_rock sits at slot N + 404, from 405 to 408.
        submitDecode(R.drawable.joint_bottom_01_rock, true, mapBitmaps, 405, latch);
        submitDecode(R.drawable.joint_bottom_02_rock, true, mapBitmaps, 406, latch);
        submitDecode(R.drawable.joint_bottom_03_rock, true, mapBitmaps, 407, latch);
        submitDecode(R.drawable.joint_bottom_04_rock, true, mapBitmaps, 408, latch);

        submitDecode(R.drawable.joint_cornerl_rock, true, mapBitmaps, 409, latch);
        submitDecode(R.drawable.joint_cornerr_rock, true, mapBitmaps, 410, latch);

        submitDecode(R.drawable.l_side_01_rock, true, mapBitmaps, 411, latch);
        submitDecode(R.drawable.l_side_02_rock, true, mapBitmaps, 412, latch);

        // The low_ and rim_ rock tiles fill slots 413 to 428, one slot per call in the order
        // written.
        submitDecode(R.drawable.low_bottom_rock, true, mapBitmaps, 413, latch);

        submitDecode(R.drawable.low_corner_bottom_01_rock, true, mapBitmaps, 414, latch);
        submitDecode(R.drawable.low_corner_bottom_02_rock, true, mapBitmaps, 415, latch);

        submitDecode(R.drawable.low_corner_bottoml_01_rock, true, mapBitmaps, 416, latch);
        submitDecode(R.drawable.low_corner_bottoml_02_rock, true, mapBitmaps, 417, latch);

        submitDecode(R.drawable.low_joint_bottom_rock, true, mapBitmaps, 418, latch);
        submitDecode(R.drawable.low_joint_r_rock, true, mapBitmaps, 419, latch);

        submitDecode(R.drawable.low_r_rock, true, mapBitmaps, 420, latch);
        submitDecode(R.drawable.low_rim_l_rock, true, mapBitmaps, 421, latch);
        submitDecode(R.drawable.low_rim_top_rock, true, mapBitmaps, 422, latch);

        submitDecode(R.drawable.low_top_cornerr_01_rock, true, mapBitmaps, 423, latch);
        submitDecode(R.drawable.low_top_cornerr_02_rock, true, mapBitmaps, 424, latch);

        submitDecode(R.drawable.r_side_01_rock, true, mapBitmaps, 425, latch);
        submitDecode(R.drawable.r_side_02_rock, true, mapBitmaps, 426, latch);

        submitDecode(R.drawable.rim_corner_bottoml_rock, true, mapBitmaps, 427, latch);
        submitDecode(R.drawable.rim_corner_bottomr_rock, true, mapBitmaps, 428, latch);

        // The two staircase tiles take slots 429 and 430.
        submitDecode(R.drawable.staircase_l_rock, true, mapBitmaps, 429, latch);
        submitDecode(R.drawable.staircase_top_rock, true, mapBitmaps, 430, latch);

        // top_N_rock sits at slot N + 430, at 431 and 432.
        submitDecode(R.drawable.top_01_rock, true, mapBitmaps, 431, latch);
        submitDecode(R.drawable.top_02_rock, true, mapBitmaps, 432, latch);

        // tarpit_extended_leftN sits at slot 433 + N and tarpit_extended_rightN at slot 437 + N.
        submitDecode(R.drawable.tarpit_extended_left0, true, mapBitmaps, 433, latch);
        submitDecode(R.drawable.tarpit_extended_left1, true, mapBitmaps, 434, latch);
        submitDecode(R.drawable.tarpit_extended_left2, true, mapBitmaps, 435, latch);
        submitDecode(R.drawable.tarpit_extended_left3, true, mapBitmaps, 436, latch);
        submitDecode(R.drawable.tarpit_extended_right0, true, mapBitmaps, 437, latch);
        submitDecode(R.drawable.tarpit_extended_right1, true, mapBitmaps, 438, latch);
        submitDecode(R.drawable.tarpit_extended_right2, true, mapBitmaps, 439, latch);
        submitDecode(R.drawable.tarpit_extended_right3, true, mapBitmaps, 440, latch);

        // The blacktile at slot 441 is read again after the wait to fill slot 458.
        submitDecode(R.drawable.blacktile, true, mapBitmaps, 441, latch);

        // Slots 442 to 444 and 451 to 457 are not written. Slot 458 is later aliased to the
        // blacktile in slot 441.
        submitDecode(R.drawable.stone_tile, true, mapBitmaps, 445, latch);
        // stone_bottom to stone_center continue at 446 to 450, one slot each after stone_tile at
        // 445.
        submitDecode(R.drawable.stone_bottom, true, mapBitmaps, 446, latch);
        submitDecode(R.drawable.stone_left, true, mapBitmaps, 447, latch);
        submitDecode(R.drawable.stone_right, true, mapBitmaps, 448, latch);
        submitDecode(R.drawable.stone_top, true, mapBitmaps, 449, latch);
        submitDecode(R.drawable.stone_center, true, mapBitmaps, 450, latch);

        // The four border tiles take slots 459 to 462 in the order left, right, up, lower.
        submitDecode(R.drawable.border_left, true, mapBitmaps, 459, latch);
        submitDecode(R.drawable.border_right, true, mapBitmaps, 460, latch);
        submitDecode(R.drawable.border_up, true, mapBitmaps, 461, latch);
        submitDecode(R.drawable.border_lower, true, mapBitmaps, 462, latch);

        // water_corner_diy_N sits at slot N + 462, from 463 to 469.
        submitDecode(R.drawable.water_corner_diy_1, true, mapBitmaps, 463, latch);
        submitDecode(R.drawable.water_corner_diy_2, true, mapBitmaps, 464, latch);
        submitDecode(R.drawable.water_corner_diy_3, true, mapBitmaps, 465, latch);
        submitDecode(R.drawable.water_corner_diy_4, true, mapBitmaps, 466, latch);
        submitDecode(R.drawable.water_corner_diy_5, true, mapBitmaps, 467, latch);
        submitDecode(R.drawable.water_corner_diy_6, true, mapBitmaps, 468, latch);
        submitDecode(R.drawable.water_corner_diy_7, true, mapBitmaps, 469, latch);

        // water_leftwardcorner_diy_N sits at slot N + 469, from 470 to 475.
        submitDecode(R.drawable.water_leftwardcorner_diy_1, true, mapBitmaps, 470, latch);
        submitDecode(R.drawable.water_leftwardcorner_diy_2, true, mapBitmaps, 471, latch);
        submitDecode(R.drawable.water_leftwardcorner_diy_3, true, mapBitmaps, 472, latch);
        submitDecode(R.drawable.water_leftwardcorner_diy_4, true, mapBitmaps, 473, latch);
        submitDecode(R.drawable.water_leftwardcorner_diy_5, true, mapBitmaps, 474, latch);
        submitDecode(R.drawable.water_leftwardcorner_diy_6, true, mapBitmaps, 475, latch);

        // The first waterfall pair takes slots 476 and 477 and is followed by three empty_pixel
        // slots.
        submitDecode(R.drawable.waterfall_0_0, true, mapBitmaps, 476, latch);
        submitDecode(R.drawable.waterfall_0_1, true, mapBitmaps, 477, latch);

        // Most waterfall pairs are followed by three empty_pixel slots: 478 to 480, 485 to 487 and
        // so on up to 515 to 517. waterfall_1 and waterfall_2 sit alone at 481 and 482.
        submitCopyTask(empty, mapBitmaps, 478, latch);
        submitCopyTask(empty, mapBitmaps, 479, latch);
        submitCopyTask(empty, mapBitmaps, 480, latch);

        submitDecode(R.drawable.waterfall_1, true, mapBitmaps, 481, latch);
        submitDecode(R.drawable.waterfall_2, true, mapBitmaps, 482, latch);

        // From waterfall_3 on, waterfall_K_0 sits at slot 468 + 5K and waterfall_K_1 right after
        // it. K = 3 gives 483 and 484, and K = 9 gives 513 and 514.
        submitDecode(R.drawable.waterfall_3_0, true, mapBitmaps, 483, latch);
        submitDecode(R.drawable.waterfall_3_1, true, mapBitmaps, 484, latch);

        // The three copies after each pair fill slots 470 + 5K to 472 + 5K. For K = 3 that is 485
        // to 487.
        submitCopyTask(empty, mapBitmaps, 485, latch);
        submitCopyTask(empty, mapBitmaps, 486, latch);
        submitCopyTask(empty, mapBitmaps, 487, latch);

        submitDecode(R.drawable.waterfall_4_0, true, mapBitmaps, 488, latch);
        submitDecode(R.drawable.waterfall_4_1, true, mapBitmaps, 489, latch);

        submitCopyTask(empty, mapBitmaps, 490, latch);
        submitCopyTask(empty, mapBitmaps, 491, latch);
        submitCopyTask(empty, mapBitmaps, 492, latch);

        submitDecode(R.drawable.waterfall_5_0, true, mapBitmaps, 493, latch);
        submitDecode(R.drawable.waterfall_5_1, true, mapBitmaps, 494, latch);

        submitCopyTask(empty, mapBitmaps, 495, latch);
        submitCopyTask(empty, mapBitmaps, 496, latch);
        submitCopyTask(empty, mapBitmaps, 497, latch);

        submitDecode(R.drawable.waterfall_6_0, true, mapBitmaps, 498, latch);
        submitDecode(R.drawable.waterfall_6_1, true, mapBitmaps, 499, latch);

        submitCopyTask(empty, mapBitmaps, 500, latch);
        submitCopyTask(empty, mapBitmaps, 501, latch);
        submitCopyTask(empty, mapBitmaps, 502, latch);

        submitDecode(R.drawable.waterfall_7_0, true, mapBitmaps, 503, latch);
        submitDecode(R.drawable.waterfall_7_1, true, mapBitmaps, 504, latch);

        submitCopyTask(empty, mapBitmaps, 505, latch);
        submitCopyTask(empty, mapBitmaps, 506, latch);
        submitCopyTask(empty, mapBitmaps, 507, latch);

        submitDecode(R.drawable.waterfall_8_0, true, mapBitmaps, 508, latch);
        submitDecode(R.drawable.waterfall_8_1, true, mapBitmaps, 509, latch);

        submitCopyTask(empty, mapBitmaps, 510, latch);
        submitCopyTask(empty, mapBitmaps, 511, latch);
        submitCopyTask(empty, mapBitmaps, 512, latch);

        submitDecode(R.drawable.waterfall_9_0, true, mapBitmaps, 513, latch);
        submitDecode(R.drawable.waterfall_9_1, true, mapBitmaps, 514, latch);

        submitCopyTask(empty, mapBitmaps, 515, latch);
        submitCopyTask(empty, mapBitmaps, 516, latch);
        submitCopyTask(empty, mapBitmaps, 517, latch);

        // water_diy_sword and water_nessi0 take slots 518 and 519, right after the last
        // empty_pixel block.
        submitDecode(R.drawable.water_diy_sword, true, mapBitmaps, 518, latch);
        submitDecode(R.drawable.water_nessi0, true, mapBitmaps, 519, latch);

        // Three separate single tiles take slots 520 to 522.
        submitDecode(R.drawable.increasedcosttile, true, mapBitmaps, 520, latch);
        submitDecode(R.drawable.beingposcircle, true, mapBitmaps, 521, latch);
        submitDecode(R.drawable.straight_cliff_face1, true, mapBitmaps, 522, latch);

        // rock_diy_cornerN sits at slot 523 + N.
        submitDecode(R.drawable.rock_diy_corner0, true, mapBitmaps, 523, latch);
        submitDecode(R.drawable.rock_diy_corner1, true, mapBitmaps, 524, latch);
        submitDecode(R.drawable.rock_diy_corner2, true, mapBitmaps, 525, latch);

        // A single tile at slot 526.
        submitDecode(R.drawable.green_circle_walk_tile, true, mapBitmaps, 526, latch);

        // iron_tileN sits at slot 527 + N, from 527 to 532.
        submitDecode(R.drawable.iron_tile0, true, mapBitmaps, 527, latch);
        submitDecode(R.drawable.iron_tile1, true, mapBitmaps, 528, latch);
        submitDecode(R.drawable.iron_tile2, true, mapBitmaps, 529, latch);
        submitDecode(R.drawable.iron_tile3, true, mapBitmaps, 530, latch);
        submitDecode(R.drawable.iron_tile4, true, mapBitmaps, 531, latch);
        submitDecode(R.drawable.iron_tile5, true, mapBitmaps, 532, latch);

        // Slot 533 is not written. These eight height and ramp tiles pass false, unlike their
        // neighbours.
        submitDecode(R.drawable.height_tile_stairsup_v4, false, mapBitmaps, 534, latch);
        submitDecode(R.drawable.height_tile_stairsdown_v4, false, mapBitmaps, 535, latch);
        submitDecode(R.drawable.height_tile_stairsleft_v4, false, mapBitmaps, 536, latch);
        submitDecode(R.drawable.height_tile_stairsright_v4, false, mapBitmaps, 537, latch);

        // The clifframp tiles run right, down, left, up at slots 538 to 541. The stairs tiles just
        // above use a different direction order: up, down, left, right.
        submitDecode(R.drawable.clifframp_height_tile_right, false, mapBitmaps, 538, latch);
        submitDecode(R.drawable.clifframp_height_tile_down, false, mapBitmaps, 539, latch);
        submitDecode(R.drawable.clifframp_height_tile_left, false, mapBitmaps, 540, latch);
        submitDecode(R.drawable.clifframp_height_tile_up, false, mapBitmaps, 541, latch);

        // cliff_ramp_2_new and cliff_ramp_3 pass true again. cliff_ramp_0 and cliff_ramp_1 are
        // loaded much later, at 684 and 685.
        submitDecode(R.drawable.cliff_ramp_2_new, true, mapBitmaps, 542, latch);
        submitDecode(R.drawable.cliff_ramp_3, true, mapBitmaps, 543, latch);

// Flower animation frames (5 flower variants x 4 frames = indices 544..563)
        submitDecode(R.drawable.grass_b_diy_floweranimation_v0_0, true, mapBitmaps, 544, latch);
        // Variant v, frame f lands at slot 544 + 4v + f. For v1_2 that is 544 + 4 + 2 = 550.
        submitDecode(R.drawable.grass_b_diy_floweranimation_v0_1, true, mapBitmaps, 545, latch);
        submitDecode(R.drawable.grass_b_diy_floweranimation_v0_2, true, mapBitmaps, 546, latch);
        submitDecode(R.drawable.grass_b_diy_floweranimation_v0_3, true, mapBitmaps, 547, latch);

        submitDecode(R.drawable.grass_b_diy_floweranimation_v1_0, true, mapBitmaps, 548, latch);
        submitDecode(R.drawable.grass_b_diy_floweranimation_v1_1, true, mapBitmaps, 549, latch);
        submitDecode(R.drawable.grass_b_diy_floweranimation_v1_2, true, mapBitmaps, 550, latch);
        submitDecode(R.drawable.grass_b_diy_floweranimation_v1_3, true, mapBitmaps, 551, latch);

        submitDecode(R.drawable.grass_b_diy_floweranimation_v2_0, true, mapBitmaps, 552, latch);
        submitDecode(R.drawable.grass_b_diy_floweranimation_v2_1, true, mapBitmaps, 553, latch);
        submitDecode(R.drawable.grass_b_diy_floweranimation_v2_2, true, mapBitmaps, 554, latch);
        submitDecode(R.drawable.grass_b_diy_floweranimation_v2_3, true, mapBitmaps, 555, latch);

        submitDecode(R.drawable.grass_b_diy_floweranimation_v3_0, true, mapBitmaps, 556, latch);
        submitDecode(R.drawable.grass_b_diy_floweranimation_v3_1, true, mapBitmaps, 557, latch);
        submitDecode(R.drawable.grass_b_diy_floweranimation_v3_2, true, mapBitmaps, 558, latch);
        submitDecode(R.drawable.grass_b_diy_floweranimation_v3_3, true, mapBitmaps, 559, latch);

        submitDecode(R.drawable.grass_b_diy_floweranimation_v4_0, true, mapBitmaps, 560, latch);
        submitDecode(R.drawable.grass_b_diy_floweranimation_v4_1, true, mapBitmaps, 561, latch);
        submitDecode(R.drawable.grass_b_diy_floweranimation_v4_2, true, mapBitmaps, 562, latch);
        submitDecode(R.drawable.grass_b_diy_floweranimation_v4_3, true, mapBitmaps, 563, latch);

        // Slot 564 is later aliased to slot 154, and slots 565 to 580 are not written.
        submitDecode(R.drawable.beach0, true, mapBitmaps, 581, latch);
        // beach0 and beach1 take slots 581 and 582.
        submitDecode(R.drawable.beach1, true, mapBitmaps, 582, latch);

        // Slot 584 is skipped here and later shares this bitmap, so beach_water_right0 fills two
        // slots and right1 to right5 start at 585.
        submitDecode(R.drawable.beach_water_right0, true, mapBitmaps, 583, latch);

        // right1 to right5 sit at their file number plus 584.
        submitDecode(R.drawable.beach_water_right1, true, mapBitmaps, 585, latch);
        submitDecode(R.drawable.beach_water_right2, true, mapBitmaps, 586, latch);
        submitDecode(R.drawable.beach_water_right3, true, mapBitmaps, 587, latch);
        submitDecode(R.drawable.beach_water_right4, true, mapBitmaps, 588, latch);
        submitDecode(R.drawable.beach_water_right5, true, mapBitmaps, 589, latch);

        // beach_water_downN sits at slot 590 + N.
        submitDecode(R.drawable.beach_water_down0, true, mapBitmaps, 590, latch);
        submitDecode(R.drawable.beach_water_down1, true, mapBitmaps, 591, latch);
        submitDecode(R.drawable.beach_water_down2, true, mapBitmaps, 592, latch);
        submitDecode(R.drawable.beach_water_down3, true, mapBitmaps, 593, latch);
        submitDecode(R.drawable.beach_water_down4, true, mapBitmaps, 594, latch);
        submitDecode(R.drawable.beach_water_down5, true, mapBitmaps, 595, latch);

        // beach_water_leftN sits at slot 596 + N.
        submitDecode(R.drawable.beach_water_left0, true, mapBitmaps, 596, latch);
        submitDecode(R.drawable.beach_water_left1, true, mapBitmaps, 597, latch);
        submitDecode(R.drawable.beach_water_left2, true, mapBitmaps, 598, latch);
        submitDecode(R.drawable.beach_water_left3, true, mapBitmaps, 599, latch);
        submitDecode(R.drawable.beach_water_left4, true, mapBitmaps, 600, latch);
        submitDecode(R.drawable.beach_water_left5, true, mapBitmaps, 601, latch);

        // beach_water_upN sits at slot 602 + N, ending at 607.
        submitDecode(R.drawable.beach_water_up0, true, mapBitmaps, 602, latch);
        submitDecode(R.drawable.beach_water_up1, true, mapBitmaps, 603, latch);
        submitDecode(R.drawable.beach_water_up2, true, mapBitmaps, 604, latch);
        submitDecode(R.drawable.beach_water_up3, true, mapBitmaps, 605, latch);
        submitDecode(R.drawable.beach_water_up4, true, mapBitmaps, 606, latch);
        submitDecode(R.drawable.beach_water_up5, true, mapBitmaps, 607, latch);

        // Corner frames are stored rotated. Files 2 to 5 go to 608 to 611 and files 0 and 1 to 612
        // and 613, so slot 608 holds down2, not down0. The up, left and right corner groups below
        // use the same order.
        submitDecode(R.drawable.beach_corner_water_down2, true, mapBitmaps, 608, latch);
        // In each corner group with base B, file N from 2 to 5 sits at B + N - 2, and files 0 and
        // 1 sit at B + 4 and B + 5. For down, B is 608, so down4 is at 610 and down1 at 613.
        submitDecode(R.drawable.beach_corner_water_down3, true, mapBitmaps, 609, latch);
        submitDecode(R.drawable.beach_corner_water_down4, true, mapBitmaps, 610, latch);
        submitDecode(R.drawable.beach_corner_water_down5, true, mapBitmaps, 611, latch);

        submitDecode(R.drawable.beach_corner_water_down0, true, mapBitmaps, 612, latch);
        submitDecode(R.drawable.beach_corner_water_down1, true, mapBitmaps, 613, latch);

        // The up corner group uses base 614, so up2 is at 614 and up0 at 618.
        submitDecode(R.drawable.beach_corner_water_up2, true, mapBitmaps, 614, latch);
        submitDecode(R.drawable.beach_corner_water_up3, true, mapBitmaps, 615, latch);
        submitDecode(R.drawable.beach_corner_water_up4, true, mapBitmaps, 616, latch);
        submitDecode(R.drawable.beach_corner_water_up5, true, mapBitmaps, 617, latch);

        submitDecode(R.drawable.beach_corner_water_up0, true, mapBitmaps, 618, latch);
        submitDecode(R.drawable.beach_corner_water_up1, true, mapBitmaps, 619, latch);

        // The left corner group uses base 620, so left2 is at 620 and left0 at 624.
        submitDecode(R.drawable.beach_corner_water_left2, true, mapBitmaps, 620, latch);
        submitDecode(R.drawable.beach_corner_water_left3, true, mapBitmaps, 621, latch);
        submitDecode(R.drawable.beach_corner_water_left4, true, mapBitmaps, 622, latch);
        submitDecode(R.drawable.beach_corner_water_left5, true, mapBitmaps, 623, latch);

        submitDecode(R.drawable.beach_corner_water_left0, true, mapBitmaps, 624, latch);
        submitDecode(R.drawable.beach_corner_water_left1, true, mapBitmaps, 625, latch);

        // The right corner group uses base 626, so right2 is at 626 and right0 at 630.
        submitDecode(R.drawable.beach_corner_water_right2, true, mapBitmaps, 626, latch);
        submitDecode(R.drawable.beach_corner_water_right3, true, mapBitmaps, 627, latch);
        submitDecode(R.drawable.beach_corner_water_right4, true, mapBitmaps, 628, latch);
        submitDecode(R.drawable.beach_corner_water_right5, true, mapBitmaps, 629, latch);

        submitDecode(R.drawable.beach_corner_water_right0, true, mapBitmaps, 630, latch);
        submitDecode(R.drawable.beach_corner_water_right1, true, mapBitmaps, 631, latch);

        // tarpitN sits at slot 632 + N, from 632 to 679.
        submitDecode(R.drawable.tarpit0, true, mapBitmaps, 632, latch);
        submitDecode(R.drawable.tarpit1, true, mapBitmaps, 633, latch);
        submitDecode(R.drawable.tarpit2, true, mapBitmaps, 634, latch);
        submitDecode(R.drawable.tarpit3, true, mapBitmaps, 635, latch);
        submitDecode(R.drawable.tarpit4, true, mapBitmaps, 636, latch);
        submitDecode(R.drawable.tarpit5, true, mapBitmaps, 637, latch);
        submitDecode(R.drawable.tarpit6, true, mapBitmaps, 638, latch);
        submitDecode(R.drawable.tarpit7, true, mapBitmaps, 639, latch);
        submitDecode(R.drawable.tarpit8, true, mapBitmaps, 640, latch);
        submitDecode(R.drawable.tarpit9, true, mapBitmaps, 641, latch);
        submitDecode(R.drawable.tarpit10, true, mapBitmaps, 642, latch);
        submitDecode(R.drawable.tarpit11, true, mapBitmaps, 643, latch);
        submitDecode(R.drawable.tarpit12, true, mapBitmaps, 644, latch);
        submitDecode(R.drawable.tarpit13, true, mapBitmaps, 645, latch);
        submitDecode(R.drawable.tarpit14, true, mapBitmaps, 646, latch);
        submitDecode(R.drawable.tarpit15, true, mapBitmaps, 647, latch);
        submitDecode(R.drawable.tarpit16, true, mapBitmaps, 648, latch);
        submitDecode(R.drawable.tarpit17, true, mapBitmaps, 649, latch);
        submitDecode(R.drawable.tarpit18, true, mapBitmaps, 650, latch);
        submitDecode(R.drawable.tarpit19, true, mapBitmaps, 651, latch);
        submitDecode(R.drawable.tarpit20, true, mapBitmaps, 652, latch);
        submitDecode(R.drawable.tarpit21, true, mapBitmaps, 653, latch);
        submitDecode(R.drawable.tarpit22, true, mapBitmaps, 654, latch);
        submitDecode(R.drawable.tarpit23, true, mapBitmaps, 655, latch);
        submitDecode(R.drawable.tarpit24, true, mapBitmaps, 656, latch);
        submitDecode(R.drawable.tarpit25, true, mapBitmaps, 657, latch);
        submitDecode(R.drawable.tarpit26, true, mapBitmaps, 658, latch);
        submitDecode(R.drawable.tarpit27, true, mapBitmaps, 659, latch);
        submitDecode(R.drawable.tarpit28, true, mapBitmaps, 660, latch);
        submitDecode(R.drawable.tarpit29, true, mapBitmaps, 661, latch);
        submitDecode(R.drawable.tarpit30, true, mapBitmaps, 662, latch);
        submitDecode(R.drawable.tarpit31, true, mapBitmaps, 663, latch);
        submitDecode(R.drawable.tarpit32, true, mapBitmaps, 664, latch);
        submitDecode(R.drawable.tarpit33, true, mapBitmaps, 665, latch);
        submitDecode(R.drawable.tarpit34, true, mapBitmaps, 666, latch);
        submitDecode(R.drawable.tarpit35, true, mapBitmaps, 667, latch);
        submitDecode(R.drawable.tarpit36, true, mapBitmaps, 668, latch);
        submitDecode(R.drawable.tarpit37, true, mapBitmaps, 669, latch);
        submitDecode(R.drawable.tarpit38, true, mapBitmaps, 670, latch);
        submitDecode(R.drawable.tarpit39, true, mapBitmaps, 671, latch);
        submitDecode(R.drawable.tarpit40, true, mapBitmaps, 672, latch);
        submitDecode(R.drawable.tarpit41, true, mapBitmaps, 673, latch);
        submitDecode(R.drawable.tarpit42, true, mapBitmaps, 674, latch);
        submitDecode(R.drawable.tarpit43, true, mapBitmaps, 675, latch);
        submitDecode(R.drawable.tarpit44, true, mapBitmaps, 676, latch);
        submitDecode(R.drawable.tarpit45, true, mapBitmaps, 677, latch);
        submitDecode(R.drawable.tarpit46, true, mapBitmaps, 678, latch);
        submitDecode(R.drawable.tarpit47, true, mapBitmaps, 679, latch);

        // Slots 680 to 683 are not written.
        submitDecode(R.drawable.cliff_ramp_0, true, mapBitmaps, 684, latch);
        // cliff_ramp_0 and cliff_ramp_1 take slots 684 and 685.
        submitDecode(R.drawable.cliff_ramp_1, true, mapBitmaps, 685, latch);

        // straight_cliffs_N sits at slot 686 + N, from 686 to 698.
        submitDecode(R.drawable.straight_cliffs_0, true, mapBitmaps, 686, latch);
        submitDecode(R.drawable.straight_cliffs_1, true, mapBitmaps, 687, latch);
        submitDecode(R.drawable.straight_cliffs_2, true, mapBitmaps, 688, latch);
        submitDecode(R.drawable.straight_cliffs_3, true, mapBitmaps, 689, latch);
        submitDecode(R.drawable.straight_cliffs_4, true, mapBitmaps, 690, latch);
        submitDecode(R.drawable.straight_cliffs_5, true, mapBitmaps, 691, latch);
        submitDecode(R.drawable.straight_cliffs_6, true, mapBitmaps, 692, latch);
        submitDecode(R.drawable.straight_cliffs_7, true, mapBitmaps, 693, latch);
        submitDecode(R.drawable.straight_cliffs_8, true, mapBitmaps, 694, latch);
        submitDecode(R.drawable.straight_cliffs_9, true, mapBitmaps, 695, latch);
        submitDecode(R.drawable.straight_cliffs_10, true, mapBitmaps, 696, latch);
        submitDecode(R.drawable.straight_cliffs_11, true, mapBitmaps, 697, latch);
        submitDecode(R.drawable.straight_cliffs_12, true, mapBitmaps, 698, latch);

        // Slots 699 and 700 are queued as fresh decodes of empty_pixel, not as copies of the empty
        // bitmap used by the copy tasks.
        submitDecode(R.drawable.empty_pixel, true, mapBitmaps, 699, latch);
        submitDecode(R.drawable.empty_pixel, true, mapBitmaps, 700, latch);


        // straight_cliffs_N resumes at slot N + 674, so straight_cliffs_27 is at 701 and
        // straight_cliffs_35 at 709.
        submitDecode(R.drawable.straight_cliffs_27, true, mapBitmaps, 701, latch);
        submitDecode(R.drawable.straight_cliffs_28, true, mapBitmaps, 702, latch);
        submitDecode(R.drawable.straight_cliffs_29, true, mapBitmaps, 703, latch);
        submitDecode(R.drawable.straight_cliffs_30, true, mapBitmaps, 704, latch);
        submitDecode(R.drawable.straight_cliffs_31, true, mapBitmaps, 705, latch);
        submitDecode(R.drawable.straight_cliffs_32, true, mapBitmaps, 706, latch);
        submitDecode(R.drawable.straight_cliffs_33, true, mapBitmaps, 707, latch);
        submitDecode(R.drawable.straight_cliffs_34, true, mapBitmaps, 708, latch);
        submitDecode(R.drawable.straight_cliffs_35, true, mapBitmaps, 709, latch);

        // Slots 710 to 719 are later aliased to slot 154, and slots 720 to 723 are not written.
        submitDecode(R.drawable.water_cornerdot_waterleft, true, mapBitmaps, 724, latch);
        // The four cornerdot tiles take slots 724 to 727, and straight_cliffs_underwater follows
        // at 728.
        submitDecode(R.drawable.water_cornerdot_waterleft2, true, mapBitmaps, 725, latch);
        submitDecode(R.drawable.water_cornerdot_waterright, true, mapBitmaps, 726, latch);
        submitDecode(R.drawable.water_cornerdot_waterright2, true, mapBitmaps, 727, latch);
        submitDecode(R.drawable.straight_cliffs_underwater, true, mapBitmaps, 728, latch);

        // The beach_grass tiles take slots 729 to 735 in the order written: three edges first,
        // then four corners.
        submitDecode(R.drawable.beach_grass_left, true, mapBitmaps, 729, latch);
        submitDecode(R.drawable.beach_grass_down, true, mapBitmaps, 730, latch);
        submitDecode(R.drawable.beach_grass_up, true, mapBitmaps, 731, latch);
        submitDecode(R.drawable.beach_grass_corner_down, true, mapBitmaps, 732, latch);
        submitDecode(R.drawable.beach_grass_corner_left, true, mapBitmaps, 733, latch);
        submitDecode(R.drawable.beach_grass_corner_right, true, mapBitmaps, 734, latch);
        submitDecode(R.drawable.beach_grass_corner_up, true, mapBitmaps, 735, latch);

        // Inner-corner down frames use the same rotated order as the corner groups: 736 holds
        // down2, and 740 and 741 hold down0 and down1. The left, right and up inner corners below
        // are in natural order.
        submitDecode(R.drawable.beach_innercorner_down2, true, mapBitmaps, 736, latch);
        submitDecode(R.drawable.beach_innercorner_down3, true, mapBitmaps, 737, latch);
        submitDecode(R.drawable.beach_innercorner_down4, true, mapBitmaps, 738, latch);
        submitDecode(R.drawable.beach_innercorner_down5, true, mapBitmaps, 739, latch);
        submitDecode(R.drawable.beach_innercorner_down0, true, mapBitmaps, 740, latch);
        submitDecode(R.drawable.beach_innercorner_down1, true, mapBitmaps, 741, latch);

        // beach_innercorner_leftN sits at slot 742 + N.
        submitDecode(R.drawable.beach_innercorner_left0, true, mapBitmaps, 742, latch);
        submitDecode(R.drawable.beach_innercorner_left1, true, mapBitmaps, 743, latch);
        submitDecode(R.drawable.beach_innercorner_left2, true, mapBitmaps, 744, latch);
        submitDecode(R.drawable.beach_innercorner_left3, true, mapBitmaps, 745, latch);
        submitDecode(R.drawable.beach_innercorner_left4, true, mapBitmaps, 746, latch);
        submitDecode(R.drawable.beach_innercorner_left5, true, mapBitmaps, 747, latch);

        // beach_innercorner_rightN sits at slot 748 + N.
        submitDecode(R.drawable.beach_innercorner_right0, true, mapBitmaps, 748, latch);
        submitDecode(R.drawable.beach_innercorner_right1, true, mapBitmaps, 749, latch);
        submitDecode(R.drawable.beach_innercorner_right2, true, mapBitmaps, 750, latch);
        submitDecode(R.drawable.beach_innercorner_right3, true, mapBitmaps, 751, latch);
        submitDecode(R.drawable.beach_innercorner_right4, true, mapBitmaps, 752, latch);
        submitDecode(R.drawable.beach_innercorner_right5, true, mapBitmaps, 753, latch);

        // beach_innercorner_upN sits at slot 754 + N.
        submitDecode(R.drawable.beach_innercorner_up0, true, mapBitmaps, 754, latch);
        submitDecode(R.drawable.beach_innercorner_up1, true, mapBitmaps, 755, latch);
        submitDecode(R.drawable.beach_innercorner_up2, true, mapBitmaps, 756, latch);
        submitDecode(R.drawable.beach_innercorner_up3, true, mapBitmaps, 757, latch);
        submitDecode(R.drawable.beach_innercorner_up4, true, mapBitmaps, 758, latch);
        submitDecode(R.drawable.beach_innercorner_up5, true, mapBitmaps, 759, latch);

        // The four onlyfree cliffs run top, left, bottom, right at slots 760 to 763.
        submitDecode(R.drawable.straight_cliffs_onlyfreetop, true, mapBitmaps, 760, latch);
        submitDecode(R.drawable.straight_cliffs_onlyfreeleft, true, mapBitmaps, 761, latch);
        submitDecode(R.drawable.straight_cliffs_onlyfreebottom, true, mapBitmaps, 762, latch);
        submitDecode(R.drawable.straight_cliffs_onlyfreeright, true, mapBitmaps, 763, latch);

        // Only InterruptedException is caught. The IllegalStateException thrown on timeout
        // therefore leaves this method, skips every alias below, and reaches the caller with the
        // array partly filled.
        try {
            // Waits at most 60 seconds. On timeout this throws, so the aliasing below and the
            // mapBitmaps assignment are skipped. Queued tasks are not cancelled and can still
            // write into the array afterwards.
            if (!latch.await(60, TimeUnit.SECONDS)) {
                throw new IllegalStateException("Timed out waiting for loadtMapBitmaps decode tasks. Remaining count="
                        + latch.getCount());
            }
        } catch (InterruptedException e) {
            // On interrupt the method reports and returns quietly. No aliases are set, and
            // mapBitmaps keeps its old value.
            ErrorLog.ErrorReporter.report(e);
            return;
        }

        // Aliasing must follow the wait, because before it the source slots may still be null and
        // the null would be copied. Each aliased slot shares one Bitmap object with its source, so
        // recycling or drawing into one changes every slot that points at it.
        mapBitmaps[46] = mapBitmaps[45];
        // ground_a_01 fills both 90 and 91, the same pattern as 45 and 46.
        mapBitmaps[91] = mapBitmaps[90];
        // straight_cliff_face2 fills both 154 and 155.
        mapBitmaps[155] = mapBitmaps[154];

        // Four consecutive ground_a tiles from slots 127 to 130 are reused at 177 to 180.
        mapBitmaps[177] = mapBitmaps[127];
        mapBitmaps[178] = mapBitmaps[128];
        mapBitmaps[179] = mapBitmaps[129];
        mapBitmaps[180] = mapBitmaps[130];

        // Five slots repeat ground_b_19 from slot 181.
        mapBitmaps[182] = mapBitmaps[181];
        mapBitmaps[183] = mapBitmaps[181];
        mapBitmaps[184] = mapBitmaps[181];
        mapBitmaps[185] = mapBitmaps[181];
        mapBitmaps[186] = mapBitmaps[181];

        // cornerl_bottom_01_rock fills both 388 and 391.
        mapBitmaps[391] = mapBitmaps[388];

        // blacktile fills both 441 and 458.
        mapBitmaps[458] = mapBitmaps[441];

        // Slot 564, slots 710 to 719 and slot 155 all reuse straight_cliff_face2 from slot 154.
        mapBitmaps[564] = mapBitmaps[154];

        // beach_water_right0 fills both 583 and 584.
        mapBitmaps[584] = mapBitmaps[583];

        // Counting 154 itself, 155 and 564, these ten assignments make thirteen slots that all
        // refer to one Bitmap object.
        mapBitmaps[710] = mapBitmaps[154];
        mapBitmaps[711] = mapBitmaps[154];
        mapBitmaps[712] = mapBitmaps[154];
        mapBitmaps[713] = mapBitmaps[154];
        mapBitmaps[714] = mapBitmaps[154];
        mapBitmaps[715] = mapBitmaps[154];
        mapBitmaps[716] = mapBitmaps[154];
        mapBitmaps[717] = mapBitmaps[154];
        mapBitmaps[718] = mapBitmaps[154];
        mapBitmaps[719] = mapBitmaps[154];

        // Assigned last, after every alias. The field refers to the very array the caller passed
        // in, not a copy, so later writes through either reference are seen through both.
        this.mapBitmaps = mapBitmaps;
        Log.d("timetaken", "loadTmapBitmaps: " + (System.nanoTime() - nanoTime) / 10000000L);
    }

    /**
     * The latch is not awaited, so slots may still be null when returned. Slots 0 to 11 hold
     * hopsfarm0 to hopsfarm11, 12 to 23 hold planted_1 to planted_12, 24 to 35 hold harvested_1 to
     * harvested_12, and 36 holds hopsfarm_empty.
     */
    public Bitmap[] loadHopsFarm() {
        // 37 slots: 12 hopsfarm frames, 12 planted, 12 harvested and one empty.
        Bitmap[] hopsFarmFrames = new Bitmap[37];
        // Sized to the 37 decodes, though nothing in this method waits on it.
        CountDownLatch latch = new CountDownLatch(37);

        // Each decode here passes false, as in the pigfarm, gatehouse and sawmill loaders.
        submitDecode(R.drawable.hopsfarm0, false, hopsFarmFrames, 0, latch);
        submitDecode(R.drawable.hopsfarm1, false, hopsFarmFrames, 1, latch);
        submitDecode(R.drawable.hopsfarm2, false, hopsFarmFrames, 2, latch);
        submitDecode(R.drawable.hopsfarm3, false, hopsFarmFrames, 3, latch);
        submitDecode(R.drawable.hopsfarm4, false, hopsFarmFrames, 4, latch);
        submitDecode(R.drawable.hopsfarm5, false, hopsFarmFrames, 5, latch);
        submitDecode(R.drawable.hopsfarm6, false, hopsFarmFrames, 6, latch);
        submitDecode(R.drawable.hopsfarm7, false, hopsFarmFrames, 7, latch);
        submitDecode(R.drawable.hopsfarm8, false, hopsFarmFrames, 8, latch);
        submitDecode(R.drawable.hopsfarm9, false, hopsFarmFrames, 9, latch);
        submitDecode(R.drawable.hopsfarm10, false, hopsFarmFrames, 10, latch);
        submitDecode(R.drawable.hopsfarm11, false, hopsFarmFrames, 11, latch);
        // hopsfarm_planted_N sits at slot N + 11.
        submitDecode(R.drawable.hopsfarm_planted_1, false, hopsFarmFrames, 12, latch);
        submitDecode(R.drawable.hopsfarm_planted_2, false, hopsFarmFrames, 13, latch);
        submitDecode(R.drawable.hopsfarm_planted_3, false, hopsFarmFrames, 14, latch);
        submitDecode(R.drawable.hopsfarm_planted_4, false, hopsFarmFrames, 15, latch);
        submitDecode(R.drawable.hopsfarm_planted_5, false, hopsFarmFrames, 16, latch);
        submitDecode(R.drawable.hopsfarm_planted_6, false, hopsFarmFrames, 17, latch);
        submitDecode(R.drawable.hopsfarm_planted_7, false, hopsFarmFrames, 18, latch);
        submitDecode(R.drawable.hopsfarm_planted_8, false, hopsFarmFrames, 19, latch);
        submitDecode(R.drawable.hopsfarm_planted_9, false, hopsFarmFrames, 20, latch);
        submitDecode(R.drawable.hopsfarm_planted_10, false, hopsFarmFrames, 21, latch);
        submitDecode(R.drawable.hopsfarm_planted_11, false, hopsFarmFrames, 22, latch);
        submitDecode(R.drawable.hopsfarm_planted_12, false, hopsFarmFrames, 23, latch);
        // hopsfarm_harvested_N sits at slot N + 23.
        submitDecode(R.drawable.hopsfarm_harvested_1, false, hopsFarmFrames, 24, latch);
        submitDecode(R.drawable.hopsfarm_harvested_2, false, hopsFarmFrames, 25, latch);
        submitDecode(R.drawable.hopsfarm_harvested_3, false, hopsFarmFrames, 26, latch);
        submitDecode(R.drawable.hopsfarm_harvested_4, false, hopsFarmFrames, 27, latch);
        submitDecode(R.drawable.hopsfarm_harvested_5, false, hopsFarmFrames, 28, latch);
        submitDecode(R.drawable.hopsfarm_harvested_6, false, hopsFarmFrames, 29, latch);
        submitDecode(R.drawable.hopsfarm_harvested_7, false, hopsFarmFrames, 30, latch);
        submitDecode(R.drawable.hopsfarm_harvested_8, false, hopsFarmFrames, 31, latch);
        submitDecode(R.drawable.hopsfarm_harvested_9, false, hopsFarmFrames, 32, latch);
        submitDecode(R.drawable.hopsfarm_harvested_10, false, hopsFarmFrames, 33, latch);
        submitDecode(R.drawable.hopsfarm_harvested_11, false, hopsFarmFrames, 34, latch);
        submitDecode(R.drawable.hopsfarm_harvested_12, false, hopsFarmFrames, 35, latch);
        submitDecode(R.drawable.hopsfarm_empty, false, hopsFarmFrames, 36, latch);

        // Returned at once. The slots fill in as the pool reaches each of the 37 tasks.
        return hopsFarmFrames;
    }

    /**
     * Waits with no time limit for all six decodes. An interrupt is reported and null is returned
     * rather than a partly filled array. Files start at worker16, so the slot is the file number
     * minus 16.
     */
    public Bitmap[] loadPigfarmWorker() {
        // Six slots for six decodes. Nothing is copied after the wait.
        Bitmap[] fires = new Bitmap[6];
        // Sized to the six decodes below, so await returns only once the count has dropped to
        // zero.
        CountDownLatch latch = new CountDownLatch(6);

        // All six pass false.
        submitDecode(R.drawable.pigfarm_worker16, false, fires, 0, latch);
        submitDecode(R.drawable.pigfarm_worker17, false, fires, 1, latch);
        submitDecode(R.drawable.pigfarm_worker18, false, fires, 2, latch);
        submitDecode(R.drawable.pigfarm_worker19, false, fires, 3, latch);
        submitDecode(R.drawable.pigfarm_worker20, false, fires, 4, latch);
        submitDecode(R.drawable.pigfarm_worker21, false, fires, 5, latch);

        try {
            // There is no timeout, so if the count never reaches zero this thread stays blocked.
            latch.await();
        } catch (InterruptedException e) {
            // await has already cleared the interrupt status when it throws, and this handler does
            // not set it again. The caller learns of the interrupt only through the null return.
            ErrorLog.ErrorReporter.report(e);
            // The queued tasks are not cancelled and keep writing into the array that is dropped
            // here.
            return null;
        }

        // CountDownLatch makes whatever a thread did before its countDown visible to this thread
        // once await returns. Slots the tasks wrote before counting down can therefore be read
        // here.
        return fires;
    }

    /**
     * Same wait and null-on-interrupt as loadPigfarmWorker. The nopig files start at 3, so the
     * slot is the file number minus 3.
     */
    public Bitmap[] loadPigfarmWorkerNoPig() {
        // Same shape as loadPigfarmWorker, with the nopig frames.
        Bitmap[] fires = new Bitmap[6];
        CountDownLatch latch = new CountDownLatch(6);

        // Slot 0 holds nopig3, the lowest file number in this set.
        submitDecode(R.drawable.pigfarm_worker_nopig3, false, fires, 0, latch);
        submitDecode(R.drawable.pigfarm_worker_nopig4, false, fires, 1, latch);
        submitDecode(R.drawable.pigfarm_worker_nopig5, false, fires, 2, latch);
        submitDecode(R.drawable.pigfarm_worker_nopig6, false, fires, 3, latch);
        submitDecode(R.drawable.pigfarm_worker_nopig7, false, fires, 4, latch);
        submitDecode(R.drawable.pigfarm_worker_nopig8, false, fires, 5, latch);

        try {
            // Waits for all six with no time limit.
            latch.await();
        } catch (InterruptedException e) {
            // Handled as in loadPigfarmWorker: the exception is reported, the interrupt status is
            // not restored, and null is returned.
            ErrorLog.ErrorReporter.report(e);
            return null;
        }

        // Reached only after the count has dropped to zero.
        return fires;
    }

    /**
     * Same wait and null-on-interrupt as loadPigfarmWorker. The slot is the file number minus 16.
     */
    public Bitmap[] loadPigfarmNoWorker() {
        // Same shape again, with the noworker frames 16 to 21.
        Bitmap[] fires = new Bitmap[6];
        CountDownLatch latch = new CountDownLatch(6);

        // Slot 0 holds noworker16.
        submitDecode(R.drawable.pigfarm_noworker16, false, fires, 0, latch);
        submitDecode(R.drawable.pigfarm_noworker17, false, fires, 1, latch);
        submitDecode(R.drawable.pigfarm_noworker18, false, fires, 2, latch);
        submitDecode(R.drawable.pigfarm_noworker19, false, fires, 3, latch);
        submitDecode(R.drawable.pigfarm_noworker20, false, fires, 4, latch);
        submitDecode(R.drawable.pigfarm_noworker21, false, fires, 5, latch);

        try {
            // No time limit, as in the other pigfarm loaders.
            latch.await();
        } catch (InterruptedException e) {
            ErrorLog.ErrorReporter.report(e);
            return null;
        }

        return fires;
    }

    /**
     * Same wait and null-on-interrupt as loadPigfarmWorker. The slot is the file number minus 3.
     */
    public Bitmap[] loadPigfarmNoWorkerNoPig() {
        // The fourth pigfarm set, noworker_nopig 3 to 8.
        Bitmap[] fires = new Bitmap[6];
        CountDownLatch latch = new CountDownLatch(6);

        // Slot 0 holds noworker_nopig3.
        submitDecode(R.drawable.pigfarm_noworker_nopig3, false, fires, 0, latch);
        submitDecode(R.drawable.pigfarm_noworker_nopig4, false, fires, 1, latch);
        submitDecode(R.drawable.pigfarm_noworker_nopig5, false, fires, 2, latch);
        submitDecode(R.drawable.pigfarm_noworker_nopig6, false, fires, 3, latch);
        submitDecode(R.drawable.pigfarm_noworker_nopig7, false, fires, 4, latch);
        submitDecode(R.drawable.pigfarm_noworker_nopig8, false, fires, 5, latch);

        try {
            // No time limit.
            latch.await();
        } catch (InterruptedException e) {
            ErrorLog.ErrorReporter.report(e);
            return null;
        }

        return fires;
    }

    /**
     * Slot i holds tar_flame i. Waits with no time limit and returns null on interrupt.
     */
    public Bitmap[] loadTarFlame() {
        // Twenty slots for twenty decodes. No slot is copied after the wait.
        Bitmap[] tarFlameFrames = new Bitmap[20];
        // Sized to match the twenty calls below.
        CountDownLatch latch = new CountDownLatch(20);

        // Each tar flame frame passes true, unlike the pigfarm frames.
        submitDecode(R.drawable.tar_flame0, true, tarFlameFrames, 0, latch);
        submitDecode(R.drawable.tar_flame1, true, tarFlameFrames, 1, latch);
        submitDecode(R.drawable.tar_flame2, true, tarFlameFrames, 2, latch);
        submitDecode(R.drawable.tar_flame3, true, tarFlameFrames, 3, latch);
        submitDecode(R.drawable.tar_flame4, true, tarFlameFrames, 4, latch);
        submitDecode(R.drawable.tar_flame5, true, tarFlameFrames, 5, latch);
        submitDecode(R.drawable.tar_flame6, true, tarFlameFrames, 6, latch);
        submitDecode(R.drawable.tar_flame7, true, tarFlameFrames, 7, latch);
        submitDecode(R.drawable.tar_flame8, true, tarFlameFrames, 8, latch);
        submitDecode(R.drawable.tar_flame9, true, tarFlameFrames, 9, latch);
        submitDecode(R.drawable.tar_flame10, true, tarFlameFrames, 10, latch);
        submitDecode(R.drawable.tar_flame11, true, tarFlameFrames, 11, latch);
        submitDecode(R.drawable.tar_flame12, true, tarFlameFrames, 12, latch);
        submitDecode(R.drawable.tar_flame13, true, tarFlameFrames, 13, latch);
        submitDecode(R.drawable.tar_flame14, true, tarFlameFrames, 14, latch);
        submitDecode(R.drawable.tar_flame15, true, tarFlameFrames, 15, latch);
        submitDecode(R.drawable.tar_flame16, true, tarFlameFrames, 16, latch);
        submitDecode(R.drawable.tar_flame17, true, tarFlameFrames, 17, latch);
        submitDecode(R.drawable.tar_flame18, true, tarFlameFrames, 18, latch);
        submitDecode(R.drawable.tar_flame19, true, tarFlameFrames, 19, latch);

        try {
            // If the count never reaches zero, the caller stays blocked here.
            latch.await();
        } catch (InterruptedException e) {
            // The exception is reported, and the method returns null rather than partly filled
            // frames.
            ErrorLog.ErrorReporter.report(e);
            return null;
        }

        return tarFlameFrames;
    }

    /**
     * Only even-numbered tile files are used: tileNNN goes to slot NNN / 2, so tile014 lands in
     * slot 7. Every one of these resources has a region in applyHitboxForResource.
     */
    public Bitmap[] loadTiles() {
        // Fifteen slots for tile000 to tile028 in steps of two.
        Bitmap[] tileBitmaps = new Bitmap[15];
        // Sized to the fifteen calls below.
        CountDownLatch latch = new CountDownLatch(15);

        // All tile decodes pass true.
        submitDecode(R.drawable.tile000, true, tileBitmaps, 0, latch);
        submitDecode(R.drawable.tile002, true, tileBitmaps, 1, latch);
        submitDecode(R.drawable.tile004, true, tileBitmaps, 2, latch);
        submitDecode(R.drawable.tile006, true, tileBitmaps, 3, latch);
        submitDecode(R.drawable.tile008, true, tileBitmaps, 4, latch);
        submitDecode(R.drawable.tile010, true, tileBitmaps, 5, latch);
        submitDecode(R.drawable.tile012, true, tileBitmaps, 6, latch);
        submitDecode(R.drawable.tile014, true, tileBitmaps, 7, latch);
        submitDecode(R.drawable.tile016, true, tileBitmaps, 8, latch);
        submitDecode(R.drawable.tile018, true, tileBitmaps, 9, latch);
        submitDecode(R.drawable.tile020, true, tileBitmaps, 10, latch);
        submitDecode(R.drawable.tile022, true, tileBitmaps, 11, latch);
        submitDecode(R.drawable.tile024, true, tileBitmaps, 12, latch);
        submitDecode(R.drawable.tile026, true, tileBitmaps, 13, latch);
        submitDecode(R.drawable.tile028, true, tileBitmaps, 14, latch);

        try {
            // Waits with no time limit before returning.
            latch.await();
        } catch (InterruptedException e) {
            ErrorLog.ErrorReporter.report(e);
            return null;
        }

        // Returned only after the wait, so any null slot comes from its task and not from a
        // pending decode.
        return tileBitmaps;
    }

    /**
     * waterList_vertical needs at least 71 entries, because its slot 70 supplies the water frame.
     * The latch counts the ten decodes into slots 1 to 3 and 12 to 18, and the other slots are
     * filled after the wait.
     */
    public Bitmap[] loadWellFull(Bitmap[] waterList_vertical) {
        // Of the 19 slots, ten are decoded and nine (0 and 4 to 11) are filled by assignments
        // after the wait.
        Bitmap[] wellFullFrames = new Bitmap[19];
        // Counts only the ten decodes. The nine assigned slots need no task.
        CountDownLatch latch = new CountDownLatch(10);

        // wellfull_1 to wellfull_3 fill slots 1 to 3, which the cycle repeats twice more after the
        // wait.
        submitDecode(R.drawable.wellfull_1, true, wellFullFrames, 1, latch);
        submitDecode(R.drawable.wellfull_2, true, wellFullFrames, 2, latch);
        submitDecode(R.drawable.wellfull_3, true, wellFullFrames, 3, latch);

        // wellfull_N from 4 to 10 goes to slot N + 8, so wellfull_4 is at 12 and wellfull_10 at
        // 18.
        submitDecode(R.drawable.wellfull_4, true, wellFullFrames, 12, latch);
        submitDecode(R.drawable.wellfull_5, true, wellFullFrames, 13, latch);
        submitDecode(R.drawable.wellfull_6, true, wellFullFrames, 14, latch);
        submitDecode(R.drawable.wellfull_7, true, wellFullFrames, 15, latch);

        submitDecode(R.drawable.wellfull_8, true, wellFullFrames, 16, latch);
        submitDecode(R.drawable.wellfull_9, true, wellFullFrames, 17, latch);
        submitDecode(R.drawable.wellfull_10, true, wellFullFrames, 18, latch);

        try {
            // No time limit. waterList_vertical is not read until this returns.
            latch.await();
        } catch (InterruptedException e) {
            // On interrupt the method returns before reading slot 70, so none of the water slots
            // are filled.
            ErrorLog.ErrorReporter.report(e);
            return null;
        }

        // Read from the caller's array after the wait. A null in its slot 70 gives null frames 0,
        // 4 and 8.
        Bitmap waterTile = waterList_vertical[70];

        // Slot 0 starts the first cycle with the water frame.
        wellFullFrames[0] = waterTile;
        // Slot 4 starts the second cycle.
        wellFullFrames[4] = waterTile;

        // The result is the cycle water, 1, 2, 3 three times across slots 0 to 11, followed by
        // wellfull_4 to wellfull_10 in 12 to 18.
        wellFullFrames[5] = wellFullFrames[1];
        // Slots 5 to 7 repeat slots 1 to 3, which the wait has already made readable.
        wellFullFrames[6] = wellFullFrames[2];
        wellFullFrames[7] = wellFullFrames[3];

        wellFullFrames[8] = waterTile;
        // Slots 9 to 11 copy 5 to 7, which must already be set, so these assignments stay after
        // the three above.
        wellFullFrames[9] = wellFullFrames[5];
        wellFullFrames[10] = wellFullFrames[6];
        wellFullFrames[11] = wellFullFrames[7];

        // Slots 0, 4 and 8 share one object with waterList_vertical[70], so the caller's array and
        // this result hold the same bitmap.
        return wellFullFrames;
    }

    /**
     * fieldList needs at least 108 entries. Slot 0 is taken from fieldList[107] before the wait,
     * so it is the value present at the moment of the call. File arrowlauncherrightN lands in slot
     * N - 1, and only slot 1 and the even slots from 2 up are decoded.
     */
    public Bitmap[] loadArrowLauncherRight(Bitmap[] fieldList) {
        // 21 slots: 11 decoded, 9 copied after the wait, and slot 0 taken from fieldList.
        Bitmap[] arrowLauncherRightFrames = new Bitmap[21];
        // Counts only the eleven decodes. Slot 0 and the copies need no task.
        CountDownLatch latch = new CountDownLatch(11);

        arrowLauncherRightFrames[0] = fieldList[107];

        // Slot 1 is the only odd slot that is decoded, and nothing copies it into another slot.
        submitDecode(R.drawable.arrowlauncherright2, true, arrowLauncherRightFrames, 1, latch);
        submitDecode(R.drawable.arrowlauncherright3, true, arrowLauncherRightFrames, 2, latch);
        submitDecode(R.drawable.arrowlauncherright5, true, arrowLauncherRightFrames, 4, latch);
        submitDecode(R.drawable.arrowlauncherright7, true, arrowLauncherRightFrames, 6, latch);
        submitDecode(R.drawable.arrowlauncherright9, true, arrowLauncherRightFrames, 8, latch);
        submitDecode(R.drawable.arrowlauncherright11, true, arrowLauncherRightFrames, 10, latch);
        submitDecode(R.drawable.arrowlauncherright13, true, arrowLauncherRightFrames, 12, latch);
        submitDecode(R.drawable.arrowlauncherright15, true, arrowLauncherRightFrames, 14, latch);
        submitDecode(R.drawable.arrowlauncherright17, true, arrowLauncherRightFrames, 16, latch);
        submitDecode(R.drawable.arrowlauncherright19, true, arrowLauncherRightFrames, 18, latch);
        submitDecode(R.drawable.arrowlauncherright21, true, arrowLauncherRightFrames, 20, latch);

        try {
            // No time limit before the odd slots are filled.
            latch.await();
        } catch (InterruptedException e) {
            // An interrupt drops the whole array, including the fieldList frame already placed in
            // slot 0.
            ErrorLog.ErrorReporter.report(e);
            return null;
        }

        // Each odd slot from 3 to 19 repeats the even slot before it, so every frame from 2 to 18
        // shows twice and slot 20 stands alone.
        arrowLauncherRightFrames[3] = arrowLauncherRightFrames[2];
        arrowLauncherRightFrames[5] = arrowLauncherRightFrames[4];
        arrowLauncherRightFrames[7] = arrowLauncherRightFrames[6];
        arrowLauncherRightFrames[9] = arrowLauncherRightFrames[8];
        arrowLauncherRightFrames[11] = arrowLauncherRightFrames[10];
        arrowLauncherRightFrames[13] = arrowLauncherRightFrames[12];
        arrowLauncherRightFrames[15] = arrowLauncherRightFrames[14];
        arrowLauncherRightFrames[17] = arrowLauncherRightFrames[16];
        arrowLauncherRightFrames[19] = arrowLauncherRightFrames[18];

        // Slot 0 shares its object with fieldList[107], and each odd slot from 3 to 19 shares its
        // object with the slot before it.
        return arrowLauncherRightFrames;
    }

    /**
     * Only frames 0, 5 and 20 exist as files. After the copies, slots 0 to 3 play 0, 5, 0, 5 and
     * slots 4 to 20 all show frame 20.
     */
    public Bitmap[] loadArrowLauncherLeft() {
        // 21 slots built from three files.
        Bitmap[] arrowLauncherLeftFrames = new Bitmap[21];
        // Counts the three decodes. The other eighteen slots are copies.
        CountDownLatch latch = new CountDownLatch(3);

        // Slot 0 passes false and the other two pass true. loadArrowLauncherUp,
        // loadArrowLauncherAnimation and loadSpikeTrap use the same split.
        submitDecode(R.drawable.arrowlauncherleft0, false, arrowLauncherLeftFrames, 0, latch);
        // arrowlauncherleft5 goes to slot 1, not slot 5.
        submitDecode(R.drawable.arrowlauncherleft5, true, arrowLauncherLeftFrames, 1, latch);
        // arrowlauncherleft20 goes to the last slot, which is the source for the loop below.
        submitDecode(R.drawable.arrowlauncherleft20, true, arrowLauncherLeftFrames, 20, latch);

        try {
            // No time limit, as in the other frame loaders that copy slots afterwards.
            latch.await();
        } catch (InterruptedException e) {
            ErrorLog.ErrorReporter.report(e);
            return null;
        }

        // Slots 2 and 3 copy slots 0 and 1, which also need the wait before they are readable.
        arrowLauncherLeftFrames[2] = arrowLauncherLeftFrames[0];
        arrowLauncherLeftFrames[3] = arrowLauncherLeftFrames[1];

        // Must run after the wait, because slot 20 is the source for all sixteen copies.
        for (int i = 4; i < 20; i++) {
            // i runs from 4 to 19, which makes sixteen copies. Slot 20 keeps its own decode.
            arrowLauncherLeftFrames[i] = arrowLauncherLeftFrames[20];
        }

        // Slots 4 to 20 all refer to the same Bitmap object.
        return arrowLauncherLeftFrames;
    }

    /**
     * Same layout as loadArrowLauncherLeft: 0, 5, 0, 5 in slots 0 to 3, then frame 20 in slots 4
     * to 20.
     */
    public Bitmap[] loadArrowLauncherUp() {
        // Same layout as loadArrowLauncherLeft, with the up files.
        Bitmap[] arrowLauncherUpFrames = new Bitmap[21];
        CountDownLatch latch = new CountDownLatch(3);

        submitDecode(R.drawable.arrowlauncherup0, false, arrowLauncherUpFrames, 0, latch);
        submitDecode(R.drawable.arrowlauncherup5, true, arrowLauncherUpFrames, 1, latch);
        submitDecode(R.drawable.arrowlauncherup20, true, arrowLauncherUpFrames, 20, latch);

        try {
            // Waits for all three decodes before copying.
            latch.await();
        } catch (InterruptedException e) {
            ErrorLog.ErrorReporter.report(e);
            return null;
        }

        // Copies slots 0 and 1 into slots 2 and 3.
        arrowLauncherUpFrames[2] = arrowLauncherUpFrames[0];
        arrowLauncherUpFrames[3] = arrowLauncherUpFrames[1];

        // Fills slots 4 to 19 from slot 20.
        for (int i = 4; i < 20; i++) {
            arrowLauncherUpFrames[i] = arrowLauncherUpFrames[20];
        }

        return arrowLauncherUpFrames;
    }

    /**
     * The decoded slots are 0, 1, 2 and the even slots 4 to 20, twelve in all, matching the latch
     * count.
     */
    public Bitmap[] loadArrowLauncherAnimation() {
        // 21 slots: twelve decoded and nine copied after the wait.
        Bitmap[] arrowLauncherAnimationFrames = new Bitmap[21];
        CountDownLatch latch = new CountDownLatch(12);

        // Slot 0 passes false and the rest pass true.
        submitDecode(R.drawable.arrowlauncheranimation0, false, arrowLauncherAnimationFrames, 0, latch);
        // Files 0 to 2 fill slots 0 to 2 directly. From file 4 on, only even files are loaded,
        // each at the slot matching its number.
        submitDecode(R.drawable.arrowlauncheranimation1, true, arrowLauncherAnimationFrames, 1, latch);
        submitDecode(R.drawable.arrowlauncheranimation2, true, arrowLauncherAnimationFrames, 2, latch);
        submitDecode(R.drawable.arrowlauncheranimation4, true, arrowLauncherAnimationFrames, 4, latch);
        submitDecode(R.drawable.arrowlauncheranimation6, true, arrowLauncherAnimationFrames, 6, latch);
        submitDecode(R.drawable.arrowlauncheranimation8, true, arrowLauncherAnimationFrames, 8, latch);
        submitDecode(R.drawable.arrowlauncheranimation10, true, arrowLauncherAnimationFrames, 10, latch);
        submitDecode(R.drawable.arrowlauncheranimation12, true, arrowLauncherAnimationFrames, 12, latch);
        submitDecode(R.drawable.arrowlauncheranimation14, true, arrowLauncherAnimationFrames, 14, latch);
        submitDecode(R.drawable.arrowlauncheranimation16, true, arrowLauncherAnimationFrames, 16, latch);
        submitDecode(R.drawable.arrowlauncheranimation18, true, arrowLauncherAnimationFrames, 18, latch);
        submitDecode(R.drawable.arrowlauncheranimation20, true, arrowLauncherAnimationFrames, 20, latch);

        try {
            // No time limit before the copies.
            latch.await();
        } catch (InterruptedException e) {
            ErrorLog.ErrorReporter.report(e);
            return null;
        }

        // Odd slots repeat the even slot before them, except slot 13, which repeats slot 10. Slots
        // 10 to 13 therefore show 10, 10, 12, 10.
        arrowLauncherAnimationFrames[3] = arrowLauncherAnimationFrames[2];
        arrowLauncherAnimationFrames[5] = arrowLauncherAnimationFrames[4];
        arrowLauncherAnimationFrames[7] = arrowLauncherAnimationFrames[6];
        arrowLauncherAnimationFrames[9] = arrowLauncherAnimationFrames[8];

        arrowLauncherAnimationFrames[11] = arrowLauncherAnimationFrames[10];
        arrowLauncherAnimationFrames[13] = arrowLauncherAnimationFrames[10];

        arrowLauncherAnimationFrames[15] = arrowLauncherAnimationFrames[14];
        arrowLauncherAnimationFrames[17] = arrowLauncherAnimationFrames[16];
        arrowLauncherAnimationFrames[19] = arrowLauncherAnimationFrames[18];

        // Slot 12's frame appears only once, while slot 10's object fills slots 10, 11 and 13.
        return arrowLauncherAnimationFrames;
    }

    /**
     * Every frame here also has a region in applyHitboxForResource.
     */
    public Bitmap[] loadPlacementAnimation() {
        // Sixteen slots, one decode each and no copies.
        Bitmap[] placementAnimationList = new Bitmap[16];
        CountDownLatch latch = new CountDownLatch(16);

        // placementanimation_3xNN goes to slot NN.
        submitDecode(R.drawable.placementanimation_3x00, true, placementAnimationList, 0, latch);
        submitDecode(R.drawable.placementanimation_3x01, true, placementAnimationList, 1, latch);
        submitDecode(R.drawable.placementanimation_3x02, true, placementAnimationList, 2, latch);
        submitDecode(R.drawable.placementanimation_3x03, true, placementAnimationList, 3, latch);
        submitDecode(R.drawable.placementanimation_3x04, true, placementAnimationList, 4, latch);
        submitDecode(R.drawable.placementanimation_3x05, true, placementAnimationList, 5, latch);
        submitDecode(R.drawable.placementanimation_3x06, true, placementAnimationList, 6, latch);
        submitDecode(R.drawable.placementanimation_3x07, true, placementAnimationList, 7, latch);
        submitDecode(R.drawable.placementanimation_3x08, true, placementAnimationList, 8, latch);
        submitDecode(R.drawable.placementanimation_3x09, true, placementAnimationList, 9, latch);
        submitDecode(R.drawable.placementanimation_3x10, true, placementAnimationList, 10, latch);
        submitDecode(R.drawable.placementanimation_3x11, true, placementAnimationList, 11, latch);
        submitDecode(R.drawable.placementanimation_3x12, true, placementAnimationList, 12, latch);
        submitDecode(R.drawable.placementanimation_3x13, true, placementAnimationList, 13, latch);
        submitDecode(R.drawable.placementanimation_3x14, true, placementAnimationList, 14, latch);
        submitDecode(R.drawable.placementanimation_3x15, true, placementAnimationList, 15, latch);

        try {
            // No time limit.
            latch.await();
        } catch (InterruptedException e) {
            ErrorLog.ErrorReporter.report(e);
            return null;
        }

        return placementAnimationList;
    }

    /**
     * Slots 0 to 125 are filled from 60 decodes plus copies made after the wait. The copies assume
     * every decoded slot is set, so they must stay after the await.
     */
    public Bitmap[] loadIronMine() {
        // 126 slots, indices 0 to 125.
        Bitmap[] ironMineImageList = new Bitmap[126];
        // The count of 60 is 16 even slots from 0 to 30, 8 slots from 31 to 38, 5 slots from 39 to
        // 43, 14 odd slots from 59 to 85, and 17 slots from 94 to 125.
        CountDownLatch latch = new CountDownLatch(60);

        // Files 39 to 54 go to even slots 0 to 30 and are doubled into the odd slots after the
        // wait.
        submitDecode(R.drawable.ironmine_new_39, false, ironMineImageList, 0, latch);
        // ironmine_new_(39 + k) goes to slot 2k, so ironmine_new_47 sits at slot 16.
        submitDecode(R.drawable.ironmine_new_40, false, ironMineImageList, 2, latch);
        submitDecode(R.drawable.ironmine_new_41, false, ironMineImageList, 4, latch);
        submitDecode(R.drawable.ironmine_new_42, false, ironMineImageList, 6, latch);
        submitDecode(R.drawable.ironmine_new_43, false, ironMineImageList, 8, latch);
        submitDecode(R.drawable.ironmine_new_44, false, ironMineImageList, 10, latch);
        submitDecode(R.drawable.ironmine_new_45, false, ironMineImageList, 12, latch);
        submitDecode(R.drawable.ironmine_new_46, false, ironMineImageList, 14, latch);
        submitDecode(R.drawable.ironmine_new_47, false, ironMineImageList, 16, latch);
        submitDecode(R.drawable.ironmine_new_48, false, ironMineImageList, 18, latch);
        submitDecode(R.drawable.ironmine_new_49, false, ironMineImageList, 20, latch);
        submitDecode(R.drawable.ironmine_new_50, false, ironMineImageList, 22, latch);
        submitDecode(R.drawable.ironmine_new_51, false, ironMineImageList, 24, latch);
        submitDecode(R.drawable.ironmine_new_52, false, ironMineImageList, 26, latch);
        submitDecode(R.drawable.ironmine_new_53, false, ironMineImageList, 28, latch);
        submitDecode(R.drawable.ironmine_new_54, false, ironMineImageList, 30, latch);
        // Files 0 to 7 fill slots 31 to 38 one slot each, with no doubling.
        submitDecode(R.drawable.ironmine_new_0, false, ironMineImageList, 31, latch);
        // ironmine_new_N sits at slot N + 31 for N from 0 to 7.
        submitDecode(R.drawable.ironmine_new_1, false, ironMineImageList, 32, latch);
        submitDecode(R.drawable.ironmine_new_2, false, ironMineImageList, 33, latch);
        submitDecode(R.drawable.ironmine_new_3, false, ironMineImageList, 34, latch);
        submitDecode(R.drawable.ironmine_new_4, false, ironMineImageList, 35, latch);
        submitDecode(R.drawable.ironmine_new_5, false, ironMineImageList, 36, latch);
        submitDecode(R.drawable.ironmine_new_6, false, ironMineImageList, 37, latch);
        submitDecode(R.drawable.ironmine_new_7, false, ironMineImageList, 38, latch);
        // Files 55 to 59 in slots 39 to 43 seed the repeating block from 44 to 58.
        submitDecode(R.drawable.ironmine_new_55, false, ironMineImageList, 39, latch);
        // ironmine_new_(55 + k) sits at slot 39 + k.
        submitDecode(R.drawable.ironmine_new_56, false, ironMineImageList, 40, latch);
        submitDecode(R.drawable.ironmine_new_57, false, ironMineImageList, 41, latch);
        submitDecode(R.drawable.ironmine_new_58, false, ironMineImageList, 42, latch);

        // File 59 at slot 43 completes the five-slot seed that is copied into fillers after the
        // wait.
        submitDecode(R.drawable.ironmine_new_59, false, ironMineImageList, 43, latch);

        // Files 8 to 21 go to odd slots 59 to 85, and the even slots 60 to 84 copy them after the
        // wait.
        submitDecode(R.drawable.ironmine_new_8, false, ironMineImageList, 59, latch);
        // ironmine_new_N for N from 8 to 21 sits at slot 2N + 43, so file 9 is at 61 and file 21
        // at 85.
        submitDecode(R.drawable.ironmine_new_9, false, ironMineImageList, 61, latch);
        submitDecode(R.drawable.ironmine_new_10, false, ironMineImageList, 63, latch);
        submitDecode(R.drawable.ironmine_new_11, false, ironMineImageList, 65, latch);
        submitDecode(R.drawable.ironmine_new_12, false, ironMineImageList, 67, latch);
        submitDecode(R.drawable.ironmine_new_13, false, ironMineImageList, 69, latch);
        submitDecode(R.drawable.ironmine_new_14, false, ironMineImageList, 71, latch);
        submitDecode(R.drawable.ironmine_new_15, false, ironMineImageList, 73, latch);
        submitDecode(R.drawable.ironmine_new_16, false, ironMineImageList, 75, latch);
        submitDecode(R.drawable.ironmine_new_17, false, ironMineImageList, 77, latch);
        submitDecode(R.drawable.ironmine_new_18, false, ironMineImageList, 79, latch);
        submitDecode(R.drawable.ironmine_new_19, false, ironMineImageList, 81, latch);
        submitDecode(R.drawable.ironmine_new_20, false, ironMineImageList, 83, latch);
        submitDecode(R.drawable.ironmine_new_21, false, ironMineImageList, 85, latch);

        // File 22 at slot 94 sits between the eight-slot hold on file 21 and the reversed run.
        submitDecode(R.drawable.ironmine_new_22, false, ironMineImageList, 94, latch);
        // Files 38 down to 23 go to odd slots 95 to 125 in reverse order, so playback runs back
        // through them. Slot 94 holds file 22.
        submitDecode(R.drawable.ironmine_new_38, false, ironMineImageList, 95, latch);
        // ironmine_new_N for N from 38 down to 23 sits at slot 171 - 2N, so file 37 is at 97 and
        // file 23 at 125.
        submitDecode(R.drawable.ironmine_new_37, false, ironMineImageList, 97, latch);
        submitDecode(R.drawable.ironmine_new_36, false, ironMineImageList, 99, latch);
        submitDecode(R.drawable.ironmine_new_35, false, ironMineImageList, 101, latch);
        submitDecode(R.drawable.ironmine_new_34, false, ironMineImageList, 103, latch);
        submitDecode(R.drawable.ironmine_new_33, false, ironMineImageList, 105, latch);
        submitDecode(R.drawable.ironmine_new_32, false, ironMineImageList, 107, latch);
        submitDecode(R.drawable.ironmine_new_31, false, ironMineImageList, 109, latch);
        submitDecode(R.drawable.ironmine_new_30, false, ironMineImageList, 111, latch);
        submitDecode(R.drawable.ironmine_new_29, false, ironMineImageList, 113, latch);
        submitDecode(R.drawable.ironmine_new_28, false, ironMineImageList, 115, latch);
        submitDecode(R.drawable.ironmine_new_27, false, ironMineImageList, 117, latch);
        submitDecode(R.drawable.ironmine_new_26, false, ironMineImageList, 119, latch);
        submitDecode(R.drawable.ironmine_new_25, false, ironMineImageList, 121, latch);
        submitDecode(R.drawable.ironmine_new_24, false, ironMineImageList, 123, latch);
        submitDecode(R.drawable.ironmine_new_23, false, ironMineImageList, 125, latch);

        try {
            // No time limit. Every copy below reads slots that only the tasks write.
            latch.await();
        } catch (InterruptedException e) {
            ErrorLog.ErrorReporter.report(e);
            return null;
        }

        // Doubles frames 0 to 28 by copying each even slot into the odd slot after it. Slot 30 is
        // not doubled.
        ironMineImageList[1] = ironMineImageList[0];
        // Slots 0 to 28 hold files 39 to 53, so each of those files shows twice, while file 54 at
        // slot 30 shows once.
        ironMineImageList[3] = ironMineImageList[2];
        ironMineImageList[5] = ironMineImageList[4];
        ironMineImageList[7] = ironMineImageList[6];
        ironMineImageList[9] = ironMineImageList[8];
        ironMineImageList[11] = ironMineImageList[10];
        ironMineImageList[13] = ironMineImageList[12];
        ironMineImageList[15] = ironMineImageList[14];
        ironMineImageList[17] = ironMineImageList[16];
        ironMineImageList[19] = ironMineImageList[18];
        ironMineImageList[21] = ironMineImageList[20];
        ironMineImageList[23] = ironMineImageList[22];
        ironMineImageList[25] = ironMineImageList[24];
        ironMineImageList[27] = ironMineImageList[26];
        ironMineImageList[29] = ironMineImageList[28];

        // Captured after the wait, so all five entries are decoded slots.
        Bitmap[] fillers = {
                ironMineImageList[39],
                ironMineImageList[40],
                ironMineImageList[41],
                ironMineImageList[42],
                ironMineImageList[43],
        };

        for (int i = 44; i <= 58; i++) {
            // Cycles through slots 39 to 43: 44 gets 39, 48 gets 43, 49 gets 39 again, and 58 gets
            // 43 because (58 - 44) % 5 = 4.
            ironMineImageList[i] = fillers[(i - 44) % 5];
        }

        // Here the even slots 60 to 84 copy the odd slot before them, the reverse of the pairing
        // used for slots 0 to 29.
        ironMineImageList[60] = ironMineImageList[59];
        // File 8 fills slots 59 and 60, file 9 fills 61 and 62, and so on up to file 20 at 83 and
        // 84.
        ironMineImageList[62] = ironMineImageList[61];
        ironMineImageList[64] = ironMineImageList[63];
        ironMineImageList[66] = ironMineImageList[65];
        ironMineImageList[68] = ironMineImageList[67];
        ironMineImageList[70] = ironMineImageList[69];
        ironMineImageList[72] = ironMineImageList[71];
        ironMineImageList[74] = ironMineImageList[73];
        ironMineImageList[76] = ironMineImageList[75];
        ironMineImageList[78] = ironMineImageList[77];
        ironMineImageList[80] = ironMineImageList[79];
        ironMineImageList[82] = ironMineImageList[81];
        ironMineImageList[84] = ironMineImageList[83];

        // fillers is reused as scratch. Only element 0 matters from here on, and the repeating
        // block that read the array is already written.
        fillers[0] = ironMineImageList[85];

        // Slots 86 to 93 all hold the frame from slot 85, a hold of eight slots before file 22 at
        // slot 94.
        for (int i = 86; i <= 93; i++) {
            // Together with slot 85, this makes nine slots, 85 to 93, that show file 21.
            ironMineImageList[i] = fillers[0];
        }

        // Even slots 96 to 124 copy the odd slot before them. Slots 94 and 125 stay single.
        ironMineImageList[96] = ironMineImageList[95];
        // File 38 fills slots 95 and 96, and so on down to file 24 at 123 and 124.
        ironMineImageList[98] = ironMineImageList[97];
        ironMineImageList[100] = ironMineImageList[99];
        ironMineImageList[102] = ironMineImageList[101];
        ironMineImageList[104] = ironMineImageList[103];
        ironMineImageList[106] = ironMineImageList[105];
        ironMineImageList[108] = ironMineImageList[107];
        ironMineImageList[110] = ironMineImageList[109];
        ironMineImageList[112] = ironMineImageList[111];
        ironMineImageList[114] = ironMineImageList[113];
        ironMineImageList[116] = ironMineImageList[115];
        ironMineImageList[118] = ironMineImageList[117];
        ironMineImageList[120] = ironMineImageList[119];
        ironMineImageList[122] = ironMineImageList[121];
        ironMineImageList[124] = ironMineImageList[123];

        // Slots 30 to 38, 94 and 125 each hold a frame that appears nowhere else in the array.
        return ironMineImageList;
    }

    /**
     * Only four files exist. After the copies the nine slots play 0, 1, 1, 2, 2, 3, 3, 2, 1,
     * rising and then falling back.
     */
    public Bitmap[] loadSpikeTrap() {
        // Nine slots from four files.
        Bitmap[] spikeTrapList = new Bitmap[9];
        // The latch counts the four decodes, not the nine slots.
        CountDownLatch latch = new CountDownLatch(4);

        // spiketrap0 appears only at slot 0 and is the only file passed false.
        submitDecode(R.drawable.spiketrap0, false, spikeTrapList, 0, latch);
        submitDecode(R.drawable.spiketrap1, true, spikeTrapList, 1, latch);
        // spiketrap2 at slot 3 and spiketrap3 at slot 5 leave the even slots 2 and 4 for copies.
        submitDecode(R.drawable.spiketrap2, true, spikeTrapList, 3, latch);
        submitDecode(R.drawable.spiketrap3, true, spikeTrapList, 5, latch);

        try {
            // No time limit.
            latch.await();
        } catch (InterruptedException e) {
            ErrorLog.ErrorReporter.report(e);
            return null;
        }

        // The copies read slots 1, 3 and 5, so they must follow the wait.
        spikeTrapList[2] = spikeTrapList[1];
        spikeTrapList[4] = spikeTrapList[3];
        spikeTrapList[6] = spikeTrapList[5];
        spikeTrapList[7] = spikeTrapList[3];
        spikeTrapList[8] = spikeTrapList[1];

        // spiketrap1 fills slots 1, 2 and 8, spiketrap2 fills slots 3, 4 and 7, and spiketrap3
        // fills slots 5 and 6.
        return spikeTrapList;
    }

    /**
     * The latch is not awaited, so slots may still be null when returned. Slot i holds
     * icon_attack_swords_i.
     */
    public Bitmap[] loadAttackSwordIcons() {
        // Twelve slots, one decode each.
        Bitmap[] attackIconList = new Bitmap[12];
        CountDownLatch latch = new CountDownLatch(12);

        // All pass true.
        submitDecode(R.drawable.icon_attack_swords_0, true, attackIconList, 0, latch);
        submitDecode(R.drawable.icon_attack_swords_1, true, attackIconList, 1, latch);
        submitDecode(R.drawable.icon_attack_swords_2, true, attackIconList, 2, latch);
        submitDecode(R.drawable.icon_attack_swords_3, true, attackIconList, 3, latch);
        submitDecode(R.drawable.icon_attack_swords_4, true, attackIconList, 4, latch);
        submitDecode(R.drawable.icon_attack_swords_5, true, attackIconList, 5, latch);
        submitDecode(R.drawable.icon_attack_swords_6, true, attackIconList, 6, latch);
        submitDecode(R.drawable.icon_attack_swords_7, true, attackIconList, 7, latch);
        submitDecode(R.drawable.icon_attack_swords_8, true, attackIconList, 8, latch);
        submitDecode(R.drawable.icon_attack_swords_9, true, attackIconList, 9, latch);
        submitDecode(R.drawable.icon_attack_swords_10, true, attackIconList, 10, latch);
        submitDecode(R.drawable.icon_attack_swords_11, true, attackIconList, 11, latch);

        // Returned before the decodes are known to have run.
        return attackIconList;
    }

    /**
     * Waits with no time limit. Slot i holds gatehouse i.
     */
    public Bitmap[] loadGatehouse() {
        // Twenty-one slots for gatehouse0 to gatehouse20.
        Bitmap[] gatehouseList = new Bitmap[21];
        CountDownLatch latch = new CountDownLatch(21);

        // Each gatehouse frame passes false.
        submitDecode(R.drawable.gatehouse0, false, gatehouseList, 0, latch);
        submitDecode(R.drawable.gatehouse1, false, gatehouseList, 1, latch);
        submitDecode(R.drawable.gatehouse2, false, gatehouseList, 2, latch);
        submitDecode(R.drawable.gatehouse3, false, gatehouseList, 3, latch);
        submitDecode(R.drawable.gatehouse4, false, gatehouseList, 4, latch);
        submitDecode(R.drawable.gatehouse5, false, gatehouseList, 5, latch);
        submitDecode(R.drawable.gatehouse6, false, gatehouseList, 6, latch);
        submitDecode(R.drawable.gatehouse7, false, gatehouseList, 7, latch);
        submitDecode(R.drawable.gatehouse8, false, gatehouseList, 8, latch);
        submitDecode(R.drawable.gatehouse9, false, gatehouseList, 9, latch);
        submitDecode(R.drawable.gatehouse10, false, gatehouseList, 10, latch);
        submitDecode(R.drawable.gatehouse11, false, gatehouseList, 11, latch);
        submitDecode(R.drawable.gatehouse12, false, gatehouseList, 12, latch);
        submitDecode(R.drawable.gatehouse13, false, gatehouseList, 13, latch);
        submitDecode(R.drawable.gatehouse14, false, gatehouseList, 14, latch);
        submitDecode(R.drawable.gatehouse15, false, gatehouseList, 15, latch);
        submitDecode(R.drawable.gatehouse16, false, gatehouseList, 16, latch);
        submitDecode(R.drawable.gatehouse17, false, gatehouseList, 17, latch);
        submitDecode(R.drawable.gatehouse18, false, gatehouseList, 18, latch);
        submitDecode(R.drawable.gatehouse19, false, gatehouseList, 19, latch);
        submitDecode(R.drawable.gatehouse20, false, gatehouseList, 20, latch);

        try {
            // No time limit.
            latch.await();
        } catch (InterruptedException e) {
            ErrorLog.ErrorReporter.report(e);
            return null;
        }

        return gatehouseList;
    }

    /**
     * Same layout and wait as loadGatehouse, using the flipped files.
     */
    public Bitmap[] loadGatehouseFlipped() {
        // A separate array of the same size, so the flipped frames never share slots with the
        // unflipped ones.
        Bitmap[] gatehouse = new Bitmap[21];
        CountDownLatch latch = new CountDownLatch(21);

        // Passes false, as the unflipped set does.
        submitDecode(R.drawable.gatehouse_flipped0, false, gatehouse, 0, latch);
        submitDecode(R.drawable.gatehouse_flipped1, false, gatehouse, 1, latch);
        submitDecode(R.drawable.gatehouse_flipped2, false, gatehouse, 2, latch);
        submitDecode(R.drawable.gatehouse_flipped3, false, gatehouse, 3, latch);
        submitDecode(R.drawable.gatehouse_flipped4, false, gatehouse, 4, latch);
        submitDecode(R.drawable.gatehouse_flipped5, false, gatehouse, 5, latch);
        submitDecode(R.drawable.gatehouse_flipped6, false, gatehouse, 6, latch);
        submitDecode(R.drawable.gatehouse_flipped7, false, gatehouse, 7, latch);
        submitDecode(R.drawable.gatehouse_flipped8, false, gatehouse, 8, latch);
        submitDecode(R.drawable.gatehouse_flipped9, false, gatehouse, 9, latch);
        submitDecode(R.drawable.gatehouse_flipped10, false, gatehouse, 10, latch);
        submitDecode(R.drawable.gatehouse_flipped11, false, gatehouse, 11, latch);
        submitDecode(R.drawable.gatehouse_flipped12, false, gatehouse, 12, latch);
        submitDecode(R.drawable.gatehouse_flipped13, false, gatehouse, 13, latch);
        submitDecode(R.drawable.gatehouse_flipped14, false, gatehouse, 14, latch);
        submitDecode(R.drawable.gatehouse_flipped15, false, gatehouse, 15, latch);
        submitDecode(R.drawable.gatehouse_flipped16, false, gatehouse, 16, latch);
        submitDecode(R.drawable.gatehouse_flipped17, false, gatehouse, 17, latch);
        submitDecode(R.drawable.gatehouse_flipped18, false, gatehouse, 18, latch);
        submitDecode(R.drawable.gatehouse_flipped19, false, gatehouse, 19, latch);
        submitDecode(R.drawable.gatehouse_flipped20, false, gatehouse, 20, latch);

        try {
            // No time limit, as in loadGatehouse.
            latch.await();
        } catch (InterruptedException e) {
            ErrorLog.ErrorReporter.report(e);
            return null;
        }

        return gatehouse;
    }

    /**
     * The latch is not awaited, so slots may still be null when returned.
     */
    public Bitmap[] loadStables() {
        // Two slots, for stables_0 and stables_1.
        Bitmap[] stables = new Bitmap[2];
        CountDownLatch latch = new CountDownLatch(2);

        // Both pass false.
        submitDecode(R.drawable.stables_0, false, stables, 0, latch);
        submitDecode(R.drawable.stables_1, false, stables, 1, latch);

        // Returned at once. Either slot may still be null.
        return stables;
    }

    /**
     * The latch is not awaited, so slots may still be null when returned.
     */
    public Bitmap[] loadSummoningCircle() {
        // Slot 0 holds summoningcircle and slot 1 holds summoningcircle2.
        Bitmap[] ab = new Bitmap[2];
        CountDownLatch latch = new CountDownLatch(2);

        // Both pass false.
        submitDecode(R.drawable.summoningcircle, false, ab, 0, latch);
        submitDecode(R.drawable.summoningcircle2, false, ab, 1, latch);

        return ab;
    }

    /**
     * Waits for the single decode and returns null on interrupt.
     */
    public Bitmap[] loadWizardCastle() {
        // A single slot like the brick loaders, but this loader waits.
        Bitmap[] wizardCastle = new Bitmap[1];
        CountDownLatch latch = new CountDownLatch(1);

        // Passes false.
        submitDecode(R.drawable.wizardcastle0, false, wizardCastle, 0, latch);

        try {
            // Blocks until the one decode has been counted.
            latch.await();
        } catch (InterruptedException e) {
            ErrorLog.ErrorReporter.report(e);
            return null;
        }

        return wizardCastle;
    }

    /**
     * Decodes banditcamp0 and banditcamp1 into slots 0 and 1, waits for both with no time limit,
     * and returns null if interrupted.
     */
    public Bitmap[] loadBanditCamp() {
        Bitmap[] banditCampTentList = new Bitmap[2];
        CountDownLatch latch = new CountDownLatch(2);

        // Both pass false.
        submitDecode(R.drawable.banditcamp0, false, banditCampTentList, 0, latch);
        submitDecode(R.drawable.banditcamp1, false, banditCampTentList, 1, latch);

        try {
            latch.await();
        } catch (InterruptedException e) {
            ErrorLog.ErrorReporter.report(e);
            return null;
        }

        return banditCampTentList;
    }

    /**
     * Decodes firefly_new_0 and firefly_new_1 into two slots and waits for both with no time
     * limit.
     */
    public Bitmap[] loadFireflies() {
        Bitmap[] fireflyList = new Bitmap[2];
        CountDownLatch latch = new CountDownLatch(2);

        // Both pass true.
        submitDecode(R.drawable.firefly_new_0, true, fireflyList, 0, latch);
        submitDecode(R.drawable.firefly_new_1, true, fireflyList, 1, latch);

        try {
            latch.await();
        } catch (InterruptedException e) {
            // await clears the interrupt status when it throws, so the status is set again here
            // and code further up the call chain can still see the interrupt.
            Thread.currentThread().interrupt();
            ErrorLog.ErrorReporter.report(e);
            return null;
        }

        return fireflyList;
    }

    /**
     * butterfly0 to butterfly3 go into slots 0 to 3. The method waits with no time limit and
     * returns null if interrupted.
     */
    public Bitmap[] loadButterflies() {
        Bitmap[] butterflyImageList = new Bitmap[4];
        CountDownLatch latch = new CountDownLatch(4);

        // Each butterfly frame passes true.
        submitDecode(R.drawable.butterfly0, true, butterflyImageList, 0, latch);
        submitDecode(R.drawable.butterfly1, true, butterflyImageList, 1, latch);
        submitDecode(R.drawable.butterfly2, true, butterflyImageList, 2, latch);
        submitDecode(R.drawable.butterfly3, true, butterflyImageList, 3, latch);

        try {
            latch.await();
        } catch (InterruptedException e) {
            ErrorLog.ErrorReporter.report(e);
            return null;
        }

        return butterflyImageList;
    }

    /**
     * Same four-slot layout as loadButterflies, for the doubledot files.
     */
    public Bitmap[] loadButterflyDoubleDot() {
        Bitmap[] butterflyDoubleDotList = new Bitmap[4];
        CountDownLatch latch = new CountDownLatch(4);

        submitDecode(R.drawable.butterfly_doubledot0, true, butterflyDoubleDotList, 0, latch);
        submitDecode(R.drawable.butterfly_doubledot1, true, butterflyDoubleDotList, 1, latch);
        submitDecode(R.drawable.butterfly_doubledot2, true, butterflyDoubleDotList, 2, latch);
        submitDecode(R.drawable.butterfly_doubledot3, true, butterflyDoubleDotList, 3, latch);

        try {
            latch.await();
        } catch (InterruptedException e) {
            ErrorLog.ErrorReporter.report(e);
            return null;
        }

        return butterflyDoubleDotList;
    }

    /**
     * Same four-slot layout, for the green files.
     */
    public Bitmap[] loadButterflyGreen() {
        Bitmap[] butterflyGreenList = new Bitmap[4];
        CountDownLatch latch = new CountDownLatch(4);

        submitDecode(R.drawable.butterfly_green0, true, butterflyGreenList, 0, latch);
        submitDecode(R.drawable.butterfly_green1, true, butterflyGreenList, 1, latch);
        submitDecode(R.drawable.butterfly_green2, true, butterflyGreenList, 2, latch);
        submitDecode(R.drawable.butterfly_green3, true, butterflyGreenList, 3, latch);

        try {
            latch.await();
        } catch (InterruptedException e) {
            ErrorLog.ErrorReporter.report(e);
            return null;
        }

        return butterflyGreenList;
    }

    /**
     * Same four-slot layout, for the purple files.
     */
    public Bitmap[] loadButterflyPurple() {
        Bitmap[] butterflyPurpleList = new Bitmap[4];
        CountDownLatch latch = new CountDownLatch(4);

        submitDecode(R.drawable.butterfly_purple0, true, butterflyPurpleList, 0, latch);
        submitDecode(R.drawable.butterfly_purple1, true, butterflyPurpleList, 1, latch);
        submitDecode(R.drawable.butterfly_purple2, true, butterflyPurpleList, 2, latch);
        submitDecode(R.drawable.butterfly_purple3, true, butterflyPurpleList, 3, latch);

        try {
            latch.await();
        } catch (InterruptedException e) {
            ErrorLog.ErrorReporter.report(e);
            return null;
        }

        return butterflyPurpleList;
    }

    /**
     * Same four-slot layout, for the red files.
     */
    public Bitmap[] loadButterflyRed() {
        Bitmap[] butterflyRedList = new Bitmap[4];
        CountDownLatch latch = new CountDownLatch(4);

        submitDecode(R.drawable.butterfly_red0, true, butterflyRedList, 0, latch);
        submitDecode(R.drawable.butterfly_red1, true, butterflyRedList, 1, latch);
        submitDecode(R.drawable.butterfly_red2, true, butterflyRedList, 2, latch);
        submitDecode(R.drawable.butterfly_red3, true, butterflyRedList, 3, latch);

        try {
            latch.await();
        } catch (InterruptedException e) {
            ErrorLog.ErrorReporter.report(e);
            return null;
        }

        return butterflyRedList;
    }

    /**
     * Same four-slot layout, for the yellownose files.
     */
    public Bitmap[] loadButterflyYellowNose() {
        Bitmap[] butterflyYellowNoseList = new Bitmap[4];
        CountDownLatch latch = new CountDownLatch(4);

        submitDecode(R.drawable.butterfly_yellownose0, true, butterflyYellowNoseList, 0, latch);
        submitDecode(R.drawable.butterfly_yellownose1, true, butterflyYellowNoseList, 1, latch);
        submitDecode(R.drawable.butterfly_yellownose2, true, butterflyYellowNoseList, 2, latch);
        submitDecode(R.drawable.butterfly_yellownose3, true, butterflyYellowNoseList, 3, latch);

        try {
            latch.await();
        } catch (InterruptedException e) {
            ErrorLog.ErrorReporter.report(e);
            return null;
        }

        return butterflyYellowNoseList;
    }

    /**
     * The small butterfly set has only two frames, in slots 0 and 1. The wait and the null on
     * interrupt are the same as in the other butterfly loaders.
     */
    public Bitmap[] loadButterflySmall() {
        Bitmap[] butterflySmallList = new Bitmap[2];
        CountDownLatch latch = new CountDownLatch(2);

        submitDecode(R.drawable.butterfly_small0, true, butterflySmallList, 0, latch);
        submitDecode(R.drawable.butterfly_small1, true, butterflySmallList, 1, latch);

        try {
            latch.await();
        } catch (InterruptedException e) {
            ErrorLog.ErrorReporter.report(e);
            return null;
        }

        return butterflySmallList;
    }

    /**
     * The latch is not awaited, so slots may still be null when returned. Each comet_explosion
     * file has a region in applyHitboxForResource.
     */
    public Bitmap[] loadCometExplosion() {
        // Twelve slots, with comet_explosionN at slot N.
        Bitmap[] cometExplosion = new Bitmap[12];
        CountDownLatch latch = new CountDownLatch(12);

        // All pass true.
        submitDecode(R.drawable.comet_explosion0, true, cometExplosion, 0, latch);
        submitDecode(R.drawable.comet_explosion1, true, cometExplosion, 1, latch);
        submitDecode(R.drawable.comet_explosion2, true, cometExplosion, 2, latch);
        submitDecode(R.drawable.comet_explosion3, true, cometExplosion, 3, latch);
        submitDecode(R.drawable.comet_explosion4, true, cometExplosion, 4, latch);
        submitDecode(R.drawable.comet_explosion5, true, cometExplosion, 5, latch);
        submitDecode(R.drawable.comet_explosion6, true, cometExplosion, 6, latch);
        submitDecode(R.drawable.comet_explosion7, true, cometExplosion, 7, latch);
        submitDecode(R.drawable.comet_explosion8, true, cometExplosion, 8, latch);
        submitDecode(R.drawable.comet_explosion9, true, cometExplosion, 9, latch);
        submitDecode(R.drawable.comet_explosion10, true, cometExplosion, 10, latch);
        submitDecode(R.drawable.comet_explosion11, true, cometExplosion, 11, latch);

        return cometExplosion;
    }

    /**
     * The latch is not awaited, so slots may still be null when returned. The rock's blast plays
     * the first 7 frames, the big rock's all 11 (AtomicBomb.explosionBitmapLength).
     */
    public Bitmap[] loadRockImpact() {
        // Eleven slots, with rock_impactN at slot N.
        Bitmap[] rockImpact = new Bitmap[11];
        CountDownLatch latch = new CountDownLatch(11);

        submitDecode(R.drawable.rock_impact0, true, rockImpact, 0, latch);
        submitDecode(R.drawable.rock_impact1, true, rockImpact, 1, latch);
        submitDecode(R.drawable.rock_impact2, true, rockImpact, 2, latch);
        submitDecode(R.drawable.rock_impact3, true, rockImpact, 3, latch);
        submitDecode(R.drawable.rock_impact4, true, rockImpact, 4, latch);
        submitDecode(R.drawable.rock_impact5, true, rockImpact, 5, latch);
        submitDecode(R.drawable.rock_impact6, true, rockImpact, 6, latch);
        submitDecode(R.drawable.rock_impact7, true, rockImpact, 7, latch);
        submitDecode(R.drawable.rock_impact8, true, rockImpact, 8, latch);
        submitDecode(R.drawable.rock_impact9, true, rockImpact, 9, latch);
        submitDecode(R.drawable.rock_impact10, true, rockImpact, 10, latch);

        // Returned at once. A caller that reads only the first seven frames still depends on those
        // seven tasks having run.
        return rockImpact;
    }

    /**
     * The latch is not awaited, so slots may still be null when returned.
     */
    public Bitmap[] loadRollingLog() {
        // Four slots, with rolling_log_N at slot N.
        Bitmap[] rollingLogImageList = new Bitmap[4];
        CountDownLatch latch = new CountDownLatch(4);

        submitDecode(R.drawable.rolling_log_0, true, rollingLogImageList, 0, latch);
        submitDecode(R.drawable.rolling_log_1, true, rollingLogImageList, 1, latch);
        submitDecode(R.drawable.rolling_log_2, true, rollingLogImageList, 2, latch);
        submitDecode(R.drawable.rolling_log_3, true, rollingLogImageList, 3, latch);

        return rollingLogImageList;
    }

    /**
     * The latch is not awaited, so slots may still be null when returned.
     */
    public Bitmap[] loadRollingLogFlipped() {
        // A separate four-slot array for the flipped files.
        Bitmap[] rollingLogImageListFlipped = new Bitmap[4];
        CountDownLatch latch = new CountDownLatch(4);

        submitDecode(R.drawable.rolling_log_flipped0, true, rollingLogImageListFlipped, 0, latch);
        submitDecode(R.drawable.rolling_log_flipped1, true, rollingLogImageListFlipped, 1, latch);
        submitDecode(R.drawable.rolling_log_flipped2, true, rollingLogImageListFlipped, 2, latch);
        submitDecode(R.drawable.rolling_log_flipped3, true, rollingLogImageListFlipped, 3, latch);

        return rollingLogImageListFlipped;
    }

    /**
     * The latch is not awaited, so slots may still be null when returned.
     */
    public Bitmap[] loadSpinningRedCircle() {
        // Six slots, with spinningredcircleN at slot N.
        Bitmap[] spinningRedCircleImageList = new Bitmap[6];
        CountDownLatch latch = new CountDownLatch(6);

        submitDecode(R.drawable.spinningredcircle0, true, spinningRedCircleImageList, 0, latch);
        submitDecode(R.drawable.spinningredcircle1, true, spinningRedCircleImageList, 1, latch);
        submitDecode(R.drawable.spinningredcircle2, true, spinningRedCircleImageList, 2, latch);
        submitDecode(R.drawable.spinningredcircle3, true, spinningRedCircleImageList, 3, latch);
        submitDecode(R.drawable.spinningredcircle4, true, spinningRedCircleImageList, 4, latch);
        submitDecode(R.drawable.spinningredcircle5, true, spinningRedCircleImageList, 5, latch);

        return spinningRedCircleImageList;
    }

    /**
     * The latch is not awaited. Slots 0 to 35 hold crow1 to crow36 (file number minus one), and 36
     * to 39 hold crow_hop0 to crow_hop3.
     */
    public Bitmap[] loadCrows() {
        // 40 slots: 36 flight frames and 4 hop frames.
        Bitmap[] crows = new Bitmap[40];
        CountDownLatch latch = new CountDownLatch(40);

        submitDecode(R.drawable.crow1, true, crows, 0, latch);
        submitDecode(R.drawable.crow2, true, crows, 1, latch);
        submitDecode(R.drawable.crow3, true, crows, 2, latch);
        submitDecode(R.drawable.crow4, true, crows, 3, latch);
        submitDecode(R.drawable.crow5, true, crows, 4, latch);
        submitDecode(R.drawable.crow6, true, crows, 5, latch);
        submitDecode(R.drawable.crow7, true, crows, 6, latch);
        submitDecode(R.drawable.crow8, true, crows, 7, latch);
        submitDecode(R.drawable.crow9, true, crows, 8, latch);
        submitDecode(R.drawable.crow10, true, crows, 9, latch);
        submitDecode(R.drawable.crow11, true, crows, 10, latch);
        submitDecode(R.drawable.crow12, true, crows, 11, latch);
        submitDecode(R.drawable.crow13, true, crows, 12, latch);
        submitDecode(R.drawable.crow14, true, crows, 13, latch);
        submitDecode(R.drawable.crow15, true, crows, 14, latch);
        submitDecode(R.drawable.crow16, true, crows, 15, latch);
        submitDecode(R.drawable.crow17, true, crows, 16, latch);
        submitDecode(R.drawable.crow18, true, crows, 17, latch);
        submitDecode(R.drawable.crow19, true, crows, 18, latch);
        submitDecode(R.drawable.crow20, true, crows, 19, latch);
        submitDecode(R.drawable.crow21, true, crows, 20, latch);
        submitDecode(R.drawable.crow22, true, crows, 21, latch);
        submitDecode(R.drawable.crow23, true, crows, 22, latch);
        submitDecode(R.drawable.crow24, true, crows, 23, latch);
        submitDecode(R.drawable.crow25, true, crows, 24, latch);
        submitDecode(R.drawable.crow26, true, crows, 25, latch);
        submitDecode(R.drawable.crow27, true, crows, 26, latch);
        submitDecode(R.drawable.crow28, true, crows, 27, latch);
        submitDecode(R.drawable.crow29, true, crows, 28, latch);
        submitDecode(R.drawable.crow30, true, crows, 29, latch);
        submitDecode(R.drawable.crow31, true, crows, 30, latch);
        submitDecode(R.drawable.crow32, true, crows, 31, latch);
        submitDecode(R.drawable.crow33, true, crows, 32, latch);
        submitDecode(R.drawable.crow34, true, crows, 33, latch);
        submitDecode(R.drawable.crow35, true, crows, 34, latch);
        submitDecode(R.drawable.crow36, true, crows, 35, latch);

        // crow_hopN sits at slot 36 + N.
        submitDecode(R.drawable.crow_hop0, true, crows, 36, latch);
        submitDecode(R.drawable.crow_hop1, true, crows, 37, latch);
        submitDecode(R.drawable.crow_hop2, true, crows, 38, latch);
        submitDecode(R.drawable.crow_hop3, true, crows, 39, latch);

        return crows;
    }

    /**
     * The latch is not awaited, so slots may still be null when returned.
     */
    public Bitmap[] loadBats() {
        // Three slots, with batN at slot N.
        Bitmap[] bats = new Bitmap[3];
        CountDownLatch latch = new CountDownLatch(3);

        submitDecode(R.drawable.bat0, true, bats, 0, latch);
        submitDecode(R.drawable.bat1, true, bats, 1, latch);
        submitDecode(R.drawable.bat2, true, bats, 2, latch);

        return bats;
    }

    /**
     * Stored in reverse: slot 0 holds circle_smoke9 and slot 9 holds circle_smoke0. The latch is
     * not awaited.
     */
    public Bitmap[] loadCircleSmoke() {
        // Ten slots, filled in reverse file order.
        Bitmap[] smokeImageList = new Bitmap[10];
        CountDownLatch latch = new CountDownLatch(10);

        // circle_smokeN sits at slot 9 - N, so circle_smoke6 is at slot 3.
        submitDecode(R.drawable.circle_smoke9, true, smokeImageList, 0, latch);
        submitDecode(R.drawable.circle_smoke8, true, smokeImageList, 1, latch);
        submitDecode(R.drawable.circle_smoke7, true, smokeImageList, 2, latch);
        submitDecode(R.drawable.circle_smoke6, true, smokeImageList, 3, latch);
        submitDecode(R.drawable.circle_smoke5, true, smokeImageList, 4, latch);
        submitDecode(R.drawable.circle_smoke4, true, smokeImageList, 5, latch);
        submitDecode(R.drawable.circle_smoke3, true, smokeImageList, 6, latch);
        submitDecode(R.drawable.circle_smoke2, true, smokeImageList, 7, latch);
        submitDecode(R.drawable.circle_smoke1, true, smokeImageList, 8, latch);
        submitDecode(R.drawable.circle_smoke0, true, smokeImageList, 9, latch);

        return smokeImageList;
    }

    /**
     * Fills four slots through SmokeTask rather than submitDecode, passing each its own set of six
     * numbers, and returns without waiting.
     */
    public Bitmap[] loadCircleSmokeBright() {
        // Four slots, for bright5 down to bright2.
        Bitmap[] smokeImageList = new Bitmap[4];
        CountDownLatch latch = new CountDownLatch(4);

        // The four number groups equal those applyHitboxForResource uses for circle_smoke5, 4, 3
        // and 2, in that order. The latch is not awaited.
        submitSmokeTask(R.drawable.circle_smoke_bright5, smokeImageList, 0, latch, 110, 102, 21, 17, 69, 67);
        // Each call passes 110 and 102 first, then the four values that change from frame to
        // frame.
        submitSmokeTask(R.drawable.circle_smoke_bright4, smokeImageList, 1, latch, 110, 102, 29, 24, 51, 53);
        submitSmokeTask(R.drawable.circle_smoke_bright3, smokeImageList, 2, latch, 110, 102, 37, 32, 37, 37);
        submitSmokeTask(R.drawable.circle_smoke_bright2, smokeImageList, 3, latch, 110, 102, 43, 38, 24, 24);

        // Returned at once. Slots may still be null.
        return smokeImageList;
    }

    /**
     * Fifteen tasks fill sixteen slots. fire14 goes to slot 0, slot 1 becomes a copy of it, and
     * fire13 down to fire00 fill slots 2 to 15 in reverse file order.
     */
    public Bitmap[] loadCircleSmokeFire() {
        // Sixteen slots, filled by fifteen SmokeTask calls and one copy.
        Bitmap[] smokeFireImageList = new Bitmap[16];
        // Counts the fifteen tasks. Slot 1 is the copy.
        CountDownLatch latch = new CountDownLatch(15);

        // All fire frames use 26 and 26 for the first two values, and only the other four change
        // from frame to frame.
        submitSmokeTask(R.drawable.circle_smoke_fire14, smokeFireImageList, 0, latch, 26, 26, 0, 0, 26, 26);
        // circle_smoke_fireN for N from 13 down to 0 goes to slot 15 - N, so fire13 is at slot 2
        // and fire00 at slot 15.
        submitSmokeTask(R.drawable.circle_smoke_fire13, smokeFireImageList, 2, latch, 26, 26, 0, 0, 26, 26);
        submitSmokeTask(R.drawable.circle_smoke_fire12, smokeFireImageList, 3, latch, 26, 26, 0, 0, 26, 26);
        // fire11 is the first frame whose last four values differ from 0, 0, 26, 26.
        submitSmokeTask(R.drawable.circle_smoke_fire11, smokeFireImageList, 4, latch, 26, 26, 1, 0, 25, 25);
        submitSmokeTask(R.drawable.circle_smoke_fire10, smokeFireImageList, 5, latch, 26, 26, 1, 1, 23, 24);
        submitSmokeTask(R.drawable.circle_smoke_fire09, smokeFireImageList, 6, latch, 26, 26, 2, 2, 21, 22);
        submitSmokeTask(R.drawable.circle_smoke_fire08, smokeFireImageList, 7, latch, 26, 26, 3, 4, 20, 20);
        submitSmokeTask(R.drawable.circle_smoke_fire07, smokeFireImageList, 8, latch, 26, 26, 3, 3, 20, 20);
        submitSmokeTask(R.drawable.circle_smoke_fire06, smokeFireImageList, 9, latch, 26, 26, 5, 4, 19, 20);
        submitSmokeTask(R.drawable.circle_smoke_fire05, smokeFireImageList, 10, latch, 26, 26, 4, 4, 19, 18);
        submitSmokeTask(R.drawable.circle_smoke_fire04, smokeFireImageList, 11, latch, 26, 26, 7, 6, 14, 15);
        submitSmokeTask(R.drawable.circle_smoke_fire03, smokeFireImageList, 12, latch, 26, 26, 7, 6, 15, 14);
        submitSmokeTask(R.drawable.circle_smoke_fire02, smokeFireImageList, 13, latch, 26, 26, 7, 6, 14, 15);
        submitSmokeTask(R.drawable.circle_smoke_fire01, smokeFireImageList, 14, latch, 26, 26, 8, 7, 12, 13);
        submitSmokeTask(R.drawable.circle_smoke_fire00, smokeFireImageList, 15, latch, 26, 26, 8, 7, 12, 13);

        try {
            // No time limit before slot 1 is filled.
            latch.await();
        } catch (InterruptedException e) {
            ErrorLog.ErrorReporter.report(e);
            return null;
        }

        // Must follow the wait, or slot 1 could copy a null.
        smokeFireImageList[1] = smokeFireImageList[0];
        // Slots 0 and 1 share the fire14 object.
        return smokeFireImageList;
    }

    /**
     * The latch is not awaited, so slots may still be null when returned.
     */
    public Bitmap[] loadWindGust() {
        // Eight slots, with wind_gust_N at slot N.
        Bitmap[] windGustList = new Bitmap[8];
        CountDownLatch latch = new CountDownLatch(8);

        submitDecode(R.drawable.wind_gust_0, true, windGustList, 0, latch);
        submitDecode(R.drawable.wind_gust_1, true, windGustList, 1, latch);
        submitDecode(R.drawable.wind_gust_2, true, windGustList, 2, latch);
        submitDecode(R.drawable.wind_gust_3, true, windGustList, 3, latch);
        submitDecode(R.drawable.wind_gust_4, true, windGustList, 4, latch);
        submitDecode(R.drawable.wind_gust_5, true, windGustList, 5, latch);
        submitDecode(R.drawable.wind_gust_6, true, windGustList, 6, latch);
        submitDecode(R.drawable.wind_gust_7, true, windGustList, 7, latch);

        return windGustList;
    }

    /**
     * fishery0 is in slot 0, even files 2 to 8 are in slots 1 to 4, and odd files 11 to 67 are in
     * slots 5 to 33. From 11 on the slot is (N - 1) / 2, so fishery67 lands in 33. Only slot 0
     * passes false.
     */
    public Bitmap[] loadFishery() {
        Bitmap[] fishery = new Bitmap[34];
        CountDownLatch latch = new CountDownLatch(34);

        submitDecode(R.drawable.fishery0, false, fishery, 0, latch);
        submitDecode(R.drawable.fishery2, true, fishery, 1, latch);
        submitDecode(R.drawable.fishery4, true, fishery, 2, latch);
        submitDecode(R.drawable.fishery6, true, fishery, 3, latch);
        submitDecode(R.drawable.fishery8, true, fishery, 4, latch);
        // fishery11 starts the odd files at slot 5, since (11 - 1) / 2 = 5.
        submitDecode(R.drawable.fishery11, true, fishery, 5, latch);
        submitDecode(R.drawable.fishery13, true, fishery, 6, latch);
        submitDecode(R.drawable.fishery15, true, fishery, 7, latch);
        submitDecode(R.drawable.fishery17, true, fishery, 8, latch);
        submitDecode(R.drawable.fishery19, true, fishery, 9, latch);
        submitDecode(R.drawable.fishery21, true, fishery, 10, latch);
        submitDecode(R.drawable.fishery23, true, fishery, 11, latch);
        submitDecode(R.drawable.fishery25, true, fishery, 12, latch);
        submitDecode(R.drawable.fishery27, true, fishery, 13, latch);
        submitDecode(R.drawable.fishery29, true, fishery, 14, latch);
        submitDecode(R.drawable.fishery31, true, fishery, 15, latch);
        submitDecode(R.drawable.fishery33, true, fishery, 16, latch);
        submitDecode(R.drawable.fishery35, true, fishery, 17, latch);
        submitDecode(R.drawable.fishery37, true, fishery, 18, latch);
        submitDecode(R.drawable.fishery39, true, fishery, 19, latch);
        submitDecode(R.drawable.fishery41, true, fishery, 20, latch);
        submitDecode(R.drawable.fishery43, true, fishery, 21, latch);
        submitDecode(R.drawable.fishery45, true, fishery, 22, latch);
        submitDecode(R.drawable.fishery47, true, fishery, 23, latch);
        submitDecode(R.drawable.fishery49, true, fishery, 24, latch);
        submitDecode(R.drawable.fishery51, true, fishery, 25, latch);
        submitDecode(R.drawable.fishery53, true, fishery, 26, latch);
        submitDecode(R.drawable.fishery55, true, fishery, 27, latch);
        submitDecode(R.drawable.fishery57, true, fishery, 28, latch);
        submitDecode(R.drawable.fishery59, true, fishery, 29, latch);
        submitDecode(R.drawable.fishery61, true, fishery, 30, latch);
        submitDecode(R.drawable.fishery63, true, fishery, 31, latch);
        submitDecode(R.drawable.fishery65, true, fishery, 32, latch);
        submitDecode(R.drawable.fishery67, true, fishery, 33, latch);

        try {
            // No time limit.
            latch.await();
        } catch (InterruptedException e) {
            ErrorLog.ErrorReporter.report(e);
            return null;
        }

        return fishery;
    }

    /**
     * The latch is not awaited, so slots may still be null when returned.
     */
    public Bitmap[] loadLoadingBar() {
        // Seven slots, with loading_bar_N at slot N.
        Bitmap[] loadingBarList = new Bitmap[7];
        CountDownLatch latch = new CountDownLatch(7);

        submitDecode(R.drawable.loading_bar_0, true, loadingBarList, 0, latch);
        submitDecode(R.drawable.loading_bar_1, true, loadingBarList, 1, latch);
        submitDecode(R.drawable.loading_bar_2, true, loadingBarList, 2, latch);
        submitDecode(R.drawable.loading_bar_3, true, loadingBarList, 3, latch);
        submitDecode(R.drawable.loading_bar_4, true, loadingBarList, 4, latch);
        submitDecode(R.drawable.loading_bar_5, true, loadingBarList, 5, latch);
        submitDecode(R.drawable.loading_bar_6, true, loadingBarList, 6, latch);

        // Returned at once, possibly before any frame has been decoded.
        return loadingBarList;
    }

    /**
     * Slot i holds fire_start_(i + 1). Waits with no time limit.
     */
    public Bitmap[] loadFireStart() {
        // Four slots, for fire_start_1 to fire_start_4.
        Bitmap[] firestart = new Bitmap[4];
        CountDownLatch latch = new CountDownLatch(4);

        submitDecode(R.drawable.fire_start_1, true, firestart, 0, latch);
        submitDecode(R.drawable.fire_start_2, true, firestart, 1, latch);
        submitDecode(R.drawable.fire_start_3, true, firestart, 2, latch);
        submitDecode(R.drawable.fire_start_4, true, firestart, 3, latch);

        try {
            // No time limit.
            latch.await();
        } catch (InterruptedException e) {
            ErrorLog.ErrorReporter.report(e);
            return null;
        }

        return firestart;
    }

    /**
     * Six slots but only four decodes. Slots 4 and 5 repeat leaf_small_v2 and leaf_small_v3 after
     * the wait, so the v2, v3 pair plays twice.
     */
    public Bitmap[] loadLeafSmall() {
        // Six slots, four of them decoded.
        Bitmap[] leafsmallList = new Bitmap[6];
        // Counts the four decodes, not the six slots.
        CountDownLatch latch = new CountDownLatch(4);

        // leaf_small0 and leaf_small1 fill slots 0 and 1 and appear only once each.
        submitDecode(R.drawable.leaf_small0, true, leafsmallList, 0, latch);
        submitDecode(R.drawable.leaf_small1, true, leafsmallList, 1, latch);
        submitDecode(R.drawable.leaf_small_v2, true, leafsmallList, 2, latch);
        submitDecode(R.drawable.leaf_small_v3, true, leafsmallList, 3, latch);

        try {
            latch.await();
        } catch (InterruptedException e) {
            ErrorLog.ErrorReporter.report(e);
            return null;
        }

        // Slot 4 copies slot 2, so it must follow the wait.
        leafsmallList[4] = leafsmallList[2];
        leafsmallList[5] = leafsmallList[3];

        // The frames play leaf_small0, leaf_small1, v2, v3, v2, v3.
        return leafsmallList;
    }

    /**
     * sawmill1 fills slots 0 and 1. From sawmill2 on, file N goes to slot N. The latch counts the
     * 31 decodes.
     */
    public Bitmap[] loadSawmill() {
        // 32 slots: sawmill1 to sawmill31 plus the repeated first frame.
        Bitmap[] sawmillList = new Bitmap[32];
        // 31 matches the number of decode calls below.
        CountDownLatch latch = new CountDownLatch(31);

        // sawmill1 goes to slot 0, leaving slot 1 for the copy made after the wait.
        submitDecode(R.drawable.sawmill1, false, sawmillList, 0, latch);
        // Each sawmill frame passes false.
        submitDecode(R.drawable.sawmill2, false, sawmillList, 2, latch);
        submitDecode(R.drawable.sawmill3, false, sawmillList, 3, latch);
        submitDecode(R.drawable.sawmill4, false, sawmillList, 4, latch);
        submitDecode(R.drawable.sawmill5, false, sawmillList, 5, latch);
        submitDecode(R.drawable.sawmill6, false, sawmillList, 6, latch);
        submitDecode(R.drawable.sawmill7, false, sawmillList, 7, latch);
        submitDecode(R.drawable.sawmill8, false, sawmillList, 8, latch);
        submitDecode(R.drawable.sawmill9, false, sawmillList, 9, latch);
        submitDecode(R.drawable.sawmill10, false, sawmillList, 10, latch);
        submitDecode(R.drawable.sawmill11, false, sawmillList, 11, latch);
        submitDecode(R.drawable.sawmill12, false, sawmillList, 12, latch);
        submitDecode(R.drawable.sawmill13, false, sawmillList, 13, latch);
        submitDecode(R.drawable.sawmill14, false, sawmillList, 14, latch);
        submitDecode(R.drawable.sawmill15, false, sawmillList, 15, latch);
        submitDecode(R.drawable.sawmill16, false, sawmillList, 16, latch);
        submitDecode(R.drawable.sawmill17, false, sawmillList, 17, latch);
        submitDecode(R.drawable.sawmill18, false, sawmillList, 18, latch);
        submitDecode(R.drawable.sawmill19, false, sawmillList, 19, latch);
        submitDecode(R.drawable.sawmill20, false, sawmillList, 20, latch);
        submitDecode(R.drawable.sawmill21, false, sawmillList, 21, latch);
        submitDecode(R.drawable.sawmill22, false, sawmillList, 22, latch);
        submitDecode(R.drawable.sawmill23, false, sawmillList, 23, latch);
        submitDecode(R.drawable.sawmill24, false, sawmillList, 24, latch);
        submitDecode(R.drawable.sawmill25, false, sawmillList, 25, latch);
        submitDecode(R.drawable.sawmill26, false, sawmillList, 26, latch);
        submitDecode(R.drawable.sawmill27, false, sawmillList, 27, latch);
        submitDecode(R.drawable.sawmill28, false, sawmillList, 28, latch);
        submitDecode(R.drawable.sawmill29, false, sawmillList, 29, latch);
        submitDecode(R.drawable.sawmill30, false, sawmillList, 30, latch);
        submitDecode(R.drawable.sawmill31, false, sawmillList, 31, latch);

        try {
            // No time limit before slot 1 is set.
            latch.await();
        } catch (InterruptedException e) {
            ErrorLog.ErrorReporter.report(e);
            return null;
        }

        // Must follow the wait, or slot 1 could copy a null.
        sawmillList[1] = sawmillList[0];

        // Slots 0 and 1 share the sawmill1 object.
        return sawmillList;
    }

    /**
     * fire_column_N goes to slot N - 1.
     */
    public Bitmap[] loadFireColumn() {
        // Fourteen slots, one decode each.
        Bitmap[] fireColumnList = new Bitmap[14];
        CountDownLatch latch = new CountDownLatch(14);

        // All pass true.
        submitDecode(R.drawable.fire_column_1, true, fireColumnList, 0, latch);
        submitDecode(R.drawable.fire_column_2, true, fireColumnList, 1, latch);
        submitDecode(R.drawable.fire_column_3, true, fireColumnList, 2, latch);
        submitDecode(R.drawable.fire_column_4, true, fireColumnList, 3, latch);
        submitDecode(R.drawable.fire_column_5, true, fireColumnList, 4, latch);
        submitDecode(R.drawable.fire_column_6, true, fireColumnList, 5, latch);
        submitDecode(R.drawable.fire_column_7, true, fireColumnList, 6, latch);
        submitDecode(R.drawable.fire_column_8, true, fireColumnList, 7, latch);
        submitDecode(R.drawable.fire_column_9, true, fireColumnList, 8, latch);
        submitDecode(R.drawable.fire_column_10, true, fireColumnList, 9, latch);
        submitDecode(R.drawable.fire_column_11, true, fireColumnList, 10, latch);
        submitDecode(R.drawable.fire_column_12, true, fireColumnList, 11, latch);
        submitDecode(R.drawable.fire_column_13, true, fireColumnList, 12, latch);
        submitDecode(R.drawable.fire_column_14, true, fireColumnList, 13, latch);

        try {
            // No time limit.
            latch.await();
        } catch (InterruptedException e) {
            ErrorLog.ErrorReporter.report(e);
            return null;
        }

        return fireColumnList;
    }

    /**
     * Applies the per-resource hitbox region (frame size, then region offset and size) to a decoded bitmap.
     */
    public static void applyHitboxForResource(int resId, Bitmap bitmap) {
        // From circle_smoke9 down to circle_smoke0 the region shrinks from 101x101 at the top-left
        // to 7x7 near the centre of the 110x102 frame.
        if (resId == R.drawable.circle_smoke0) {
            // For circle_smoke0 the 7x7 region spans (52, 47) to (59, 54), around the frame centre
            // at (55, 51).
            LivingBeing.recordTrimInfo(bitmap, 110, 102, 52, 47, 7, 7);

        } else if (resId == R.drawable.circle_smoke1) {
            // circle_smoke1 spans x 50 to 62 and y 44 to 57.
            LivingBeing.recordTrimInfo(bitmap, 110, 102, 50, 44, 12, 13);
        } else if (resId == R.drawable.circle_smoke2) {
            LivingBeing.recordTrimInfo(bitmap, 110, 102, 43, 38, 24, 24);
        } else if (resId == R.drawable.circle_smoke3) {
            LivingBeing.recordTrimInfo(bitmap, 110, 102, 37, 32, 37, 37);
        } else if (resId == R.drawable.circle_smoke4) {
            // circle_smoke4 spans x 29 to 80 and y 24 to 77.
            LivingBeing.recordTrimInfo(bitmap, 110, 102, 29, 24, 51, 53);
        } else if (resId == R.drawable.circle_smoke5) {
            LivingBeing.recordTrimInfo(bitmap, 110, 102, 21, 17, 69, 67);
        } else if (resId == R.drawable.circle_smoke6) {
            // circle_smoke6 reaches x 97 and y 91, that is 13 + 84 and 7 + 84.
            LivingBeing.recordTrimInfo(bitmap, 110, 102, 13, 7, 84, 84);
        } else if (resId == R.drawable.circle_smoke7) {
            LivingBeing.recordTrimInfo(bitmap, 110, 102, 5, 3, 94, 94);
        } else if (resId == R.drawable.circle_smoke8) {
            // circle_smoke8 reaches 1 + 99 = 100 across and 1 + 98 = 99 down.
            LivingBeing.recordTrimInfo(bitmap, 110, 102, 1, 1, 99, 98);
        } else if (resId == R.drawable.circle_smoke9) {
            // circle_smoke9 has the largest region, 101x101 from the top-left corner. It stops 9
            // pixels short of the right edge and 1 pixel short of the bottom.
            LivingBeing.recordTrimInfo(bitmap, 110, 102, 0, 0, 101, 101);
        } else if (resId == R.drawable.tile000) {
            // The tile frames are 128x128, and each region is fitted to that frame alone, with no
            // shared pattern.
            LivingBeing.recordTrimInfo(bitmap, 128, 128, 56, 57, 15, 14);
        } else if (resId == R.drawable.tile002) {
            // tile002 spans x 45 to 83 and y 44 to 82.
            LivingBeing.recordTrimInfo(bitmap, 128, 128, 45, 44, 38, 38);
        } else if (resId == R.drawable.tile004) {
            // tile004 spans x 34 to 93 and y 35 to 94.
            LivingBeing.recordTrimInfo(bitmap, 128, 128, 34, 35, 59, 59);
        } else if (resId == R.drawable.tile006) {
            LivingBeing.recordTrimInfo(bitmap, 128, 128, 23, 35, 71, 58);
        } else if (resId == R.drawable.tile008) {
            LivingBeing.recordTrimInfo(bitmap, 128, 128, 18, 31, 81, 65);
        } else if (resId == R.drawable.tile010) {
            // tile010 reaches 14 + 89 = 103 across and 19 + 79 = 98 down.
            LivingBeing.recordTrimInfo(bitmap, 128, 128, 14, 19, 89, 79);
        } else if (resId == R.drawable.tile012) {
            LivingBeing.recordTrimInfo(bitmap, 128, 128, 10, 16, 96, 84);
        } else if (resId == R.drawable.tile014) {
            LivingBeing.recordTrimInfo(bitmap, 128, 128, 7, 14, 102, 81);
        } else if (resId == R.drawable.tile016) {
            LivingBeing.recordTrimInfo(bitmap, 128, 128, 4, 11, 109, 90);
        } else if (resId == R.drawable.tile018) {
            // tile018 reaches x 118, 10 pixels short of the right edge at 128.
            LivingBeing.recordTrimInfo(bitmap, 128, 128, 1, 10, 117, 95);
        } else if (resId == R.drawable.tile020) {
            // tile020 starts at x 31 and reaches x 122.
            LivingBeing.recordTrimInfo(bitmap, 128, 128, 31, 16, 91, 92);
        } else if (resId == R.drawable.tile022) {
            LivingBeing.recordTrimInfo(bitmap, 128, 128, 42, 15, 83, 95);
        } else if (resId == R.drawable.tile024) {
            LivingBeing.recordTrimInfo(bitmap, 128, 128, 48, 13, 78, 96);
        } else if (resId == R.drawable.tile026) {
            // tile026 is narrow: 24 wide from x 47 but 89 high from y 21, reaching y 110.
            LivingBeing.recordTrimInfo(bitmap, 128, 128, 47, 21, 24, 89);
        } else if (resId == R.drawable.tile028) {
            LivingBeing.recordTrimInfo(bitmap, 128, 128, 46, 18, 25, 94);
        } else if (resId == R.drawable.explosionb1) {
            // explosionb1 and explosionb2 share the same 50x50 region in a 200x120 frame.
            LivingBeing.recordTrimInfo(bitmap, 200, 120, 75, 48, 50, 50);
        } else if (resId == R.drawable.explosionb2) {
            LivingBeing.recordTrimInfo(bitmap, 200, 120, 75, 48, 50, 50);
        } else if (resId == R.drawable.explosionb3) {
            // explosionb3 spans x 53 to 148 and y 20 to 110.
            LivingBeing.recordTrimInfo(bitmap, 200, 120, 53, 20, 95, 90);
        } else if (resId == R.drawable.explosionb4) {
            LivingBeing.recordTrimInfo(bitmap, 200, 120, 33, 5, 135, 105);
        } else if (resId == R.drawable.explosionb5) {
            // explosionb5 reaches 3 + 110 = 113 of the 120 rows.
            LivingBeing.recordTrimInfo(bitmap, 200, 120, 23, 3, 150, 110);
        } else if (resId == R.drawable.explosionb6) {
            LivingBeing.recordTrimInfo(bitmap, 200, 120, 15, 8, 165, 107);
        } else if (resId == R.drawable.explosionb7) {
            LivingBeing.recordTrimInfo(bitmap, 200, 120, 10, 20, 183, 93);
        } else if (resId == R.drawable.explosionb8) {
            // explosionb8 reaches 3 + 197 = 200, the right edge of the 200-wide frame.
            LivingBeing.recordTrimInfo(bitmap, 200, 120, 3, 23, 197, 90);
        } else if (resId == R.drawable.explosionb9) {
            // explosionb9 differs from explosionb8 only in its y offset, 18 instead of 23.
            LivingBeing.recordTrimInfo(bitmap, 200, 120, 3, 18, 197, 90);
        } else if (resId == R.drawable.explosionb10) {
            // From explosionb10 on, the width narrows to between 167 and 170.
            LivingBeing.recordTrimInfo(bitmap, 200, 120, 15, 15, 170, 88);
        } else if (resId == R.drawable.explosionb11) {
            LivingBeing.recordTrimInfo(bitmap, 200, 120, 18, 13, 167, 80);
        } else if (resId == R.drawable.explosionb12) {
            LivingBeing.recordTrimInfo(bitmap, 200, 120, 15, 10, 170, 80);
        } else if (resId == R.drawable.comet_explosion0) {
            // Comet frames are 126 wide and 128 high, not square.
            LivingBeing.recordTrimInfo(bitmap, 126, 128, 46, 84, 32, 32);
        } else if (resId == R.drawable.comet_explosion1) {
            LivingBeing.recordTrimInfo(bitmap, 126, 128, 40, 78, 44, 44);
        } else if (resId == R.drawable.comet_explosion2) {
            // comet_explosion2 reaches 30 + 98 = 128, so the region touches the bottom edge.
            LivingBeing.recordTrimInfo(bitmap, 126, 128, 36, 30, 54, 98);
        } else if (resId == R.drawable.comet_explosion3) {
            LivingBeing.recordTrimInfo(bitmap, 126, 128, 22, 18, 80, 110);
        } else if (resId == R.drawable.comet_explosion4) {
            LivingBeing.recordTrimInfo(bitmap, 126, 128, 18, 22, 90, 106);
        } else if (resId == R.drawable.comet_explosion5) {
            // comet_explosion5 also reaches the bottom edge: 16 + 112 = 128.
            LivingBeing.recordTrimInfo(bitmap, 126, 128, 12, 16, 102, 112);
        } else if (resId == R.drawable.comet_explosion6) {
            // comet_explosion6 is 120 wide from x 2, ending at x 122.
            LivingBeing.recordTrimInfo(bitmap, 126, 128, 2, 10, 120, 108);
        } else if (resId == R.drawable.comet_explosion7) {
            LivingBeing.recordTrimInfo(bitmap, 126, 128, 8, 12, 110, 92);
        } else if (resId == R.drawable.comet_explosion8) {
            LivingBeing.recordTrimInfo(bitmap, 126, 128, 6, 8, 114, 92);
        } else if (resId == R.drawable.comet_explosion9) {
            // comet_explosion9 spans the full 126-pixel width, starting at x 0.
            LivingBeing.recordTrimInfo(bitmap, 126, 128, 0, 8, 126, 72);
        } else if (resId == R.drawable.comet_explosion10) {
            // comet_explosion10 and comet_explosion11 differ only in height, 50 and 48.
            LivingBeing.recordTrimInfo(bitmap, 126, 128, 4, 12, 118, 50);
        } else if (resId == R.drawable.comet_explosion11) {
            LivingBeing.recordTrimInfo(bitmap, 126, 128, 4, 12, 118, 48);
        } else if (resId == R.drawable.lightning_ball_1) {
            // lightning_ball_1 spans x 12 to 36 and y 14 to 35 in a 48x48 frame.
            LivingBeing.recordTrimInfo(bitmap, 48, 48, 12, 14, 24, 21);
        } else if (resId == R.drawable.lightning_ball_2) {
            LivingBeing.recordTrimInfo(bitmap, 48, 48, 10, 11, 26, 29);
        } else if (resId == R.drawable.lightning_ball_3) {
            LivingBeing.recordTrimInfo(bitmap, 48, 48, 9, 11, 29, 28);
        } else if (resId == R.drawable.lightning_ball_4) {
            // lightning_ball_4 reaches 9 + 30 = 39 across and 9 + 32 = 41 down.
            LivingBeing.recordTrimInfo(bitmap, 48, 48, 9, 9, 30, 32);
        } else if (resId == R.drawable.lightning_ball_5) {
            LivingBeing.recordTrimInfo(bitmap, 48, 48, 7, 9, 32, 31);
        } else if (resId == R.drawable.lightning_ball_6) {
            // lightning_ball_6 is narrower again, 21 wide from x 14.
            LivingBeing.recordTrimInfo(bitmap, 48, 48, 14, 11, 21, 26);
        } else if (resId == R.drawable.lightning_ball_7) {
            LivingBeing.recordTrimInfo(bitmap, 48, 48, 14, 9, 24, 29);
        } else if (resId == R.drawable.lightning_ball_8) {
            LivingBeing.recordTrimInfo(bitmap, 48, 48, 12, 9, 26, 27);
        } else if (resId == R.drawable.placementanimation_3x00) {
            // The 3x frames share a 165x72 frame, and the region grows from 21x8 at 3x00 to 162x65
            // at 3x12.
            LivingBeing.recordTrimInfo(bitmap, 165, 72, 72, 40, 21, 8);
        } else if (resId == R.drawable.placementanimation_3x01) {
            // placementanimation_3x01 spans x 69 to 96 and y 36 to 51.
            LivingBeing.recordTrimInfo(bitmap, 165, 72, 69, 36, 27, 15);
        } else if (resId == R.drawable.placementanimation_3x02) {
            LivingBeing.recordTrimInfo(bitmap, 165, 72, 60, 34, 45, 20);
        } else if (resId == R.drawable.placementanimation_3x03) {
            LivingBeing.recordTrimInfo(bitmap, 165, 72, 54, 31, 57, 26);
        } else if (resId == R.drawable.placementanimation_3x04) {
            // 3x04 jumps to 96 wide, from x 34 to 130.
            LivingBeing.recordTrimInfo(bitmap, 165, 72, 34, 24, 96, 40);
        } else if (resId == R.drawable.placementanimation_3x05) {
            LivingBeing.recordTrimInfo(bitmap, 165, 72, 24, 21, 118, 45);
        } else if (resId == R.drawable.placementanimation_3x06) {
            LivingBeing.recordTrimInfo(bitmap, 165, 72, 18, 18, 129, 51);
        } else if (resId == R.drawable.placementanimation_3x07) {
            LivingBeing.recordTrimInfo(bitmap, 165, 72, 16, 16, 134, 56);
        } else if (resId == R.drawable.placementanimation_3x08) {
            // 3x08 reaches 12 + 141 = 153 across and 12 + 58 = 70 down.
            LivingBeing.recordTrimInfo(bitmap, 165, 72, 12, 12, 141, 58);
        } else if (resId == R.drawable.placementanimation_3x09) {
            LivingBeing.recordTrimInfo(bitmap, 165, 72, 9, 10, 147, 62);
        } else if (resId == R.drawable.placementanimation_3x10) {
            LivingBeing.recordTrimInfo(bitmap, 165, 72, 6, 7, 153, 63);
        } else if (resId == R.drawable.placementanimation_3x11) {
            LivingBeing.recordTrimInfo(bitmap, 165, 72, 4, 4, 156, 63);
        } else if (resId == R.drawable.placementanimation_3x12) {
            // 3x12 reaches 1 + 162 = 163 of the 165 columns and 1 + 65 = 66 of the 72 rows.
            LivingBeing.recordTrimInfo(bitmap, 165, 72, 1, 1, 162, 65);
        } else if (resId == R.drawable.placementanimation_3x13) {
            // From 3x13 on the region spans the full 165-pixel width, and only its height shrinks:
            // 49, then 39, then 37.
            LivingBeing.recordTrimInfo(bitmap, 165, 72, 0, 0, 165, 49);
        } else if (resId == R.drawable.placementanimation_3x14) {
            LivingBeing.recordTrimInfo(bitmap, 165, 72, 0, 0, 165, 39);
        } else if (resId == R.drawable.placementanimation_3x15) {
            LivingBeing.recordTrimInfo(bitmap, 165, 72, 0, 0, 165, 37);
        } else if (resId == R.drawable.lightning_explosion_small_1) {
            // lightning_explosion_small_1 spans x 7 to 18 and y 8 to 18 in a 24x24 frame.
            LivingBeing.recordTrimInfo(bitmap, 24, 24, 7, 8, 11, 10);
        } else if (resId == R.drawable.lightning_explosion_small_2) {
            LivingBeing.recordTrimInfo(bitmap, 24, 24, 6, 7, 13, 12);
        } else if (resId == R.drawable.lightning_explosion_small_3) {
            LivingBeing.recordTrimInfo(bitmap, 24, 24, 4, 5, 17, 16);
        } else if (resId == R.drawable.lightning_explosion_small_4) {
            LivingBeing.recordTrimInfo(bitmap, 24, 24, 3, 4, 18, 18);
        } else if (resId == R.drawable.lightning_explosion_small_5) {
            // small_5 reaches 3 + 19 = 22 across and 4 + 17 = 21 down.
            LivingBeing.recordTrimInfo(bitmap, 24, 24, 3, 4, 19, 17);
        } else if (resId == R.drawable.lightning_explosion_small_6) {
            LivingBeing.recordTrimInfo(bitmap, 24, 24, 3, 3, 19, 19);
        } else if (resId == R.drawable.lightning_explosion_small_7) {
            LivingBeing.recordTrimInfo(bitmap, 24, 24, 2, 3, 17, 18);
        } else if (resId == R.drawable.lightning_explosion_small_8) {
            // small_8 is the last branch. Any other resource id matches none of the comparisons,
            // and nothing is recorded for its bitmap.
            LivingBeing.recordTrimInfo(bitmap, 24, 24, 5, 2, 17, 19);
        }
    }

}
