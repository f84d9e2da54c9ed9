// Stands in for Material's MaterialButtonHelper as the shape's listener: the button the shape belongs to.
package button;

public final class ShapeListener {
    public final Object button;

    public ShapeListener(Object button) {
        this.button = button;
    }
}
