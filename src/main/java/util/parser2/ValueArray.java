/*
 * Holds an ordered list of values parsed from bracketed text read through CharReader, gives index
 * access to them, and joins them back into text via JsonObject.valueToString. The parser accepts
 * empty slots, commas or semicolons as separators, and a separator right before the closing
 * bracket. Message strings come from decode, which runs each two-char pair through CharRoundCipher
 * with the four static keys.
 */
package util.parser2;

import java.util.Vector;

import util.crypto4.CharRoundCipher;

public class ValueArray {

    /**
     * These four keys are shared by every decode call and every instance.
     */
    private static char firstKey = '\uceb9';
    private static char secondKey = '\ufc06';
    private static char thirdKey = '\uaf90';
    private static char fourthKey = '\u55dc';

    /**
     * Raw Vector of Objects; a null entry marks an empty slot such as the middle of ",,".
     */
    private Vector elements;

    public ValueArray() {
        elements = new Vector();
    }

    public ValueArray(CharReader source) throws WrappedException {
        this();
        // The first char nextClean returns must be '[' or a syntax error is thrown.
        if (source.nextClean() != '[')
            throw source.syntaxError(decode("").intern());
        // An immediate ']' gives an empty array; otherwise back() pushes the char back so the loop
        // reads it again.
        if (source.nextClean() == ']')
            return;
        source.back();

        for (; ; ) {
            // A comma where a value should be records null and is pushed back so the separator
            // check consumes it: "[1,,2]" holds 1, null, 2.
            if (source.nextClean() == ',') {
                source.back();
                elements.addElement(null);
            } else {
                source.back();
                elements.addElement(source.nextValue());
            }
            char separator = source.nextClean();
            if (separator == ',' || separator == ';') {
                // A separator followed by ']' ends the array without adding an element, so "[1,]"
                // holds one value.
                if (source.nextClean() == ']')
                    break;
                source.back();
            } else if (separator == ']')
                break;
            else
                throw source.syntaxError(decode("").intern());
        }
    }

    // Decodes an obfuscated literal two chars at a time; the first decoded char holds the length.
    private static String decode(String s) {
        char[] encoded = s != null ? s.toCharArray() : null;
        // encoded must have even length, since each step reads both i and i + 1.
        char[] decoded = new char[encoded.length];
        char[] pair = new char[2];
        for (int i = 0; i < encoded.length; i += 2) {
            pair[0] = encoded[i];
            pair[1] = encoded[i + 1];
            CharRoundCipher.decryptBlock(pair, firstKey, secondKey, thirdKey, fourthKey);
            decoded[i] = pair[0];
            decoded[i + 1] = pair[1];
        }
        // Keeps decoded[1] through decoded[decoded[0]], dropping the length char and any padding
        // after the text; a length past the array end throws.
        return new String(decoded, 1, decoded[0]);
    }

    public Object getElement(int i)
            throws WrappedException {
        // An index out of range and a stored null both end in this exception, since elementOrNull
        // returns null for each.
        Object obj = elementOrNull(i);
        if (obj == null) {
            throw new WrappedException(
                    new StringBuffer()
                            .append(decode("").intern())
                            .append(i)
                            .append(decode("").intern())
                            .toString());
        }
        return obj;
    }

    /**
     * default toString of the array.
     */
    @Override
    public String toString() {
        // Any exception while joining is swallowed and null is returned, so callers of toString
        // must handle null.
        try {
            return new StringBuffer()
                    .append('[')
                    .append(joinElements(decode("").intern()))
                    .append(']')
                    .toString();
        } catch (Exception e) {
            return null;
        }
    }

    public String joinElements(String separator)
            throws WrappedException {
        // No separator goes before the first element, and a WrappedException from valueToString
        // passes to the caller.
        int size = size();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < size; i++) {
            if (i > 0)
                sb.append(separator);
            sb.append(JsonObject.valueToString(elements.elementAt(i)));
        }
        return sb.toString();
    }

    public int size() {
        return elements.size();
    }

    public Object elementOrNull(int i) {
        Object retval = null;
        // The bounds check makes a bad index return null instead of throwing
        // ArrayIndexOutOfBoundsException.
        if (i >= 0 && i < size()) {
            retval = elements.elementAt(i);
        }
        return retval;
    }

}
