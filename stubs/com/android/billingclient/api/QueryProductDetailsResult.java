// Stands in for the Play Billing product details result (R8 name): a is the list of ProductDetails.
package com.android.billingclient.api;

import java.util.List;

public final class QueryProductDetailsResult {
    public final List a;

    public QueryProductDetailsResult(List a) {
        this.a = a;
    }
}
