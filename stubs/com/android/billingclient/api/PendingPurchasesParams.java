// Stands in for the Play Billing PendingPurchasesParams (R8 name).
package com.android.billingclient.api;

public final class PendingPurchasesParams {
    public PendingPurchasesParams(int kind) {
    }
}
