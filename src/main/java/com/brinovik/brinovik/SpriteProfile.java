package com.brinovik.brinovik;

/**
 * The rows of a projectile sprite's left and right edge pixels (-1 when a side has none).
 */
public final class SpriteProfile {
    public final int leftRow;
    public final int rightRow;

    public SpriteProfile(int leftRow, int rightRow) {
        this.leftRow = leftRow;
        this.rightRow = rightRow;
    }
}
