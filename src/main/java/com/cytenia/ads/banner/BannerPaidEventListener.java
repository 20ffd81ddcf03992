/*
 * Handles the AdView's paid events. It logs the value in micros and reduces the mediation
 * adapter's class name to a short name. It reports the revenue to the analytics tracker with the
 * banner type and unit id, then adds the same value to the SDK's stored lifetime ad value.
 */
package com.cytenia.ads.banner;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.cytenia.ads.analytics.AdEventTracker;
import com.cytenia.ads.core.AdType;
import com.cytenia.ads.mediation.MediationUtils;
import com.cytenia.base.ZeusOSSDK;
import com.cytenia.base.common.utils.LogUtils;

class BannerPaidEventListener implements OnPaidEventListener {
    final BannerAdLoader loader;

    BannerPaidEventListener(BannerAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onPaidEvent(@NonNull AdValue value) {
        long valueInMicros = value.getValueMicros();
        LogUtils.d(BannerAdLoader.tag, "banner ad onPaidEvent\n revenue = " + valueInMicros);
        String adapterName = MediationUtils.getAdapterSimpleName(loader.adView.getResponseInfo().getMediationAdapterClassName());
        AdEventTracker.trackRevenue(AdType.BANNER.toString(), loader.adUnitId, adapterName, valueInMicros);
        ZeusOSSDK.getInstance().saveAdsLTV(valueInMicros);
    }
}
