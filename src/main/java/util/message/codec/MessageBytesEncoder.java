/*
 * Turns a message into bytes: Gson renders it as JSON, and the text is encoded with a charset
 * whose name decryptString builds at run time. If the charset is rejected, the exception's detail
 * text is read by reflection through a method whose name decodeBytes builds, and both go into the
 * library exception a. Any failure of that reflective call is rethrown unchecked through
 * sneakyThrow, with the underlying cause preferred over the wrapper.
 */
package util.message.codec;

import com.welrotec.idp.mobile.oob.message.h;
import util.crypto4.CharRoundCipher;
import util.json2.GsonHolder;
import util.oob3.OobSerializer;

import java.io.UnsupportedEncodingException;

public class MessageBytesEncoder implements OobSerializer {

    @Override
    public byte[] serialize(h message) throws com.welrotec.idp.mobile.oob.a {
        // serialize message to JSON
        String json = GsonHolder.getGson().toJson(message);
        try {
            return json.getBytes(decryptString("").intern());
        } catch (UnsupportedEncodingException ex) {
            String detail;
            try {
                // the exception's detail is read through a method looked up by its encoded name
                detail = (String) UnsupportedEncodingException.class
                        .getMethod(decodeBytes(0, (short) 0, (byte) 0), (Class<?>[]) null)
                        .invoke(ex, (Object[]) null);
            } catch (Throwable reflectionError) {
                // The cause is preferred so that an exception raised inside the invoked method
                // surfaces instead of its reflective wrapper; a failure with no cause is rethrown
                // as it is.
                Throwable cause = reflectionError.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(reflectionError);
            }
            throw new com.welrotec.idp.mobile.oob.a(ex, detail);
        }
    }

    private static char keyChar0 = '\u97de';
    private static char keyChar1 = '\ua030';
    private static char keyChar2 = '\u76e1';
    private static char keyChar3 = 98;

    /**
     * Works on two-char blocks, passing the key chars to CharRoundCipher in the order 0, 3, 1, 2;
     * the input length must be even, since each step also reads source[i + 1].
     */
    private static String decryptString(String encoded) {
        char[] source = encoded.toCharArray();
        char[] result = new char[source.length];
        char[] block = new char[2];

        // decrypt two chars at a time
        for (int i = 0; i < source.length; i += 2) {
            block[0] = source[i];
            block[1] = source[i + 1];
            CharRoundCipher.decryptBlock(block, keyChar0, keyChar3, keyChar1, keyChar2);
            result[i] = block[0];
            result[i + 1] = block[1];
        }

        // the first decrypted char holds the length of the text
        int sz = result[0];
        // Starting at index 1 drops the length char from the text, so sz must be no more than the
        // decrypted length minus one.
        return new String(result, 1, sz);
    }

    // <helper methods>
    private static String decodeBytes(int cnt, short offset, byte qurnIdx) {
        byte[] bytes = decodeTable;
        int keyIdx = cnt * 2 + 103;
        int count = qurnIdx * 3 + 10;
        int pos = 3 - offset * 2;
        byte[] out = new byte[count];
        int outIdx = 0;
        if (bytes == null) {
            keyIdx = count + -keyIdx - 7;
        }
        // each byte is derived from the previous one and the next table entry
        while (true) {
            int next = outIdx + 1;
            out[outIdx] = (byte) keyIdx;
            pos++;
            if (next == count) {
                // This String constructor takes a high byte of 0, so each output byte b becomes
                // the char (b & 0xff).
                return new String(out, 0);
            }
            keyIdx = keyIdx + -bytes[pos] - 7;
            outIdx = next;
        }
    }

    private static void initDecodeTable() {
        decodeTable = new byte[] {
        };
        decodeOffset = 45;
    }

    /**
     * The cast to T is erased, so any Throwable, checked ones included, leaves without being
     * declared; the RuntimeException return type only lets callers write throw before the call.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * These initializers run before the static block below because of textual order, so the values
     * set by initDecodeTable are the ones that stay; placing the block above them would reset the
     * table to null.
     */
    public static byte[] decodeTable = null;
    public static int decodeOffset = 0;

    static { initDecodeTable(); }
    // </helper methods>

}
