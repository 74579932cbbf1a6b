// Stand-in for UMP's debug settings.
package com.google.android.ump;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ConsentDebugSettings {
    final int mGeography;
    final List<String> mTestDeviceIds;

    private ConsentDebugSettings(Builder builder) {
        mGeography = builder.mGeography;
        mTestDeviceIds = builder.mTestDeviceIds;
    }

    public static class Builder {
        private int mGeography;
        private final List<String> mTestDeviceIds = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder setDebugGeography(int geography) {
            mGeography = geography;
            return this;
        }

        public Builder addTestDeviceHashedId(String id) {
            mTestDeviceIds.add(id);
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings(this);
        }
    }
}
