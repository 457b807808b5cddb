package com.brinovik.brinovik;

/**
 * The topmost non-transparent row of every column of one bitmap (-1 for a fully transparent
 * column), with the bitmap size it was measured at.
 */
public final class AlphaBoundsEntry {
    public final int width;
    public final int height;
    public final int[] topRows;

    public AlphaBoundsEntry(int width, int height, int[] topRows) {
        this.width = width;
        this.height = height;
        this.topRows = topRows;
    }
}
