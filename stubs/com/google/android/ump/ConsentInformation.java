// Stand-in for UMP's consent information. The device is outside the EEA unless a debug geography
// of EEA (1) is set for a test device; there consent is REQUIRED until the form is answered. An
// update fails when the system property "ump.fail" is "update".
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class ConsentInformation {
    /**
     * Kept in memory only, so a new instance starts UNKNOWN; UMP stores the status across
     * launches.
     */
    private int mStatus = ConsentStatus.UNKNOWN;
    private boolean mFormAvailable = false;

    public interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    ConsentInformation() {
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener success,
                                         OnConsentInfoUpdateFailureListener failure) {
        Log.d("UMP", "requestConsentInfoUpdate underAge=" + params.mTagForUnderAgeOfConsent);
        new Handler(Looper.getMainLooper()).post(() -> {
            if ("update".equals(System.getProperty("ump.fail"))) {
                failure.onConsentInfoUpdateFailure(new FormError(2, "The consent information could not be updated."));
                return;
            }
            ConsentDebugSettings debug = params.mDebugSettings;
            // The region comes only from the debug settings here, not from the device's location
            // as in UMP.
            mFormAvailable = debug != null && debug.mGeography == 1 && !debug.mTestDeviceIds.isEmpty();
            if (!mFormAvailable) {
                mStatus = ConsentStatus.NOT_REQUIRED;
            } else if (mStatus != ConsentStatus.OBTAINED) {
                mStatus = ConsentStatus.REQUIRED;
            }
            success.onConsentInfoUpdateSuccess();
        });
    }

    void setConsentStatus(int status) {
        mStatus = status;
    }

    public int getConsentStatus() {
        return mStatus;
    }

    public boolean isConsentFormAvailable() {
        return mFormAvailable;
    }

    public void reset() {
        mStatus = ConsentStatus.UNKNOWN;
        mFormAvailable = false;
    }
}
