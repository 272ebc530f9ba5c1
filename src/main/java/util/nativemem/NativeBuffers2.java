/*
 * Allocates groups of native memory blocks through JNA and links them by address. In each group a
 * small block holds a pointer into a larger block at a fixed offset, and a third block holds the
 * small block's address, either XORed with a constant or byte-scrambled. allocate,
 * allocateHeaderBuffers and allocateIntBuffers each build one group. readStateValue builds a
 * fourth group, passes one block from each group to a native call on IdpLibraryBe.instance, then
 * reads an int from its own large block. Every allocation first disposes the block it replaces,
 * and the release methods, releaseAll and finalize dispose the groups and null their fields.
 */
package util.nativemem;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

import java.io.IOException;

/**
 * Each instance owns twelve NativeBlock fields, in four groups of three, and no method takes a
 * lock. The static guardState and guardCounter pair is shared by all instances and rewritten by
 * nearly every method, so calls on different instances still touch common state.
 */
public class NativeBuffers2 {

    /**
     * A JNA Memory of a fixed byte size, allocated when constructed. As a non-static inner class,
     * each block keeps a reference to the NativeBuffers2 instance that created it. Once dispose
     * has run, the block's memory is freed and the block must not be read or written again.
     */
    class NativeBlock extends Memory {

        /**
         * Static counter read by dispose; the shown code never assigns it, so it keeps its default
         * of 0.
         */
        private static int slotCounter;
        /**
         * Static, shared by every NativeBlock, and rewritten around each dispose; freeing does not
         * depend on it.
         */
        private static int slotState;

        static {
            slotState = 1;
        }

        public NativeBlock(long size) {
            super(size);
        }

        @Override
        public void dispose() {
            int i = slotCounter;
            // (i ^ 0x15 | i & 0x15) is i | 0x15, and twice that minus (i ^ 0x15) equals i + 0x15.
            // slotState therefore becomes (slotCounter + 21) % 128 before the free, which is 21
            // while slotCounter is 0.
            int doubled = (i ^ 0x15 | i & 0x15) << 1;
            int negated = -(~i & 0x15 | i & ~0x15);
            slotState = ((doubled & negated) + (negated | doubled)) % 128;
            // Frees the native allocation. Each release method nulls its field in a finally block
            // right after this call, so the field is dropped even if the free throws.
            super.dispose();
            // Leaves slotState at (slotCounter + 115) % 128, which is 115 while slotCounter is 0.
            slotState = (slotCounter + 116 + -1) % 128;
        }
    }

    /**
     * Mixed into every character decodeString produces; the char cast keeps only its low 16 bits.
     */
    private static long xorKey;
    /**
     * guardState and guardCounter are static and shared by all instances. Methods read one of
     * them, combine it with a constant and store the result mod 128 in the other, so both stay in
     * 0..127 for non-negative inputs.
     */
    private static int guardState = 0;
    private static int guardCounter = 1;
    /**
     * Public and static; assigned once in the static initializer from decodeString.
     */
    public static String errorMessage;
    /**
     * Extra bytes added to dataBuffer beyond the requested count: 127. Because pointerOffset is
     * 102, the address written into pointerBuffer stays inside dataBuffer even when count is 0.
     */
    private static int paddingSize;
    /**
     * Byte offset into dataBuffer that pointerBuffer points at: dataBuffer's address plus 102.
     */
    private static int pointerOffset;
    /**
     * Added to Native.POINTER_SIZE to size ptrSlot. (p & m) + (p | m) equals p + m, so with 8-byte
     * pointers ptrSlot is 8 + 135 = 143 bytes.
     */
    private static int alignMask;
    /**
     * Offset 92 into ptrSlot. cursorBuffer points there, and getPointer reads a pointer from
     * there; 92 + 8 = 100 bytes fits in 143.
     */
    private static int addressBias;
    /**
     * Extra bytes added to intBuffer: 4 * count + 95.
     */
    private static int slotSize;
    /**
     * Byte offset 74 in intBuffer. writeInts starts writing there, readInt adds its index to it,
     * and keyBuffer's pointer aims at it.
     */
    private static int baseOffset;
    /**
     * Extra bytes added to stateBuffer: 4 + 151 = 155.
     */
    private static int extraSize;
    /**
     * Offset 104 in stateBuffer, where readStateValue reads its result; 104 + 4 = 108 fits in 155.
     */
    private static int fieldOffset;

    /**
     * Set by allocate to the count it sizes dataBuffer with.
     */
    private int requestedCount = 0;
    /**
     * Group built by allocate: dataBuffer is the data area, pointerBuffer holds dataBuffer + 102,
     * and indexBuffer holds pointerBuffer's address XORed with a constant.
     */
    private NativeBlock dataBuffer = null;
    private NativeBlock pointerBuffer = null;
    private NativeBlock indexBuffer = null;
    /**
     * Group built by allocateHeaderBuffers: ptrSlot is the area, cursorBuffer holds ptrSlot + 92,
     * and maskBuffer holds cursorBuffer's address byte-scrambled by createHashedBlock.
     */
    private NativeBlock ptrSlot = null;
    private NativeBlock cursorBuffer = null;
    private NativeBlock maskBuffer = null;
    /**
     * Set by allocateIntBuffers to the number of ints it sizes intBuffer for.
     */
    private int intCount = 0;
    /**
     * Group built by allocateIntBuffers: intBuffer holds ints from byte 74, keyBuffer holds
     * intBuffer + 74, and tagBuffer holds keyBuffer's address XORed with a constant.
     */
    private NativeBlock intBuffer = null;
    private NativeBlock keyBuffer = null;
    private NativeBlock tagBuffer = null;
    /**
     * Group built by readStateValue: stateBuffer holds the result int at byte 104, tempBuffer
     * holds stateBuffer + 104, and outputBuffer holds tempBuffer's address byte-scrambled by
     * createMaskedBlock.
     */
    private NativeBlock stateBuffer = null;
    private NativeBlock tempBuffer = null;
    private NativeBlock outputBuffer = null;

    static {

        // initXorKey must run before decodeString, because each decoded character is XORed with
        // xorKey.
        initXorKey();
        errorMessage = new String(decodeString("").intern());

        // Size and offset constants used by the allocation and read methods. They are assigned
        // only here, so every instance uses the same layout.
        paddingSize = 127;
        pointerOffset = 102;
        alignMask = 135;
        addressBias = 92;
        slotSize = 95;
        baseOffset = 74;
        extraSize = 151;
        fieldOffset = 104;

        // (a & b) + (a | b) equals a + b, so with guardState 0 this is 0x49 = 73, and guardCounter
        // starts at 73.
        int start = (guardState & 0x49) + (guardState | 0x49);
        guardCounter = start % 128;
    }

    // The first character of an encoded string is the key for the remaining ones.
    private static String decodeString(String encoded) {
        Object source = encoded;
        if (encoded != null) {
            int step = guardState + 77;
            guardCounter = step % 128;
            if (step % 2 == 0) {
                source = encoded.toCharArray();
                int trap = 31 / 0;
            } else {
                source = encoded.toCharArray();
            }
            guardState = (guardCounter + 115) % 128;
        }
        char[] chars = (char[]) source;
        // A null argument leaves source null, and the cast passes null through, so reading
        // chars[0] throws NullPointerException.
        char key = chars[0];
        char[] decoded = new char[chars.length - 1];
        for ( int i = (( 1) ) ; i < chars.length ; i++ ) {
            guardState = (guardCounter + 13) % 128;
            // Java binds * before ^, so each output character is chars[i] ^ (i * key) ^ xorKey,
            // cut to 16 bits. The multiplier is the position i, so the same input character
            // decodes differently at different positions.
            decoded[ i - 1 ] = ((char) (chars[i] ^ ((i + 0)) * key ^ NativeBuffers2.xorKey));
        }
        return new String(decoded);
    }


    /**
     * Sets the 64-bit value decodeString mixes into every character. The static initializer calls
     * it before the first decode, and calling it again stores the same value.
     */
    static void initXorKey() {
        NativeBuffers2.xorKey = 3872894188335075927L;
    }

    /**
     * Rethrows any Throwable, checked ones included, without declaring it. The cast to T is
     * unchecked and erased, so the compiler lets the throw through. Callers write throw
     * sneakyThrow(t), which tells the compiler the statement ends there; no value is ever
     * returned.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    // Stores the given address XOR-masked with a fixed key.
    private NativeBlock createKeyedBlock(long value) {
        try {
            // Native.getNativeSize(long.class) is the size of a Java long, 8 bytes: room for
            // exactly one long at offset 0.
            NativeBlock block = new NativeBlock(Native.getNativeSize(long.class) * 1);
            // Only the low 32 bits change. XOR undoes itself, so XORing the stored value with
            // 0x70ef4a0a again gives back the original address.
            long mixedKey = value ^ 0x70ef4a0aL;
            try {
                // setLong is called by reflection. An exception it throws arrives wrapped, so the
                // cause is unwrapped and rethrown to keep its original type.
                Object result = NativeBlock.class.getMethod("setLong", long.class, long.class).invoke(block, 0L, mixedKey);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                throw cause != null ? cause : t;
            }
            int counter = guardCounter;
            int doubled = (counter ^ 0x23 | counter & 0x23) << 1;
            int negated = -(~counter & 0x23 | counter & ~0x23);
            int sum = (doubled ^ negated) + ((negated & doubled) << 1);
            guardState = sum % 128;
            if (sum % 2 == 0) {
                return block;
            }
            ((NativeBuffers2) null).superHashCode();
            return block;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Splits the given address into bytes, scrambles them with a rolling key and stores the result.
    private NativeBlock createHashedBlock(long value) {
        try {
            // Starting value of the rolling key. The key changes after every byte, so each byte is
            // XORed with a different key byte.
            int hash = 1716167897;
            NativeBlock blockA = new NativeBlock(Native.getNativeSize(long.class) * 1);
            // One entry per byte of a long: 8 / 1 = 8.
            byte[] byteArray = new byte[Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)];
            int start = guardState + 75 - 1;
            int startMixed = ((start | 0xffffffff) << 1) - ~start;
            guardCounter = startMixed % 128;
            int idx = 0;
            while (idx < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)) {
                int state = guardState;
                int flipped = state ^ 0x3b;
                int carry = (state & 0x3b) << 1;
                int mixed = ((flipped | carry) << 1) - (carry ^ flipped);
                int counter = mixed % 128;
                guardCounter = counter;
                if (mixed % 2 != 0) {
                    int shift = idx * 8;
                    // Byte idx of value, least significant first. For value 0x1122334455667788 and
                    // idx 1, the mask 0xFF00 keeps 0x7700 and the shift leaves 0x77.
                    byteArray[idx] = (byte) (int) ((255L << shift & value) >> shift);
                    int kept = idx & ~0x2a;
                    int partial = kept + (idx ^ 0xffffffd5 | kept);
                    // This step adds one. With kept = idx & ~0x2a, partial works out to idx - 43,
                    // and adding 0x2c (44) gives idx + 1; for example, idx 0 becomes 1.
                    idx = (partial & ~0x2c | ~partial & 0x2c) + ((0x2c & partial) << 1);
                } else {
                    int low = idx & 0x67;
                    int high = idx ^ 0x67 | low;
                    byteArray[idx] = (byte) (int) ((255L << (low ^ high) + ((low & high) << 1)) * value << (idx << 5));
                    int common = idx & 0x23;
                    idx = ((idx ^ 0x23 | common) << 1) - ~-((idx | 0x23) & ~common) - 1;
                }
                int next = (counter & ~0x73 | ~counter & 0x73) - ~((counter & 0x73) << 1) - 1;
                guardState = next % 128;
            }
            int hashCounter = guardCounter;
            int flippedCounter = hashCounter & ~0x21 | ~hashCounter & 0x21;
            int carryCounter = (hashCounter & 0x21) << 1;
            int mixedCounter = (flippedCounter & carryCounter) + (carryCounter | flippedCounter);
            guardState = mixedCounter % 128;
            int j = 0;
            while (j < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)) {
                guardState = (guardCounter + 33 - 1 - 1) % 128;
                int k = byteArray[j] & 0xFF;
                int zeroBits = k & 0;
                int invertedBits = ~k & ~0;
                // zeroBits is always 0, so inverted is ~k, the complement of the unsigned byte
                // before it is scrambled. It later multiplies the key.
                int inverted = invertedBits & zeroBits | zeroBits ^ invertedBits;
                byte original = byteArray[j];
                byte keyByte = (byte) (hash & 0xff);
                int keepOriginal = ~(keyByte & ~0) & (keyByte | 0xffffffff) & original;
                int keepKey = (~original & ~0 | original & 0) & keyByte;
                // keepKey and keepOriginal share no bits, so this combination equals original ^
                // keyByte, where keyByte is the low byte of hash.
                byteArray[j] = (byte) (keepKey & keepOriginal | keepOriginal ^ keepKey);
                // The next key combines hash shifted left by j mod 32 with hash shifted right
                // (unsigned) by 31 - (j mod 32). rightBase works out to 31, and remainderStep is 1
                // - (j mod 32).
                int shiftedLeft = hash << j % (Native.getNativeSize(int.class) * 8);
                int intBits = Native.getNativeSize(int.class) * 8;
                int intBitsCopy = intBits & ~0;
                int rightBase = intBitsCopy - ~(~intBits | intBitsCopy) - 1;
                int negRemainder = -(j % (Native.getNativeSize(int.class) * 8));
                int remainderStep = -((negRemainder | 0xffffffff) & ~(negRemainder & ~0));
                int shiftedRight = hash >>> ((rightBase | remainderStep) << 1) - (remainderStep ^ rightBase) - 1;
                int xorParts = shiftedLeft ^ shiftedRight;
                int andParts = shiftedRight & shiftedLeft;
                // andParts & xorParts is 0, so this is shiftedLeft | shiftedRight, multiplied by
                // ~k. For j = 0 the new key is (hash | hash >>> 31) * ~k.
                hash = (andParts & xorParts | xorParts ^ andParts) * inverted;
                j += 2;
                // (j | -1) << 1 is -2 and -~j is j + 1, so this line subtracts one. Together with
                // j += 2, the index advances by exactly one per byte.
                j = ((j | 0xffffffff) << 1) - ~j;
                int loopCounter = guardCounter;
                guardState = (((loopCounter | 0xd) << 1) - (loopCounter ^ 0xd)) % 128;
            }
            int afterState = guardState;
            int common = afterState & 0x2d;
            int afterMixed = ((afterState | 0x2d) & ~common) - ~-(-(common << 1)) - 1;
            guardCounter = afterMixed % 128;
            long combinedHash = 0L;
            int l = 0;
            while (l < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)) {
                int loopCounter = guardCounter;
                guardState = ((loopCounter ^ 0x77) + ((loopCounter & 0x77) << 1)) % 128;
                // Rebuilds the long little-endian, putting byte l into bits 8l to 8l+7. Masking
                // with 0xFF keeps a negative byte from sign-extending into the higher bits.
                combinedHash |= (long) (byteArray[l] & 0xFF) << l * 8;
                l += 2;
                // 2l + ~l is l - 1, so together with l += 2 the index advances by one.
                l = ((l & ~0) << 1) + ~l;
                int loopNext = (loopCounter & 0x57) - ~-(-(loopCounter | 0x57)) - 1;
                guardState = loopNext % 128;
            }
            try {
                // Stores the scrambled long at offset 0 of the eight-byte block returned to the
                // caller.
                Object outcome = NativeBlock.class.getMethod("setLong", long.class, long.class).invoke(blockA, 0L, combinedHash);
            } catch (Throwable ex) {
                Throwable info = ex.getCause();
                throw info != null ? info : ex;
            }
            int endState = guardState;
            int endMixed = (endState & ~0x55 | ~endState & 0x55) + ((endState & 0x55) << 1);
            guardCounter = endMixed % 128;
            if (endMixed % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            return blockA;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Stores value XORed with 0x232734e0 in a new eight-byte block. allocateIntBuffers passes
     * keyBuffer's address here and keeps the result as tagBuffer.
     */
    private NativeBlock createTaggedBlock(long value) {
        try {
            NativeBlock blockB = new NativeBlock(Native.getNativeSize(long.class) * 1);
            // Only the low 32 bits change; XORing with the same constant again restores the
            // address.
            long tagValue = value ^ 0x232734e0L;
            try {
                Object res = NativeBlock.class.getMethod("setLong", long.class, long.class).invoke(blockB, 0L, tagValue);
            } catch (Throwable e) {
                Throwable rootCause = e.getCause();
                throw rootCause != null ? rootCause : e;
            }
            int counter = guardCounter;
            int sum = (counter & 0x14) + (counter | 0x14);
            int mixed = ~sum + ((sum & ~0) << 1);
            guardState = mixed % 128;
            return blockB;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Splits the given address into bytes, scrambles them with a rolling key and stores the result.
    private NativeBlock createMaskedBlock(long value) {
        try {
            // Starts from a different key than createHashedBlock, so the same address scrambles to
            // different bytes.
            int hash = 873642500;
            NativeBlock block = new NativeBlock(Native.getNativeSize(long.class) * 1);
            byte[] byteArray = new byte[Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)];
            int counter = guardCounter;
            int doubled = ((counter | 0x30) << 1) - (counter ^ 0x30);
            int start = ((doubled | 0xffffffff) << 1) - ~doubled;
            guardState = start % 128;
            int idx = 0;
            while (idx < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)) {
                int state = guardState;
                int common = state & 0x55;
                int doubledState = (state ^ 0x55 | common) << 1;
                int negated = -((state | 0x55) & ~common);
                int mixed = (doubledState ^ negated) + ((negated & doubledState) << 1);
                int loopCounter = mixed % 128;
                guardCounter = loopCounter;
                if (mixed % 2 == 0) {
                    int kept = idx & ~0x5e;
                    int rest = ~kept & (idx | 0xffffffa1);
                    int keptDoubled = kept << 1;
                    int low = idx & 0x54;
                    int high = idx ^ 0x54 | low;
                    byteArray[idx] = (byte) (int) ((value | 255L >> (rest & keptDoubled) + (keptDoubled | rest)) << ((low | high) << 1) - (low ^ high));
                    int step = idx & 0x30;
                    int either = -(-(idx ^ 0x30 | step));
                    idx = (step ^ either) + ((either & step) << 1);
                } else {
                    int shift = idx * 8;
                    // Same extraction as in createHashedBlock: byte idx, least significant first.
                    // idx += 2 followed by idx-- is a step of one.
                    byteArray[idx] = (byte) (int) ((value & 255L << shift) >> shift);
                    idx += 2;
                    idx--;
                }
                int next = (loopCounter ^ 4) + ((loopCounter & 4) << 1);
                guardState = ((next & ~0) + (next | 0xffffffff)) % 128;
            }
            int afterState = guardState;
            int afterMixed = ((afterState | 0x42) << 1) - (afterState ^ 0x42) - 1;
            guardCounter = afterMixed % 128;
            int j = 0;
            while (j < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)) {
                int state = guardState;
                int flipped = state & ~0xf | ~state & 0xf;
                int carry = -(-((state & 0xf) << 1));
                guardCounter = ((flipped ^ carry) + ((carry & flipped) << 1)) % 128;
                int k = byteArray[j] & 0xff;
                int zeroBits = k & 0;
                int inverted = (~k & ~0 | zeroBits) & ~0;
                byte original = byteArray[j];
                byte keyByte = (byte) (hash & 0xff);
                int common = original & keyByte;
                // (original | keyByte) with the shared bits cleared is original ^ keyByte.
                byteArray[j] = (byte) ((original | keyByte) & (~common & ~0 | common & 0));
                int shiftedLeft = hash << j % (Native.getNativeSize(int.class) * 8);
                int intBits = Native.getNativeSize(int.class) * 8;
                // Works out to 31: (-1 << 1) is -2, minus -34, minus 1. So the right shift below
                // is by 31 - (j mod 32), as in createHashedBlock.
                int rightBase = ((~intBits | intBits & ~0) << 1) - ~-(~intBits & ~0 | intBits & 0) - 1;
                int negRemainder = -(j % (Native.getNativeSize(int.class) * 8));
                int shiftedRight = hash >>> ((rightBase | negRemainder) << 1) - (negRemainder ^ rightBase);
                int xorParts = ~shiftedRight & shiftedLeft | ~shiftedLeft & shiftedRight;
                int andParts = shiftedRight & shiftedLeft;
                // The same key update as createHashedBlock: (shiftedLeft | shiftedRight) * ~k,
                // where k is the byte before scrambling.
                hash = (andParts & xorParts | xorParts ^ andParts) * (inverted & zeroBits | zeroBits ^ inverted);
                // 2(j | 2) - (j ^ 2) equals j + 2, and subtracting 1 leaves a step of one.
                j = ((j | 2) << 1) - (j ^ 2) - 1;
                int loopState = guardState;
                int loopCommon = loopState & 0x19;
                guardCounter = (loopCommon - ~(loopState ^ 0x19 | loopCommon) - 1) % 128;
            }
            int endCounter = guardCounter;
            int endMixed = ((endCounter ^ 0x43 | endCounter & 0x43) << 1) - (~endCounter & 0x43 | endCounter & ~0x43);
            guardState = endMixed % 128;
            int pos = 0;
            long combined = 0L;
            while (pos < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)) {
                int state = guardState;
                guardCounter = (state + 108 - 1) % 128;
                // Little-endian reassembly; the 0xff mask stops sign extension from a negative
                // byte.
                combined |= (long) (byteArray[pos] & 0xff) << pos * 8;
                pos++;
                guardCounter = (state + 46 - 1) % 128;
            }
            try {
                NativeBlock.class.getMethod("setLong", long.class, long.class).invoke(block, 0L, combined);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            guardCounter = (guardState + 19) % 128;
            return block;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Disposes the allocate group in the order it was built and nulls each field. Fields that are
     * already null are skipped, so a second call finds nothing to free.
     */
    protected void releaseBuffers() {
        int start = guardState + 43 - 1;
        int disposeFlag = ((start | 0xffffffff) << 1) - ~start;
        guardCounter = disposeFlag % 128;
        boolean shouldDispose;
        if (disposeFlag % 2 == 0) {
            NativeBlock block = dataBuffer;
            ((NativeBuffers2) null).superHashCode();
            shouldDispose = block != null;
        } else {
            shouldDispose = dataBuffer != null;
        }
        if (shouldDispose) {
            try {
                // finally nulls the field even if dispose throws, so a later call will not free it
                // again. The exception still leaves the method, and the remaining blocks stay
                // allocated.
                dataBuffer.dispose();
            } finally {
                dataBuffer = null;
            }
            guardCounter = (guardState + 49) % 128;
        }
        // Works on a local copy while the field itself is cleared in finally.
        NativeBlock oldPointer = pointerBuffer;
        if (oldPointer != null) {
            guardCounter = (guardState + 122 - 1) % 128;
            try {
                oldPointer.dispose();
            } finally {
                pointerBuffer = null;
            }
            int counter = guardCounter;
            int mixed = (counter & 3) - ~-(-(counter | 3)) - 1;
            guardState = mixed % 128;
        }
        // indexBuffer holds only a masked address, but it is still its own allocation and is freed
        // like the others.
        NativeBlock oldIndex = indexBuffer;
        if (oldIndex != null) {
            int counter = guardCounter;
            int sum = (counter & 0x5e) + (counter | 0x5e);
            int mixed = (sum & ~0) + (sum | 0xffffffff);
            guardState = mixed % 128;
            try {
                oldIndex.dispose();
            } finally {
                indexBuffer = null;
            }
            int after = guardCounter;
            guardState = ((after ^ 1) + ((after & 1) << 1)) % 128;
        }
        int endCounter = guardCounter;
        int flipped = endCounter ^ 0x33;
        int carry = (endCounter & 0x33) << 1;
        int end = (flipped & carry) + (carry | flipped);
        guardState = end % 128;
        if (end % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Disposes the header group, ptrSlot, cursorBuffer and maskBuffer, and nulls each field.
     * Pointers already returned by getPointer were read from ptrSlot, so that memory is gone after
     * this call.
     */
    protected void releaseHeaderBuffers() {
        int state = guardState;
        int start = (state & 0x3d) + (state | 0x3d);
        guardCounter = start % 128;
        boolean hasPtrSlot;
        if (start % 2 != 0) {
            hasPtrSlot = ptrSlot != null;
        } else {
            NativeBlock slot = ptrSlot;
            int trap = 69 / 0;
            hasPtrSlot = slot != null;
        }
        if (hasPtrSlot) {
            state += 83;
            guardCounter = state % 128;
            try {
                ptrSlot.dispose();
            } finally {
                ptrSlot = null;
            }
            int after = guardState;
            int common = after & 0x15;
            guardCounter = (common + (after ^ 0x15 | common)) % 128;
        }
        // If ptrSlot's dispose throws, the exception leaves the method before this point, and
        // cursorBuffer and maskBuffer stay allocated.
        NativeBlock oldCursor = cursorBuffer;
        if (oldCursor != null) {
            int counter = guardCounter;
            int common = counter & 0x67;
            int either = counter ^ 0x67 | common;
            guardState = ((common & either) + (either | common)) % 128;
            try {
                oldCursor.dispose();
            } finally {
                cursorBuffer = null;
            }
            int after = guardCounter;
            int afterCommon = after & 0x7b;
            guardState = (afterCommon + (after ^ 0x7b | afterCommon)) % 128;
        }
        NativeBlock oldMask = maskBuffer;
        if (oldMask != null) {
            int sum = guardState + 60;
            int mixed = ((sum | 0xffffffff) << 1) - ~sum;
            guardCounter = mixed % 128;
            try {
                oldMask.dispose();
            } finally {
                maskBuffer = null;
            }
            if (mixed % 2 == 0) {
                ((NativeBuffers2) null).superHashCode();
            }
            int after = guardState;
            int common = after & 0x1b;
            int either = after | 0x1b;
            guardCounter = (((common | either) << 1) - (either ^ common)) % 128;
        }
        int end = guardCounter + 91;
        guardState = end % 128;
        if (end % 2 == 0) {
            return;
        }
        ((NativeBuffers2) null).superHashCode();
    }

    /**
     * Disposes the int group, intBuffer, keyBuffer and tagBuffer. Afterwards readInt throws
     * IOException until writeInts or allocateIntBuffers builds the group again.
     */
    protected void releaseIntBuffers() {
        int state = guardState;
        int flipped = state ^ 0x57;
        int doubled = (state & 0x57 | flipped) << 1;
        int negated = -flipped;
        int start = (doubled ^ negated) + ((negated & doubled) << 1);
        guardCounter = start % 128;
        boolean hasInts;
        if (start % 2 == 0) {
            NativeBlock ints = intBuffer;
            int length = ((Object[]) null).length;
            hasInts = ints != null;
        } else {
            hasInts = intBuffer != null;
        }
        if (hasInts) {
            int shifted = ((state | 0x4c) << 1) - (state ^ 0x4c);
            int mixed = ~shifted + ((shifted & ~0) << 1);
            guardCounter = mixed % 128;
            try {
                intBuffer.dispose();
            } finally {
                intBuffer = null;
            }
            if (mixed % 2 == 0) {
                int trap = 56 / 0;
            }
            int counter = guardCounter;
            int flippedCounter = counter & ~0x61 | ~counter & 0x61;
            int carry = -(-((counter & 0x61) << 1));
            guardState = ((flippedCounter ^ carry) + ((carry & flippedCounter) << 1)) % 128;
        }
        NativeBlock oldKey = keyBuffer;
        if (oldKey != null) {
            int keyState = guardState;
            int mixed = (keyState ^ 0x1f) + ((keyState & 0x1f) << 1);
            guardCounter = mixed % 128;
            try {
                oldKey.dispose();
            } finally {
                keyBuffer = null;
            }
            if (mixed % 2 == 0) {
                int length = ((Object[]) null).length;
            }
        }
        NativeBlock oldTag = tagBuffer;
        if (oldTag != null) {
            int counter = guardCounter;
            int common = counter & 0x59;
            int mixed = ((counter ^ 0x59 | common) << 1) - ((counter | 0x59) & ~common);
            guardState = mixed % 128;
            try {
                oldTag.dispose();
            } finally {
                tagBuffer = null;
            }
            if (mixed % 2 != 0) {
                ((NativeBuffers2) null).superHashCode();
            }
            int sum = guardCounter + 29 - 1;
            guardState = (~sum + ((sum & ~0) << 1)) % 128;
        }
        int endState = guardState;
        int common = endState & 0x6f;
        int end = ((endState ^ 0x6f | common) << 1) - ~-((endState | 0x6f) & ~common) - 1;
        guardCounter = end % 128;
        if (end % 2 != 0) {
            return;
        }
        ((NativeBuffers2) null).superHashCode();
    }

    /**
     * Disposes the group that readStateValue builds, stateBuffer, tempBuffer and outputBuffer.
     * readStateValue rebuilds this group on every call, so this only frees the blocks from the
     * most recent call.
     */
    protected void releaseStateBuffers() {
        int state = guardState;
        int common = state & 0x67;
        int either = -(-(state ^ 0x67 | common));
        int start = (common ^ either) + ((either & common) << 1);
        int counter = start % 128;
        guardCounter = counter;
        NativeBlock oldState = stateBuffer;
        if (oldState != null) {
            int flipped = counter & ~0x2b | ~counter & 0x2b;
            int carry = (counter & 0x2b) << 1;
            int mixed = (flipped & carry) + (carry | flipped);
            guardState = mixed % 128;
            try {
                oldState.dispose();
            } finally {
                stateBuffer = null;
            }
            if (mixed % 2 != 0) {
                int length = ((Object[]) null).length;
            }
        }
        NativeBlock oldTemp = tempBuffer;
        if (oldTemp != null) {
            int sum = guardState + 102;
            int mixed = (sum & ~0) + (sum | 0xffffffff);
            guardCounter = mixed % 128;
            try {
                oldTemp.dispose();
            } finally {
                tempBuffer = null;
            }
            if (mixed % 2 == 0) {
                int trap = 59 / 0;
            }
        }
        NativeBlock oldOutput = outputBuffer;
        if (oldOutput != null) {
            int outState = guardState;
            int outCommon = outState & 0x57;
            int mixed = ((outState ^ 0x57 | outCommon) << 1) - ~-((outState | 0x57) & ~outCommon) - 1;
            guardCounter = mixed % 128;
            try {
                oldOutput.dispose();
            } finally {
                outputBuffer = null;
            }
            int after = guardCounter;
            guardState = (((after ^ 0x2f | after & 0x2f) << 1) - ~-(~after & 0x2f | after & ~0x2f) - 1) % 128;
        }
        int endState = guardState;
        int end = ((endState | 0x69) << 1) - (endState ^ 0x69);
        guardCounter = end % 128;
        if (end % 2 != 0) {
            return;
        }
        ((NativeBuffers2) null).superHashCode();
    }

    /**
     * Builds the first group around a data area of count + 127 bytes. Each block is disposed
     * before it is replaced, so calling this again frees the previous group's memory.
     */
    public void allocate(int count) {
        try {
            int counter = guardCounter;
            int common = counter & 0x13;
            int rest = ~common & (counter | 0x13);
            int doubled = -(-(common << 1));
            int start = (rest ^ doubled) + ((doubled & rest) << 1);
            guardState = start % 128;
            // The count is recorded before any allocation, so it keeps the new value even if an
            // allocation below fails.
            requestedCount = count;
            NativeBlock oldData = dataBuffer;
            if (oldData != null) {
                int dataLow = counter & 0x73;
                int dataRest = (counter | 0x73) & ~dataLow;
                int dataDoubled = -(-(dataLow << 1));
                int dataMixed = (dataRest ^ dataDoubled) + ((dataRest & dataDoubled) << 1);
                guardState = dataMixed % 128;
                try {
                    oldData.dispose();
                } finally {
                    dataBuffer = null;
                }
                if (dataMixed % 2 != 0) {
                    int trap = 37 / 0;
                }
            }
            // count bytes plus paddingSize; for count 10 this is 137 bytes.
            dataBuffer = new NativeBlock(Native.getNativeSize(byte.class) * count + paddingSize);
            NativeBlock oldPointer = pointerBuffer;
            if (oldPointer != null) {
                int state = guardState;
                int doubledState = (state ^ 0x2b | state & 0x2b) << 1;
                int negated = -(~state & 0x2b | state & ~0x2b);
                int mixed = ((doubledState | negated) << 1) - (negated ^ doubledState);
                guardCounter = mixed % 128;
                try {
                    oldPointer.dispose();
                } finally {
                    pointerBuffer = null;
                }
                int after = guardCounter;
                guardState = (((after | 0x1d) << 1) - (after ^ 0x1d)) % 128;
            }
            // One eight-byte slot, filled below with the address dataBuffer + 102.
            NativeBlock newPointer = pointerBuffer = new NativeBlock(Native.getNativeSize(long.class) * 1);
            NativeBlock data = dataBuffer;
            long dataBase;
            try {
                // A static method named nativeValue, found by reflection, turns the block into its
                // raw native address as a long. The cause of a reflective failure is unwrapped as
                // elsewhere.
                dataBase = (Long) Class.forName("").getMethod("nativeValue", Class.forName("")).invoke(null, data);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // For a dataBuffer at address A, pointerBuffer ends up holding A + 102, which lies
            // inside the count + 127 byte block.
            long ptrTarget = dataBase + pointerOffset;
            Object ptrObj;
            try {
                // A class with a long constructor wraps the address into the object that
                // setPointer takes below.
                ptrObj = Class.forName("").getDeclaredConstructor(long.class).newInstance(ptrTarget);
            } catch (Throwable t2) {
                Throwable tc2 = t2.getCause();
                if (tc2 != null) {
                    throw tc2;
                }
                throw t2;
            }
            try {
                // Writes that pointer object at offset 0 of pointerBuffer.
                NativeBlock.class.getMethod("setPointer", long.class, Class.forName("")).invoke(newPointer, 0L, ptrObj);
            } catch (Throwable ex2) {
                Throwable c2 = ex2.getCause();
                if (c2 != null) {
                    throw c2;
                }
                throw ex2;
            }

            // indexBuffer is replaced only after pointerBuffer exists, because it records
            // pointerBuffer's own address.
            NativeBlock oldIndex = indexBuffer;
            if (oldIndex != null) {
                int indexCounter = guardCounter;
                int flipped = indexCounter ^ 0x55;
                int mixed = ((indexCounter & 0x55 | flipped) << 1) - ~-flipped - 1;
                guardState = mixed % 128;
                try {
                    oldIndex.dispose();
                } finally {
                    indexBuffer = null;
                }
                int state = guardState;
                int next = ((state ^ 0x3d | state & 0x3d) << 1) - ~-(~state & 0x3d | state & ~0x3d) - 1;
                guardCounter = next % 128;
            }
            NativeBlock pointers = pointerBuffer;
            long nativeVal;
            try {
                nativeVal = (Long) Class.forName("").getMethod("nativeValue", Class.forName("")).invoke(null, pointers);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // indexBuffer receives pointerBuffer's address XORed with 0x70ef4a0a.
            indexBuffer = createKeyedBlock(nativeVal);
            int end = guardState + 45;
            guardCounter = end % 128;
            if (end % 2 == 0) {
                int trap = 19 / 0;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Builds the header group. ptrSlot comes first, then cursorBuffer pointing into it, then
     * maskBuffer derived from cursorBuffer's address; each step needs the previous block's
     * address. getPointer calls this on first use.
     */
    public void allocateHeaderBuffers() {
        try {
            int counter = guardCounter;
            int start = ((counter | 0x53) << 1) - (counter ^ 0x53);
            guardState = start % 128;
            boolean hasSlot;
            if (start % 2 == 0) {
                hasSlot = ptrSlot != null;
            } else {
                NativeBlock slot = ptrSlot;
                ((NativeBuffers2) null).superHashCode();
                hasSlot = slot != null;
            }
            if (hasSlot) {
                try {
                    ptrSlot.dispose();
                } finally {
                    ptrSlot = null;
                }
                int state = guardState;
                guardCounter = (((state | 0xf) << 1) - (state ^ 0xf)) % 128;
            }
            int combined = Native.POINTER_SIZE * 1;
            int mask = alignMask;
            // (combined & mask) + (combined | mask) is combined + mask: 8 + 135 = 143 bytes with
            // 8-byte pointers.
            ptrSlot = new NativeBlock((combined & mask) + (combined | mask));
            NativeBlock oldCursor = cursorBuffer;
            if (oldCursor != null) {
                int cursorCounter = guardCounter;
                int common = cursorCounter & 0x47;
                int mixed = common - ~-(-(cursorCounter ^ 0x47 | common)) - 1;
                guardState = mixed % 128;
                try {
                    oldCursor.dispose();
                } finally {
                    cursorBuffer = null;
                }
                if (mixed % 2 != 0) {
                    int trap = 64 / 0;
                }
                int afterCounter = guardCounter;
                int flipped = afterCounter ^ 0x1f;
                int carry = (afterCounter & 0x1f) << 1;
                guardState = ((flipped ^ carry) + ((carry & flipped) << 1)) % 128;
            }
            // Eight bytes that receive the address ptrSlot + 92.
            NativeBlock newCursor = cursorBuffer = new NativeBlock(Native.getNativeSize(long.class) * 1);
            NativeBlock slot = ptrSlot;
            long slotAddr;
            try {
                slotAddr = (Long) Class.forName("").getMethod("nativeValue", Class.forName("")).invoke(null, slot);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // slotAddr + 92 is the same location getPointer reads its pointer from.
            long bias = addressBias + slotAddr;
            Object ptrVal;
            try {
                ptrVal = Class.forName("").getDeclaredConstructor(long.class).newInstance(bias);
            } catch (Throwable g) {
                Throwable rootCause = g.getCause();
                throw rootCause != null ? rootCause : g;
            }
            try {
                NativeBlock.class.getMethod("setPointer", long.class, Class.forName("")).invoke(newCursor, 0L, ptrVal);
            } catch (Throwable f) {
                Throwable cause = f.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw f;
            }
            NativeBlock oldMask = maskBuffer;
            if (oldMask != null) {
                int maskState = guardState;
                int sum = (maskState ^ 0x2c) + ((maskState & 0x2c) << 1);
                int mixed = ~sum + ((sum & ~0) << 1);
                guardCounter = mixed % 128;
                try {
                    oldMask.dispose();
                } finally {
                    maskBuffer = null;
                }
                int afterState = guardState;
                int common = afterState & 9;
                int doubled = (afterState ^ 9 | common) << 1;
                int negated = -((afterState | 9) & ~common);
                guardCounter = ((doubled & negated) + (negated | doubled)) % 128;
            }
            NativeBlock cursor = cursorBuffer;
            long cursorAddr;
            try {
                cursorAddr = (Long) Class.forName("").getMethod("nativeValue", Class.forName("")).invoke(null, cursor);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // maskBuffer holds cursorBuffer's address scrambled byte by byte; it is built last
            // because it needs cursorBuffer's address.
            maskBuffer = createHashedBlock(cursorAddr);
            guardState = (guardCounter + 106 - 1) % 128;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Builds the int group for count ints. intBuffer is sized 4 * count + 95, keyBuffer holds
     * intBuffer + 74, and tagBuffer holds keyBuffer's address XORed with 0x232734e0. writeInts
     * calls this before copying.
     */
    public void allocateIntBuffers(int count) {
        try {
            int state = guardState;
            int common = state & 0x2b;
            int either = state ^ 0x2b | common;
            int start = ((common | either) << 1) - (either ^ common);
            guardCounter = start % 128;
            boolean release;
            if (start % 2 != 0) {
                intCount = count;
                release = intBuffer != null;
            } else {
                intCount = count;
                NativeBlock block = intBuffer;
                int trap = 88 / 0;
                release = block != null;
            }
            if (release) {
                try {
                    intBuffer.dispose();
                } finally {
                    intBuffer = null;
                }
                int counter = guardCounter;
                guardState = ((counter & ~0x2d | ~counter & 0x2d) + ((counter & 0x2d) << 1)) % 128;
            }
            int dataSize = Native.getNativeSize(int.class) * count;
            int sizeMask = -(-slotSize);
            int both = dataSize & sizeMask;
            int any = -(-(sizeMask ^ dataSize | both));
            // (both ^ any) + ((any & both) << 1) equals dataSize + slotSize, so 3 ints give 12 +
            // 95 = 107 bytes.
            intBuffer = new NativeBlock((both ^ any) + ((any & both) << 1));
            NativeBlock oldKey = keyBuffer;
            if (oldKey != null) {
                int keyState = guardState;
                int keyCommon = keyState & 0x3d;
                int doubled = (keyState ^ 0x3d | keyCommon) << 1;
                int negated = -((keyState | 0x3d) & ~keyCommon);
                int mixed = (doubled ^ negated) + ((negated & doubled) << 1);
                guardCounter = mixed % 128;
                try {
                    oldKey.dispose();
                } finally {
                    keyBuffer = null;
                }
                if (mixed % 2 == 0) {
                    int trap = 89 / 0;
                }
                guardCounter = (guardState + 122 - 1) % 128;
            }
            // Eight bytes that receive the address intBuffer + 74.
            NativeBlock newKey = keyBuffer = new NativeBlock(Native.getNativeSize(long.class) * 1);
            NativeBlock ints = intBuffer;
            long intAddress;
            try {
                intAddress = (Long) Class.forName("").getMethod("nativeValue", Class.forName("")).invoke(null, ints);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                } else {
                    throw e;
                }
            }
            // intAddress + 74 is the first byte writeInts fills.
            long baseAddress = intAddress + baseOffset;
            Object ptrObj;
            try {
                ptrObj = Class.forName("").getDeclaredConstructor(long.class).newInstance(baseAddress);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                } else {
                    throw e;
                }
            }
            try {
                NativeBlock.class.getMethod("setPointer", long.class, Class.forName("")).invoke(newKey, 0L, ptrObj);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                } else {
                    throw e;
                }
            }
            NativeBlock oldTag = tagBuffer;
            if (oldTag != null) {
                int tagStep = guardCounter + 35;
                guardState = tagStep % 128;
                try {
                    oldTag.dispose();
                } finally {
                    tagBuffer = null;
                }
                if (tagStep % 2 != 0) {
                    int trap = 13 / 0;
                }
            }
            NativeBlock keys = keyBuffer;
            long keyVal;
            try {
                keyVal = (Long) Class.forName("").getMethod("nativeValue", Class.forName("")).invoke(null, keys);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Built last because it needs keyBuffer's address.
            tagBuffer = createTaggedBlock(keyVal);
            int counter = guardCounter;
            int shifted = ((counter | 0x6e) << 1) - (counter ^ 0x6e);
            int end = (shifted & ~0) + (shifted | 0xffffffff);
            guardState = end % 128;
            if (end % 2 != 0) {
                ((NativeBuffers2) null).superHashCode();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Builds the header group on first use, then returns the pointer value stored 92 bytes into
     * ptrSlot. Later calls reuse the same ptrSlot until the header group is released or rebuilt.
     */
    public Pointer getPointer() {
        try {
            int state = guardState;
            int start = ((state | 0x6b) << 1) - (state ^ 0x6b);
            guardCounter = start % 128;
            if (ptrSlot == null) {
                int flipped = state & ~0x43 | ~state & 0x43;
                int carry = (state & 0x43) << 1;
                int mixed = ((flipped | carry) << 1) - (carry ^ flipped);
                guardCounter = mixed % 128;
                allocateHeaderBuffers();
                int counter = guardCounter;
                int flippedCounter = counter ^ 0x5b;
                int doubled = (counter & 0x5b | flippedCounter) << 1;
                int negated = -flippedCounter;
                guardState = ((doubled ^ negated) + ((doubled & negated) << 1)) % 128;
            }
            NativeBlock slot = ptrSlot;
            int bias = addressBias;
            // 2(bias | 0) - (bias ^ 0) is 2 * 92 - 92 = 92.
            long offset = ((bias | 0) << 1) - (bias ^ 0);
            Pointer result;
            try {
                // Reads a pointer-sized value from the block at that offset and returns the stored
                // bytes as a Pointer, not the address of the location itself.
                result = (Pointer) NativeBlock.class.getMethod("getPointer", long.class).invoke(slot, offset);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int counter = guardCounter;
            int common = counter & 0x4f;
            int end = ((counter ^ 0x4f | common) << 1) - ((counter | 0x4f) & ~common);
            guardState = end % 128;
            return result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * index is a byte offset, not an element number. The value writeInts stored as data[k] is read
     * back with index 4k.
     */
    public int readInt(int index) throws IOException {
        try {
            int state = guardState;
            int flipped = state ^ 0x33;
            int doubled = (state & 0x33 | flipped) << 1;
            int negated = -flipped;
            int start = (doubled & negated) + (doubled | negated);
            guardCounter = start % 128;
            boolean present;
            if (start % 2 == 0) {
                NativeBlock block = intBuffer;
                int trap = 16 / 0;
                present = block != null;
            } else {
                present = intBuffer != null;
            }
            if (present) {
                NativeBlock block = intBuffer;
                int offset = baseOffset;
                int doubledSum = (index ^ offset | index & offset) << 1;
                int negatedDiff = -(~index & offset | ~offset & index);
                // Works out to index + baseOffset; index 8 reads bytes 82 to 85 of intBuffer.
                long address = (doubledSum & negatedDiff) + (negatedDiff | doubledSum);
                int result;
                try {
                    // The getInt call reads 4 bytes; an index past 4 * intCount + 20 reads beyond
                    // the 4 * count + 95 byte block's last whole int.
                    result = (Integer) NativeBlock.class.getMethod("getInt", long.class).invoke(block, address);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int endState = guardState;
                int endDoubled = (endState | 0xb) << 1;
                int endNegated = -(~endState & 0xb | endState & ~0xb);
                int end = (endDoubled ^ endNegated) + ((endNegated & endDoubled) << 1);
                guardCounter = end % 128;
                if (end % 2 == 0) {
                    ((NativeBuffers2) null).superHashCode();
                }
                return result;
            }
            // Reached only when intBuffer is null: before writeInts or allocateIntBuffers, or
            // after releaseIntBuffers.
            throw new IOException(decodeString("").intern());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Replaces the int group with one sized for data and copies data into intBuffer from byte 74
     * onward.
     */
    public void writeInts(int[] data) throws IOException {
        try {
            int state = guardState;
            int start = (state ^ 0x2c) + ((state & 0x2c) << 1) - 1;
            guardCounter = start % 128;
            // A null array throws NullPointerException here, before any block is disposed.
            allocateIntBuffers(data.length);
            NativeBlock block = intBuffer;
            // ~-~b equals -b - 2, so 0 minus that, minus 1, minus 1 is b: offset 74.
            long offset = 0 - ~-~baseOffset - 1 - 1;
            int length = data.length;
            try {
                // Memory.write copies length ints starting at data[0]. Those 4n bytes from offset
                // 74 end at 74 + 4n, inside the 4n + 95 byte block; an empty array allocates 95
                // bytes and copies nothing.
                NativeBlock.class.getMethod("write", long.class, int[].class, int.class, int.class).invoke(block, offset, data, 0, length);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int endState = guardState;
            int common = endState & 0x7d;
            int doubled = (endState ^ 0x7d | common) << 1;
            int negated = -((endState | 0x7d) & ~common);
            int end = ((doubled | negated) << 1) - (negated ^ doubled);
            guardCounter = end % 128;
            if (end % 2 == 0) {
                int trap = 53 / 0;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Builds a fresh state group, calls the native entry point with one block from each of the
     * four groups, and returns the int at byte 104 of stateBuffer. Calls made beforehand must have
     * left indexBuffer, maskBuffer and tagBuffer set, for example storePointer, getPointer and
     * writeInts.
     */
    public int readStateValue() throws IOException {
        try {
            int state = guardState;
            int common = state & 0x23;
            int start = common + (state ^ 0x23 | common);
            int counter = start % 128;
            guardCounter = counter;
            int parity = start % 2;
            boolean ready;
            if (parity == 0) {
                NativeBlock index = indexBuffer;
                int trap = 97 / 0;
                ready = index != null;
            } else {
                ready = indexBuffer != null;
            }
            if (ready) {
                // indexBuffer, maskBuffer and tagBuffer come from three different groups. If any
                // one is null, control falls through to the IOException.
                if (maskBuffer != null) {
                    int masked = counter & 0xd;
                    int rest = ~masked & (counter | 0xd);
                    int doubled = masked << 1;
                    int mixed = (rest & doubled) + (doubled | rest);
                    guardState = mixed % 128;
                    boolean tagged;
                    if (mixed % 2 == 0) {
                        tagged = tagBuffer != null;
                    } else {
                        NativeBlock tag = tagBuffer;
                        int length = ((Object[]) null).length;
                        tagged = tag != null;
                    }
                    if (tagged) {
                        int tagStep = (counter ^ 0x17) + ((counter & 0x17) << 1);
                        guardState = tagStep % 128;
                        NativeBlock oldState = stateBuffer;
                        // The state group from a previous call is disposed before it is rebuilt,
                        // so only one set exists per instance.
                        if (oldState != null) {
                            counter += 85;
                            guardState = counter % 128;
                            try {
                                oldState.dispose();
                            } finally {
                                stateBuffer = null;
                            }
                            if (counter % 2 != 0) {
                                ((NativeBuffers2) null).superHashCode();
                            }
                        }
                        int intSize = Native.getNativeSize(int.class) * 1;
                        int sizeMask = -(-extraSize);
                        int both = intSize & sizeMask;
                        int either = -(-(intSize ^ sizeMask | both));
                        // The same a + b identity as in allocateIntBuffers gives 4 + 151 = 155
                        // bytes.
                        stateBuffer = new NativeBlock((both ^ either) + ((either & both) << 1));
                        NativeBlock oldTemp = tempBuffer;
                        if (oldTemp != null) {
                            int tempState = guardState;
                            guardCounter = ((tempState & 5) + (tempState | 5)) % 128;
                            try {
                                oldTemp.dispose();
                            } finally {
                                tempBuffer = null;
                            }
                            int afterState = guardState;
                            int lowBit = afterState & 1;
                            int highBits = (afterState | 1) & ~lowBit;
                            int carry = -(-(lowBit << 1));
                            guardCounter = ((highBits ^ carry) + ((highBits & carry) << 1)) % 128;
                        }
                        // Eight bytes that receive stateBuffer + 104, the location whose int is
                        // returned below.
                        NativeBlock newTemp = tempBuffer = new NativeBlock(Native.getNativeSize(long.class) * 1);
                        NativeBlock stateBlock = stateBuffer;
                        long stateAddr;
                        try {
                            stateAddr = (Long) Class.forName("").getMethod("nativeValue", Class.forName("")).invoke(null, stateBlock);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        long modifiedAddr = stateAddr + fieldOffset;
                        Object rawA;
                        try {
                            rawA = Class.forName("").getDeclaredConstructor(long.class).newInstance(modifiedAddr);
                        } catch (Throwable e2) {
                            Throwable f = e2.getCause();
                            if (f != null) {
                                throw f;
                            }
                            throw e2;
                        }
                        try {
                            NativeBlock.class.getMethod("setPointer", long.class, Class.forName("")).invoke(newTemp, 0L, rawA);
                        } catch (Throwable e3) {
                            Throwable f = e3.getCause();
                            if (f != null) {
                                throw f;
                            }
                            throw e3;
                        }
                        NativeBlock oldOutput = outputBuffer;
                        if (oldOutput != null) {
                            int outCounter = guardCounter;
                            int outMixed = ((outCounter ^ 0xb | outCounter & 0xb) << 1) - ~-(~outCounter & 0xb | outCounter & ~0xb) - 1;
                            guardState = outMixed % 128;
                            try {
                                oldOutput.dispose();
                            } finally {
                                outputBuffer = null;
                            }
                            if (outMixed % 2 != 0) {
                                ((NativeBuffers2) null).superHashCode();
                            }
                            int afterCounter = guardCounter;
                            int shifted = ((afterCounter | 0x40) << 1) - (afterCounter ^ 0x40);
                            guardState = ((shifted & ~0) + (shifted | 0xffffffff)) % 128;
                        }
                        NativeBlock tempBlock = tempBuffer;
                        long ptrLong;
                        try {
                            ptrLong = (Long) Class.forName("").getMethod("nativeValue", Class.forName("")).invoke(null, tempBlock);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        // outputBuffer holds tempBuffer's address scrambled by createMaskedBlock.
                        // It must be built before the native call, which receives it as its first
                        // argument.
                        outputBuffer = createMaskedBlock(ptrLong);
                        // Passes one block from each group to the native entry point, in the order
                        // state, data, header, int. The read that follows takes its value from
                        // stateBuffer at the location tempBuffer points to.
                        IdpLibraryBe.instance._65HMVkE1juVPNVnTJxJbhM(outputBuffer, indexBuffer, maskBuffer, tagBuffer);
                        NativeBlock resultBlock = stateBuffer;
                        long valueOffset = fieldOffset;
                        int result;
                        try {
                            // Reads the 4-byte int at offset 104; 104 + 4 = 108 fits in 155 bytes.
                            result = (Integer) NativeBlock.class.getMethod("getInt", long.class).invoke(resultBlock, valueOffset);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        int end = guardState + 27;
                        guardCounter = end % 128;
                        if (end % 2 == 0) {
                            ((NativeBuffers2) null).superHashCode();
                        }
                        return result;
                    }
                }
            }
            // Reached when indexBuffer, maskBuffer or tagBuffer is null.
            throw new IOException(decodeString("").intern());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Builds a fresh allocate group sized to Native.POINTER_SIZE, then overwrites the first slot
     * of pointerBuffer with ptr. This replaces the dataBuffer + 102 address that allocate wrote
     * there.
     */
    public void storePointer(Pointer ptr) {
        try {
            int counter = guardCounter;
            int common = counter & 0x21;
            int start = common + (counter ^ 0x21 | common);
            guardState = start % 128;
            // dataBuffer becomes POINTER_SIZE + 127 bytes, for example 135 with 8-byte pointers.
            allocate(Native.POINTER_SIZE);
            NativeBlock block = pointerBuffer;
            try {
                // indexBuffer still holds pointerBuffer's masked address, so after this write it
                // leads to ptr instead of into dataBuffer.
                NativeBlock.class.getMethod("setPointer", long.class, Class.forName("")).invoke(block, 0L, ptr);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int state = guardState;
            int flipped = state & ~0x29 | ~state & 0x29;
            int carry = (state & 0x29) << 1;
            int end = (flipped & carry) + (carry | flipped);
            guardCounter = end % 128;
            if (end % 2 == 0) {
                int trap = 81 / 0;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Disposes all four groups in the order they are normally built. If one release method throws,
     * the later ones do not run.
     */
    public void releaseAll() {
        int state = guardState;
        int doubled = (state | 5) << 1;
        int negated = -(state ^ 5);
        int start = (doubled & negated) + (negated | doubled);
        guardCounter = start % 128;
        boolean even = start % 2 == 0;
        // Each release method nulls a field before moving on, so running releaseAll again after a
        // partial failure resumes with the blocks that remain.
        releaseBuffers();
        releaseHeaderBuffers();
        releaseIntBuffers();
        releaseStateBuffers();
        if (even) {
            int trap = 52 / 0;
        }
        int counter = guardCounter;
        guardState = ((counter & ~9 | ~counter & 9) - ~((counter & 9) << 1) - 1) % 128;
    }

    @Override
    protected void finalize() {
        int counter = guardCounter;
        int common = counter & 0x13;
        int either = counter | 0x13;
        int start = (common & either) + (either | common);
        guardState = start % 128;
        boolean odd = start % 2 != 0;
        // Runs releaseAll when the garbage collector finalizes the object, so blocks never
        // released explicitly are freed then. The JVM decides when, or whether, finalization
        // happens.
        releaseAll();
        if (odd) {
            int trap = 75 / 0;
        }
        int endCounter = guardCounter;
        int flipped = endCounter ^ 0x63;
        int end = ((endCounter & 0x63 | flipped) << 1) - ~-flipped - 1;
        guardState = end % 128;
        if (end % 2 != 0) {
            ((NativeBuffers2) null).superHashCode();
        }
    }

    /**
     * Returns Object's identity hash code for this instance.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
