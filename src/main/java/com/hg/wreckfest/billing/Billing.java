/*
 * Holds a private constructor and an init method whose body is empty.
 */
package com.hg.wreckfest.billing;

public final class Billing {
    private Billing() {}

    public static void init() {}
}
