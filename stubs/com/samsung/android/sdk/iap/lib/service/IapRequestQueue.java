// Stands in for the Samsung IAP request queue: the requests waiting for the service.
package com.samsung.android.sdk.iap.lib.service;

import java.util.ArrayList;
import java.util.List;

public final class IapRequestQueue {
    public static final List<IapRequest> requests = new ArrayList<>();

    private IapRequestQueue() {
    }
}
