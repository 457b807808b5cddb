package com.brinovik.brinovik;

import android.graphics.Bitmap;

/**
 * One sprite scrolling across the world map (SpriteScroller): position, speed in units per
 * second, size of its bitmap, and whether it is drawn mirrored (drawn at random for variety).
 */
public final class Sprite {
    public float x;
    public float y;
    public final float speed;
    public final Bitmap bitmap;
    public final Bitmap secondary;
    public final int width;
    public final int height;
    public final boolean overlay;

    public Sprite(float x, float y, float speed, Bitmap bitmap, Bitmap secondary, FastRand random) {
        this.x = x;
        this.y = y;
        this.speed = speed;
        this.bitmap = bitmap;
        this.secondary = secondary;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.overlay = random.nextBoolean();
    }
}
