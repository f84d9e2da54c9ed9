/*
 * A fixed corner size in pixels: getCornerSize ignores the bounds and returns size unchanged.
 */
package app.util;

import android.graphics.RectF;

/**
 * A corner size in pixels.
 */
public class CornerValue {

    public final float size;

    public CornerValue(float size) {
        this.size = size;
    }

    public float getCornerSize(RectF bounds) {
        return size;
    }
}
