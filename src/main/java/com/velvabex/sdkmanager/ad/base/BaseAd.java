package com.velvabex.sdkmanager.ad.base;

import com.velvabex.sdkmanager.KLog;

/**
 * Common part of every ad format: its unit id, its eCPM and the lifecycle hooks that the
 * network adapters call.
 */
public abstract class BaseAd {
    protected String mAdId = "";
    protected double mEcpm = 0;

    public abstract void init(String adId);

    protected void onLoaded() {
        KLog.d(getClass().getSimpleName(), "%s loaded", mAdId);
    }

    protected void onShown() {
        KLog.d(getClass().getSimpleName(), "%s shown", mAdId);
    }

    protected void onShownSuccess() {
        onShown();
    }

    protected void onClicked() {
        KLog.d(getClass().getSimpleName(), "%s clicked", mAdId);
    }

    protected void onClosed() {
        KLog.d(getClass().getSimpleName(), "%s closed", mAdId);
    }

    protected void onError(int code, String message) {
        KLog.w(getClass().getSimpleName(), "%s error %d:%s", mAdId, code, message);
    }
}
