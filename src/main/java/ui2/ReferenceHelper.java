package ui2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Arrays;

/**
 * A view that refers to sibling views by id, read from its constraint_referenced_ids attribute
 * (comma-separated id names).
 */
public class ReferenceHelper extends View {

    public int[] referenceIds = new int[0];
    public int referenceCount;

    public ReferenceHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public void init(AttributeSet attrs) {
        String names = attrs == null ? null : attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "constraint_referenced_ids");
        if (names == null) {
            return;
        }
        for (String name : names.split(",")) {
            int id = getResources().getIdentifier(name.trim(), "id", getContext().getPackageName());
            if (id != 0) {
                referenceIds = Arrays.copyOf(referenceIds, referenceCount + 1);
                referenceIds[referenceCount++] = id;
            }
        }
    }

    /** Runs before each layout pass of the container. */
    public void updatePreLayout(ConstraintLayout container) {
    }

    /** Gives the referenced views this helper's visibility and elevation. */
    public void applyLayoutFeatures(ConstraintLayout container) {
        int visibility = getVisibility();
        float elevation = getElevation();
        for (int i = 0; i < referenceCount; i++) {
            View view = container.mChildrenByIds.get(referenceIds[i]);
            if (view != null) {
                view.setVisibility(visibility);
                if (elevation > 0) {
                    view.setTranslationZ(view.getTranslationZ() + elevation);
                }
            }
        }
    }
}
