/*
 * Reports whether a food count is falling by comparing the older and newer halves of the last 360
 * samples, which are kept in a ring buffer with running sums for each half.
 */
package com.brinovik.brinovik;

import java.util.Arrays;

public final class FoodTrendDetector {
    private final int window = 360;
    private final int half = window / 2;
    private final int[] buf = new int[window];
    private int start = 0;
    private int size = 0;
    private long sumFirst = 0;
    private long sumSecond = 0;
    private boolean falling = false;

    public void reset() {
        start = 0;
        size = 0;
        sumFirst = 0;
        sumSecond = 0;
        falling = false;
        Arrays.fill(buf, 0);
    }

    /**
     * Returns false for the first 359 samples after construction or reset. From then on it returns
     * true when the newer half sums lower than the older half or the latest sample is 0.
     */
    public boolean addSample(int food) {
        if (size < window) {
            int idx = (start + size) % window;
            buf[idx] = food;
            size++;
            if (size <= half) {
                sumFirst += food;
            } else {
                sumSecond += food;
            }
            if (size == window) {
                falling = (sumSecond < sumFirst) || (food == 0);
            }
            return falling;
        }

        // Once the buffer is full, start holds the oldest sample and start + half the oldest of
        // the newer half, which moves into the older sum as the new sample replaces the oldest.
        int recentIdx = (start + half) % window;
        int recentIncoming = buf[recentIdx];
        int oldest = buf[start];

        buf[start] = food;
        start = (start + 1) % window;

        sumFirst = sumFirst - oldest + recentIncoming;
        sumSecond = sumSecond - recentIncoming + food;
        falling = (sumSecond < sumFirst) || (food == 0);
        return falling;
    }
}
