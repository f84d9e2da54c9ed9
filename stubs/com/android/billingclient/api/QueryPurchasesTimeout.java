// Stands in for the Play Billing query timeout: answers the listener with SERVICE_TIMEOUT and no purchases.
package com.android.billingclient.api;

import java.util.Collections;

public final class QueryPurchasesTimeout implements Runnable {
    public final BillingClientImpl client;
    public final PurchasesResponseListener listener;

    public QueryPurchasesTimeout(BillingClientImpl client, int kind, PurchasesResponseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onQueryPurchasesResponse(new BillingResult(-3, "Timeout"), Collections.emptyList());
    }
}
