// Stands in for the Play Billing BillingFlowParams.ProductDetailsParams.
package com.android.billingclient.api;

public final class ProductDetailsParams {
    public final ProductDetails productDetails;

    public ProductDetailsParams(ProductDetailsParamsBuilder builder) {
        this.productDetails = (ProductDetails) builder.productDetails;
    }
}
