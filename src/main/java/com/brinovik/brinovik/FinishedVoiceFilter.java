package com.brinovik.brinovik;

import java.util.function.Predicate;

/** Picks the voices that no longer play, so FastAudioPlayer can prune them. */
public final class FinishedVoiceFilter implements Predicate<Integer> {
    @Override
    public final boolean test(Integer voice) {
        return FastAudioPlayer.isVoiceFinished(voice);
    }
}
