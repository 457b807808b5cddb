package com.brinovik.brinovik;

/**
 * One of ParticleSkyRenderer's two frame buffers: the layer offsets and the packed drop data
 * (particleCount drops of 9 floats).
 */
public final class FrameState {
    public float nearX;
    public float nearY;
    public float midX;
    public float midY;
    public float farX;
    public float farY;
    public float[] particleData = new float[0];
    public int particleCount;
}
