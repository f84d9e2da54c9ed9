package com.hg.wreckfest.billing;

import java.util.List;

import z1.f;
import z1.j_2;
import z1.n_2;

/**
 * Forwards billing results to GoogleBilling.
 */
public final class BillingListener implements j_2 {

    public final GoogleBilling billing;

    /**
     * Create new.
     * @param billing
     */
    public BillingListener(GoogleBilling billing) {
        this.billing = billing;
    }

    
    public void handleResult(f result, n_2 detail) {
        GoogleBilling.b(billing, result, detail);
    }

    
    @Override
    public void b(f result, List purchases) {
        GoogleBilling.c(billing, result, purchases);
    }
}
