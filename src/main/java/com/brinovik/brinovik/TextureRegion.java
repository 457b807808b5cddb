package com.brinovik.brinovik;

/**
 * Where a bitmap sits on a GL texture: the texture id and the UV rectangle.
 */
public final class TextureRegion {
    public int textureId;
    public float u0;
    public float v0;
    public float u1 = 1f;
    public float v1 = 1f;
}
