/*
 * Describes one explosion: its position, size, damage type and scale, with the animation speed and
 * frame count chosen per damage type in the constructor. The short constructor fixes size at 30,
 * derives scale from the type and delegates to the full one. The static camera offsets are shared
 * by every instance, each construction resets them to zero, and getScreenY adds the vertical one.
 */
package com.brinovik.brinovik;

import com.brinovik.brinovik.zaInterface.DamageType;
import com.brinovik.brinovik.zaInterface.Direction;

public class AtomicBomb {
    public final int pos;
    int x, y;
    static int cameraX, cameraY;
    public int speedOfExplosion;
    public int explosionBitmapLength;
    public Direction direction = Direction.Down;
    public final DamageType type;

    public int bombTemp = 0;
    public int bombTemp2 = 0;
    public final int size;
    public float scale;


    public final int getScreenY() { return y + cameraY; }

    public AtomicBomb(int pos, int size, int x, int y, DamageType type, float scale) {
        this.pos = pos;
        this.size = size;
        this.x = x;
        this.y = y;
        AtomicBomb.cameraX = 0;
        AtomicBomb.cameraY = 0;
        bombTemp = 0;
        this.type = type;
        // A zero or negative scale falls back to 1.
        this.scale = scale <= 0 ? 1f : scale;

        // Types not listed below keep speed 4 and a bitmap length of 0.
        speedOfExplosion = 4;
        switch (type) {
            case GAS_EXPLOSION:
                speedOfExplosion = 5;
                explosionBitmapLength = 10;
                break;
            case ROCK:
                speedOfExplosion = 7;
                explosionBitmapLength = 7;
                break;
            case BIG_ROCK:
                // Only BIG_ROCK moves its origin, by -6 on x and -3 on y.
                this.x -= 6;
                this.y -= 3;
                speedOfExplosion = 5;
                explosionBitmapLength = 11;
                break;
            case BOMB:
                speedOfExplosion = 7;
                explosionBitmapLength = 12;
                break;
            case COMET:
            case COMET_XL:
            case COMET_XXL:
                speedOfExplosion = 7;
                explosionBitmapLength = 12;
                break;
        }
    }

    public AtomicBomb(int pos, int x, int y, DamageType type) {
        this(pos, 30, x, y, type, type == DamageType.COMET_XL ? 1.5f :
                type == DamageType.COMET_XXL ? 2.0f :
                        type == DamageType.BIG_ROCK ? 0.72f :
                                1f);
    }
}
