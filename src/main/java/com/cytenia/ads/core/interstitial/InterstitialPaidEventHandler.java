/*
 * Handles revenue reports for a shown interstitial. It logs the value in micros, records it with
 * the ad unit and the mediation adapter that served the ad, and adds it to the SDK's stored
 * lifetime ad value.
 */
package com.cytenia.ads.core.interstitial;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.cytenia.ads.analytics.AdEventTracker;
import com.cytenia.ads.core.AdType;
import com.cytenia.ads.mediation.MediationUtils;
import com.cytenia.base.ZeusOSSDK;
import com.cytenia.base.common.utils.LogUtils;

class InterstitialPaidEventHandler implements OnPaidEventListener {

    final InterstitialAdLoader loader;

    InterstitialPaidEventHandler(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        // Micros are millionths of the currency unit, so 1500 micros is 0.0015.
        long valueInMicros = adValue.getValueMicros();
        LogUtils.d(InterstitialAdLoader.TAG, "interstitial ad onPaidEvent\n revenue = " + valueInMicros);

        String adapter = MediationUtils.getAdapterSimpleName(loader.ad.getResponseInfo().getMediationAdapterClassName());
        AdEventTracker.trackRevenue(AdType.INTERSTITIAL.toString(), loader.adUnitId, adapter, valueInMicros);

        ZeusOSSDK.getInstance().saveAdsLTV(valueInMicros);
    }
}
