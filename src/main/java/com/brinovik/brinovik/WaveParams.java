package com.brinovik.brinovik;

/**
 * The three water wave phases of the current frame and the fixed multiples of them that
 * ProceduralWaterRenderer.drawSprite adds, with the wind gains for crowns and bends.
 */
public final class WaveParams {
    public float primary;
    public float secondary;
    public float tertiary;
    public float primary049;
    public float primary058;
    public float primary091;
    public float primary106;
    public float secondary063;
    public float secondary068;
    public float secondary071;
    public float secondary074;
    public float secondary077;
    public float secondary112;
    public float tertiary077;
    public float crownGain;
    public float bendGain;
}
