package com.brinovik.brinovik;

/**
 * Reports a unit type that a per-type table does not cover.
 */
public final class UnitErrors {
    private UnitErrors() {
    }

    public static void reportMissing(zaInterface.UnitType type, String message) {
        GameServices.Logger.log(message + type);
    }
}
