/*
 * Keeps byte-array values in memory under byte-array keys, each value masked with a random salt of
 * its own length, and also binds Wipeable handlers to keys. The constructor builds one
 * CipherSession from a preset key or from material sealed out of the app identifier and a secure
 * system setting. unwrap, feed, verify, evict and clear pass through to that session, while store,
 * load, contains and bind work on three maps keyed by the encoded key bytes. Every instance method
 * is synchronized, but the static state and cursor counters are shared across all instances.
 */
package util.net.tls;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import util.codec4.Base64Codec;
import util.crypto.AesCipher;
import util.crypto.ByteUtils;
import util.net.tls.config.AppContext;
import util.store2.StoreException;
import util.crypto.Wipeable;
import util.security.CryptoException;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

final class SecureBlobStore {

    /**
     * Created once in the constructor; all cipher-backed methods depend on it being non-null.
     */
    private CipherSession cipher = null;

    /**
     * Masked values; the salt for the same key in salts is needed to recover them.
     */
    private HashMap<String, byte[]> entries;
    private HashMap<String, byte[]> salts;
    private HashMap<String, Wipeable> handlers;

    /**
     * Zero-length suffix appended by seal, so it adds nothing to the joined buffer.
     */
    private final static byte[] emptyBytes = new byte[]{};

    public SecureBlobStore(AppContext appContext) throws CryptoException,
            StoreException {
        try {
            byte[] keyMaterial;
            // A preset key takes priority; only without one is key material derived from device
            // data.
            if (appContext.getPresetKey() != null) {
                keyMaterial = appContext.getPresetKey().getEncoded();
            } else {
                byte[] identifier = appContext.getIdentifier().getBytes();
                Context context = appContext.getContext();
                ContentResolver resolver;
                try {
                    byte[] data = keyData;
                    // The ContentResolver is obtained by reflection, with class and method names
                    // built by decodeName from keyData, so keyData must be set before this runs.
                    resolver = (ContentResolver) Class.forName(decodeName(data[8], (byte) -data[3], data[46]))
                            .getMethod(decodeName(data[84], data[5], (byte) -data[6]), (Class<?>[]) null)
                            .invoke(context, (Object[]) null);
                } catch (Throwable e) {
                    // Reflective calls wrap exceptions thrown by the target; rethrowing the cause
                    // surfaces the real exception instead of the wrapper.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Key material becomes seal(identifier bytes, setting bytes), for example 5
                // identifier bytes plus 16 setting bytes give a 21-byte buffer passed to
                // AesCipher.encrypt.
                keyMaterial = seal(identifier, Settings.Secure.getString(resolver,
                        decodeString("", new int[]{}, true).intern())
                        .getBytes());
            }
            cipher = new CipherSession(keyMaterial, appContext.getIdentifier()
                    .getBytes(), appContext.getMode(), appContext.getFlags(), appContext.getOptions());

            // The raw key bytes are wiped once the session holds what it needs, and before the
            // maps exist.
            ByteUtils.wipe(keyMaterial);
            entries = new HashMap<>();
            salts = new HashMap<>();
            handlers = new HashMap<>();
        } catch (Throwable t) {
            // sneakyThrow rethrows any Throwable, checked ones included, without wrapping.
            throw sneakyThrow(t);
        }
    }

    private byte[] seal(byte[] first, byte[] second) throws CryptoException {
        // ((s | 0x13) << 1) - (s ^ 0x13) equals s + 19, so this only advances the counter; taking
        // % 128 keeps cursor within 0 to 127.
        int next = ((state | 0x13) << 1) - (state ^ 0x13);
        cursor = next % 128;

        // Concatenates first, second and the empty suffix, and the joined buffer is passed as both
        // arguments to AesCipher.encrypt.
        byte[] joined = new byte[first.length + second.length + emptyBytes.length];
        System.arraycopy(first, 0, joined, 0, first.length);
        System.arraycopy(second, 0, joined, first.length, second.length);
        System.arraycopy(emptyBytes, 0, joined, first.length + second.length, emptyBytes.length);

        byte[] sealed;
        try {
            sealed = AesCipher.encrypt(joined, joined);
        } catch (InvalidKeyException e) {
            // Both cipher setup failures are reported to callers as CryptoException with the
            // original as cause.
            throw new CryptoException(decodeString("", new int[]{}, false).intern(), e);
        } catch (NoSuchAlgorithmException e) {
            throw new CryptoException(decodeString("", new int[]{}, false).intern(), e);
        }

        // (s & 0x39) + (s | 0x39) equals s + 57.
        next = (state & 0x39) + (state | 0x39);
        cursor = next % 128;
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return sealed;
    }

    synchronized void evict(byte[] k) throws CryptoException {
        if (k != null && k.length > 0) {
            int next = state + 33;
            cursor = next % 128;
            // The session discards the key before the local maps drop it.
            cipher.discard(k);

            byte[] b = new byte[10];
            String key = toKey(k);
            entries.put(key, b);
            entries.put(key, b);
            // Only the value and its salt are removed; a handler bound to the key stays until
            // clear.
            entries.remove(key);
            salts.remove(key);
        }
        int next = cursor + 33;
        state = next % 128;
    }

    private String toKey(byte[] k) {
        // Arrays hash by identity, so keys are turned into strings; two arrays with the same
        // contents then reach the same map entry.
        String key = new String(Base64Codec.encode(k));
        int next = (cursor & 0x21) + (cursor | 0x21);
        state = next % 128;
        if (next % 2 == 0) {
            ((SecureBlobStore) null).baseHashCode();
        }
        return key;
    }

    synchronized byte[] unwrap(byte[] cc) throws CryptoException {
        int next = cursor + 47;
        state = next % 128;
        byte[] result = cipher.unwrap(cc);
        if (next % 2 == 0) {
            int ignored = 52 / 0;
        }
        return result;
    }

    synchronized void feed(byte[] b, byte[] p) throws CryptoException {
        int current = state;
        cursor = (current + 63) % 128;
        // Nothing reaches the session unless both b and p are non-empty; null or empty input is
        // silently ignored.
        if (b != null && b.length > 0) {
            current += 125;
            int step = current % 128;
            cursor = step;
            if (current % 2 != 0) {
                int ignored = 41 / 0;
            }
            if (p == null) {
                return;
            }
            if (p.length > 0) {
                step += 109;
                state = step % 128;
                // The whole of p is passed, from offset 0 to p.length.
                cipher.update(b, p, 0, p.length);
                int next = cursor + 97;
                state = next % 128;
            }
        }
    }

    synchronized void store(byte[] k, byte[] v) throws CryptoException {
        int current = state;
        cursor = (current + 13) % 128;
        if (k != null && k.length > 0 && v != null) {
            current += 117;
            cursor = current % 128;
            if (current % 2 != 0) {
                int ignored = 38 / 0;
            }
            // An empty value is not stored, so any earlier entry for the key remains.
            if (v.length <= 0) {
                return;
            }
            // The salt is as long as the value, for example 16 random bytes for a 16-byte value,
            // and is mixed in by ByteUtils.mask; load applies the same call with the same salt.
            byte[] s = randomBytes(v.length);
            String key = toKey(k);
            // Storing again under a key replaces both salt and masked value, keeping the pair
            // consistent.
            salts.put(key, s);
            byte[] c = ByteUtils.mask(v, s);
            entries.put(key, c);
        }
    }

    synchronized void bind(byte[] k, Wipeable h) throws CryptoException {
        int current = cursor;
        state = (current + 79) % 128;
        // A null or empty key, or a null handler, leaves the handlers map unchanged.
        if (k != null && k.length > 0 && h != null) {
            current += 75;
            state = current % 128;
            String key = toKey(k);
            handlers.put(key, h);
            int next = cursor + 97;
            state = next % 128;
        }
    }

    /**
     * Fills c bytes from a generator created by reflection: a static factory is called with an
     * algorithm name, then a method taking a byte array fills b.
     */
    private byte[] randomBytes(int c) {
        try {
            Class<?> byteArrayType = byte[].class;
            int next = cursor + 91;
            state = next % 128;
            byte[] b = new byte[c];
            try {
                String algorithm = decodeString("", new int[]{}, false).intern();
                byte[] data;
                Object generator;
                try {
                    data = keyData;
                    generator = Class.forName(decodeName(data[7], (byte) -data[81], (byte) (data[2] + 1)))
                            .getMethod(decodeName((byte) -data[12], data[5], data[7]), String.class)
                            .invoke(null, new Object[]{algorithm});
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Class<?> generatorType = Class.forName(decodeName(data[7], (byte) -data[81], (byte) (data[2] + 1)));
                    byte nameLength = (byte) -data[6];
                    byte nameValue = data[7];
                    generatorType.getMethod(decodeName(nameLength, nameValue, (byte) (nameValue | 0x32)), byteArrayType)
                            .invoke(generator, new Object[]{b});
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            } catch (NoSuchAlgorithmException e) {
                // If the algorithm is unavailable, ByteUtils.randomize fills the buffer instead.
                return ByteUtils.randomize(b);
            }
            next = cursor + 57;
            state = next % 128;
            return b;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    synchronized byte[] load(byte[] k) throws CryptoException {
        int current = state;
        cursor = (current + 25) % 128;
        // A null or empty key yields a new empty array rather than null.
        if (k != null) {
            cursor = (current + 27) % 128;
            if (k.length > 0) {
                String key = toKey(k);
                byte[] e = entries.get(key);
                // Undoes the mask from store by applying the stored salt again.
                byte[] d = ByteUtils.mask(e, salts.get(key));
                return d;
            }
        }
        return new byte[0];
    }

    synchronized Wipeable getHandler(byte[] k) throws CryptoException {
        int next = cursor + 47;
        state = next % 128;
        if (next % 2 == 0) {
            ((SecureBlobStore) null).baseHashCode();
        }
        // Returns null for a null or empty key, and also when no handler was bound.
        if (k == null) {
            return null;
        }

        int current = (cursor + 9) % 128;
        state = current;
        if (k.length > 0) {
            current += 75;
            cursor = current % 128;
            String key = toKey(k);
            Wipeable handler = handlers.get(key);
            if (current % 2 != 0) {
                int ignored = 11 / 0;
            }
            return handler;
        }
        return null;
    }

    synchronized boolean verify(byte[] k) throws CryptoException {
        // Null or empty keys are rejected here without consulting the session.
        if (k == null || k.length == 0) {
            int next = cursor + 115;
            state = next % 128;
            if (next % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            return false;
        }

        boolean verified = cipher.verify(k);
        int next = state + 41;
        cursor = next % 128;
        return verified;
    }

    synchronized boolean contains(byte[] k) throws CryptoException {
        // Only stored values are checked; a key that only has a bound handler reports false.
        if (k == null || k.length == 0) {
            state = (cursor + 95) % 128;
            return false;
        }

        boolean found = entries.containsKey(toKey(k));
        int next = cursor + 57;
        state = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return found;
    }

    synchronized void clear() {
        int next = state + 97;
        cursor = next % 128;
        // Resets the session and then empties all three maps, dropping every value, salt and
        // handler.
        cipher.reset();

        entries.clear();
        salts.clear();
        handlers.clear();
        if (next % 2 != 0) {
            int ignored = 12 / 0;
        }
    }

    /**
     * Set to 112 by initKeys during class initialization.
     */
    public static int seed = 0;
    private static char[] charTable;
    // Control-flow counters updated throughout the class
    private static int state;
    private static int cursor;

    /**
     * Read by decodeName and by the reflective lookups; filled by initKeys when the class loads.
     */
    public static byte[] keyData = null;

    // Decodes a string from the static character table
    private static String decodeString(String encoded, int[] salt, boolean reverse) {
        try {
            byte[] input = encoded != null ? encoded.getBytes("") : null;
            // salt holds the layout: offset into charTable, length, subtraction key, rotation
            // amount, and at index 5 a divisor.
            int off = salt[0];
            int len = salt[1];
            int xorKey = salt[2];
            int shift = salt[3];

            char[] buf = new char[len];
            System.arraycopy(charTable, off, buf, 0, len);

            if (input != null) {
                int next = cursor + 91;
                state = next % 128;
                char[] dec = new char[len];
                int i = next % 2 == 0 ? 1 : 0;
                int prev = i;
                for (; i < len; i++) {
                    int current = state;
                    cursor = (current + 91) % 128;
                    if (input[i] == 1) {
                        current += 105;
                        cursor = current % 128;
                        if (current % 2 != 0) {
                            dec[i] = (char) (buf[i] % prev);
                        } else {
                            dec[i] = (char) ((buf[i] << 1) + 1 - prev);
                        }
                    } else {
                        dec[i] = (char) ((buf[i] << 1) - prev);
                    }
                    prev = dec[i];
                }
                buf = dec;
            }

            if (shift > 0) {
                char[] tmp = new char[len];
                System.arraycopy(buf, 0, tmp, 0, len);
                // Rotates left by shift, for example "abcde" with shift 2 becomes "cdeab".
                System.arraycopy(tmp, 0, buf, len - shift, shift);
                System.arraycopy(tmp, shift, buf, 0, len - shift);
            }

            if (reverse) {
                int next = state + 7;
                cursor = next % 128;
                char[] rev = new char[len];
                int i = next % 2 != 0 ? 1 : 0;
                while (i < len) {
                    int step = state + 11;
                    cursor = step % 128;
                    if (step % 2 != 0) {
                        rev[i] = buf[len >> i];
                        i += 8;
                    } else {
                        // Copies from the end, so buf is reversed into rev.
                        rev[i] = buf[len - i - 1];
                        i++;
                    }
                }
                cursor = (state + 109) % 128;
                buf = rev;
            }

            if (xorKey > 0) {
                int i = 0;
                while (i < len) {
                    int step = state + 63;
                    cursor = step % 128;
                    if (step % 2 == 0) {
                        // Each char is lowered by salt[2] when that value is positive.
                        buf[i] -= salt[2];
                        i++;
                    } else {
                        buf[i] /= salt[5];
                        i += 64;
                    }
                }
            }

            return new String(buf);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Decodes a string from the static key data
    private static String decodeName(short lengthSeed, short valueSeed, int indexSeed) {
        // Each seed is turned into a start value by a fixed offset: index 75 - indexSeed, length
        // 26 - lengthSeed, first char 110 - valueSeed.
        int index = 75 - indexSeed;
        int length = 26 - lengthSeed;
        byte[] data = keyData;
        int value = 110 - valueSeed;
        byte[] out = new byte[length];
        int last = length - 1;
        int pos = 0;
        if (data == null) {
            value = index + -value - 3;
        }
        while (true) {
            // index advances before each read, so the first byte used is data at the initial index
            // plus one.
            index++;
            out[pos] = (byte) value;
            int nextPos = pos + 1;
            if (pos == last) {
                // Each byte becomes one char with a zero high byte.
                return new String(out, 0);
            }
            // Each following char is the previous one minus the next data byte minus 3, for
            // example 100 with a data byte of 2 gives 95.
            value = value + -data[index] - 3;
            pos = nextPos;
        }
    }

    static void initCharTable() {
        charTable = new char[]{};
    }

    static {
        // Keys are set first so that keyData is ready before any instance is built.
        initKeys();
        cursor = 0;
        state = 1;
        initCharTable();
        int start = cursor;
        // With cursor 0 this gives 0 + 27, leaving state at 27.
        int next = (start & 0x1b) + (start | 0x1b);
        state = next % 128;
    }

    private static void initKeys() {
        keyData = new byte[]{};
        seed = 112;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Returns the identity hash from Object.
     */
    private int baseHashCode() {
        return super.hashCode();
    }

}
