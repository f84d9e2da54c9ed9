package app.util;

import android.graphics.RectF;

/**
 * Another corner size shifted by an adjustment, never below 0.
 */
public final class AdjustedCornerValue extends CornerValue {

    public final CornerValue other;

    public AdjustedCornerValue(float adjustment, CornerValue other) {
        super(adjustment);
        this.other = other;
    }

    @Override
    public float getCornerSize(RectF bounds) {
        return Math.max(0, other.getCornerSize(bounds) + size);
    }
}
