package util.add;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Character filter of the payment description. The code holds no set of allowed characters, so
 * every edit is kept as typed.
 */
public class DescriptionFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // null keeps the typed input unchanged
        return null;
    }
}
