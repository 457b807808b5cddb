package com.brinovik.brinovik;

/**
 * Style of a positioned particle (PositionedItem.style). The code reads nothing from it yet.
 */
public final class ParticleStyle {
}
