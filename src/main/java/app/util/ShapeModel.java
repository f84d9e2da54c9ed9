package app.util;

/**
 * The four corners of a shape: top left, top right, bottom right, bottom left.
 */
public final class ShapeModel {

    public final CornerValue[] corners;

    public ShapeModel(CornerValue... corners) {
        this.corners = corners;
    }
}
