/*
 * Paints a chip's pill-shaped background through ShapedDrawable and holds the chip's text, its
 * measured width and the close icon's drawable state. The text helper receives this object as its
 * listener, and onSizeChange measures text again into textWidth.
 */
package chip;

import android.graphics.drawable.Drawable;

import app.util.RelativeCornerValue;
import app.util.ShapeModel;
import app.util.ShapedDrawable;

import java.util.Arrays;

import text.TextMeasureHelper;
import text.TextWidthListener;

/**
 * A chip's background: a fully rounded shape, its text and its close icon.
 */
public class ChipBackgroundDrawable extends ShapedDrawable implements TextWidthListener {

    public static final int[] DEFAULT_STATE = new int[]{android.R.attr.state_enabled};

    public final TextMeasureHelper textHelper = new TextMeasureHelper(this);
    public CharSequence text = "";
    public boolean drawsText;
    public Drawable closeIcon;
    public boolean closeIconVisible;
    public int[] closeIconState = DEFAULT_STATE;
    public float textWidth;

    public ChipBackgroundDrawable() {
        // Every corner is half the shorter side, so both ends are full semicircles. For example, a
        // 120 by 32 chip gets a radius of 16.
        super(new ShapeModel(new RelativeCornerValue(0.5f), new RelativeCornerValue(0.5f),
                new RelativeCornerValue(0.5f), new RelativeCornerValue(0.5f)));
    }

    /** Returns whether the close icon's state changed. */
    public boolean setCloseIconState(int[] state) {
        // Arrays.equals compares contents, so an equal new array neither touches the icon nor
        // counts as a change. closeIcon must be non-null whenever the state differs.
        if (Arrays.equals(closeIconState, state)) {
            return false;
        }
        closeIconState = state;
        closeIcon.setState(state);
        return true;
    }

    /** Measures the text again. */
    @Override
    public void onSizeChange() {
        textWidth = textHelper.getTextWidth(text);
    }
}
