// Stand-in for Play Billing's product, read from one catalogue entry; only one-time products
// ("inapp") carry a one-time price.
package com.android.billingclient.api;

import org.json.JSONObject;

public class ProductDetails {
    private final JSONObject mJson;

    ProductDetails(JSONObject json) {
        mJson = json;
    }

    /**
     * Each getter reads the catalogue entry as it is stored. A missing field gives an empty
     * string, or 0 for price_amount_micros.
     */
    public String getProductId() {
        return mJson.optString("productId");
    }

    public String getProductType() {
        return mJson.optString("type");
    }

    public String getTitle() {
        return mJson.optString("title");
    }

    public String getName() {
        return mJson.optString("name");
    }

    public String getDescription() {
        return mJson.optString("description");
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return BillingClient.ProductType.INAPP.equals(getProductType()) ? new OneTimePurchaseOfferDetails() : null;
    }

    public class OneTimePurchaseOfferDetails {
        public String getFormattedPrice() {
            return mJson.optString("price");
        }

        public long getPriceAmountMicros() {
            return mJson.optLong("price_amount_micros");
        }

        public String getPriceCurrencyCode() {
            return mJson.optString("price_currency_code");
        }
    }
}
