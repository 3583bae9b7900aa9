package com.google.android.ump;

import android.content.Context;

/**
 * Stand-in for the consent SDK's consent information, which is not served. No consent request
 * reaches a server here, so the status stays 0 ("unknown") and consent is never obtained.
 */
public final class ConsentInformation {
    private static ConsentInformation instance;

    private ConsentInformation() {
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    /** The consent status: 0 unknown, 3 obtained. */
    public int b() {
        return 0;
    }
}
