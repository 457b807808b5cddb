package g5;

/** Stand-in for the consent SDK's listener told when a consent info update has finished. */
public interface b_2 {
    void b();
}
