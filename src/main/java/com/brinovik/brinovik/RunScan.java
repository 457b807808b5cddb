package com.brinovik.brinovik;

/**
 * A run of candidate tiles counted by TileShading.countRun, and whether it ended at the map
 * border.
 */
public final class RunScan {
    public final int length;
    public final boolean reachedBorder;

    public RunScan(int length, boolean reachedBorder) {
        this.length = length;
        this.reachedBorder = reachedBorder;
    }
}
