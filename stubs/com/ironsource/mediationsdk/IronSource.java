// Stand-in for the IronSource SDK's offer wall. The wall is available once initialised; a shown
// wall makes an impression worth the system property "ads.revenue" (USD), credits the user with
// "ironsource.credits" (none when unset or 0) and closes.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.OfferwallListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IronSource {
    private static final String TAG = "IronSource";
    private static final List<ImpressionDataListener> sImpressionDataListeners = new ArrayList<>();
    private static OfferwallListener sOfferwallListener;
    private static boolean sAvailable = false;
    private static int sTotalCredits = 0;

    public enum AD_UNIT {
        OFFERWALL
    }

    /**
     * The wall is marked available at once and reported on the main looper, while IronSource
     * reports availability only after offers have loaded.
     */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        Log.d(TAG, "init " + appKey + " " + Arrays.toString(adUnits));
        sAvailable = true;
        post(() -> {
            if (sOfferwallListener != null) {
                sOfferwallListener.onOfferwallAvailable(true);
            }
        });
    }

    public static void setOfferwallListener(OfferwallListener listener) {
        sOfferwallListener = listener;
    }

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        sImpressionDataListeners.add(listener);
    }

    public static boolean isOfferwallAvailable() {
        return sAvailable;
    }

    public static void showOfferwall() {
        post(() -> {
            if (!sAvailable) {
                sOfferwallListener.onOfferwallShowFailed(new IronSourceError(509, "Offerwall is not available"));
                return;
            }
            sOfferwallListener.onOfferwallOpened();
            ImpressionData impression = new ImpressionData("Offerwall", Double.parseDouble(System.getProperty("ads.revenue", "0")));
            for (ImpressionDataListener listener : sImpressionDataListeners) {
                listener.onImpressionSuccess(impression);
            }
            int credits = Integer.getInteger("ironsource.credits", 0);
            if (credits > 0) {
                sTotalCredits += credits;
                sOfferwallListener.onOfferwallAdCredited(credits, sTotalCredits, false);
            }
            sOfferwallListener.onOfferwallClosed();
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
