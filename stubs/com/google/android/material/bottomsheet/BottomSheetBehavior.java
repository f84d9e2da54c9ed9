// Stands in for Material's BottomSheetBehavior: its inset fields and flags, and its insets listener on the sheet view.
package com.google.android.material.bottomsheet;

import android.view.View;

import behavior.InsetsHandler;

import insets.WindowInsetsState;

import layout.InitialPadding;

import work.Dispatcher;

public class BottomSheetBehavior {
    public int insetTop;
    public int insetBottom;
    public int gestureInsetBottom;
    public boolean paddingBottomSystemWindowInsets;
    public boolean paddingLeftSystemWindowInsets;
    public boolean paddingRightSystemWindowInsets;
    public boolean marginLeftSystemWindowInsets;
    public boolean marginRightSystemWindowInsets;
    public boolean marginTopSystemWindowInsets;
    public boolean gestureInsetBottomIgnored;
    /** How many times the peek height was recomputed. */
    public int peekUpdates;

    /** Applies window insets to the sheet view from now on, from the padding it has now. */
    public void onAttachedToSheet(View sheet) {
        InitialPadding padding = new InitialPadding(sheet.getPaddingStart(), sheet.getPaddingEnd(), sheet.getPaddingBottom());
        Dispatcher listener = new Dispatcher(new InsetsHandler(this, !gestureInsetBottomIgnored), 0, padding);
        sheet.setOnApplyWindowInsetsListener((view, insets) -> listener.onApplyInsets(view, new WindowInsetsState(insets)).toWindowInsets());
    }

    /** Recomputes the peek height after the insets changed. */
    public void updatePeekHeight() {
        peekUpdates++;
    }
}
