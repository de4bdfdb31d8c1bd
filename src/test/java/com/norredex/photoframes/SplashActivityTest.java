/*
 * Robolectric tests follow the app's start from the launcher intent. On first run SplashActivity
 * shows the privacy screen, and Start saves the "privacycheck" flag, starts MainActivity and
 * finishes. Once the flag is set, the splash starts MainActivity by itself after a delay. The flag
 * lives in the private shared preferences named after the package. The home checks rely on the ad
 * stubs, which load at once, so the native ad view and the interstitial cycle need no waiting.
 */
package com.norredex.photoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.village.frame.norredex.myvillagephotoframes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Asks the package manager for the manifest's launcher intent, so the splash gets the same
     * intent a tap on the app icon gives.
     */
    private Intent launcher() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Also the README's start: from the launcher through the privacy screen to Home. */
    @Test
    public void firstLaunchShowsPrivacyAndStartStoresCheckAndOpensHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        assertEquals(View.VISIBLE, splash.privacyLayout.getVisibility());
        Spanned text = (Spanned) splash.privacyText.getText();
        // links[0] needs at least one URLSpan in the privacy text; with plain text the index
        // throws and the test fails.
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        assertEquals(splash.getString(R.string.privacy_url), links[0].getURL());

        // No idle() comes between the click and the checks, so the stored flag, the started intent
        // and finish() must all come from the click itself.
        splash.startButton.performClick();
        assertTrue(app.getSharedPreferences(app.getPackageName(), 0).getBoolean("privacycheck", false));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TextView title = (TextView) home.getSupportActionBar().getCustomView();
        // Prints rather than asserts. Each button's first child must be a TextView or the cast
        // throws.
        View ad = ((ViewGroup) home.findViewById(R.id.rootViewGroup)).getChildAt(0);
        StringBuilder buttons = new StringBuilder();
        for (ViewGroup button : new ViewGroup[]{home.btnCamera, home.btnGallery, home.btnCollection, home.btnRateUS})
            buttons.append(" [").append(((TextView) button.getChildAt(0)).getText()).append(']');
        System.out.println("Home: title \"" + title.getText() + "\"; native ad: " + ad.getClass().getSimpleName() + "; buttons:" + buttons);
    }

    @Test
    public void laterLaunchOpensHomeAfterSplashDelay() throws Exception {
        // commit() writes synchronously, so the flag is stored before the splash reads it during
        // setup.
        app.getSharedPreferences(app.getPackageName(), 0).edit().putBoolean("privacycheck", true).commit();
        long start = System.nanoTime();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        assertEquals(View.GONE, splash.privacyLayout.getVisibility());
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // await polls at most 200 times with 25 ms sleeps, about 5 s of real time. The splash
        // delay must therefore lie between the 3 s asserted next and roughly 5 s.
        TestSupport.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(System.nanoTime() - start >= 3_000_000_000L);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** Counts the interstitials that were shown and closed. */
    public static class CountingHome extends MainActivity {
        int closed;

        @Override
        public void onInterstitialClosed() {
            // Calls super after counting, so MainActivity's own handling of a closed interstitial
            // still runs.
            closed++;
            super.onInterstitialClosed();
        }
    }

    @Test
    public void homeShowsTitleNativeAdAndKeepsAnInterstitialLoaded() {
        CountingHome home = Robolectric.buildActivity(CountingHome.class).setup().get();
        TextView title = (TextView) home.getSupportActionBar().getCustomView();
        assertEquals(home.getString(R.string.app_name), title.getText().toString());
        assertNotNull(title.getTypeface());
        ViewGroup container = home.findViewById(R.id.rootViewGroup);
        assertTrue(container.getChildAt(0) instanceof UnifiedNativeAdView);

        // The stub's show() closes only a loaded ad. Reaching 2 therefore needs MainActivity to
        // load a new interstitial after the first one closes.
        home.showInterstitialIfReady();
        home.showInterstitialIfReady();
        assertEquals(2, home.closed);
    }
}
