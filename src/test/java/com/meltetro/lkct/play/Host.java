package com.meltetro.lkct.play;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Launches AppActivity once per test class (the given classes keep static state, and each test
 * class runs in a fresh JVM), so that a test's log holds only what followed its own calls, and
 * reads what the game was told from the Android log.
 */
public class Host {
    private static AppActivity sActivity;

    public static AppActivity launch() {
        if (sActivity == null) {
            System.setProperty("remoteconfig.file", "stubs/data/remote_config.json");
            sActivity = Robolectric.buildActivity(AppActivity.class).setup().get();
            idle();
            ShadowLog.clear();
        }
        idle();
        return sActivity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static long count(String tag, String prefix) {
        return logs(tag).stream().filter(line -> line.startsWith(prefix)).count();
    }

    /**
     * The text of the temp file whose path the last JS line carries, a successful call of the given
     * AppProxy function.
     */
    public static String lastJsFile(String function) throws IOException {
        List<String> js = logs("JS");
        Matcher m = Pattern.compile("AppProxy\\." + function + "\\(true,'(.+)'\\)").matcher(js.get(js.size() - 1));
        assertTrue(js.toString(), m.matches());
        return new String(Files.readAllBytes(Paths.get(m.group(1))));
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
