package com.brinovik.brinovik;

/**
 * Ring buffer of a projectile's trail points: size points from head, wrapping at the array
 * length (Projectile's MAX_TRAIL_RAW, 19).
 */
public final class TrailBuffer {
    public final float[] xs = new float[19];
    public final float[] ys = new float[19];
    public int head;
    public int size;
}
