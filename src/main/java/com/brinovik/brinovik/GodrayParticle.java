package com.brinovik.brinovik;

/**
 * One light mote of GodrayParticleView: position, drift velocity, sway, size, life and look.
 */
public final class GodrayParticle {
    public float x;
    public float y;
    public float velocityX;
    public float velocityY;
    public float sway;
    public float size;
    public float frameSize;
    public float lifetime;
    public float age;
    public float brightness;
    public float rotation;
    public float alpha;
}
