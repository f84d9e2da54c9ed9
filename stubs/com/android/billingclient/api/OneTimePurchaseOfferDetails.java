// Stands in for the Play Billing one-time purchase offer (R8 name): a price in micros, b ISO currency code, c offer token.
package com.android.billingclient.api;

public final class OneTimePurchaseOfferDetails {
    public final long a;
    public final String b;
    public final String c;

    public OneTimePurchaseOfferDetails(long a, String b, String c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
