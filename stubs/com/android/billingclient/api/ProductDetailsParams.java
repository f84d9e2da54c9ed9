// Stands in for the Play Billing ProductDetailsParams (R8 name): a is the product.
package com.android.billingclient.api;

public final class ProductDetailsParams {
    public final ProductDetails a;

    public ProductDetailsParams(ProductDetailsParamsBuilder builder) {
        this.a = (ProductDetails) builder.k_3;
    }
}
