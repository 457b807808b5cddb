package com.brinovik.brinovik;

import android.content.res.Resources;

/**
 * Names for enemy lords. The resources hold no name list, so the table is a plain one.
 */
public final class NameTable {
    public static final int SIZE = 8;

    public static String[] loadNames(Resources resources) {
        String[] names = new String[SIZE];
        for (int i = 0; i < SIZE; i++) {
            names[i] = "Lord " + (i + 1);
        }
        return names;
    }
}
