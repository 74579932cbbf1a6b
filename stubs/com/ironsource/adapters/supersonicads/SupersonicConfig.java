// Stand-in for IronSource's offer wall config: logs the setting it receives.
package com.ironsource.adapters.supersonicads;

import android.util.Log;

public class SupersonicConfig {
    private static final SupersonicConfig sConfig = new SupersonicConfig();

    public static SupersonicConfig getConfigObj() {
        return sConfig;
    }

    public void setClientSideCallbacks(boolean clientSide) {
        Log.d("IronSource", "setClientSideCallbacks " + clientSide);
    }
}
