// Stands in for the Play Billing BillingClient (R8 names): a acknowledges, b consumes, c launches a purchase flow, d queries product details.
package com.android.billingclient.api;

import android.app.Activity;

import androidx.emoji2.text.p_2;

public abstract class BillingClient {
    public abstract void a(p_2 params, AcknowledgeListener listener);

    public abstract void b(p_2 params, ConsumeListener listener);

    public abstract BillingResult c(Activity activity, BillingFlowParams params);

    public abstract void d(QueryProductDetailsParams params, PurchasesResponseListener listener);
}
