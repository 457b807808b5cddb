package com.brinovik.brinovik;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Crops the bitmaps from start (inclusive) to end (exclusive) of a list and returns one
 * BitmapTrimResult per cropped bitmap. Bitmaps that need no cropping give no result.
 */
public final class TrimRangeTask implements Callable<ArrayList<BitmapTrimResult>> {
    // The same budget as LivingBeing's scratch buffer: bands of rows up to this many pixels.
    private static final int SCRATCH_LENGTH = 16384;

    public final ArrayList<Bitmap> bitmaps;
    public final int start;
    public final int end;

    public TrimRangeTask(ArrayList<Bitmap> bitmaps, int start, int end) {
        this.bitmaps = bitmaps;
        this.start = start;
        this.end = end;
    }

    @Override
    public ArrayList<BitmapTrimResult> call() {
        ArrayList<BitmapTrimResult> results = new ArrayList<BitmapTrimResult>(end - start);
        int[] scratch = new int[0];
        for (int i = start; i < end; i++) {
            Bitmap bitmap = bitmaps.get(i);
            if (!LivingBeing.isTrimCandidate(bitmap)) {
                continue;
            }
            int width = bitmap.getWidth();
            int rows = Math.max(1, Math.min(bitmap.getHeight(), Math.max(1, SCRATCH_LENGTH / width)));
            if (scratch.length < width * rows) {
                scratch = new int[width * rows];
            }
            BitmapTrimResult result = LivingBeing.trimBitmap(bitmap, scratch);
            if (result != null) {
                results.add(result);
            }
        }
        return results;
    }
}
