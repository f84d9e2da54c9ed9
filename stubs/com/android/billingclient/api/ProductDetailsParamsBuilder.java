// Stands in for the Play Billing BillingFlowParams.ProductDetailsParams.Builder.
package com.android.billingclient.api;

public final class ProductDetailsParamsBuilder {
    public Object productDetails;
    public String offerToken;

    public ProductDetailsParamsBuilder(int kind) {
    }
}
