// Stand-in for UMP's consent form: when shown, the user gives consent and the form is dismissed.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class ConsentForm {
    private final ConsentInformation mConsentInformation;

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    ConsentForm(ConsentInformation consentInformation) {
        mConsentInformation = consentInformation;
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        Log.d("UMP", "Consent form shown");
        // UMP waits for the user's answer; this dismisses the form at once.
        new Handler(Looper.getMainLooper()).post(() -> {
            mConsentInformation.setConsentStatus(ConsentInformation.ConsentStatus.OBTAINED);
            listener.onConsentFormDismissed(null);
        });
    }
}
