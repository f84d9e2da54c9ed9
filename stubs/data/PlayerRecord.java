// Stands in for the Play Games player row reference.
package data;

import android.net.Uri;

import com.google.android.gms.common.data.DataHolder;

public final class PlayerRecord {
    public final DataHolder holder;
    public final int row;

    public PlayerRecord(DataHolder holder, int row) {
        this.holder = holder;
        this.row = row;
    }

    public String getPlayerId() {
        return holder.getString("external_player_id", row);
    }

    public String getDisplayName() {
        return holder.getString("profile_name", row);
    }

    public Uri getIconImageUri() {
        String icon = holder.getString("profile_icon_image_uri", row);
        return icon == null ? null : Uri.parse(icon);
    }
}
