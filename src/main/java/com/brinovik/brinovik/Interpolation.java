package com.brinovik.brinovik;

public final class Interpolation {

    /** from at t = 0, to at t = 1. */
    public static float lerp(float from, float to, float t) {
        return from + (to - from) * t;
    }
}
