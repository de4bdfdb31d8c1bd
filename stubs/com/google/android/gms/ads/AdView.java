// Stand-in for the ad service's banner AdView (com.google.android.gms.ads): a blank view of the
// banner's height that "loads" at once, fetching nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        // Without setAdSize this throws NullPointerException, where the real AdView throws
        // IllegalStateException.
        setMinimumHeight(adSize.getHeightInPixels(getContext()));
    }
}
