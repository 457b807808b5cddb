package com.brinovik.brinovik;

/**
 * ParallaxDepthView.LAYER_FACTORY. Nothing reads from it yet.
 */
public final class LayerFactory {
}
