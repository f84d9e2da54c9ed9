// Stand-in for the Google Play billing service: a product catalogue and the purchases that tests set, in memory for the process.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlayBillingStandIn {
    /** Product id to {ISO currency code, price in micros}. */
    public static final Map<String, Object[]> catalogue = new LinkedHashMap<>();
    /** Product id to purchase state (0 purchased, 4 pending); only tests add to it. */
    public static final Map<String, Integer> purchaseStates = new LinkedHashMap<>();
    /** Tokens acknowledged so far. */
    public static final List<String> acknowledged = new ArrayList<>();
    /** Test switch: refuse the billing setup. */
    public static boolean refuseSetup;

    static {
        catalogue.put("com.hg.wreckfest.trial.offroad", new Object[] {"EUR", 4990000L});
        catalogue.put("com.hg.wreckfest.trial.seasonpass1", new Object[] {"USD", 9990000L});
        catalogue.put("com.hg.wreckfest.trial.buy.game", new Object[] {"SEK", 59000000L});
    }

    private PlayBillingStandIn() {
    }

    /** The catalogue's entries for the asked products, in catalogue order. */
    public static synchronized List<ProductDetails> details(List<QueryProductDetailsParamsProduct> products) throws JSONException {
        List<String> ids = new ArrayList<>();
        for (QueryProductDetailsParamsProduct product : products) {
            ids.add(product.productId);
        }
        List<ProductDetails> details = new ArrayList<>();
        for (Map.Entry<String, Object[]> e : catalogue.entrySet()) {
            if (ids.contains(e.getKey())) {
                JSONObject offer = new JSONObject().put("priceCurrencyCode", e.getValue()[0]).put("priceAmountMicros", e.getValue()[1]);
                details.add(new ProductDetails(new JSONObject().put("productId", e.getKey()).put("type", "inapp")
                        .put("oneTimePurchaseOfferDetails", offer).toString()));
            }
        }
        return details;
    }

    public static String token(String productId) {
        return "token-" + productId;
    }

    /** The purchase of a product the tests set, unsigned: no key is made. */
    public static Purchase purchase(String productId) throws JSONException {
        JSONObject json = new JSONObject().put("productId", productId).put("purchaseState", purchaseStates.get(productId))
                .put("purchaseToken", token(productId)).put("acknowledged", acknowledged.contains(token(productId)));
        return new Purchase(json.toString(), "");
    }

    /** The purchased and the pending products. */
    public static synchronized List<Purchase> owned() throws JSONException {
        List<Purchase> owned = new ArrayList<>();
        for (String productId : purchaseStates.keySet()) {
            owned.add(purchase(productId));
        }
        return owned;
    }

    public static synchronized String ownerOf(String token) {
        for (Map.Entry<String, Integer> e : purchaseStates.entrySet()) {
            if (e.getValue() == 0 && token(e.getKey()).equals(token)) {
                return e.getKey();
            }
        }
        return null;
    }
}
