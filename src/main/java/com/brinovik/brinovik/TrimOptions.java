package com.brinovik.brinovik;

/**
 * Settings handed to LivingBeing.trimBitmaps. trimAllBitmaps passes 7; trimBitmaps does not read
 * it.
 */
public final class TrimOptions {
    public final int value;

    public TrimOptions(int value) {
        this.value = value;
    }
}
