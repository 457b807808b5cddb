package text;

/** Ends a message begun in a StringBuilder: appends the number and the tail. */
public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static String finish(int value, String tail, StringBuilder builder) {
        return builder.append(value).append(tail).toString();
    }
}
