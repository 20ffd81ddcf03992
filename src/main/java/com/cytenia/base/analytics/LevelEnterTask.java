/*
 * Records that a level was entered, then logs "level_enter". It looks up the latest row for the
 * level type and id. A first entry inserts a row with count 1, and later entries increment the
 * count. Both paths reset the state to 0 and the timestamp to now, which LevelWinTask and
 * LevelFailTask need: they require state 0 and measure play time from that timestamp.
 */
package com.cytenia.base.analytics;

import android.os.Bundle;

import com.cytenia.base.cache.db.model.LevelInfo;
import com.cytenia.base.common.utils.LogUtils;

class LevelEnterTask implements Runnable {

    final AnalyticsManager analytics;
    final String levelType;
    final String levelId;

    LevelEnterTask(AnalyticsManager analytics, String levelType, String levelId) {
        this.analytics = analytics;
        this.levelType = levelType;
        this.levelId = levelId;
    }

    @Override
    public void run() {
        if(analytics.levelStore != null) {
            LevelInfo levelInfo = analytics.levelStore.queryLatestLevel(levelType, levelId);
            // Example: entering level "3" twice gives a row with count 1, then the same row with
            // count 2.
            if(null == levelInfo) {
                levelInfo = new LevelInfo();
                levelInfo.setLevelCount(1);
                levelInfo.setLevelType(this.levelType);
                levelInfo.setLevelId(levelId);
                levelInfo.setLevelState(0);
                levelInfo.setTimestamp(System.currentTimeMillis());
                analytics.levelStore.insertLevel(levelInfo);
            } else {
                int count = levelInfo.getLevelCount();
                levelInfo.setLevelCount(count + 1);
                levelInfo.setLevelType(this.levelType);
                levelInfo.setLevelId(levelId);
                levelInfo.setLevelState(0);
                levelInfo.setTimestamp(System.currentTimeMillis());
                analytics.levelStore.updateLevel(levelInfo);
            }
            // Reached only when levelStore is open; with no store the whole task, including the
            // Adjust event, is skipped.
            analytics.logToAdjust("level_enter");
            LogUtils.d(AnalyticsManager.TAG, "onLevelEnter log to firebase");
            Bundle bundle = new Bundle();
            bundle.putString("level_id", levelId);
            // A null levelType is left out of the parameters, while level_id is always put, even
            // when null.
            if(levelType != null) {
                bundle.putString("level_type", this.levelType);
            }
            analytics.eventLogger.setDefaultParameters(bundle);
            analytics.eventLogger.logEvent("level_enter", null);
        }
    }
}
