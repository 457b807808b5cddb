package com.brinovik.brinovik;

        /**
         * Fir tree variants. Adding constants at the end keeps earlier ordinals.
         */
        public enum WorldMapTree$Type {
            FIR_SMALL,
            FIR_MEDIUM,
            FIR_LARGE,
            FIR_XXS
        }
