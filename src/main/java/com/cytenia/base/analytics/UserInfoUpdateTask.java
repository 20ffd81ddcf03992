/*
 * Resolves the user id, passes it to the event logger and syncs the local user row. The id comes
 * from the persistent cache, falling back to the Adjust id. If neither is available, the task
 * stops before touching the logger or store, and a later call from AttributionHandler can retry. A
 * resolved id is saved back to the cache, so later runs read it first. The user row gets a
 * creation time, the current app version and the user id; it is inserted on the first run and
 * updated afterwards.
 */
package com.cytenia.base.analytics;

import android.text.TextUtils;

import com.cytenia.base.ZeusOSSDK;
import com.cytenia.base.cache.db.model.UserInfo;
import com.cytenia.base.common.cache.ZeusCache;
import com.cytenia.base.common.utils.DateUtils;
import com.cytenia.base.common.utils.LogUtils;

class UserInfoUpdateTask implements Runnable {

    final AnalyticsManager analytics;

    UserInfoUpdateTask(AnalyticsManager analytics) {
        this.analytics = analytics;
    }

    @Override
    public void run() {
        analytics.userId = ZeusCache.getInstance().getString("userId");
        if(TextUtils.isEmpty(analytics.userId)) {
            // getAdid can be empty while Adjust has no id yet, which leads to the early return
            // below.
            analytics.userId = analytics.adjustTracker.getAdid();
        }
        if(TextUtils.isEmpty(analytics.userId)) {
            return;
        }
        ZeusCache.getInstance().saveString("userId", analytics.userId);
        LogUtils.d(AnalyticsManager.TAG, "userId = " + analytics.userId);
        analytics.eventLogger.setUserId(analytics.userId);

        //设置是否付费用户
        int payCount = ZeusOSSDK.getInstance().getPayCount();
        // Any payment count above 0 marks the user as paying; this depends on analytics.context,
        // which initialize sets.
        com.cytenia.base.tracking.analytics2.AnalyticsManager.getInstance(analytics.context).setUserProperty("isPayUser", payCount > 0 ? "true" : "false");

        if(analytics.levelStore != null) {
            int versionCode = ZeusOSSDK.getInstance().getAppVersionCode();
            String versionName = ZeusOSSDK.getInstance().getAppVersionName();
            UserInfo userInfo = analytics.levelStore.queryLatestUser();
            if(userInfo == null) {
                userInfo = new UserInfo();
                // Prefers DateUtils standard time; a result of 0 or below falls back to the device
                // clock.
                long startDateTime = DateUtils.getStandardTime();
                if (startDateTime <= 0) {
                    startDateTime = System.currentTimeMillis();
                }
                userInfo.setCreateTime(startDateTime);
                userInfo.setAppVersionCode(versionCode);
                userInfo.setAppVersionName(versionName);
                userInfo.setUserId(!TextUtils.isEmpty(analytics.userId) ? analytics.userId : "");
                userInfo.setRechargeCount(0);
                analytics.levelStore.insertUser(userInfo);
            } else {
                userInfo.setUserId(analytics.userId);
                // A createTime of 0 marks a row inserted without one, such as the level-only row
                // LevelUpTask creates; that row gets its creation time here.
                if (0 == userInfo.getCreateTime()) {
                    long startDateTime = DateUtils.getStandardTime();
                    if (startDateTime <= 0) {
                        startDateTime = System.currentTimeMillis();
                    }
                    userInfo.setCreateTime(startDateTime);
                }
                userInfo.refresh();
                userInfo.setAppVersionCode(versionCode);
                userInfo.setAppVersionName(versionName);
                analytics.levelStore.updateUser(userInfo);
            }
        }
    }
}
