/*
 * Checks what GSSDK.loadSkuDetail returns: the script is told the path of a temp file holding a
 * JSON array of product details, and ids without details, such as gems, are left out.
 */
package com.velvabex.googleservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.meltetro.lkct.play.Host;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * Billing from a fresh start (its own JVM): nothing loaded or bought yet.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingCatalogueTest {
    /**
     * Loads the two JSON id lists, runs the looper and parses the file named in the last
     * onGotSkuDetail call.
     */
    private static JSONArray loadSkuDetail(String inApp, String subs) throws Exception {
        GSSDK.loadSkuDetail(inApp, subs);
        Host.idle();
        return new JSONArray(Host.lastJsFile("onGotSkuDetail"));
    }

    @Test
    public void catalogueLoadsOnlyKnownProducts() throws Exception {
        System.setProperty("billing.catalogue", "stubs/data/billing_catalogue.json");
        Host.launch();
        GSSDK.checkPurchase();
        Host.idle();
        // Before any load, checkPurchase reports an empty pending list, and it is the only script
        // line since the launch.
        assertEquals(Collections.singletonList("AppProxy.onPendingOrder('[]')"), Host.logs("JS"));
        assertEquals(0, loadSkuDetail("[]", "[]").length());

        JSONArray products = loadSkuDetail("[\"coins_100\",\"coins_500\",\"gems\"]", "[\"vip_month\"]");
        // Four ids asked for, three returned: gems is missing.
        assertEquals(3, products.length());
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            if (product.getString("productId").equals("coins_100")) {
                // For coins_100 the price $0.99 is also given as 990000 micros.
                assertEquals("inapp", product.getString("inapp"));
                assertEquals("100 Coins", product.getString("title"));
                assertEquals("$0.99", product.getString("price"));
                assertEquals(990000, product.getLong("price_amount_micros"));
                assertEquals("USD", product.getString("price_currency_code"));
            } else if (product.getString("productId").equals("vip_month")) {
                // The subscription entry has no price.
                assertFalse(product.has("price"));
            }
        }
        // Loaded details are kept for lookup; gems, never returned, looks up as null.
        assertEquals("coins_500", GSSDK.getSkuDetail("coins_500").getProductId());
        assertNull(GSSDK.getSkuDetail("gems"));
    }
}
