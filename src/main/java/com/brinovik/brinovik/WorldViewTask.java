package com.brinovik.brinovik;

/**
 * Posted by GlSpriteProgram when the world map has drawn the frame a GameState waits for: the
 * first (kind 1) or the second (kind 0) milestone. Ends that wait and runs its action, if any.
 */
public final class WorldViewTask implements Runnable {
    public final GameState owner;
    public final int kind;

    public WorldViewTask(GameState owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Runnable action;
        synchronized (owner.frameWaitLock) {
            if (kind == 1) {
                owner.waitingFirstFrame = false;
                action = owner.firstFrameAction;
            } else {
                owner.waitingSecondFrame = false;
                action = owner.secondFrameAction;
            }
        }
        if (action != null) {
            action.run();
        }
    }
}
