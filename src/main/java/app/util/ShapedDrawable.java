/*
 * Draws a rounded rectangle whose corner radii come from the ShapeModel in a DrawableState, or
 * from cornerValues when that array is set. draw builds the fill path over the bounds and the
 * stroke path over the bounds inset by half the stroke width, each only while its dirty flag is
 * set. It then fills, and strokes as well when the stroke width is positive. invalidateSelf sets
 * both flags, and changes to bounds, alpha and color filter all go through it, so each of them
 * rebuilds both paths. mutate swaps in a new DrawableState built from the current one.
 */
package app.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import button.ShapeListener;

/**
 * Fills and strokes a rounded shape. The paths are rebuilt on the next draw after an invalidate.
 */
public class ShapedDrawable extends Drawable implements ShapeTarget {

    public DrawableState state;
    public boolean pathDirty = true;
    public boolean strokePathDirty = true;
    /** Animated corner sizes in pixels, top left first; null uses the shape's own corners. */
    public float[] cornerValues;
    public ShapeListener shapeListener;
    public float strokeWidth;
    public final Path fillPath = new Path();
    public final Path strokePath = new Path();
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mutated;

    public ShapedDrawable(ShapeModel shape) {
        this(new DrawableState(shape));
    }

    public ShapedDrawable(DrawableState state) {
        this.state = state;
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }

    @Override
    public Drawable mutate() {
        // The mutated flag lets only the first call replace the state, so later calls keep the
        // changes already made to it.
        if (!mutated) {
            state = new DrawableState(state);
            mutated = true;
        }
        return this;
    }

    @Override
    public void invalidateSelf() {
        pathDirty = true;
        strokePathDirty = true;
        super.invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // The bounds are copied into the state, and invalidateSelf marks both paths for rebuilding
        // at the new size.
        state.bounds = new Rect(bounds);
        invalidateSelf();
    }

    private CornerValue corner(int index) {
        // Animated values become plain pixel sizes, so no fraction of the bounds is applied to
        // them. Indexes 0 to 3 follow the corner order of ShapeModel.
        return cornerValues != null ? new CornerValue(cornerValues[index]) : state.shape.corners[index];
    }

    public float getCornerRadius() {
        // Only the top left corner is used, resolved against the current bounds. getOutline passes
        // it as the single radius of the outline.
        return corner(0).getCornerSize(new RectF(getBounds()));
    }

    /** The stroke is drawn inside the bounds, inset by half its width. */
    public float getCornerOffset() {
        return strokeWidth / 2f;
    }

    private void buildPath(Path path, RectF bounds, Negator negator) {
        // Each corner's size goes into both its x and y radius, which gives circular corners. For
        // example, a RelativeCornerValue of 0.5 on 100 by 40 bounds makes every radius 20.
        float[] radii = new float[8];
        for (int i = 0; i < 4; i++) {
            CornerValue corner = negator == null ? corner(i) : negator.negate(corner(i));
            radii[2 * i] = radii[2 * i + 1] = corner.getCornerSize(bounds);
        }
        // addRoundRect appends to the path, so the old shape is cleared first.
        path.reset();
        path.addRoundRect(bounds, radii, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        // A new RectF is made on each draw, so insetting it for the stroke leaves getBounds
        // untouched.
        RectF bounds = new RectF(getBounds());
        if (pathDirty) {
            buildPath(fillPath, bounds, null);
            pathDirty = false;
        }
        if (strokePathDirty) {
            bounds.inset(getCornerOffset(), getCornerOffset());
            buildPath(strokePath, bounds, new Negator(this));
            strokePathDirty = false;
        }
        // setAlpha only stores the value in the state, so the paint takes it from there on every
        // draw.
        fillPaint.setAlpha(state.alpha);
        canvas.drawPath(fillPath, fillPaint);
        // A stroke width of 0 skips drawing the stroke, but the stroke path is still built above.
        if (strokeWidth > 0) {
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(strokePath, strokePaint);
        }
    }

    @Override
    public void getOutline(Outline outline) {
        outline.setRoundRect(getBounds(), getCornerRadius());
    }

    @Override
    public void setAlpha(int alpha) {
        state.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // The drawable is reported as translucent whatever the alpha.
        return PixelFormat.TRANSLUCENT;
    }
}
