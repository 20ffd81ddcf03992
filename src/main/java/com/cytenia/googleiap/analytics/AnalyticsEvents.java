/*
 * Static helpers that send in-app purchase events to the SDK's analytics logger, each as a custom
 * event name with a Bundle. The verify events and pay success share logEvent, which stores the sku
 * and the order code under "sku" and "orderId". Pay failure, pay start and verify error build
 * their own bundles: sku with responseCode, sku alone, or code alone.
 */
package com.cytenia.googleiap.analytics;

import android.os.Bundle;

import com.cytenia.base.ZeusOSSDK;
import com.cytenia.base.analytics.api.CyteNiaAnalytics;

public class AnalyticsEvents {

    public static void logVerifyError(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        CyteNiaAnalytics.getInstance().logCustomEvent("iap_verify_error", bundle);
    }

    public static void logVerifyCall(String skuId, String payCode) {
        logEvent("iap_call_verify", skuId, payCode);
    }

    private static void logEvent(String event, String skuId, String payCode) {
        Bundle bundle = new Bundle();
        bundle.putString("sku", skuId);
        bundle.putString("orderId", payCode);
        // Only the pay-success event gets isFirstPay, read at logging time: 1 when the SDK pay
        // count is 0 or below, otherwise 0, so a count of 2 gives 0.
        if (event.equals("iap_sdk_pay_success")) {
            int payCount = ZeusOSSDK.getInstance().getPayCount();
            bundle.putInt("isFirstPay", payCount <= 0 ? 1 : 0);
        }

        CyteNiaAnalytics.getInstance().logCustomEvent(event, bundle);
    }

    public static void logVerifySuccess(String skuId, String payCode) {
        logEvent("iap_verify_success", skuId, payCode);
    }

    public static void logVerifyFailed(String skuId, String payCode) {
        logEvent("iap_verify_failed", skuId, payCode);
    }

    public static void logPayFailed(String skuId, int responseCode) {
        Bundle bundle = new Bundle();
        bundle.putString("sku", skuId);
        bundle.putInt("responseCode", responseCode);
        CyteNiaAnalytics.getInstance().logCustomEvent("iap_sdk_pay_failed", bundle);
    }

    public static void logPaySuccess(String skuId, String payCode) {
        logEvent("iap_sdk_pay_success", skuId, payCode);
    }

    public static void logPayStart(String skuId) {
        Bundle bundle = new Bundle();
        bundle.putString("sku", skuId);
        CyteNiaAnalytics.getInstance().logCustomEvent("iap_sdk_call_pay", bundle);
    }

}
