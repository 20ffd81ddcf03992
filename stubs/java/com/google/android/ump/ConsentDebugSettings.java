package com.google.android.ump;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the User Messaging Platform's debug settings: a debug geography that applies on
 * the test devices whose hashed ids are listed.
 */
public class ConsentDebugSettings {

    public static class DebugGeography {
        public static final int DEBUG_GEOGRAPHY_DISABLED = 0;
        public static final int DEBUG_GEOGRAPHY_EEA = 1;
    }

    private final int geography;
    private final List<String> testDeviceHashedIds;

    ConsentDebugSettings(int geography, List<String> testDeviceHashedIds) {
        this.geography = geography;
        this.testDeviceHashedIds = testDeviceHashedIds;
    }

    /** This stand-in's device is the test device that the settings list. */
    boolean isEea() {
        return geography == DebugGeography.DEBUG_GEOGRAPHY_EEA && !testDeviceHashedIds.isEmpty();
    }

    public static class Builder {

        private int geography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED;
        private final List<String> testDeviceHashedIds = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder setDebugGeography(int geography) {
            this.geography = geography;
            return this;
        }

        public Builder addTestDeviceHashedId(String hashedId) {
            testDeviceHashedIds.add(hashedId);
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings(geography, testDeviceHashedIds);
        }
    }
}
