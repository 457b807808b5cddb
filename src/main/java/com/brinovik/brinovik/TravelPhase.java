/*
 * Names two travel phases: a curved one and a straight one.
 */
package com.brinovik.brinovik;

enum TravelPhase {
    CURVE,
    STRAIGHT;
}
