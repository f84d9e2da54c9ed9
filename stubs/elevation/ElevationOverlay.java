// Stands in for Material's ElevationOverlayProvider type.
package elevation;

public final class ElevationOverlay {
}
