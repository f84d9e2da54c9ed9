// Stands in for the bottom sheet's inset handling state: its behaviour and whether gesture insets count.
package behavior;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class InsetsHandler {
    public final BottomSheetBehavior behavior;
    public final boolean handleGestureInsets;

    public InsetsHandler(BottomSheetBehavior behavior, boolean handleGestureInsets) {
        this.behavior = behavior;
        this.handleGestureInsets = handleGestureInsets;
    }
}
