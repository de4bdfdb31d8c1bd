// Stand-in for the ad service's native ad view (com.google.android.gms.ads.formats): a plain
// frame that shows the ad's headline in the view it is given.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class UnifiedNativeAdView extends FrameLayout {
    private View headlineView;

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View headlineView) {
        this.headlineView = headlineView;
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        // Fills in the headline itself, skipping an empty one; the real view leaves that text to
        // the app's own code.
        if (headlineView instanceof TextView && !nativeAd.getHeadline().isEmpty())
            ((TextView) headlineView).setText(nativeAd.getHeadline());
    }
}
