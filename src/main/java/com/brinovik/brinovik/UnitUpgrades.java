package com.brinovik.brinovik;

/**
 * Unit id rules of the upgrade system.
 */
public final class UnitUpgrades {
    private UnitUpgrades() {
    }

    /**
     * True for an id that names a basic upgrade rather than a levelled unit, so getLevelStep and
     * getBaseId leave it alone. The game's code names no such id, so none is one.
     */
    public static boolean isBasicUpgrade(int id) {
        return false;
    }
}
