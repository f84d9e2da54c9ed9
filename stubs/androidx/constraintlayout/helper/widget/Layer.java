// Stands in for ConstraintLayout's Layer: the concrete layer helper a layout names.
package androidx.constraintlayout.helper.widget;

import android.content.Context;
import android.util.AttributeSet;

import ui2.LayerHelper;

import widgets.LayoutWidget;

public class Layer extends LayerHelper {
    public Layer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void applyLayout(LayoutWidget helper, int dx, int dy) {
    }
}
