package com.brinovik.brinovik;

/**
 * GL texture record of one Bitmap in GlSpriteProgram.entryMap: the texture id, the bitmap's
 * generation id and size at the last upload, and the filter and wrap modes set on it.
 */
public final class TextureEntry {
    public int textureId;
    public int contentVersion;
    public int width;
    public int height;
    public boolean linear;
    public boolean repeatX;
    public boolean repeatY;
    public boolean immutable;
}
