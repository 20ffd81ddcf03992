/*
 * Front door for game analytics. Each event is sent to Adjust when the config maps its name to a
 * token, and always to a second event logger under the same name with a Bundle of parameters.
 * initialize must run first: it opens the local level/user store, obtains the logger, starts
 * Adjust with an AttributionHandler and schedules a user-info refresh. Level and user-level events
 * are handed to ZeusOSSDK.post as Runnables that read and update the store before logging, while
 * prop, guide and generic events log on the calling thread. Fields are package-private so those
 * tasks and the handler can share them.
 */
package com.cytenia.base.analytics;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.cytenia.base.ZeusOSSDK;
import com.cytenia.base.adjust.AdjustTracker;
import com.cytenia.base.adjust.config.AdjustConfigCache;
import com.cytenia.base.cache.db.AnalyticsCacheDao;
import com.cytenia.base.common.utils.LogUtils;

public class AnalyticsManager {

    static final String TAG = AnalyticsManager.class.getName();
    private static AnalyticsManager instance;
    private static final Object lock = new Object();

    public static AnalyticsManager getInstance() {
        if(instance == null) {
            synchronized (lock) {
                if(instance == null) {
                    instance = new AnalyticsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Filled by UserInfoUpdateTask from the cache or the Adjust id; null until that task has
     * resolved one.
     */
    String userId;
    AdjustTracker adjustTracker;
    com.cytenia.base.tracking.analytics2.AnalyticsManager eventLogger;
    /**
     * Null before initialize; every task checks it and does nothing while it is null.
     */
    AnalyticsCacheDao levelStore;
    Context context;

    private AnalyticsManager() {

    }

    /**
     * The lookup uses the exact event name, e.g. "guide_click". Names without a configured token
     * go only to the event logger.
     */
    void logToAdjust(String eventName) {
        if(AdjustConfigCache.hasEvent(eventName)) {
            String eventToken = AdjustConfigCache.getEventToken(eventName);
            LogUtils.d(TAG, eventName + "log to adjust, eventToken = " + eventToken);
            AdjustTracker.getInstance().track(eventToken);
        }
    }

    /**
     * Also triggered by AttributionHandler on each attribution change, so the refresh can run more
     * than once.
     */
    final void updateUserInfo() {
        ZeusOSSDK.getInstance().post(new UserInfoUpdateTask(this));
    }

    public void onGuideClick(int step) {
        logToAdjust("guide_click");
        LogUtils.d(TAG, "onGuideClick log to firebase");
        Bundle bundle = new Bundle();
        bundle.putInt("step_id", step);
        eventLogger.logEvent("guide_click", bundle);
    }

    /**
     * Order matters: levelStore, eventLogger and adjustTracker are set before updateUserInfo posts
     * a task that reads them. AdjustTracker.getInstance runs before getAppToken, so the config is
     * already loaded when the token is read.
     */
    public void initialize(Application application) {
        LogUtils.d(TAG, "[cytenia analytics init] ");
        this.context = application.getApplicationContext();
        this.levelStore = new AnalyticsCacheDao();
        this.levelStore.open(application.getApplicationContext());
        this.eventLogger = com.cytenia.base.tracking.analytics2.AnalyticsManager.getInstance(application.getApplicationContext());
        adjustTracker = AdjustTracker.getInstance();
        adjustTracker.initialize(application, AdjustConfigCache.getAppToken(), new AttributionHandler(this, application));
        updateUserInfo();
    }

    /**
     * 解锁关卡
     */
    public void onUnlockStage(String stageId) {
        logToAdjust("unlock_stage");
        LogUtils.d(TAG, "onUnlockStage log to firebase");
        Bundle bundle = new Bundle();
        bundle.putString("stage_id", stageId);
        eventLogger.setDefaultParameters(bundle);
        eventLogger.logEvent("unlock_stage", null);
    }

    public void logEvent(String eventName, Bundle params) {
        logToAdjust(eventName);
        LogUtils.d(TAG, eventName + " log to firebase");
        eventLogger.logEvent(eventName, params);
    }

    /**
     * 关卡开始
     */
    public void onLevelEnter(String levelType, String levelId) {
        // The posted task records the entry in levelStore before logging, which later win or fail
        // calls depend on.
        ZeusOSSDK.getInstance().post(new LevelEnterTask(this, levelType, levelId));
    }

    /**
     * 道具消耗
     */
    public void onPropConsume(String propId, String consumeReason, int propAmount, int currentNum) {
        logToAdjust("prop_consume");
        LogUtils.d(TAG, "propsConsume log to firebase");
        Bundle bundle = new Bundle();
        bundle.putString("prop_id", propId);
        bundle.putString("reason", consumeReason);
        bundle.putInt("amount", propAmount);
        bundle.putInt("currentNum", currentNum);
        eventLogger.logEvent("prop_consume", bundle);
    }

    /**
     * 用户升级
     */
    public void onUserLevelUp(int level) {
        // LevelUpTask logs only when this level is above the stored one.
        ZeusOSSDK.getInstance().post(new LevelUpTask(this, level));
    }

    /**
     * 关卡失败
     */
    public void onLevelFailed(String levelType, String levelId) {
        ZeusOSSDK.getInstance().post(new LevelFailTask(this, levelType, levelId));
    }

    /**
     * 道具获取
     */
    public void onPropObtain(String propId, String propType, int propAmount, int currentNum) {
        logToAdjust("prop_obtain");
        LogUtils.d(TAG, "propsObtain log to firebase");
        Bundle bundle = new Bundle();
        bundle.putString("prop_id", propId);
        // The type is sent under the same "reason" key that onPropConsume uses for its reason.
        bundle.putString("reason", propType);
        bundle.putInt("amount", propAmount);
        bundle.putInt("currentNum", currentNum);
        eventLogger.logEvent("prop_obtain", bundle);
    }

    public String getUserId() {
        return userId;
    }

    /**
     * 关卡胜利
     */
    public void onLevelWin(String levelType, String levelId) {
        ZeusOSSDK.getInstance().post(new LevelWinTask(this, levelType, levelId));
    }

    public void setUserProperty(String name, String value) {
        // Looks the logger up through context on each call, so it depends on initialize having set
        // context.
        com.cytenia.base.tracking.analytics2.AnalyticsManager.getInstance(context).setUserProperty(name, value);
    }
}
