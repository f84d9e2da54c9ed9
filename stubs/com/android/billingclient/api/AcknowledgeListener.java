// Stands in for the Play Billing AcknowledgePurchaseResponseListener.
package com.android.billingclient.api;

public interface AcknowledgeListener {
    void onAcknowledged(BillingResult billingResult);
}
