/*
 * Holds one shared SecureContext and the application Context it was set up with. init must succeed
 * before getInstance returns anything. It calls initContext, which obtains a Context reflectively
 * from the caller's Context and stores it. It then makes further reflective calls whose class and
 * method names come from decodeChars, decodeBytes and decodeBytesAlt over the static tables, and
 * only then creates the instance. Many methods read and rewrite the static offset and cursor
 * values, and their parity decides whether a call returns or throws.
 */
package util.store2;

import android.content.Context;

public class SecureContext {
    /**
     * Set only at the end of a fully successful initContext; while it is null, init retries the
     * whole setup and requireInstance throws IllegalStateException.
     */
    private static SecureContext instance;
    /**
     * Public and mutable: decodeBytes reads whatever array is here at call time, and initContext
     * indexes it directly, so replacing it changes every name decoded from it.
     */
    public static byte[] data = null;
    public static int flags = 0;
    /**
     * Assigned before the later setup steps run, so it can hold a Context even when setup fails
     * and instance stays null.
     */
    private static Context appContext;
    private static int offset = 1;
    /**
     * Mixed into each character by decodeChars; it is set together with charTable.
     */
    private static long salt;
    private static int cursor = 0;
    private static char[] charTable;
    private static int magic = 174;
    /**
     * Final, so it must be assigned in the static block; decodeBytesAlt reads from it.
     */
    private static final byte[] byteTable;

    static {
        // Both tables are filled before any decode method can read them.
        initByteTable();
        initCharTable();
        byteTable = new byte[]{};
        // Obfuscation counter; an odd value fails with a NullPointerException
        int req = offset + 3;
        // offset starts at 1, so req is 4: cursor becomes 4 and class loading completes without an
        // exception.
        cursor = req % 128;
        if (req % 2 != 0) {
            throw new NullPointerException();
        }
    }

    private static synchronized SecureContext requireInstance() {
        // offset+49 is even whenever offset is odd. From offset 1, req is 50, next becomes 93,
        // offset is set to 93 and the instance is returned.
        int req = offset + 49;
        int next = req % 128;
        cursor = next;
        if (req % 2 != 0) {
            throw new NullPointerException();
        }
        if (instance == null) {
            throw new IllegalStateException(decodeChars(0, '\0', 19).intern());
        }
        SecureContext result = instance;
        next += 43;
        offset = next % 128;
        if (next % 2 == 0) {
            throw new NullPointerException();
        }
        return result;
    }

    public static synchronized SecureContext getInstance() {
        int req = offset + 3;
        cursor = req % 128;
        SecureContext result = requireInstance();
        // Continuing that example, cursor is 50, so next is 89, which is odd, and the instance is
        // returned with offset set to 89.
        int next = cursor + 39;
        offset = next % 128;
        if (next % 2 == 0) {
            throw new NullPointerException();
        }
        return result;
    }

    public static synchronized void init(Context context) throws StoreException {
        // When offset+51 is odd, initContext runs fully before the NullPointerException, so the
        // instance may already exist when the caller sees the exception. From offset 1, req is 52
        // and only the else branch runs.
        int req = offset + 51;
        cursor = req % 128;
        if (req % 2 != 0) {
            initContext(context);
            throw new NullPointerException();
        } else {
            initContext(context);
        }
        req = offset + 39;
        cursor = req % 128;
    }

    private static synchronized void initContext(Context context) throws StoreException {
        try {
            int req = offset + 91;
            cursor = req % 128;
            // Once instance is set, later calls skip all setup, so repeated init calls do nothing.
            if (instance == null) {
                // This is checked before any reflection, so a missing Context fails with a
                // StoreException rather than a reflective error.
                if (context == null) {
                    throw new StoreException(decodeChars(19, '\uc433', 24).intern());
                }
                byte[] table;
                Context applicationContext;
                try {
                    table = data;
                    byte nameIndex = (byte) (table[8] - 1);
                    byte nameLength = (byte) (nameIndex - 1);
                    Class<?> contextClass = Class.forName(decodeBytes(nameIndex, nameLength, (short) (byte) (nameLength - 1)));
                    // Calls a no-argument method on the caller's Context and casts its result to
                    // Context.
                    applicationContext = (Context) contextClass.getMethod(decodeBytes(0, table[8], (short) table[30]))
                            .invoke(context);
                } catch (Throwable t) {
                    // A throwable with a cause, such as the InvocationTargetException that
                    // Method.invoke throws, is replaced by that cause; otherwise it is rethrown as
                    // is.
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                appContext = applicationContext;
                // Any exception in this block ends in a StoreException with code 10402
                setup: {
                    String key;
                    Object handle;
                    try {
                        key = decodeChars(43, '\u585c', 14).intern();
                        Context target = appContext;
                        String name = decodeChars(57, '\0', 5).intern();
                        try {
                            byte nameIndex = (byte) (table[8] - 1);
                            byte nameLength = (byte) (nameIndex - 1);
                            // Invokes a method taking a String and an int on appContext, passing
                            // the decoded name and 0.
                            handle = Class.forName(decodeBytes(nameIndex, nameLength, (short) (byte) (nameLength - 1)))
                                    .getMethod(decodeBytes(0, table[16], (short) 48), String.class, int.class)
                                    .invoke(target, name, 0);
                        } catch (Throwable t) {
                            Throwable cause = t.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw t;
                        }
                    } catch (Exception e) {
                        // An Exception here skips to the StoreException with code 10402, while
                        // other throwables such as Errors reach the outer catch instead.
                        break setup;
                    }
                    req = cursor + 3;
                    offset = req % 128;
                    byte[] altTable;
                    Object value;
                    try {
                        altTable = byteTable;
                        Class<?> sourceClass = Class.forName(decodeBytesAlt(altTable[10], (byte) -altTable[15], altTable[3]));
                        byte nameIndex = altTable[33];
                        byte nameLength = (byte) (altTable[3] - 1);
                        // Calls a no-argument method on the object from the previous step; its
                        // result is the value passed on below.
                        value = sourceClass.getMethod(decodeBytesAlt(nameIndex, nameLength, nameLength)).invoke(handle);
                    } catch (Throwable t) {
                        Throwable cause;
                        try {
                            // On failure, a nested throwable is fetched through a no-argument
                            // Throwable method found by a decoded name. That nested throwable is
                            // thrown if present, otherwise the original is, and any Exception
                            // raised this way ends the setup block.
                            cause = (Throwable) Throwable.class
                                    .getMethod(decodeBytes(0, 0xf, (short) data[4]))
                                    .invoke(t);
                        } catch (Throwable reflectionFailure) {
                            try {
                                Throwable inner = reflectionFailure.getCause();
                                if (inner != null) {
                                    throw inner;
                                }
                                throw reflectionFailure;
                            } catch (Exception e) {
                                break setup;
                            }
                        }
                        try {
                            if (cause != null) {
                                throw cause;
                            }
                            throw t;
                        } catch (Exception e) {
                            break setup;
                        }
                    }
                    req = cursor + 69;
                    offset = req % 128;
                    try {
                        Class<?> targetClass = Class.forName(decodeBytesAlt(altTable[40], altTable[18], altTable[3]));
                        byte nameIndex = altTable[26];
                        byte nameLength = altTable[28];
                        // A static method taking two Strings is called with a null receiver, the
                        // decoded key and the value read above.
                        targetClass.getMethod(decodeBytesAlt(nameIndex, nameLength, nameLength), String.class, String.class)
                                .invoke(null, key, value);
                    } catch (Throwable t) {
                        Throwable cause;
                        try {
                            cause = (Throwable) Throwable.class
                                    .getMethod(decodeBytes(0, 0xf, (short) data[4]))
                                    .invoke(t);
                        } catch (Throwable reflectionFailure) {
                            try {
                                Throwable inner = reflectionFailure.getCause();
                                if (inner != null) {
                                    throw inner;
                                }
                                throw reflectionFailure;
                            } catch (Exception e) {
                                break setup;
                            }
                        }
                        try {
                            if (cause != null) {
                                throw cause;
                            }
                            throw t;
                        } catch (Exception e) {
                            break setup;
                        }
                    }
                    // Reached only after all three reflective steps succeed, so instance is never
                    // set after a partial setup.
                    instance = new SecureContext();
                    return;
                }
                throw new StoreException(decodeChars(62, '\0', 24).intern(), 10402);
            }
        } catch (Throwable t) {
            // Every throwable, including the StoreExceptions thrown above, is rethrown unchanged,
            // so checked exceptions other than StoreException can also leave this method.
            throw sneakyThrow(t);
        }
    }

    public Context getAppContext() {
        int current = cursor;
        // Because (a^b)+((a&b)<<1) equals a+b, req is cursor+93, and the Context is returned only
        // when cursor is even; for example, cursor 4 gives req 97.
        int req = (current ^ 0x5d) + ((current & 0x5d) << 1);
        offset = req % 128;
        Context result = appContext;
        if (req % 2 == 0) {
            throw new NullPointerException();
        }
        return result;
    }

    // Decodes a string from charTable using salt and the given key
    private static String decodeChars(int start, char key, int length) {
        int req = offset + 67;
        cursor = req % 128;
        char[] buf = new char[length];

        for (int i = 0; i < length; i++) {
            int step = cursor + 69;
            offset = step % 128;
            // Each char is the table char XOR the low 16 bits of i*salt XOR key, so the first char
            // is just the table char XOR key. start+length must not exceed charTable's length, and
            // a length of 0 gives an empty string.
            buf[i] = (char) (charTable[start + i] ^ (i * salt) ^ key);
        }

        return new String(buf);
    }

    // Decodes a string from the running byte deltas in data
    private static String decodeBytes(int extra, int length, short start) {
        // The first output byte is 103-6*extra, for example 103 for extra 0 and 97 for extra 1.
        // Each later byte adds src[index]-8 to the previous one, reading from src[start+5] onward.
        int value = 103 - extra * 6;
        int index = start + 4;
        byte[] src = data;
        // The output has 23-length bytes, so length must be below 23 for the first store to
        // succeed.
        int size = 23 - length;
        byte[] output = new byte[size];
        int limit = size - 1;

        if (src == null) {
            value = index + limit - 8;
        }

        for (int j = 0; ; j++) {
            output[j] = (byte) value;
            index++;
            if (j == limit) {
                // The hibyte-0 constructor maps each byte to the char with the same low eight bits
                // and a zero high byte.
                return new String(output, 0);
            }
            value = value + src[index] - 8;
        }
    }

    // Decodes a string from the running byte deltas in byteTable
    private static String decodeBytesAlt(short start, int length, short seed) {
        // The first byte is 3*seed+103, for example 106 for seed 1. Each later byte adds
        // src[index]-1, the output holds length+7 bytes, and reading starts at src[start+5].
        int value = seed * 3 + 103;
        int index = start + 4;
        int size = length + 7;
        byte[] src = byteTable;
        byte[] output = new byte[size];
        int limit = size - 1;

        if (src == null) {
            int req = offset + 81;
            cursor = req % 128;
            value = limit + value - 1;
        }

        for (int i = 0; ; i++) {
            output[i] = (byte) value;
            // The finished string is returned only when offset+23 is even, which means offset is
            // odd.
            if (i == limit) {
                String result = new String(output, 0);
                int req = offset + 23;
                cursor = req % 128;
                if (req % 2 == 0) {
                    return result;
                }
                throw new NullPointerException();
            }
            index++;
            value = value + src[index] - 1;
        }
    }

    /**
     * Package-visible; the static block calls it after initByteTable.
     */
    static void initCharTable() {
        charTable = new char[]{};
        salt = -1377681953391846626L;
    }

    private static void initByteTable() {
        data = new byte[]{
        };
        flags = 70;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable reaches the caller
        // unchanged; the RuntimeException return type only lets callers write throw
        // sneakyThrow(t).
        throw (T) thrown;
    }
}
