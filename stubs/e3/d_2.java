// Stands in for the Play Games achievement row reference (R8 names): T string, C int, N total steps, t current steps.
package e3;

import com.google.android.gms.common.data.DataHolder;

public final class d_2 {
    public final DataHolder holder;
    public final int row;

    public d_2(DataHolder holder, int row) {
        this.holder = holder;
        this.row = row;
    }

    public String T(String column) {
        return holder.getString(column, row);
    }

    public int C(String column) {
        return holder.getInteger(column, row);
    }

    public int N() {
        return C("total_steps");
    }

    public int t() {
        return C("current_steps");
    }
}
