// Stands in for the Play Games AchievementBuffer: dataHolder holds the achievement rows.
package com.google.android.gms.games.achievement;

import com.google.android.gms.common.data.DataHolder;

public final class AchievementBuffer {
    public final DataHolder dataHolder;

    public AchievementBuffer(DataHolder dataHolder) {
        this.dataHolder = dataHolder;
    }
}
