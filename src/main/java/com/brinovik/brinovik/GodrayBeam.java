package com.brinovik.brinovik;

/**
 * One rising light beam of the GL godray frame (DeferredTask): position, size, motion, sway and
 * life.
 */
public final class GodrayBeam {
    public float x;
    public float y;
    public float size;
    public float coreInset;
    public float riseSpeed;
    public float driftSpeed;
    public float swayAmplitude;
    public float swayFrequency;
    public float swayPhase;
    public float age;
    public float lifetime;
    public float brightness;
}
