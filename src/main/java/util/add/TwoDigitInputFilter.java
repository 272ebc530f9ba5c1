/*
 * Edit filter that accepts a change only if the whole resulting text is zero to two digits.
 */
package util.add;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

public class TwoDigitInputFilter implements InputFilter {

    private final Pattern pattern = Pattern.compile("\\d{0,2}");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Example: if the field holds "12" and "3" is typed, the result "123" fails the pattern,
        // so "" is returned and the keystroke is dropped.
        String result = new StringBuilder().append(dest.subSequence(0, dstart)).append(source.subSequence(start, end))
                .append(dest.subSequence(dend, dest.length())).toString();

        return !pattern.matcher(result).matches() ? "" : null;
    }
}
