package com.brinovik.brinovik;

/**
 * Quads published by ParticleSystem after a rebuild: their count and the array holding them.
 */
public final class QuadBatch {
    public final int count;
    public final float[] quads;

    public QuadBatch(int count, float[] quads) {
        this.count = count;
        this.quads = quads;
    }
}
