/*
 * Counts a show as seen only through onShownSuccess, and a reward only through onGotReward, which
 * also sends the reward event through EventManager.
 */
package com.velvabex.sdkmanager.ad.base;

import android.os.Bundle;

import com.velvabex.sdkmanager.event.EventManager;

/**
 * Reports to the listener of the current show whether the ad was shown and rewarded, once it
 * closes or fails.
 */
public abstract class BaseRewardVideoAd extends BaseAd {
    /**
     * Set by subclasses when a show starts; cleared after one report, so a second close or error
     * reports nothing.
     */
    protected AdListener mListener;
    private boolean mShown = false;
    private boolean mRewarded = false;

    public interface AdListener {
        void onResult(boolean shown, boolean rewarded, double ecpm);
    }

    public abstract void show(AdListener listener);

    public abstract boolean isReadyToShow();

    @Override
    protected void onShownSuccess() {
        super.onShownSuccess();
        mShown = true;
    }

    protected void onGotReward() {
        mRewarded = true;
        EventManager.sendEvent("krq_ad_reward_video_got_reward", new Bundle());
    }

    @Override
    protected void onClosed() {
        super.onClosed();
        report();
    }

    @Override
    protected void onError(int code, String message) {
        super.onError(code, message);
        report();
    }

    /**
     * The flags reset even with no listener. For example, shown, rewarded, then closed gives
     * (true, true, mEcpm), while an error before showing gives (false, false, mEcpm).
     */
    private void report() {
        if (mListener != null) {
            mListener.onResult(mShown, mRewarded, mEcpm);
            mListener = null;
        }
        mShown = false;
        mRewarded = false;
    }
}
