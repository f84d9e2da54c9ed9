/*
 * Reacts to asynchronous font loading for chips in one of two modes chosen by kind. With kind 0
 * the target is a Chip: a loaded font makes it set its text again, using the drawable's text when
 * the drawable draws text itself, then relayout and redraw, while a failure is ignored. With any
 * other kind the target is a text measurer: its width is marked dirty and, if its delegate still
 * yields a listener, that listener is resized and invalidated.
 */
package chip;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

import fonts.FontCallback;
import text.TextMeasureHelper;
import text.TextWidthListener;

public final class ChipFontCallback extends FontCallback {
    // 0: target is a Chip; otherwise target is a TextMeasureHelper
    public final int kind;
    public final Object target;

    public ChipFontCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        switch (kind) {
            case 0:
                break;
            default:
                TextMeasureHelper helper = (TextMeasureHelper) this.target;
                helper.textWidthDirty = true;
                TextWidthListener listener = (TextWidthListener) helper.delegate.get();
                if (listener != null) {
                    // The listener must be a ChipBackgroundDrawable; any other TextWidthListener
                    // makes this cast throw ClassCastException.
                    ChipBackgroundDrawable drawable = (ChipBackgroundDrawable) listener;
                    drawable.onSizeChange();
                    drawable.invalidateSelf();
                    break;
                } else {
                    return;
                }
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        switch (kind) {
            case 0:
                Chip chip = (Chip) this.target;
                ChipBackgroundDrawable chipDrawable = chip.chipDrawable;
                chip.setText(chipDrawable.drawsText ? chipDrawable.text : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                return;
            default:
                // When the font resolved synchronously, the helper is left untouched.
                if (!fontResolvedSynchronously) {
                    TextMeasureHelper helper = (TextMeasureHelper) this.target;
                    helper.textWidthDirty = true;
                    TextWidthListener listener = (TextWidthListener) helper.delegate.get();
                    if (listener != null) {
                        ChipBackgroundDrawable drawable = (ChipBackgroundDrawable) listener;
                        drawable.onSizeChange();
                        drawable.invalidateSelf();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
