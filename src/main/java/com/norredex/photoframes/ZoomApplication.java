package com.norredex.photoframes;

import android.app.Application;
import android.os.Build;
import android.os.SystemClock;

import com.norredex.photoframes.util.StorageUtils;

/**
 * The manifest's Application. Holds the app-wide debug summary and the rule that spaces out
 * save-time interstitials.
 */
public class ZoomApplication extends Application {

    /**
     * Shortest time between two save-time interstitials.
     */
    static final long INTERSTITIAL_INTERVAL_MS = 60_000L;

    private static ZoomApplication instance;

    private long lastInterstitialAt = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Device model, SDK level and free memory in MiB, for log lines.
     */
    public static String getDebugInfo() {
        return Build.MODEL + " sdk " + Build.VERSION.SDK_INT + ", free " + (long) (StorageUtils.getAvailableMemory() / 1048576.0d) + " MiB";
    }

    /**
     * True for the first save of this run and then once the interval has passed since the last
     * true; each true starts the interval again.
     */
    public static boolean shouldShowInterstitial() {
        synchronized (instance) {
            long now = SystemClock.elapsedRealtime();
            if (instance.lastInterstitialAt >= 0 && now - instance.lastInterstitialAt < INTERSTITIAL_INTERVAL_MS)
                return false;
            instance.lastInterstitialAt = now;
            return true;
        }
    }
}
