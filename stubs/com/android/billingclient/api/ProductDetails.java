// Stands in for the Play Billing ProductDetails (R8 name): c product id, b its JSON, a() its one-time offer.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProductDetails {
    public final String c;
    public final JSONObject b;

    public ProductDetails(String json) throws JSONException {
        this.b = new JSONObject(json);
        this.c = b.getString("productId");
    }

    public OneTimePurchaseOfferDetails a() {
        JSONObject offer = b.optJSONObject("oneTimePurchaseOfferDetails");
        if (offer == null) {
            return null;
        }
        return new OneTimePurchaseOfferDetails(offer.optLong("priceAmountMicros"), offer.optString("priceCurrencyCode"), offer.optString("offerIdToken", null));
    }
}
