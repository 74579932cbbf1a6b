/*
 * Declares every ad call the game can make, so AdManager.init can store one network's
 * implementation and later callers reach it through AdManager.getAdAdapter(); AppActivity installs
 * MaxAdAdapter.
 */
package com.velvabex.sdkmanager.ad.base;

import android.app.Activity;

import com.velvabex.sdkmanager.ad.AdModels;

/**
 * The ad calls that the game makes, served by one ad network.
 */
public abstract class BaseAdAdapter {
    /**
     * Called by AdManager.init with the activity and the unit ids; MaxAdAdapterTest expects a load
     * request for each configured id.
     */
    public abstract void init(Activity activity, AdModels.AdConfig config);

    public abstract void showSplashAd(Activity activity, BaseSplashAd.AdListener listener);

    public abstract void setPrivacyPolicyConsent(boolean consent);

    public abstract void setAge(int age);

    public abstract void setUserId(String userId);

    public abstract void showRewardVideoAd(BaseRewardVideoAd.AdListener listener);

    public abstract boolean isRewardVideoAdReady();

    public abstract void showInterstitialAd();

    public abstract void showFullscreenVideoAd(BaseFullscreenVideoAd.AdListener listener);

    public abstract boolean isFullscreenVideoAdReady();

    public abstract void showBannerAd(Activity activity, int x, int y, int width, int height);

    public abstract void hideBannerAd();

    public abstract void showNativeAd(Activity activity, int x, int y, int width, int height);

    public abstract void hideNativeAd();

    /**
     * The listener receives the credits and a running total as they arrive.
     */
    public abstract void showOfferWallAd(BaseOfferWallAd.Listener listener);

    public abstract boolean isOfferwallAvailable();
}
