/*
 * Walks the purchase flow that GSSDK reports to the script. Unpaid and unknown purchases fail,
 * while a paid order stays pending until confirmPurchase consumes it or, for listed ids,
 * acknowledges it. checkPurchase lists the pending order ids, and PaidBilling.set decides whether
 * a purchase flow completes paid.
 */
package com.velvabex.googleservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.PaidBilling;
import com.meltetro.lkct.play.Host;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private static void load() {
        System.setProperty("billing.catalogue", "stubs/data/billing_catalogue.json");
        Host.launch();
        GSSDK.loadSkuDetail("[\"coins_100\",\"coins_500\"]", "[\"vip_month\"]");
        Host.idle();
    }

    /**
     * fromEnd 1 is the last JS line, 2 the one before it.
     */
    private static String js(int fromEnd) {
        List<String> js = Host.logs("JS");
        return js.get(js.size() - fromEnd);
    }

    /** Buys with the stand-in set to paid and returns the order id that the script hears. */
    private static String buy(String skuId) throws Exception {
        PaidBilling.set(true);
        GSSDK.purchaseSku(skuId);
        Host.idle();
        // Set back to unpaid so that later purchases in the same test do not complete paid.
        PaidBilling.set(false);
        String line = js(1);
        assertTrue(line, line.startsWith("AppProxy.onPendingOrder('"));
        // 25 is the length of "AppProxy.onPendingOrder('" and the last two characters are "')",
        // which leaves the JSON array whose first entry is returned.
        return new JSONArray(line.substring(25, line.length() - 2)).getString(0);
    }

    @Test
    public void unpaidPurchaseIsCancelled() {
        load();
        PaidBilling.set(false);
        GSSDK.purchaseSku("coins_100");
        Host.idle();
        // An unpaid purchase reports an empty product id with false, then an empty pending list.
        assertEquals("AppProxy.onPurchaseResult('',false)", js(2));
        assertEquals("AppProxy.onPendingOrder('[]')", js(1));

        GSSDK.purchaseSku("never_loaded");
        Host.idle();
        assertEquals("AppProxy.onPurchaseResult('never_loaded',false)", js(1));
        // Only one BillingClient line is expected after both attempts.
        assertEquals(1, Host.logs("BillingClient").size());
    }

    @Test
    public void paidPurchaseIsConsumedOnConfirm() throws Exception {
        load();
        String orderId = buy("coins_100");
        assertEquals("coins_100", new JSONObject(GSSDK.getOrderInfo(orderId)).getString("productId"));
        // An unknown order id gives an empty string, not JSON.
        assertEquals("", GSSDK.getOrderInfo("unknown"));

        GSSDK.confirmPurchase(orderId);
        Host.idle();
        assertEquals("AppProxy.onPurchaseResult('coins_100',true)", js(1));
        assertTrue(Host.logs("BillingClient").contains("consumed " + orderId));
        assertEquals(1, Host.count("FirebaseAnalytics", "logEvent af_purchase "));
        // Confirming consumes the order, reports success, logs one af_purchase event and gives
        // Tenjin one unit at 990000.0, the same as price_amount_micros.
        assertTrue(Host.logs("TenjinSDK").contains("transaction coins_100 USD 1 990000.0"));

        GSSDK.confirmPurchase("unknown");
        Host.idle();
        // An unknown order reports an empty id with false.
        assertEquals("AppProxy.onPurchaseResult('',false)", js(1));
    }

    @Test
    public void listedPurchaseIsAcknowledgedAndRestored() throws Exception {
        load();
        // vip_month is listed, so confirming it is expected to acknowledge the order.
        GSSDK.setAcknowledgedSku("[\"vip_month\"]");
        String orderId = buy("vip_month");
        GSSDK.confirmPurchase(orderId);
        Host.idle();
        assertEquals("AppProxy.onPurchaseResult('vip_month',true)", js(1));
        assertTrue(Host.logs("BillingClient").contains("acknowledged " + orderId));

        GSSDK.recoverAcknowledgedPurchase();
        Host.idle();
        // Restoring reports the acknowledged product ids.
        assertEquals("AppProxy.onRestoreNonConsumablePurchase('[\"vip_month\"]')", js(1));
    }

    @Test
    public void pendingOrdersListBothTypes() throws Exception {
        load();
        String inApp = buy("coins_500");
        String subs = buy("vip_month");
        GSSDK.checkPurchase();
        Host.idle();
        String line = js(1);
        assertTrue(line, line.contains("\"" + inApp + "\"") && line.contains("\"" + subs + "\""));
        // The pending list holds the two order ids and no product ids.
        assertFalse(line.contains("coins"));
    }
}
