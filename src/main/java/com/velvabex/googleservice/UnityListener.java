/*
 * Implements every GoogleServiceListener callback with an empty body. An instance accepts all
 * service events and does nothing with them, so it can be registered wherever a listener is
 * required without any side effects.
 */
package com.velvabex.googleservice;

import java.util.List;

public class UnityListener implements GoogleServiceListener {
    @Override
    public void onSignIn() {

    }

    @Override
    public void onSignInFailed(String Msg) {

    }

    @Override
    public void onSignOut() {

    }

    @Override
    public void onSaveFile(boolean result) {

    }

    @Override
    public void onLoadSavefile(boolean result, String content) {

    }

    @Override
    public void onRemoteConfigSynced(boolean result) {

    }

    @Override
    public void onGotSkuDetail(boolean result, String detail) {

    }

    @Override
    public void onPendingOrder(List<String> skuList) {

    }

    @Override
    public void onPurchaseResult(String sku, boolean result) {

    }

    @Override
    public void onRecoverAcknowledgedPurchase(List<String> skuList) {

    }
}
