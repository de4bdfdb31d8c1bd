// Stand-in for the ad service's AdRequest (com.google.android.gms.ads): with no ad server to ask,
// a request carries nothing, so test device ids are accepted and dropped.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
