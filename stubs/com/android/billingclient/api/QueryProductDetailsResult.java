// Stands in for the Play Billing QueryProductDetailsResult.
package com.android.billingclient.api;

import java.util.List;

public final class QueryProductDetailsResult {
    public final List productDetailsList;

    public QueryProductDetailsResult(List productDetailsList) {
        this.productDetailsList = productDetailsList;
    }
}
