/*
 * Offer wall format; its listener is told each credit update and the running total.
 */
package com.velvabex.sdkmanager.ad.base;

public abstract class BaseOfferWallAd extends BaseAd {
    protected Listener mListener;

    public interface Listener {
        void onCreditsUpdate(int credits, int totalCredits);
    }

    public abstract void show(Listener listener);

    public abstract boolean isOfferwallAvailable();
}
