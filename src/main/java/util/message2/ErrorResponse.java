/*
 * Error response that carries a code, description, stack trace, external reference and a string
 * map, each tagged with FieldName and Marker for the serialization layer. c() returns a string
 * from decodeChars, which passes int pairs through KeyedBlockCipher using a copy of lookupTable
 * and cuts the output to a given length. The parity of counter plus 107 picks that length.
 */
package util.message2;

import android.view.View;

import util.crypto4.KeyedBlockCipher;
import util.serialization.FieldName;
import util.serialization.Marker;

import java.util.Map;

public class ErrorResponse extends MessageTemplate implements com.welrotec.idp.mobile.oob.message.a {
    @FieldName(name = "meta")
    @Marker
    protected Map<String, String> meta;
    @FieldName(name = "errorCode")
    @Marker
    private int errorCode;
    @FieldName(name = "errorDescription")
    @Marker
    private String errorDescription;
    @FieldName(name = "errorStackTrace")
    @Marker
    private String errorStackTrace;
    @FieldName(name = "externalRef")
    @Marker
    private String externalRef;


    /**
     * The meta map is kept by reference, so later changes made by the caller appear in this
     * response.
     */
    public ErrorResponse(int errorCode, String errorDescription, String stackTrace, String externalRef, Map<String, String> meta) {
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
        this.errorStackTrace = stackTrace;
        this.externalRef = externalRef;
        this.meta = meta;
    }

    @Override
    public String c() {
        int sum = counter + 107;
        position = sum % 128;
        String result;
        if (sum % 2 != 0) {
            // makeMeasureSpec with size 1 and mode 0 yields 1, so an odd sum asks for 66
            // characters; the even branch asks for 49.
            result = decodeChars(new int[]{}, View.MeasureSpec.makeMeasureSpec(1, 0) + 65);
        } else {
            result = decodeChars(new int[]{}, 49 - View.MeasureSpec.makeMeasureSpec(0, 0));
        }
        return result.intern();
    }

    private static void initStatics() {
        keyBytes = new byte[0];
        initialCode = 0;
    }

    public static byte[] keyBytes = null;
    public static int initialCode = 0;

    static {
        initStatics();
    }

    /**
     * These initialisers run after the static block above, in textual order, so counter starts at
     * 1 when c() is first called.
     */
    private static int position = 0;
    private static int counter = 1;
    private static int[] lookupTable = new int[]{};

    private static String decodeChars(int[] s, int count) {
        position = (counter + 67) % 128;
        char[] chars = new char[4];
        // Each pair of ints yields four chars, so the buffer is twice the input length; the input
        // is read two ints at a time.
        char[] buffer = new char[(s.length) << 1];

        // The cipher is handed a copy of the table, so the static lookupTable array itself is not
        // passed to transformBlock.
        int[] t = (int[]) ErrorResponse.lookupTable.clone();
        for (int i = 0; i < s.length; ) {
            position = (counter + 7) % 128;
            // Each int is split into its high and low 16 bits, giving one block of four chars per
            // pair.
            chars[0] = (char) (s[i] >> 16);
            chars[1] = (char) (s[i]);
            chars[2] = (char) (s[i + 1] >> 16);
            chars[3] = (char) (s[i + 1]);

            KeyedBlockCipher.transformBlock(chars, t, false);

            buffer[(i << 1)] = chars[0];
            buffer[(i << 1) + 1] = chars[1];
            buffer[(i << 1) + 2] = chars[2];
            buffer[(i << 1) + 3] = chars[3];
            i += 2;
        }
        return new String(buffer, 0, count);
    }
}
