package com.google.android.ump;

import android.content.Context;

/**
 * Stand-in for the consent SDK's consent information, which is not served. No consent request
 * reaches a server here, so the status stays 0 ("unknown") and consent is never obtained.
 */
public final class ConsentInformation {
    private static ConsentInformation instance;

    /** The consent states. */
    public interface ConsentStatus {
        int UNKNOWN = 0;
        int REQUIRED = 2;
        int NOT_REQUIRED = 1;
        int OBTAINED = 3;
    }

    private ConsentInformation() {
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    /** The consent status: never obtained here. */
    public int getConsentStatus() {
        return ConsentStatus.UNKNOWN;
    }
}
