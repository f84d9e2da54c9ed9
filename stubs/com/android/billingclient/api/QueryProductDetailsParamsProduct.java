// Stands in for the Play Billing QueryProductDetailsParams.Product.
package com.android.billingclient.api;

import androidx.emoji2.text.p_2;

public final class QueryProductDetailsParamsProduct {
    public final String productId;

    public QueryProductDetailsParamsProduct(p_2 builder) {
        this.productId = builder.id;
    }
}
