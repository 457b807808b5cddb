/*
 * Seeded xorshift generator whose int state callers can save and restore. Zero is never stored,
 * because a zero state would only ever yield zero.
 */
package com.brinovik.brinovik;

public final class FastRand {
    private int state;

    public FastRand(int seed) {
        state = seed + 1;
        if (state == 0) state = 1;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = 0 == state ? 1 : state;
    }

    /**
     * Marsaglia xorshift32 step with shifts 13, 17 and 5.
     */
    public int nextInt() {
        int x = state;
        x ^= x << 13;
        x ^= x >>> 17;
        x ^= x << 5;
        return state = x;
    }

    public int nextIntInRange(int min, int max) {
        // Keeps 31 non-negative bits and scales them by the span, so for 0..5 the value 2^31-1
        // maps to 5.
        return min + (int) (((long) (nextInt() >>> 1) * (max - min + 1)) >>> 31);
    }

    // Both ends inclusive, as nextIntInRange: nextInt(0, length - 1) picks any index.
    public int nextInt(int min, int max) {
        return nextIntInRange(min, max);
    }

    public int nextInRange(int min, int max) {
        return nextIntInRange(min, max);
    }

    public boolean nextBoolean() {
        return (nextInt() & 1) == 0;
    }

    public float nextFloat() {
        // The top 24 bits divided by 2^24 give a float in [0, 1).
        return (nextInt() >>> 8) * (1.0f / (1 << 24));
    }
}
