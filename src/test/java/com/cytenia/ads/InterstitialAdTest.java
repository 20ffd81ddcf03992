/*
 * Checks the interstitial flow by counting matching events in the recorded analytics calls, which
 * are cleared before each launch. A preloaded ad shows at once, and the next one is loaded after
 * it closes. A show asked for around a failed load is still served later. An ad that failed to
 * show is dropped and replaced.
 */
package com.cytenia.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.welsatec.MainActivity;
import com.welsatec.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {

    private static int sent(String call) {
        return Collections.frequency(FirebaseAnalytics.sentCalls(), call);
    }

    @Before
    public void clearEvents() {
        FirebaseAnalytics.sentCalls().clear();
    }

    @Test
    public void preloadedAdShowsAtOnceAndTheNextOneLoadsAfterItCloses() {
        TestHost.launch();
        // Ready and show for the full-screen video are checked against interstitial events, so
        // these game calls reach the interstitial ad.
        assertTrue(MainActivity.IsFullScreenVideoReady());

        MainActivity.ShowFullScreenVideo("level_end");
        TestHost.settle();

        assertEquals(1, sent("logEvent ads_interstitial_show {adapter=AdMobAdapter, placement=level_end}"));
        // Two requests and two loads: the preload at launch plus the reload after the shown ad
        // closed. Events were cleared before launch, so both are counted.
        assertEquals(2, sent("logEvent ads_interstitial_request {}"));
        assertEquals(2, sent("logEvent ads_interstitial_loaded {}"));
        assertTrue(MainActivity.IsInterstitialReady());
    }

    @Test
    public void showAskedForBeforeTheAdLoadedShowsItWhenItArrives() {
        TestHost.launch();
        MobileAds.failNextLoad(3);
        MainActivity.ShowInterstitial("first");
        TestHost.settle();
        assertEquals(1, sent("logEvent ads_interstitial_loadFailed {}"));

        MainActivity.ShowInterstitial("second");
        TestHost.settle();

        // The show event carries the placement of the call that was served, "second".
        assertEquals(1, sent("logEvent ads_interstitial_show {adapter=AdMobAdapter, placement=second}"));
    }

    @Test
    public void anAdThatFailedToShowIsDroppedAndTheNextOneLoads() {
        TestHost.launch();
        MobileAds.failNextShow(3);
        MainActivity.ShowInterstitial("first");
        TestHost.settle();

        // No show event is logged for the failed show. Two requests and loads show that a
        // replacement was loaded after it.
        assertEquals(0, sent("logEvent ads_interstitial_show {adapter=AdMobAdapter, placement=first}"));
        assertEquals(2, sent("logEvent ads_interstitial_request {}"));
        assertEquals(2, sent("logEvent ads_interstitial_loaded {}"));
    }
}
