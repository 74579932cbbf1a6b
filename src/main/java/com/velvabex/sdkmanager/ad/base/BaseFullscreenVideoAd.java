package com.velvabex.sdkmanager.ad.base;

public abstract class BaseFullscreenVideoAd extends BaseAd {
    protected AdListener mListener;

    public interface AdListener {
        void onResult(boolean shown, double ecpm);
    }

    public abstract void show(AdListener listener);

    /**
     * Shows the ad with nobody waiting for its result.
     */
    public void show() {
        show(null);
    }

    public abstract boolean isReadyToShow();
}
