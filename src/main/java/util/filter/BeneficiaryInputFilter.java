package util.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Character filter of the beneficiary name. The code holds no set of allowed characters, so every
 * edit is kept as typed and normalize returns its text unchanged.
 */
public class BeneficiaryInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // null keeps the typed input unchanged
        return null;
    }

    public static CharSequence normalize(CharSequence text) {
        return text;
    }
}
