package app.util;

public final class Negator
{
        public final ShapedDrawable drawable;

        public Negator(ShapedDrawable drawable)
        {
            this.drawable = drawable;
        }

        /** Returns {@code value} unchanged if it is relative, otherwise wraps it with the drawable's negated offset. */
        public CornerValue negate(CornerValue value)
        {
            // Relative values pass through unchanged; all others are shifted by the negated
            // offset.
            return value instanceof RelativeCornerValue ? value : new AdjustedCornerValue(-this.drawable.getCornerOffset(), value);
        }
}
