/*
 * Supplies device-identifying bytes through the ByteProvider interface. provide() calls
 * buildIdBytes(), which copies the bytes of the string built by readAndroidId(). readAndroidId
 * gets the application context from SecureContext, runs a reflective check on API 23 and above
 * that must return 0, then reads a prefix string through reflective lookups on the context and
 * appends a Settings.Secure value read through the context's ContentResolver. Class names, method
 * names and keys are decoded at runtime from static tables by three decoders set up in the static
 * initializer. Nearly every method rewrites the shared static counters branchCounter and
 * branchState, so their values carry over from call to call.
 */
package util.device3;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import util.bytes2.ByteProvider;
import util.store2.SecureContext;

/**
 * Singleton: the only constructor is private, so instances come only from getInstance.
 */
public final class AndroidIdProvider implements ByteProvider {
    /**
     * Byte table read by decodeFromKeyTable; it is filled by initKeyTable during static
     * initialization and is public and mutable.
     */
    public static byte[] encodedKeys = null;
    /**
     * Its low two bits (seed & 3) pick the decoder base for the context class name; initKeyTable
     * sets it to 181, so low = 1, lowMinusOne = 0 and the third key argument is 0 | 0x2c = 44.
     */
    public static int xorSeed;
    private static AndroidIdProvider instance;
    private static char[] charTable;
    /**
     * Per-index factor mixed into each character by decodeFromCharTable.
     */
    private static long multiplier;
    // Counters that only steer the branch flow of this class.
    private static int branchCounter;
    /**
     * Each update adds a constant to one counter and stores the sum mod 128 in the other, so from
     * non-negative starts both stay within 0..127.
     */
    private static int branchState;
    /**
     * Byte table read by decodeFromDataTable; callers also index it directly to build that
     * decoder's arguments.
     */
    private static final byte[] encodedData;
    /**
     * Only read as mask & 0x15c, which for 235 (0xEB) gives 0x48 = 72.
     */
    private static int mask;

    static {
        xorSeed = 0;
        initKeyTable();
        branchCounter = 0;
        AndroidIdProvider.branchState = 1;
        initCharTable();
        encodedData = new byte[]{};
        AndroidIdProvider.mask = 235;
        // With branchCounter still 0 the step is 47, so branchState starts at 47.
        int step = branchCounter + 47;
        AndroidIdProvider.branchState = step % 128;
        if ((step % 2 != 0 ? 1 : 0) != 1) {
            try {
                ((AndroidIdProvider) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    private AndroidIdProvider() {
    }

    /**
     * The class lock makes the lazy creation happen at most once per class loader, but the counter
     * updates in the other methods are not under this lock.
     */
    public static synchronized AndroidIdProvider getInstance() {
        // The parity of step only picks the path; each path returns the existing instance when one
        // is set.
        int step = branchCounter + 65;
        AndroidIdProvider.branchState = step % 128;
        if ((step % 2 == 0 ? 1 : 0) != 1) {
            if (instance != null) {
                return instance;
            }
        } else {
            AndroidIdProvider current = instance;
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
            if (current != null) {
                return instance;
            }
        }
        // Reached on the first call, while instance is still null.
        instance = new AndroidIdProvider();
        int next = branchCounter + 47;
        AndroidIdProvider.branchState = next % 128;
        int parity = next % 2;
        return instance;
    }

    /**
     * Returns a new array as long as readAndroidId().getBytes() (default charset), filled by a
     * reflective static call with arguments (bytes, 0, copy, offset, length).
     */
    private byte[] buildIdBytes() {
        try {
            int step = AndroidIdProvider.branchState + 72 - 1;
            branchCounter = step % 128;
            byte[] bytes;
            byte[] copy;
            int length;
            int offset;
            // The parity of branchState + 71 picks the offset: odd gives 1 and even gives 0. For
            // example, branchState 47 gives step 118, which is even, so offset is 0.
            if ((step % 2 != 0 ? 1 : 84) != 84) {
                bytes = readAndroidId().getBytes();
                copy = new byte[bytes.length];
                length = bytes.length;
                offset = 1;
            } else {
                bytes = readAndroidId().getBytes();
                copy = new byte[bytes.length];
                length = bytes.length;
                offset = 0;
            }
            int next = branchCounter + 13;
            AndroidIdProvider.branchState = next % 128;
            int parity = next % 2;
            try {
                // Copies the bytes through a static method whose class and name are decoded at runtime.
                Object[] args = new Object[5];
                args[4] = length;
                args[3] = offset;
                args[2] = copy;
                args[1] = 0;
                args[0] = bytes;
                byte[] data = AndroidIdProvider.encodedData;
                // The expression ~seed + ((seed & ~0) << 1) equals seed - 1, because ~s is -s-1
                // and the shift adds 2s.
                byte seed = data[89];
                Class.forName(decodeFromDataTable((short) (byte) (~seed + ((seed & ~0) << 1)), (byte) data[30], (int) (byte) data[18]))
                        .getMethod(decodeFromDataTable((short) (byte) 31, (byte) 82, (int) (byte) data[30]), Object.class, int.class,
                        Object.class, int.class, int.class).invoke(null, args);
            } catch (Throwable e) {
                // Rethrows the Throwable returned by a decoded no-argument Throwable method
                // invoked on e, or e itself when that returns null; if the reflective call fails,
                // its cause (or the failure itself) is thrown.
                Throwable cause;
                try {
                    Class<Throwable> throwableClass = Throwable.class;
                    byte zero = (byte) 0;
                    cause = (Throwable) throwableClass.getMethod(decodeFromKeyTable(zero, (byte) (zero | 0xf), (byte) encodedKeys[13]), null).invoke(e, null);
                } catch (Throwable e2) {
                    Throwable inner = e2.getCause();
                    if (inner != null) {
                        throw inner;
                    }
                    throw e2;
                }
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int after = AndroidIdProvider.branchState + 48 - 1;
            branchCounter = after % 128;
            if ((after % 2 != 0 ? 9 : 64) != 64) {
                try {
                    ((AndroidIdProvider) null).superHashCode();
                    return copy;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return copy;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private String readAndroidId() {
        try {
            int counter = AndroidIdProvider.branchCounter;
            // ((c | 0x75) << 1) - (c ^ 0x75) equals c + 0x75, because (a|b)*2 - (a^b) = a + b; for
            // example, 118 + 117 = 235 stores 107.
            int step = ((counter | 0x75) << 1) - (counter ^ 0x75);
            AndroidIdProvider.branchState = step % 128;
            int parity = step % 2;
            Context context = SecureContext.getInstance().getAppContext();
            // Below API 23 the check is skipped and execution goes straight to the lookup.
            if ((Build.VERSION.SDK_INT >= 23 ? 77 : 7) != 7) {
                int next = AndroidIdProvider.branchCounter + 75;
                AndroidIdProvider.branchState = next % 128;
                // Both choices decode from offset 0 with the same key, and each character depends
                // only on its index, so the 35-character result is the first 35 characters of the
                // 115-character one.
                String checkKey = (next % 2 == 0 ? 7 : 91) != 91 ? decodeFromCharTable('\u7d6f', 0, 115).intern() : decodeFromCharTable('\u7d6f', 0, 35).intern();
                int result;
                try {
                    Object[] args = new Object[2];
                    args[1] = checkKey;
                    args[0] = context;
                    byte[] data = AndroidIdProvider.encodedData;
                    Class<?> checkerClass = Class.forName(decodeFromDataTable((short) (byte) data[30], (byte) data[21], (int) (byte) data[30]));
                    String methodName = decodeFromDataTable((short) (byte) data[121], (byte) data[37], (int) (byte) data[16]);
                    Class[] parameterTypes = new Class[2];
                    byte low = (byte) (AndroidIdProvider.xorSeed & 3);
                    byte lowMinusOne = (byte) (low - 1);
                    parameterTypes[0] = Class.forName(decodeFromKeyTable(low, lowMinusOne, (byte) (lowMinusOne | 0x2c)));
                    parameterTypes[1] = String.class;
                    result = (Integer) checkerClass.getMethod(methodName, parameterTypes).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause;
                    try {
                        Class<Throwable> throwableClass = Throwable.class;
                        byte zeroKey = (byte) 0;
                        cause = (Throwable) throwableClass.getMethod(decodeFromKeyTable(zeroKey, (byte) (zeroKey | 0xf), (byte) AndroidIdProvider.encodedKeys[13]), null).invoke(e, null);
                    } catch (Throwable e2) {
                        Throwable inner = e2.getCause();
                        if (inner != null) {
                            throw inner;
                        }
                        throw e2;
                    }
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Any non-zero result aborts with a SecurityException carrying a decoded message;
                // only 0 lets the lookup proceed.
                if (result != 0) {
                    throw new SecurityException(decodeFromCharTable('\u8764', 35, 64).intern());
                }
            }
            String lookupKey = decodeFromCharTable('\u0de7', 99, 5).intern();
            int seed;
            byte zero;
            byte[] keys;
            Object lookupResult;
            try {
                Object[] args = {lookupKey};
                seed = AndroidIdProvider.xorSeed;
                byte low = (byte) (seed & 3);
                byte lowMinusOne = (byte) (low - 1);
                Class<?> contextClass = Class.forName(decodeFromKeyTable(low, lowMinusOne, (byte) (lowMinusOne | 0x2c)));
                zero = (byte) 0;
                keys = AndroidIdProvider.encodedKeys;
                lookupResult = contextClass.getMethod(decodeFromKeyTable(zero, (byte) keys[13], (byte) keys[2]), String.class).invoke(context, args);
            } catch (Throwable e) {
                // Unlike the other handlers, this one only unwraps e.getCause() and does not call
                // a decoded method.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int afterLookup = AndroidIdProvider.branchState + 60 - 1;
            AndroidIdProvider.branchCounter = afterLookup % 128;
            int lookupParity = afterLookup % 2;
            String prefix;
            int nullMarker;
            try {
                byte[] data = AndroidIdProvider.encodedData;
                byte first = (byte) data[58];
                byte second = data[1];
                // ((second | 0xffffffff) << 1) - ~second reduces to second - 1: the OR gives -1,
                // the shift gives -2, and subtracting ~second adds second + 1.
                Class<?> resultClass = Class.forName(decodeFromDataTable((short) first, (byte) (((second | 0xffffffff) << 1) - ~second), (int) (byte) data[30]));
                byte third = data[85];
                // (third & 1) + (third | 1) equals third + 1, since (a&b) + (a|b) = a + b; the
                // second argument is 72, as noted for mask.
                prefix = (String) resultClass.getMethod(decodeFromDataTable((short) (byte) ((third & 1) + (third | 1)), (byte) (AndroidIdProvider.mask & 0x15c),
                        (int) (byte) data[58]), null).invoke(lookupResult, null);
                nullMarker = prefix == null ? 66 : 57;
            } catch (Throwable e) {
                Throwable cause;
                try {
                    cause = (Throwable) Throwable.class.getMethod(decodeFromKeyTable(zero, (byte) (zero | 0xf), (byte) AndroidIdProvider.encodedKeys[13]), null)
                            .invoke(e, null);
                } catch (Throwable e2) {
                    Throwable inner = e2.getCause();
                    if (inner != null) {
                        throw inner;
                    }
                    throw e2;
                }
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (nullMarker != 57) {
                int emptyStep = AndroidIdProvider.branchState + 71;
                AndroidIdProvider.branchCounter = emptyStep % 128;
                int emptyParity = emptyStep % 2;
                prefix = "";
            }
            // Reuses the seed, zero and keys captured in the first lookup, so those values must be
            // set before this point.
            byte low = (byte) (seed & 3);
            byte lowMinusOne = (byte) (low - 1);
            byte contextNameKey = (byte) (lowMinusOne | 0x2c);
            ContentResolver resolver;
            try {
                Class<?> contextClass = Class.forName(decodeFromKeyTable(low, lowMinusOne, contextNameKey));
                byte keyByte = (byte) keys[7];
                resolver = (ContentResolver) contextClass.getMethod(decodeFromKeyTable(zero, keyByte, (byte) (keyByte - 5)), null).invoke(context, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // If Settings.Secure.getString returns null, string concatenation appends the text
            // "null" after the prefix.
            String id = prefix + Settings.Secure.getString(resolver, decodeFromCharTable('\0', 104, 10).intern());
            // Odd parity of branchState + 85 returns id directly.
            int last = AndroidIdProvider.branchState + 86 - 1;
            AndroidIdProvider.branchCounter = last % 128;
            if ((last % 2 != 0 ? 53 : 55) != 53) {
                return id;
            }
            try {
                int trap = 16 / 0;
                return id;
            } catch (Throwable e) {
                throw e;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Nothing is cached: every call re-reads the settings value and returns a new array.
     */
    @Override // util.bytes2.ByteProvider
    public byte[] provide() {
        int step = AndroidIdProvider.branchState + 76 - 1;
        branchCounter = step % 128;
        int parity = step % 2;
        byte[] idBytes = buildIdBytes();
        int next = branchCounter + 19;
        AndroidIdProvider.branchState = next % 128;
        // Odd parity of branchCounter + 19 returns the bytes directly.
        if ((next % 2 == 0 ? 46 : 10) != 46) {
            return idBytes;
        }
        try {
            int trap = 32 / 0;
            return idBytes;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Decodes a string from the char table, xoring with the running multiplier and the key.
    private static String decodeFromCharTable(char key, int offset, int length) {
        // Index i yields table[offset + i] ^ (i * multiplier) ^ key, truncated to 16 bits; at i =
        // 0 the multiplier term is 0, so the first character is table[offset] ^ key. It needs
        // offset + length to be at most the table length.
        int step = AndroidIdProvider.branchState + 11;
        branchCounter = step % 128;
        int parity = step % 2;
        char[] chars = new char[length];
        for (int index = 0; (index < length ? 1 : 0) != 0; index++) {
            chars[index] = (char) (int) (charTable[offset + index] ^ index * multiplier ^ key);
        }
        String s = new String(chars);
        int next = AndroidIdProvider.branchState + 107;
        branchCounter = next % 128;
        int nextParity = next % 2;
        return s;
    }

    // Decodes a string by summing deltas taken from the key table.
    private static String decodeFromKeyTable(short base, byte lengthKey, byte offsetKey) {
        int position = 47 - offsetKey;
        int length = 23 - lengthKey;
        int value = 103 - base * 6;
        byte[] keys = AndroidIdProvider.encodedKeys;
        byte[] out = new byte[length];
        int index = -1;
        int last = length - 1;
        if (keys == null) {
            value = value + position - 8;
            index = -1;
        }
        while (true) {
            index++;
            position++;
            out[index] = (byte) value;
            if (index == last) {
                // The (byte[], int hibyte) String constructor with hibyte 0 maps each byte b to
                // the character b & 0xff.
                return new String(out, 0);
            }
            value = value + keys[position] - 8;
        }
    }

    // Decodes a string by summing deltas taken from the data table.
    private static String decodeFromDataTable(short base, byte offsetKey, int valueKey) {
        int length = 40 - base;
        int position = offsetKey + 4;
        int value = valueKey + 97;
        byte[] data = AndroidIdProvider.encodedData;
        byte[] out = new byte[length];
        int last = length - 1;
        int zero = 0;
        int index;
        if ((data == null ? 1 : 0) != 0) {
            int firstStep = branchCounter + 7;
            AndroidIdProvider.branchState = firstStep % 128;
            int firstParity = firstStep % 2;
            index = -1;
            value = position++ + value - 1;
            int secondStep = branchCounter + 119;
            AndroidIdProvider.branchState = secondStep % 128;
            int secondParity = secondStep % 2;
        } else {
            index = -1;
        }
        while (true) {
            index++;
            // Stores only the low 8 bits of the running sum.
            out[index] = (byte) value;
            if (index == last) {
                String result = new String(out, 0);
                int endStep = AndroidIdProvider.branchState + 117;
                branchCounter = endStep % 128;
                if ((endStep % 2 != 0 ? 1 : zero) != 1) {
                    return result;
                }
                try {
                    ((AndroidIdProvider) null).superHashCode();
                    return result;
                } catch (Throwable e) {
                    throw e;
                }
            }
            byte delta = data[position];
            int loopStep = branchCounter + 103;
            AndroidIdProvider.branchState = loopStep % 128;
            int loopParity = loopStep % 2;
            position++;
            value = value + delta - 1;
            int tailStep = branchCounter + 119;
            AndroidIdProvider.branchState = tailStep % 128;
            int tailParity = tailStep % 2;
        }
    }

    /**
     * Must run before any decodeFromCharTable call, which the static initializer ensures.
     */
    static void initCharTable() {
        charTable = new char[]{};
        multiplier = -7787817789084929590L;
    }

    /**
     * Called first in the static initializer, so the key table and seed are set before any
     * decoding.
     */
    private static void initKeyTable() {
        encodedKeys = new byte[]{};
        xorSeed = 181;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the compiler sees no checked
        // exception, and the return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

    /**
     * Returns Object's identity-based hash code.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
