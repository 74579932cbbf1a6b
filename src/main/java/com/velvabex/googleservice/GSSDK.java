/*
 * Wraps Google Play Games sign-in, cloud saves and leaderboards, Firebase Remote Config and
 * Analytics, Play Billing and the advertising-ID lookup behind static methods, and reports most
 * asynchronous outcomes to the single listener given to init. init must run first, because it
 * stores the activity and listener that the other methods read, sets up Remote Config and starts
 * the billing connection in the nested TradeManager. For billing, loadSkuDetail fills a product
 * cache that purchaseSku requires. Purchases reach an order-id map through onPurchaseUpdated or
 * checkPurchase, and confirmPurchase then acknowledges or consumes each one depending on the
 * acknowledged-sku list.
 */
package com.velvabex.googleservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.Utils;
import com.velvabex.sdkmanager.ad.AdManager;
import com.velvabex.sdkmanager.common.OpenIdHelper;
import com.velvabex.sdkmanager.event.EventManager;
import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GSSDK {

    private final static String TAG = "GSSDK";
    /**
     * Set once by init and also used as its "already initialised" guard. The no-argument sign-in
     * overloads and the save, leaderboard and purchase calls use this activity.
     */
    private static Activity INIT_ACTIVITY;
    /**
     * Receives the results of sign-in, save, Remote Config and billing calls. It stays null until
     * init runs, so init must come before any method that reports to it.
     */
    private static GoogleServiceListener mServiceListener;
    /**
     * Stays 0 until a Remote Config sync succeeds. After that it holds the last fetched value of
     * "AdTargetRewardVideoTimes".
     */
    private static long mAdTargetRewardVideoTimes = 0;
    private static FirebaseRemoteConfig mFirebaseRemoteConfig;
    private static FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The fetch started by init and every later syncRemoteConfig call end here. The listener hears
     * the outcome first, and only on success are the cached values reread. A failed sync therefore
     * leaves the previous values in place.
     */
    private static void onRemoteConfigSynced(boolean isSuccessful, Exception error) {
        KLog.d(
                TAG,
                String.format(Locale.CHINA, "Sync Remote Config %s %s",
                        isSuccessful,
                        error)
        );

        // Called on both success and failure, so the listener always gets exactly one report per
        // fetch.
        mServiceListener.onRemoteConfigSynced(isSuccessful);

        if (isSuccessful) {
            mAdTargetRewardVideoTimes = mFirebaseRemoteConfig.getLong("AdTargetRewardVideoTimes");
            AdManager.setTargetFirstDayRevenue(mFirebaseRemoteConfig.getDouble("TargetFirstDayRevenue"));
        }
    }

    /**
     * Synchronized and guarded by INIT_ACTIVITY, so a second call returns at once and keeps the
     * first activity and listener. A listener passed on that second call is ignored.
     */
    public synchronized static void init(Activity activity, GoogleServiceListener listener) {

        if (INIT_ACTIVITY != null) return;

        // The event adapter is registered before anything else, so events sent while the services
        // below start up already reach it.
        EventManager.addEventAdapter(new GoogleEventAdapter());

        INIT_ACTIVITY = activity;
        mServiceListener = listener;

        PlayGamesSdk.initialize(activity);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(
                activity.getApplicationContext()
        );

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // Firebase serves cached values for fetches made within 3600 seconds (one hour) of the
        // last successful fetch, instead of contacting the server again.
        FirebaseRemoteConfigSettings remoteConfigSettings =
                new FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(3600)
                        .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(remoteConfigSettings);
        // fetchAndActivate makes the fetched values visible to the getters below only after
        // activation. The completion callback then copies the two values that this class caches.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
            onRemoteConfigSynced(task.isSuccessful(), task.getException());
        });

        // Starts the asynchronous billing connection. Product queries only run once its status has
        // reached Connected.
        TradeManager.init(activity);
    }

    public static synchronized void initWithJavaScript(Activity activity) {
        GSSDK.init(activity, new JavaScriptListener());
    }

    public static synchronized void initWithUnity(Activity activity) {
        GSSDK.init(activity, new UnityListener());
    }

    public static synchronized FirebaseAnalytics getFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }

    /**
     * Takes the same path as the fetch in init, so the one-hour minimum interval can turn this
     * into a cache hit.
     */
    public static synchronized void syncRemoteConfig() {
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
            onRemoteConfigSynced(task.isSuccessful(), task.getException());
        });
    }

    /**
     * Not synchronized, and not read from Remote Config. It returns the value copied during the
     * last successful sync.
     */
    public static long getAdTargetRewardVideoTimes() {
        return mAdTargetRewardVideoTimes;
    }

    /**
     * These getters read the activated values. For a missing key Firebase returns its static
     * defaults: false, an empty string, 0 or 0.0.
     */
    public static synchronized boolean getRemoteBoolean(String key) {
        return mFirebaseRemoteConfig.getBoolean(key);
    }

    public static synchronized String getRemoteString(String key) {
        return mFirebaseRemoteConfig.getString(key);
    }

    public static synchronized long getRemoteLong(String key) {
        return mFirebaseRemoteConfig.getLong(key);
    }

    public static synchronized double getRemoteDouble(String key) {
        return mFirebaseRemoteConfig.getDouble(key);
    }

    /**
     * Builds a JSON object of every active key. Each value takes the first type it converts to, in
     * the order long, double, boolean, string. For example, "3" becomes the number 3, "2.5" fails
     * as a long and becomes 2.5, "true" becomes true, and "abc" stays a string.
     */
    public static synchronized String getRemoteConfig() {
        Map<String, FirebaseRemoteConfigValue> configValueMap = mFirebaseRemoteConfig.getAll();
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, FirebaseRemoteConfigValue> configValueEntry : configValueMap.entrySet()) {
            try {
                // Firebase's asLong throws IllegalArgumentException when the value is not an
                // integer, and that exception drives the fallback to the next type.
                jsonObject.put(configValueEntry.getKey(), configValueEntry.getValue().asLong());
            } catch (Exception e1) {
                try {
                    jsonObject.put(configValueEntry.getKey(), configValueEntry.getValue().asDouble());
                } catch (Exception e2) {
                    try {
                        jsonObject.put(configValueEntry.getKey(), configValueEntry.getValue().asBoolean());
                    } catch (Exception e3) {
                        try {
                            jsonObject.put(configValueEntry.getKey(), configValueEntry.getValue().asString());
                        } catch (Exception e4) {
                            e4.printStackTrace();
                        }
                    }
                }
            }
        }
        return jsonObject.toString();
    }

    /**
     * Checks for an existing Play Games authentication without showing UI. Success counts only
     * when the task succeeded and the result reports that the player is authenticated; every other
     * case reports a failure with an empty message.
     */
    public static void signInSilently(Activity activity) {
        PlayGames.getGamesSignInClient(activity).isAuthenticated().addOnCompleteListener(task -> {
            boolean isAuthenticated = (task.isSuccessful() && task.getResult().isAuthenticated());

            if (isAuthenticated) {
                // onSignIn logs the player id without waiting for it, so the listener is notified
                // before that lookup finishes.
                onSignIn(activity);
            } else {
                mServiceListener.onSignInFailed("");
            }
        });
    }

    public static void signInSilently() {
        signInSilently(INIT_ACTIVITY);
    }

    /**
     * Interactive sign-in. Unlike the silent path, it notifies the listener directly and does not
     * look up the player id.
     */
    public synchronized static void signIn(Activity activity) {
        PlayGames.getGamesSignInClient(activity)
                .signIn()
                .addOnCompleteListener(task -> {
                    boolean isAuthenticated = (task.isSuccessful() && task.getResult().isAuthenticated());

                    if (isAuthenticated) {
                        mServiceListener.onSignIn();
                    } else {
                        mServiceListener.onSignInFailed("");
                    }
                });
    }

    public static void signIn() {
        signIn(INIT_ACTIVITY);
    }

    /**
     * Only notifies the listener. No Play Games call is made here.
     */
    public synchronized static void signOut() {
        onSignOut();
    }

    /**
     * The player-id request is used only for logging. Its result never reaches the listener.
     */
    private static void onSignIn(Activity activity) {
        PlayGames.getPlayersClient(activity).getCurrentPlayerId().addOnCompleteListener(task -> {
            KLog.d(TAG, "SignIn:" + (task.isSuccessful() ? task.getResult() : task.getException()));
        });

        mServiceListener.onSignIn();
    }

    private static void onSignOut() {
        mServiceListener.onSignOut();
    }

    /**
     * Writes the whole string into the single snapshot named "SAVEFILE" and reports one onSaveFile
     * result. That result is true only when the open succeeds without a conflict and the commit
     * succeeds.
     */
    public synchronized static void saveFile(String data) {
        SnapshotsClient snapshotsClient = PlayGames.getSnapshotsClient(INIT_ACTIVITY);

        // Encoded with the platform default charset. onLoadedSave decodes with the same default,
        // so the text round-trips on the same device.
        final byte[] dataBytes = data.getBytes();

        // The true argument creates the snapshot if it does not exist yet. A conflict result
        // carries no data, so it goes to the false branch below.
        snapshotsClient.open("SAVEFILE", true)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        Snapshot snapshot = task.getResult().getData();

                        if (snapshot != null) {
                            snapshot.getSnapshotContents().writeBytes(dataBytes);

                            snapshotsClient.commitAndClose(
                                    snapshot,
                                    new SnapshotMetadataChange.Builder()
                                            .setDescription("Player's savefile.")
                                            .build())
                                    .addOnCompleteListener(task2 -> {
                                        mServiceListener.onSaveFile(task2.isSuccessful());

                                        KLog.d(TAG, "commit savefile " + task2.isSuccessful() + " " + task2.getException());
                                    });

                        } else {
                            mServiceListener.onSaveFile(false);
                        }
                    } else {
                        mServiceListener.onSaveFile(false);
                    }
                });
    }

    /**
     * Lists the player's snapshots and hands them to onLoadedSave. The false argument lets Play
     * Games answer from cached data, so a stale result is only logged, not refetched.
     */
    public synchronized static void loadSavefile() {
        SnapshotsClient snapshotsClient = PlayGames.getSnapshotsClient(INIT_ACTIVITY);

        snapshotsClient.load(false).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                AnnotatedData<SnapshotMetadataBuffer> result = task.getResult();
                if (result.isStale()) {
                    KLog.w(TAG, "The selected snapshot result was stale!");
                }
                // The metadata is copied into a list so that the buffer can be released after
                // onLoadedSave has used it.
                ArrayList<SnapshotMetadata> metaList = new ArrayList<>();
                SnapshotMetadataBuffer snapshotMetadata = result.get();
                if (snapshotMetadata != null) {
                    for (SnapshotMetadata metadata : snapshotMetadata) {
                        metaList.add(metadata);
                    }
                }
                // onLoadedSave only starts the open calls, using each item's unique name. The
                // buffer is released right after those calls are issued.
                onLoadedSave(metaList);
                if (snapshotMetadata != null) {
                    snapshotMetadata.release();
                }
            } else {
                KLog.d(TAG, "load snapshots fail.");
                mServiceListener.onLoadSavefile(false, "");
            }
        });
    }

    /**
     * Opens every listed snapshot and reports one onLoadSavefile call per snapshot. Three
     * snapshots therefore give three callbacks, in completion order. An empty list gives a single
     * failure report instead.
     */
    synchronized private static void onLoadedSave(ArrayList<SnapshotMetadata> list) {
        KLog.d(TAG, "Load Snapshot size:%d", list.size());
        SnapshotsClient snapshotsClient = PlayGames.getSnapshotsClient(INIT_ACTIVITY);
        if (list.isEmpty()) {
            mServiceListener.onLoadSavefile(false, "");
        }

        for (SnapshotMetadata item : list) {
            snapshotsClient.open(item.getUniqueName(), false)
                    .addOnCompleteListener(task -> {
                        Snapshot snapshot = null;

                        if (task.isSuccessful()) {
                            SnapshotsClient.DataOrConflict<Snapshot> dataOrConflict = task.getResult();

                            // On a conflict the snapshot held by the conflict is read. No conflict
                            // resolution is sent back to Play Games.
                            if (dataOrConflict.isConflict()) {
                                // On conflict the conflicting snapshot is used as is
                                SnapshotsClient.SnapshotConflict conflict = dataOrConflict.getConflict();
                                snapshot = conflict != null ? conflict.getSnapshot() : null;
                            } else {
                                // A result without a conflict is expected to carry data.
                                // requireNonNull throws inside the callback if it does not.
                                snapshot = Objects.requireNonNull(task.getResult().getData());
                            }

                            try {
                                if (snapshot != null) {
                                    // readFully returns the stored bytes, which are decoded with
                                    // the default charset to match saveFile.
                                    mServiceListener.onLoadSavefile(true, new String(snapshot.getSnapshotContents().readFully()));
                                } else {
                                    mServiceListener.onLoadSavefile(false, "");
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                mServiceListener.onLoadSavefile(false, "");
                            }
                            if (snapshot != null) {
                                // discardAndClose closes the snapshot without writing, because
                                // this path only reads.
                                snapshotsClient.discardAndClose(snapshot);
                            }
                        } else {
                            KLog.d(TAG, "OPEN SAVE FAILED:" + task.getException());
                            mServiceListener.onLoadSavefile(false, "");
                        }
                    });

            KLog.d(TAG, "UniqueName:" + item.getUniqueName());
        }
    }

    /**
     * Fire-and-forget: no result is reported to the listener, and it relies on init having set
     * INIT_ACTIVITY.
     */
    public static void submitScore(String leaderboardId,int score){
        PlayGames.getLeaderboardsClient(INIT_ACTIVITY).submitScore(leaderboardId, score);
    }

    /**
     * Launches the leaderboard screen only when the intent request succeeds; a failure is not
     * reported. Request code 9004 comes back to the activity's onActivityResult.
     */
    public static void showLeaderboard(String leaderboardId){
        PlayGames.getLeaderboardsClient(INIT_ACTIVITY).getLeaderboardIntent(leaderboardId)
                .addOnSuccessListener(intent -> {
                    GSSDK.safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(INIT_ACTIVITY, intent, 9004);
                });
    }

    public static void purchaseSku(String skuId) {
        TradeManager.purchaseSku(skuId, INIT_ACTIVITY);
    }

    public static void checkPurchase() {
        TradeManager.checkPurchases();
    }

    /**
     * Both arguments are JSON arrays of product ids, for example ["coins_100"]. The lists are
     * parsed with Gson and queried as in-app products and subscriptions respectively.
     */
    public static void loadSkuDetail(String inAppJson, String subsJson) {
        Gson gson = new Gson();
        List<String> inAppList = gson.fromJson(inAppJson, new TypeToken<List<String>>() {
        }.getType());
        List<String> subsList = gson.fromJson(subsJson, new TypeToken<List<String>>() {
        }.getType());

        TradeManager.checkSkuDetails(inAppList, subsList);
    }

    /**
     * Appends to the acknowledged-sku list without removing duplicates. A purchase of any listed
     * product is later acknowledged rather than consumed.
     */
    public static void setAcknowledgedSku(String skuJson) {
        List<String> skuList = new Gson().fromJson(skuJson, new TypeToken<List<String>>() {
        }.getType());

        TradeManager.setAcknowledgedSku(skuList);
    }

    /**
     * Returns the purchase's original JSON for an order seen in this process, or "" for an unknown
     * order id.
     */
    public synchronized static String getOrderInfo(String orderId) {
        return TradeManager.getOrderInfo(orderId);
    }

    public synchronized static void confirmPurchase(String orderId) {
        TradeManager.handlePurchase(orderId);
    }

    public synchronized static void recoverAcknowledgedPurchase() {
        TradeManager.checkAcknowledgedPurchase();
    }

    /**
     * Returns null until checkSkuDetails has cached the product.
     */
    public synchronized static ProductDetails getSkuDetail(String skuId) {

        if (TradeManager.mSkus.containsKey(skuId)) {
            return TradeManager.mSkus.get(skuId);
        }

        return null;
    }

    /**
     * Lets requestProductDetails hand back its success flag and debug message, so the in-app and
     * subscription queries can run one after the other.
     */
    interface Callback {
        void onResult(boolean success, String message);
    }

    /**
     * Holds all billing state in static fields guarded by the class lock of its synchronized
     * methods. Billing client callbacks run later, outside that lock.
     */
    static class TradeManager {
        private static BillingClient mBillingClient;
        /**
         * Filled only by successful product queries and never cleared. A later query overwrites
         * entries that share a product id.
         */
        final private static Map<String, ProductDetails> mSkus = new HashMap<>();
        /**
         * Default applies before init and Connecting while a connection is pending. The Connecting
         * state keeps requestProductDetails from starting a second connection.
         */
        private enum BillingServiceStatus {
            Default,
            Connecting,
            Connected,
            NotConnected
        }

        private static BillingServiceStatus BILLING_SERVICE_STATUS = BillingServiceStatus.Default;
        final private static LinkedList<String> mAcknowledgedSku = new LinkedList<>();
        /**
         * Keyed by order id and never emptied, so handled orders stay readable through
         * getOrderInfo and are listed again by checkPurchases.
         */
        final private static Map<String, Purchase> mPurchases = new HashMap<>();

        /**
         * Purchase results from launchBillingFlow arrive through onPurchaseUpdated. The connection
         * starts right away, and its result only updates BILLING_SERVICE_STATUS.
         */
        synchronized public static void init(Context context) {
            mBillingClient = BillingClient.newBuilder(context)
                    .setListener(TradeManager::onPurchaseUpdated)
                    .enablePendingPurchases()
                    .build();

            connectBillingService();
        }

        /**
         * Does nothing before init. Otherwise the status stays Connecting until one of the two
         * callbacks below moves it to Connected or NotConnected.
         */
        private static void connectBillingService() {
            if (mBillingClient != null) {
                BILLING_SERVICE_STATUS = BillingServiceStatus.Connecting;

                mBillingClient.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingServiceDisconnected() {
                        // After a disconnect, the next product query sees NotConnected and
                        // reconnects. The query that triggered the reconnect is not rerun.
                        BILLING_SERVICE_STATUS = BillingServiceStatus.NotConnected;
                    }

                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            BILLING_SERVICE_STATUS = BillingServiceStatus.Connected;

                            KLog.d(TAG, "Billing service connected.");
                        } else {
                            BILLING_SERVICE_STATUS = BillingServiceStatus.NotConnected;
                            KLog.d(TAG, "Billing setup finished code:%d msg:%s",
                                    billingResult.getResponseCode(),
                                    billingResult.getDebugMessage()
                            );
                        }

                    }
                });
            }
        }

        /**
         * On OK, every purchase is stored under its order id and an "IAP_Pay_Success" event is
         * sent with its JSON. Any other response code, including a user cancel, reports a failure
         * with an empty sku. onPendingOrder follows in both cases, with an empty list on failure.
         */
        synchronized private static void onPurchaseUpdated(BillingResult billingResult, List<Purchase> list) {
            List<String> orderIDs = new ArrayList<>();

            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                for (Purchase purchase : list) {
                    orderIDs.add(purchase.getOrderId());
                    mPurchases.put(purchase.getOrderId(), purchase);

                    EventManager.sendEvent("IAP_Pay_Success", Utils.jsonStr2Bundle(purchase.getOriginalJson()));
                }
            } else {
                mServiceListener.onPurchaseResult("", false);
            }

            mServiceListener.onPendingOrder(orderIDs);
        }

        synchronized public static void setAcknowledgedSku(List<String> list) {
            mAcknowledgedSku.addAll(list);
        }

        private static boolean isBillingServiceOK() {
            return BILLING_SERVICE_STATUS == BillingServiceStatus.Connected;
        }

        /**
         * Takes one of three paths. A connected client with ids runs the query and calls back. An
         * empty id list calls back with success and no query. A client that is not connected only
         * reconnects, and the callback is not invoked on that path, so no onGotSkuDetail follows
         * that request.
         */
        private static void requestProductDetails(List<String> skuList, String productType, Callback callback) {
            if (isBillingServiceOK()) {
                if (skuList.size() > 0) {
                    List<QueryProductDetailsParams.Product> productList = new LinkedList<>();

                    for (String sku : skuList) {
                        productList.add(QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(sku).setProductType(productType).build());
                    }

                    QueryProductDetailsParams skuDetailsParams = QueryProductDetailsParams.newBuilder()
                            .setProductList(productList).build();

                    mBillingClient.queryProductDetailsAsync(skuDetailsParams, (billingResult, list) -> {
                        KLog.d(TAG, productType + " Result:" + billingResult.getResponseCode());

                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            for (ProductDetails skuDetails : list) {
                                mSkus.put(skuDetails.getProductId(), skuDetails);
                            }
                        }
                        // Every product returned on OK is cached before the callback runs, so the
                        // next step sees it.
                        callback.onResult(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK,
                                billingResult.getDebugMessage());
                    });
                } else {
                    callback.onResult(true, "");
                }
            } else {
                if (BILLING_SERVICE_STATUS != BillingServiceStatus.Connecting) {
                    connectBillingService();
                }
            }
        }

        /**
         * Queries subscriptions only after the in-app query has answered. It then reports the
         * whole cache, including products from earlier calls. The success flags are not checked,
         * and the listener always receives true.
         */
        synchronized public static void checkSkuDetails(List<String> inAppSkuList, List<String> subsSkuList) {
            requestProductDetails(inAppSkuList, BillingClient.ProductType.INAPP, (inAppSuccess, inAppMessage) -> {
                requestProductDetails(subsSkuList, BillingClient.ProductType.SUBS, (subsSuccess, subsMessage) -> {
                    JSONArray jsonArray = new JSONArray();

                    for (ProductDetails skuDetails : mSkus.values()) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("productId", skuDetails.getProductId());
                            // Stores the product type under the key "inapp", so the value is
                            // "inapp" or "subs".
                            jsonObject.put("inapp", skuDetails.getProductType());
                            jsonObject.put("title", skuDetails.getTitle());
                            jsonObject.put("name", skuDetails.getName());
                            jsonObject.put("description", skuDetails.getDescription());

                            ProductDetails.OneTimePurchaseOfferDetails offerDetails =
                                    skuDetails.getOneTimePurchaseOfferDetails();
                            // Only one-time products have these price fields. Subscription entries
                            // are sent without a price.
                            if (offerDetails != null) {
                                jsonObject.put("price", offerDetails.getFormattedPrice());
                                jsonObject.put("price_amount_micros", offerDetails.getPriceAmountMicros());
                                jsonObject.put("price_currency_code", offerDetails.getPriceCurrencyCode());
                            }

                            jsonArray.put(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    mServiceListener.onGotSkuDetail(true, jsonArray.toString());
                });
            });
        }

        /**
         * Adds unacknowledged in-app and then subscription purchases to the order map. It reports
         * every order id the map holds, including orders stored earlier in this process. A failed
         * query just skips its additions.
         */
        synchronized public static void checkPurchases() {
            mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build(),
                    (billingResult, list) -> {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            for (Purchase purchase : list) {
                                if (!purchase.isAcknowledged()) {
                                    mPurchases.put(purchase.getOrderId(), purchase);
                                }
                            }
                        }

                        mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                                        .setProductType(BillingClient.ProductType.SUBS)
                                        .build(),
                                (billingResult1, list1) -> {
                                    if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        for (Purchase purchase : list1) {
                                            if (!purchase.isAcknowledged()) {
                                                mPurchases.put(purchase.getOrderId(), purchase);
                                            }
                                        }
                                    }

                                    List<String> orderIDs = new ArrayList<>(mPurchases.keySet());
                                    mServiceListener.onPendingOrder(orderIDs);
                                });
                    });
        }

        /**
         * Gathers the product ids of all acknowledged purchases across in-app and subscription
         * queries into a list local to this call. A purchase that covers two products adds both
         * ids, and the same id can appear more than once.
         */
        synchronized public static void checkAcknowledgedPurchase() {
            final List<String> acknowledgedSkuList = new ArrayList<>();

            mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build(),
                    (billingResult, list) -> {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            for (Purchase purchase : list) {
                                if (purchase.isAcknowledged()) {
                                    acknowledgedSkuList.addAll(purchase.getProducts());
                                }
                            }
                        }

                        mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                                        .setProductType(BillingClient.ProductType.SUBS)
                                        .build(),
                                (billingResult1, list1) -> {
                                    if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        for (Purchase purchase : list1) {
                                            if (purchase.isAcknowledged()) {
                                                acknowledgedSkuList.addAll(purchase.getProducts());
                                            }
                                        }
                                    }

                                    mServiceListener.onRecoverAcknowledgedPurchase(acknowledgedSkuList);
                                });
                    });
        }

        synchronized public static String getOrderInfo(String orderId) {
            if (mPurchases.containsKey(orderId)) {
                return Objects.requireNonNull(mPurchases.get(orderId)).getOriginalJson();
            } else {
                return "";
            }
        }

        /**
         * Looks up an order gathered by onPurchaseUpdated or checkPurchases. An unknown id reports
         * a failure with an empty sku.
         */
        synchronized public static void handlePurchase(String orderId) {
            if (mPurchases.containsKey(orderId)) {
                handlePurchase(Objects.requireNonNull(mPurchases.get(orderId)));
            } else {
                mServiceListener.onPurchaseResult("", false);
            }
        }

        /**
         * Acts only on the PURCHASED state. Pending purchases are left as they are and produce no
         * listener call.
         */
        synchronized private static void handlePurchase(Purchase purchase) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                List<String> list = purchase.getProducts();

                boolean acknowledged = false;

                // Products registered as acknowledged are acknowledged, all others are consumed
                for (String skuId : mAcknowledgedSku) {
                    if (list.contains(skuId)) {
                        acknowledged = true;
                        break;
                    }
                }

                if (acknowledged) {
                    // An already acknowledged purchase is only logged and is not reported to the
                    // listener again.
                    if (!purchase.isAcknowledged()) {
                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();

                        mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                for (String skuId : list) {
                                    mServiceListener.onPurchaseResult(skuId, true);
                                    // requireNonNull needs each product's details in mSkus, so the
                                    // products must have been loaded through checkSkuDetails
                                    // before the purchase is confirmed.
                                    sendPurchaseEvent(purchase, Objects.requireNonNull(mSkus.get(skuId)));
                                }
                            }
                        });
                    } else {
                        KLog.d(TAG, "Purchase is acknowledged. " + purchase.getOrderId());
                    }
                } else {
                    ConsumeParams consumeParams =
                            ConsumeParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();

                    // Consuming removes ownership, which lets the player buy the same product
                    // again. Success is reported once for each product in the purchase.
                    mBillingClient.consumeAsync(consumeParams, (billingResult, s) -> {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            for (String skuId : list) {
                                mServiceListener.onPurchaseResult(skuId, true);
                                sendPurchaseEvent(purchase, Objects.requireNonNull(mSkus.get(skuId)));
                            }
                        }
                    });
                }
            }
        }

        /**
         * Needs cached product details; an unknown sku fails at once. An OK from launchBillingFlow
         * only means the purchase screen started, and the final outcome arrives in
         * onPurchaseUpdated.
         */
        synchronized public static void purchaseSku(String skuId, Activity activity) {
            ProductDetails skuDetails = mSkus.get(skuId);

            if (skuDetails == null) {
                // Please load sku details!
                mServiceListener.onPurchaseResult(skuId, false);
                return;
            }

            List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
            productDetailsParamsList.add(
                    BillingFlowParams.ProductDetailsParams
                            .newBuilder()
                            .setProductDetails(skuDetails)
                            .build());

            BillingFlowParams billingFlowParams =
                    BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .build();

            BillingResult result = mBillingClient.launchBillingFlow(activity, billingFlowParams);

            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                mServiceListener.onPurchaseResult(skuId, false);
            }
        }

        /**
         * Sends an "af_purchase" event and a transaction record for one product. Products without
         * a one-time offer return early and send neither.
         */
        private static void sendPurchaseEvent(Purchase purchase, ProductDetails skuDetails) {
            Bundle params = new Bundle();
            ProductDetails.OneTimePurchaseOfferDetails offerDetails = skuDetails.getOneTimePurchaseOfferDetails();
            if (offerDetails == null) {
                // A subscription has no one-time price to report.
                return;
            }
            // Integer division keeps whole currency units, so 4,990,000 micros gives 4.
            params.putLong("af_revenue", offerDetails.getPriceAmountMicros() / 1000000);
            params.putString("af_content_id", skuDetails.getProductId());
            params.putString("af_content_type", skuDetails.getProductType());
            params.putString("af_currency", offerDetails.getPriceCurrencyCode());
            params.putString("af_content", skuDetails.getTitle());
            EventManager.sendEvent("af_purchase", params);
            // The transaction is recorded with quantity 1, the raw micros amount, and the
            // purchase's JSON and signature.
            EventManager.transaction(skuDetails.getProductId(),
                    offerDetails.getPriceCurrencyCode(),
                    1,
                    offerDetails.getPriceAmountMicros(),
                    purchase.getOriginalJson(),
                    purchase.getSignature()
            );
        }
    }

    /**
     * getAdvertisingIdInfo blocks and refuses to run on the main thread. Its exceptions are caught
     * and logged, so the callback is always called exactly once, with "" when no id was obtained
     * and "" as its second argument.
     */
    public static void requestGAID(Context context, OpenIdHelper.Callback callback) {
        AdvertisingIdClient.Info adInfo = null;
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (IOException e) {
            KLog.d(TAG, "getGAID IOException");
        } catch (GooglePlayServicesNotAvailableException e) {
            KLog.d(TAG, "getGAID GooglePlayServicesNotAvailableException");
        } catch (Exception e) {
            KLog.d(TAG, "getGAID Exception:" + e.toString());
        }

        callback.onResult(adInfo != null ? adInfo.getId() : "", "");
    }

    /**
     * Logs the call and then starts the activity for a result. A null intent returns without
     * starting anything.
     */
    public static void safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(Activity thisActivity, Intent intent, int i) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        thisActivity.startActivityForResult(intent, i);
    }


}
