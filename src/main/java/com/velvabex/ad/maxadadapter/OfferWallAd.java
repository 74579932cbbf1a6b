/*
 * Connects ironSource's offer wall to the shared base class by registering itself as the offer
 * wall listener and mapping the availability, open, close, failure and credit callbacks to the
 * base class hooks. Impression data from ironSource is copied into analytics events. show opens
 * the wall only when ironSource reports it available.
 */
package com.velvabex.ad.maxadadapter;

import android.os.Bundle;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.ad.base.BaseOfferWallAd;
import com.velvabex.sdkmanager.event.EventManager;

import java.util.Iterator;

import org.json.JSONObject;

public class OfferWallAd extends BaseOfferWallAd implements OfferwallListener {

    private static final String TAG = "OfferWallAd";

    @Override
    public void init(String adId) {
        // Registers this object to receive all of the offer wall callbacks below.
        IronSource.setOfferwallListener(this);
        IronSource.addImpressionDataListener(impressionData -> {

            // Every key of the impression JSON is copied as a string into one event, and the
            // revenue goes into a second event; any exception, such as a JSON read failure, is
            // printed and skips the remaining steps for that impression.
            try {
                Bundle bundle = new Bundle();
                JSONObject jsonObject = impressionData.getAllData();
                Iterator<String> iter = jsonObject.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    String value = jsonObject.getString(key);
                    bundle.putString(key, value);
                }
                EventManager.sendEvent("HTK_AdImpressionData", bundle);
                KLog.d(TAG, "AdImpression : %s", impressionData.getAllData().toString());

                Bundle bundleKRQ = new Bundle();
                bundleKRQ.putDouble("af_revenue", impressionData.getRevenue());
                EventManager.sendEvent("KRQ_OfferWallAdRevenue", bundleKRQ);
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }

    @Override
    public void show(Listener listener) {
        // When no wall is available, nothing happens and the stored listener stays as it was, so
        // the caller gets no callback.
        if (isOfferwallAvailable()) {
            mListener = listener;
            IronSource.showOfferwall();
        }
    }

    @Override
    public boolean isOfferwallAvailable() {
        return IronSource.isOfferwallAvailable();
    }

    /**
     *
     * OfferwallListener
     */

    @Override
    public void onOfferwallAvailable(boolean isAvailable) {
        // onLoaded is reported only when a wall is available.
        if (isAvailable) {
            onLoaded();
        }
    }

    @Override
    public void onOfferwallOpened() {
        onShownSuccess();
    }

    @Override
    public void onOfferwallShowFailed(IronSourceError ironSourceError) {
        onError(ironSourceError.getErrorCode(), ironSourceError.getErrorMessage());
    }

    @Override
    public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
        KLog.d(TAG, "onOfferwallAdCredited credits:%d totalCredits:%d flag:%b", credits, totalCredits, totalCreditsFlag);
        // Credits are forwarded only after a show has stored a listener.
        if (mListener != null) {
            mListener.onCreditsUpdate(credits, totalCredits);
        }
        return false;
    }

    @Override
    public void onGetOfferwallCreditsFailed(IronSourceError ironSourceError) {
        onError(ironSourceError.getErrorCode(), ironSourceError.getErrorMessage());
    }

    @Override
    public void onOfferwallClosed() {
        onClosed();
    }
}
