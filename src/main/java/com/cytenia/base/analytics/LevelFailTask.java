/*
 * Marks an entered level as failed and logs "level_failed" with the play time. It acts only when
 * the latest row for the level has state 0, as set by LevelEnterTask. Writing state -1 means a
 * repeated fail, or a later win for the same entry, is rejected and logged as an error until the
 * level is entered again.
 */
package com.cytenia.base.analytics;

import android.os.Bundle;

import com.cytenia.base.cache.db.model.LevelInfo;
import com.cytenia.base.common.utils.LogUtils;

class LevelFailTask implements Runnable {

    final AnalyticsManager analytics;
    final String levelType;
    final String levelId;

    LevelFailTask(AnalyticsManager analytics, String levelType, String levelId) {
        this.analytics = analytics;
        this.levelType = levelType;
        this.levelId = levelId;
    }

    @Override
    public void run() {
        if(analytics.levelStore != null) {
            LevelInfo levelInfo = analytics.levelStore.queryLatestLevel(levelType, levelId);
            if(levelInfo != null && levelInfo.getLevelState() == 0) {
                levelInfo.setLevelState(-1);
                analytics.levelStore.updateLevel(levelInfo);
                analytics.logToAdjust("level_failed");
                // Whole seconds since the entry timestamp, truncated. Example: entered at
                // 1,000,000 ms and failed at 1,095,500 ms gives 95.
                int levelUseTime = (int) ((System.currentTimeMillis() - levelInfo.getTimestamp()) / 1000);
                LogUtils.d(AnalyticsManager.TAG, "onLevelFailed log to firebase levelUseTime = " + levelUseTime);
                Bundle bundle = new Bundle();
                bundle.putInt("level_useTime", levelUseTime);
                analytics.eventLogger.logEvent("level_failed", bundle);
            } else {
                LogUtils.e(AnalyticsManager.TAG, "log onLevelFailed error:must call level enter first");
            }
        }
    }
}
