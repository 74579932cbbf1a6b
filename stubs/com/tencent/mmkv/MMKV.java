// Replacement for MMKV, a native key-value store: the same calls, kept in the app's
// SharedPreferences.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static SharedPreferences sPreferences;

    public static void initialize(Context context) {
        sPreferences = context.getSharedPreferences("mmkv", Context.MODE_PRIVATE);
    }

    /**
     * Every instance reads and writes the one shared preferences file that initialize opens.
     */
    public static MMKV defaultMMKV() {
        return new MMKV();
    }

    public long getLong(String key, long defaultValue) {
        return sPreferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        sPreferences.edit().putLong(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return sPreferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        sPreferences.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return sPreferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        sPreferences.edit().putString(key, value).apply();
    }
}
