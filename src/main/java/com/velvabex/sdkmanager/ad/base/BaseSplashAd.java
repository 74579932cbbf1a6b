/*
 * Splash format; declares only the callback run when it closes.
 */
package com.velvabex.sdkmanager.ad.base;

public abstract class BaseSplashAd {
    public interface AdListener {
        void onClosed();
    }
}
