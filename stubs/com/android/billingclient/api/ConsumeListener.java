// Stands in for the Play Billing ConsumeResponseListener.
package com.android.billingclient.api;

public interface ConsumeListener {
    void onConsumed(BillingResult billingResult, String purchaseToken);
}
