/*
 * Checks, under Robolectric, that ad events started by the game-facing MainActivity calls reach
 * the recorded analytics calls. Rewarded-video button events carry their placement. Each format's
 * paid event logs its revenue once and adds to the SDK's ads LTV. With no network, every show
 * fails through its listener. Each test starts the host with TestHost.launch and runs pending work
 * with TestHost.settle before asserting.
 */
package com.cytenia.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;

import com.cytenia.ads.api.CyteNiaAds;
import com.cytenia.base.ZeusOSSDK;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.welsatec.MainActivity;
import com.welsatec.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdEventsTest {

    @Test
    public void rewardedVideoButtonsReachTheAnalyticsWithThePlacement() {
        TestHost.launch();

        MainActivity.OnRVButtonShow("shop");
        MainActivity.OnRVButtonClick("shop");

        assertTrue(FirebaseAnalytics.sentCalls().contains("logEvent ads_RV_button_show {placement=shop}"));
        assertTrue(FirebaseAnalytics.sentCalls().contains("logEvent ads_RV_button_click {placement=shop}"));
    }

    @Test
    public void eachPaidEventReportsItsRevenueAndAddsToTheAdsLtv() {
        TestHost.launch();
        // Read before the shows, so the final check measures only what these four paid events add,
        // whatever launch recorded before.
        double ltv = ZeusOSSDK.getInstance().getAdsLTV();
        // 2500 micros is 0.0025, the value expected in each revenue event. Four formats at 0.0025
        // each add 0.01 to the LTV.
        MobileAds.setPaidValueMicros(2500);

        MainActivity.ShowBanner("main", "Top");
        MainActivity.ShowInterstitial("level_end");
        MainActivity.ShowRewardVideo("revive");
        MainActivity.ShowNativeAd("home", 0, 0, 300, 200);
        TestHost.settle();

        for (String unit : new String[]{"BANNER, ad_unit=banner-unit", "INTERSTITIAL, ad_unit=interstitial-unit",
                "REWARD_VIDEO, ad_unit=reward-unit", "NATIVE, ad_unit=native-unit"}) {
            // A frequency of exactly 1 per format shows each paid event is logged once, not
            // duplicated.
            assertEquals(unit, 1, Collections.frequency(FirebaseAnalytics.sentCalls(),
                    "logEvent ads_revenue {ad_type=" + unit + ", adapter=AdMobAdapter, value=0.0025}"));
        }
        assertEquals(ltv + 0.01, ZeusOSSDK.getInstance().getAdsLTV(), 1e-9);
    }

    @Test
    public void offlineEveryShowReportsTheNetworkUnavailable() {
        MainActivity activity = TestHost.launch().get();
        // The active network is marked disconnected before any show, so all four formats meet the
        // same condition.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI,
                        0, true, NetworkInfo.State.DISCONNECTED));
        AdRecorder recorder = new AdRecorder();

        CyteNiaAds.getInstance().showBannerAd(activity, Gravity.TOP, recorder);
        CyteNiaAds.getInstance().showInterstitialAd(activity, "level_end", recorder);
        CyteNiaAds.getInstance().showRewardVideoAd(activity, "revive", recorder);
        CyteNiaAds.getInstance().showNativeAd(activity, 0, 0, 300, 200, "home", recorder);
        TestHost.settle();

        // Four identical lines, one per show call, each with code -1. With no "show" line, nothing
        // was displayed.
        assertEquals(Collections.nCopies(4, "error -1 network is unavailable"), recorder.lines);
    }
}
