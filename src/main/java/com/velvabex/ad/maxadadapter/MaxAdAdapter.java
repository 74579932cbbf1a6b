/*
 * Routes the game's ad requests to AppLovin MAX and, for the offer wall, to ironSource. init
 * configures the AppLovin SDK and starts its asynchronous initialization, and initAd runs only in
 * that completion callback. initAd builds one wrapper for each ad type whose unit id is non-empty,
 * so every show and ready method must handle a null wrapper; each falls back to doing nothing,
 * returning false, or reporting failure at once. Each MAX wrapper reports paid revenue back to
 * this class, which forwards positive amounts as analytics events and to AdManager.
 */
package com.velvabex.ad.maxadadapter;

import android.app.Activity;
import android.os.Bundle;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinUserService;
import com.facebook.ads.AdSettings;
import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.IronSource;
import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.ad.AdManager;
import com.velvabex.sdkmanager.ad.AdModels;
import com.velvabex.sdkmanager.ad.base.BaseAdAdapter;
import com.velvabex.sdkmanager.ad.base.BaseFullscreenVideoAd;
import com.velvabex.sdkmanager.ad.base.BaseOfferWallAd;
import com.velvabex.sdkmanager.ad.base.BaseRewardVideoAd;
import com.velvabex.sdkmanager.ad.base.BaseSplashAd;
import com.velvabex.sdkmanager.event.EventManager;

public class MaxAdAdapter extends BaseAdAdapter implements MaxAdRevenueListener {

    private static final String TAG = "MaxAd";

    public MaxAdAdapter() {
    }

    /**
     * Kept from init so that initAd, which runs later inside the SDK callback, can read the ad
     * unit ids.
     */
    private AdModels.AdConfig mConfig;

    /**
     * Each wrapper stays null until initAd runs, and stays null if its unit id is empty; the
     * public methods below check for this.
     */
    private RewardVideoAd mRewardVideoAd;
    private FullscreenVideoAd mFullscreenVideoAd;
    private BannerAd mBannerAd;
    private OfferWallAd mOfferWallAd;
    private NativeAd mNativeAd;

    @Override
    public void init(final Activity activity, AdModels.AdConfig config) {

        KLog.d(TAG, "SDK version:%s(%d)", AppLovinSdk.VERSION, AppLovinSdk.VERSION_CODE);

        mConfig = config;
        final AppLovinSdk sdk = AppLovinSdk.getInstance(activity);
        sdk.setMediationProvider("max");
        if (config.enableDebug) {
            sdk.getSettings().setVerboseLogging(true);
        }

        // Enables client-side callbacks in the ironSource adapter config before the SDK is
        // initialized.
        SupersonicConfig.getConfigObj().setClientSideCallbacks(true);

        // Initialization is asynchronous; everything in the lambda, including creating the ads,
        // happens only after the SDK reports ready, so ads requested before then find null
        // wrappers.
        AppLovinSdk.initializeSdk( activity, configuration -> {
                    KLog.d(TAG, "sdk initialized.");
                    // The consent dialog is shown only when the SDK says it applies; the dismiss
                    // handler only logs, and ad setup below does not wait for the dialog to close.
                    if (configuration.getConsentDialogState() == AppLovinSdkConfiguration.ConsentDialogState.APPLIES)
                    {
                        KLog.d(TAG, "Show Consent dialog.");
                        AppLovinSdk.getInstance(activity).getUserService().showConsentDialog(activity, new AppLovinUserService.OnConsentDialogDismissListener()
                        {
                            @Override
                            public void onDismiss()
                            {
                                KLog.d(TAG, "Consent dialog on dismiss.");
                            }
                        });
                    } else if (configuration.getConsentDialogState() == AppLovinSdkConfiguration.ConsentDialogState.DOES_NOT_APPLY)
                    {
                        KLog.d(TAG, "No need to show consent dialog.");
                    } else
                    {
                        KLog.d(TAG, "Consent dialog state is unknown.");
                    }

                    // Sets this data processing option in Facebook's ad settings before initAd
                    // creates any ad.
                    AdSettings.setDataProcessingOptions(new String[] {"LDU"});
                    initAd();
                }
        );
    }

    /**
     * Each id that is checked must be non-null, since length() is called on it; an empty id leaves
     * that wrapper null.
     */
    private void initAd() {

        if (mConfig.rewardVideoAdId.length() > 0) {
            mRewardVideoAd = new RewardVideoAd();
            mRewardVideoAd.init(mConfig.rewardVideoAdId);
            mRewardVideoAd.setRevenueListener(this);
        }

        // Interstitial and fullscreen video share one wrapper: the interstitial id wins, and the
        // fullscreen id is used only when the interstitial id is empty.
        if (mConfig.interstitialAdId.length() > 0) {
            mFullscreenVideoAd = new FullscreenVideoAd();
            mFullscreenVideoAd.init(mConfig.interstitialAdId);
            mFullscreenVideoAd.setRevenueListener(this);
        }
        else if (mConfig.fullscreenVideoAdId.length() > 0) {
            mFullscreenVideoAd = new FullscreenVideoAd();
            mFullscreenVideoAd.init(mConfig.fullscreenVideoAdId);
            mFullscreenVideoAd.setRevenueListener(this);
        }

        if (mConfig.bannerAdId.length() > 0) {
            mBannerAd = new BannerAd();
            mBannerAd.init(mConfig.bannerAdId);
            mBannerAd.setRevenueListener(this);
        }

        if (mConfig.nativeAdId.length() > 0) {
            mNativeAd = new NativeAd();
            mNativeAd.init(mConfig.nativeAdId);
            mNativeAd.setRevenueListener(this);
        }

        if (mConfig.offerWallAdId.length() > 0) {
            // The offer wall id is passed to ironSource as its app key for the offer wall unit,
            // and OfferWallAd itself is given an empty id.
            IronSource.init(SDKManager.getGameActivity(), mConfig.offerWallAdId, IronSource.AD_UNIT.OFFERWALL);
            mOfferWallAd = new OfferWallAd();
            mOfferWallAd.init("");
            IronSource.addImpressionDataListener(impressionData -> {
            });
        }
    }

    @Override
    public void onAdRevenuePaid(MaxAd maxAd) {

        // An impression reporting zero revenue sends nothing. A paid impression sends two events,
        // one with only the revenue and one with network, format, unit id, value labelled USD and
        // precision, and is then passed to AdManager.
        if (maxAd.getRevenue() > 0) {
            Bundle bundle = new Bundle();
            bundle.putDouble("af_revenue", maxAd.getRevenue());
            EventManager.sendEvent("KRQ_AdRevenue", bundle);

            Bundle bundle2 = new Bundle();
            bundle2.putString("ad_platform", "MoPub");
            bundle2.putString("ad_source", maxAd.getNetworkName());
            bundle2.putString("ad_format", maxAd.getFormat().getDisplayName());
            bundle2.putString("ad_unit_name", maxAd.getAdUnitId());
            bundle2.putDouble("value", maxAd.getRevenue());
            bundle2.putString("currency", "USD");
            bundle2.putString("precision", maxAd.getRevenuePrecision());
            EventManager.sendEvent("ad_impression", bundle2);

            AdManager.onAdImpression(maxAd);
        }
    }

    @Override
    public void showSplashAd(Activity activity, BaseSplashAd.AdListener listener) {
        // No splash ad is shown; the listener is closed at once so a caller waiting on the splash
        // can continue.
        listener.onClosed();
    }

    @Override
    public void setPrivacyPolicyConsent(boolean consent)
    {
        AppLovinPrivacySettings.setHasUserConsent(consent, SDKManager.getGameActivity());
    }

    @Override
    public void setAge(int age) {
        // Ages under 16 mark the user as age-restricted: 15 gives true, 16 gives false.
        AppLovinPrivacySettings.setIsAgeRestrictedUser(age < 16, SDKManager.getGameActivity());
    }

    @Override
    public void setUserId(String userId) {}

    public void showTest()
    {
        AppLovinSdk.getInstance(SDKManager.getGameActivity()).showMediationDebugger();
    }

    /*
     *  Reward Video Ad
     */
    @Override
    public void showRewardVideoAd(BaseRewardVideoAd.AdListener listener) {
        // With no reward ad, a failed result is reported at once; unlike the fullscreen path, the
        // listener must not be null here.
        if (mRewardVideoAd != null) {
            mRewardVideoAd.show(listener);
        } else {
            listener.onResult(false, false, 0);
        }
    }

    @Override
    public boolean isRewardVideoAdReady() {
        if (mRewardVideoAd != null) {
            return mRewardVideoAd.isReadyToShow();
        }

        return false;
    }

    /*
     *  Interstitial Ad
     */
    @Override
    public void showInterstitialAd() {
        // Uses the shared fullscreen wrapper without a listener, so no result is reported back.
        if (mFullscreenVideoAd != null) {
            mFullscreenVideoAd.show();
        }
    }

    /*
     *  Fullscreen Video Ad
     */
    @Override
    public void showFullscreenVideoAd(BaseFullscreenVideoAd.AdListener listener) {
        // A null listener is allowed here; if there is also no wrapper, nothing is reported.
        if (mFullscreenVideoAd != null) {
            mFullscreenVideoAd.show(listener);
        } else if (listener != null) {
            listener.onResult(false, 0);
        }
    }

    @Override
    public  boolean isFullscreenVideoAdReady() {
        if (mFullscreenVideoAd != null) {
            return mFullscreenVideoAd.isReadyToShow();
        }

        return false;
    }

    /*
     *  Banner Ad
     */
    @Override
    public void showBannerAd(Activity activity, int x, int y, int width, int height) {
        if (mBannerAd != null) {
            mBannerAd.show(activity, x, y, width, height);
        }
    }

    @Override
    public void hideBannerAd () {
        if (mBannerAd != null) {
            mBannerAd.hide();
        }
    }

    /*
     *  Native Ad
     */
    @Override
    public void showNativeAd(Activity activity, int x, int y, int width, int height) {
        // NativeAd.show ignores the position and size and only makes its bottom-centred container
        // visible.
        if (mNativeAd != null) {
            mNativeAd.show(activity, x, y, width, height);
        }
    }

    @Override
    public void hideNativeAd() {
        if (mNativeAd != null) {
            mNativeAd.hide();
        }
    }

    /*
     *  Offer Wall
     */

    @Override
    public void showOfferWallAd(BaseOfferWallAd.Listener listener) {
        // Without an offer wall wrapper, the listener is never called.
        if (mOfferWallAd != null) {
            mOfferWallAd.show(listener);
        }
    }

    @Override
    public boolean isOfferwallAvailable() {
        if (mOfferWallAd != null) {
            return mOfferWallAd.isOfferwallAvailable();
        }

        return false;
    }
}
