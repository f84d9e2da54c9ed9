/*
 * Reference helper for a ConstraintLayout that, if its XML attributes ask for it, copies its own
 * visibility onto its referenced views and adds its elevation to their translationZ when attached
 * to a window. applyLayoutFeatures runs from updatePreLayout and again whenever visibility or
 * elevation changes while the parent is a ConstraintLayout; subclasses must implement applyLayout.
 */
package ui2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;

import widgets.LayoutWidget;

/**
 * Base helper that can pass its visibility and elevation on to the views it references.
 */
abstract public class LayerHelper extends ReferenceHelper {
    /**
     * Set by init when attribute index 6 is present; only its presence matters, its value is not
     * read.
     */
    public boolean applyVisibility;
    /**
     * Set the same way by attribute index 22; only a positive elevation is ever passed on.
     */
    public boolean applyElevation;
    public abstract void applyLayout(LayoutWidget helper, int dx, int dy);
    @Override
    public final void updatePreLayout(ConstraintLayout container){
          applyLayoutFeatures(container);
    }

    @Override
    public void init(AttributeSet attrs) {

        super.init(attrs);
        if (attrs != null) {
            // getIndexCount and getIndex walk only the attributes actually given, so both flags
            // stay false by default.
            TypedArray a = getContext().obtainStyledAttributes(attrs, Styleable.layoutAttributes);
            final int N = a.getIndexCount();
            for (int i = 0; i < N; i++) {
                int attr = a.getIndex(i);
                if (attr == 6) {
                    applyVisibility = true;
                } else if (attr == 22) {
                    applyElevation = true;
                }
            }
            // Returns the TypedArray to the framework pool; it must not be used afterwards.
            a.recycle();
        }
    }
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (applyVisibility || applyElevation) {
            ViewParent parent = getParent();
            if (parent instanceof ConstraintLayout) {
                ConstraintLayout container = (ConstraintLayout) parent;
                final int visibility = getVisibility();
                final float elevation = getElevation();
                for (int i = 0; i < referenceCount; i++) {
                    final int id = referenceIds[i];
                    // Ids with no child registered in the container are skipped.
                    final View v = container.mChildrenByIds.get(id);
                    if (v != null) {
                        if (applyVisibility) {
                            v.setVisibility(visibility);
                        }
                        // Adds to the view's existing translationZ rather than replacing it.
                        if (applyElevation && elevation > 0) {
                            v.setTranslationZ(v.getTranslationZ() + elevation);
                        }
                    }
                }
            }
        }
    }
    @Override
    public void setElevation(float elevation) {
        // The base value is stored first so applyLayoutFeatures sees the new elevation; a helper
        // without a ConstraintLayout parent only stores it.
        super.setElevation(elevation);
        ViewParent parent = getParent();
        if (parent != null && parent instanceof ConstraintLayout) {
            ConstraintLayout container = (ConstraintLayout) parent;
            applyLayoutFeatures(container);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        ViewParent parent = getParent();
        if (parent != null && parent instanceof ConstraintLayout) {
            ConstraintLayout container = (ConstraintLayout) parent;
            applyLayoutFeatures(container);
        }
    }

    public LayerHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
