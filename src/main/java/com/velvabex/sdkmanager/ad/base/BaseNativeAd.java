package com.velvabex.sdkmanager.ad.base;

/**
 * Shown and hidden in its own container, as a banner is.
 */
public abstract class BaseNativeAd extends BaseBannerAd {
}
