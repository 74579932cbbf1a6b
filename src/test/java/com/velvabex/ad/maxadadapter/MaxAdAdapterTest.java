/*
 * Checks the ad adapter that AppActivity installs, through the calls the game makes: loading,
 * consent, show results, retry timing, banner and native views, offer wall credits, revenue
 * events, splash, privacy and debugger. Every test starts from Host.launch, so the tests share one
 * activity and see only the log lines written after the launch. System properties such as
 * applovin.noFill and ads.revenue shape what a call does and are cleared right after, so later
 * tests see the defaults.
 */
package com.velvabex.ad.maxadadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.meltetro.lkct.play.AppActivity;
import com.meltetro.lkct.play.Host;
import com.velvabex.sdkmanager.ad.AdManager;
import com.velvabex.sdkmanager.ad.AdModels;
import com.velvabex.sdkmanager.ad.base.BaseAdAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A 1080 by 2400 dp screen at mdpi, where one dp is one pixel, so a full-width banner measures
 * 1080 pixels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h2400dp-mdpi")
public class MaxAdAdapterTest {
    /**
     * Depth-first search that returns the first view of the type, the start view included, or null
     * when none is found.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void initCreatesAUnitPerConfiguredFormat() {
        AppActivity activity = Host.launch();
        // The launched config sets an offer wall id.
        assertTrue(AdManager.getAdAdapter().isOfferwallAvailable());

        // APPLIES makes init show the consent dialog; both the show line and the dismiss line are
        // expected.
        System.setProperty("applovin.consentDialog", "APPLIES");
        AdModels.AdConfig config = new AdModels.AdConfig();
        config.rewardVideoAdId = "test_reward";
        MaxAdAdapter adapter = new MaxAdAdapter();
        adapter.init(activity, config);
        Host.idle();
        assertTrue(Host.logs("MaxAd").containsAll(Arrays.asList("Show Consent dialog.", "Consent dialog on dismiss.")));
        assertTrue(Host.logs("AppLovinSdk").contains("loadAd Rewarded test_reward"));
        assertTrue(adapter.isRewardVideoAdReady());

        // DOES_NOT_APPLY skips the dialog; the property is cleared only after idle, once init has
        // read it.
        System.setProperty("applovin.consentDialog", "DOES_NOT_APPLY");
        adapter = new MaxAdAdapter();
        adapter.init(activity, new AdModels.AdConfig());
        Host.idle();
        System.clearProperty("applovin.consentDialog");
        assertTrue(Host.logs("MaxAd").contains("No need to show consent dialog."));
        List<Object> results = new ArrayList<>();
        adapter.showRewardVideoAd((shown, rewarded, ecpm) -> results.addAll(Arrays.asList(shown, rewarded)));
        adapter.showFullscreenVideoAd((shown, ecpm) -> results.add(shown));
        adapter.showBannerAd(activity, 0, 0, 0, 0);
        // With no ids, each show reports at once: the reward listener adds false, false and the
        // fullscreen one adds false, while the banner call adds nothing.
        assertEquals(Arrays.asList(false, false, false), results);
        assertFalse(adapter.isRewardVideoAdReady() || adapter.isFullscreenVideoAdReady() || adapter.isOfferwallAvailable());
    }

    @Test
    public void rewardVideoRewardsAndReloads() {
        Host.launch();
        BaseAdAdapter adapter = AdManager.getAdAdapter();
        assertTrue(adapter.isRewardVideoAdReady());
        List<Object> results = new ArrayList<>();
        adapter.showRewardVideoAd((shown, rewarded, ecpm) -> results.addAll(Arrays.asList(shown, rewarded, ecpm)));
        adapter.showRewardVideoAd((shown, rewarded, ecpm) -> results.addAll(Arrays.asList(shown, rewarded, ecpm)));
        // Two shows back to back: before the looper runs, only a not-shown, not-rewarded result
        // with eCPM 0.0 is in.
        assertEquals(Arrays.asList(false, false, 0.0), results);
        Host.idle();
        // After idle, the other show completes shown and rewarded.
        assertEquals(Arrays.asList(false, false, 0.0, true, true, 0.0), results);
        // The reward event reaches the analytics log once.
        assertEquals(1, Host.count("FirebaseAnalytics", "logEvent krq_ad_reward_video_got_reward "));
        assertTrue(adapter.isRewardVideoAdReady());
    }

    @Test
    public void failedLoadsRetryWithBackoff() {
        Host.launch();
        System.setProperty("applovin.noFill", "true");
        AdManager.getAdAdapter().showRewardVideoAd((shown, rewarded, ecpm) -> { });
        Host.idle();
        // Each failed load is retried after twice the previous delay, in seconds, capped at 64: 2,
        // 4, 8, 16, 32, 64, 64.
        for (long delay : new long[]{2, 4, 8, 16, 32, 64, 64}) {
            long loads = Host.count("AppLovinSdk", "loadAd Rewarded");
            // One millisecond short of the delay no new load has happened; the final millisecond
            // brings exactly one.
            Host.idleFor(delay * 1000 - 1);
            assertEquals(loads, Host.count("AppLovinSdk", "loadAd Rewarded"));
            Host.idleFor(1);
            assertEquals(loads + 1, Host.count("AppLovinSdk", "loadAd Rewarded"));
        }
        System.clearProperty("applovin.noFill");
        // With fills allowed again, the next retry, at most 64 seconds away, loads the ad.
        Host.idleFor(64000);
        assertTrue(AdManager.getAdAdapter().isRewardVideoAdReady());
    }

    @Test
    public void fullscreenVideoReportsAndReloads() {
        Host.launch();
        BaseAdAdapter adapter = AdManager.getAdAdapter();
        List<Object> results = new ArrayList<>();
        adapter.showFullscreenVideoAd((shown, ecpm) -> results.addAll(Arrays.asList(shown, ecpm)));
        adapter.showFullscreenVideoAd((shown, ecpm) -> results.addAll(Arrays.asList(shown, ecpm)));
        Host.idle();
        // The overlapping shows report (false, 0.0) first and then, after idle, (true, 0.0).
        assertEquals(Arrays.asList(false, 0.0, true, 0.0), results);
        assertTrue(adapter.isFullscreenVideoAdReady());
        adapter.showInterstitialAd();
        Host.idle();
        // BaseAd logs under the class's simple name, so two closes of the lkct_interstitial unit
        // are expected: one from the fullscreen show and one from showInterstitialAd.
        assertEquals(2, Host.count("FullscreenVideoAd", "lkct_interstitial closed"));
    }

    @Test
    public void bannerAndNativeShowAndHide() {
        AppActivity activity = Host.launch();
        BaseAdAdapter adapter = AdManager.getAdAdapter();
        // The banner view is already in the window after launch.
        MaxAdView banner = find(activity.getWindow().getDecorView(), MaxAdView.class);
        assertEquals(1080, banner.getLayoutParams().width);
        // Full screen width by 135 pixels at this configuration.
        assertEquals(135, banner.getLayoutParams().height);
        adapter.showBannerAd(activity, 0, 0, 0, 0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        adapter.hideBannerAd();
        assertEquals(View.GONE, banner.getVisibility());

        View nativeView = find(activity.getWindow().getDecorView(), MaxNativeAdView.class);
        View container = (View) nativeView.getParent();
        adapter.showNativeAd(activity, 0, 0, 0, 0);
        assertEquals(View.VISIBLE, container.getVisibility());
        adapter.hideNativeAd();
        // Run the looper before checking; the destroy log and a different native view in the
        // container are expected.
        Host.idle();
        assertEquals(View.GONE, container.getVisibility());
        assertTrue(Host.logs("AppLovinSdk").contains("destroy Native lkct_native"));
        assertTrue(nativeView != find(container, MaxNativeAdView.class));
    }

    @Test
    public void offerWallCreditsAndImpression() {
        Host.launch();
        // 50 credits and 0.01 revenue for the offer wall; both are cleared after idle.
        System.setProperty("ironsource.credits", "50");
        System.setProperty("ads.revenue", "0.01");
        List<Integer> credits = new ArrayList<>();
        AdManager.getAdAdapter().showOfferWallAd((c, total) -> credits.addAll(Arrays.asList(c, total)));
        Host.idle();
        System.clearProperty("ironsource.credits");
        System.clearProperty("ads.revenue");
        assertEquals(50, (int) credits.get(0));
        assertEquals(1, Host.count("FirebaseAnalytics", "logEvent HTK_AdImpressionData "));
        // Bundle's text form, such as Bundle[{af_revenue=0.01}], is matched exactly.
        assertTrue(Host.logs("FirebaseAnalytics").contains("logEvent KRQ_OfferWallAdRevenue Bundle[{af_revenue=0.01}]"));
    }

    @Test
    public void paidRevenueIsSentOnlyAboveZero() {
        Host.launch();
        AdManager.getAdAdapter().showInterstitialAd();
        Host.idle();
        // An impression without ads.revenue sends no KRQ_AdRevenue event.
        assertEquals(0, Host.count("FirebaseAnalytics", "logEvent KRQ_AdRevenue"));

        System.setProperty("ads.revenue", "0.002");
        AdManager.getAdAdapter().showInterstitialAd();
        Host.idle();
        System.clearProperty("ads.revenue");
        assertTrue(Host.logs("FirebaseAnalytics").contains("logEvent KRQ_AdRevenue Bundle[{af_revenue=0.002}]"));
        String impression = Host.logs("FirebaseAnalytics").stream().filter(l -> l.startsWith("logEvent ad_impression")).findFirst().get();
        // The ad_impression event must carry each of these fields and values.
        for (String field : new String[]{"ad_platform=MoPub", "ad_source=AppLovin", "ad_format=Interstitial",
                "ad_unit_name=lkct_interstitial", "value=0.002", "currency=USD", "precision=exact"}) {
            assertTrue(impression, impression.contains(field));
        }
        // Tenjin gets the unit id and the revenue.
        assertTrue(Host.logs("TenjinSDK").contains("eventAdImpressionAppLovin lkct_interstitial 0.002"));
    }

    @Test
    public void splashPrivacyAndDebugger() {
        AppActivity activity = Host.launch();
        MaxAdAdapter adapter = (MaxAdAdapter) AdManager.getAdAdapter();
        List<Boolean> closed = new ArrayList<>();
        adapter.showSplashAd(activity, () -> closed.add(true));
        // The splash listener is called before showSplashAd returns.
        assertEquals(Arrays.asList(true), closed);
        adapter.setPrivacyPolicyConsent(true);
        adapter.setAge(15);
        // Age 15 counts as restricted and 16 does not.
        adapter.setAge(16);
        adapter.showTest();
        List<String> logs = Host.logs("AppLovinSdk");
        // The last four AppLovinSdk lines, in this order.
        assertEquals(Arrays.asList("setHasUserConsent true", "setIsAgeRestrictedUser true", "setIsAgeRestrictedUser false",
                "Mediation debugger shown"), logs.subList(logs.size() - 4, logs.size()));
    }
}
