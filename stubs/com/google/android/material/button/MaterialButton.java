// Stands in for Material's MaterialButton: O is its optical shift, x() re-pads it by that shift.
package com.google.android.material.button;

import android.content.Context;
import android.widget.Button;

public class MaterialButton extends Button {
    public int O;
    private int appliedShift;

    public MaterialButton(Context context) {
        super(context);
    }

    /** Moves the content down by the optical shift, keeping the height. */
    public void x() {
        int delta = O - appliedShift;
        appliedShift = O;
        setPadding(getPaddingLeft(), getPaddingTop() + delta, getPaddingRight(), getPaddingBottom() - delta);
    }
}
