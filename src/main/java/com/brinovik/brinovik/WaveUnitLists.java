package com.brinovik.brinovik;

import java.util.ArrayList;

/** The two unit lists of an enemy wave: its units and its siege engines. */
public final class WaveUnitLists {
    public final int kind;
    public final Object units = new ArrayList<>();
    public final Object siegeEngines = new ArrayList<>();

    public WaveUnitLists(int kind) {
        this.kind = kind;
    }
}
