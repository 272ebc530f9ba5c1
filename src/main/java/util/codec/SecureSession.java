/*
 * Holds one session's credentials and builds its token, its responses and its check of a returned
 * digest, all through a TokenHelper. setup must run before resolve and verify, because it sets
 * tokenWrapper, which both pass to the helper. It also sets the token and the ready flag. verify
 * checks the caller's digest against one computed from the helper's key parts; on success it
 * decodes the second part into payload, which getPayload hands out as a copy. Almost every method
 * also rewrites the static lastSlot/nextSlot counters, which all instances share without
 * synchronization.
 */
package util.codec;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;
import android.view.ViewConfiguration;
import util.credential.SessionCredential;
import util.device2.SecureString;
import util.crypto4.KeyedBlockCipher;
import util.log2.Codec;
import util.log2.EventLogger;
import util.auth.AuthException;

class SecureSession {

    // Mixing counters, rewritten on every call; they never change a returned value.
    private static int lastSlot;
    private static int nextSlot;
    /**
     * Key words for KeyedBlockCipher; decodeChars clones them on each call, so every call starts
     * from the same words.
     */
    private static int[] keyWords;
    /**
     * Byte table that decodeLiteral walks to build names for the reflective calls in getPayload
     * and verify; initTables fills it.
     */
    public static byte[] cipherTable;
    public static int seed;

    static {
        // initTables runs before the counters are set, so cipherTable and seed exist before any
        // method can be called.
        initTables();
        SecureSession.lastSlot = 0;
        SecureSession.nextSlot = 1;
        SecureSession.keyWords = new int[]{};
    }

    /**
     * Four credentials with fixed roles: anchor and secondary feed token derivation, and fallback
     * is also the credential a verify caller must match.
     */
    private SessionCredential fallback;
    private SessionCredential primary;
    private SessionCredential secondary;
    private SessionCredential anchor;
    /**
     * Null until setup succeeds.
     */
    private String token;
    private int blockSize;
    /**
     * Base64 text of the bytes given to setup, wrapped as a SecureString; stays null until setup
     * runs.
     */
    private SessionCredential tokenWrapper;
    private boolean ready;
    private TokenHelper helper;
    private int timeout;
    /**
     * Chunk size handed to deriveKeyParts during verify.
     */
    private int chunkSize;

    public SecureSession(final SessionCredential primary, final SessionCredential secondary, final SessionCredential fallback, final SessionCredential anchor, final TokenHelper helper) {
        // Defaults: 32 for the block size, 10000 for the timeout and 64 for the chunk size.
        this.blockSize = 32;
        this.ready = false;
        this.timeout = 10000;
        this.chunkSize = 64;
        this.payload = null;
        this.primary = primary;
        this.secondary = secondary;
        this.fallback = fallback;
        this.anchor = anchor;
        this.ready = false;
        this.helper = helper;
        this.decodedKey = null;
    }

    /**
     * Null until a successful verify stores the decoded key bytes here.
     */
    private byte[] payload;
    public int getTimeout() {
        int next = SecureSession.nextSlot;
        int lastInt = next & 0x6F;
        int bitCount = -(-(next | 0x6F));
        // (a&b)+(a|b) equals a+b, so this is nextSlot+111; with nextSlot 1 the sum is 112.
        int retVal1 = (lastInt & bitCount) + (lastInt | bitCount);
        SecureSession.lastSlot = retVal1 % 128;
        int block = this.timeout;
        int intForBits = next & 0x59;
        int n = next | 0x59;
        // The xor plus shifted and is again a plain sum, nextSlot+89; from 1 this gives 90, which
        // is even, so the stored timeout is returned.
        int localbitCount = (intForBits ^ n) + ((n & intForBits) << 1);
        SecureSession.lastSlot = localbitCount % 128;
        if (localbitCount % 2 == 0) {
            return block;
        }

        // Always throws NullPointerException.
        ((SecureSession) null).superHashCode();
        return block;
    }
    public int getBlockSize() {
        int next = nextSlot;
        // (x^k)+((x&k)<<1) is x+k, so from nextSlot 1 this stores 88.
        int retVal = (next ^ 0x57) + ((next & 0x57) << 1);
        lastSlot = retVal % 128;
        int block = blockSize;
        // (x&k)-~(x|k)-1 reduces to x+k; nextSlot 1 gives 48. The block size is returned either
        // way.
        int retVal1 = (next & 0x2F) - ~(next | 0x2F) - 1;
        lastSlot = retVal1 % 128;
        return block;
    }
    public String getToken() {
        int next = nextSlot;
        int bitCount = next ^ 0x4B;
        int shifted = (next & 0x4B | bitCount) << 1;
        int negated = -bitCount;
        // shifted is 2*(next|0x4B) and negated is -(next^0x4B), so their sum is next+75; from
        // nextSlot 1 this is 76, which is even, so the token field is returned.
        int int3 = (shifted ^ negated) + ((shifted & negated) << 1);
        int retVal = int3 % 128;
        lastSlot = retVal;
        String localToken;
        if (int3 % 2 == 0) {
            localToken = token;
        } else {
            localToken = token;
            int length = ((Object[]) null).length;
        }
        int code = retVal ^ 0x51;
        // Twice the or minus the xor is retVal+81, so 76 turns into 157, and nextSlot becomes 29.
        int mixed = ((retVal & 0x51 | code) << 1) - code;
        SecureSession.nextSlot = mixed % 128;
        return localToken;
    }

    public byte[] getPayload() {
        try {
            int next = SecureSession.nextSlot;
            int low = next ^ 0x29;
            int high = -(-((next & 0x29) << 1));
            // low and high add up to nextSlot+41; the parity of this sum picks the branch.
            int retVal = (low ^ high) + ((high & low) << 1);
            SecureSession.lastSlot = retVal % 128;
            int retVal1 = retVal % 2;
            done: {
                Exception failure;
                failed: {
                    copy: {
                        empty: {
                            byte[] current;
                            try {
                                // On the even path a null payload jumps to the empty block and
                                // returns null, while a non-null payload goes to the copy.
                                if (retVal1 == 0) {
                                    if (this.payload == null) {
                                        break empty;
                                    }
                                    break copy;
                                }
                                current = this.payload;
                            } catch (Exception ex) {
                                failure = ex;
                                break failed;
                            }
                            int marker;
                            try {
                                ((SecureSession) null).superHashCode();
                                marker = current != null ? 63 : 1;
                            } catch (Exception ex) {
                                failure = ex;
                                break failed;
                            }
                            if (marker != 1) {
                                break copy;
                            }
                        }
                        int last = SecureSession.lastSlot;
                        int masked = last & 0x4F;
                        int spread = (last | 0x4F) & ~masked;
                        int doubled = -(-(masked << 1));
                        // spread plus doubled equals lastSlot+79, which becomes nextSlot before
                        // control leaves for the null return.
                        int mixed = ((spread | doubled) << 1) - (spread ^ doubled);
                        SecureSession.nextSlot = mixed % 128;
                        break done;
                    }
                    byte[] copyOfPayload;
                    try {
                        // A clone is returned, so callers never hold the array this session
                        // stores.
                        copyOfPayload = this.payload.clone();
                    } catch (Exception ex) {
                        failure = ex;
                        break failed;
                    }
                    int last = SecureSession.lastSlot;
                    // Sets nextSlot to lastSlot+35 before returning the copy.
                    int mixed = (last & 0x23) + (last | 0x23);
                    SecureSession.nextSlot = mixed % 128;
                    return copyOfPayload;
                }
                // Reached only when reading or cloning the payload threw. It logs a decoded prefix
                // plus the exception's message, then falls through to the null return.
                final Class<?> clazz = getClass();
                final StringBuilder sb = new StringBuilder();
                final int[] values = {};
                final int offset = -TextUtils.indexOf("", "", 0);
                final StringBuilder prefix = sb.append(decodeChars(values, (offset & 0x2A) - ~(offset | 0x2A) - 1).intern());
                String message;
                try {
                    final byte[] table = cipherTable;
                    // Calls a no-argument Exception method, named through decodeLiteral, on the
                    // caught failure.
                    message = (String) Exception.class.getMethod(decodeLiteral(table[12], table[24], table[27]), null).invoke(failure, null);
                } catch (Throwable t) {
                    // Reflection wraps errors; the cause is rethrown when present, so callers see
                    // the method's own exception.
                    final Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                EventLogger.trace(true, clazz, prefix.append(message).toString());
            }
            int next2 = SecureSession.nextSlot;
            int shifted = (next2 ^ 0xB | next2 & 0xB) << 1;
            int negated = -(~next2 & 0xB | next2 & ~0xB);
            // The same sum pattern gives nextSlot+11; an even result returns null.
            int b = ((shifted | negated) << 1) - (negated ^ shifted);
            SecureSession.lastSlot = b % 128;
            if (b % 2 == 0) {
                return null;
            }
            int retVal3 = 79 / 0;
            return null;
        } catch (Throwable undeclared) {
            // Rethrows checked throwables from the reflective calls without declaring them.
            throw sneakyThrow(undeclared);
        }
    }

    public SessionCredential getFallback() {
        int last = SecureSession.lastSlot;
        // Sets nextSlot to lastSlot+35, then overwrites it below.
        int retVal = last + 35;
        SecureSession.nextSlot = retVal % 128;
        SessionCredential localfallback = this.fallback;
        int bitCount = last & 0x5B;
        int intForBits = -(-(last ^ 0x5B | bitCount));
        // (m & (x|k)) + ((x|k) | m) with m = x&k is x+k, so lastSlot 0 gives 91, which is odd, and
        // the fallback credential is returned.
        int b = (bitCount & intForBits) + (intForBits | bitCount);
        SecureSession.nextSlot = b % 128;
        if (b % 2 != 0) {
            return localfallback;
        }
        ((SecureSession) null).superHashCode();
        return localfallback;
    }

    public void setup(final byte[] array) throws Exception {
        // Flag 2 is Base64.NO_WRAP, so the stored text has no line breaks. tokenWrapper is
        // replaced before deriveToken runs.
        final SecureString credential = (SecureString) (this.tokenWrapper = new SecureString(Base64.encodeToString(array, 2)));
        // If deriveToken throws, ready stays false and token keeps its old value, but tokenWrapper
        // already holds the new bytes.
        this.token = this.helper.deriveToken(this.anchor, credential, this.secondary);
        this.ready = true;
        int last = SecureSession.lastSlot;
        // Computes lastSlot+5; from 0 this is 5, which is odd, so setup returns.
        int k = (last ^ 6) + ((last & 6) << 1) - 1;
        SecureSession.nextSlot = k % 128;
        if (k % 2 != 0) {
            return;
        }
        int d = 10 / 0;
    }

    private String decodedKey;
    public boolean isReady() {
        int lastInt = SecureSession.nextSlot;
        int masked = lastInt & 0x6D;
        // masked - ~(x|k) - 1 equals masked + (x|k), which is nextSlot+109; from 1 this is 110,
        // which is even, so the flag is returned.
        int localready = masked - ~(lastInt ^ 0x6D | masked) - 1;
        SecureSession.lastSlot = localready % 128;
        boolean localreadyVal;
        if (localready % 2 == 0) {
            localreadyVal = ready;
        } else {
            localreadyVal = ready;
            int d = 0 / 0;
        }
        return localreadyVal;
    }

    public String resolve(final SessionCredential sessionCredential, final SessionCredential sessionCredential2, final SessionCredential sessionCredential3) throws Exception {
        int retVal = SecureSession.nextSlot;
        int masked = retVal & 0x63;
        // Reduces to nextSlot+99; with nextSlot 1 this is 100, which takes the even branch.
        int localresolve = ((retVal ^ 0x63 | masked) << 1) - ~-((retVal | 0x63) & ~masked) - 1;
        SecureSession.lastSlot = localresolve % 128;
        String result;
        if (localresolve % 2 == 0) {
            // The response combines the three arguments with the timeout, anchor, primary,
            // tokenWrapper and fallback, so it depends on setup having run.
            result = this.helper.buildResponse(sessionCredential, sessionCredential2, this.timeout, this.anchor, this.primary, this.tokenWrapper, sessionCredential3, this.fallback);
        } else {
            result = this.helper.buildResponse(sessionCredential, sessionCredential2, this.timeout, this.anchor, this.primary, this.tokenWrapper, sessionCredential3, this.fallback);
            int length = ((Object[]) null).length;
        }
        return result;
    }

    /**
     * Treats the input as pairs of ints and splits each int into its high and low 16-bit chars.
     * Each group of four chars goes through KeyedBlockCipher, and the first max chars come back.
     * The array length must be even, and max at most twice that length.
     */
    private static String decodeChars(final int[] array, final int max) {
        final int next = SecureSession.nextSlot + 91;
        SecureSession.lastSlot = next % 128;
        final char[] block = new char[4];
        final char[] decoded = new char[array.length << 1];
        final int[] clone = SecureSession.keyWords.clone();
        int retVal1 = SecureSession.lastSlot + 5;
        SecureSession.nextSlot = retVal1 % 128;
        int i = 0;
        while (i < array.length) {
            block[0] = (char) (array[i] >> 16);
            block[1] = (char) array[i];
            final int re1 = i + 1;
            block[2] = (char) (array[re1] >> 16);
            block[3] = (char) array[re1];
            KeyedBlockCipher.transformBlock(block, clone, false);
            final int re2 = i << 1;
            // Pair i lands at decoded[2i..2i+3]; for a four-int array, i=0 fills chars 0 to 3 and
            // i=2 fills chars 4 to 7.
            decoded[re2] = block[0];
            decoded[re2 + 1] = block[1];
            decoded[re2 + 2] = block[2];
            decoded[re2 + 3] = block[3];
            i += 2;
            final int re3 = SecureSession.nextSlot + 49;
            SecureSession.lastSlot = re3 % 128;
        }
        return new String(decoded, 0, max);
    }

    public void verify(final String[] array, final SessionCredential sessionCredential, final SessionCredential sessionCredential2) throws AuthException {
        try {
            // nextSlot becomes lastSlot+73, and its parity picks between the two null checks.
            int retVal = SecureSession.lastSlot + 74 - 1;
            SecureSession.nextSlot = retVal % 128;
            rejected: {
                if (retVal % 2 != 0) {
                    if (array == null) {
                        break rejected;
                    }
                } else {
                    int d = 65 / 0;
                    if (array == null) {
                        break rejected;
                    }
                }
                // Only a caller presenting a credential equal to fallback gets past here; any
                // other credential goes to the rejection that starts logging after this block.
                if (sessionCredential2.equals(this.fallback)) {
                    final String[] keyParts = this.helper.deriveKeyParts(this.anchor, this.primary, this.tokenWrapper, this.chunkSize, this.fallback);
                    // Key part 0 and the caller's strings produce the digest that must equal
                    // sessionCredential.
                    final String digest = this.helper.computeDigest(keyParts[0], array, this.fallback);
                    if (new SecureString(digest).equals(sessionCredential)) {
                        if (keyParts[1] != null) {
                            int shifted = SecureSession.nextSlot + 50;
                            // ((s|-1)<<1) - ~s is s-1, so this is nextSlot+49. An odd value
                            // requires key part 0 to be non-empty, and an even value requires key
                            // part 1 to be non-empty.
                            int mixed = ((shifted | 0xFFFFFFFF) << 1) - ~shifted;
                            SecureSession.lastSlot = mixed % 128;
                            if (mixed % 2 != 0 ? keyParts[0].length() != 0 : keyParts[1].length() != 0) {
                                // Success path: key part 1 is Base64-decoded (flag 0 is DEFAULT)
                                // into payload, and Codec.encode of those bytes becomes
                                // decodedKey.
                                this.decodedKey = Codec.encode(this.payload = Base64.decode(keyParts[1], 0));
                                int next = SecureSession.nextSlot;
                                int sum = (next ^ 0x1D) + ((next & 0x1D) << 1);
                                SecureSession.lastSlot = sum % 128;
                                return;
                            }
                        }
                        // The digest matched, but key part 1 is null or the chosen part is empty;
                        // this is logged and rejected.
                        final Class<?> clazz = getClass();
                        final int[] values = {};
                        // The length passed to decodeChars below works out to red+74; with
                        // Color.red(0) equal to 0 this is (0x4A<<1)-0x4A = 74.
                        final int red = -(-Color.red(0));
                        final int shifted = (red | 0x4A) << 1;
                        final int negated = -(red & ~0x4A | ~red & 0x4A);
                        EventLogger.trace(true, clazz, decodeChars(values, (shifted ^ negated) + ((negated & shifted) << 1)).intern());
                        final int[] values2 = {};
                        long elapsed;
                        try {
                            final byte[] table = cipherTable;
                            elapsed = (Long) Class.forName(decodeLiteral(table[4], table[0], table[4]))
                                    .getMethod(decodeLiteral(table[12], table[4], table[12]), null).invoke(null, null);
                        } catch (Throwable t) {
                            final Throwable cause = t.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw t;
                        }
                        // Long.compare gives -1, 0 or 1, so the message length is 24, 25 or 26,
                        // depending on the sign of the reflectively fetched long.
                        final String message = decodeChars(values2, Long.compare(elapsed, 0L) + 25).intern();
                        throw new AuthException(1, message);
                    }
                    // Digest mismatch: this is logged and rejected with its own message.
                    final Class<?> clazz = getClass();
                    final int[] values = {};
                    final int offset = -(-TextUtils.indexOf("", "", 0, 0));
                    final int low = offset & 0x32;
                    final int high = (offset | 0x32) & ~low;
                    final int doubled = -(-(low << 1));
                    EventLogger.trace(true, clazz, decodeChars(values, (high ^ doubled) + ((high & doubled) << 1)).intern());
                    final int[] values2 = {};
                    int parsed;
                    try {
                        final Object[] args = {""};
                        final byte[] table = cipherTable;
                        parsed = (Integer) Class.forName(decodeLiteral(table[4], table[0], table[4]))
                                .getMethod(decodeLiteral(table[12], (byte) (table[52] - 1), table[10]), String.class)
                                .invoke(null, args);
                    } catch (Throwable t) {
                        final Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    }
                    // 37 - ~parsed - 1 is parsed+37, so the length follows the integer the
                    // reflective call returns.
                    final String message = decodeChars(values2, 37 - ~parsed - 1).intern();
                    throw new AuthException(1, message);
                }
                // The caller's credential differs from fallback; this is logged and rejected.
                final Class<?> clazz = getClass();
                final int[] values = {};
                final int offset = -TextUtils.getOffsetAfter("", 0);
                // The length expression reduces to 57+offset.
                EventLogger.trace(true, clazz, decodeChars(values, 57 - ((offset | 0xFFFFFFFF) & ~(offset & ~0)) - 0 - 1).intern());
                final int[] values2 = {};
                final int duration = -(ViewConfiguration.getPressedStateDuration() >> 16);
                final int shifted = (duration | 0x1E) << 1;
                final int negated = -(0x1E & ~duration | duration & ~0x1E);
                // The sum pattern gives duration+30 as the message length.
                final String message = decodeChars(values2, (shifted ^ negated) + ((negated & shifted) << 1)).intern();
                throw new AuthException(1, message);
            }
            // The strings array was null; this is logged and rejected.
            final Class<?> clazz = getClass();
            final int[] values = {};
            final int fade = -(ViewConfiguration.getFadingEdgeLength() >> 16);
            final int low = fade & 0x2A;
            // (f&k)+((f^k)|(f&k)) is f+42.
            EventLogger.trace(true, clazz, decodeChars(values, low + (fade ^ 0x2A | low)).intern());
            final int[] values2 = {};
            final int lastIndex = -(-TextUtils.lastIndexOf("", '0'));
            final int masked = lastIndex & 0x48;
            final int spread = (lastIndex | 0x48) & ~masked;
            final int doubled = -(-(masked << 1));
            // The spread and doubled parts reduce to lastIndex+72.
            final String message = decodeChars(values2, ((spread | doubled) << 1) - (spread ^ doubled)).intern();
            throw new AuthException(1, message);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Builds 18-n2 bytes. The first is n*6+97, and each later byte adds cipherTable[n3]-2, with n3
     * starting at b+4. For example, n2=15 yields three bytes. String(bytes, 0) turns each byte
     * into a char with high byte 0.
     */
    private static String decodeLiteral(final int n, final byte b, final int n2) {
        final int length = 18 - n2;
        int minValue = n * 6 + 97;
        int n3 = b + 4;
        final byte[] array = SecureSession.cipherTable;
        final byte[] array2 = new byte[length];
        final int n5 = length - 1;
        int n7;
        if (array == null) {
            minValue = minValue + n5 - 2;
            n3++;
            n7 = 0;
        } else {
            n7 = 0;
        }
        while (true) {
            array2[n7] = (byte) minValue;
            if (n7 == n5) {
                return new String(array2, 0);
            }
            n7++;
            minValue = minValue + array[n3] - 2;
            n3++;
        }
    }

    private static void initTables() {
        cipherTable = new byte[]{};
        seed = 135;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Returns Object's hash code, skipping any override.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
