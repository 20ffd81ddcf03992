/*
 * Stores the user's level and logs "user_lv_up" only when the level goes up. The previous level
 * comes from the latest user row, or is 0 when there is none; in that case a new row holding just
 * the level is inserted.
 */
package com.cytenia.base.analytics;

import android.os.Bundle;

import com.cytenia.base.cache.db.model.UserInfo;
import com.cytenia.base.common.utils.LogUtils;

class LevelUpTask implements Runnable {

    final AnalyticsManager analytics;
    final int level;

    LevelUpTask(AnalyticsManager analytics, int level) {
        this.analytics = analytics;
        this.level = level;
    }

    @Override
    public void run() {
        if(analytics.levelStore != null) {
            int preLevel = 0;
            UserInfo userInfo = analytics.levelStore.queryLatestUser();
            if(userInfo != null) {
                preLevel = userInfo.getLevel();
                // Example: with 4 stored, reporting 5 updates the row and logs the event;
                // reporting 4 or 3 writes nothing and logs "lv error".
                if(preLevel < this.level) {
                    userInfo.setLevel(this.level);
                    analytics.levelStore.updateUser(userInfo);
                }
            } else {
                userInfo = new UserInfo();
                userInfo.setLevel(this.level);
                analytics.levelStore.insertUser(userInfo);
            }
            // With no stored user, a level of 0 or below is still inserted but not logged, since
            // preLevel stays 0.
            if(preLevel < this.level) {
                analytics.logToAdjust("user_lv_up");
                LogUtils.d(AnalyticsManager.TAG, "onUserLv log to firebase");
                Bundle bundle = new Bundle();
                bundle.putInt("userLv", this.level);
                analytics.eventLogger.setDefaultParameters(bundle);
                analytics.eventLogger.logEvent("user_lv_up", null);
            } else {
                LogUtils.e(AnalyticsManager.TAG, "lv error");
            }
        }
    }
}
