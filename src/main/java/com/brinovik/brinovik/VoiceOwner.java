package com.brinovik.brinovik;

/** Something that plays one sound at a time: its current token and the voice that is playing. */
public final class VoiceOwner {
    public final Object voiceLock = new Object();
    public int voiceToken;
    public int activeVoice;
}
