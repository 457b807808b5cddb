package com.brinovik.brinovik;

/** An entry of FastAudioPlayer's sample cache: the native sample id and its PCM size in bytes. */
public final class CachedSample {
    public final int sample;
    public final int bytes;

    public CachedSample(int sample, int bytes) {
        this.sample = sample;
        this.bytes = bytes;
    }
}
