package com.velvabex.sdkmanager;

import android.app.Activity;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the game activity and the MMKV store, records the first launch time once and hands the
 * activity's resume on to the registered listeners.
 */
public class SDKManager {
    private static Activity mGameActivity;
    private static MMKV mMMKV;
    private static final List<ActivityListener> mActivityListeners = new ArrayList<>();

    public interface ActivityListener {
        void onResume(Activity activity);
    }

    public static void init(Activity activity) {
        mGameActivity = activity;
        MMKV.initialize(activity);
        mMMKV = MMKV.defaultMMKV();
        if (mMMKV.getLong("FirstLaunch", 0) == 0) {
            mMMKV.putLong("FirstLaunch", System.currentTimeMillis());
        }
    }

    public static Activity getGameActivity() {
        return mGameActivity;
    }

    public static MMKV getMMKV() {
        return mMMKV;
    }

    public static void registActivityListener(ActivityListener listener) {
        mActivityListeners.add(listener);
    }

    public static void onResume(Activity activity) {
        for (ActivityListener listener : mActivityListeners) {
            listener.onResume(activity);
        }
    }
}
