// Stands in for Material's MaterialButtonHelper as the shape's listener: the button the shape belongs to.
package button;

import com.google.android.material.button.MaterialButton;

public final class ShapeListener {
    public final MaterialButton button;

    public ShapeListener(MaterialButton button) {
        this.button = button;
    }
}
