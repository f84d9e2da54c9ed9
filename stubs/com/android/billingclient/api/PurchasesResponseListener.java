// Stands in for the Play Billing PurchasesResponseListener, merged with the ProductDetailsResponseListener: handleResult receives product details.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List purchases);

    default void handleResult(BillingResult billingResult, QueryProductDetailsResult details) {
    }
}
