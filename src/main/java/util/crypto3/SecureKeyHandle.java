package util.crypto3;

import com.welrotec.idp.mobile.core.f;
import com.welrotec.idp.mobile.core.i;
import com.welrotec.idp.mobile.core.j;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

import util.channel2.ErrorReporter;
import util.channel2.DeviceException;
import util.crypto4.IntMath;
import util.device2.AccessChecker;
import util.callback4.CallbackException;
import util.otp.device.KeyMaterial;
import util.otp.device.NativeBridge;

public class SecureKeyHandle implements KeyMaterial {

    /*-------------------------------------------------[Fields]-------------------------------------------------------*/

    public static byte[] byteTable = null;
    public static int BLOCK_SIZE = 0;
    private static char[] alphabet;
    private static char xorKey;
    private static int mixCounter;
    private static int mixState;

    private static NativeBridge backend;

    private NativeMemory memory;

    static {
        initBytes();
        mixCounter = 0;
        mixState = 1;
        initChars();
        backend = NativeBridge.instance;
        int next = mixCounter + 57;
        mixState = next % 128;
        if (next % 2 == 0) {
            // Fails with a NullPointerException on an even counter state
            int trap = ((Object[]) null).length;
        }
    }

    static NativeBridge getBackend() {
        int next = mixState + 83;
        mixCounter = next % 128;
        NativeBridge bridge = backend;
        if (next % 2 != 0) {
            int trap = ((Object[]) null).length;
        }
        return bridge;
    }

    /*----------------------------------------------------[Constructors]----------------------------------------------*/

    public SecureKeyHandle(Pointer memory) {
        this.memory = new NativeMemory(memory);
    }

    /*----------------------------------------------------[Pointer]---------------------------------------------------*/

    public Pointer getMemory() {
        int next = mixState + 93;
        mixCounter = next % 128;
        NativeMemory current;
        if (next % 2 != 0) {
            current = this.memory;
            int trap = 17 / 0;
        } else {
            current = this.memory;
        }
        return current;
    }

    /*----------------------------------------------------[KeyMaterial]-----------------------------------------------*/

    @Override
    public byte getMode() throws j, CallbackException, com.welrotec.idp.mobile.core.devicefingerprint.a, DeviceException {
        int next = mixCounter + 69;
        mixState = next % 128;
        int[] flags = new int[1];
        AccessChecker.check(backend.fillIntBuffer(this.memory, flags));
        int mode = flags[0];
        if (mode == 1) {
            int step = mixState + 45;
            mixCounter = step % 128;
            return step % 2 != 0 ? (byte) 0 : (byte) 1;
        }
        if (mode == 2) {
            int step = mixState + 35;
            mixCounter = step % 128;
            return step % 2 != 0 ? (byte) 5 : (byte) 2;
        }
        i error = new i(parseClientHello(23, (byte) 56, "").intern());
        ErrorReporter.report(parseClientHello(4, (byte) 12, "").intern(), error);
        throw error;
    }

    @Override
    public byte getStatus() throws j, CallbackException, com.welrotec.idp.mobile.core.devicefingerprint.a, DeviceException {
        int next = mixCounter + 13;
        mixState = next % 128;
        byte value;
        if (next % 2 != 0) {
            byte[] status = new byte[1];
            AccessChecker.check(backend.fillByteBuffer(this.memory, status));
            value = status[0];
        } else {
            byte[] status = new byte[0];
            AccessChecker.check(backend.fillByteBuffer(this.memory, status));
            value = status[0];
        }
        int after = mixState + 33;
        mixCounter = after % 128;
        return value;
    }

    @Override
    public int getCounter() throws j, CallbackException, com.welrotec.idp.mobile.core.devicefingerprint.a, DeviceException {
        int next = mixCounter + 111;
        mixState = next % 128;
        int value;
        if (next % 2 == 0) {
            int[] counter = new int[0];
            AccessChecker.check(backend.fillIntSlice(this.memory, counter));
            value = counter[0];
        } else {
            int[] counter = new int[1];
            AccessChecker.check(backend.fillIntSlice(this.memory, counter));
            value = counter[0];
        }
        int after = mixCounter + 19;
        mixState = after % 128;
        if (after % 2 == 0) {
            int trap = ((Object[]) null).length;
        }
        return value;
    }

    @Override
    public int getLimit() throws j, CallbackException, com.welrotec.idp.mobile.core.devicefingerprint.a, DeviceException {
        int next = mixCounter + 103;
        mixState = next % 128;
        int[] limit = new int[1];
        AccessChecker.check(backend.fillIntsChecked(this.memory, limit));
        int value = limit[0];
        int after = mixCounter + 65;
        mixState = after % 128;
        return value;
    }

    @Override
    public byte[] getSeed() throws f {
        try {
            int next = mixState + 83;
            mixCounter = next % 128;
            byte[] seed;
            int[] length;
            int errorCode;
            resize:
            {
                if (next % 2 != 0) {
                    seed = new byte[0];
                    length = new int[1];
                    errorCode = backend.transformMixed(this.memory, seed, length);
                    if (errorCode != 116) {
                        break resize;
                    }
                } else {
                    seed = new byte[1];
                    length = new int[1];
                    errorCode = backend.transformMixed(this.memory, seed, length);
                    if (errorCode != -102) {
                        break resize;
                    }
                }
                // The buffer was too small: retry with the reported size
                int step = mixState + 9;
                mixCounter = step % 128;
                if (length[0] > 0) {
                    seed = new byte[length[0]];
                    errorCode = backend.transformMixed(this.memory, seed, length);
                    int after = mixCounter + 25;
                    mixState = after % 128;
                }
            }

            try {
                AccessChecker.check(errorCode);
            } catch (DeviceException ex) {
                int code = ex.getCode();
                String message;
                try {
                    byte offset = (byte) -1;
                    byte start = (byte) (offset + 1);
                    message = (String) DeviceException.class.getMethod(decodeBytes(offset, start, start)).invoke(ex);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                throw new f(1010, code, ex, message, new Object[0]);
            }

            if (length[0] == 1) {
                int step = mixCounter + 57;
                mixState = step % 128;
                boolean zero;
                if (step % 2 == 0) {
                    zero = seed[1] == 0;
                } else {
                    zero = seed[0] == 0;
                }
                // A single zero byte means no seed
                if (zero) {
                    int check = mixState + 47;
                    mixCounter = check % 128;
                    if (check % 2 != 0) {
                        ((SecureKeyHandle) null).superHashCode();
                    }
                    int after = mixState + 97;
                    mixCounter = after % 128;
                    seed = null;
                }
            }

            int tail = mixCounter + 3;
            mixState = tail % 128;
            int check = mixState + 49;
            mixCounter = check % 128;
            if (check % 2 != 0) {
                ((SecureKeyHandle) null).superHashCode();
            }
            int last = mixCounter + 45;
            mixState = last % 128;
            if (last % 2 == 0) {
                int trap = 67 / 0;
            }
            return seed;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public byte[] getPayload() throws j, CallbackException, com.welrotec.idp.mobile.core.devicefingerprint.a, DeviceException {
        int next = mixState + 39;
        mixCounter = next % 128;
        byte[] payload = new byte[3];
        AccessChecker.check(backend.fillBytes(this.memory, payload));
        int after = mixState + 25;
        mixCounter = after % 128;
        return payload;
    }

    @Override
    public int[] getSlots() throws j, CallbackException, com.welrotec.idp.mobile.core.devicefingerprint.a, DeviceException {
        int next = mixCounter + 79;
        mixState = next % 128;
        int[] slots = new int[3];
        AccessChecker.check(backend.readInts(this.memory, slots));
        int after = mixState + 29;
        mixCounter = after % 128;
        if (after % 2 != 0) {
            ((SecureKeyHandle) null).superHashCode();
        }
        return slots;
    }

    @Override
    public byte[] getDigest() {
        try {
            PointerByReference digest = new PointerByReference();
            IntByReference length = new IntByReference();
            byte[] bytes;
            read:
            {
                if (backend.queryDevice(this.memory, digest, length) == 0) {
                    int next = mixState + 1;
                    mixCounter = next % 128;
                    if (next % 2 != 0) {
                        int value = length.getValue();
                        int trap = 2 / 0;
                        if (value <= 0) {
                            bytes = null;
                            break read;
                        }
                    } else if (length.getValue() <= 0) {
                        bytes = null;
                        break read;
                    }
                    Pointer data = digest.getValue();
                    int size = length.getValue();
                    try {
                        bytes = (byte[]) Class.forName("")
                                .getMethod("", long.class, int.class).invoke(data, 0L, size);
                    } catch (Throwable t) {
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    }
                    int after = mixCounter + 119;
                    mixState = after % 128;
                } else {
                    bytes = null;
                }
            }
            int next = mixCounter + 59;
            mixState = next % 128;
            if (next % 2 == 0) {
                int trap = ((Object[]) null).length;
            }
            return bytes;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public int getLength() throws com.welrotec.idp.mobile.core.devicefingerprint.a, CallbackException, j, DeviceException {
        int next = mixCounter + 69;
        mixState = next % 128;
        int[] length = new int[1];
        AccessChecker.check(backend.readIndexes(this.memory, length));
        int value = length[0];
        int after = mixState + 53;
        mixCounter = after % 128;
        return value;
    }

    /*----------------------------------------------------[Utilities]-------------------------------------------------*/

    private static String parseClientHello(int length, byte shift, String input) {
        char[] chars = null;

        // String to char array
        if (input != null) {
            chars = input.toCharArray();
        }

        // Internal variables
        char[] xabet = alphabet;
        char xor = xorKey;
        char[] map = new char[length];

        // Odd length: the last character is only shifted
        if (length % 2 != 0) {
            length--;
            map[length] = (char) (chars[length] - shift);
        }

        // Read input in two-character blocks
        if (length > 1) {
            int next = mixCounter + 77;
            mixState = next % 128;
            int index = 0;
            while (index < length) {
                char cipher1 = chars[index];
                char cipher2 = chars[index + 1];

                if (cipher1 != cipher2) {
                    int q1 = IntMath.divide(cipher1, xor);
                    int r1 = IntMath.remainder(cipher1, xor);
                    int q2 = IntMath.divide(cipher2, xor);
                    int r2 = IntMath.remainder(cipher2, xor);

                    // Case 0: same rows
                    if (r1 == r2) {
                        int v1 = IntMath.previousIndex(q1, xor);
                        int v2 = IntMath.previousIndex(q2, xor);
                        map[index] = xabet[IntMath.multiplyAdd(v1, r1, xor)];
                        map[index + 1] = xabet[IntMath.multiplyAdd(v2, r2, xor)];
                    }
                    // Case 1: same columns
                    else if (q1 == q2) {
                        int v1 = IntMath.previousIndex(r1, xor);
                        int v2 = IntMath.previousIndex(r2, xor);
                        map[index] = xabet[IntMath.multiplyAdd(q1, v1, xor)];
                        map[index + 1] = xabet[IntMath.multiplyAdd(q2, v2, xor)];
                    }
                    // Case 2: opposite corners
                    else {
                        map[index] = xabet[IntMath.multiplyAdd(q1, r2, xor)];
                        map[index + 1] = xabet[IntMath.multiplyAdd(q2, r1, xor)];
                    }
                } else {
                    int step = mixCounter + 21;
                    mixState = step % 128;
                    if (step % 2 == 0) {
                        map[index] = (char) (cipher1 << shift);
                        map[index / 1] = (char) (cipher2 >>> shift);
                    } else {
                        map[index] = (char) (cipher1 - shift);
                        map[index + 1] = (char) (cipher2 - shift);
                    }
                }
                index += 2;
                int after = mixState + 101;
                mixCounter = after % 128;
            }
        }

        return new String(map);
    }

    private static String decodeBytes(byte offset, int count, short start) {
        int index = offset + 4;
        byte[] table = byteTable;
        int value = start * 2 + 103;
        int size = count * 2 + 10;
        byte[] out = new byte[size];
        int last = size - 1;
        int pos;
        if (table == null) {
            pos = 0;
            value = index + last - 7;
        } else {
            pos = 0;
        }
        while (true) {
            index++;
            out[pos] = (byte) value;
            int nextPos = pos + 1;
            if (pos == last) {
                return new String(out, 0);
            }
            byte step = table[index];
            pos = nextPos;
            value = value + step - 7;
        }
    }

    static void initChars() {
        xorKey = '\u0004';
        alphabet = new char[]{};
    }

    private static void initBytes() {
        byteTable = new byte[]{};
        BLOCK_SIZE = 240;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }

    static class NativeMemory extends Pointer {
        public static byte[] table = null;
        public static int version;
        private static int freeState;
        private static int freeCount;

        static {
            version = 0;
            initBytes();
            freeState = 0;
            freeCount = 1;
        }

        NativeMemory(Pointer pointer) {
            super(Pointer.nativeValue(pointer));
        }

        /*--------------------------------------< Object >-----------------------------------------*/

        @Override
        @SuppressWarnings("deprecation")
        public void finalize() {
            int next = freeState + 93;
            freeCount = next % 128;
            boolean probe = next % 2 == 0;
            try {
                AccessChecker.check(SecureKeyHandle.getBackend().getCount(this));
            } catch (f ex) {
                // A failed release still finalizes the pointer
                probe = false;
            } catch (Throwable t) {
                try {
                    super.finalize();
                } catch (Throwable ignore) {
                }

                throw t;
            }

            try {
                super.finalize();
                if (probe) {
                    byte offset = (byte) (version - 2);
                    try {
                        ((Integer) Object.class.getMethod(decodeTable(offset, offset, offset)).invoke(null)).intValue();
                    } catch (Throwable t) {
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    }
                }
            } catch (Throwable ignore) {
            }

            int after = freeCount + 99;
            freeState = after % 128;
        }

        private static String decodeTable(byte offset, short count, int start) {
            int length = count * 3 + 8;
            int index = 4 - offset * 3;
            byte[] source = table;
            int first = start * 4 + 104;
            byte[] out = new byte[length];
            decode:
            {
                int pos;
                int cursor;
                int end;
                int value;
                int step;
                if (source == null) {
                    pos = 0;
                    cursor = index;
                    end = length;
                    value = length;
                    step = index;
                } else {
                    out[0] = (byte) first;
                    pos = 1;
                    if (pos == length) {
                        break decode;
                    }
                    step = source[index];
                    cursor = index;
                    end = length;
                    value = first;
                }
                while (true) {
                    cursor++;
                    value = value - step + 3;
                    out[pos++] = (byte) value;
                    if (pos == end) {
                        break;
                    }
                    step = source[cursor];
                }
            }
            return new String(out, 0);
        }

        private static void initBytes() {
            table = new byte[]{};
            version = 2;
        }
    }
}
