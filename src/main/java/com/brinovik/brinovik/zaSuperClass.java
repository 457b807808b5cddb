package com.brinovik.brinovik;

/**
 * Base of the things placed on the map (LivingBeing, Building, Corpse, RollingLog, FlameColumn).
 * x and y are the integer draw-order key. Subclasses that keep their own float x and y write the
 * truncated position into these through super.x and super.y.
 */
public class zaSuperClass {
    public int x;
    public int y;

    public zaSuperClass(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
