/*
 * Hosts an AppLovin MAX banner in a bottom-centred frame laid over the game activity and maps its
 * callbacks to the base banner's load, click and error hooks. init builds and sizes the view on
 * the UI thread, hides it and starts loading; show and hide then only toggle visibility.
 */
package com.velvabex.ad.maxadadapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.ad.base.BaseBannerAd;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class BannerAd extends BaseBannerAd implements MaxAdViewAdListener {
	private static final String TAG = "MaxBannerAd";

	/**
	 * Assigned only inside the UI-thread block that init posts, so every other method that uses it
	 * expects that block to have run.
	 */
	private MaxAdView mAd;

	@Override
	public void init(String adId) {
		mAdId = adId;

		// Create a MaxAdView instance
		SDKManager.getGameActivity().runOnUiThread(() -> {
			Activity activity = SDKManager.getGameActivity();
			mAd = new MaxAdView(adId, activity);
			mAd.setListener(this);

			// The container is created and attached only once; a later init reuses it and adds its
			// new banner view to it.
			if (mAdContainer == null) {
				mAdContainer = new FrameLayout(activity);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
				mAdContainer.setLayoutParams(params);

				activity.addContentView(mAdContainer, params);
			}

			// Banner width is the short screen side, capped at 9/16 of the long side; height is 1/8 of the width
			int width = QMUIDisplayHelper.getScreenWidth(activity);
			int height = QMUIDisplayHelper.getScreenHeight(activity);
			// Example on a 1080x2400 screen: h starts at 21600 and is capped to 1080*16 = 17280,
			// so w stays 1080 and the height is 135; on 1080x1600, h = 14400, so w = 900 and the
			// height is 112.
			int w = Math.min(width, height);
			int h = Math.max(width, height) * 9;
			if(h > w * 16) {
				h = w * 16;
			}
			w = h / 16;
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, w / 8);
			mAd.setLayoutParams(params);
			mAd.setBackgroundColor(Color.WHITE);
			mAdContainer.addView(mAd);

			// Stays hidden after loading until show is called.
			mAd.setVisibility(View.GONE);

			loadAd();
		});
	}

	protected void setRevenueListener(MaxAdRevenueListener revenueListener) {
		mAd.setRevenueListener(revenueListener);
	}

	private void loadAd() {
		mAd.loadAd();
	}

	@Override
	public void show(Activity activity, int x, int y, int width, int height) {
		activity.runOnUiThread(() -> mAd.setVisibility(View.VISIBLE));
	}

	@Override
	public void hide() {
		SDKManager.getGameActivity().runOnUiThread(() -> mAd.setVisibility(View.GONE));
	}

	@Override
	public void onAdLoaded(MaxAd ad) {
		onLoaded();
	}

	@Override
	public void onAdDisplayed(MaxAd ad) {

	}

	@Override
	public void onAdHidden(MaxAd ad) {

	}

	@Override
	public void onAdClicked(MaxAd ad) {
		onClicked();
	}

	@Override
	public void onAdLoadFailed(String adUnitId, MaxError error) {
		// Load and display failures both go to the same base error hook with the code and message
		// from MAX.
		onError(error.getCode(), error.getMessage());
	}

	@Override
	public void onAdDisplayFailed(MaxAd ad, MaxError error) {
		onError(error.getCode(), error.getMessage());
	}

	@Override
	public void onAdExpanded(MaxAd ad) {
	}

	@Override
	public void onAdCollapsed(MaxAd ad) {
	}
}
