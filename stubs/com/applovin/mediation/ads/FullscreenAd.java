// Stand-in for AppLovin MAX: what its interstitial and rewarded ads share. A load is filled unless
// the system property "applovin.noFill" is true; a shown ad is watched to its end and closed.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

abstract class FullscreenAd {
    private final String mAdUnitId;
    private final MaxAdFormat mFormat;
    MaxAdListener mListener;
    private MaxAdRevenueListener mRevenueListener;
    private MaxAd mLoadedAd;

    FullscreenAd(String adUnitId, MaxAdFormat format) {
        mAdUnitId = adUnitId;
        mFormat = format;
    }

    void setAdListener(MaxAdListener listener) {
        mListener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        mRevenueListener = listener;
    }

    public boolean isReady() {
        return mLoadedAd != null;
    }

    public void loadAd() {
        Log.d("AppLovinSdk", "loadAd " + mFormat.getDisplayName() + " " + mAdUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (Boolean.getBoolean("applovin.noFill")) {
                mListener.onAdLoadFailed(mAdUnitId, new MaxError(204, "No Fill"));
            } else {
                mLoadedAd = new MaxAd(mAdUnitId, mFormat);
                mListener.onAdLoaded(mLoadedAd);
            }
        });
    }

    public void showAd() {
        MaxAd ad = mLoadedAd;
        mLoadedAd = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad == null) {
                mListener.onAdDisplayFailed(null, new MaxError(-23, "Ad is not ready"));
                return;
            }
            // No ad is shown here: display, revenue, the reward steps and hidden all run in one
            // posted step, while AppLovin waits for the user to close the ad.
            mListener.onAdDisplayed(ad);
            if (mRevenueListener != null) {
                mRevenueListener.onAdRevenuePaid(ad);
            }
            onWatched(ad);
            mListener.onAdHidden(ad);
        });
    }

    void onWatched(MaxAd ad) {
    }
}
