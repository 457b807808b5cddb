package com.brinovik.brinovik;

/**
 * Argument checks for the game's helpers.
 */
public final class ArgChecks {

    public static final class Checks {

        /** Rejects an argument: throws IllegalArgumentException with the given message. */
        public static void fail(String message) {
            throw new IllegalArgumentException(message);
        }
    }
}
