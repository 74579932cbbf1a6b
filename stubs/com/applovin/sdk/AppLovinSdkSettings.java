// Stand-in for the AppLovin MAX SDK's settings.
package com.applovin.sdk;

import android.util.Log;

public class AppLovinSdkSettings {
    public void setVerboseLogging(boolean verbose) {
        Log.d("AppLovinSdk", "setVerboseLogging " + verbose);
    }
}
