// Replacement for Firebase Remote Config's value: the text of one value, converted on request; a
// conversion that does not fit throws IllegalArgumentException.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigValue {
    private final String mValue;

    FirebaseRemoteConfigValue(String value) {
        mValue = value;
    }

    public long asLong() {
        return Long.parseLong(mValue);
    }

    public double asDouble() {
        return Double.parseDouble(mValue);
    }

    public boolean asBoolean() {
        if (mValue.equals("true") || mValue.equals("false")) {
            return Boolean.parseBoolean(mValue);
        }
        throw new IllegalArgumentException("[Value: " + mValue + "] cannot be converted to a boolean.");
    }

    public String asString() {
        return mValue;
    }
}
