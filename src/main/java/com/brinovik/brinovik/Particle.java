package com.brinovik.brinovik;

/**
 * One cloud drop of ParticleSkyRenderer: size, travel along its loop and wobble.
 */
public final class Particle {
    public float width;
    public float height;
    public float speed;
    public float tilt;
    public float wobbleAmplitude;
    public float wobbleSpeed;
    public float phase;
    public float minY;
    public float maxY;
    public float baseY;
    public float gap;
    public float travel;
    public float position;
    public float fadeDistance;
}
