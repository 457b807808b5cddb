package playback;

import com.brinovik.brinovik.audio.AAudioMediaPlayer;

/**
 * Kind 0 is a player's retryTask: every 250 ms while its voice plays it looks again, and once the
 * voice has ended it stops it (so a later start makes a new voice) and tells the listener
 * onCompletion. Kind 1 tells the listener onError when no voice could be made.
 */
public final class StateRunnable implements Runnable {
    public final AAudioMediaPlayer player;
    public final int kind;

    public StateRunnable(AAudioMediaPlayer player, int kind) {
        this.player = player;
        this.kind = kind;
    }

    @Override
    public final void run() {
        PlaybackListener l;
        switch (kind) {
            case 0: {
                int voice;
                synchronized (player.lock) {
                    if (player.paused) {
                        return;
                    }
                    voice = player.voiceId;
                }
                if (voice == 0) {
                    return;
                }
                if (AAudioMediaPlayer.isVoicePlaying(voice)) {
                    player.handler.postDelayed(this, 250L);
                    return;
                }
                player.stopWithFocus();
                synchronized (player.lock) {
                    l = player.listener;
                }
                if (l != null) {
                    l.onCompletion(player);
                }
                return;
            }
            default: {
                synchronized (player.lock) {
                    l = player.listener;
                }
                if (l != null) {
                    l.onError(player);
                }
            }
        }
    }
}
