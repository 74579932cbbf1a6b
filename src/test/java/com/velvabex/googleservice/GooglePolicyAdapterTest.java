/*
 * Tests the consent step of GooglePolicyAdapter. showOrRequest must answer exactly once: with code
 * 1 when consent is given or not needed, and with -1 and a message when the update or the form
 * fails. setDebugParams picks the test device and geography, the MMKV key USER_AGE decides the
 * underAge flag sent with the update, and the ump.fail property chooses the step that fails.
 */
package com.velvabex.googleservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meltetro.lkct.play.Host;
import com.velvabex.sdkmanager.SDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GooglePolicyAdapterTest {
    /**
     * Launches an activity and idles before returning, so the list holds every answer given in
     * that time.
     */
    private static List<String> request(String deviceId, int geography) {
        GooglePolicyAdapter.setDebugParams(deviceId, geography);
        List<String> results = new ArrayList<>();
        new GooglePolicyAdapter().showOrRequest(Host.launch(), (code, message) -> results.add(code + " " + message));
        Host.idle();
        return results;
    }

    @Test
    public void consentNotRequiredGivesOne() {
        Host.launch();
        SDKManager.getMMKV().putInt("USER_AGE", 0);
        assertEquals(Collections.singletonList("1 "), request("", 0));
        // An age of 0 is sent as underAge=true.
        assertEquals(Collections.singletonList("requestConsentInfoUpdate underAge=true"), Host.logs("UMP"));
    }

    @Test
    public void eeaShowsTheFormUntilTheUserConsents() {
        Host.launch();
        SDKManager.getMMKV().putInt("USER_AGE", 20);
        // Geography 1 with a test device still ends in code 1 once the form has been shown, and
        // the update status logged is 2.
        assertEquals(Collections.singletonList("1 "), request("TEST-DEVICE", 1));
        assertEquals(Arrays.asList("requestConsentInfoUpdate underAge=false", "Consent form shown"), Host.logs("UMP"));
        assertTrue(Host.logs("GooglePolicyAdapter").contains("ConsentInfoUpdate status 2"));
    }

    @Test
    public void failuresGiveMinusOne() {
        System.setProperty("ump.fail", "update");
        assertEquals(Collections.singletonList("-1 Form error."), request("TEST-DEVICE", 1));
        System.setProperty("ump.fail", "form");
        assertEquals(Collections.singletonList("-1 Form load error."), request("TEST-DEVICE", 1));
        System.clearProperty("ump.fail");
    }
}
