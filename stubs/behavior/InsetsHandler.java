// Stands in for the bottom sheet's inset handling state: its behaviour and whether gesture insets count.
package behavior;

public final class InsetsHandler {
    public final Object behavior;
    public final boolean handleGestureInsets;

    public InsetsHandler(Object behavior, boolean handleGestureInsets) {
        this.behavior = behavior;
        this.handleGestureInsets = handleGestureInsets;
    }
}
