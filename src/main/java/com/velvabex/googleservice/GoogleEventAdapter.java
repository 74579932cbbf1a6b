/*
 * Sends analytics calls from the event manager to Firebase Analytics through GSSDK. It also counts
 * rewarded-video reward events during the first 24 hours after first launch, persisting the
 * running count in MMKV. When the count reaches the target set in GSSDK, it emits a target-reached
 * event.
 */
package com.velvabex.googleservice;

import android.os.Bundle;

import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.event.BaseEventAdapter;
import com.velvabex.sdkmanager.event.EventManager;

public class GoogleEventAdapter extends BaseEventAdapter {

    @Override
    public void setUserId(String userId) {
        GSSDK.getFirebaseAnalytics().setUserId(userId);
    }

    @Override
    public void sendEvent(String eventName, Bundle bundle) {
        GSSDK.getFirebaseAnalytics().logEvent(eventName, bundle);
        // 首次启动后24小时内累计观看激励视频达到目标次数
        if (eventName.equals("krq_ad_reward_video_got_reward")) {
            long startTime = SDKManager.getMMKV().getLong("FirstLaunch", 0);
            // The window is 24 * 3600 * 1000 = 86,400,000 ms, which fits in an int. If
            // "FirstLaunch" was never stored, startTime is 0, the difference is huge and nothing
            // is counted.
            if (System.currentTimeMillis() - startTime < 24 * 3600 * 1000) {
                int time = SDKManager.getMMKV().getInt("Ad_RewardVideo_Times", 0);
                time++;
                SDKManager.getMMKV().putInt("Ad_RewardVideo_Times", time);
                // Testing for equality rather than >= makes the event fire only on the reward that
                // reaches the target, for example the 5th when the target is 5. The time > 0 check
                // stops a target of 0 from ever matching.
                if (time == GSSDK.getAdTargetRewardVideoTimes() && time > 0) {
                    EventManager.sendEvent("REACH_REWARDVIDEO_TIMES_TARGET", new Bundle());
                }
            }
        }
    }

    @Override
    public void setUserproperty(String name, String value) {
        GSSDK.getFirebaseAnalytics().setUserProperty(name, value);
    }

    @Override
    public void setDefaultEventParameters(Bundle bundle) {
        GSSDK.getFirebaseAnalytics().setDefaultEventParameters(bundle);
    }
}
