// Stands in for Material's TextAppearance: a text style's font family, loaded for a font callback.
package fonts;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

public final class TextAppearance {
    public final int fontFamily;

    public TextAppearance(Context context, int styleId) {
        TypedArray a = context.obtainStyledAttributes(styleId, new int[]{android.R.attr.fontFamily});
        fontFamily = a.getResourceId(0, 0);
        a.recycle();
    }

    /** Loads the font after the call returns; a style without a font resource fails as not found (-3). */
    public void getFontAsync(Context context, FontCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Typeface font;
            try {
                font = context.getResources().getFont(fontFamily);
            } catch (Resources.NotFoundException e) {
                callback.onFontRetrievalFailed(-3);
                return;
            }
            callback.onFontRetrieved(font, false);
        });
    }
}
