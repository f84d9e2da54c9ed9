// Stands in for the Play Games Player interface.
package com.google.android.gms.games;

import android.net.Uri;

public interface Player {
    boolean isDataValid();

    String getPlayerId();

    Uri getIconImageUri();

    String getDisplayName();
}
