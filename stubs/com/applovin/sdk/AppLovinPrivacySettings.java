// Stand-in for the AppLovin MAX SDK's privacy settings: logs what it receives.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinPrivacySettings {
    public static void setHasUserConsent(boolean consent, Context context) {
        Log.d("AppLovinSdk", "setHasUserConsent " + consent);
    }

    public static void setIsAgeRestrictedUser(boolean restricted, Context context) {
        Log.d("AppLovinSdk", "setIsAgeRestrictedUser " + restricted);
    }
}
