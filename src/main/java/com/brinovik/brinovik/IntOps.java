package com.brinovik.brinovik;

import android.graphics.Bitmap;

/** Integer size, position and array helpers of the game's layout, bitmap and particle code. */
public final class IntOps {
    private IntOps() {
    }

    /** (int) (a * b * c): a count times a size times a scale, e.g. scaledSize(1, width, 0.5f) is half the width. */
    public static int scaledSize(int a, float b, float c) {
        return (int) (a * b * c);
    }

    /** y - the bitmap's height / n: with n 2, the top of the bitmap centred on y. */
    public static int centredTop(Bitmap bitmap, int n, int y) {
        return y - bitmap.getHeight() / n;
    }

    /** The name text followed by the number, e.g. "cheat button row3". */
    public static String numberedName(int number, String name) {
        return name + number;
    }

    /** (int) (a + b * c): from a by b scaled by c, e.g. a colour channel blended towards another. */
    public static int addScaled(int a, float b, float c) {
        return (int) (a + b * c);
    }

    /** A copy of array grown by extra slots to length + extra, holding its first count values. */
    public static int[] grow(int length, int extra, int count, int[] array) {
        int[] grown = new int[length + extra];
        System.arraycopy(array, 0, grown, 0, count);
        return grown;
    }

    /** a + b + c + d. */
    public static int sum(int a, int b, int c, int d) {
        return a + b + c + d;
    }
}
