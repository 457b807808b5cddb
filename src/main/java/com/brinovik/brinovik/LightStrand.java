/*
 * Carries one strand's state as public mutable floats with no methods, so callers read and write
 * the fields directly, and any rules about their ranges or update order live with the code that
 * uses them.
 */
package com.brinovik.brinovik;

/**
 * One light strand of ParticleSystem: position, life, sway, pulse, highlight and glint.
 */
public final class LightStrand {
    /**
     * Every field starts at 0 until assigned, and nothing here checks or clamps the values
     * written.
     */
    public float posX;
    public float posY;
    public float age;
    public float lifetime;
    public float baseOffset;
    public float drift;
    public float swayAmplitude;
    public float swayFrequency;
    public float swayPhase;
    public float lengthFactor;
    public float startFactor;
    public float endFactor;
    public float startWidth;
    public float endWidth;
    public float pulseAmplitude;
    public float pulseFrequency;
    public float pulsePhase;
    public float baseAlpha;
    public float highlightOffset;
    public float highlightAlpha;
    public float glintPhase;
    public float glintSpeed;
    public float glintFraction;
    public float glintAlpha;
    public float glintWidthScale;
    public float length;
    public float startOffset;
    public float endOffset;
    public float glintLength;
}
