// Replacement for Firebase Remote Config: a fetch reads the JSON object in the file that the system
// property "remoteconfig.file" names and activates its values; without the property, or with a
// file that can't be read, the fetch fails and the values stay as they were. A missing or
// unconvertible value reads as 0, false or "".
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig sInstance;
    private final Map<String, FirebaseRemoteConfigValue> mValues = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseRemoteConfig();
        }
        return sInstance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return new Task<>(null, null);
    }

    public synchronized Task<Boolean> fetchAndActivate() {
        String file = System.getProperty("remoteconfig.file");
        try {
            if (file == null) {
                throw new IOException("remoteconfig.file is not set");
            }
            JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            mValues.clear();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                mValues.put(key, new FirebaseRemoteConfigValue(json.getString(key)));
            }
            return new Task<>(true, null);
        } catch (IOException | JSONException e) {
            return new Task<>(null, e);
        }
    }

    private FirebaseRemoteConfigValue getValue(String key) {
        FirebaseRemoteConfigValue value = mValues.get(key);
        return value != null ? value : new FirebaseRemoteConfigValue("");
    }

    public synchronized long getLong(String key) {
        try {
            return getValue(key).asLong();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public synchronized double getDouble(String key) {
        try {
            return getValue(key).asDouble();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public synchronized boolean getBoolean(String key) {
        try {
            return getValue(key).asBoolean();
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public synchronized String getString(String key) {
        return getValue(key).asString();
    }

    public synchronized Map<String, FirebaseRemoteConfigValue> getAll() {
        return new HashMap<>(mValues);
    }
}
