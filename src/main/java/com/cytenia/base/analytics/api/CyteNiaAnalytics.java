/*
 * Thin public facade over analytics: each method writes a debug log line, rejects empty or
 * negative input with an error log, and otherwise forwards the call unchanged to the
 * AnalyticsManager singleton. The two user getters read from the ZeusOSSDK singleton instead. A
 * rejected call returns silently, so callers get no signal beyond the log. The single-argument
 * level methods pass null as the level type, while the two-argument ones require a non-empty type.
 */
package com.cytenia.base.analytics.api;

import android.os.Bundle;
import android.text.TextUtils;

import com.cytenia.base.ZeusOSSDK;
import com.cytenia.base.analytics.AnalyticsManager;
import com.cytenia.base.common.utils.LogUtils;

public class CyteNiaAnalytics {

    private final static String TAG = CyteNiaAnalytics.class.getName();

    /**
     * Guards lazy creation in getInstance; the outer null check skips locking once the instance
     * exists.
     */
    private final static Object LOCK = new Object();

    private static CyteNiaAnalytics sInstance;

    private CyteNiaAnalytics() {

    }

    /**
     * Double-checked lookup: the second check inside the lock keeps two racing first callers from
     * both constructing an instance.
     */
    public static CyteNiaAnalytics getInstance() {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new CyteNiaAnalytics();
                }
            }
        }
        return sInstance;
    }

    public String getUserId() {
        LogUtils.d(TAG, "[getUserId]");
        return ZeusOSSDK.getInstance().getUserId();
    }

    public String getUserSource() {
        LogUtils.d(TAG, "[getUserSource]");
        return ZeusOSSDK.getInstance().getUserSource();
    }

    /**
     * Same as the two-argument form with null params, which logs no extra pairs and forwards null.
     */
    public void logCustomEvent(String eventName) {
        logCustomEvent(eventName, null);
    }

    /**
     * An empty or null eventName drops the event. params only shape the log text: for eventName
     * buy with one pair item=sword the line reads "[logCustomEevent] eventName = buy item =>
     * sword;". The Bundle itself is forwarded as given, including null.
     */
    public void logCustomEvent(String eventName, Bundle params) {
        if (TextUtils.isEmpty(eventName)) {
            LogUtils.e(TAG, "logCustomEevent error: eventName is null");
            return;
        }
        String msg = "[logCustomEevent] eventName = " + eventName;
        if (params != null) {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                msg += " " + key + " "
                        + "=>" + " " + value + ";";
            }
        }
        LogUtils.d(TAG, msg);
        AnalyticsManager.getInstance().logEvent(eventName, params);
    }

    public void onGuideClick(int guideStep) {
        LogUtils.d(TAG, "[onGuideClick] " + guideStep);
        // Zero is accepted as a valid step; only negatives such as -1 are logged and dropped.
        if (guideStep < 0) {
            LogUtils.e(TAG, "guideStep value error");
            return;
        }
        AnalyticsManager.getInstance().onGuideClick(guideStep);
    }

    public void onLevelEnter(String levelId) {
        LogUtils.d(TAG, "[onLevelEnter] levelId = " + levelId);
        if (TextUtils.isEmpty(levelId)) {
            LogUtils.e(TAG, "onLevelEnter error: levelId is null");
            return;
        }
        // A null type marks this as the untyped form of the event.
        AnalyticsManager.getInstance().onLevelEnter(null,levelId);
    }

    public void onLevelEnter(String levelType,
                             String levelId) {
        LogUtils.d(TAG, "[onLevelEnter] levelType = " + levelType
                + "; levelId = " + levelId);
        // Only levelType gates this overload; levelId is passed through even if empty.
        if (TextUtils.isEmpty(levelType)) {
            LogUtils.e(TAG, "onLevelEnter error: levelType is null");
            return;
        }
        AnalyticsManager.getInstance().onLevelEnter(levelType, levelId);
    }

    public void onLevelFailed(String levelId) {
        LogUtils.d(TAG, "[onLevelFailed] levelId = " + levelId);
        if (TextUtils.isEmpty(levelId)) {
            LogUtils.e(TAG, "onLevelFailed error: levelId is null");
            return;
        }
        // Null type, as in the single-argument onLevelEnter.
        AnalyticsManager.getInstance().onLevelFailed(null, levelId);
    }

    public void onLevelFailed(String levelType,
                              String levelId) {
        LogUtils.d(TAG, "[onLevelFailed] levelType = " + levelType
                + "; levelId = " + levelId);
        if (TextUtils.isEmpty(levelType)) {
            LogUtils.e(TAG, "onLevelFailed error: levelType is null");
            return;
        }
        AnalyticsManager.getInstance().onLevelFailed(levelType, levelId);
    }

    public void onLevelWin(String levelId) {
        LogUtils.d(TAG, "[onLevelWin] levelId = " + levelId);
        if (TextUtils.isEmpty(levelId)) {
            LogUtils.e(TAG, "onLevelWin error: levelId is null");
            return;
        }
        // Null type, as in the single-argument onLevelEnter.
        AnalyticsManager.getInstance().onLevelWin(null, levelId);
    }

    public void onLevelWin(String levelType,
                           String levelId) {
        LogUtils.d(TAG, "[onLevelWin] levelType = " + levelType
                + "; levelId = " + levelId);
        if (TextUtils.isEmpty(levelType)) {
            LogUtils.e(TAG, "onLevelWin error: levelType is null");
            return;
        }
        AnalyticsManager.getInstance().onLevelWin(levelType, levelId);
    }

    public void onUnlockStage(String stageId) {
        LogUtils.d(TAG, "[onUnlockStage] stageId = " + stageId);
        if (TextUtils.isEmpty(stageId)) {
            LogUtils.e(TAG, "onUnlockStage error: stageId is null");
            return;
        }
        AnalyticsManager.getInstance().onUnlockStage(stageId);
    }

    /**
     * Forwarded as onUserLevelUp; zero passes, negatives are dropped.
     */
    public void onUserLv(int lv) {
        LogUtils.d(TAG, "[onUserLv] lv = " + lv);
        if (lv < 0) {
            LogUtils.e(TAG, "lv value error");
            return;
        }
        AnalyticsManager.getInstance().onUserLevelUp(lv);
    }

    public void propsConsume(String propName,
                             String reason,
                             int amount,
                             int currentNum) {
        LogUtils.d(TAG, "[propsConsume] propName = " + propName
                + "; reason = " + reason
                + "; amount = " + amount
                + "; currentNum = " + currentNum);
        // Both text fields must be non-empty, but amount and currentNum are not range-checked, so
        // zero or negative counts reach the manager as given.
        if (TextUtils.isEmpty(propName) || TextUtils.isEmpty(reason)) {
            LogUtils.e(TAG, "propsConsume error: propName or reason is null");
            return;
        }
        AnalyticsManager.getInstance()
                .onPropConsume(propName, reason, amount, currentNum);
    }

    public void propsObtain(String propName,
                            String reason,
                            int amount,
                            int currentNum) {
        LogUtils.d(TAG, "[propsObtain] propName = " + propName
                + "; reason = " + reason
                + "; amount = " + amount
                + "; currentNum = " + currentNum);
        // Same checks as propsConsume: text fields must be non-empty, counts pass unchecked.
        if (TextUtils.isEmpty(propName) || TextUtils.isEmpty(reason)) {
            LogUtils.e(TAG, "propsObtain error: propName or reason is null");
            return;
        }
        AnalyticsManager.getInstance()
                .onPropObtain(propName, reason, amount, currentNum);
    }

    public void setUserProperty(String name, String value) {
        LogUtils.d(TAG, "[setUserProperty] key = " + name
                + "; value = " + value);
        // Both name and value must be non-empty, so an empty value cannot be sent through this
        // path.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
            LogUtils.e(TAG, "setUserProperty error key or value");
            return;
        }
        AnalyticsManager.getInstance().setUserProperty(name, value);
    }
}
