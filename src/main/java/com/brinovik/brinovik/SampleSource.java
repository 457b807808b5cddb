package com.brinovik.brinovik;

/** Where an AAudioMediaPlayer's sample comes from; the player and WorldMapTreeSystem only hold it. */
public final class SampleSource {
}
