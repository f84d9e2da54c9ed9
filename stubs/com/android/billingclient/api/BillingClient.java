// Stands in for the Play Billing BillingClient.
package com.android.billingclient.api;

import android.app.Activity;

import androidx.emoji2.text.p_2;

public abstract class BillingClient {
    /**
     * This stub takes p_2 here, where Play Billing takes AcknowledgePurchaseParams.
     */
    public abstract void acknowledgePurchase(p_2 params, AcknowledgeListener listener);

    /**
     * This stub takes p_2 here, where Play Billing takes ConsumeParams.
     */
    public abstract void consumeAsync(p_2 params, ConsumeListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract void queryProductDetailsAsync(QueryProductDetailsParams params, PurchasesResponseListener listener);
}
