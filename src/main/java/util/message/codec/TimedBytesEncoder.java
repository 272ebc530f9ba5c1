/*
 * Turns a message into bytes: Gson renders it as JSON, and the text is encoded with a charset
 * whose name decryptChars builds from parameters taken from sign tests and shifts of platform
 * values. If the charset is rejected, the exception's detail text is read by reflection through a
 * method whose name decodeBytes builds, and both go into exception a. Reflection failures are
 * rethrown unchecked, with the cause preferred.
 */
package util.message.codec;

import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.welrotec.idp.mobile.oob.message.h;
import util.json2.GsonHolder;
import util.oob3.OobSerializer;

import java.io.UnsupportedEncodingException;

public class TimedBytesEncoder implements OobSerializer {

    @Override
    public byte[] serialize(h message) throws com.welrotec.idp.mobile.oob.a {
        // serialize message to JSON
        String json = GsonHolder.getGson().toJson(message);
        try {
            long threadTime = SystemClock.currentThreadTimeMillis();
            // The comparison gives 1 for any thread time above -1, and thread time is never
            // negative, so the shift is 69.
            int shift = (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 68;
            float minVolume = AudioTrack.getMinVolume();
            // The sign of the minimum volume gives a rotation of 4, 5 or 6.
            int rotation = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 5;
            // Any long-press timeout below 65536 ms shifts down to 0, so the length is 5.
            int length = 5 - (ViewConfiguration.getLongPressTimeout() >> 16);
            return json.getBytes(decryptChars(shift, rotation, "", length, TextUtils.isDigitsOnly("")).intern());
        } catch (UnsupportedEncodingException ex) {
            String detail;
            try {
                // the exception's detail is read through a method looked up by its encoded name
                detail = (String) UnsupportedEncodingException.class
                        .getMethod(decodeBytes(0, 0, (short) 0), (Class<?>[]) null)
                        .invoke(ex, (Object[]) null);
            } catch (Throwable reflectionError) {
                Throwable cause = reflectionError.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(reflectionError);
            }
            throw new com.welrotec.idp.mobile.oob.a(ex, detail);
        }
    }

    private static int keyChar0 = 1;

    /**
     * Each char is moved by shift and then down by keyChar0, the result is rotated left by
     * rotation and, if reverse is set, reversed. For example, with length 5 and rotation 2,
     * "abcde" after the shift becomes "cdeab", and reversing gives "baedc". The source must hold
     * at least length chars, and rotation must not exceed length.
     */
    private static String decryptChars(int shift, int rotation, String encoded, int length, boolean reverse) {
        char[] source = encoded != null ? encoded.toCharArray() : null;
        char[] result = new char[length];

        // shift each char back
        for (int i = 0; i < length; i++) {
            result[i] = (char) (source[i] + shift);
            result[i] -= keyChar0;
        }

        // rotate left
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(result, 0, copy, 0, length);
            // The first rotation chars go to the end, from index tail, and the remaining tail
            // chars move to the front.
            int tail = length - rotation;
            System.arraycopy(copy, 0, result, tail, rotation);
            System.arraycopy(copy, rotation, result, 0, tail);
        }

        // reverse
        if (reverse) {
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = result[length - i - 1];
            }
            result = reversed;
        }
        return new String(result);
    }

// <helper methods>
    private static String decodeBytes(int cnt, int offset, short qurnIdx) {
        int pos = offset * 3 + 4;
        byte[] bytes = decodeTable;
        int keyIdx = 103 - cnt * 2;
        int count = qurnIdx * 4 + 10;
        byte[] out = new byte[count];
        int last = count - 1;
        int outIdx = 0;
        if (bytes == null) {
            pos++;
            keyIdx = keyIdx + last - 7;
        }
        // each byte is derived from the previous one and the next table entry
        while (true) {
            out[outIdx] = (byte) keyIdx;
            if (outIdx == last) {
                return new String(out, 0);
            }
            keyIdx = keyIdx + bytes[pos] - 7;
            pos++;
            outIdx++;
        }
    }

    private static void initDecodeTable() {
        decodeTable = new byte[] {
        };
        decodeOffset = 70;
    }

    /**
     * The erased cast lets any Throwable leave without being declared; the return type only allows
     * the throw-call form.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Set to defaults before the static block runs, then filled by initDecodeTable.
     */
    public static byte[] decodeTable = null;
    public static int   decodeOffset = 0;

    static { initDecodeTable(); }
// </helper methods>

}
