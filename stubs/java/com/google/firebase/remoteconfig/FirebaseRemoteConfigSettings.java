package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config's settings: the defaults, which the game does not change.
 */
public class FirebaseRemoteConfigSettings {

    public static class Builder {

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
