// Stands in for the Play Billing BillingClient.Builder.
package com.android.billingclient.api;

import android.content.Context;

public final class BillingClientBuilder {
    public PurchasesUpdatedListener listener;
    public PendingPurchasesParams pendingPurchasesParams;
    public boolean d;

    public BillingClientBuilder(Context context) {
    }

    /** Whether the alternative client is needed; this stand-in has only the one. */
    public boolean needsAlternativeClient() {
        return false;
    }
}
