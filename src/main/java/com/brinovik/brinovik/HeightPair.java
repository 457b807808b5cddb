package com.brinovik.brinovik;

/**
 * The axis span and cross-coast depth that TileShading measures for a shore tile.
 */
public final class HeightPair {
    public final float span;
    public final float depth;

    public HeightPair(float span, float depth) {
        this.span = span;
        this.depth = depth;
    }
}
