// Stands in for the Play Billing purchases and product details listeners (R8 name): b receives purchases, handleResult product details.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void b(BillingResult billingResult, List purchases);

    default void handleResult(BillingResult billingResult, QueryProductDetailsResult details) {
    }
}
