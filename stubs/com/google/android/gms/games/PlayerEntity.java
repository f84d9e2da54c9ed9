// Stands in for the Play Games PlayerEntity: a frozen copy of a player row.
package com.google.android.gms.games;

import android.net.Uri;

import data.PlayerRecord;

public final class PlayerEntity implements Player {
    public final String id;
    public final String name;
    public final Uri icon;

    public PlayerEntity(PlayerRecord record) {
        this.id = record.getPlayerId();
        this.name = record.getDisplayName();
        this.icon = record.getIconImageUri();
    }

    @Override
    public boolean isDataValid() {
        // Play Games' PlayerEntity answers true; here a null or empty id gives false.
        return id != null && !id.isEmpty();
    }

    @Override
    public String getPlayerId() {
        return id;
    }

    @Override
    public Uri getIconImageUri() {
        return icon;
    }

    @Override
    public String getDisplayName() {
        return name;
    }
}
