package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.ump.ConsentInformation;

/**
 * Holds the app's consent preferences and consent information for every screen. The saved
 * "consent" flag tells whether ads may be requested.
 */
public final class AppPreferenceHolder {
    public static SharedPreferences preferences;
    public static ConsentInformation consentInformation;
    public static Object loadedData;
    public static Object appInstance;

    public AppPreferenceHolder(Context context) {
        preferences = context.getSharedPreferences("consent_preferences", Context.MODE_PRIVATE);
        consentInformation = ConsentInformation.getInstance(context);
    }
}
