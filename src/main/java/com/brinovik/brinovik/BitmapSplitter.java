package com.brinovik.brinovik;

import android.graphics.Bitmap;

/**
 * Cuts building bitmaps into vertical strips, so that each strip can be drawn and depth-sorted with
 * the tile it stands on (GameView.bitmapSplitter; ArmyPresets.prepareBitmaps uses it).
 */
public final class BitmapSplitter {

    /**
     * Cuts bitmap into parts strips whose widths keep the ratio left:middle:right; two strips take
     * left:right, any other count equal widths. A null bitmap gives null strips.
     */
    public Bitmap[] splitBitmap(float left, float middle, float right, int parts, Bitmap bitmap) {
        Bitmap[] strips = new Bitmap[parts];
        if (bitmap == null) return strips;
        float[] weights = new float[parts];
        for (int i = 0; i < parts; i++) weights[i] = 1f;
        if (parts == 2) {
            weights[0] = left;
            weights[1] = right;
        } else if (parts == 3) {
            weights[0] = left;
            weights[1] = middle;
            weights[2] = right;
        }
        float total = 0f;
        for (float weight : weights) total += weight;
        int width = bitmap.getWidth();
        int x = 0;
        float sum = 0f;
        for (int i = 0; i < parts; i++) {
            sum += weights[i];
            // The last strip ends at the right edge, so rounding never loses a column.
            int end = i == parts - 1 ? width : Math.round(width * sum / total);
            strips[i] = Bitmap.createBitmap(bitmap, x, 0, Math.max(1, end - x), bitmap.getHeight());
            x = Math.min(end, width - 1);
        }
        return strips;
    }

    /** Splits every frame the same way; the result is indexed [strip][frame]. */
    public Bitmap[][] splitBitmaps(Bitmap[] bitmaps, int parts, float left, float middle, float right) {
        Bitmap[][] result = new Bitmap[parts][bitmaps.length];
        for (int frame = 0; frame < bitmaps.length; frame++) {
            Bitmap[] strips = splitBitmap(left, middle, right, parts, bitmaps[frame]);
            for (int part = 0; part < parts; part++) result[part][frame] = strips[part];
        }
        return result;
    }

    public Bitmap[] splitInThirds(Bitmap bitmap) {
        return splitBitmap(1f, 1f, 1f, 3, bitmap);
    }
}
