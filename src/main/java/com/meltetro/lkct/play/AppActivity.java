/*
 * Starts the game's services in a fixed order when the activity is created, and passes each resume
 * on to SDKManager's listeners. SDKManager.init runs first because it sets up the MMKV store and
 * the first-launch time that AdManager reads on every ad impression. Tenjin gets its key and store
 * before its init, and the ad adapter is set up before the consent flow starts.
 */
package com.meltetro.lkct.play;

import android.app.Activity;
import android.os.Bundle;

import com.tenjin.android.TenjinSDK;
import com.velvabex.ad.maxadadapter.MaxAdAdapter;
import com.velvabex.googleservice.GSSDK;
import com.velvabex.googleservice.GooglePolicyAdapter;
import com.velvabex.sdk.Tenjin.Tenjin;
import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.ad.AdManager;
import com.velvabex.sdkmanager.ad.AdModels;

/**
 * The game's activity: starts the game services, attribution, ads and the consent flow.
 */
public class AppActivity extends Activity {
    private static final String TAG = "AppActivity";

    // The app's own settings: its ad units, offer wall key and Tenjin account.
    static final String REWARD_VIDEO_AD_ID = "lkct_reward_video";
    static final String INTERSTITIAL_AD_ID = "lkct_interstitial";
    static final String BANNER_AD_ID = "lkct_banner";
    static final String NATIVE_AD_ID = "lkct_native";
    static final String OFFER_WALL_AD_ID = "lkct_offerwall";
    static final String TENJIN_API_KEY = "LKCT_TENJIN_API_KEY";
    static final TenjinSDK.AppStoreType TENJIN_APP_STORE = TenjinSDK.AppStoreType.googleplay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must stay first: AdManager.onAdImpression reads SDKManager.getMMKV(), which is null
        // until this has run.
        SDKManager.init(this);
        GSSDK.initWithJavaScript(this);

        Tenjin.setApiKey(TENJIN_API_KEY);
        Tenjin.setAppStore(TENJIN_APP_STORE);
        Tenjin.init(this);
        Tenjin.addAppLovinAdImpressionEvent();

        // fullscreenVideoAdId is left at its empty default.
        AdModels.AdConfig config = new AdModels.AdConfig();
        config.rewardVideoAdId = REWARD_VIDEO_AD_ID;
        config.interstitialAdId = INTERSTITIAL_AD_ID;
        config.bannerAdId = BANNER_AD_ID;
        config.nativeAdId = NATIVE_AD_ID;
        config.offerWallAdId = OFFER_WALL_AD_ID;
        AdManager.init(this, new MaxAdAdapter(), config);

        // With code 1 and an empty message this logs "Consent result 1 ", trailing space included.
        new GooglePolicyAdapter().showOrRequest(this, (code, message) ->
                KLog.d(TAG, "Consent result %d %s", code, message));
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKManager.onResume(this);
    }
}
