/*
 * Robolectric tests that drive GSSDK's static calls for remote config, Play Games sign-in, cloud
 * save, leaderboards and the advertising id, and the EventManager and AdManager paths that track
 * first-day targets. Each test checks what reached the script and Firebase Analytics through the
 * logs that Host keeps. Every test opens with Host.launch, and most call Host.idle after a call so
 * that queued work has run before the check. The backends are steered by system properties
 * (remoteconfig.file, ads.revenue), by MMKV keys such as FirstLaunch, and by a static field set
 * with ReflectionHelpers.
 */
package com.velvabex.googleservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.games.GamesSignInClient;
import com.meltetro.lkct.play.AppActivity;
import com.meltetro.lkct.play.Host;
import com.tencent.mmkv.MMKV;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.ad.AdManager;
import com.velvabex.sdkmanager.event.EventManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GSSDKTest {
    /**
     * One hour in milliseconds, 3,600,000, which fits an int. FirstLaunch is set 25 or 23 hours
     * back so that it falls on either side of the first day.
     */
    private static final long HOUR = 3600 * 1000;

    /**
     * Loads the cloud save, lets the load finish, and returns the text that the script's
     * onLoadSavefile call got, as Host.lastJsFile reports it.
     */
    private static String loadedSave() throws Exception {
        GSSDK.loadSavefile();
        Host.idle();
        return Host.lastJsFile("onLoadSavefile");
    }

    @Test
    public void remoteConfigReachesTheScriptOnceWithTypedValues() throws Exception {
        Host.launch();
        File file = File.createTempFile("remote", ".json");
        // One key of each JSON kind, so that each typed getter and getRemoteConfig are checked
        // against a value of their own type.
        Files.write(file.toPath(), "{\"AdTargetRewardVideoTimes\":2,\"TargetFirstDayRevenue\":0.05,\"flag\":true,\"name\":\"x\",\"rate\":1.5}".getBytes());
        System.setProperty("remoteconfig.file", file.getPath());
        GSSDK.syncRemoteConfig();
        Host.idle();

        // Each sync gives exactly one script callback, wrapped in try/catch, and it reports true
        // when the fetch worked.
        assertEquals(Collections.singletonList("try{AppProxy.onRemoteConfigSynced(true)}catch{}"), Host.logs("JS"));
        assertEquals(2, GSSDK.getRemoteLong("AdTargetRewardVideoTimes"));
        assertEquals(1.5, GSSDK.getRemoteDouble("rate"), 0);
        assertTrue(GSSDK.getRemoteBoolean("flag"));
        assertEquals("x", GSSDK.getRemoteString("name"));
        assertEquals(2, GSSDK.getAdTargetRewardVideoTimes());
        // getRemoteConfig returns JSON text in which each value keeps its type: 2 comes back as an
        // Integer and 1.5 as a Double, which is why these literal comparisons pass.
        JSONObject all = new JSONObject(GSSDK.getRemoteConfig());
        assertEquals(2, all.get("AdTargetRewardVideoTimes"));
        assertEquals(1.5, all.get("rate"));
        assertEquals(true, all.get("flag"));
        assertEquals("x", all.get("name"));

        Files.write(file.toPath(), "{\"AdTargetRewardVideoTimes\":3,\"TargetFirstDayRevenue\":0.05}".getBytes());
        GSSDK.syncRemoteConfig();
        Host.idle();
        assertEquals(3, GSSDK.getAdTargetRewardVideoTimes());

        // Without a file the fetch fails: the script hears false and nothing changes.
        System.clearProperty("remoteconfig.file");
        GSSDK.syncRemoteConfig();
        Host.idle();
        // The JS log grows across syncs. Entries 0 and 1 are the two syncs that worked, and entry
        // 2 is this failed one.
        assertEquals("try{AppProxy.onRemoteConfigSynced(false)}catch{}", Host.logs("JS").get(2));
        assertEquals(3, GSSDK.getAdTargetRewardVideoTimes());
        // Lookups that find no usable value fall back to 0, false and the empty string instead of
        // failing.
        assertEquals(0, GSSDK.getRemoteLong("name"));
        assertFalse(GSSDK.getRemoteBoolean("missing"));
        assertEquals("", GSSDK.getRemoteString("missing"));
    }

    @Test
    public void analyticsReachFirebase() {
        Host.launch();
        Bundle bundle = new Bundle();
        bundle.putInt("level", 3);
        EventManager.sendEvent("level_up", bundle);
        EventManager.setUserId("u1");
        EventManager.setUserproperty("vip", "1");
        EventManager.setDefaultEventParameters(bundle);

        // Each EventManager call gives exactly one Analytics call, in call order, with the Bundle
        // printed in its toString form.
        assertEquals(Arrays.asList("logEvent level_up Bundle[{level=3}]", "setUserId u1", "setUserProperty vip=1",
                "setDefaultEventParameters Bundle[{level=3}]"), Host.logs("FirebaseAnalytics"));
    }

    @Test
    public void rewardVideoTargetIsSentOnceWithinTheFirstDay() {
        Host.launch();
        MMKV mmkv = SDKManager.getMMKV();
        // At 25 hours the first day is over: the reward is not counted and the counter stays 0.
        mmkv.putLong("FirstLaunch", System.currentTimeMillis() - 25 * HOUR);
        mmkv.putInt("Ad_RewardVideo_Times", 0);
        EventManager.sendEvent("krq_ad_reward_video_got_reward", new Bundle());
        assertEquals(0, mmkv.getInt("Ad_RewardVideo_Times", 0));

        // At 23 hours, three rewards raise the counter to 3, yet REACH_REWARDVIDEO_TIMES_TARGET is
        // logged only once. The first-day cutoff therefore lies somewhere between 23 and 25 hours.
        mmkv.putLong("FirstLaunch", System.currentTimeMillis() - 23 * HOUR);
        for (int i = 0; i < 3; i++) {
            EventManager.sendEvent("krq_ad_reward_video_got_reward", new Bundle());
        }
        assertEquals(3, mmkv.getInt("Ad_RewardVideo_Times", 0));
        assertEquals(1, Host.count("FirebaseAnalytics", "logEvent REACH_REWARDVIDEO_TIMES_TARGET "));
    }

    @Test
    public void firstDayRevenueTargetIsSentOnce() {
        Host.launch();
        SDKManager.getMMKV().putLong("FirstLaunch", System.currentTimeMillis());
        // Each interstitial reports 0.03 of revenue, so the running total goes 0.03, 0.06, 0.09.
        // Every impression logs KRQ_AdRevenue, but AchieveTargetFirstDayRevenue is logged once and
        // not again as the total keeps rising.
        System.setProperty("ads.revenue", "0.03");
        for (int i = 0; i < 3; i++) {
            AdManager.getAdAdapter().showInterstitialAd();
            Host.idle();
        }
        // Cleared so that the revenue value does not reach later tests in the same JVM.
        System.clearProperty("ads.revenue");
        assertEquals(3, Host.count("FirebaseAnalytics", "logEvent KRQ_AdRevenue "));
        assertEquals(1, Host.count("FirebaseAnalytics", "logEvent AchieveTargetFirstDayRevenue "));
    }

    @Test
    public void signInFlow() {
        Host.launch();
        // The first silent sign-in, made before any interactive one, fails with an empty message.
        // After signIn, a silent sign-in succeeds, and signOut is reported as onSignOut.
        GSSDK.signInSilently();
        Host.idle();
        GSSDK.signIn();
        Host.idle();
        GSSDK.signInSilently();
        Host.idle();
        GSSDK.signOut();
        Host.idle();
        // The player id can't be fetched once the sign-in has lapsed: the sign-in still stands.
        GSSDK.signInSilently();
        // Set after signInSilently returns but before Host.idle, so the flag changes between the
        // call and its queued work.
        ReflectionHelpers.setStaticField(GamesSignInClient.class, "sSignedIn", false);
        Host.idle();
        assertEquals(Arrays.asList("AppProxy.onSignInFailed('')", "AppProxy.onSignIn()", "AppProxy.onSignIn()",
                "AppProxy.onSignOut()", "AppProxy.onSignIn()"), Host.logs("JS"));
    }

    @Test
    public void cloudSaveKeepsTheLastSave() throws Exception {
        Host.launch();
        // With nothing saved yet, the load reports false and an empty string, and the save then
        // reports true.
        GSSDK.loadSavefile();
        Host.idle();
        GSSDK.saveFile("level=3;coins=120");
        Host.idle();
        assertEquals(Arrays.asList("AppProxy.onLoadSavefile(false,'')", "AppProxy.onSaveFile(true)"), Host.logs("JS"));
        assertEquals("level=3;coins=120", loadedSave());

        GSSDK.saveFile("level=4;coins=7");
        Host.idle();
        assertEquals("level=4;coins=7", loadedSave());

        // A second load while the first still holds the save open fails, and says so.
        GSSDK.loadSavefile();
        GSSDK.loadSavefile();
        Host.idle();
        List<String> js = Host.logs("JS");
        // Both loads are issued before idling, and the first load's success is logged ahead of the
        // second load's failure.
        assertEquals("AppProxy.onLoadSavefile(false,'')", js.get(js.size() - 1));
        assertTrue(js.get(js.size() - 2).startsWith("AppProxy.onLoadSavefile(true,"));
    }

    @Test
    public void leaderboardShowsTheSubmittedScore() {
        AppActivity activity = Host.launch();
        GSSDK.submitScore("board1", 50);
        GSSDK.showLeaderboard("board1");
        Host.idle();

        // The activity may come from an earlier test: it starts through its own instrumentation.
        Instrumentation instrumentation = ReflectionHelpers.getField(activity, "mInstrumentation");
        ShadowActivity.IntentForResult started = ReflectionHelpers.callInstanceMethod(shadowOf(instrumentation),
                "getNextStartedActivityForResult");
        // The test expects the leaderboard screen to be started for a result with request code
        // 9004. Its intent carries the board id and the 50 submitted just before, stored as a long
        // extra.
        assertEquals(9004, started.requestCode);
        Intent intent = started.intent;
        assertEquals("board1", intent.getStringExtra("leaderboardId"));
        assertEquals(50L, intent.getLongExtra("score", 0));
    }

    @Test
    public void advertisingIdIsStable() {
        AppActivity activity = Host.launch();
        List<String> ids = new ArrayList<>();
        // Nothing is idled here, so both callbacks must have run before the assertions, or
        // ids.get(0) throws. The id must not be empty and must be the same on both calls.
        GSSDK.requestGAID(activity, (id, error) -> ids.add(id));
        GSSDK.requestGAID(activity, (id, error) -> ids.add(id));
        assertFalse(ids.get(0).isEmpty());
        assertEquals(ids.get(0), ids.get(1));
    }
}
