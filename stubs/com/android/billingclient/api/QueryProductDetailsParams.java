// Stands in for the Play Billing QueryProductDetailsParams (R8 name): a is the product list.
package com.android.billingclient.api;

import java.util.List;

public final class QueryProductDetailsParams {
    public List a;
}
