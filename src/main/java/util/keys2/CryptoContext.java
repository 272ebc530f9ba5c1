/*
 * Wraps two native handles obtained through a JNA bridge: a key handle built from a byte buffer
 * and a short array, and a session opened on that key. Every native status goes through
 * AccessChecker.check, and an f thrown inside a try is turned into an IllegalStateException whose
 * message is read from the f by reflection. buildSecret reads the key data back into a
 * SecureString, and duplicate and clone build a new context from that secret through
 * CryptoContextFactory. release hands each stored handle to a native call, and the nested handle
 * classes make native calls again when finalized. The static counters stateIndex and stateCounter
 * are shared by all instances and rewritten by most methods.
 */
package util.keys2;

import android.text.TextUtils;
import android.view.View;

import com.welrotec.idp.mobile.core.f;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import util.annotation.MethodMarker;
import util.crypto4.CharMixer;
import util.device2.AccessChecker;
import util.device2.CodecUtils;
import util.device2.SecureString;
import util.factory.CryptoContextFactory;
import util.nativehandle.NativeHandle;

public class CryptoContext implements com.welrotec.idp.mobile.authentication.mode.pin.a, NativeHandle {
    /**
     * Byte table read by decodeMethodName; it is assigned in initDecodeTable, which the static
     * initializer runs before any method can use it.
     */
    public static byte[] decodeTable = null;
    public static int decodeSeed = 0;
    // Counters that drive the odd/even branch checks in the methods below.
    private static int stateIndex;
    /**
     * Starts at 1 while stateIndex starts at 0; every update stores a value taken modulo 128, so
     * both stay between -127 and 127.
     */
    private static int stateCounter;
    /**
     * Length of the data array given to the constructor; buildSecret sizes its output buffer as
     * twice this value.
     */
    private int inputLength;
    /**
     * Null until submitBuffers returns and its status has been checked, which is why release tests
     * it before use.
     */
    private KeyHandle keyHandle;
    /**
     * Opened on keyHandle, so it is set only after keyHandle; getPointer hands this object out.
     */
    private SessionHandle sessionHandle;

    static {
        initDecodeTable();
        stateIndex = 0;
        stateCounter = 1;
    }

    /**
     * Makes the copy through duplicate instead of copying fields, so the clone gets its own native
     * handles built from this context's secret; super.clone is never called.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        int counter = stateCounter;
        int mixed = counter ^ 0x15;
        int doubled = (counter & 0x15 | mixed) << 1;
        int negated = -mixed;
        // This works out to stateCounter + 21: doubled is 2*(counter | 0x15) and negated is
        // -(counter ^ 0x15), and 2(a|b) - (a^b) = a + b. With the initial stateCounter of 1, step
        // is 22.
        int step = (doubled ^ negated) + ((doubled & negated) << 1);
        stateIndex = step % 128;
        int parity = step % 2;
        CryptoContext clone = duplicate();
        int index = stateIndex;
        // (a & b) + (a | b) equals a + b, so next is stateIndex + 25.
        int next = (index & 0x19) + (index | 0x19);
        stateCounter = next % 128;
        int nextParity = next % 2;
        return clone;
    }

    /**
     * Both arrays must be non-null, since their lengths are read and passed to the native call
     * together with the arrays. The key handle must exist before the session, because openSession
     * takes the KeyHandle object itself.
     */
    public CryptoContext(byte[] data, short[] carrierIds) {
        try {
            CodecUtils.checkAllNotNull(new Object[0]);
            CodecUtils.checkAllNotNull(new Object[0]);
            try {
                try {
                    // Stored before the native call because it is passed as the buffer length here
                    // and reused by buildSecret.
                    this.inputLength = data.length;

                    PointerByReference keyHandleRef = new PointerByReference();
                    NativeBridge nativeBridge = NativeBridge.INSTANCE;
                    int status = nativeBridge.submitBuffers(keyHandleRef, data, this.inputLength, carrierIds, carrierIds.length);
                    // The status is checked before the returned pointer is wrapped, so keyHandle
                    // is only assigned once the check returns normally.
                    AccessChecker.check(status);
                    this.keyHandle = new KeyHandle(keyHandleRef.getValue());

                    // Open session
                    PointerByReference sessionHandleRef = new PointerByReference();
                    nativeBridge = NativeBridge.INSTANCE;
                    status = nativeBridge.openSession(sessionHandleRef, this.keyHandle);
                    AccessChecker.check(status);
                    this.sessionHandle = new SessionHandle(sessionHandleRef.getValue());
                } catch (f error) {
                    // The message comes from calling a no-argument method on the f, looked up by a
                    // name that decodeMethodName builds.
                    String message;
                    try {
                        // The error text is read through a method whose name is stored encoded.
                        Class errorClass = f.class;
                        byte first = (byte) 0;
                        byte second = first;
                        message = (String) errorClass.getMethod(decodeMethodName(first, second, second), null).invoke(error, null);
                    } catch (Throwable reflectionError) {
                        // When the invoked method throws, reflection wraps that in an exception
                        // whose cause is the original, so the cause is rethrown; lookup failures
                        // have no cause and are rethrown themselves.
                        Throwable cause = reflectionError.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw reflectionError;
                    }
                    throw new IllegalStateException(message);
                }
            } catch (Throwable failure) {
                // Any failure, including the IllegalStateException above, first hands whatever
                // handles were already stored to release; the null checks there cover a failure
                // before keyHandle or sessionHandle was set.
                release();
                throw failure;
            }
        } catch (Throwable undeclared) {
            // Rethrows the same Throwable unchanged, so checked exceptions leave the constructor
            // without being declared.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Builds a string as long as str by XOR-ing each of its chars with a key char and three static
     * constants. currentString must supply at least four chars and ending at least three, since
     * indexes 0 to 3 and index 2 of the two key arrays are used.
     */
    private static String decryptString(String currentString, int lastCharacter, String str, char firstCharacter, String ending) {
        Object sourceValue = str;
        Object seedValue = currentString;
        // stateCounter is set from stateIndex + 57.
        int step = stateIndex + 57;
        stateCounter = step % 128;
        int parity = step % 2;
        char[] endingChars = ending != null ? ending.toCharArray() : null;
        int i = 0;
        if (str != null) {
            int branch = stateIndex + 11;
            stateCounter = branch % 128;
            if (branch % 2 != 0) {
                sourceValue = str.toCharArray();
            } else {
                sourceValue = str.toCharArray();
                int length = ((Object[]) null).length;
            }
        }
        char[] sourceChars = (char[]) sourceValue;
        // Before mixing, the first char of targetMixedKey is XOR-ed with firstCharacter and the
        // third char of mixedKey is raised by lastCharacter.
        char[] targetMixedKey = ((char[]) (currentString != null ? currentString.toCharArray() : seedValue)).clone();
        char[] mixedKey = endingChars.clone();
        targetMixedKey[0] = (char) (firstCharacter ^ targetMixedKey[0]);
        mixedKey[2] += (char) lastCharacter;
        int length = sourceChars.length;
        char[] result = new char[length];
        for (; i < length; i++) {
            // CharMixer.mix updates the key arrays for each index before use, and the key char
            // taken is at (i + 3) % 4: index 0 uses element 3, index 1 uses element 0, index 4
            // uses element 3 again. The cast to char keeps only the low 16 bits.
            CharMixer.mix(targetMixedKey, mixedKey, i);
            result[i] = (char) (sourceChars[i] ^ targetMixedKey[(i + 3) % 4] ^ seedLong ^ mixer ^ xorKey);
        }
        return new String(result);
    }

    /**
     * These three values are XOR-ed into every output char of decryptString.
     */
    private static long seedLong = 0x0;
    private static int mixer = 0x0;
    private static char xorKey = 0x5222;

    /**
     * Reads 2 * inputLength bytes from the key handle through readBlock into a new buffer and
     * wraps them in a SecureString together with a string produced by decryptString.
     */
    public SecureString buildSecret() {
        try {
            byte[] secretData = new byte[this.inputLength * 2];
            SecureString secret;
            try {
                NativeBridge nativeBridge = NativeBridge.INSTANCE;
                int i = nativeBridge.readBlock(secretData, this.keyHandle);
                AccessChecker.check(i);
                int defaultSize = View.getDefaultSize(0, 0);
                int offset = -TextUtils.lastIndexOf("", '0');
                String charSpec = decryptString("", defaultSize, "",
                        (char) (((offset | 0x9ea8) << 1) - (0x9ea8 ^ offset)), "");
                String secretString = charSpec.intern();
                // The finally block passes this same array to CodecUtils.mixBytes after the
                // SecureString constructor has returned, and also on the failure path.
                secret = new SecureString(secretData, secretString, false);
            } catch (f error) {
                String message;
                try {
                    Class errorClass = f.class;
                    byte first = (byte) 0;
                    byte second = first;
                    message = (String) errorClass.getMethod(decodeMethodName(first, second, second), null).invoke(error, null);
                } catch (Throwable reflectionError) {
                    Throwable cause = reflectionError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectionError;
                }
                throw new IllegalStateException(message);
            } finally {
                CodecUtils.mixBytes(secretData);
            }
            int counter = stateCounter;
            int mask = counter & 0x63;
            int combined = -(-(counter | 0x63));
            // mask is a subset of combined, so the sum is mask + combined = (c & 0x63) + (c |
            // 0x63), which is stateCounter + 99.
            int step = (mask & combined) + (combined | mask);
            stateIndex = step % 128;
            int parity = step % 2;
            return secret;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns the session handle, a Pointer subclass, as the native pointer of this object;
     * stateIndex becomes stateCounter + 113 modulo 128.
     */
    @Override
    public Pointer getPointer() {
        int counter = stateCounter + 114 - 1;
        stateIndex = counter % 128;
        SessionHandle handle;
        if (counter % 2 == 0) {
            handle = sessionHandle;
        } else {
            handle = sessionHandle;
            int trap = 54 / 0;
        }
        return handle;
    }

    /**
     * Each call reads the secret through buildSecret and asks a new CryptoContextFactory for a
     * context built from its string form, so every copy goes through a native read. stateCounter
     * becomes stateIndex + 89.
     */
    public CryptoContext duplicate() {
        CryptoContextFactory converter = new CryptoContextFactory();
        SecureString secret = buildSecret();
        String secretString = secret.toString();
        CryptoContext context = converter.create(secretString);
        int counter = stateIndex + 89;
        stateCounter = counter % 128;
        int parity = counter % 2;
        return context;
    }

    /**
     * Hands the key handle to flushHandle and then the session handle to queryLength, each only
     * when it is non-null; an error on the key handle throws before the session step runs.
     */
    @MethodMarker
    public void release() {
        try {
            int index = stateIndex;
            int counter = index + 123;
            stateCounter = counter % 128;
            int parity = counter % 2;
            if (this.keyHandle != null) {
                int keyMask = index & 0x75;
                // (index ^ 0x75 | keyMask) equals index | 0x75, so keyStep is (index & 0x75) +
                // (index | 0x75) = index + 117.
                int keyStep = keyMask + (index ^ 0x75 | keyMask);
                stateCounter = keyStep % 128;
                try {
                    int status = NativeBridge.INSTANCE.flushHandle(this.keyHandle);
                    AccessChecker.check(status);
                } catch (f error) {
                    String message;
                    try {
                        Class errorClass = f.class;
                        byte first = (byte) 0;
                        byte second = first;
                        message = (String) errorClass.getMethod(decodeMethodName(first, second, second), null).invoke(error, null);
                    } catch (Throwable reflectionError) {
                        Throwable cause = reflectionError.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw reflectionError;
                    }
                    throw new IllegalStateException(message);
                }
                if (keyStep % 2 == 0) {
                    int length = ((Object[]) null).length;
                }
            }
            if (this.sessionHandle != null) {
                int current = stateIndex;
                // 2(a|b) - (a^b) = a + b, so sessionStep is stateIndex + 89.
                int sessionStep = ((current | 0x59) << 1) - (current ^ 0x59);
                stateCounter = sessionStep % 128;
                int sessionParity = sessionStep % 2;
                try {
                    int status = NativeBridge.INSTANCE.queryLength(this.sessionHandle);
                    AccessChecker.check(status);
                } catch (f error) {
                    String message;
                    try {
                        Class errorClass = f.class;
                        byte first = (byte) 0;
                        byte second = first;
                        message = (String) errorClass.getMethod(decodeMethodName(first, second, second), null).invoke(error, null);
                    } catch (Throwable reflectionError) {
                        Throwable cause = reflectionError.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw reflectionError;
                    }
                    throw new IllegalStateException(message);
                }
                int next = stateCounter;
                // -~x equals x + 1, so this is (n ^ 0x6d) + ((n & 0x6d) << 1), which is
                // stateCounter + 109.
                int nextStep = (next ^ 0x6d) - ~((next & 0x6d) << 1) - 1;
                stateIndex = nextStep % 128;
                int nextParity = nextStep % 2;
            }
            int counterValue = stateCounter;
            int mask = counterValue & 0x37;
            // -(-x) is x and ~x is -x - 1, so mask - ~x - 1 = mask + x with x = counterValue |
            // 0x37, giving stateCounter + 55.
            int finalStep = mask - ~-(-(counterValue ^ 0x37 | mask)) - 1;
            stateIndex = finalStep % 128;
            if (finalStep % 2 == 0) {
                return;
            }
            int trap = 26 / 0;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Builds a name one byte at a time: its length is 10 - 3 * first, the first byte is 103 + 3 *
     * third, and each later byte adds decodeTable[tableIndex] - 7 to the previous one, with
     * tableIndex starting at 4 - 2 * second. All callers here pass 0, 0, 0, which gives a 10-byte
     * name read from index 4. new String(bytes, 0) makes the high byte of each char zero.
     */
    private static String decodeMethodName(byte first, short second, byte third) {
        int tableIndex = 4 - second * 2;
        int length = 10 - first * 3;
        int value = third * 3 + 103;
        byte[] table = decodeTable;
        byte[] bytes = new byte[length];
        int position;
        if (table == null) {
            tableIndex++;
            position = 0;
            value = value + length - 7;
        } else {
            position = 0;
        }
        while (true) {
            bytes[position] = (byte) value;
            if (++position == length) {
                return new String(bytes, 0);
            }
            byte delta = table[tableIndex];
            tableIndex++;
            value = value + delta - 7;
        }
    }

    /**
     * Assigns decodeTable and decodeSeed; it is called only from the static initializer.
     */
    private static void initDecodeTable() {
        decodeTable = new byte[]{};
        decodeSeed = 245;
    }

    /**
     * The cast to T is erased at run time, so the throwable is rethrown as it is while the
     * compiler treats it as unchecked; the return type lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Pointer subclass holding the native key address; when finalized it passes itself to
     * releaseHandle and checks the status.
     */
    static class KeyHandle extends Pointer {
        public static byte[] firstTable = null;
        public static int firstSeed = 0;
        public static byte[] secondTable = null;
        public static int secondSeed = 0;
        private static int keyIndex;
        private static int keyCounter;

        static {
            initSecondTable();
            initFirstTable();
            keyIndex = 0;
            keyCounter = 1;
        }

        /**
         * Copies only the raw native address, so this object points to the same native memory as
         * ptr without keeping ptr itself.
         */
        KeyHandle(Pointer ptr) {
            super(Pointer.nativeValue(ptr));
        }

        @Override
        public void finalize() {
            try {
                int index = keyIndex;
                int mask = index & 0x4b;
                // mask + (index | 0x4b) is keyIndex + 75.
                int step = mask + (index ^ 0x4b | mask);
                keyCounter = step % 128;
                int parity = step % 2;
                try {
                    try {
                        int status = NativeBridge.INSTANCE.releaseHandle(this);
                        AccessChecker.check(status);
                    } catch (f error) {
                        String message;
                        try {
                            Class errorClass = f.class;
                            // Here first is -1 and second is 0, unlike the all-zero arguments used
                            // in the outer class.
                            byte first = (byte) -1;
                            byte second = (byte) (first + 1);
                            message = (String) errorClass.getMethod(decodeFromSecondTable(first, second, second), null).invoke(error, null);
                        } catch (Throwable reflectionError) {
                            Throwable cause = reflectionError.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw reflectionError;
                        }
                        throw new IllegalStateException(message);
                    }
                } catch (Throwable failure) {
                    try {
                        super.finalize();
                    } catch (Throwable ignored) {
                    }
                    throw failure;
                }
                finalized: {
                    try {
                        super.finalize();
                    } catch (Throwable ignored) {
                        // A failing super.finalize skips only the keyIndex update in this block.
                        break finalized;
                    }
                    int counter = keyCounter;
                    // This is keyCounter + 95, by (a ^ b) + ((a & b) << 1) = a + b; the same rule
                    // makes last below keyIndex + 87.
                    int next = (counter ^ 0x5f) + ((counter & 0x5f) << 1);
                    keyIndex = next % 128;
                    int nextParity = next % 2;
                }
                int current = keyIndex;
                int last = (current ^ 0x57) + ((current & 0x57) << 1);
                keyCounter = last % 128;
                if (last % 2 == 0) {
                    try {
                        Class<Object> objectClass = Object.class;
                        byte first = (byte) 0;
                        byte second = first;
                        ((Integer) objectClass.getMethod(decodeFromFirstTable(first, second, second), null).invoke(null, null)).intValue();
                        return;
                    } catch (Throwable reflectionError) {
                        Throwable cause = reflectionError.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw reflectionError;
                    }
                }
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }
        }

        /**
         * Name length is 8 - 4 * second and the first byte is 104 + 3 * first; each later byte
         * subtracts firstTable[tableIndex] from the previous one and adds 3, with tableIndex
         * starting at 4 - 4 * third.
         */
        private static String decodeFromFirstTable(short first, byte second, byte third) {
            byte[] table = firstTable;
            int tableIndex = 4 - third * 4;
            int length = 8 - second * 4;
            int value = first * 3 + 104;
            byte[] bytes = new byte[length];
            int last = length - 1;
            int position;
            if (table == null) {
                value = value + -last + 3;
                position = 0;
                tableIndex++;
            } else {
                position = 0;
            }
            while (true) {
                bytes[position] = (byte) value;
                if (position == last) {
                    return new String(bytes, 0);
                }
                position++;
                value = value + -table[tableIndex] + 3;
                tableIndex++;
            }
        }

        /**
         * Name length is 10 + 2 * second and the first byte is 103 - 2 * third. tableIndex is
         * incremented before each byte is stored, so the first entry read is at first + 5; each
         * later byte is the previous plus that entry minus 7. The call in finalize passes -1, 0,
         * 0, giving 10 bytes read from index 4.
         */
        private static String decodeFromSecondTable(short first, short second, byte third) {
            int tableIndex = first + 4;
            byte[] table = secondTable;
            int length = second * 2 + 10;
            int value = 103 - third * 2;
            byte[] bytes = new byte[length];
            int last = length - 1;
            int position;
            if (table == null) {
                value = last + tableIndex - 7;
                position = 0;
            } else {
                position = 0;
            }
            while (true) {
                tableIndex++;
                bytes[position] = (byte) value;
                if (position == last) {
                    return new String(bytes, 0);
                }
                position++;
                value = value + table[tableIndex] - 7;
            }
        }

        private static void initFirstTable() {
            firstTable = new byte[]{};
            firstSeed = 96;
        }

        private static void initSecondTable() {
            secondTable = new byte[]{};
            secondSeed = 80;
        }

        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Pointer subclass holding the native session address; when finalized it passes itself to
     * queryFlags and checks the status.
     */
    static class SessionHandle extends Pointer {
        public static byte[] sessionTable = null;
        public static int sessionSeed = 0;
        private static int sessionIndex;
        private static int sessionCounter;

        static {
            initSessionTable();
            sessionIndex = 0;
            sessionCounter = 1;
        }

        SessionHandle(Pointer ptr) {
            super(Pointer.nativeValue(ptr));
        }

        @Override
        public void finalize() {
            try {
                int index = sessionIndex;
                // By the same sum rule, step is sessionIndex + 115.
                int step = (index ^ 0x73) + ((index & 0x73) << 1);
                sessionCounter = step % 128;
                int parity = step % 2;
                try {
                    try {
                        int status = NativeBridge.INSTANCE.queryFlags(this);
                        AccessChecker.check(status);
                    } catch (f error) {
                        String message;
                        try {
                            Class errorClass = f.class;
                            byte first = (byte) 0;
                            byte second = first;
                            message = (String) errorClass.getMethod(decodeSessionName(first, second, second), null).invoke(error, null);
                        } catch (Throwable reflectionError) {
                            Throwable cause = reflectionError.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw reflectionError;
                        }
                        throw new IllegalStateException(message);
                    }
                } catch (Throwable failure) {
                    try {
                        super.finalize();
                    } catch (Throwable ignored) {
                    }
                    throw failure;
                }
                finalized: {
                    try {
                        super.finalize();
                    } catch (Throwable ignored) {
                        break finalized;
                    }
                    int counter = sessionCounter;
                    // -~x - 1 equals x, so next is (c & 0x6b) + (c | 0x6b) = sessionCounter + 107.
                    int next = (counter & 0x6b) - ~(counter | 0x6b) - 1;
                    sessionIndex = next % 128;
                    int nextParity = next % 2;
                }
                int current = sessionIndex;
                int raised = ((current | 2) << 1) - (current ^ 2);
                // raised is current + 2; raised & ~0 is raised and raised | 0xffffffff is -1, so
                // last is current + 1.
                int last = (raised & ~0) + (raised | 0xffffffff);
                sessionCounter = last % 128;
                if (last % 2 == 0) {
                    int trap = 89 / 0;
                }
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }
        }

        /**
         * Name length is 10 - 2 * second, the first byte is 103 + 2 * third, and each later byte
         * adds sessionTable[tableIndex] - 7 to the previous one, with tableIndex starting at 4 - 2
         * * first.
         */
        private static String decodeSessionName(byte first, int second, byte third) {
            byte[] table = sessionTable;
            int length = 10 - second * 2;
            int value = third * 2 + 103;
            int tableIndex = 4 - first * 2;
            byte[] bytes = new byte[length];
            int last = length - 1;
            int position;
            if (table == null) {
                tableIndex++;
                position = 0;
                value = value + last - 7;
            } else {
                position = 0;
            }
            while (true) {
                bytes[position] = (byte) value;
                if (position == last) {
                    return new String(bytes, 0);
                }
                position++;
                byte delta = table[tableIndex];
                tableIndex++;
                value = value + delta - 7;
            }
        }

        /**
         * Assigns sessionTable and sessionSeed; it is called only from the static initializer.
         */
        private static void initSessionTable() {
            sessionTable = new byte[]{};
            sessionSeed = 166;
        }

        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
