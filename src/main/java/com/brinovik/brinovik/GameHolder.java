package com.brinovik.brinovik;

/**
 * Gives DeferredTask (kind 1) the GameView whose brush stroke it resets.
 */
public final class GameHolder {
    public final GameView host;

    public GameHolder(GameView host) {
        this.host = host;
    }
}
