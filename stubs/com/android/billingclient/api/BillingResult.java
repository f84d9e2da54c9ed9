// Stands in for the Play Billing BillingResult (R8 name): a is the response code.
package com.android.billingclient.api;

public final class BillingResult {
    public final int a;
    public final String b;

    public BillingResult(int a, String b) {
        this.a = a;
        this.b = b;
    }
}
