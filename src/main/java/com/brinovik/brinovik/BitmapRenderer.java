package com.brinovik.brinovik;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * Bitmaps derived from building bitmaps at draw time.
 */
public final class BitmapRenderer {
    // Deep water tint laid over the rock's own pixels; alpha sets how much of the rock shows.
    private static final int UNDERWATER_TINT = Color.argb(110, 20, 60, 90);

    private BitmapRenderer() {
    }

    /** Cliff rocks are drawn as seen through water when they stand in it. */
    public static boolean drawsUnderwaterCliffRock(int buildingTemp, zaInterface.BuildingType type) {
        switch (type) {
            case CLIFF_ROCK_UP:
            case CLIFF_ROCK_UP2:
            case CLIFF_ROCK_DOWN:
            case CLIFF_ROCK_LEFT:
            case CLIFF_ROCK_RIGHT:
            case CLIFF_ROCK_DOWN_RIGHT:
            case CLIFF_ROCK_LEFT_DOWN:
            case CLIFF_ROCK_RIGHT_UP:
            case CLIFF_ROCK_SINGLE_BIG:
            case CLIFF_ROCK_SINGLE_SMALL1:
            case CLIFF_ROCK_SINGLE_SMALL2:
            case CLIFF_ROCK_SINGLE_SMALL3:
            case CLIFF_ROCK_SINGLE_SMALL4:
                return true;
            default:
                return false;
        }
    }

    /**
     * A new bitmap of the same size: the rock with the water tint over its opaque pixels. The
     * source is left as it is.
     */
    public static Bitmap createUnderwaterCliffBitmap(Building building, Bitmap source) {
        Bitmap tinted = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tinted);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(UNDERWATER_TINT, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(source, 0f, 0f, paint);
        return tinted;
    }
}
