// Stand-in for the ad service's MobileAds (com.google.android.gms.ads): there is no ad server to
// reach, so initialising does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
