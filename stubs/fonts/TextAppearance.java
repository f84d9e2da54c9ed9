// Stands in for Material's TextAppearance: a text style's font family, loaded for a font callback.
package fonts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;

public final class TextAppearance {
    public final String fontFamily;

    public TextAppearance(Context context, int styleId) {
        TypedArray a = context.obtainStyledAttributes(styleId, new int[]{android.R.attr.fontFamily});
        fontFamily = a.getString(0);
        a.recycle();
    }

    /**
     * Loads the family after the call returns and sets it on the paint before the callback hears of it;
     * a style without a font family fails as not found (-3).
     */
    public void getFontAsync(Context context, TextPaint paint, FontCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fontFamily == null) {
                callback.onFontRetrievalFailed(-3);
            } else {
                Typeface font = Typeface.create(fontFamily, Typeface.NORMAL);
                paint.setTypeface(font);
                callback.onFontRetrieved(font, false);
            }
        });
    }
}
