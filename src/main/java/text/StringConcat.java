package text;

/** Joins two strings through the given StringBuilder. */
public final class StringConcat {
    private StringConcat() {
    }

    public static String join(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
