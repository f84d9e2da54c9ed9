// Stands in for Material's TextAppearance: a text style's font family, loaded for a font callback.
package fonts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

public final class TextAppearance {
    public final String fontFamily;

    public TextAppearance(Context context, int styleId) {
        TypedArray a = context.obtainStyledAttributes(styleId, new int[]{android.R.attr.fontFamily});
        fontFamily = a.getString(0);
        a.recycle();
    }

    /** Loads the family after the call returns; a style without a font family fails as not found (-3). */
    public void getFontAsync(Context context, FontCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fontFamily == null) {
                callback.onFontRetrievalFailed(-3);
            } else {
                callback.onFontRetrieved(Typeface.create(fontFamily, Typeface.NORMAL), false);
            }
        });
    }
}
