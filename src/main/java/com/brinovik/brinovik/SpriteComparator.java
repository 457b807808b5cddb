package com.brinovik.brinovik;

import java.util.Comparator;

/**
 * Draw order of scrolling sprites: by y, so lower sprites are drawn over higher ones. Key 1, the
 * only one used, is y.
 */
public final class SpriteComparator implements Comparator<Sprite> {
    public final int key;

    public SpriteComparator(int key) {
        this.key = key;
    }

    @Override
    public final int compare(Sprite a, Sprite b) {
        return Float.compare(a.y, b.y);
    }
}
