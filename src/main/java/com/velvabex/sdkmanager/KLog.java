package com.velvabex.sdkmanager;

import android.util.Log;

/**
 * Android log with String.format arguments; the text is formatted only when arguments are given.
 */
public class KLog {
    private static String format(String format, Object... args) {
        return args.length > 0 ? String.format(format, args) : format;
    }

    public static void d(String tag, String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    public static void w(String tag, String format, Object... args) {
        Log.w(tag, format(format, args));
    }
}
