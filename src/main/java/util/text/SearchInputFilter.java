package util.text;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Filter of the credit card search field. The code holds no set of allowed characters, so every
 * edit is kept as typed; the search itself tells amounts from text.
 */
public class SearchInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // null keeps the typed input unchanged
        return null;
    }
}
