/*
 * Shared behaviour of the app's screens, which subclass this activity and override its two empty
 * hooks: onInterstitialClosed runs when an interstitial is closed, and onDelayFinished when the
 * timed progress dialog ends. Every ad request comes from FrameHelper.createAdRequest. The single
 * interstitial field lets showInterstitialIfReady show whatever loadInterstitialAd last loaded.
 * The remaining methods are stateless helpers for permissions, the store listing, toasts and the
 * share text.
 */
package com.norredex.photoframes;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.norredex.photoframes.util.FrameHelper;
import com.village.frame.norredex.myvillagephotoframes.R;

/**
 * Base of the four screens: ads, permissions, the store link, toasts and the timed progress dialog.
 */
public abstract class BaseAdActivity extends AppCompatActivity {

    /**
     * Web listing prefix. The package name is appended both for the store fallback and for
     * getShareText.
     */
    private static final String STORE_WEB_URL = "https://play.google.com/store/apps/details?id=";

    /**
     * Null until the first loadInterstitialAd, which is why showInterstitialIfReady checks it
     * before use.
     */
    private InterstitialAd interstitialAd;

    /**
     * Loads an interstitial; with reload a new ad object replaces the one already held.
     */
    public void loadInterstitialAd(boolean reload) {
        // Without reload, the existing ad object and its listener are reused and only a new
        // request is sent.
        if (interstitialAd == null || reload) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    onInterstitialClosed();
                }
            });
        }
        interstitialAd.loadAd(FrameHelper.createAdRequest());
    }

    public void showInterstitialIfReady() {
        // isLoaded keeps a show from happening before the request has finished. When the ad isn't
        // ready, the call does nothing and starts no load.
        if (interstitialAd != null && interstitialAd.isLoaded())
            interstitialAd.show();
    }

    /**
     * Called when an interstitial is closed.
     */
    public void onInterstitialClosed() {
    }

    /**
     * Loads a native ad and shows it, inflated from adLayout, as the only child of the container.
     */
    public void loadNativeAd(int containerId, int adLayout) {
        final ViewGroup container = findViewById(containerId);
        // The callback runs once the ad arrives, which may be long after this method has returned.
        new AdLoader.Builder(this).forUnifiedNativeAd(ad -> {
            // attachToRoot is false so that removeAllViews can run before the new view is added.
            UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(adLayout, container, false);
            // The layout passed as adLayout must hold a view with the id ad_headline, since that
            // is the only asset view registered before setNativeAd.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setNativeAd(ad);
            container.removeAllViews();
            container.addView(adView);
        }).build().loadAd(FrameHelper.createAdRequest());
    }

    /**
     * Puts a banner into the container and loads it.
     */
    public void setBannerContainer(int containerId) {
        // Each call adds a new banner, so calling twice with the same container gives two banners.
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        ((ViewGroup) findViewById(containerId)).addView(adView);
        adView.loadAd(FrameHelper.createAdRequest());
    }

    /**
     * Stops at the first permission that isn't granted. An empty array gives true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    /**
     * Opens the store app on the package's listing, or the web listing when no store app is there.
     */
    public void openStoreListing(String packageName) {
        try {
            // The market scheme needs a store app. Without one, startActivity throws
            // ActivityNotFoundException, which leads to the web fallback.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_WEB_URL + packageName)));
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showCenteredToast(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Shows a progress dialog with the message; after delayMs it is dismissed and onDelayFinished
     * runs.
     */
    public void showProgressThenRun(long delayMs, String message) {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(message);
        // Not cancelable, so the dialog stays up for the whole delay unless code dismisses it.
        dialog.setCancelable(false);
        dialog.show();
        // Posted to the main looper, so onDelayFinished runs on the UI thread. Example:
        // showProgressThenRun(2000, msg) keeps the dialog for about two seconds, then dismisses it
        // and calls the hook.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Skips dismiss when the dialog is already gone. onDelayFinished runs either way.
            if (dialog.isShowing())
                dialog.dismiss();
            onDelayFinished();
        }, delayMs);
    }

    /**
     * Called when the delay of showProgressThenRun ends.
     */
    public void onDelayFinished() {
    }

    /**
     * The text sent along with a shared image: the app's store link.
     */
    public String getShareText() {
        // Gives the app name, a colon, then the web listing of this package.
        return getString(R.string.app_name) + ": " + STORE_WEB_URL + getPackageName();
    }
}
