/*
 * Handles revenue reports for the native ad. It logs the value in micros, records it with the ad
 * unit and the mediation adapter, and adds it to the SDK's stored lifetime ad value.
 */
package com.cytenia.ads.core.nativead;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.cytenia.ads.analytics.AdEventTracker;
import com.cytenia.ads.core.AdType;
import com.cytenia.ads.mediation.MediationUtils;
import com.cytenia.base.ZeusOSSDK;
import com.cytenia.base.common.utils.LogUtils;

class NativePaidEventHandler implements OnPaidEventListener {

    final NativeAdLoader loader;


    NativePaidEventHandler(NativeAdLoader loader) {
        this.loader = loader;
    }


    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {

        long valueInMicros = adValue.getValueMicros();
        LogUtils.d(NativeAdLoader.TAG, "native ad onPaidEvent\n revenue = " + valueInMicros);

        // The adapter is read from whichever ad loader.nativeAd holds when the event fires.
        String adapter = MediationUtils.getAdapterSimpleName(loader.nativeAd.getResponseInfo().getMediationAdapterClassName());
        AdEventTracker.trackRevenue(AdType.NATIVE.toString(), loader.adUnitId, adapter, valueInMicros);

        ZeusOSSDK.getInstance().saveAdsLTV(valueInMicros);
    }
}
