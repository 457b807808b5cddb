package com.brinovik.brinovik;

/**
 * Result of TileShading.computeLighting: per-tile values, per-corner values (each with the copy
 * that readers use) and the coast mask.
 */
public final class LightingResult {
    public final float[] tileValues;
    public final float[] tileValuesCopy;
    public final boolean[] coastMask;
    public final float[] cornerValues;
    public final float[] cornerValuesCopy;

    public LightingResult(float[] tileValues, float[] tileValuesCopy, boolean[] coastMask, float[] cornerValues, float[] cornerValuesCopy) {
        this.tileValues = tileValues;
        this.tileValuesCopy = tileValuesCopy;
        this.coastMask = coastMask;
        this.cornerValues = cornerValues;
        this.cornerValuesCopy = cornerValuesCopy;
    }
}
