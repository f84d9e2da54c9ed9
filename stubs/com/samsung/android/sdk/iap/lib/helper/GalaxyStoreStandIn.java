// Stand-in for the Samsung Galaxy Store IAP service: a catalogue and the items tests set owned or paid, in memory for the process.
package com.samsung.android.sdk.iap.lib.helper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GalaxyStoreStandIn {
    /** Item id to {ISO currency code, price}. */
    public static final Map<String, Object[]> catalogue = new LinkedHashMap<>();
    /** Items owned, id to purchase id; only tests add to it. */
    public static final Map<String, String> owned = new LinkedHashMap<>();
    /** Items whose next payment succeeds; only tests add to it. */
    public static final List<String> paid = new ArrayList<>();
    /** Purchase ids consumed so far. */
    public static final List<String> consumed = new ArrayList<>();

    static {
        catalogue.put("com.hg.wreckfest.trial.offroad", new Object[] {"EUR", 4.99});
        catalogue.put("com.hg.wreckfest.trial.getaway", new Object[] {"GBP", 2.99});
        catalogue.put("com.hg.wreckfest.trial.buy.game", new Object[] {"CHF", 9.9});
    }

    private GalaxyStoreStandIn() {
    }
}
