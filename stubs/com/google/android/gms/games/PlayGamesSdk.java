// Stand-in for Play Games Services: no Play Games service runs here.
package com.google.android.gms.games;

import android.content.Context;
import android.util.Log;

public class PlayGamesSdk {
    public static void initialize(Context context) {
        Log.d("PlayGames", "PlayGamesSdk initialized");
    }
}
