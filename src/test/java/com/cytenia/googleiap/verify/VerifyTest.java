/*
 * Checks verifyPurchase against the local game server and the analytics events it logs, and how
 * VerifyCallback handles unusable replies. With auto-consume and auto-verify off, the bought
 * purchase stays owned and only explicit calls verify it; the server answers unverified until the
 * token is marked paid, and a purchase without a token gets an error.
 */
package com.cytenia.googleiap.verify;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.cytenia.googleiap.Recorder;
import com.cytenia.googleiap.api.ZeusGoogleBilling;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.welsatec.MainActivity;
import com.welsatec.TestHost;

import gameserver.BillingRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class VerifyTest {

    @Test
    public void verifyPurchaseAsksTheServerAndReportsItsAnswerOrError() throws Exception {
        TestHost.launch();
        ZeusGoogleBilling billing = ZeusGoogleBilling.getInstance();
        Recorder recorder = new Recorder();
        // Both auto flags off, so the purchase stays owned and only the three calls below reach
        // the server.
        billing.setAutoConsumeAsync(false).setAutoVerify(false).setOnVerifyPurchaseListener(recorder);
        BillingClient.setNextPurchaseState(Purchase.PurchaseState.PURCHASED);
        MainActivity.PurchaseInApp("NoAds");
        TestHost.settle();
        Purchase purchase = billing.queryPurchasesInApp().get(0);
        // Cleared so the event list below covers only the three verifications.
        FirebaseAnalytics.sentCalls().clear();

        billing.verifyPurchase(purchase, "player-7");
        TestHost.settle();
        BillingRoutes.markPaid(purchase.getPurchaseToken());
        billing.verifyPurchase(purchase, "player-7");
        TestHost.settle();
        // Built from JSON with an empty token; the server refuses it with 40001.
        billing.verifyPurchase(new Purchase("{\"productId\":\"com.welsatec.noads\",\"orderId\":\"GPA.1\"}", ""), "");
        TestHost.settle();

        String verified = " com.welsatec.noads " + purchase.getOrderId();
        assertEquals(Arrays.asList("verifyFinish UNVERIFIED" + verified, "verifyFinish VERIFIED" + verified,
                "verifyError 40001 purchaseToken is required"), recorder.calls);
        // Each call logs iap_call_verify, then failed, success or error by the answer; the name
        // kept is the second word of the recorded call.
        assertEquals(Arrays.asList("iap_call_verify", "iap_verify_failed", "iap_call_verify", "iap_verify_success",
                "iap_call_verify", "iap_verify_error"), FirebaseAnalytics.sentCalls().stream()
                .filter(c -> c.startsWith("logEvent iap_")).map(c -> c.split(" ")[1]).collect(Collectors.toList()));
    }

    @Test
    public void aDataThatIsNullOrMissingIsAVerifyError() {
        TestHost.launch();
        Recorder recorder = new Recorder();
        // The text "null" gives json error 10002, while an empty string gives 10003 for a null
        // result.
        new VerifyCallback(recorder).onSuccess("null");
        new VerifyCallback(recorder).onSuccess("");

        assertEquals(Arrays.asList("verifyError 10002 [RequestCenter]json error",
                "verifyError 10003 [RequestCenter] callback result is null"), recorder.calls);
    }
}
