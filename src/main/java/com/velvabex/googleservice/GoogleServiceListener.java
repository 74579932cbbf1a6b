/*
 * Declares the callbacks that report service outcomes: sign-in state, cloud save and load, remote
 * config sync, and billing results for SKU details, pending orders, purchases and recovered
 * purchases.
 */
package com.velvabex.googleservice;

import java.util.List;

public interface GoogleServiceListener {
    void onSignIn();
    void onSignInFailed(String Msg);
    void onSignOut();

    void onSaveFile(boolean result);
    void onLoadSavefile(boolean result, String content);

    void onRemoteConfigSynced(boolean result);

    void onGotSkuDetail(boolean result, String detail);

    void onPendingOrder(List<String> skuList);

    void onPurchaseResult(String sku, boolean result);

    void onRecoverAcknowledgedPurchase(List<String> skuList);
}
