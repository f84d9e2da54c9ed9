// Stands in for the Play Billing BillingFlowParams.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class BillingFlowParams {
    public boolean hasPackageName;
    public q2.g subscriptionUpdateParams;
    public List productDetailsParamsList;
    public ArrayList d;
}
