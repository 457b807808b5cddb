package com.brinovik.brinovik;

/**
 * The size a sprite had before its transparent border was cropped, and where the cropped part
 * sat in it, so the cropped bitmap can still be sized and placed as the original was.
 */
public final class BitmapTrimInfo {
    public final int originalWidth;
    public final int originalHeight;
    public final int left;
    public final int top;
    public final int croppedWidth;
    public final int croppedHeight;
    /** The trimmed size, which a being uses as its current bitmap size. */
    public final int width;
    public final int height;

    public BitmapTrimInfo(int originalWidth, int originalHeight, int left, int top, int croppedWidth, int croppedHeight) {
        this.originalWidth = originalWidth;
        this.originalHeight = originalHeight;
        this.left = left;
        this.top = top;
        this.croppedWidth = croppedWidth;
        this.croppedHeight = croppedHeight;
        this.width = croppedWidth;
        this.height = croppedHeight;
    }
}
