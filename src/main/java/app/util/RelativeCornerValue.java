package app.util;

import android.graphics.RectF;

/**
 * A corner size as a fraction of the shorter side of the bounds.
 */
public final class RelativeCornerValue extends CornerValue {

    public RelativeCornerValue(float fraction) {
        super(fraction);
    }

    @Override
    public float getCornerSize(RectF bounds) {
        return size * Math.min(bounds.width(), bounds.height());
    }
}
