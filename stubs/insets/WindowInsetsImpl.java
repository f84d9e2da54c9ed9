// Stands in for AndroidX WindowInsetsCompat's implementation: the platform insets of a type mask.
package insets;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class WindowInsetsImpl {
    public final WindowInsets insets;

    public WindowInsetsImpl(WindowInsets insets) {
        this.insets = insets;
    }

    public Insets getInsets(int typeMask) {
        return insets.getInsets(typeMask);
    }
}
