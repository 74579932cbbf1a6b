/*
 * Declares the callback that receives an id or an error text.
 */
package com.velvabex.sdkmanager.common;

public class OpenIdHelper {
    public interface Callback {
        void onResult(String id, String error);
    }
}
