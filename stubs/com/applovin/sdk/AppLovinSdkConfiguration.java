// Stand-in for the AppLovin MAX SDK's configuration.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    private final ConsentDialogState mConsentDialogState;

    public enum ConsentDialogState {
        UNKNOWN, APPLIES, DOES_NOT_APPLY
    }

    AppLovinSdkConfiguration(ConsentDialogState state) {
        mConsentDialogState = state;
    }

    public ConsentDialogState getConsentDialogState() {
        return mConsentDialogState;
    }
}
