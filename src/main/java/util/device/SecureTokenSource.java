/*
 * Produces random byte arrays, integers and printable strings. Byte arrays and integers come from
 * a CryptoCipher picked when the instance is built, and each filled array's token is passed to
 * AccessChecker. Strings come from a SecureRandom that createSecureRandom gets by reflection,
 * using an algorithm name built by decrypt and member names built by decode from STRING_TABLE.
 * Checked exceptions raised by the reflective calls are rethrown unwrapped through sneakyThrow, so
 * these methods do not declare them.
 */
package util.device;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import util.channel2.CryptoCipher;
import util.channel2.DeviceException;
import util.channel2.ErrorReporter;
import util.callback4.CallbackException;
import util.crypto4.CharMixer;
import util.device2.AccessChecker;

public class SecureTokenSource {
    // Encoded string table read by decode().
    public static final byte[] STRING_TABLE;
    /**
     * Masked with 0x5b before being passed to decode as a length key.
     */
    public static final int STRING_KEY;
    /**
     * Set by initCipherKeys and XORed into every character decrypt produces.
     */
    private static long cipherMask;
    private static int cipherOffset;
    private static char cipherSeed;
    /**
     * Read only by the constructor, so changing it later does not affect instances that already
     * exist; null selects CryptoCipher.INSTANCE.
     */
    private static CryptoCipher configuredSource;
    private CryptoCipher source;

    static {
        STRING_TABLE = new byte[]{};
        STRING_KEY = 183;
        initCipherKeys();
        configuredSource = null;
    }

    public SecureTokenSource() {
        CryptoCipher configured = SecureTokenSource.configuredSource;
        this.source = configured == null ? CryptoCipher.INSTANCE : configured;
    }

    public byte[] randomBytes(int length) throws DeviceException {
        byte[] bytes = new byte[length];
        // A zero length returns the empty array without calling the source or AccessChecker.
        if (length <= 0) {
            return bytes;
        }
        // The source receives the caller's array and returns a token, which is checked once the
        // array has been handed over.
        int token = this.source.prepare(bytes);
        try {
            AccessChecker.check(token);
        } catch (com.welrotec.idp.mobile.core.devicefingerprint.a | CallbackException
                | com.welrotec.idp.mobile.core.j e) {
            // A failed check does not change the returned bytes.
            return bytes;
        }
        return bytes;
    }

    public int nextInt() {
        // Delegates straight to the source chosen at construction.
        return this.source.count();
    }

    public String randomString(int length) {
        try {
            SecureRandom random = createSecureRandom();
            StringBuilder stringBuilder = new StringBuilder();
            // A length of zero or less skips the loop and returns an empty string.
            while (stringBuilder.length() < length) {
                int value;
                try {
                    // If the invoked method returns a value from 0 to 95, adding 32 gives codes 32
                    // to 127; for example, 33 becomes 65, which is 'A'.
                    Object[] param = {96};
                    byte[] table = SecureTokenSource.STRING_TABLE;
                    value = (Integer) Class.forName(decode((byte) table[49], (byte) table[17], (byte) table[12]))
                            .getMethod(decode((byte) table[12], (byte) -table[4], (byte) (STRING_KEY & 0x5b)), int.class)
                            .invoke(random, param);
                } catch (Throwable e) {
                    // Reflection wraps errors from the invoked method, so its cause is rethrown in
                    // their place.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Shift into the printable character range.
                stringBuilder.append((char) (value + 32));
            }
            return stringBuilder.toString();
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Decrypts a string from the key, state and data characters with the static cipher keys.
    private static String decrypt(String keyText, int keyOffset, String data, char seed, String stateText) {
        char[] state = stateText != null ? stateText.toCharArray() : null;
        char[] input = data != null ? data.toCharArray() : null;
        char[] key = keyText != null ? keyText.toCharArray() : null;
        // keyText and stateText must not be null; the key needs at least four characters and the
        // state at least three.
        char[] keyCopy = key.clone();
        char[] stateCopy = state.clone();
        keyCopy[0] = (char) (seed ^ keyCopy[0]);
        stateCopy[2] += (char) keyOffset;
        int length = input.length;
        char[] output = new char[length];
        for (int i = 0; i < length; i++) {
            CharMixer.mix(keyCopy, stateCopy, i);
            // Key slots rotate with i: i=0 reads keyCopy[3], i=1 reads keyCopy[0]. The long mask
            // widens the XOR, and the char cast keeps only the low 16 bits.
            output[i] = (char) (input[i] ^ keyCopy[(i + 3) % 4] ^ cipherMask ^ cipherOffset ^ cipherSeed);
        }
        return new String(output);
    }

    public SecureRandom createSecureRandom() {
        try {
            SecureRandom random;
            try {
                long threadTime = SystemClock.currentThreadTimeMillis();
                // Gives 0 for any thread time of zero or more (for example 500 → 1 − 1), and −1
                // when the time is −1.
                int keyOffset = (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) - 1;
                String algorithm = decrypt("", keyOffset,
                        "",
                        (char) (ViewConfiguration.getTapTimeout() >> 16), "").intern();
                try {
                    Object[] param = {algorithm};
                    byte[] table = SecureTokenSource.STRING_TABLE;
                    // The receiver is null, so the looked-up method is called as a static method
                    // with the algorithm name.
                    random = (SecureRandom) Class.forName(decode((byte) table[49], (byte) table[17], (byte) table[12]))
                            .getMethod(decode((byte) -table[26], (byte) table[12], (byte) -table[35]), String.class)
                            .invoke(null, param);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            } catch (NoSuchAlgorithmException e) {
                // Only reached when the unwrapped cause is a NoSuchAlgorithmException; its message
                // is read reflectively before it is wrapped.
                String message;
                try {
                    Class<?> exceptionClass = NoSuchAlgorithmException.class;
                    byte[] table = SecureTokenSource.STRING_TABLE;
                    message = (String) exceptionClass
                            .getMethod(decode((byte) -table[26], (byte) -table[35], (byte) table[25]), (Class<?>[]) null)
                            .invoke(e, (Object[]) null);
                } catch (Throwable e1) {
                    Throwable cause = e1.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e1;
                }
                com.welrotec.idp.mobile.core.i exception =
                        new com.welrotec.idp.mobile.core.i(e, message, new Object[0]);
                // Scroll bar sizes below 256 give an offset of 0.
                int keyOffset = ViewConfiguration.getScrollBarSize() >> 8;
                char seed = (char) (TextUtils.lastIndexOf("", '0') + 0x2021);
                ErrorReporter.report(decrypt("", keyOffset, "", seed, "").intern(), exception);
                // The failure is reported first, then thrown to the caller through the outer
                // sneakyThrow.
                throw exception;
            }
            return random;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Decodes a string from STRING_TABLE, starting at the given offsets.
    private static String decode(byte offset, short start, byte lengthKey) {
        // The first byte is 110 − offset (offset 10 gives 100). Each later byte adds the next
        // table entry minus 3 to the previous value. The length is 26 − lengthKey and must be
        // positive.
        int index = 43 - start;
        int value = 110 - offset;
        byte[] table = SecureTokenSource.STRING_TABLE;
        int length = 26 - lengthKey;
        byte[] bytes = new byte[length];
        int last = length - 1;
        int position = 0;
        if (table == null) {
            value = value + index - 3;
        }
        while (true) {
            bytes[position] = (byte) value;
            index++;
            if (position == last) {
                // This constructor makes each char from one byte with a zero high byte.
                return new String(bytes, 0);
            }
            position++;
            value = value + table[index] - 3;
        }
    }

    static void initCipherKeys() {
        cipherSeed = '\0';
        // Read by decrypt on every character, so this must run before any decryption.
        cipherMask = -8846909615791733424L;
        cipherOffset = 0;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes this cast unchecked, so the original throwable propagates unwrapped.
        // The return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
