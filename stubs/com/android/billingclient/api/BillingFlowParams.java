// Stands in for the Play Billing BillingFlowParams (R8 name): c is the list of ProductDetailsParams.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class BillingFlowParams {
    public boolean a;
    public q2.g b;
    public List c;
    public ArrayList d;
}
