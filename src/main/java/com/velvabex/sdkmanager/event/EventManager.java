/*
 * Holds the analytics adapters in one static list and fans each call out to them. With no adapter
 * added, every call is dropped, including AdManager's revenue-target event and the reward event.
 */
package com.velvabex.sdkmanager.event;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards each analytics call to every registered adapter, in the order they were added.
 */
public class EventManager {
    /**
     * Never cleared; an adapter added twice gets every call twice.
     */
    private static final List<BaseEventAdapter> mEventAdapters = new ArrayList<>();

    public static void addEventAdapter(BaseEventAdapter adapter) {
        mEventAdapters.add(adapter);
    }

    /**
     * Every adapter gets the same Bundle object, so one that changes it changes what the later
     * ones receive.
     */
    public static void sendEvent(String eventName, Bundle bundle) {
        for (BaseEventAdapter adapter : mEventAdapters) {
            adapter.sendEvent(eventName, bundle);
        }
    }

    /**
     * Adapters that do not override transaction ignore it, because the base method is empty.
     */
    public static void transaction(String productId, String currency, int quantity, double unitPrice, String receipt, String signature) {
        for (BaseEventAdapter adapter : mEventAdapters) {
            adapter.transaction(productId, currency, quantity, unitPrice, receipt, signature);
        }
    }

    public static void setUserId(String userId) {
        for (BaseEventAdapter adapter : mEventAdapters) {
            adapter.setUserId(userId);
        }
    }

    public static void setUserproperty(String name, String value) {
        for (BaseEventAdapter adapter : mEventAdapters) {
            adapter.setUserproperty(name, value);
        }
    }

    public static void setDefaultEventParameters(Bundle bundle) {
        for (BaseEventAdapter adapter : mEventAdapters) {
            adapter.setDefaultEventParameters(bundle);
        }
    }
}
