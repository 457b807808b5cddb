/*
 * Package-private enum with three edit states: OFF, PLACE and DELETE.
 */
package com.brinovik.brinovik;

    enum WorldMapCircleBirdEditMode { OFF, PLACE, DELETE }
