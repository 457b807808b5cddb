package g5;

/**
 * Stand-in for the consent SDK's error listener (info update failed, or the consent form was
 * dismissed): a(error) gets the error, or null when the form closed without one.
 */
public interface a_2 {
    void a(c_2 error);
}
