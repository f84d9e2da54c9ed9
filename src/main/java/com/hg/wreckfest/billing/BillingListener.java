/*
 * Adapts billing library callbacks to static handlers on GoogleBilling. Each result is passed
 * along with the GoogleBilling instance given at construction, so it reaches that instance.
 */
package com.hg.wreckfest.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;

import java.util.List;

/**
 * Forwards billing results to GoogleBilling.
 */
public final class BillingListener implements PurchasesResponseListener {

    public final GoogleBilling billing;

    /**
     * Create new.
     * @param billing
     */
    public BillingListener(GoogleBilling billing) {
        this.billing = billing;
    }

    
    /**
     * This is not an interface method, so callers invoke it directly with a product details query
     * result, which goes to GoogleBilling.receiveProductDetails unchanged.
     */
    public void handleResult(BillingResult result, QueryProductDetailsResult detail) {
        GoogleBilling.receiveProductDetails(billing, result, detail);
    }

    
    @Override
    public void onQueryPurchasesResponse(BillingResult result, List purchases) {
        GoogleBilling.receiveSetupPurchases(billing, result, purchases);
    }
}
