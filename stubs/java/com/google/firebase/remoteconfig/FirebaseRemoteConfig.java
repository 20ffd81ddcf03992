package com.google.firebase.remoteconfig;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.tasks.Task;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config. The console's values are the JSON object in
 * remote_config.json (stubs/resources), or in the file that the system property
 * firebase.remoteconfig.file names. fetchAndActivate activates them and completes on the main
 * thread; the getters read the activated values, with "", 0, 0.0 and false for a missing key.
 */
public class FirebaseRemoteConfig {

    private static final String TAG = "FirebaseRemoteConfig";
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    private volatile Map<String, String> active = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        Task<Void> task = new Task<>();
        task.complete(true, null);
        return task;
    }

    /** The task's result tells whether the activated values differ from those before. */
    public Task<Boolean> fetchAndActivate() {
        Task<Boolean> task = new Task<>();
        try {
            Map<String, String> fetched = new HashMap<>();
            JSONObject values = JSON.parseObject(read());
            for (String key : values.keySet()) {
                fetched.put(key, values.getString(key));
            }
            boolean updated = !fetched.equals(active);
            active = fetched;
            Log.i(TAG, "activated " + fetched);
            task.complete(true, updated);
        } catch (Exception e) {
            Log.w(TAG, "fetch failed: " + e);
            task.complete(false, false);
        }
        return task;
    }

    private static String read() throws Exception {
        String file = System.getProperty("firebase.remoteconfig.file");
        try (InputStream in = file != null ? new FileInputStream(file)
                : FirebaseRemoteConfig.class.getClassLoader().getResourceAsStream("remote_config.json")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    public boolean getBoolean(String key) {
        String value = getString(key).trim().toLowerCase();
        return value.equals("true") || value.equals("1") || value.equals("yes") || value.equals("on");
    }
}
