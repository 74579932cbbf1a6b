/*
 * Checks what reaches Tenjin. A name whitelisted before the activity is set up is forwarded, but
 * one added afterwards is not, and the two first-day target events pass without being whitelisted.
 * A transaction is forwarded with its product, currency, quantity and price.
 */
package com.velvabex.sdk.Tenjin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;

import com.meltetro.lkct.play.AppActivity;
import com.meltetro.lkct.play.Host;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.event.EventManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TenjinTest {
    @Test
    public void onlyWhiteListedEventsAndAllTransactionsReachTenjin() {
        Tenjin.addEventWhiteList("level_up");
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        Tenjin.addEventWhiteList("added_after_init");
        Bundle bundle = new Bundle();
        bundle.putInt("level", 3);
        for (String name : new String[]{"level_up", "added_after_init", "other", "AchieveTargetFirstDayRevenue",
                "REACH_REWARDVIDEO_TIMES_TARGET"}) {
            EventManager.sendEvent(name, bundle);
        }
        // The arguments after the price, "{}" and an empty string, do not appear in the logged
        // transaction.
        EventManager.transaction("coins_100", "USD", 1, 0.99, "{}", "");
        // onResume adds one more connect after the two logged during setup.
        SDKManager.onResume(activity);

        assertEquals(Arrays.asList("setAppStore googleplay", "connect LKCT_TENJIN_API_KEY", "connect LKCT_TENJIN_API_KEY",
                "eventWithName level_up", "eventWithName AchieveTargetFirstDayRevenue",
                "eventWithName REACH_REWARDVIDEO_TIMES_TARGET", "transaction coins_100 USD 1 0.99",
                "connect LKCT_TENJIN_API_KEY"), Host.logs("TenjinSDK"));
    }
}
