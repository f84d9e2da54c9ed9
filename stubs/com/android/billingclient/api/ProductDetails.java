// Stands in for the Play Billing ProductDetails.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProductDetails {
    public final String productId;
    public final JSONObject parsedJson;

    public ProductDetails(String json) throws JSONException {
        this.parsedJson = new JSONObject(json);
        this.productId = parsedJson.getString("productId");
    }

    /**
     * This stub builds a new offer object on each call, while Play Billing parses it once when the
     * details are made.
     */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        JSONObject offer = parsedJson.optJSONObject("oneTimePurchaseOfferDetails");
        if (offer == null) {
            return null;
        }
        return new OneTimePurchaseOfferDetails(offer.optLong("priceAmountMicros"), offer.optString("priceCurrencyCode"), offer.optString("offerIdToken", null));
    }
}
