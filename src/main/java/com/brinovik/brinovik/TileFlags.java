/*
 * Holds four per-tile boolean arrays plus summary values, and the constructor stores every
 * argument as given without copying. The arrays therefore stay shared with the code that built
 * them. Nothing here checks that count matches indices.length or that hasFlags and hasEdge match
 * the arrays; the builder must keep them consistent.
 */
package com.brinovik.brinovik;

/**
 * Per-tile flags built by TileShading.buildTileFlags, with the indices of the flagged tiles.
 */
public final class TileFlags {
    public final boolean[] bridgeFlags;
    public final boolean[] riverFlags;
    public final boolean[] coastFlags;
    public final boolean[] edgeFlags;
    public final boolean hasFlags;
    public final boolean hasEdge;
    public final int count;
    public final int[] indices;

    public TileFlags(boolean[] bridgeFlags, boolean[] riverFlags, boolean[] coastFlags, boolean[] edgeFlags,
            boolean hasFlags, boolean hasEdge, int count, int[] indices) {
        this.bridgeFlags = bridgeFlags;
        this.riverFlags = riverFlags;
        this.coastFlags = coastFlags;
        this.edgeFlags = edgeFlags;
        this.hasFlags = hasFlags;
        this.hasEdge = hasEdge;
        this.count = count;
        this.indices = indices;
    }
}
