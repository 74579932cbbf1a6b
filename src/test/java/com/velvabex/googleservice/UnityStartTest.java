/*
 * Starts GSSDK through initWithUnity on a plain Activity and makes each game call once, expecting
 * none of them to reach the script bridge. Remote config and billing must still work: the
 * reward-video target read from stubs/data/remote_config.json must be 2, and the billing
 * connection must be logged.
 */
package com.velvabex.googleservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.meltetro.lkct.play.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityStartTest {
    @Test
    public void gameCallsRunWithoutReachingAScript() {
        // A relative path, so it is resolved from the working directory the tests run in.
        System.setProperty("remoteconfig.file", "stubs/data/remote_config.json");
        GSSDK.initWithUnity(Robolectric.buildActivity(Activity.class).setup().get());
        Host.idle();
        GSSDK.syncRemoteConfig();
        GSSDK.signInSilently();
        GSSDK.signIn();
        GSSDK.signOut();
        GSSDK.saveFile("level=1");
        Host.idle();
        GSSDK.loadSavefile();
        GSSDK.submitScore("board1", 5);
        GSSDK.showLeaderboard("board1");
        // Two empty JSON arrays for the two lists.
        GSSDK.loadSkuDetail("[]", "[]");
        GSSDK.purchaseSku("coins_100");
        GSSDK.checkPurchase();
        Host.idle();

        assertEquals(2, GSSDK.getAdTargetRewardVideoTimes());
        assertTrue(Host.logs("GSSDK").contains("Billing service connected."));
        assertTrue(Host.logs("JS").isEmpty());
    }
}
