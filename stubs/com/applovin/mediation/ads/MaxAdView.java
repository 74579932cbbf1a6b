// Stand-in for AppLovin MAX's banner view: a plain view; a load is filled (and paid) unless the
// system property "applovin.noFill" is true.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class MaxAdView extends FrameLayout {
    private final String mAdUnitId;
    private MaxAdViewAdListener mListener;
    private MaxAdRevenueListener mRevenueListener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        mAdUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        mListener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        mRevenueListener = listener;
    }

    public void loadAd() {
        Log.d("AppLovinSdk", "loadAd Banner " + mAdUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (Boolean.getBoolean("applovin.noFill")) {
                mListener.onAdLoadFailed(mAdUnitId, new MaxError(204, "No Fill"));
                return;
            }
            // The view stays empty and loads only when asked, while AppLovin's banner also
            // refreshes on its own.
            MaxAd ad = new MaxAd(mAdUnitId, MaxAdFormat.BANNER);
            mListener.onAdLoaded(ad);
            if (mRevenueListener != null) {
                mRevenueListener.onAdRevenuePaid(ad);
            }
        });
    }
}
