package com.brinovik.brinovik;

/**
 * The opaque part of a trimmed bitmap: its offset in the untrimmed bitmap and its size.
 */
public final class TrimmedBitmapInfo {
    public final int offsetX;
    public final int offsetY;
    public final int width;
    public final int height;

    public TrimmedBitmapInfo(int offsetX, int offsetY, int width, int height) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.width = width;
        this.height = height;
    }
}
