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
		ShapedDrawable rect = (ShapedDrawable) target;
		// A null array is ignored, and an unchanged value skips the update and the invalidation.
		if(rect.cornerValues != null && rect.cornerValues[index] != value)
		{
			rect.cornerValues[index] = value;
			ShapeListener support = rect.shapeListener;
			if(support != null)
			{
				float radius = rect.getCornerRadius();
				MaterialButton mb = (MaterialButton) support.button;
				// The button gets 11% of the corner radius, truncated. For example, radius 20
				// gives 2. It is updated only when that value changes.
				int sod = (int)(radius * 0.11f);
				if(mb.O !=sod) { mb.O=sod; mb.x(); mb.invalidate(); }
			}
			rect.invalidateSelf();
		}
	}

	@Override public final float getValue(ShapeTarget target)
	{
		float[] array = ((ShapedDrawable)target).cornerValues;
		// A null array reads as 0.
		return array!=null ? array[index] : 0;
	}
}
