/*
 * Input filter that refuses any inserted text containing a rejected character type.
 */
package ui;

import android.text.InputFilter;
import android.text.Spanned;


public final class InputTextFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String filtered = "";
        while (start < end) {
            char character = source.charAt(start);
            int type = Character.getType(character);
            // Reject surrogates, non-spacing marks and other symbols
            if (!(type == Character.SURROGATE || type == Character.NON_SPACING_MARK || type == Character.OTHER_SYMBOL)) {
                start++;
            } else {
                // The empty string replaces the whole inserted range, so one bad character drops
                // the entire insertion, as when a paste of "e" plus a combining accent inserts
                // nothing.
                return filtered;
            }
        }
        // Null keeps the source text unchanged.
        return null;
    }
}
