// Stands in for the Play Billing internal empty list (R8 name).
package com.google.android.gms.internal.play_billing;

import java.util.Collections;
import java.util.List;

public final class x_2 {
    public static final List n = Collections.emptyList();

    private x_2() {
    }
}
