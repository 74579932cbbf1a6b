package com.velvabex.sdkmanager;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Hands JavaScript text to the game engine, which evaluates it on its GL thread.
 */
public class JavaScriptProxy {
    public static void runJSCode(String code) {
        Cocos2dxHelper.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString(code));
    }
}
