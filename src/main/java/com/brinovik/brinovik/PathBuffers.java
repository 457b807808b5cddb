/*
 * Keeps two parallel 19-slot float arrays of x and y values, with size and head counters that both
 * start at zero.
 */
package com.brinovik.brinovik;

public final class PathBuffers {
    public int size;
    public int head;
    public final float[] xValues;
    public final float[] yValues;

    public PathBuffers() {
        this.size = 0;
        this.head = 0;
        this.xValues = new float[19];
        this.yValues = new float[19];
    }
}
