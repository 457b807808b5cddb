package com.brinovik.brinovik;

/**
 * Small curve helpers for animation and wind.
 */
public final class Curves {
    private Curves() {
    }

    /** a * b * c + d. */
    public static float combine(float a, float b, float c, float d) {
        return a * b * c + d;
    }

    public static final class Band {
        private Band() {
        }

        /** d * (c - b * a); with (t, 2, 3, t * t) this is the smoothstep t * t * (3 - 2 * t). */
        public static float cubicBlend(float a, float b, float c, float d) {
            return d * (c - b * a);
        }

        /**
         * Smoothstep of magnitude between edge0 and edge1 (0 below, 1 at or above), given the
         * sign of signedValue.
         */
        public static float easeBetween(float magnitude, float edge0, float edge1, float signedValue) {
            float t = (magnitude - edge0) / (edge1 - edge0);
            t = t <= 0f ? 0f : Math.min(t, 1f);
            float eased = cubicBlend(t, 2.0f, 3.0f, t * t);
            return signedValue < 0f ? -eased : eased;
        }
    }
}
