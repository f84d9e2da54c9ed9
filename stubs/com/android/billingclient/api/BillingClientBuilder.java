// Stands in for the Play Billing client builder (R8 name): c the purchases listener, a the pending-purchases params.
package com.android.billingclient.api;

import android.content.Context;

public final class BillingClientBuilder {
    public PurchasesUpdatedListener c;
    public PendingPurchasesParams a;
    public boolean d;

    public BillingClientBuilder(Context context) {
    }

    /** Whether the alternative client is needed; this stand-in has only the one. */
    public boolean a() {
        return false;
    }
}
