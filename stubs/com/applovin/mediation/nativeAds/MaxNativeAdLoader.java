// Stand-in for AppLovin MAX's native ad loader: a load is filled (and paid) with a plain view
// unless the system property "applovin.noFill" is true.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

public class MaxNativeAdLoader {
    private final String mAdUnitId;
    private final Context mContext;
    private MaxNativeAdListener mListener;
    private MaxAdRevenueListener mRevenueListener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        mAdUnitId = adUnitId;
        mContext = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        mListener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        mRevenueListener = listener;
    }

    public void loadAd() {
        Log.d("AppLovinSdk", "loadAd Native " + mAdUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (Boolean.getBoolean("applovin.noFill")) {
                mListener.onNativeAdLoadFailed(mAdUnitId, new MaxError(204, "No Fill"));
                return;
            }
            MaxAd ad = new MaxAd(mAdUnitId, MaxAdFormat.NATIVE);
            mListener.onNativeAdLoaded(new MaxNativeAdView(mContext), ad);
            if (mRevenueListener != null) {
                mRevenueListener.onAdRevenuePaid(ad);
            }
        });
    }

    public void destroy(MaxAd ad) {
        // Only logs; AppLovin's loader frees the ad's resources here.
        Log.d("AppLovinSdk", "destroy Native " + ad.getAdUnitId());
    }
}
