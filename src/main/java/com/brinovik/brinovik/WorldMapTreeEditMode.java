/*
 * Package-private enum of three edit states, usable only inside this package.
 */
package com.brinovik.brinovik;

    // =========================================================================
    // Mode enum
    // =========================================================================

    /**
     * Mode for {@link WorldMapTreeSystem}.
     */
    enum WorldMapTreeEditMode {
        /**
         * Declaration order sets each ordinal, OFF being 0.
         */
        OFF, PLACE, DELETE
    }
