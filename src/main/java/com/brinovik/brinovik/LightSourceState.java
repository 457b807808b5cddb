package com.brinovik.brinovik;

/**
 * Saved light-source state of a FlameColumn (FlameColumn.savedLightSourceState). Nothing is
 * stored in it yet.
 */
public final class LightSourceState {
}
