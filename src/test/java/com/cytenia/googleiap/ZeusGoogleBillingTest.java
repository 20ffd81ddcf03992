/*
 * Exercises ZeusGoogleBilling end to end against the fake billing client and a local game server:
 * paying, verifying, consuming, querying, subscription validity and cd keys. Before each test the
 * subscription id is set, the host is launched and the Firebase and Unity records are cleared, so
 * counts cover only the test's own actions. buy forces the next purchase to succeed and settles,
 * so the billing singleton's flags and listeners decide what follows.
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

import gameserver.BillingRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ZeusGoogleBillingTest {

    private final ZeusGoogleBilling billing = ZeusGoogleBilling.getInstance();
    private final Recorder recorder = new Recorder();
    private MainActivity activity;

    @Before
    public void launch() {
        // Set before launch so the subs query can return VipMonthly.
        billing.setSubProductIds(new String[]{"VipMonthly"});
        activity = TestHost.launch().get();
        FirebaseAnalytics.sentCalls().clear();
        UnityPlayer.sentMessages().clear();
    }

    private static List<String> events(String prefix) {
        return FirebaseAnalytics.sentCalls().stream().filter(c -> c.startsWith("logEvent " + prefix))
                .collect(Collectors.toList());
    }

    /**
     * Subscriptions go through purchaseSubs with player-7 as extra data; in-app items go through
     * MainActivity.
     */
    private void buy(String productId, boolean subs) {
        BillingClient.setNextPurchaseState(Purchase.PurchaseState.PURCHASED);
        if (subs) {
            billing.purchaseSubs(activity, productId, "player-7");
        } else {
            MainActivity.PurchaseInApp(productId);
        }
        TestHost.settle();
    }

    @Test
    public void aPaidPurchaseIsCountedVerifiedConsumedAndSentToUnity() {
        buy("NoAds", false);

        // With the default flags the purchase is counted, verified once (failing, since the server
        // has not marked it paid), consumed so nothing stays owned, and reported to Unity.
        assertEquals(1, billing.getPayCount());
        assertTrue(events("iap_sdk_pay_success").get(0).contains("isFirstPay=1"));
        assertEquals(1, events("iap_call_verify").size());
        assertEquals(1, events("iap_verify_failed").size());
        assertTrue(billing.queryPurchasesInApp().isEmpty());
        assertEquals(Arrays.asList("GooglePlayHandler.OnPurchaseCompleted()"), UnityPlayer.sentMessages());

        // without the auto flags the next one is acknowledged and kept, and not verified
        billing.setAutoConsumeAsync(false).setAutoVerify(false);
        buy("NoAds", false);
        List<Purchase> owned = billing.queryPurchasesInApp();

        // The second paid purchase raises the count to 2 and is no longer the first pay.
        assertEquals(2, billing.getPayCount());
        assertTrue(events("iap_sdk_pay_success").get(1).contains("isFirstPay=0"));
        // Still one verify event: the second purchase was not verified.
        assertEquals(1, events("iap_call_verify").size());
        assertTrue(owned.get(0).isAcknowledged());
        billing.consumeAsync(owned.get(0).getPurchaseToken());
        TestHost.settle();
    }

    @Test
    public void consumeAsyncTellsSuccessNoLongerOwnedAndAnEmptyToken() {
        billing.setAutoConsumeAsync(false).setOnConsumeFinishedListener(recorder);
        buy("NoAds", false);
        String token = billing.queryPurchasesInApp().get(0).getPurchaseToken();
        billing.consumeAsync(token);
        TestHost.settle();
        billing.consumeAsync(token);
        billing.consumeAsync("");
        TestHost.settle();

        // The empty token fails at once, before settling, so its 20001 line lands ahead of the
        // repeated consume, whose answer arrives only after the second settle.
        assertEquals(Arrays.asList("consumeSuccess " + token, "consumeFail 20001 ", "repeatConsume " + token),
                recorder.calls);
        assertTrue(billing.queryPurchasesInApp().isEmpty());
    }

    @Test
    public void queriesListWhatWasBoughtAndAutoConsumeOwnedInAppPurchases() {
        billing.setAutoConsumeAsync(false).setOnQueryFinishedListener(recorder).setOnQueryHistoryPurchaseListener(recorder);
        buy("NoAds", false);
        // Issued with auto-consume off, so NoAds stays owned for the history and purchase queries.
        billing.queryInventoryInApp();
        billing.queryInventorySubs();
        billing.queryHistoryInApp();
        billing.queryHistorySubs();
        billing.setAutoConsumeAsync(true);
        // Auto-consume is back on, so this query returns NoAds and the settle consumes it, leaving
        // the second query empty.
        List<Purchase> inApp = billing.queryPurchasesInApp();
        TestHost.settle();

        assertEquals(Arrays.asList("querySuccess inapp NoAds=$1.99", "querySuccess subs VipMonthly=$4.99"),
                recorder.calls.subList(0, 2));
        assertTrue(recorder.calls.get(2).startsWith("history inapp 0 com.welsatec.noads"));
        assertTrue(recorder.calls.get(3).startsWith("history subs 0"));
        assertEquals("com.welsatec.noads", inApp.get(0).getSku());
        assertTrue(billing.queryPurchasesInApp().isEmpty());
    }

    @Test
    public void aSubscriptionIsValidOnceTheServerFindsItPaid() {
        billing.isValidSubscription("VipMonthly", "", recorder);
        billing.isValidSubscription("", "", recorder);
        buy("VipMonthly", true);
        // Bought and acknowledged but not yet paid on the server, so the answer is false.
        billing.isValidSubscription("VipMonthly", "", recorder);
        TestHost.settle();
        Purchase subscription = billing.queryPurchasesSubs().get(0);
        assertTrue(subscription.isAcknowledged());
        BillingRoutes.markPaid(subscription.getPurchaseToken());
        billing.isValidSubscription("VipMonthly", "", recorder);
        // Not a subscription id: the expected list has no line for this check.
        billing.isValidSubscription("NoAds", "", recorder);
        TestHost.settle();

        assertEquals(Arrays.asList("subValidFail 20001 Subscription not found",
                "subValidFail 20001 subId or purchaseToken is null", "subValid false", "subValid true"), recorder.calls);
    }

    @Test
    public void aCdKeyOnTheServersListIsAcceptedOnceAndOtherLengthsAreNotSent() {
        // An 8-letter key fails at once with a format error, before any settle.
        billing.useCdKey("WELSATEC", "player-7", recorder);
        assertEquals(Arrays.asList("failure 20001 [use cd key failed] cd key format error"), recorder.calls);
        recorder.calls.clear();
        // Keys of 5, 16 and 12 letters reach the server: the first use succeeds, a repeat is
        // "used", and an unlisted key is "not found".
        for (String key : new String[]{"WELSA", "WELSA", "WELSATEC2024GIFT", "UNKNOWNKEY12"}) {
            billing.useCdKey(key, "player-7", recorder);
            TestHost.settle();
        }

        // A success carries the server's JSON echo of the key and the extra data.
        assertEquals(Arrays.asList("success {\"code\":\"WELSA\",\"extra\":\"player-7\"}",
                "failure 20003 cd key has been used",
                "success {\"code\":\"WELSATEC2024GIFT\",\"extra\":\"player-7\"}",
                "failure 20002 cd key not found"), recorder.calls);
    }
}
