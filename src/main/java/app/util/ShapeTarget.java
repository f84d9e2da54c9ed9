package app.util;

/**
 * What a shape's animatable properties act on.
 */
public interface ShapeTarget {
}
