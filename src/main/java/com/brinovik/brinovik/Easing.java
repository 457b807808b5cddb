package com.brinovik.brinovik;

/**
 * Interpolation helpers.
 */
public final class Easing {
    private Easing() {
    }

    public static final class Interpolator {
        private Interpolator() {
        }

        /** (to - from) * t + base; called as (stop, start, t, start) it is the lerp from start to stop. */
        public static float interpolate(float to, float from, float t, float base) {
            return (to - from) * t + base;
        }
    }

    public static final class Band {
        private Band() {
        }

        /** The point at t (0..1) between low and high, times scale. */
        public static float scaleInRange(float t, float low, float high, float scale) {
            return (low + (high - low) * t) * scale;
        }
    }
}
