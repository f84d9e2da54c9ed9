/*
 * Holds a ShapedDrawable's shared drawing settings as a Drawable.ConstantState: shape, tints, tint
 * mode, alpha, scale, translation, inset, flags and fill style. newDrawable hands this same object
 * to a new ShapedDrawable. The copy constructor builds a separate state that starts with equal
 * field values.
 */
package app.util;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import elevation.ElevationOverlay;

public class DrawableState extends Drawable.ConstantState
{
	public ShapeModel shape;
	public ElevationOverlay shapeState;
	public float elevation, scaleX, scaleY;
	public ColorStateList tint = null, backgroundTint = null, strokeTint = null;
	public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
	public int alpha = 255;
	public Rect bounds = null;
	public float translateX = 0;
	public float translateY = 0;
	public int inset = 0;
	public int flags = 0;
	public Paint.Style fillStyle = Paint.Style.FILL_AND_STROKE;

	public DrawableState(ShapeModel shape)
	{
		this.shape = shape;
		this.shapeState = null;
		// Scale starts at 1 so a fresh state draws unscaled, while elevation, translation and
		// inset keep their zero defaults.
		this.scaleX = scaleY = 1;
	}

	public DrawableState(DrawableState orig)
	{
		shape = orig.shape;
		shapeState = orig.shapeState;
		elevation = orig.elevation;
		tint = orig.tint;
		backgroundTint = orig.backgroundTint;
		tintMode = orig.tintMode;
		strokeTint = orig.strokeTint;
		alpha = orig.alpha;
		scaleX = orig.scaleX;
		flags = orig.flags;
		scaleY = orig.scaleY;
		translateX = orig.translateX;
		translateY = orig.translateY;
		inset = orig.inset;
		fillStyle = orig.fillStyle;

		// Only bounds gets a fresh Rect, because a Rect is mutable. shape, shapeState and the tint
		// lists stay shared with orig, and a null bounds stays null.
		if(orig.bounds!=null)
			bounds = new Rect(orig.bounds);
	}

	@Override public final int getChangingConfigurations() { return 0; }

	@Override public Drawable newDrawable()
	{
		// The drawable receives this instance itself, not a copy, so drawables created here share
		// one state.
		ShapedDrawable drawable = new ShapedDrawable(this);
		drawable.pathDirty = drawable.strokePathDirty = true;
		return drawable;
	}
}
