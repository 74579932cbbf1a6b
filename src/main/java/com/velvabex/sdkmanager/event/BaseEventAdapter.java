package com.velvabex.sdkmanager.event;

import android.os.Bundle;

/**
 * One analytics or attribution service that EventManager forwards every call to.
 */
public abstract class BaseEventAdapter {
    public abstract void setUserId(String userId);

    public abstract void sendEvent(String eventName, Bundle bundle);

    public abstract void setUserproperty(String name, String value);

    public abstract void setDefaultEventParameters(Bundle bundle);

    public void transaction(String productId, String currency, int quantity, double unitPrice, String receipt, String signature) {
    }
}
