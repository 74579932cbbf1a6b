// Stand-in for Play Billing. Products come from the JSON array in the file that the system property
// "billing.catalogue" names (no file: no product is known). Purchases are kept for the run. No
// payment can be made here: every purchase flow ends USER_CANCELED.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {
    private static final String TAG = "BillingClient";
    // Switched only by tests; the purchase flow then pays.
    static boolean sPaid = false;
    /**
     * Static and keyed by purchase token, so every client sees the same purchases, in insertion
     * order.
     */
    private static final Map<String, Purchase> sPurchases = new LinkedHashMap<>();
    private static final Map<String, String> sPurchaseTypes = new LinkedHashMap<>();
    private static int sOrderCount = 0;
    private final PurchasesUpdatedListener mListener;

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    /**
     * The context is ignored.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Every callback, setup included, is posted to the main looper and runs only when that looper
     * runs.
     */
    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, code == BillingResponseCode.OK ? "" : "Response code " + code);
    }

    /**
     * Setup always succeeds here, and onBillingServiceDisconnected is never called.
     */
    public void startConnection(BillingClientStateListener listener) {
        post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    /**
     * The file is read again on each query. An unreadable file only logs a warning and gives no
     * products.
     */
    private static List<JSONObject> catalogue() {
        List<JSONObject> products = new ArrayList<>();
        String file = System.getProperty("billing.catalogue");
        try {
            if (file != null) {
                JSONArray array = new JSONArray(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
                for (int i = 0; i < array.length(); i++) {
                    products.add(array.getJSONObject(i));
                }
            }
        } catch (IOException | JSONException e) {
            Log.w(TAG, "Catalogue not read: " + e);
        }
        return products;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        for (JSONObject json : catalogue()) {
            for (QueryProductDetailsParams.Product product : params.mProducts) {
                if (product.mProductId.equals(json.optString("productId")) && product.mProductType.equals(json.optString("type"))) {
                    found.add(new ProductDetails(json));
                }
            }
        }
        post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK), found));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        ProductDetails product = params.mProductDetailsParamsList.get(0).mProductDetails;
        Log.d(TAG, "launchBillingFlow " + product.getProductId());
        if (!sPaid) {
            post(() -> mListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
            return result(BillingResponseCode.OK);
        }
        try {
            String token = UUID.randomUUID().toString();
            JSONObject json = new JSONObject().put("orderId", String.format("GPA.%04d", ++sOrderCount))
                    .put("packageName", activity.getPackageName()).put("productId", product.getProductId())
                    .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                    .put("purchaseToken", token).put("acknowledged", false);
            Purchase purchase = new Purchase(json.toString(), "");
            sPurchases.put(token, purchase);
            sPurchaseTypes.put(token, product.getProductType());
            List<Purchase> list = new ArrayList<>();
            list.add(purchase);
            post(() -> mListener.onPurchasesUpdated(result(BillingResponseCode.OK), list));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return result(BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> list = new ArrayList<>();
        for (Map.Entry<String, Purchase> entry : sPurchases.entrySet()) {
            if (params.mProductType.equals(sPurchaseTypes.get(entry.getKey()))) {
                list.add(entry.getValue());
            }
        }
        post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), list));
    }

    /**
     * Acknowledging stores a new Purchase copy with acknowledged set to true, while Purchase
     * objects handed out earlier still report false.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        Purchase purchase = sPurchases.get(params.mPurchaseToken);
        if (purchase == null) {
            post(() -> listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED)));
            return;
        }
        try {
            String json = new JSONObject(purchase.getOriginalJson()).put("acknowledged", true).toString();
            sPurchases.put(params.mPurchaseToken, new Purchase(json, purchase.getSignature()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Log.d(TAG, "acknowledged " + purchase.getOrderId());
        post(() -> listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK)));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        Purchase purchase = sPurchases.remove(params.mPurchaseToken);
        sPurchaseTypes.remove(params.mPurchaseToken);
        int code = purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        if (purchase != null) {
            Log.d(TAG, "consumed " + purchase.getOrderId());
        }
        post(() -> listener.onConsumeResponse(result(code), params.mPurchaseToken));
    }

    public static class Builder {
        private PurchasesUpdatedListener mListener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Has no effect here, and build checks nothing, whereas the real builder refuses to build
         * without it.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }
}
