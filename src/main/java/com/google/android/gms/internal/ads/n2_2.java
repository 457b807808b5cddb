package com.google.android.gms.internal.ads;

/**
 * One published frame of ParticleSystem: a the vertex count (floats / 5), b the vertex array,
 * c and d the grid's cells across and down, e the frame's sequence number.
 */
public final class n2_2 {
    public final int a;
    public final float[] b;
    public final int c;
    public final int d;
    public final long e;

    public n2_2(float[] b, int a, int c, int d, long e) {
        this.b = b;
        this.a = a;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
