package com.brinovik.brinovik;

/**
 * Sway, fade and tint state of one world-map tree, kept between frames (WorldMapTreeSystem).
 */
public final class TreeState {
    public float angle;
    public float angularVelocity;
    public float alpha;
    public float depth;
    public boolean initialized;
    public long lastSeen;
    public float phase;
    public float frequency;
    public float phaseOffset;
    public float swayAmplitude;
    public float swayBase;
    public int tintSteps;
    public int variantIndex;
    public int variantCount;
}
