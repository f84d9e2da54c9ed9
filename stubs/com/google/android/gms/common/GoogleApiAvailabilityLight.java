// Stands in for the Play services availability constants: the minimum service version.
package com.google.android.gms.common;

public final class GoogleApiAvailabilityLight {
    public static final int GOOGLE_PLAY_SERVICES_VERSION_CODE = 12451000;

    private GoogleApiAvailabilityLight() {
    }
}
