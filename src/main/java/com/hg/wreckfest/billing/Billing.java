/*
 * Holds a private constructor and an init method that starts GoogleBilling.
 */
package com.hg.wreckfest.billing;

public final class Billing {
    private Billing() {}

    public static void init() {
        GoogleBilling.init();
    }
}
