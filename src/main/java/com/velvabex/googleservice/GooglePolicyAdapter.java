/*
 * Runs the User Messaging Platform consent flow and reports the outcome to the listener: 1 with an
 * empty message when no form has to be shown, -1 with a message on an error. showOrRequest builds
 * the request parameters and asks for a consent info update. When a form is available and consent
 * is REQUIRED, loadForm loads and shows the form. Closing the form triggers another load, so the
 * cycle repeats until the status is no longer REQUIRED. Static debug settings, when set, apply to
 * every later request.
 */
package com.velvabex.googleservice;

import android.app.Activity;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.policy.PolicyAdapter;

public class GooglePolicyAdapter extends PolicyAdapter {
    private static final String TAG = "GooglePolicyAdapter";
    /**
     * Shared by all instances; an empty id leaves debug settings off.
     */
    private static String TestDeviceHashedId = "";
    private static int DEBUG_GEOGRAPHY = 0;
    private ConsentForm consentForm;
    private ConsentInformation consentInformation;

    /**
     * Only requests made after this call see the new values; geography is passed unchanged to
     * setDebugGeography.
     */
    public static void setDebugParams(String deviceHashedId, int geography) {
        TestDeviceHashedId = deviceHashedId;
        DEBUG_GEOGRAPHY = geography;
    }

    @Override
    public void showOrRequest(Activity activity, PolicyListener listener) {
        // Called first because the code below uses mActivity and mListener, which this class never
        // assigns.
        super.showOrRequest(activity, listener);

        consentInformation = UserMessagingPlatform.getConsentInformation(mActivity);
        ConsentRequestParameters.Builder builder = new ConsentRequestParameters
                .Builder();
        if (TestDeviceHashedId.length() > 0) {
            ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(mActivity)
                    .setDebugGeography(DEBUG_GEOGRAPHY)
                    .addTestDeviceHashedId(TestDeviceHashedId)
                    .build();
            builder.setConsentDebugSettings(debugSettings);
            // Clears the stored consent state so that every debug run goes through the request
            // again.
            consentInformation.reset();
        }

        // Set tag for under age of consent.
        builder.setTagForUnderAgeOfConsent(SDKManager.getMMKV().getInt("USER_AGE", 0) < 18);
        ConsentRequestParameters params = builder.build();
        consentInformation.requestConsentInfoUpdate(mActivity, params, () -> {
            KLog.d(TAG, "ConsentInfoUpdate status %d",
                    consentInformation.getConsentStatus());
            // Both checks are needed. A form that is available but not required, or required with
            // no form, ends in result 1 without showing anything.
            if (consentInformation.isConsentFormAvailable()
                    && consentInformation.getConsentStatus() == ConsentInformation
                    .ConsentStatus.REQUIRED) {
                loadForm();
            } else {
                mListener.onResult(1, "");
            }
        }, (FormError error) -> {
            KLog.d(TAG, "FormError: %d:%s", error.getErrorCode(),
                    error.getMessage());
            mListener.onResult(-1, "Form error.");
        });
    }

    /**
     * Re-reads the status after each load, because this method runs again every time the form is
     * dismissed.
     */
    private void loadForm() {
        // Loads a consent form.
        UserMessagingPlatform.loadConsentForm(
                mActivity,
                (ConsentForm consentForm) -> {
                    this.consentForm = consentForm;
                    KLog.d(TAG, "ConsentInformation status %d",
                            consentInformation.getConsentStatus());
                    if (consentInformation.getConsentStatus() == ConsentInformation
                            .ConsentStatus.REQUIRED) {
                        this.consentForm.show(
                                mActivity,
                                (FormError formError) -> {
                                    // A show error is only logged; the reload below still runs and
                                    // decides the final result.
                                    if (formError != null) {
                                        KLog.d(TAG, "Form show error %d:%s",
                                                formError.getErrorCode(),
                                                formError.getMessage());
                                    }
                                    // Handle dismissal by reloading form.
                                    loadForm();
                                });
                    } else {
                        // This branch ends the show-and-reload loop, once the user's choice has
                        // moved the status away from REQUIRED.
                        mListener.onResult(1, "");
                    }
                },
                (FormError loadError) -> {
                    KLog.d(TAG, "FormLoadError: %d:%s", loadError.getErrorCode(),
                            loadError.getMessage());
                    // A load failure ends the flow with -1, including a failure during a reload
                    // that follows a dismissal.
                    mListener.onResult(-1, "Form load error.");
                }
        );
    }
}
