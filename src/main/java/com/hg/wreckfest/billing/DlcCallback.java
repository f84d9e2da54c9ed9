package com.hg.wreckfest.billing;

import com.android.billingclient.api.BillingResult;

/**
 * Passes a billing result for a DLC on to GoogleBilling.
 */
public final class DlcCallback {
    
    public final GoogleBilling billing;

    public final GoogleBilling.DLC dlc;

    public final String extra;

    public DlcCallback(GoogleBilling billing, GoogleBilling.DLC dlc, String extra) {
        this.billing = billing;
        this.dlc = dlc;
        this.extra = extra;
    }
    
    public final void dispatch(BillingResult result) {
        GoogleBilling.e(billing, dlc, extra, result);
    }
}
