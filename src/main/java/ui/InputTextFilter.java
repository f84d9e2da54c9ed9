package ui;

import android.text.InputFilter;
import android.text.Spanned;

import com.hg.wreckfest.InputActivity;

/**
 * Rejects the whole inserted text if any character is of a rejected type. Otherwise the text is
 * kept unchanged.
 */
public final class InputTextFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
        int i4 = InputActivity.NO_RESULT;
        String filtered = "";
        while (i < i1) {
            char character = charSequence.charAt(i);
            int type = Character.getType(character);
            // Reject surrogates, non-spacing marks and other symbols
            if (!(type == 19 || type == 6 || type == 28)) {
                i++;
            } else {
                // An empty result drops the entire insertion, not just the offending character.
                return filtered;
            }
        }
        // Returning null accepts the source as typed.
        return null;
    }
}
