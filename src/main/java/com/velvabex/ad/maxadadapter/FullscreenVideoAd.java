/*
 * Wraps a MAX interstitial so the base fullscreen ad can show it and report one result per show.
 * init creates the ad and starts loading. Every close triggers a reload, and every load or display
 * error schedules a delayed reload. show keeps the caller's listener, which gets true after a
 * close or false after an error and is then cleared.
 */
package com.velvabex.ad.maxadadapter;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.ad.base.BaseFullscreenVideoAd;

import java.util.concurrent.TimeUnit;

public class FullscreenVideoAd extends BaseFullscreenVideoAd implements MaxAdListener {
	private static final String TAG = "MaxFullscreenVideoAd";

	private MaxInterstitialAd mAd;
	/**
	 * Counts errors since the last successful load and sets the reload delay; onAdLoaded resets it
	 * to zero.
	 */
	private int retryAttempt;

	@Override
	public void init(String adId) {
		mAdId = adId;

		mAd = new MaxInterstitialAd(adId, SDKManager.getGameActivity());
		mAd.setListener(this);

		loadAd();
	}

	protected void setRevenueListener(MaxAdRevenueListener revenueListener) {
		mAd.setRevenueListener(revenueListener);
	}

	private void loadAd() {
		mAd.loadAd();
	}

	@Override
	protected void onError(int code, String message) {
		super.onError(code, message);

		// Retry with exponential backoff, capped at 64 seconds
		retryAttempt++;
		// The delay is 2^min(6, attempts) seconds: 2 s after the first error, 8 s after the third,
		// and 64 s from the sixth on.
		long delay = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
		new Handler(Looper.getMainLooper()).postDelayed(this::loadAd, delay);

		if(mListener != null) {
			mListener.onResult(false, mEcpm);
			mListener = null;
		}
	}

	@Override
	public void show(AdListener listener) {
		if(mAd.isReady()) {
			mListener = listener;
			mAd.showAd();
		} else {
			// If no ad is ready, failure is reported at once with zero eCPM and the listener is
			// not stored.
			if(listener != null) {
				listener.onResult(false, 0);
			}
		}
	}

	@Override
	protected void onClosed() {
		super.onClosed();
		if(mListener != null) {
			mListener.onResult(true, mEcpm);
			mListener = null;
		}
	}

	@Override
	public boolean isReadyToShow() {
		return mAd.isReady();
	}

	@Override
	public void onAdLoaded(MaxAd ad) {
		retryAttempt = 0;
		onLoaded();
	}

	@Override
	public void onAdDisplayed(MaxAd ad) {
		onShown();
	}

	@Override
	public void onAdClicked(MaxAd ad) {
		onClicked();
	}

	@Override
	public void onAdLoadFailed(String adUnitId, MaxError error) {
		onError(error.getCode(), error.getMessage());
	}

	@Override
	public void onAdHidden(MaxAd ad) {
		onClosed();
		loadAd();
	}

	@Override
	public void onAdDisplayFailed(MaxAd ad, MaxError error) {
		onError(error.getCode(), error.getMessage());
	}
}
