/*
 * Holds one array of Android attribute ids that a layout helper passes to obtainStyledAttributes,
 * so each value is read back by its position.
 */
package ui2;

/**
 * The layout attributes a helper reads, sorted by id as obtainStyledAttributes needs: visibility
 * is index 6 and elevation index 22.
 */
public final class Styleable {

    /**
     * The position here is the TypedArray index, so inserting or reordering an id shifts every
     * index after it, including the visibility and elevation slots.
     */
    public static final int[] layoutAttributes = {
            android.R.attr.orientation, android.R.attr.id, android.R.attr.paddingLeft, android.R.attr.paddingTop,
            android.R.attr.paddingRight, android.R.attr.paddingBottom, android.R.attr.visibility,
            android.R.attr.layout_width, android.R.attr.layout_height, android.R.attr.layout_margin,
            android.R.attr.layout_marginLeft, android.R.attr.layout_marginTop, android.R.attr.layout_marginRight,
            android.R.attr.layout_marginBottom, android.R.attr.minWidth, android.R.attr.minHeight, android.R.attr.alpha,
            android.R.attr.translationX, android.R.attr.translationY, android.R.attr.layout_marginStart,
            android.R.attr.layout_marginEnd, android.R.attr.translationZ, android.R.attr.elevation,
    };

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private Styleable() {
    }
}
