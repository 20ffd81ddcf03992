package com.google.android.ump;

/**
 * Stand-in for the User Messaging Platform's request parameters: carries the debug settings.
 */
public class ConsentRequestParameters {

    /**
     * This stub omits the SDK's under-age-of-consent tag, keeping only debug settings.
     */
    final ConsentDebugSettings debugSettings;

    ConsentRequestParameters(ConsentDebugSettings debugSettings) {
        this.debugSettings = debugSettings;
    }

    public static class Builder {

        private ConsentDebugSettings debugSettings;

        public Builder setConsentDebugSettings(ConsentDebugSettings debugSettings) {
            this.debugSettings = debugSettings;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(debugSettings);
        }
    }
}
