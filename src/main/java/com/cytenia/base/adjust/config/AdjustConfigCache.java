/*
 * Keeps Adjust settings parsed from the stat config JSON in static fields: the app token, and a
 * map from analytics event name to Adjust event token. loadConfig replaces the map and reparses,
 * so lookups depend on it having run first, which AdjustTracker's constructor does. Before that,
 * the getters return null and hasEvent returns false.
 */
package com.cytenia.base.adjust.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cytenia.base.config.ConfigManager;

import java.util.HashMap;
import java.util.Map;

public class AdjustConfigCache {

    private static String appToken;
    private static Map<String, String> eventTokens;

    public static String getAppToken() {
        return appToken;
    }

    public static String getEventToken(String event) {
        if(eventTokens != null) {
            return eventTokens.get(event);
        }
        return null;
    }

    public static void loadConfig() {
        // The map is replaced before parsing, so a reload drops old tokens even when the new
        // config is empty. appToken keeps its old value in that case, because only parseConfig
        // assigns it.
        eventTokens = new HashMap<>();
        String json = ConfigManager.getStatConfig();
        if(!TextUtils.isEmpty(json)) {
            parseConfig(json);
        }
    }

    public static boolean hasEvent(String eventName) {
        if(eventTokens != null) {
            return eventTokens.containsKey(eventName);
        }
        return false;
    }


    private static void parseConfig(String json) {
        // expected format: {"adjustAppToken": ..., "events": [{"eventName": ..., "adjustToken": ...}]}
        JSONObject object = JSON.parseObject(json);
        appToken = object.getString("adjustAppToken");
        JSONArray array = object.getJSONArray("events");
        // A missing or empty events array leaves the map empty, so every event then goes only to
        // the event logger.
        if(null != array && array.size() > 0) {
            for(int i = 0; i< array.size(); i++) {
                JSONObject event = array.getJSONObject(i);
                String name = event.getString("eventName");
                String token = event.getString("adjustToken");
                // When eventName repeats, the later entry's token replaces the earlier one.
                eventTokens.put(name, token);
            }
        }
    }
}
