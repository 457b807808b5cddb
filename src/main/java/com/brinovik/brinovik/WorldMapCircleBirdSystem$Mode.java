package com.brinovik.brinovik;

    /**
     * Bird system mode: off, placing or deleting.
     */
    enum WorldMapCircleBirdSystem$Mode { OFF, PLACE, DELETE }
