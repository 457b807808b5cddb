package com.brinovik.brinovik;

import java.util.Objects;

/**
 * The battle's music state as SiegeAI sees it: whether the level has started or is suspended,
 * whether music is playing and which playlist runs. A playlist change is requested first and
 * takes effect with applyChange.
 */
public final class LevelState {
    public boolean started;
    public boolean suspended;
    public boolean playing;
    public String currentPlaylist;
    public String requestedPlaylist;

    /**
     * Asks for a playlist. Returns false, and requests nothing, when that playlist already plays.
     */
    public final boolean requestPlaylist(String playlist) {
        if (playing && Objects.equals(currentPlaylist, playlist)) {
            return false;
        }
        requestedPlaylist = playlist;
        return true;
    }

    /** Switches to the requested playlist, if one was requested. */
    public final void applyChange() {
        if (requestedPlaylist == null) {
            return;
        }
        currentPlaylist = requestedPlaylist;
        requestedPlaylist = null;
        playing = true;
    }
}
