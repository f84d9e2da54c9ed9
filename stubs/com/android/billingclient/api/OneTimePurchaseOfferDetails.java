// Stands in for the Play Billing ProductDetails.OneTimePurchaseOfferDetails.
package com.android.billingclient.api;

public final class OneTimePurchaseOfferDetails {
    public final long priceAmountMicros;
    public final String priceCurrencyCode;
    public final String offerToken;

    public OneTimePurchaseOfferDetails(long priceAmountMicros, String priceCurrencyCode, String offerToken) {
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
        this.offerToken = offerToken;
    }
}
