/*
 * Launches AppActivity itself instead of through Host.launch, which clears the log after
 * launching, so the launch's own log lines are still there to check.
 */
package com.meltetro.lkct.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void launchStartsEveryService() {
        System.setProperty("remoteconfig.file", "stubs/data/remote_config.json");
        Robolectric.buildActivity(AppActivity.class).setup();
        Host.idle();

        assertTrue(Host.logs("MaxAd").contains("sdk initialized."));
        assertTrue(Host.logs("Tenjin").contains("Init TenjinSDK Version:1.12.13"));
        assertTrue(Host.logs("GSSDK").contains("Sync Remote Config true null"));
        assertTrue(Host.logs("JS").contains("try{AppProxy.onRemoteConfigSynced(true)}catch{}"));
        // Code 1 with an empty message formats to "Consent result 1 ", and this must be the only
        // AppActivity line.
        assertEquals(Collections.singletonList("Consent result 1 "), Host.logs("AppActivity"));
    }
}
