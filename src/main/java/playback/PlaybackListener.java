package playback;

import com.brinovik.brinovik.audio.AAudioMediaPlayer;

/** Told on the main thread when an AAudioMediaPlayer's sound ends or cannot play. */
public interface PlaybackListener {
    void onCompletion(AAudioMediaPlayer player);

    void onError(AAudioMediaPlayer player);
}
