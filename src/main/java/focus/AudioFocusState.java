package focus;

/** Which shared AAudioMediaPlayer holds the voice (owner), and whether shared players may play. */
public final class AudioFocusState {
    public Object owner;
    public boolean enabled;
}
