// Stand-in for UMP's request parameters.
package com.google.android.ump;

public class ConsentRequestParameters {
    final boolean mTagForUnderAgeOfConsent;
    final ConsentDebugSettings mDebugSettings;

    private ConsentRequestParameters(Builder builder) {
        mTagForUnderAgeOfConsent = builder.mTagForUnderAgeOfConsent;
        mDebugSettings = builder.mDebugSettings;
    }

    public static class Builder {
        private boolean mTagForUnderAgeOfConsent;
        private ConsentDebugSettings mDebugSettings;

        public Builder setTagForUnderAgeOfConsent(boolean underAge) {
            mTagForUnderAgeOfConsent = underAge;
            return this;
        }

        public Builder setConsentDebugSettings(ConsentDebugSettings settings) {
            mDebugSettings = settings;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(this);
        }
    }
}
