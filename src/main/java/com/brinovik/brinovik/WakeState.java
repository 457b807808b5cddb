package com.brinovik.brinovik;

/**
 * The wake behind one moving being: where it is, how strong it is (0..1), how long it has been
 * fading, and the frame generation that last touched it.
 */
public final class WakeState {
    public float x;
    public float y;
    public float strength;
    public float age;
    public int generation;
}
