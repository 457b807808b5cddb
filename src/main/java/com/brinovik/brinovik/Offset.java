package com.brinovik.brinovik;

/**
 * A fixed draw offset in pixels, such as a boat's wake offset for one heading. Instances are
 * shared, so they never change.
 */
public final class Offset {
    /** No offset; the start value of every wake offset. */
    public static final Offset DEFAULT = new Offset(0f, 0f);

    public final float x;
    public final float y;

    public Offset(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
