// Stands in for the Play Billing alternative client; behaves as the plain client.
package com.android.billingclient.api;

import android.content.Context;

public final class AlternativeBillingClientImpl extends BillingClientImpl {
    public AlternativeBillingClientImpl(PendingPurchasesParams pending, Context context, PurchasesUpdatedListener purchasesListener, BillingClientBuilder builder) {
        super(pending, context, purchasesListener, builder);
    }

    public AlternativeBillingClientImpl(PendingPurchasesParams pending, Context context, BillingClientBuilder builder) {
        super(pending, context, builder);
    }
}
