// Stands in for the Samsung IAP service state checks: the payment-in-progress check (none runs here), whether the service must be bound, the store version check.
package com.samsung.android.sdk.iap.lib.helper;

import android.content.Context;

public final class IapServiceChecks {
    private IapServiceChecks() {
    }

    public static void checkPaymentInProgress() throws IapInProgressException {
    }

    public static boolean mustBindService(Context context) {
        return true;
    }

    public static boolean isStoreVersionSupported(Context context) {
        return true;
    }
}
