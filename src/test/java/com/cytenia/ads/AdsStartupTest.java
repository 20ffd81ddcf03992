/*
 * Checks what TestHost.launch leaves behind. The rewarded, interstitial and native ads are already
 * loaded, with their request and loaded events logged. A consent form is shown and keeps coming
 * back until it is accepted.
 */
package com.cytenia.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welsatec.MainActivity;
import com.welsatec.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsStartupTest {

    @Test
    public void initFinishesAndPreloadsEveryFullScreenAndNativeAd() {
        TestHost.launch();

        assertTrue(MainActivity.IsRewardVideoReady());
        assertTrue(MainActivity.IsInterstitialReady());
        assertTrue(MainActivity.IsNativeAdReady());
        assertTrue(FirebaseAnalytics.sentCalls().contains("logEvent ads_RV_request {}"));
        assertTrue(FirebaseAnalytics.sentCalls().contains("logEvent ads_RV_loaded {}"));
        assertTrue(FirebaseAnalytics.sentCalls().contains("logEvent ads_interstitial_loaded {}"));
        assertTrue(FirebaseAnalytics.sentCalls().contains("logEvent ads_native_loaded {}"));
    }

    @Test
    public void consentFormShowsUntilConsentIsGivenThenNeverAgain() {
        TestHost.launch();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());

        // Declining closes this form and brings up a new one, so the later dialog must be a
        // different instance that is showing.
        form.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestHost.settle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again != form && again.isShowing());

        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.settle();
        assertFalse(again.isShowing());
        TestHost.launch();
        // Two shown dialogs in all: the declined form and the accepted one. The second launch adds
        // none once consent was given.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}
