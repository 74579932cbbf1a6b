/*
 * Event adapter that sends whitelisted event names and every transaction to Tenjin. Calls to set
 * the user id, user properties and default parameters are ignored. The whitelist holds two
 * built-in names added in setTenjinSDK plus any names copied in through setEventWhiteList.
 * Duplicates are harmless because it is a set.
 */
package com.velvabex.sdk.Tenjin;

import android.os.Bundle;

import com.velvabex.sdkmanager.event.BaseEventAdapter;
import com.tenjin.android.TenjinSDK;

import java.util.HashSet;
import java.util.Set;

public class TenjinEvent extends BaseEventAdapter {
    private TenjinSDK tenjinSDK;
    private final Set<String> eventWhiteList = new HashSet<>();

    /**
     * Besides storing the SDK, this always whitelists the target-reached events, including the one
     * GoogleEventAdapter emits.
     */
    public void setTenjinSDK(TenjinSDK tenjinSDK) {
        this.tenjinSDK = tenjinSDK;
        eventWhiteList.add("AchieveTargetFirstDayRevenue");
        eventWhiteList.add("REACH_REWARDVIDEO_TIMES_TARGET");
    }

    public void setEventWhiteList(Set<String> eventWhiteList) {
        this.eventWhiteList.addAll(eventWhiteList);
    }

    @Override
    public void setUserId(String userId) {

    }

    @Override
    public void sendEvent(String eventName, Bundle bundle) {
        // Only the event name reaches Tenjin; the bundle's parameters are dropped.
        if (eventWhiteList.contains(eventName)) {
            tenjinSDK.eventWithName(eventName);
        }
    }

    @Override
    public void setUserproperty(String key, String value) {

    }

    @Override
    public void setDefaultEventParameters(Bundle bundle) {

    }

    @Override
    public void transaction(String productId, String currency, int quantity, double unitPrice, String receipt, String signature) {
        // Passes each transaction through unfiltered; the whitelist applies only to sendEvent.
        tenjinSDK.transaction(productId, currency, quantity, unitPrice, receipt, signature);
    }
}
