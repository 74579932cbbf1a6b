// Stand-in for the Tenjin attribution SDK: logs each call under the tag "TenjinSDK" instead of
// sending it.
package com.tenjin.android;

import android.content.Context;
import android.util.Log;

import com.applovin.mediation.MaxAd;

public class TenjinSDK {
    private static final String TAG = "TenjinSDK";
    private static TenjinSDK sInstance;
    private final String mApiKey;

    public enum AppStoreType {
        unspecified, googleplay
    }

    private TenjinSDK(String apiKey) {
        mApiKey = apiKey;
    }

    public static synchronized TenjinSDK getInstance(Context context, String apiKey) {
        if (sInstance == null || !sInstance.mApiKey.equals(apiKey)) {
            sInstance = new TenjinSDK(apiKey);
        }
        return sInstance;
    }

    public void setAppStore(AppStoreType store) {
        Log.d(TAG, "setAppStore " + store);
    }

    public void connect() {
        Log.d(TAG, "connect " + mApiKey);
    }

    public void eventWithName(String name) {
        Log.d(TAG, "eventWithName " + name);
    }

    /**
     * Receipt and signature are ignored here, whereas Tenjin's SDK sends them with the purchase
     * for validation.
     */
    public void transaction(String productId, String currency, int quantity, double unitPrice, String receipt, String signature) {
        Log.d(TAG, "transaction " + productId + " " + currency + " " + quantity + " " + unitPrice);
    }

    public void eventAdImpressionAppLovin(MaxAd ad) {
        Log.d(TAG, "eventAdImpressionAppLovin " + ad.getAdUnitId() + " " + ad.getRevenue());
    }
}
