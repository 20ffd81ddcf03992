/*
 * Reacts to each attribution result from Adjust. It schedules a user-info refresh, sets network
 * and campaign as user properties, and logs "adjust_conversion" with all four fields. When a
 * network is present and the level store is open, it also posts a SourceNetworkTask. A null info
 * is ignored entirely.
 */
package com.cytenia.base.analytics;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.cytenia.base.ZeusOSSDK;
import com.cytenia.base.adjust.AttributionCallback;
import com.cytenia.base.attribution.AttributionInfo;

class AttributionHandler implements AttributionCallback {

    final AnalyticsManager analytics;
    final Application application;

    AttributionHandler(AnalyticsManager analytics, Application application) {
        this.analytics = analytics;
        this.application = application;
    }

    @Override
    public void onAttribution(AttributionInfo info) {
        if(info != null) {
            // Rerunning the refresh lets UserInfoUpdateTask retry the Adjust-id fallback if an
            // earlier run found no user id and returned early.
            analytics.updateUserInfo();
            String network = info.getNetwork();
            String campaign = info.getCampaign();
            String adgroup = info.getAdgroup();
            String creative = info.getCreative();
            com.cytenia.base.tracking.analytics2.AnalyticsManager.getInstance(application.getApplicationContext()).setUserProperty("adjust_source_network", network);
            com.cytenia.base.tracking.analytics2.AnalyticsManager.getInstance(application.getApplicationContext()).setUserProperty("adjust_source_campaign", campaign);
            Bundle bundle = new Bundle();
            bundle.putString("network", network);
            bundle.putString("campaign", campaign);
            bundle.putString("adgroup", adgroup);
            bundle.putString("creative", creative);
            com.cytenia.base.tracking.analytics2.AnalyticsManager.getInstance(application.getApplicationContext()).logEvent("adjust_conversion", bundle);
            // A null or empty network skips the task, as does a levelStore that initialize has not
            // opened.
            if(!TextUtils.isEmpty(network) && analytics.levelStore != null) {
                ZeusOSSDK.getInstance().post(new SourceNetworkTask(this, network));
            }
        }
    }
}
