// Stands in for Material's TextDrawableHelper: measures text and remembers the width until it is marked stale.
package text;

import android.content.Context;
import android.text.TextPaint;

import chip.ChipFontCallback;

import fonts.TextAppearance;

import java.lang.ref.WeakReference;

public final class TextMeasureHelper {
    public final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public final WeakReference<TextWidthListener> delegate;
    public boolean textWidthDirty = true;
    private float textWidth;

    public TextMeasureHelper(TextWidthListener listener) {
        this.delegate = new WeakReference<>(listener);
    }

    /** Requests the appearance's font; its outcome marks the width stale. */
    public void setTextAppearance(TextAppearance appearance, Context context) {
        appearance.getFontAsync(context, textPaint, new ChipFontCallback(1, this));
    }

    public float getTextWidth(CharSequence text) {
        if (textWidthDirty) {
            textWidth = text == null ? 0 : textPaint.measureText(text, 0, text.length());
            textWidthDirty = false;
        }
        return textWidth;
    }
}
