/*
 * Gives each thread it makes the name audio-load, passing the runnable through unchanged.
 */
package playback;

import java.util.concurrent.ThreadFactory;

/** Names AAudioMediaPlayer's load thread. */
public final class AudioThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "audio-load");
    }
}
