// Stands in for Material's MaterialButton: its background's corners animate, and its content follows the optical center shift.
package com.google.android.material.button;

import android.content.Context;
import android.widget.Button;

import app.util.CornerValue;
import app.util.ShapeModel;
import app.util.ShapedDrawable;

import button.ShapeListener;

public class MaterialButton extends Button {
    public int opticalCenterShift;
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
    public void updateOpticalCenterShift() {
        int delta = opticalCenterShift - appliedShift;
        appliedShift = opticalCenterShift;
        setPadding(getPaddingLeft(), getPaddingTop() + delta, getPaddingRight(), getPaddingBottom() - delta);
    }
}
