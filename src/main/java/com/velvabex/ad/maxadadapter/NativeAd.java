/*
 * Wraps a MAX native ad loader that fills one bottom-centred container view, which is added once
 * to the game activity. init builds the container and the loader on the UI thread and starts the
 * first load. Each loaded ad replaces the previous one in the container, which stays hidden until
 * show is called. Failed loads retry with growing delays, and hide both hides the container and
 * starts loading a fresh ad.
 */
package com.velvabex.ad.maxadadapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.ad.base.BaseNativeAd;

import java.util.concurrent.TimeUnit;

public class NativeAd extends BaseNativeAd {
    private static final String TAG = "MaxNativeAd";

    private MaxNativeAdLoader nativeAdLoader;
    private MaxAd nativeAd;

    @Override
    public void init(String adId) {
        mAdId = adId;

        // Views and the loader are created on the UI thread; setRevenueListener relies on this
        // block having already created the loader.
        SDKManager.getGameActivity().runOnUiThread(() -> {
            Activity activity = SDKManager.getGameActivity();
            // The container is created only once, so a repeated init keeps the same view and only
            // replaces the loader.
            if (mAdContainer == null) {
                mAdContainer = new FrameLayout(activity);
                FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                adParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

                mAdContainer.setLayoutParams(adParams);
                activity.addContentView(mAdContainer, adParams);

                mAdContainer.setVisibility(View.GONE);
            }

            nativeAdLoader = new MaxNativeAdLoader(mAdId, activity);
            nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
                @Override
                public void onNativeAdLoaded(final MaxNativeAdView maxNativeAdView, final MaxAd ad) {
                    // The previous ad is destroyed before it is replaced, so only the latest
                    // loaded ad is held and shown.
                    if (nativeAd != null) {
                        nativeAdLoader.destroy(nativeAd);
                    }

                    // Save ad for cleanup.
                    nativeAd = ad;

                    mAdContainer.removeAllViews();
                    mAdContainer.addView(maxNativeAdView);
                    // A successful load resets the backoff, so the next failure waits 2 seconds
                    // again.
                    retryAttempt = 0;
                }

                @Override
                public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                    onError(error.getCode(), error.getMessage());
                }

                @Override
                public void onNativeAdClicked(final MaxAd ad) {
                    onClicked();
                }
            });

            loadAd();
        });
    }

    protected void setRevenueListener(MaxAdRevenueListener listener) {
        nativeAdLoader.setRevenueListener(listener);
    }

    private void loadAd() {
        nativeAdLoader.loadAd();
    }

    private int retryAttempt;

    @Override
    protected void onError(int code, String message) {
        super.onError(code, message);

        retryAttempt++;
        // The delay is 2^min(6, attempt) seconds: attempt 1 waits 2000 ms, attempt 3 waits 8000
        // ms, and attempt 6 onward waits 64000 ms.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
        new Handler(Looper.getMainLooper()).postDelayed(this::loadAd, delayMillis);
    }

    @Override
    public void show(Activity activity, int x, int y, int width, int height) {
        // Position and size are ignored; the container keeps the bottom-centre layout it was given
        // in init.
        activity.runOnUiThread(() -> mAdContainer.setVisibility(View.VISIBLE));
    }

    @Override
    public void hide() {
        SDKManager.getGameActivity().runOnUiThread(() -> {
            mAdContainer.setVisibility(View.GONE);
            // Reloading on hide prepares a new ad for the next show.
            loadAd();
        });
    }
}
