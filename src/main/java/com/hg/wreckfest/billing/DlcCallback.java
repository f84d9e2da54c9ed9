/*
 * Holds a GoogleBilling instance, a DLC and its id, so that a billing result later given to
 * dispatch reaches GoogleBilling.handleAcknowledgeResult together with that context.
 */
package com.hg.wreckfest.billing;

import com.android.billingclient.api.BillingResult;

/**
 * Passes a billing result for a DLC on to GoogleBilling.
 */
public final class DlcCallback {
    
    public final GoogleBilling billing;

    public final GoogleBilling.DLC dlc;

    public final String dlcId;

    public DlcCallback(GoogleBilling billing, GoogleBilling.DLC dlc, String dlcId) {
        this.billing = billing;
        this.dlc = dlc;
        this.dlcId = dlcId;
    }
    
    public final void dispatch(BillingResult result) {
        GoogleBilling.handleAcknowledgeResult(billing, dlc, dlcId, result);
    }
}
