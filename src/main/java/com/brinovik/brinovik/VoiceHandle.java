package com.brinovik.brinovik;

/**
 * Ties a requested sound to its owner (a VoiceOwner). token is the owner's voiceToken at the time
 * of the request; the voice is kept only while the two still match.
 */
public final class VoiceHandle {
    public Object owner;
    public int token;
}
