package com.velvabex.sdkmanager;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class Utils {
    /**
     * Copies the fields of a JSON object into a Bundle, keeping numbers and booleans in their own
     * type and any other value as text. Text that is no JSON object gives an empty Bundle.
     */
    public static Bundle jsonStr2Bundle(String json) {
        Bundle bundle = new Bundle();
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = jsonObject.get(key);
                if (value instanceof Integer || value instanceof Long) {
                    bundle.putLong(key, ((Number) value).longValue());
                } else if (value instanceof Number) {
                    bundle.putDouble(key, ((Number) value).doubleValue());
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean) value);
                } else {
                    bundle.putString(key, value.toString());
                }
            }
        } catch (JSONException e) {
            KLog.w("Utils", "Not a JSON object: %s", json);
        }
        return bundle;
    }
}
