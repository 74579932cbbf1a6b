/*
 * Sets up the Tenjin SDK from static settings and connects it to the SDK manager. setAppStore,
 * setApiKey and addEventWhiteList have to be called before init, because init reads them once.
 * init gets the instance, connects, and registers a TenjinEvent adapter that copies the whitelist.
 * It also reconnects on every activity resume. Because the adapter holds its own copy, event names
 * added after init never reach it.
 */
package com.velvabex.sdk.Tenjin;

import android.app.Activity;
import android.content.Context;

import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.ad.AdManager;
import com.velvabex.sdkmanager.event.EventManager;
import com.tenjin.android.TenjinSDK;

import java.util.HashSet;
import java.util.Set;

public class Tenjin {
    private static final String TAG = "Tenjin";
    private static TenjinSDK SDK;
    private static TenjinSDK.AppStoreType APP_STORE = TenjinSDK.AppStoreType.unspecified;
    private static String API_KEY = "";

    private static final Set<String> EventWhiteList = new HashSet<>();

    public static void setAppStore(TenjinSDK.AppStoreType store) {
        APP_STORE = store;
    }

    public static void setApiKey(String apiKey) {
        API_KEY = apiKey;
    }

    public static void init(Context context) {
        // The version shown is a fixed literal and is only logged.
        KLog.d(TAG, "Init TenjinSDK Version:%s", "1.12.13");

        SDK = TenjinSDK.getInstance(context, API_KEY);
        SDK.setAppStore(APP_STORE);
        SDK.connect();

        // Initialize an instance of a Tenjin event adapter
        TenjinEvent tenjin = new TenjinEvent();
        tenjin.setTenjinSDK(SDK);
        tenjin.setEventWhiteList(EventWhiteList);
        // Register the event adapter with the event manager.
        EventManager.addEventAdapter(tenjin);

        SDKManager.registActivityListener(new SDKManager.ActivityListener(){
            @Override
            public void onResume(Activity activity) {
                // Gets the instance again for the resumed activity with the same key, then
                // reconnects.
                TenjinSDK tenjin = TenjinSDK.getInstance(activity, API_KEY);
                tenjin.connect();
            }
        });
    }

    public static void addAppLovinAdImpressionEvent() {
        // SDK::eventAdImpressionAppLovin binds SDK when this line runs, so calling this before
        // init throws a NullPointerException.
        AdManager.addAdImpressionListener(SDK::eventAdImpressionAppLovin);
    }

    public static void addEventWhiteList(String eventName) {
        EventWhiteList.add(eventName);
    }
}
