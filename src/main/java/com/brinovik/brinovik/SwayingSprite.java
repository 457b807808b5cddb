package com.brinovik.brinovik;

/**
 * A sprite on the water that sways, bobs and bends with the waves (ProceduralWaterRenderer
 * .drawSprite): its tile and bitmap, world position, and the phase and amplitude of each motion.
 */
public final class SwayingSprite {
    public int bitmapIndex;
    public int tileIndex;
    public float worldX;
    public float worldY;
    public float cullMargin;
    public boolean isStatic;
    public float phaseRate;
    public float swayAmplitude;
    public float swayPhase;
    public float swayPhase2;
    public float swayPhase3;
    public float bobAmplitude;
    public float bobPhase;
    public float bobPhase2;
    public float bobPhase3;
    public float bobPhase4;
    public float shadeAmplitude;
    public float shadePhase;
    public float shadePhase2;
    public float bodyShadePhase;
    public float crownPhase;
    public float crownPhase2;
    public float capPhase;
    public float capPhase2;
    public float bendAmplitude;
    public float bendAmplitudeY;
    public float bendRatio;
    public float bendPhase;
    public float bendPhase2;
    public float driftAmplitude;
    public float driftPhase;
    public float shiftAmplitude;
    public float shiftPhase;
    public float shiftPhase2;
    public float twistAmplitude;
    public float twistPhase;
    public float rowWavePhase;
    public float rowWaveFrequency;
    public float rowBendPhaseX;
    public float rowBendPhaseY;

    /** The wave shape of every motion: a sine of the phase in radians. */
    public static float wave(float phase) {
        return (float) Math.sin(phase);
    }
}
