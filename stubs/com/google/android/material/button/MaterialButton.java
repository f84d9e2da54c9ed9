// Stands in for Material's MaterialButton: O is its optical shift, x() re-pads it by that shift; its background's corners animate.
package com.google.android.material.button;

import android.content.Context;
import android.widget.Button;

import app.util.CornerValue;
import app.util.ShapeModel;
import app.util.ShapedDrawable;

import button.ShapeListener;

public class MaterialButton extends Button {
    public int O;
    private int appliedShift;

    public MaterialButton(Context context) {
        super(context);
        CornerValue square = new CornerValue(0);
        ShapedDrawable background = new ShapedDrawable(new ShapeModel(square, square, square, square));
        background.cornerValues = new float[4];
        background.shapeListener = new ShapeListener(this);
        setBackground(background);
    }

    /** Moves the content down by the optical shift, keeping the height. */
    public void x() {
        int delta = O - appliedShift;
        appliedShift = O;
        setPadding(getPaddingLeft(), getPaddingTop() + delta, getPaddingRight(), getPaddingBottom() - delta);
    }
}
