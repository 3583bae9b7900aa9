package w;

/**
 * Builds preference keys from a prefix and a name.
 */
public final class PrefKeys {
    private PrefKeys() {
    }

    public static String build(String prefix, String name) {
        return prefix + name;
    }
}
