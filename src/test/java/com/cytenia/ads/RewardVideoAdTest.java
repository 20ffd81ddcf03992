/*
 * Drives reward-video ads through MainActivity's static entry points and the CyteNiaAds singleton,
 * with the ad, analytics and Unity classes replaced by fakes that record what they receive. Each
 * test launches the host activity, which loads a first ad, then acts and runs the main looper so
 * posted callbacks land before the assertions. The cases cover a full view against one closed
 * early, show requests refused while an ad shows or loads, a show that waits for a failed load to
 * recover, and a failed show that drops the ad and requests another.
 */
package com.cytenia.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cytenia.ads.api.CyteNiaAds;
import com.cytenia.ads.reward.RewardManager;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.player.UnityPlayer;
import com.welsatec.MainActivity;
import com.welsatec.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdTest {

    private static final String WATCHED = "AdsGooglePlayHandler.OnRewardVideoWatched()";

    @Test
    public void completedViewTellsTheGameAndAViewClosedEarlyDoesNot() {
        TestHost.launch();
        assertTrue(MainActivity.IsRewardVideoReady());

        MainActivity.ShowRewardVideo("revive");
        TestHost.settle();
        assertEquals(1, Collections.frequency(UnityPlayer.sentMessages(), WATCHED));
        // Ready again after settling, so a new ad was loaded once the first one closed.
        assertTrue(MainActivity.IsRewardVideoReady());

        MobileAds.endNextRewardEarly();
        MainActivity.ShowRewardVideo("revive");
        TestHost.settle();
        // Still 1 because the recorded messages are not cleared between the two views, so the view
        // ended early added no message.
        assertEquals(1, Collections.frequency(UnityPlayer.sentMessages(), WATCHED));
    }

    /**
     * Runs main-looper tasks one at a time until the condition holds, so a test can act in the
     * middle of a show or load, which settle would run past.
     */
    private static void runMainUntil(BooleanSupplier done) {
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    @Test
    public void showIsRefusedWhileAnAdShowsAndWhileOneLoads() {
        MainActivity activity = TestHost.launch().get();
        AdRecorder recorder = new AdRecorder();
        int requests = Collections.frequency(FirebaseAnalytics.sentCalls(), "logEvent ads_RV_request {}");

        CyteNiaAds.getInstance().showRewardVideoAd(activity, "a", recorder);
        // Stopping at "show" leaves ad "a" on screen when "b" is asked for, giving the 2002
        // refusal that the expected list places before "finish".
        runMainUntil(() -> recorder.lines.contains("show"));
        CyteNiaAds.getInstance().showRewardVideoAd(activity, "b", recorder);
        // One more request event than the baseline means the next ad's load has started but not
        // ended, so "c" meets the 20001 loading refusal.
        runMainUntil(() -> Collections.frequency(FirebaseAnalytics.sentCalls(), "logEvent ads_RV_request {}") > requests);
        CyteNiaAds.getInstance().showRewardVideoAd(activity, "c", recorder);
        TestHost.settle();

        assertEquals(Arrays.asList("start", "show", "error 2002 reward ad is showing", "finish", "close true",
                "error 20001 reward ad is loading"), recorder.lines);
    }

    @Test
    public void aReadinessCheckLeavesAShowThatWaitsForItsLoad() {
        MainActivity activity = TestHost.launch().get();
        AdRecorder recorder = new AdRecorder();
        // the ad loaded at start is shown, and the next one fails to load
        MobileAds.failNextLoad(3);
        CyteNiaAds.getInstance().showRewardVideoAd(activity, "a", recorder);
        TestHost.settle();

        CyteNiaAds.getInstance().showRewardVideoAd(activity, "b", recorder);
        // Nothing is ready at the moment "b" is asked for, yet the expected list shows a second
        // full view after settling, so the request waits for a load instead of being refused.
        assertFalse(RewardManager.getInstance().isReady());
        TestHost.settle();

        assertEquals(Arrays.asList("start", "show", "finish", "close true", "start", "show", "finish", "close true"),
                recorder.lines);
    }

    @Test
    public void anAdThatFailedToShowIsDroppedAndTheNextOneLoads() {
        MainActivity activity = TestHost.launch().get();
        AdRecorder recorder = new AdRecorder();
        int requests = Collections.frequency(FirebaseAnalytics.sentCalls(), "logEvent ads_RV_request {}");
        MobileAds.failNextShow(3);
        CyteNiaAds.getInstance().showRewardVideoAd(activity, "a", recorder);
        TestHost.settle();

        // When the show fails, only the error line is expected, with no "start".
        assertEquals(Arrays.asList("error 3 The ad can't be shown."), recorder.lines);
        // Exactly one new request event: the failed ad is dropped and one replacement load begins.
        assertEquals(requests + 1, Collections.frequency(FirebaseAnalytics.sentCalls(), "logEvent ads_RV_request {}"));
    }
}
