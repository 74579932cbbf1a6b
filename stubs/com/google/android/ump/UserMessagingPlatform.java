// Stand-in for Google's User Messaging Platform (consent). A form load fails when the system
// property "ump.fail" is "form".
package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform {
    private static ConsentInformation sConsentInformation;

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (sConsentInformation == null) {
            sConsentInformation = new ConsentInformation();
        }
        return sConsentInformation;
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener success,
                                       OnConsentFormLoadFailureListener failure) {
        // Nothing is downloaded, unlike UMP, which fetches the form; the outcome is posted to the
        // main looper.
        new Handler(Looper.getMainLooper()).post(() -> {
            if ("form".equals(System.getProperty("ump.fail"))) {
                failure.onConsentFormLoadFailure(new FormError(1, "The consent form could not be loaded."));
            } else {
                success.onConsentFormLoadSuccess(new ConsentForm(getConsentInformation(context)));
            }
        });
    }
}
