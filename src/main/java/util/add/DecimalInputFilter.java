/*
 * Edit filter that lets a text field hold at most wholePartDigits digits followed by at most one
 * '.' or ','. The pattern allows no digits after the separator.
 */
package util.add;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {

    private final Pattern pattern;

    public DecimalInputFilter(int wholePartDigits) {
        this.pattern = buildPattern(wholePartDigits);
    }

    protected Pattern buildPattern(int wholePartDigits) {
        return Pattern.compile("\\d{0," + wholePartDigits + "}[.,]{0,1}");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Rebuilds the text as it would read after the edit. Returning "" rejects the change, and
        // null keeps it.
        String result = new StringBuilder().append(dest.subSequence(0, dstart)).append(source.subSequence(start, end))
                .append(dest.subSequence(dend, dest.length())).toString();

        return !pattern.matcher(result).matches() ? "" : null;
    }
}
