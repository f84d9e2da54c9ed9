// Stands in for Material's Chip.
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
    public static final Rect EMPTY_BOUNDS = new Rect();

    public ChipBackgroundDrawable chipDrawable;
    public View.OnClickListener onCloseIconClickListener;
    public boolean closeIconFocused;
    public CharSequence closeIconContentDescription;

    public Chip(Context context) {
        super(context);
        chipDrawable = new ChipBackgroundDrawable();
        setBackground(chipDrawable);
        setAccessibilityDelegate(new ChipAccessibilityHelper(this, this));
        setOutlineProvider(new ChipOutlineProvider(this));
    }

    /** Requests the style's font for the chip's text and for the drawable's text. */
    @Override
    public void setTextAppearance(int resId) {
        super.setTextAppearance(resId);
        TextAppearance appearance = new TextAppearance(getContext(), resId);
        chipDrawable.textHelper.setTextAppearance(appearance, getContext());
        appearance.getFontAsync(getContext(), getPaint(), new ChipFontCallback(0, this));
    }

    /** Whether the chip has a close icon. */
    public boolean hasCloseIcon() {
        return chipDrawable != null && chipDrawable.closeIcon != null;
    }

    /** The close icon's bounds: a square at the chip's end. */
    public static Rect getCloseIconTouchBounds(Chip chip) {
        return new Rect(chip.getWidth() - chip.getHeight(), 0, chip.getWidth(), chip.getHeight());
    }

    public CharSequence getCloseIconContentDescription() {
        return closeIconContentDescription;
    }
}
