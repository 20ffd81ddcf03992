/*
 * Runs three purchases of NoAds through the fake billing client, ending cancelled, pending and
 * failed, and checks that each reaches only its own MainActivity listener log. A failed consume of
 * the pending purchase is reported to the consume listener, and none of the three counts as paid,
 * tells Unity or logs a pay success.
 */
package com.cytenia.googleiap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.cytenia.googleiap.api.ZeusGoogleBilling;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.player.UnityPlayer;
import com.welsatec.MainActivity;
import com.welsatec.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PurchaseOutcomeTest {

    @Test
    public void cancelledPendingAndFailedPurchasesReachOnlyTheirListenerCalls() {
        TestHost.launch();
        ZeusGoogleBilling billing = ZeusGoogleBilling.getInstance();
        Recorder recorder = new Recorder();
        billing.setOnConsumeFinishedListener(recorder);

        // No purchase state is set for this first attempt; the expected log shows it cancelled.
        MainActivity.PurchaseInApp("NoAds");
        TestHost.settle();
        BillingClient.setNextPurchaseState(Purchase.PurchaseState.PENDING);
        MainActivity.PurchaseInApp("NoAds");
        TestHost.settle();
        // the pending purchase is owned: buying again fails, and consuming it fails too
        MainActivity.PurchaseInApp("NoAds");
        TestHost.settle();
        // Returns the pending purchase; the later settle lets the auto-consume attempt on it fail.
        List<Purchase> owned = billing.queryPurchasesInApp();
        TestHost.settle();

        List<String> logs = BillingSetupTest.logs();
        assertEquals(Arrays.asList("onPurchaseCanceled", "onPurchasePending", "onPurchaseFailed"),
                logs.subList(logs.size() - 3, logs.size()));
        assertEquals(Purchase.PurchaseState.PENDING, owned.get(0).getPurchaseState());
        // The consume failure's message is the purchase token.
        assertEquals(Arrays.asList("consumeFail " + BillingClient.BillingResponseCode.DEVELOPER_ERROR
                + " " + owned.get(0).getPurchaseToken()), recorder.calls);
        assertEquals(0, billing.getPayCount());
        assertTrue(UnityPlayer.sentMessages().isEmpty());
        // Every attempt logs a call_pay event, three in all, whatever its outcome.
        assertEquals(3, FirebaseAnalytics.sentCalls().stream().filter(c -> c.startsWith("logEvent iap_sdk_call_pay")).count());
        assertTrue(FirebaseAnalytics.sentCalls().stream().noneMatch(c -> c.startsWith("logEvent iap_sdk_pay_success")));
    }
}
