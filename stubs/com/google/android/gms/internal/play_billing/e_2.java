// Stands in for the Play services binder stub base: a local Binder under its interface descriptor.
package com.google.android.gms.internal.play_billing;

import android.os.Binder;

public class e_2 extends Binder {
    public final int kind;

    public e_2(String descriptor, int kind) {
        this.kind = kind;
        attachInterface(null, descriptor);
    }
}
