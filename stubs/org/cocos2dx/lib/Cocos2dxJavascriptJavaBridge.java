// Stand-in for the Cocos2d-x JavaScript bridge: no script engine runs here, so the text that the
// game would evaluate is written to the Android log under the tag "JS".
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String value) {
        Log.d("JS", value);
    }
}
