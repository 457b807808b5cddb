/*
 * A value key for a cache map. equals and hashCode both use all four ints, so keys built from the
 * same grid size and seeds find the same cached entry.
 */
package com.brinovik.brinovik;

/**
 * Key of a cached caustic texture: grid size and seeds.
 */
public final class TileShadingKey {
    public final int gridWidth;
    public final int gridHeight;
    public final int seedA;
    public final int seedB;

    public TileShadingKey(int gridWidth, int gridHeight, int seedA, int seedB) {
        this.gridWidth = gridWidth;
        this.gridHeight = gridHeight;
        this.seedA = seedA;
        this.seedB = seedB;
    }

    @Override
    public final boolean equals(Object other) {
        // A null argument fails instanceof and returns false. Because the class is final,
        // instanceof accepts only TileShadingKey itself.
        if (!(other instanceof TileShadingKey)) {
            return false;
        }
        TileShadingKey key = (TileShadingKey) other;
        return gridWidth == key.gridWidth && gridHeight == key.gridHeight && seedA == key.seedA && seedB == key.seedB;
    }

    @Override
    public final int hashCode() {
        // Example: (2, 3, 4, 5) gives ((65 * 31 + 4) * 31) + 5 = 62594. Large inputs wrap in int
        // arithmetic, which is harmless because equal keys still hash alike.
        return ((gridWidth * 31 + gridHeight) * 31 + seedA) * 31 + seedB;
    }
}
