/*
 * Checks ZoomApplication's interstitial throttle against Robolectric's clock. The first ask
 * passes, an ask one millisecond short of INTERSTITIAL_INTERVAL_MS is refused, and at the full
 * interval one passes and restarts the wait.
 */
package com.norredex.photoframes;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZoomApplicationTest {

    @Test
    public void saveInterstitialShowsAtMostOncePerInterval() {
        assertTrue(ZoomApplication.shouldShowInterstitial());
        TestSupport.idleFor(ZoomApplication.INTERSTITIAL_INTERVAL_MS - 1);
        assertFalse(ZoomApplication.shouldShowInterstitial());
        TestSupport.idleFor(1);
        assertTrue(ZoomApplication.shouldShowInterstitial());
        assertFalse(ZoomApplication.shouldShowInterstitial());
    }
}
