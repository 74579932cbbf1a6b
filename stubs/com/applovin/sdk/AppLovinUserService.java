// Stand-in for the AppLovin MAX SDK's consent dialog: shown and dismissed at once.
package com.applovin.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppLovinUserService {
    public interface OnConsentDialogDismissListener {
        void onDismiss();
    }

    public void showConsentDialog(Activity activity, OnConsentDialogDismissListener listener) {
        Log.d("AppLovinSdk", "Consent dialog shown");
        new Handler(Looper.getMainLooper()).post(listener::onDismiss);
    }
}
