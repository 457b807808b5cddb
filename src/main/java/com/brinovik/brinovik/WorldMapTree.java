package com.brinovik.brinovik;

/**
 * A fir tree on the world map. WorldMapTreeSystem places, sways and draws the trees; this class
 * holds their kinds.
 */
public final class WorldMapTree {

    /**
     * Fir tree variants. Adding constants at the end keeps earlier ordinals.
     */
    public enum Type {
        FIR_SMALL,
        FIR_MEDIUM,
        FIR_LARGE,
        FIR_XXS
    }
}
