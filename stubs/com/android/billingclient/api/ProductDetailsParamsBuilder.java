// Stands in for the Play Billing ProductDetailsParams builder (R8 name): k_3 the product, l the offer token.
package com.android.billingclient.api;

public final class ProductDetailsParamsBuilder {
    public Object k_3;
    public String l;

    public ProductDetailsParamsBuilder(int kind) {
    }
}
