// Stand-in for the ad service's InterstitialAd (com.google.android.gms.ads): loading fetches
// nothing and succeeds at once; show() displays nothing and closes the ad at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        if (adListener != null)
            adListener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded)
            return;
        loaded = false;
        // Runs before show() returns; the real ad waits for the user to dismiss it.
        if (adListener != null)
            adListener.onAdClosed();
    }
}
