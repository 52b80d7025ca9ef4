// Stand-in for the Google Mobile Ads SDK: there is no ad network here, so a request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    /** The emulator's test-device id. */
    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static class Builder {

        public Builder addTestDevice(String device) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
