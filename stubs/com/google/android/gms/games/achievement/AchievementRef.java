// Stands in for the Play Games achievement row reference.
package com.google.android.gms.games.achievement;

import com.google.android.gms.common.data.DataHolder;

public final class AchievementRef {
    public final DataHolder holder;
    public final int row;

    public AchievementRef(DataHolder holder, int row) {
        this.holder = holder;
        this.row = row;
    }

    public String getString(String column) {
        return holder.getString(column, row);
    }

    public int getInteger(String column) {
        return holder.getInteger(column, row);
    }

    public int getTotalSteps() {
        return getInteger("total_steps");
    }

    public int getCurrentSteps() {
        return getInteger("current_steps");
    }
}
