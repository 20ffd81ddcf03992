package com.cytenia.base.analytics;

import com.cytenia.base.cache.db.model.UserInfo;
import com.cytenia.base.common.utils.LogUtils;

/**
 * Stores the attribution network as the source of the latest user row, creating the row when
 * there is none yet.
 */
class SourceNetworkTask implements Runnable {

    final AttributionHandler handler;
    final String network;

    SourceNetworkTask(AttributionHandler handler, String network) {
        this.handler = handler;
        this.network = network;
    }

    @Override
    public void run() {
        LogUtils.d(AnalyticsManager.TAG, "user source = " + network);
        UserInfo userInfo = handler.analytics.levelStore.queryLatestUser();
        if (userInfo != null) {
            userInfo.setSource(network);
            handler.analytics.levelStore.updateUser(userInfo);
        } else {
            userInfo = new UserInfo();
            userInfo.setSource(network);
            handler.analytics.levelStore.insertUser(userInfo);
        }
    }
}
