// Stands in for the Play services availability check: isGooglePlayServicesAvailable answers 0 when the service is there.
package com.google.android.gms.common;

import android.content.Context;

public final class GoogleApiAvailability {
    public static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public int isGooglePlayServicesAvailable(Context context, int minVersion) {
        return 0;
    }
}
