package com.brinovik.brinovik;

import android.graphics.Bitmap;

/** A wall or tower sprite of TileGrid with its draw offset from the tile. */
public final class OffsetSprite {
    public final Bitmap bitmap;
    public final int offsetX;
    public final int offsetY;

    public OffsetSprite(Bitmap bitmap, int offsetX, int offsetY) {
        this.bitmap = bitmap;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * The sprite's colour under (x, y) when it is drawn at its offset and raised by the tile's
     * height and elevation; 0 (transparent) where the point lies outside the sprite.
     */
    public final int colorAt(int x, int y, int height, int elevation) {
        int px = x - offsetX;
        int py = y - offsetY + height + elevation;
        if (px < 0 || py < 0 || px >= bitmap.getWidth() || py >= bitmap.getHeight()) {
            return 0;
        }
        return bitmap.getPixel(px, py);
    }
}
