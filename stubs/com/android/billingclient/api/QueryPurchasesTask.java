// Stands in for the Play Billing owned-purchases query task.
package com.android.billingclient.api;

import java.util.concurrent.Callable;

public final class QueryPurchasesTask implements Callable {
    public final BillingClientImpl client;
    public final PurchasesResponseListener listener;

    /**
     * productType is ignored, unlike Play Billing, which filters by type.
     */
    public QueryPurchasesTask(BillingClientImpl client, PurchasesResponseListener listener, String productType) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Object call() throws Exception {
        client.queryOwned(listener);
        return null;
    }
}
