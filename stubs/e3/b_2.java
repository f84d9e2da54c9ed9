// Stands in for the Play Games AchievementBuffer (R8 name): h holds the achievement rows.
package e3;

import com.google.android.gms.common.data.DataHolder;

public final class b_2 {
    public final DataHolder h;

    public b_2(DataHolder h) {
        this.h = h;
    }
}
