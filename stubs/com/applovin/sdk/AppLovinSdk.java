// Stand-in for the AppLovin MAX SDK. Its initialisation reports the consent-dialog state that the
// system property "applovin.consentDialog" names (APPLIES, DOES_NOT_APPLY or UNKNOWN, the default).
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppLovinSdk {
    public static final String VERSION = "stand-in";
    public static final int VERSION_CODE = 0;
    private static final String TAG = "AppLovinSdk";
    private static AppLovinSdk sInstance;
    private final AppLovinSdkSettings mSettings = new AppLovinSdkSettings();
    private final AppLovinUserService mUserService = new AppLovinUserService();

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppLovinSdk();
        }
        return sInstance;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        AppLovinSdkConfiguration.ConsentDialogState state = AppLovinSdkConfiguration.ConsentDialogState
                .valueOf(System.getProperty("applovin.consentDialog", "UNKNOWN"));
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration(state)));
    }

    public void setMediationProvider(String provider) {
        Log.d(TAG, "setMediationProvider " + provider);
    }

    public AppLovinSdkSettings getSettings() {
        return mSettings;
    }

    public AppLovinUserService getUserService() {
        return mUserService;
    }

    public void showMediationDebugger() {
        // Only logs; AppLovin opens its mediation debugger screen.
        Log.d(TAG, "Mediation debugger shown");
    }
}
