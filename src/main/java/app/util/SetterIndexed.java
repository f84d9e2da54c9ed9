/*
 * Reads and writes one slot of a ShapedDrawable's cornerValues array, chosen by index. When a
 * write really changes the value, it resizes the optical center shift of an attached
 * MaterialButton and then invalidates the drawable.
 */
package app.util;

import com.google.android.material.button.MaterialButton;

import button.ShapeListener;
import work.ActivityHolder;

/** A property that's backed by a float in a float array instance. */
public final class SetterIndexed extends ActivityHolder
{
	public final int index;

	public SetterIndexed(int index) { super(0); this.index = index; }

	@Override public final void setValue(ShapeTarget target, float value)
	{
		ShapedDrawable drawable = (ShapedDrawable) target;
		// With no array or an unchanged value, nothing is written or redrawn.
		if(drawable.cornerValues != null && drawable.cornerValues[index] != value)
		{
			drawable.cornerValues[index] = value;
			ShapeListener listener = drawable.shapeListener;
			if(listener != null)
			{
				float radius = drawable.getCornerRadius();
				MaterialButton button = listener.button;
				// The shift is 11% of the radius, truncated. For example, radius 40 gives 4.
				int shift = (int)(radius * 0.11f);
				if(button.opticalCenterShift !=shift) { button.opticalCenterShift=shift; button.updateOpticalCenterShift(); button.invalidate(); }
			}
			drawable.invalidateSelf();
		}
	}

	@Override public final float getValue(ShapeTarget target)
	{
		float[] array = ((ShapedDrawable)target).cornerValues;
		// Without an array every slot reads as 0.
		return array!=null ? array[index] : 0;
	}
}
