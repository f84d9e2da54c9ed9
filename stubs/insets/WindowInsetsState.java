// Stands in for AndroidX WindowInsetsCompat: wraps the platform WindowInsets.
package insets;

import android.view.WindowInsets;

public final class WindowInsetsState {
    public final WindowInsetsImpl impl;

    public WindowInsetsState(WindowInsets insets) {
        this.impl = new WindowInsetsImpl(insets);
    }

    public int getBottomInset() {
        return impl.insets.getSystemWindowInsetBottom();
    }

    public WindowInsets toWindowInsets() {
        return impl.insets;
    }
}
