// Stands in for Material's Chip: n its background drawable, q the close icon listener, v whether the close icon is focused.
package com.google.android.material.chip;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.CheckBox;

import chip.ChipAccessibilityHelper;
import chip.ChipBackgroundDrawable;
import chip.ChipFontCallback;
import chip.ChipOutlineProvider;

import fonts.TextAppearance;

public class Chip extends CheckBox {
    /** Empty bounds, for a node with no area of its own. */
    public static final Rect F = new Rect();

    public ChipBackgroundDrawable n;
    public View.OnClickListener q;
    public boolean v;
    public CharSequence closeIconContentDescription;

    public Chip(Context context) {
        super(context);
        n = new ChipBackgroundDrawable();
        setBackground(n);
        setAccessibilityDelegate(new ChipAccessibilityHelper(this, this));
        setOutlineProvider(new ChipOutlineProvider(this));
    }

    /** Requests the style's font for the chip's text and for the drawable's text. */
    @Override
    public void setTextAppearance(int resId) {
        super.setTextAppearance(resId);
        TextAppearance appearance = new TextAppearance(getContext(), resId);
        n.textHelper.setTextAppearance(appearance, getContext());
        appearance.getFontAsync(getContext(), getPaint(), new ChipFontCallback(0, this));
    }

    /** Whether the chip has a close icon. */
    public boolean c() {
        return n != null && n.closeIcon != null;
    }

    /** The close icon's bounds: a square at the chip's end. */
    public static Rect a(Chip chip) {
        return new Rect(chip.getWidth() - chip.getHeight(), 0, chip.getWidth(), chip.getHeight());
    }

    public CharSequence getCloseIconContentDescription() {
        return closeIconContentDescription;
    }
}
