package com.brinovik.brinovik;

/** A play that waits for its sample's load: where and how loud, and the handle that gets the voice. */
public final class PendingVoice {
    public final float x;
    public final float y;
    public final float volume;
    public final VoiceHandle handle;

    public PendingVoice(float x, float y, float volume, VoiceHandle handle) {
        this.x = x;
        this.y = y;
        this.volume = volume;
        this.handle = handle;
    }
}
