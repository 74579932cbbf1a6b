/*
 * Wraps one MAX rewarded ad unit and maps its callbacks to the base class hooks. init obtains the
 * unit and starts loading. A closed ad triggers another load, and a load or display failure
 * triggers one after a growing delay, so loading restarts after each show or failure.
 */
package com.velvabex.ad.maxadadapter;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.ad.base.BaseRewardVideoAd;

import java.util.concurrent.TimeUnit;

public class RewardVideoAd extends BaseRewardVideoAd implements MaxRewardedAdListener {

    private static final String TAG = "MaxRewardVideoAd";

    private MaxRewardedAd ad;

    @Override
    public void init(String adId) {
        mAdId = adId;
        // The listener is set before the first load so that the load result reaches this object.
        ad = MaxRewardedAd.getInstance(adId, SDKManager.getGameActivity());
        ad.setListener(this);

        loadAd();
    }

    protected void setRevenueListener(MaxAdRevenueListener listener) {
        ad.setRevenueListener(listener);
    }

    private void loadAd() {
        ad.loadAd();
    }

    private int retryAttempt = 0;

    @Override
    protected void onError(int code, String message) {
        super.onError(code, message);

        retryAttempt++;
        // Uses the same backoff as the native ad: attempt 2 waits 4000 ms, and the delay is capped
        // at 64000 ms from attempt 6 onward; display failures also count toward it and trigger a
        // reload.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
        new Handler(Looper.getMainLooper()).postDelayed(this::loadAd, delayMillis);
    }

    @Override
    protected void onClosed() {
        super.onClosed();
        // Starts loading the next ad as soon as the current one is closed.
        loadAd();
    }

    @Override
    public void show(AdListener listener) {
        // The listener is stored only when an ad is ready; otherwise the caller gets a failed
        // result at once and the earlier listener stays.
        if (ad.isReady()) {
            mListener = listener;

            ad.showAd();
        } else {
            listener.onResult(false, false, 0);
        }
    }

    @Override
    public boolean isReadyToShow() {
        return ad.isReady();
    }

    @Override
    public void onRewardedVideoStarted(MaxAd ad) {
        onShownSuccess();
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        onGotReward();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        retryAttempt = 0;
        onLoaded();
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        onClosed();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        onClicked();
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, MaxError error) {
        onError(error.getCode(), error.getMessage());
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        onError(error.getCode(), error.getMessage());
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {

    }

}
