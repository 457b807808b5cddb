package com.brinovik.brinovik;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Random picks that need no reproducible game state.
 */
public final class RandomUtil {
    private RandomUtil() {
    }

    /** A random frame index from 0 to frameCount - 1; frameCount must be positive. */
    public static int pickFrame(int frameCount) {
        return ThreadLocalRandom.current().nextInt(frameCount);
    }
}
