/*
 * Handles revenue reports for the loaded rewarded ad. The value in micros is tracked with the ad
 * type, unit id and adapter name, then added to the lifetime ad value kept by ZeusOSSDK.
 */
package com.cytenia.ads.reward;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.cytenia.ads.core.AdType;
import com.cytenia.ads.mediation.MediationUtils;
import com.cytenia.ads.analytics.AdEventTracker;
import com.cytenia.base.ZeusOSSDK;
import com.cytenia.base.common.utils.LogUtils;

class RewardPaidEventCallback implements OnPaidEventListener {


    final RewardAd rewardAd;


    RewardPaidEventCallback(RewardAd rewardAd) {

        this.rewardAd = rewardAd;
    }


    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {

        long revenue = adValue.getValueMicros();

        LogUtils.d(RewardAd.tag, "reward ad onPaidEvent\n revenue = " + revenue);

        String adapter = MediationUtils.getAdapterSimpleName(rewardAd.rewardedAd.getResponseInfo().getMediationAdapterClassName());

        AdEventTracker.trackRevenue(AdType.REWARD_VIDEO.toString(), rewardAd.adUnitId, adapter, revenue);

        // For example, 12500 micros adds 12500 to ads_ltv, which getAdsLTV reports as 0.0125; a
        // zero value is ignored there.
        ZeusOSSDK.getInstance().saveAdsLTV(revenue);
    }
}
