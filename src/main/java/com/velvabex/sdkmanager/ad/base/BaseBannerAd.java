/*
 * Banner format: an ad view in its own container, shown at a position and size, or hidden.
 */
package com.velvabex.sdkmanager.ad.base;

import android.app.Activity;
import android.widget.FrameLayout;

public abstract class BaseBannerAd extends BaseAd {
    protected FrameLayout mAdContainer;

    public abstract void show(Activity activity, int x, int y, int width, int height);

    public abstract void hide();
}
