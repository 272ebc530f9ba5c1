/*
 * Builds credential payloads, split key pairs and keyed signatures for an authentication flow, and
 * returns each as Base64 text with flag 2 (NO_WRAP, so the output has no line breaks).
 * encryptPayload puts a prefix in front of the data and runs it through
 * CipherUtil.transformChunks. It then passes that result, together with material built by concat,
 * to a CipherFactory2 transform keyed by a credential. deriveSplitKeys and sign also end with a
 * CipherFactory2 transform, and they report failures as AuthException code 1 through messageOf.
 * The public methods and their helpers concat and decodeString read and rewrite the shared static
 * counters opaqueState and opaqueCounter, and the parity of those counters picks which branches
 * run, so one call can depend on the calls made before it.
 */
package util.codec;

import android.os.SystemClock;
import android.util.Base64;
import android.view.View;
import android.view.ViewConfiguration;
import util.app.crypto.cipher.Algorithm;
import util.auth.AuthException;
import util.crypto4.KeyedBlockCipher;
import util.cipher3.CipherUtil;
import util.credential.SessionCredential;
import util.encoding.MacState;

class CipherCodec {
    // Delta table used by decodeName to rebuild reflective method names.
    public static byte[] nameTable = null;
    public static final int CODEC_TAG;
    /**
     * Both counters start at 0 and 1 and are only ever set to a non-negative sum taken modulo 128,
     * so they always stay in the range 0 to 127.
     */
    private static int opaqueState;
    private static int opaqueCounter;
    // Key for the block cipher that decodes the packed string constants.
    private static int[] stringKey;

    static {
        // Runs before the other static assignments, so nameTable is set before any other field
        // here gets its value.
        initTables();
        CODEC_TAG = 96;
        opaqueState = 0;
        opaqueCounter = 1;
        stringKey = new int[]{};
    }

    // Joins head, middle (optional), body and tail (optional) into one array.
    private static byte[] concat(byte[] head, byte[] middle, byte[] body, byte[] tail) {
        // Works out the total size first and allocates once. A null head or body fails on the
        // length read, while middle and tail may be null and are then skipped.
        int state = opaqueState;
        opaqueCounter = (state + 17) % 128;
        int length = head.length + body.length;
        if (middle != null) {
            int counter = (state + 123) % 128;
            opaqueCounter = counter;
            length += middle.length;
            opaqueState = (counter + 7) % 128;
        }
        if (tail != null) {
            int counter = opaqueCounter;
            opaqueState = (counter + 39) % 128;
            length += tail.length;
            opaqueState = (counter + 81) % 128;
        }
        byte[] result = new byte[length];
        System.arraycopy(head, 0, result, 0, head.length);
        int offset = head.length;
        if (middle != null) {
            int counter = opaqueState + 37;
            opaqueCounter = counter % 128;
            if (counter % 2 == 0) {
                System.arraycopy(middle, 0, result, offset, middle.length);
                offset >>= middle.length;
            } else {
                System.arraycopy(middle, 0, result, offset, middle.length);
                offset += middle.length;
            }
        }
        // When the odd branch was taken, body starts right after middle. For example, head 3,
        // middle 2, body 4 and tail 1 give 10 bytes, with middle at 3, body at 5 and tail at 9.
        System.arraycopy(body, 0, result, offset, body.length);
        offset += body.length;
        if (tail != null) {
            int counter = opaqueCounter;
            opaqueState = (counter + 101) % 128;
            System.arraycopy(tail, 0, result, offset, tail.length);
            opaqueState = (opaqueCounter + 119) % 128;
        }
        opaqueCounter = (opaqueState + 69) % 128;
        return result;
    }

    public static String encryptPayload(SessionCredential credential, SessionCredential keyCredential, int length, byte[] data, byte[] extra, byte[] prefix, SessionCredential salt, SessionCredential cipherCredential) throws AuthException {
        int state = opaqueState;
        int step = state + 3;
        opaqueCounter = step % 128;
        checked: {
            // Opaque traps: these branches fail at runtime on purpose.
            if (step % 2 == 0) {
                int trap = 52 / 0;
            }
            // A null credential, keyCredential, data or prefix leaves the labeled block early and
            // ends in AuthException code 2. extra is passed on and may be null, because concat
            // skips a null tail.
            if (credential == null) {
                break checked;
            }
            step = state + 23;
            opaqueCounter = step % 128;
            if (step % 2 == 0) {
                ((CipherCodec) null).baseHashCode();
            }
            if (keyCredential == null) {
                break checked;
            }
            int counter = opaqueCounter;
            step = counter + 95;
            opaqueState = step % 128;
            if (step % 2 != 0) {
                int trap = ((Object[]) null).length;
            }
            if (data == null) {
                break checked;
            }
            counter += 103;
            opaqueState = counter % 128;
            if (counter % 2 != 0) {
                int trap = ((Object[]) null).length;
            }
            if (prefix == null) {
                break checked;
            }
            // The prefix goes first. A 16-byte prefix and 32-byte data give a 48-byte input whose
            // first 16 bytes are the prefix.
            byte[] salted = new byte[prefix.length + data.length];
            System.arraycopy(prefix, 0, salted, 0, prefix.length);
            System.arraycopy(data, 0, salted, prefix.length, data.length);
            byte[] chunked = CipherUtil.transformChunks(Algorithm.AES_256_CBC_NOPAD, keyCredential.getBytes(), salted, length, 16);
            // The material is made of credential bytes, salt bytes, the same prefix and then
            // extra, in that order.
            byte[] material = concat(credential.getBytes(), salt.getBytes(), prefix, extra);
            String encoded = Base64.encodeToString(CipherFactory2.of(cipherCredential).transform(chunked, material, 16), 2);
            int finish = opaqueCounter + 39;
            opaqueState = finish % 128;
            if (finish % 2 != 0) {
                int trap = ((Object[]) null).length;
            }
            return encoded;
        }
        // The right shift by 16 turns any duration below 65536 into 0, and the length stays 56 in
        // that case.
        throw new AuthException(2, decodeString(new int[]{}, 56 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern());
    }

    /**
     * Unpacks each pair of ints into four chars, using the high and low 16 bits of each int, and
     * decrypts them as one block. Four ints therefore give eight chars, and the result is then cut
     * to the first length chars.
     */
    private static String decodeString(int[] data, int length) {
        int counter = opaqueCounter + 13;
        opaqueState = counter % 128;
        char[] block;
        char[] chars;
        int[] key;
        if (counter % 2 != 0) {
            block = new char[5];
            chars = new char[data.length + 1];
            // The block cipher runs on a clone, so the shared stringKey stays the same from one
            // call to the next.
            key = stringKey.clone();
        } else {
            block = new char[4];
            chars = new char[data.length << 1];
            key = stringKey.clone();
        }
        for (int index = 0; index < data.length; index += 2) {
            block[0] = (char) (data[index] >> 16);
            block[1] = (char) data[index];
            block[2] = (char) (data[index + 1] >> 16);
            block[3] = (char) data[index + 1];
            KeyedBlockCipher.transformBlock(block, key, false);
            int position = index << 1;
            chars[position] = block[0];
            chars[position + 1] = block[1];
            chars[position + 2] = block[2];
            chars[position + 3] = block[3];
        }
        // Throws if length is larger than the char array that was filled.
        String result = new String(chars, 0, length);
        int finish = opaqueCounter + 39;
        opaqueState = finish % 128;
        if (finish % 2 != 0) {
            int trap = 95 / 0;
        }
        return result;
    }

    public static String[] deriveSplitKeys(byte[] first, byte[] second, byte[] secret, int length, SessionCredential credential) throws AuthException {
        try {
            opaqueState = (opaqueCounter + 123) % 128;
            String[] halves;
            try {
                String label = decodeString(new int[]{}, 14 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern();
                byte[] labelBytes = label.getBytes(decodeString(new int[]{}, 5 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern());
                // The info buffer is the label bytes followed by first and then second. It is
                // passed as the second input to the credential's transform, which produces length
                // bytes.
                byte[] info = new byte[labelBytes.length + first.length + second.length];
                System.arraycopy(labelBytes, 0, info, 0, labelBytes.length);
                System.arraycopy(first, 0, info, labelBytes.length, first.length);
                System.arraycopy(second, 0, info, labelBytes.length + first.length, second.length);
                byte[] derived = CipherFactory2.of(credential).transform(secret, info, length);
                // A null result is turned into an exception, which the catch below turns into
                // AuthException code 1.
                if (derived == null) {
                    throw new Exception(decodeString(new int[]{}, 31 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern());
                }
                halves = new String[2];
                // Splits the output into two equal halves, each encoded on its own. A length of 64
                // gives two 32-byte halves, and with a length of 65 the last byte is left out.
                // part is reused safely because the first string is already built before part is
                // overwritten.
                int half = length / 2;
                byte[] part = new byte[half];
                System.arraycopy(derived, 0, part, 0, half);
                halves[0] = Base64.encodeToString(part, 2);
                System.arraycopy(derived, half, part, 0, half);
                halves[1] = Base64.encodeToString(part, 2);
            } catch (Exception error) {
                throw new AuthException(1, messageOf(error));
            }
            int finish = opaqueState + 25;
            opaqueCounter = finish % 128;
            if (finish % 2 == 0) {
                int trap = ((Object[]) null).length;
            }
            return halves;
        } catch (Throwable thrown) {
            // Passes on whatever was thrown without wrapping it, whether that is an AuthException
            // or a checked Throwable from messageOf.
            throw sneakyThrow(thrown);
        }
    }

    public static String sign(byte[] key, String[] values, SessionCredential credential) throws AuthException {
        try {
            Exception failure;
            collect: {
                MacState macState;
                int digestSize;
                byte[] labelBytes;
                byte[] buffer;
                try {
                    macState = new MacState();
                    digestSize = macState.getDigestSize();
                    String label = decodeString(new int[]{}, (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 17).intern();
                    // uptimeMillis is positive while the device runs, so signum returns 1 and the
                    // length becomes 5.
                    labelBytes = label.getBytes(decodeString(new int[]{}, 6 - Long.signum(SystemClock.uptimeMillis())).intern());
                    // The label is followed by room for one digest. doFinal later writes the
                    // digest right after the label, so the transform input is the label followed
                    // by the MAC of all values.
                    buffer = new byte[labelBytes.length + digestSize];
                    System.arraycopy(labelBytes, 0, buffer, 0, labelBytes.length);
                } catch (Exception error) {
                    failure = error;
                    break collect;
                }
                opaqueCounter = (opaqueState + 87) % 128;
                int index = 0;
                // Each pass leaves the update block while values remain and feeds the next value
                // into the MAC. Once index reaches values.length, it finishes the digest and
                // returns. An empty array signs a digest over no input.
                while (true) {
                    update: {
                        String signature;
                        try {
                            if (index < values.length) {
                                break update;
                            }
                            macState.doFinal(buffer, labelBytes.length);
                            signature = Base64.encodeToString(CipherFactory2.of(credential).transform(key, buffer, digestSize), 2);
                        } catch (Exception error) {
                            failure = error;
                            break;
                        }
                        opaqueCounter = (opaqueState + 119) % 128;
                        return signature;
                    }
                    opaqueCounter = (opaqueState + 83) % 128;
                    try {
                        // makeMeasureSpec(0, 0) evaluates to 0 here, so the length is 5.
                        byte[] valueBytes = values[index].getBytes(decodeString(new int[]{}, View.MeasureSpec.makeMeasureSpec(0, 0) + 5).intern());
                        macState.update(valueBytes, 0, valueBytes.length);
                    } catch (Exception error) {
                        failure = error;
                        break;
                    }
                    index++;
                    opaqueCounter = (opaqueState + 39) % 128;
                }
            }
            throw new AuthException(1, messageOf(failure));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Reads the exception's message through a reflectively looked-up method.
    private static String messageOf(Exception error) throws Throwable {
        try {
            Class<?> type = Exception.class;
            byte zero = (byte) 0;
            // Method.invoke wraps an exception thrown by the called method in
            // InvocationTargetException. The catch below unwraps it and rethrows the original
            // cause.
            return (String) type.getMethod(decodeName(zero, zero, zero), (Class<?>[]) null).invoke(error, (Object[]) null);
        } catch (Throwable reflectionError) {
            Throwable cause = reflectionError.getCause();
            if (cause != null) {
                throw cause;
            }
            throw reflectionError;
        }
    }

    /**
     * With a table present, the first output byte is start, and each later byte is the previous
     * one minus a table delta plus 2, read from index step onward. A delta of 5 after 116 gives
     * 113.
     */
    private static String decodeName(int offset, short base, int lengthFactor) {
        int step = offset * 2 + 4;
        int start = 116 - base * 4;
        byte[] table = nameTable;
        int current = 8 - lengthFactor * 3;
        byte[] out = new byte[current];
        decode: {
            int cursor;
            int written;
            int limit;
            if (table == null) {
                cursor = step;
                written = 0;
                limit = current;
            } else {
                written = 1;
                out[0] = (byte) start;
                if (written == current) {
                    break decode;
                }
                byte next = table[step];
                cursor = step;
                step = next;
                limit = current;
                current = start;
            }
            while (true) {
                cursor++;
                int slot = written;
                current = current + -step + 2;
                written = slot + 1;
                out[slot] = (byte) current;
                if (written == limit) {
                    break;
                }
                step = table[cursor];
            }
        }
        // This String constructor sets the high byte of every char to 0, so each byte becomes a
        // char in the range 0 to 255.
        return new String(out, 0);
    }

    private static void initTables() {
        nameTable = new byte[]{};
    }

    /**
     * Type erasure makes the cast unchecked, so any Throwable escapes without being declared. The
     * RuntimeException return type only lets callers write throw sneakyThrow(...), and the method
     * never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
