/*
 * Carries one user row between the analytics cache and its database table. The setters fill the
 * fields, refresh pulls three running totals from ZeusOSSDK, and toContentValues maps every field
 * except id to its AnalyticsCacheHelper column so the row can be written.
 */
package com.cytenia.base.cache.db.model;

import android.content.ContentValues;

import com.cytenia.base.ZeusOSSDK;
import com.cytenia.base.cache.db.AnalyticsCacheHelper;

/**
 * One cached user record, one field per column of zeus_user_info. id stays 0 until it is set from
 * a stored row.
 */
public class UserInfo {

    private int id;
    private String userId;
    /**
     * createTime is written exactly as set; unlike timestamp, a value of 0 is not replaced.
     */
    private long createTime;
    private String source;
    private String tag;
    private int level;
    private String stage;
    private String maxRound;
    private int vip;
    private int rechargeCount;
    private double adsLtv;
    private int rewardAdCount;
    private long appVersionCode;
    private String appVersionName;
    private long timestamp;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public void setMaxRound(String maxRound) {
        this.maxRound = maxRound;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setRechargeCount(int rechargeCount) {
        this.rechargeCount = rechargeCount;
    }

    public void setAdsLtv(double adsLtv) {
        this.adsLtv = adsLtv;
    }

    public void setRewardAdCount(int rewardAdCount) {
        this.rewardAdCount = rewardAdCount;
    }

    public void setAppVersionCode(long appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Takes the pay count, ads LTV and rewarded-video count that ZeusOSSDK keeps.
     */
    public void refresh() {
        // refresh overwrites whatever these three fields held with ZeusOSSDK's current totals, so
        // call it just before toContentValues to write up-to-date counts.
        rechargeCount = ZeusOSSDK.getInstance().getPayCount();
        adsLtv = ZeusOSSDK.getInstance().getAdsLTV();
        rewardAdCount = ZeusOSSDK.getInstance().getRVCount();
    }

    /**
     * Leaves out _id, like LevelInfo. A timestamp of 0 is replaced by the current time and stored
     * back in the object.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // A null string is stored as a null column value, because ContentValues accepts null.
        values.put(AnalyticsCacheHelper.COLUMN_USER_ID, userId);
        values.put(AnalyticsCacheHelper.COLUMN_USER_CREATE_TIME, createTime);
        values.put(AnalyticsCacheHelper.COLUMN_USER_SOURCE, source);
        values.put(AnalyticsCacheHelper.COLUMN_USER_TAG, tag);
        values.put(AnalyticsCacheHelper.COLUMN_USER_LV, level);
        values.put(AnalyticsCacheHelper.COLUMN_USER_STAGE, stage);
        values.put(AnalyticsCacheHelper.COLUMN_USER_MAX_ROUND, maxRound);
        values.put(AnalyticsCacheHelper.COLUMN_USER_VIP, vip);
        // These three counters are the ones refresh sets; if neither refresh nor their setters
        // have run, they are written as 0.
        values.put(AnalyticsCacheHelper.COLUMN_TOTAL_RECHARGE_COUNT, rechargeCount);
        values.put(AnalyticsCacheHelper.COLUMN_ADS_LTV, adsLtv);
        values.put(AnalyticsCacheHelper.COLUMN_TOTAL_SHOW_REWARD_AD_COUNT, rewardAdCount);
        values.put(AnalyticsCacheHelper.COLUMN_APP_VERSION_CODE, appVersionCode);
        values.put(AnalyticsCacheHelper.COLUMN_APP_VERSION_NAME, appVersionName);
        // Because the filled-in time is kept in the object, a second call on the same object
        // writes the same timestamp rather than a new one.
        if (timestamp == 0) {
            timestamp = System.currentTimeMillis();
        }
        values.put(AnalyticsCacheHelper.COLUMN_TIMESTAMP, timestamp);
        return values;
    }
}
