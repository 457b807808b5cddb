package com.brinovik.brinovik;

/**
 * A sample that FastAudioPlayer has loaded: sample the native sample id, bytes its PCM size in
 * bytes.
 */
public final class LoadedSample {
    public final int sample;
    public final int bytes;

    public LoadedSample(int sample, int bytes) {
        this.sample = sample;
        this.bytes = bytes;
    }
}
