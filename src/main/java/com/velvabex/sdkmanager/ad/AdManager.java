package com.velvabex.sdkmanager.ad;

import android.app.Activity;
import android.os.Bundle;

import com.applovin.mediation.MaxAd;
import com.tencent.mmkv.MMKV;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.ad.base.BaseAdAdapter;
import com.velvabex.sdkmanager.event.EventManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the game's ad adapter and hands each paid ad impression on to the impression listeners and
 * to the first-day revenue target.
 */
public class AdManager {
    private static BaseAdAdapter mAdAdapter;
    private static double mTargetFirstDayRevenue = 0;
    private static final List<AdImpressionListener> mAdImpressionListeners = new ArrayList<>();

    public interface AdImpressionListener {
        void onAdImpression(MaxAd ad);
    }

    public static void init(Activity activity, BaseAdAdapter adapter, AdModels.AdConfig config) {
        mAdAdapter = adapter;
        adapter.init(activity, config);
    }

    public static BaseAdAdapter getAdAdapter() {
        return mAdAdapter;
    }

    public static void addAdImpressionListener(AdImpressionListener listener) {
        mAdImpressionListeners.add(listener);
    }

    public static void setTargetFirstDayRevenue(double revenue) {
        mTargetFirstDayRevenue = revenue;
    }

    public static void onAdImpression(MaxAd ad) {
        for (AdImpressionListener listener : mAdImpressionListeners) {
            listener.onAdImpression(ad);
        }

        // Within 24 hours of the first launch the revenue is summed, and the target event is sent
        // when the sum first reaches a target above 0.
        MMKV mmkv = SDKManager.getMMKV();
        if (System.currentTimeMillis() - mmkv.getLong("FirstLaunch", 0) < 24 * 3600 * 1000) {
            double before = Double.parseDouble(mmkv.getString("FirstDayRevenue", "0"));
            double after = before + ad.getRevenue();
            mmkv.putString("FirstDayRevenue", String.valueOf(after));
            if (mTargetFirstDayRevenue > 0 && before < mTargetFirstDayRevenue && after >= mTargetFirstDayRevenue) {
                EventManager.sendEvent("AchieveTargetFirstDayRevenue", new Bundle());
            }
        }
    }
}
