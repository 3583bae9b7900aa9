package ads;

/**
 * Process-wide ad state flags. Screens set them around ad loads and shows.
 */
public final class AdFlags {
    public static boolean enabled;
    public static boolean adsEnabled;
    public static boolean active;
    public static boolean adInProgress;
    public static boolean adShowing;
    public static boolean adShown;
    public static boolean adRequested;
    public static boolean loading;
    /** Set while ShareImage's interstitial is up, so the app-open ad skips the next start. */
    public static boolean interstitialShowing;

    private AdFlags() {
    }
}
