package g5;

/** Stand-in for the consent SDK's form error: a code and a message. */
public final class c_2 {
    public final int a;
    public final String b;

    public c_2(int a, String b) {
        this.a = a;
        this.b = b;
    }
}
