// Stands in for the Play Billing ProductDetails (R8 name): c product id, b its JSON, a() its one-time offer.
package z1;

import org.json.JSONException;
import org.json.JSONObject;

public final class i_2 {
    public final String c;
    public final JSONObject b;

    public i_2(String json) throws JSONException {
        this.b = new JSONObject(json);
        this.c = b.getString("productId");
    }

    public g a() {
        JSONObject offer = b.optJSONObject("oneTimePurchaseOfferDetails");
        if (offer == null) {
            return null;
        }
        return new g(offer.optLong("priceAmountMicros"), offer.optString("priceCurrencyCode"), offer.optString("offerIdToken", null));
    }
}
