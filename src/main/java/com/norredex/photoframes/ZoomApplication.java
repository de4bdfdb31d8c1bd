/*
 * Stores itself in a static field on creation, so shouldShowInterstitial can be called statically
 * from anywhere once the application exists. The one timestamp comes from the elapsed-realtime
 * clock, so the spacing is unaffected by changes to the wall clock.
 */
package com.norredex.photoframes;

import android.app.Application;
import android.os.SystemClock;

/**
 * The manifest's Application. Holds the rule that spaces out save-time interstitials.
 */
public class ZoomApplication extends Application {

    /**
     * Shortest time between two save-time interstitials.
     */
    static final long INTERSTITIAL_INTERVAL_MS = 60_000L;

    private static ZoomApplication instance;

    /**
     * -1 means no interstitial has been shown yet in this process, and the first check always
     * allows that case.
     */
    private long lastInterstitialAt = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * True for the first save of this run and then once the interval has passed since the last
     * true; each true starts the interval again.
     */
    public static boolean shouldShowInterstitial() {
        synchronized (instance) {
            long now = SystemClock.elapsedRealtime();
            // Example: a call at 0 ms gives true. A call at 30000 ms gives 30000 < 60000, so
            // false, and the timestamp stays. A call at 61000 ms gives true and resets the
            // timestamp to 61000.
            if (instance.lastInterstitialAt >= 0 && now - instance.lastInterstitialAt < INTERSTITIAL_INTERVAL_MS)
                return false;
            instance.lastInterstitialAt = now;
            return true;
        }
    }
}
