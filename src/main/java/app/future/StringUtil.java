package app.future;

/**
 * Joins two strings through the caller's StringBuilder: the result is a followed by b.
 */
public final class StringUtil {

    private StringUtil() {
    }

    public static String concat(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String joinParts(StringBuilder sb, String a, String b) {
        return concat(sb, a, b);
    }
}
