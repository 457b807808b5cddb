package com.brinovik.brinovik;

/**
 * A group of tiles whose height and cost bounds TileGrid.updateFlowBounds keeps; valid is false
 * while none of its tiles is on the map.
 */
public final class FlowField {
    public final int[] tileIndices;
    public int minHeight;
    public int maxHeight;
    public int minCost;
    public int maxCost;
    public boolean valid;

    public FlowField(int[] tileIndices) {
        this.tileIndices = tileIndices;
    }
}
