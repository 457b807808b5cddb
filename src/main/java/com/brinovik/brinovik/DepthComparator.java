package com.brinovik.brinovik;

import java.util.Comparator;

/**
 * Draw order of world-map trees: by y, then x, so trees further down are drawn over the ones
 * behind them. Key 2, the only one used, is this order.
 */
public final class DepthComparator implements Comparator<TreePlacement> {
    public final int key;

    public DepthComparator(int key) {
        this.key = key;
    }

    @Override
    public final int compare(TreePlacement a, TreePlacement b) {
        if (a.y != b.y) {
            return Integer.compare(a.y, b.y);
        }
        return Integer.compare(a.x, b.x);
    }
}
