/*
 * Turns each service callback into a JavaScript call on AppProxy, run through
 * JavaScriptProxy.runJSCode. Booleans become the literals true and false. Sign-in messages are
 * escaped for single-quoted strings, and SKU lists are sent as Gson JSON. Save contents and SKU
 * details can be large, so they go to temporary files and only the absolute path is passed.
 */
package com.velvabex.googleservice;

import com.google.gson.Gson;
import com.velvabex.sdkmanager.JavaScriptProxy;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class JavaScriptListener implements GoogleServiceListener {
    // Escapes text for use inside a single-quoted JS string literal.
    private static String escapeJs(String text) {
        if (text == null) {
            return null;
        }
        return text.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    public void onSignIn() {
        JavaScriptProxy.runJSCode("AppProxy.onSignIn()");
    }

    @Override
    public void onSignInFailed(String Msg) {
        JavaScriptProxy.runJSCode(String.format(Locale.CHINA, "AppProxy.onSignInFailed('%s')", escapeJs(Msg)));
    }

    @Override
    public void onSignOut() {
        JavaScriptProxy.runJSCode("AppProxy.onSignOut()");
    }

    @Override
    public void onSaveFile(boolean result) {
        JavaScriptProxy.runJSCode(String.format(Locale.CHINA, "AppProxy.onSaveFile(%s)", result ? "true" : "false"));
    }

    @Override
    public void onLoadSavefile(boolean result, String content) {
        String filePath = "";
        // The path stays empty when result is false or when writing the file throws. Either way,
        // the JS side gets an empty path.
        if (result) {
            File tempFile;
            try {
                tempFile = File.createTempFile("save-tmp-", ".txt");
                FileWriter fileWriter = new FileWriter(tempFile);
                fileWriter.write(content);
                fileWriter.close();
                // The temp file is only marked for deletion when the process ends, so JS can read
                // it after this method returns.
                tempFile.deleteOnExit();
                filePath = tempFile.getAbsolutePath();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        JavaScriptProxy.runJSCode(String.format(Locale.CHINA, "AppProxy.onLoadSavefile(%s,'%s')", result ? "true" : "false", filePath));
    }

    @Override
    public void onRemoteConfigSynced(boolean result) {
        // The try/catch keeps a missing onRemoteConfigSynced handler on the JS side from raising
        // an error.
        JavaScriptProxy.runJSCode(String.format(Locale.CHINA, "try{AppProxy.onRemoteConfigSynced(%s)}catch{}", result ? "true" : "false"));
    }

    @Override
    public void onGotSkuDetail(boolean result, String detail) {
        String filePath = "";
        if (result) {
            File tempFile;
            try {
                tempFile = File.createTempFile("iap-details-tmp-", ".txt");
                FileWriter fileWriter = new FileWriter(tempFile);
                fileWriter.write(detail);
                fileWriter.close();
                tempFile.deleteOnExit();
                filePath = tempFile.getAbsolutePath();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        JavaScriptProxy.runJSCode(String.format(Locale.CHINA, "AppProxy.onGotSkuDetail(%s,'%s')", result ? "true" : "false", filePath));
    }

    @Override
    public void onPendingOrder(List<String> skuList) {
        // Gson produces a JSON array such as ["a","b"], which is placed inside single quotes for
        // the JS side to parse.
        JavaScriptProxy.runJSCode(String.format(Locale.CHINA, "AppProxy.onPendingOrder('%s')", new Gson().toJson(skuList)));
    }

    @Override
    public void onPurchaseResult(String sku, boolean result) {
        // %s formats the boolean as true or false; the sku is inserted without escaping.
        JavaScriptProxy.runJSCode(String.format(Locale.CHINA, "AppProxy.onPurchaseResult('%s',%s)", sku, result));
    }

    @Override
    public void onRecoverAcknowledgedPurchase(List<String> skuList) {
        // The JS handler is named onRestoreNonConsumablePurchase, even though the Java callback is
        // onRecoverAcknowledgedPurchase.
        JavaScriptProxy.runJSCode(String.format(Locale.CHINA, "AppProxy.onRestoreNonConsumablePurchase('%s')", new Gson().toJson(skuList)));
    }
}
