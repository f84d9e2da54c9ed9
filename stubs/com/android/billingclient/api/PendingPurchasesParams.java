// Stands in for the Play Billing PendingPurchasesParams.
package com.android.billingclient.api;

public final class PendingPurchasesParams {
    public PendingPurchasesParams(int kind) {
    }
}
