package com.google.android.gms.internal.consent_sdk;

import android.graphics.Bitmap;

/** Integer size, position and array helpers of the game's layout, bitmap and particle code. */
public final class g6_2 {
    private g6_2() {
    }

    /** (int) (a * b * c): a count times a size times a scale, e.g. d(1, width, 0.5f) is half the width. */
    public static int d(int a, float b, float c) {
        return (int) (a * b * c);
    }

    /** y - the bitmap's height / n: with n 2, the top of the bitmap centred on y. */
    public static int i(Bitmap bitmap, int n, int y) {
        return y - bitmap.getHeight() / n;
    }

    /** The name text followed by the number, e.g. "cheat button row3". */
    public static String l(int number, String name) {
        return name + number;
    }

    /** (int) (a + b * c): from a by b scaled by c, e.g. a colour channel blended towards another. */
    public static int u(int a, float b, float c) {
        return (int) (a + b * c);
    }

    /** A copy of array grown by extra slots to length + extra, holding its first count values. */
    public static int[] t(int length, int extra, int count, int[] array) {
        int[] grown = new int[length + extra];
        System.arraycopy(array, 0, grown, 0, count);
        return grown;
    }

    /** a + b + c + d. */
    public static int x(int a, int b, int c, int d) {
        return a + b + c + d;
    }
}
