// Stand-in for the ads SDK's ad request, which is not served.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/** An ad request, made with its builder. */
public class AdRequest {
    /** The error code of a request that found no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;
    /** The test device id of the emulator. */
    public static final String DEVICE_ID_EMULATOR = "B3EEABB8EE11C2BE770B684D95219ECB";

    protected AdRequest(Builder builder) {
    }

    /** Builds an ad request; the emulator counts as a test device from the start. */
    public static class Builder {
        private final List<String> testDevices = new ArrayList<>();

        public Builder() {
            testDevices.add(DEVICE_ID_EMULATOR);
        }

        /** Marks a device as a test device (a setting of older SDK builds). */
        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
