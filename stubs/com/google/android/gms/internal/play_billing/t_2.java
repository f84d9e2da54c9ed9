// Stands in for the Play Billing internal immutable list helper (R8 names): j copies a list.
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class t_2 {
    public static final r_2 k = new r_2();

    private t_2() {
    }

    public static List j(List list) {
        return Collections.unmodifiableList(new ArrayList(list));
    }
}
