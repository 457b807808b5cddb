package com.brinovik.brinovik;

/**
 * One tree of the world-map layout: position, type and the seed bit that picks its variant.
 */
public final class TreePlacement {
    public final int x;
    public final int y;
    public final WorldMapTree.Type type;
    public final int seedBit;

    public TreePlacement(int x, int y, WorldMapTree.Type type, int seedBit) {
        this.x = x;
        this.y = y;
        this.type = type;
        this.seedBit = seedBit;
    }
}
