package com.brinovik.brinovik;

/** Where an AAudioMediaPlayer's voice goes; the player only holds and drops it. */
public final class VoiceTarget {
}
