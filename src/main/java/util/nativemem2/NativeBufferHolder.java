/*
 * Manages three groups of JNA native memory blocks that are linked only by stored addresses, then
 * passes them to native code to read back one int. Each group has a backing block, a block holding
 * a pointer into the backing block at a fixed offset, and a long-sized block holding that pointer
 * block's own address XORed with a constant. init builds the head group, resize (or
 * setDataPointer) builds the data group, and readInt builds the scratch group, calls
 * HolderLibrary.combine with the three encoded blocks and reads an int from scratch. readInt needs
 * init and resize to have run first, and releaseAll or finalize frees every group. Two static
 * counters are recomputed by nearly every method and shared by all instances.
 */
package util.nativemem2;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import util.crypto4.CharRoundCipher;

import java.io.IOException;

/**
 * Owns up to nine native blocks in three groups of three. Each field is null until the method that
 * builds its group runs, and is set back to null when that group is released.
 */
public class NativeBufferHolder {

    /**
     * First of the four char keys (keyA to keyD) that decode passes to
     * CharRoundCipher.decryptBlock; initChars sets all four, and the static initializer calls it
     * before the first decode.
     */
    private static char keyA;

    private static char keyB;

    private static char keyC;

    private static char keyD;

    /**
     * Static counter shared with opPosition across all instances. Most methods derive one counter
     * from the other with bit arithmetic, take % 128 and look at the parity of the result. It
     * starts at 1.
     */
    private static int opSequence = 1;

    /**
     * Text that decode produces when the class is initialized.
     */
    public static String message;

    /**
     * Extra bytes added to Native.POINTER_SIZE when init sizes the head block; 147 once the static
     * initializer has run.
     */
    private static int sizeOffset;

    /**
     * Offset into the head block. init stores the address head + baseOffset in the tail block, and
     * getHeadPointer reads a pointer at this same offset.
     */
    private static int baseOffset;

    /**
     * Added to the requested count when resize sizes the data block, so a count of 8 gives 119
     * bytes.
     */
    private static int sizeBias;

    /**
     * Offset into the data block. resize stores data + pointerAddend in the pointer block.
     */
    private static int pointerAddend;

    /**
     * Added to the native int size when readInt sizes the scratch block, giving 4 + 113 = 117
     * bytes.
     */
    private static int sizeShift;

    /**
     * Offset into the scratch block. readInt points the cursor block at scratch + indexOffset and
     * later reads its int result from that offset.
     */
    private static int indexOffset;

    /**
     * Second shared counter. It is seeded in the static initializer from opSequence. None of the
     * block sizes or addresses in this class read either counter.
     */
    private static int opPosition;

    /**
     * Backing block of the head group, allocated by init with POINTER_SIZE + sizeOffset bytes.
     */
    private NativeBuffer headBuffer = null;

    /**
     * One long wide; after init it holds a pointer to headBuffer + baseOffset.
     */
    private NativeBuffer tailBuffer = null;

    /**
     * Holds the tail block's address encoded by newLongBuffer. readInt requires this block to be
     * present.
     */
    private NativeBuffer indexBuffer = null;

    /**
     * Count given to the most recent resize call.
     */
    private int count = 0;

    /**
     * Backing block of the data group, count + sizeBias bytes, allocated by resize.
     */
    private NativeBuffer dataBuffer = null;

    /**
     * Holds a pointer to dataBuffer + pointerAddend, unless setDataPointer has replaced it with a
     * caller's pointer.
     */
    private NativeBuffer pointerBuffer = null;

    /**
     * Holds the pointer block's address encoded by newIndexBuffer. readInt requires this block to
     * be present.
     */
    private NativeBuffer lengthBuffer = null;

    /**
     * Backing block of the readInt group, rebuilt on every readInt call.
     */
    private NativeBuffer scratchBuffer = null;

    /**
     * Holds a pointer to scratchBuffer + indexOffset.
     */
    private NativeBuffer cursorBuffer = null;

    /**
     * Holds the cursor block's address encoded by newMappingBuffer. It is the first argument that
     * readInt passes to HolderLibrary.combine.
     */
    private NativeBuffer mappingBuffer = null;

    static {
        // Must come first, because decode on the next line reads the four keys that initChars
        // sets.
        NativeBufferHolder.initChars();
        NativeBufferHolder.message = new String(NativeBufferHolder.decode("").intern());
        // These offsets and size adjustments are set during class initialization, so they are in
        // place before any instance can allocate or link blocks.
        NativeBufferHolder.sizeOffset = 147;
        NativeBufferHolder.baseOffset = 102;
        NativeBufferHolder.sizeBias = 111;
        NativeBufferHolder.pointerAddend = 78;
        NativeBufferHolder.sizeShift = 113;
        NativeBufferHolder.indexOffset = 92;
        int seq = NativeBufferHolder.opSequence;
        // (a | b) * 2 - (a ^ b) equals a + b. With opSequence = 1 this is 154 - 75 - 1 = 78, so
        // opPosition starts at 78.
        int step = ((seq | 0x4d) << 1) - ~-(~seq & 0x4d | seq & ~0x4d) - 1;
        NativeBufferHolder.opPosition = step % 128;
        int parity = step % 2;
    }

    /**
     * Frees every native block owned by the holder through releaseAll when the garbage collector
     * finalizes it.
     */
    @Override
    protected void finalize() {
        int step = NativeBufferHolder.opSequence + 94 - 1;
        NativeBufferHolder.opPosition = step % 128;
        int parity = step % 2;
        this.releaseAll();
        int sum = NativeBufferHolder.opSequence + 62;
        int next = ((sum | 0xffffffff) << 1) - ~sum;
        NativeBufferHolder.opPosition = next % 128;
        if ((next % 2 != 0 ? 0 : 1) != 1) {
            ((NativeBufferHolder) null).superHashCode();
        }
    }

    /**
     * Frees the head group in order: head, tail, then index. Each block is disposed only when its
     * field is non-null.
     */
    protected void releaseHead() {
        int pos = NativeBufferHolder.opPosition;
        int step = (pos & 0x32) + (pos | 0x32) - 0 - 1;
        NativeBufferHolder.opSequence = step % 128;
        int parity;
        headRelease:
        {
            if ((step % 2 == 0 ? 0 : 1) != 1) {
                NativeBuffer head = this.headBuffer;
                int length = ((Object[]) null).length;
                int selector = head != null ? 60 : 44;
                if (selector == 44) {
                    break headRelease;
                }
            } else if ((this.headBuffer != null ? 1 : 0) == 0) {
                break headRelease;
            }
            // The field is cleared in finally, so even if dispose throws, the holder never keeps a
            // reference to a block that was already being freed.
            try {
                this.headBuffer.dispose();
            } finally {
                this.headBuffer = null;
            }
            step = NativeBufferHolder.opSequence + 101;
            NativeBufferHolder.opPosition = step % 128;
            parity = step % 2;
        }
        NativeBuffer tail = this.tailBuffer;
        if ((tail != null ? 42 : 95) == 42) {
            step = NativeBufferHolder.opSequence + 103 - 1 - 1;
            NativeBufferHolder.opPosition = step % 128;
            parity = step % 2;
            try {
                tail.dispose();
            } finally {
                this.tailBuffer = null;
            }
            int current = NativeBufferHolder.opPosition;
            int mixed = (current ^ 0x10) + ((current & 0x10) << 1);
            step = (mixed & ~0) + (mixed | 0xffffffff);
            NativeBufferHolder.opSequence = step % 128;
            parity = step % 2;
        }
        NativeBuffer index = this.indexBuffer;
        if ((index != null ? 0 : 7) == 0) {
            int current = NativeBufferHolder.opSequence;
            step = (current ^ 0x6d) + ((current & 0x6d) << 1);
            NativeBufferHolder.opPosition = step % 128;
            int selector = step % 2 != 0 ? 32 : 51;
            indexRelease:
            {
                try {
                    if (selector != 51) {
                        index.dispose();
                        break indexRelease;
                    }
                    index.dispose();
                } finally {
                    this.indexBuffer = null;
                }
                step = NativeBufferHolder.opSequence + 112 - 1;
                NativeBufferHolder.opPosition = step % 128;
                parity = step % 2;
                return;
            }
            int quotient = 22 / 0;
        }
        step = NativeBufferHolder.opSequence + 112 - 1;
        NativeBufferHolder.opPosition = step % 128;
        parity = step % 2;
    }

    /**
     * Allocates one long-sized block and writes value XOR a fixed constant at offset 0. init uses
     * it to store the tail block's address in encoded form. XOR is its own inverse, so XORing the
     * stored value with the same constant gives back value.
     */
    private NativeBuffer newLongBuffer(long value) {
        try {
            NativeBuffer buffer = new NativeBuffer(Native.getNativeSize(long.class) * 1);
            long masked = value ^ 0x4bb351daL;
            try {
                Object[] args = new Object[2];
                args[1] = masked;
                args[0] = 0L;
                // setLong is called through reflection. The catch below rethrows the wrapped cause
                // when there is one, for example the exception inside an
                // InvocationTargetException, and otherwise rethrows the reflection error itself.
                NativeBuffer.class.getMethod("setLong", long.class, long.class).invoke(buffer, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int pos = NativeBufferHolder.opPosition;
            int low = pos & 0x7d;
            int high = -(-(pos ^ 0x7d | low));
            int step = (low ^ high) + ((high & low) << 1);
            NativeBufferHolder.opSequence = step % 128;
            int parity = step % 2;
            return buffer;
        } catch (Throwable thrown) {
            // rethrow lets any checked throwable leave this method without a throws clause.
            throw rethrow(thrown);
        }
    }

    // Decodes the encoded text two chars at a time; the first decoded char holds the length.
    private static String decode(String encoded) {
        // A null argument leaves source as null, and reading chars.length then throws
        // NullPointerException.
        Object source = encoded;
        if ((encoded != null ? 60 : 11) == 60) {
            int step = NativeBufferHolder.opPosition + 79;
            NativeBufferHolder.opSequence = step % 128;
            if (step % 2 == 0) {
                source = encoded.toCharArray();
                int length = ((Object[]) null).length;
            } else {
                source = encoded.toCharArray();
            }
        }
        char[] chars = (char[]) source;
        char[] result = new char[chars.length];
        char[] pair = new char[2];
        int index = 0;
        // Input is consumed two chars at a time. An input of odd length makes chars[nextIndex]
        // throw ArrayIndexOutOfBoundsException on the last pair.
        while ((index < chars.length ? 1 : 0) != 0) {
            int step = NativeBufferHolder.opSequence + 111;
            NativeBufferHolder.opPosition = step % 128;
            int parity = step % 2;
            pair[0] = chars[index];
            int nextIndex = index + 1;
            pair[1] = chars[nextIndex];
            // The results are read back from pair afterwards, so decryptBlock rewrites the
            // two-char array it is given in place.
            CharRoundCipher.decryptBlock(pair, NativeBufferHolder.keyA, NativeBufferHolder.keyB, NativeBufferHolder.keyC,
                    NativeBufferHolder.keyD);
            result[index] = pair[0];
            result[nextIndex] = pair[1];
            index += 2;
            int after = NativeBufferHolder.opSequence + 69;
            NativeBufferHolder.opPosition = after % 128;
            int afterParity = after % 2;
        }
        // The char value is used as a count. A decoded buffer starting with 3 returns
        // result[1..3]. A count larger than the remaining chars makes the String constructor
        // throw.
        char length = result[0];
        return new String(result, 1, length);
    }

    /**
     * Rebuilds the head group. It frees any existing head, tail and index blocks, then allocates a
     * head block, a tail block holding a pointer into head, and an index block holding the tail
     * block's address in encoded form. readInt throws IOException until this has run, and
     * getHeadPointer calls it when headBuffer is null.
     */
    public void init() {
        try {
            int seq = NativeBufferHolder.opSequence;
            int low = seq & 0x27;
            int high = seq ^ 0x27 | low;
            int step = (low & high) + (low | high);
            NativeBufferHolder.opPosition = step % 128;
            int parity = step % 2;
            NativeBuffer head = this.headBuffer;
            if ((head != null ? 1 : 0) != 0) {
                int both = seq & 0x19;
                int either = (seq | 0x19) & ~both;
                int carry = -(-(both << 1));
                step = (either ^ carry) + ((either & carry) << 1);
                NativeBufferHolder.opPosition = step % 128;
                parity = step % 2;
                // Any previous head block is freed before a new one replaces it, so calling init
                // again does not leave an earlier block referenced from this holder.
                try {
                    head.dispose();
                } finally {
                    this.headBuffer = null;
                }
                int pos = NativeBufferHolder.opPosition;
                int diff = pos ^ 0x25;
                int shifted = -(-((pos & 0x25) << 1));
                step = ((diff | shifted) << 1) - (shifted ^ diff);
                NativeBufferHolder.opSequence = step % 128;
                parity = step % 2;
            }
            int pointerSize;
            int offset;
            int common;
            // (a | b) & ~(a & b) is a XOR b, and adding (a & b) << 1 puts the carries back, so the
            // size is POINTER_SIZE + sizeOffset. With 8-byte pointers that is 155 bytes, enough
            // for an 8-byte pointer at offset 102, which ends at byte 110.
            this.headBuffer = new NativeBuffer((((pointerSize = Native.POINTER_SIZE * 1)
                    | (offset = NativeBufferHolder.sizeOffset)) & ~(common = pointerSize & offset)) + (common << 1));
            NativeBuffer tail = this.tailBuffer;
            if ((tail != null ? 0 : 1) != 1) {
                int pos = NativeBufferHolder.opPosition;
                step = (pos ^ 0x47) + ((pos & 0x47) << 1);
                NativeBufferHolder.opSequence = step % 128;
                parity = step % 2;
                try {
                    tail.dispose();
                } finally {
                    this.tailBuffer = null;
                }
                int current = NativeBufferHolder.opSequence;
                step = ((current | 0x74) << 1) - (current ^ 0x74) - 0 - 1;
                NativeBufferHolder.opPosition = step % 128;
                parity = step % 2;
            }
            // A long-sized block is wide enough for a native pointer on both 32-bit and 64-bit
            // platforms.
            NativeBuffer newTail = this.tailBuffer = new NativeBuffer(Native.getNativeSize(long.class) * 1);
            NativeBuffer currentHead = this.headBuffer;
            long headAddress;
            // The static nativeValue method of a class looked up by name is invoked with the head
            // block, and its Long result is treated as a number to which baseOffset is added.
            try {
                Object[] args = {currentHead};
                headAddress = (Long) Class.forName("")
                        .getMethod("nativeValue", Class.forName("")).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // For a head value A the target is A + 102. It is passed to a long constructor of a
            // class looked up by name, and the resulting object is stored with setPointer.
            long address = headAddress + NativeBufferHolder.baseOffset;
            Object target;
            try {
                Object[] args = {address};
                target = Class.forName("").getDeclaredConstructor(long.class).newInstance(args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            try {
                Object[] args = new Object[2];
                args[1] = target;
                args[0] = 0L;
                // Writing at offset 0 fills the whole tail block with the pointer.
                NativeBuffer.class.getMethod("setPointer", long.class, Class.forName("")).invoke(newTail, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // The old index block is freed only after the new tail exists. The replacement index
            // block built below encodes the new tail's address, not the old one.
            NativeBuffer index = this.indexBuffer;
            if ((index != null ? 73 : 15) != 15) {
                step = NativeBufferHolder.opPosition + 47;
                NativeBufferHolder.opSequence = step % 128;
                int selector = step % 2 == 0 ? 59 : 27;
                indexDone:
                {
                    indexRelease:
                    {
                        try {
                            if (selector != 27) {
                                index.dispose();
                                break indexRelease;
                            }
                            index.dispose();
                        } finally {
                            this.indexBuffer = null;
                        }
                        break indexDone;
                    }
                    int length = ((Object[]) null).length;
                }
                int sum = NativeBufferHolder.opPosition + 67 - 1;
                step = ((sum | 0xffffffff) << 1) - ~sum;
                NativeBufferHolder.opSequence = step % 128;
                parity = step % 2;
            }
            // The tail block's number is read only after the pointer has been stored in it.
            // newLongBuffer then encodes that number into indexBuffer, which readInt passes to
            // HolderLibrary.combine.
            NativeBuffer currentTail = this.tailBuffer;
            long tailAddress;
            try {
                Object[] args = {currentTail};
                tailAddress = (Long) Class.forName("")
                        .getMethod("nativeValue", Class.forName("")).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            this.indexBuffer = this.newLongBuffer(tailAddress);
            int current = NativeBufferHolder.opSequence;
            int both = current & 0x6b;
            int either = (current | 0x6b) & ~both;
            int carry = -(-(both << 1));
            step = (either ^ carry) + ((either & carry) << 1);
            NativeBufferHolder.opPosition = step % 128;
            if ((step % 2 == 0 ? 1 : 0) != 1) {
                int length = ((Object[]) null).length;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the pointer stored in the head block at baseOffset, building the head group with
     * init first if headBuffer is null.
     */
    public Pointer getHeadPointer() {
        try {
            int pos = NativeBufferHolder.opPosition;
            int step = (pos ^ 0x17) + ((pos & 0x17) << 1);
            NativeBufferHolder.opSequence = step % 128;
            int selector = step % 2 == 0 ? 65 : 93;
            ensureHead:
            {
                if (selector != 93) {
                    NativeBuffer head = this.headBuffer;
                    int length = ((Object[]) null).length;
                    int present = head == null ? 0 : 1;
                    if (present != 0) {
                        break ensureHead;
                    }
                } else if ((this.headBuffer == null ? 0 : 1) != 0) {
                    break ensureHead;
                }
                int both = pos & 0x25;
                step = both + (pos ^ 0x25 | both);
                NativeBufferHolder.opSequence = step % 128;
                if ((step % 2 == 0 ? 0 : 1) != 1) {
                    // init builds the head, tail and index blocks, so headBuffer is non-null when
                    // it is read below.
                    this.init();
                    int length = ((Object[]) null).length;
                } else {
                    this.init();
                }
                step = NativeBufferHolder.opSequence + 124 - 0 - 1;
                NativeBufferHolder.opPosition = step % 128;
                int parity = step % 2;
            }
            NativeBuffer head = this.headBuffer;
            int offset = NativeBufferHolder.baseOffset;
            int masked = offset & 0;
            int combined = -(-(offset ^ 0 | masked));
            // masked is offset & 0, which is 0, and combined is offset, so address comes out as
            // baseOffset (102).
            long address = (masked & combined) + (combined | masked);
            Pointer pointer;
            try {
                Object[] args = {address};
                // init writes nothing at this offset in head; it only stores this spot's address
                // in the tail block. Whatever value sits there when this method runs is what it
                // returns.
                pointer = (Pointer) NativeBuffer.class.getMethod("getPointer", long.class).invoke(head, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int seq = NativeBufferHolder.opSequence;
            int mixed = ((seq | 0x20) << 1) - (seq ^ 0x20);
            step = ~mixed + ((mixed & ~0) << 1);
            NativeBufferHolder.opPosition = step % 128;
            if ((step % 2 == 0 ? 1 : 0) != 1) {
                ((NativeBufferHolder) null).superHashCode();
                return pointer;
            }
            return pointer;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Frees the data group built by resize: the data, pointer and length blocks, in that order.
     * Each one is disposed only when present, and its field is nulled in a finally block.
     */
    protected void releaseHandles() {
        int pos = NativeBufferHolder.opPosition;
        int step = (pos & 0x6e) + (pos | 0x6e) - 1;
        NativeBufferHolder.opSequence = step % 128;
        int parity = step % 2;
        // After this release, readInt sees lengthBuffer as null and throws IOException until
        // resize runs again.
        NativeBuffer data = this.dataBuffer;
        if ((data != null ? 1 : 0) != 0) {
            pos += 6;
            step = pos - 1;
            NativeBufferHolder.opSequence = step % 128;
            int selector = step % 2 == 0 ? 1 : 0;
            dataRelease:
            {
                try {
                    if (selector != 1) {
                        data.dispose();
                        break dataRelease;
                    }
                    data.dispose();
                } finally {
                    this.dataBuffer = null;
                }
                ((NativeBufferHolder) null).superHashCode();
            }
            int seq = NativeBufferHolder.opSequence;
            int both = seq & 0x29;
            int combined = -(-(seq ^ 0x29 | both));
            step = (both & combined) + (combined | both);
            NativeBufferHolder.opPosition = step % 128;
            parity = step % 2;
        }
        NativeBuffer pointers = this.pointerBuffer;
        if ((pointers != null ? 61 : 83) == 61) {
            int current = NativeBufferHolder.opPosition;
            step = ((current ^ 0x39 | current & 0x39) << 1) - ~-(~current & 0x39 | current & ~0x39) - 1;
            NativeBufferHolder.opSequence = step % 128;
            parity = step % 2;
            try {
                pointers.dispose();
            } finally {
                this.pointerBuffer = null;
            }
            int seq = NativeBufferHolder.opSequence;
            int diff = seq ^ 0xb;
            step = ((seq & 0xb | diff) << 1) - ~-diff - 1;
            NativeBufferHolder.opPosition = step % 128;
            parity = step % 2;
        }
        NativeBuffer lengths = this.lengthBuffer;
        if ((lengths != null ? 0 : 1) == 0) {
            int current = NativeBufferHolder.opPosition;
            int both = current & 9;
            step = both - ~-(-(current ^ 9 | both)) - 1;
            NativeBufferHolder.opSequence = step % 128;
            int selector = step % 2 == 0 ? 0 : 1;
            lengthRelease:
            {
                try {
                    if (selector != 0) {
                        lengths.dispose();
                        break lengthRelease;
                    }
                    lengths.dispose();
                } finally {
                    this.lengthBuffer = null;
                }
                int quotient = 58 / 0;
            }
            int seq = NativeBufferHolder.opSequence;
            step = (seq ^ 0x2c) + ((seq & 0x2c) << 1) - 0 - 1;
            NativeBufferHolder.opPosition = step % 128;
            parity = step % 2;
        }
        int seq = NativeBufferHolder.opSequence;
        int both = seq & 0x6b;
        int combined = -(-(seq | 0x6b));
        step = (both & combined) + (combined | both);
        NativeBufferHolder.opPosition = step % 128;
        if ((step % 2 != 0 ? 7 : 58) != 58) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Uses the same encoding as newLongBuffer with its own XOR constant. resize uses it to store
     * the pointer block's address in lengthBuffer.
     */
    private NativeBuffer newIndexBuffer(long value) {
        try {
            NativeBuffer buffer = new NativeBuffer(Native.getNativeSize(long.class) * 1);
            long masked = value ^ 0x1c75edf0L;
            try {
                Object[] args = new Object[2];
                args[1] = masked;
                args[0] = 0L;
                NativeBuffer.class.getMethod("setLong", long.class, long.class).invoke(buffer, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int seq = NativeBufferHolder.opSequence;
            int both = seq & 0x33;
            int either = (seq | 0x33) & ~both;
            int carry = both << 1;
            int step = (either ^ carry) + ((either & carry) << 1);
            NativeBufferHolder.opPosition = step % 128;
            int parity = step % 2;
            return buffer;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Rebuilds the data group for count bytes. It frees the old data, pointer and length blocks,
     * allocates data with count + sizeBias bytes, stores data + pointerAddend in a new pointer
     * block, and stores that pointer block's address, encoded, in lengthBuffer. readInt requires
     * lengthBuffer, so this method or setDataPointer must run before it.
     */
    public void resize(int count) {
        try {
            int seq = NativeBufferHolder.opSequence;
            int both = seq & 0x4f;
            int either = seq ^ 0x4f | both;
            int step = ((both | either) << 1) - (either ^ both);
            int pos = step % 128;
            NativeBufferHolder.opPosition = pos;
            int parity = step % 2;
            this.count = count;
            NativeBuffer data = this.dataBuffer;
            if ((data != null ? 2 : 77) == 2) {
                int low = pos & 0x39;
                int high = -(-(pos | 0x39));
                step = (low ^ high) + ((high & low) << 1);
                NativeBufferHolder.opSequence = step % 128;
                parity = step % 2;
                try {
                    data.dispose();
                } finally {
                    this.dataBuffer = null;
                }
                int current = NativeBufferHolder.opPosition;
                step = ((current | 0x7d) << 1) - (current ^ 0x7d);
                NativeBufferHolder.opSequence = step % 128;
                parity = step % 2;
            }
            Object table = NativeBuffer.table;
            // byteCount is count times the native byte size of 1, so it equals count.
            int byteCount = Native.getNativeSize(byte.class) * count;
            int bias = -(-NativeBufferHolder.sizeBias);
            // diff is bias XOR byteCount and carry holds the common bits shifted left. ((diff |
            // carry) << 1) - (carry ^ diff) equals diff + carry, so the size is count + 111; a
            // count of 8 gives 119 bytes. A count of -111 or less produces a size of zero or
            // below, which JNA's Memory constructor refuses.
            int diff = ~bias & byteCount | ~byteCount & bias;
            int carry = -(-((bias & byteCount) << 1));
            this.dataBuffer = new NativeBuffer(((diff | carry) << 1) - (carry ^ diff));
            NativeBuffer pointers = this.pointerBuffer;
            if ((pointers != null ? 27 : 80) != 80) {
                int current = NativeBufferHolder.opSequence;
                int low = current & 0x47;
                step = low - ~-(-(current ^ 0x47 | low)) - 1;
                NativeBufferHolder.opPosition = step % 128;
                parity = step % 2;
                try {
                    pointers.dispose();
                } finally {
                    this.pointerBuffer = null;
                }
                int latest = NativeBufferHolder.opSequence;
                step = (latest & ~0x5d | ~latest & 0x5d) - ~-(-((latest & 0x5d) << 1)) - 1;
                NativeBufferHolder.opPosition = step % 128;
                parity = step % 2;
            }
            // The pointer block is one long wide, which fits a native pointer on either word size.
            long size = Native.getNativeSize(long.class) * 1;
            NativeBuffer newPointers = this.pointerBuffer = new NativeBuffer(size);
            NativeBuffer currentData = this.dataBuffer;
            long dataAddress;
            try {
                Object[] args = {currentData};
                dataAddress = (Long) Class.forName("")
                        .getMethod("nativeValue", Class.forName("")).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // The pointer block will point 78 bytes into data. With a count of 8 the data block
            // has 119 bytes, which leaves count + 33 = 41 bytes from that spot.
            long address = dataAddress + NativeBufferHolder.pointerAddend;
            Object target;
            try {
                Object[] args = {address};
                target = Class.forName("").getDeclaredConstructor(long.class).newInstance(args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            try {
                Object[] args = new Object[2];
                args[1] = target;
                args[0] = 0L;
                NativeBuffer.class.getMethod("setPointer", long.class, Class.forName("")).invoke(newPointers, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // The old length block is replaced only after the new pointer block exists, so the
            // encoded address written below always refers to the current pointerBuffer.
            NativeBuffer lengths = this.lengthBuffer;
            if ((lengths != null ? 0 : 1) != 1) {
                step = NativeBufferHolder.opPosition + 59;
                NativeBufferHolder.opSequence = step % 128;
                int selector = step % 2 == 0 ? 0 : 1;
                lengthRelease:
                {
                    try {
                        if (selector != 0) {
                            lengths.dispose();
                            break lengthRelease;
                        }
                        lengths.dispose();
                    } finally {
                        this.lengthBuffer = null;
                    }
                    ((NativeBufferHolder) null).superHashCode();
                }
                int current = NativeBufferHolder.opPosition;
                step = (current & 0x59) + (current | 0x59);
                NativeBufferHolder.opSequence = step % 128;
                parity = step % 2;
            }
            NativeBuffer currentPointers = this.pointerBuffer;
            long pointersAddress;
            try {
                Object[] args = {currentPointers};
                pointersAddress = (Long) Class.forName("")
                        .getMethod("nativeValue", Class.forName("")).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // newIndexBuffer encodes the pointer block's address, which readInt later passes to
            // HolderLibrary.combine as the third argument.
            this.lengthBuffer = this.newIndexBuffer(pointersAddress);
            int current = NativeBufferHolder.opSequence;
            int mixed = (current ^ 0x66) + ((current & 0x66) << 1);
            step = ((mixed | 0xffffffff) << 1) - ~mixed;
            NativeBufferHolder.opPosition = step % 128;
            if ((step % 2 != 0 ? 0 : 1) != 0) {
                return;
            }
            int length = ((Object[]) null).length;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * JNA Memory block used for every native allocation in the holder. dispose frees the memory
     * and updates two static counters of its own. As a non-static inner class, each instance
     * belongs to the holder that created it.
     */
    class NativeBuffer extends Memory {
        /**
         * Byte table read by decodeString. initTables sets it to an empty array during class
         * initialization.
         */
        public static byte[] table = null;

        public static final int marker;

        private static int disposeCount;

        private static int state;

        static {
            NativeBufferHolder.NativeBuffer.initTables();
            marker = 101;
            NativeBufferHolder.NativeBuffer.disposeCount = 0;
            NativeBufferHolder.NativeBuffer.state = 1;
        }

        /**
         * Allocates size bytes of native memory through Memory.
         */
        public NativeBuffer(long size) {
            super(size);
        }

        /**
         * super.dispose() frees the native memory. The counter arithmetic around it has no effect
         * on which block is freed.
         */
        @Override
        public void dispose() {
            try {
                int step = NativeBufferHolder.NativeBuffer.disposeCount + 27;
                NativeBufferHolder.NativeBuffer.state = step % 128;
                int parity = step % 2;
                super.dispose();
                int current = NativeBufferHolder.NativeBuffer.state;
                int both = current & 0x37;
                step = both - ~-(-(current ^ 0x37 | both)) - 1;
                NativeBufferHolder.NativeBuffer.disposeCount = step % 128;
                if ((step % 2 == 0 ? 0 : 1) != 0) {
                    try {
                        Class<Object> objectClass = Object.class;
                        byte zero = (byte) 0;
                        byte minusOne = (byte) (zero - 1);
                        ((Integer) objectClass.getMethod(decodeString(zero, minusOne, (byte) (minusOne + 1)), null)
                                .invoke(null, null)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        /**
         * Builds a string of 8 - 4 * lengthSeed bytes. The first byte comes from valueSeed, or
         * from length and index when table is null. Each later byte is the previous value minus
         * table[index] plus 3, with index moving forward from indexSeed + 4.
         */
        private static String decodeString(int lengthSeed, short indexSeed, short valueSeed) {
            byte[] table = NativeBufferHolder.NativeBuffer.table;
            int length = 8 - lengthSeed * 4;
            int index = indexSeed + 4;
            int value = 104 - valueSeed * 3;
            byte[] bytes = new byte[length];
            int position;
            if (table == null) {
                value = length + -index + 3;
                position = 0;
            } else {
                position = 0;
            }
            while (true) {
                int next = position + 1;
                bytes[position] = (byte) value;
                // Returns once all length bytes are filled. The String(byte[], int hibyte)
                // constructor with a high byte of 0 turns each byte into one char in the range 0
                // to 255.
                if (next == length) {
                    return new String(bytes, 0);
                }
                index++;
                value = value + -table[index] + 3;
                position = next;
            }
        }

        /**
         * The unchecked cast to T lets a caller throw any throwable, checked or not, through a
         * method that declares none.
         */
        private <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
            throw (T) throwable;
        }

        /**
         * Runs from the static initializer before any decodeString call can read table.
         */
        private static void initTables() {
            NativeBufferHolder.NativeBuffer.table = new byte[]{};
        }
    }

    /**
     * Calls resize to build a data group of POINTER_SIZE bytes, then overwrites the pointer
     * block's contents with holder. pointerBuffer then points at holder instead of into
     * dataBuffer. lengthBuffer still encodes the pointer block's address, so the chain that
     * readInt hands to combine now leads to holder.
     */
    public void setDataPointer(Pointer holder) {
        try {
            int pos = NativeBufferHolder.opPosition;
            int step = (pos & ~0x4d | ~pos & 0x4d) + ((pos & 0x4d) << 1);
            NativeBufferHolder.opSequence = step % 128;
            int parity = step % 2;
            this.resize(Native.POINTER_SIZE);
            NativeBuffer pointers = this.pointerBuffer;
            try {
                Object[] args = new Object[2];
                args[1] = holder;
                args[0] = 0L;
                // Writing at offset 0 fills the whole long-sized pointer block, replacing the data
                // + pointerAddend pointer that resize stored there.
                NativeBuffer.class.getMethod("setPointer", long.class, Class.forName("")).invoke(pointers, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int seq = NativeBufferHolder.opSequence;
            step = (seq & 5) + (seq | 5);
            NativeBufferHolder.opPosition = step % 128;
            if ((step % 2 == 0 ? 1 : 0) != 1) {
                ((NativeBufferHolder) null).superHashCode();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Frees the readInt group: the scratch, cursor and mapping blocks, in that order. Each one is
     * disposed only when present, and its field is nulled in a finally block.
     */
    protected void releaseScratch() {
        int pos = NativeBufferHolder.opPosition;
        int step = ((pos | 0x57) << 1) - (pos ^ 0x57);
        NativeBufferHolder.opSequence = step % 128;
        int parity = step % 2;
        NativeBuffer scratch = this.scratchBuffer;
        scratchDone:
        {
            if ((scratch != null ? 86 : 58) != 58) {
                int both = pos & 0x71;
                step = ((pos | 0x71) & ~both) + (both << 1);
                NativeBufferHolder.opSequence = step % 128;
                int selector = step % 2 == 0 ? 0 : 1;
                scratchRelease:
                {
                    try {
                        if (selector != 1) {
                            scratch.dispose();
                            break scratchRelease;
                        }
                        scratch.dispose();
                    } finally {
                        this.scratchBuffer = null;
                    }
                    break scratchDone;
                }
                int length = ((Object[]) null).length;
            }
        }
        NativeBuffer cursor = this.cursorBuffer;
        if ((cursor != null ? 1 : 0) != 0) {
            int seq = NativeBufferHolder.opSequence;
            int mixed = ((seq | 0x3a) << 1) - (seq ^ 0x3a);
            step = (mixed & ~0) + (mixed | 0xffffffff);
            NativeBufferHolder.opPosition = step % 128;
            int selector = step % 2 != 0 ? 1 : 0;
            cursorRelease:
            {
                try {
                    if (selector != 1) {
                        cursor.dispose();
                        break cursorRelease;
                    }
                    cursor.dispose();
                } finally {
                    this.cursorBuffer = null;
                }
                int length = ((Object[]) null).length;
            }
            int latest = NativeBufferHolder.opSequence;
            step = ((latest | 0x57) << 1) - (latest ^ 0x57);
            NativeBufferHolder.opPosition = step % 128;
            parity = step % 2;
        }
        NativeBuffer mapping = this.mappingBuffer;
        if ((mapping != null ? 22 : 65) == 22) {
            int seq = NativeBufferHolder.opSequence;
            int mixed = (seq ^ 0x3e) + ((seq & 0x3e) << 1);
            step = (mixed & ~0) + (mixed | 0xffffffff);
            NativeBufferHolder.opPosition = step % 128;
            parity = step % 2;
            try {
                mapping.dispose();
            } finally {
                this.mappingBuffer = null;
            }
            int current = NativeBufferHolder.opPosition;
            int both = current & 0x53;
            int combined = -(-(current ^ 0x53 | both));
            step = ((both | combined) << 1) - (combined ^ both);
            NativeBufferHolder.opSequence = step % 128;
            parity = step % 2;
        }
        int sum = NativeBufferHolder.opSequence + 13 - 1;
        step = ~sum + ((sum & ~0) << 1);
        NativeBufferHolder.opPosition = step % 128;
        if ((step % 2 != 0 ? 1 : 0) != 1) {
            return;
        }
        int length = ((Object[]) null).length;
    }

    /**
     * Third encoding helper, with its own XOR constant. readInt stores the cursor block's address
     * here before calling HolderLibrary.combine.
     */
    private NativeBuffer newMappingBuffer(long value) {
        try {
            NativeBuffer buffer = new NativeBuffer(Native.getNativeSize(long.class) * 1);
            long masked = value ^ 0x7912120fL;
            try {
                Object[] args = new Object[2];
                args[1] = masked;
                args[0] = 0L;
                NativeBuffer.class.getMethod("setLong", long.class, long.class).invoke(buffer, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int pos = NativeBufferHolder.opPosition;
            int step = (pos & ~0x1b | ~pos & 0x1b) - ~((pos & 0x1b) << 1) - 1;
            NativeBufferHolder.opSequence = step % 128;
            if ((step % 2 == 0 ? 49 : 7) != 49) {
                return buffer;
            }
            int length = ((Object[]) null).length;
            return buffer;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Runs one round through native code. If init and resize have built indexBuffer and
     * lengthBuffer, it rebuilds scratch, a cursor pointing at scratch + indexOffset, and a mapping
     * block encoding the cursor's address. It then calls HolderLibrary.combine with the three
     * encoded blocks and returns the int at scratch + indexOffset. Otherwise it throws IOException
     * with a decoded message.
     */
    public int readInt() throws IOException {
        try {
            int pos = NativeBufferHolder.opPosition;
            int step = (pos ^ 0x12) + ((pos & 0x12) << 1) - 1;
            int seq = step % 128;
            NativeBufferHolder.opSequence = seq;
            int parity = step % 2;
            buffersReady:
            {
                // Both encoded blocks from the other two groups must exist. If either one is null,
                // control falls through to the IOException at the end.
                if ((this.indexBuffer != null ? 12 : 50) == 12) {
                    step = (seq ^ 0x69) + ((seq & 0x69) << 1);
                    NativeBufferHolder.opPosition = step % 128;
                    if ((step % 2 != 0 ? 33 : 74) != 33) {
                        if (this.lengthBuffer == null) {
                            break buffersReady;
                        }
                    } else {
                        NativeBuffer lengths = this.lengthBuffer;
                        int quotient = 65 / 0;
                        if (lengths == null) {
                            break buffersReady;
                        }
                    }
                    int sum = seq + 126;
                    step = ((sum | 0xffffffff) << 1) - ~sum;
                    NativeBufferHolder.opPosition = step % 128;
                    parity = step % 2;
                    step = ((seq | 0x19) << 1) - ~-(seq ^ 0x19) - 1;
                    int current = step % 128;
                    NativeBufferHolder.opPosition = current;
                    int selector = step % 2 != 0 ? 0 : 1;
                    scratchReset:
                    {
                        if (selector != 1) {
                            NativeBuffer scratch = this.scratchBuffer;
                            int quotient = 26 / 0;
                            int present = scratch != null ? 89 : 37;
                            if (present != 89) {
                                break scratchReset;
                            }
                        } else if ((this.scratchBuffer == null ? 86 : 89) == 86) {
                            break scratchReset;
                        }
                        int mixed = (current & 0x4c) + (current | 0x4c);
                        step = ~mixed + ((mixed & ~0) << 1);
                        NativeBufferHolder.opSequence = step % 128;
                        parity = step % 2;
                        try {
                            // The previous scratch block is freed on each call, so repeated
                            // readInt calls reuse one group instead of accumulating blocks.
                            this.scratchBuffer.dispose();
                        } finally {
                            this.scratchBuffer = null;
                        }
                        int latest = NativeBufferHolder.opPosition;
                        int both = latest & 0x65;
                        step = both + (latest ^ 0x65 | both);
                        NativeBufferHolder.opSequence = step % 128;
                        parity = step % 2;
                    }
                    int scratchSize;
                    // scratchSize is 4 - (-115) - 1 = 118. Then ((118 | -1) << 1) - ~118 = -2 +
                    // 119 = 117, which is the int size of 4 plus sizeShift of 113.
                    this.scratchBuffer = new NativeBuffer((((scratchSize = Native.getNativeSize(int.class) * 1
                            - ~-~-(-NativeBufferHolder.sizeShift) - 1) | 0xffffffff) << 1) - ~scratchSize);
                    NativeBuffer cursor = this.cursorBuffer;
                    if ((cursor != null ? 55 : 79) == 55) {
                        step = NativeBufferHolder.opPosition + 6 - 1;
                        NativeBufferHolder.opSequence = step % 128;
                        int choice = step % 2 == 0 ? 24 : 40;
                        cursorRelease:
                        {
                            try {
                                if (choice != 24) {
                                    cursor.dispose();
                                    break cursorRelease;
                                }
                                cursor.dispose();
                            } finally {
                                this.cursorBuffer = null;
                            }
                            ((NativeBufferHolder) null).superHashCode();
                        }
                    }
                    // A new cursor block is allocated on every call. Its address changes with it,
                    // which is why mapping is rebuilt below.
                    NativeBuffer newCursor = this.cursorBuffer = new NativeBuffer(Native.getNativeSize(long.class) * 1);
                    NativeBuffer currentScratch = this.scratchBuffer;
                    long scratchAddress;
                    try {
                        Object[] args = {currentScratch};
                        scratchAddress = (Long) Class.forName("")
                                .getMethod("nativeValue", Class.forName("")).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // indexOffset 92 plus a 4-byte int ends at 96, inside the 117-byte scratch
                    // block.
                    long address = scratchAddress + NativeBufferHolder.indexOffset;
                    Object target;
                    try {
                        Object[] args = {address};
                        target = Class.forName("").getDeclaredConstructor(long.class).newInstance(args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] args = new Object[2];
                        args[1] = target;
                        args[0] = 0L;
                        NativeBuffer.class.getMethod("setPointer", long.class, Class.forName("")).invoke(newCursor, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    NativeBuffer mapping = this.mappingBuffer;
                    mappingDone:
                    {
                        if ((mapping != null ? 26 : 2) == 26) {
                            int latest = NativeBufferHolder.opPosition;
                            step = (latest ^ 1) + ((latest & 1) << 1);
                            NativeBufferHolder.opSequence = step % 128;
                            int flag = step % 2 == 0 ? 0 : 1;
                            mappingRelease:
                            {
                                try {
                                    if (flag != 1) {
                                        mapping.dispose();
                                        break mappingRelease;
                                    }
                                    mapping.dispose();
                                } finally {
                                    this.mappingBuffer = null;
                                }
                                break mappingDone;
                            }
                            int length = ((Object[]) null).length;
                        }
                    }
                    NativeBuffer currentCursor = this.cursorBuffer;
                    long cursorAddress;
                    try {
                        Object[] args = {currentCursor};
                        cursorAddress = (Long) Class.forName("")
                                .getMethod("nativeValue", Class.forName("")).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The cursor block's address is encoded only after the cursor holds its
                    // pointer into scratch.
                    this.mappingBuffer = this.newMappingBuffer(cursorAddress);
                    // Arguments are the three encoded blocks in the order scratch group, head
                    // group, data group. The int is read only after combine returns, so any value
                    // it leaves at scratch + indexOffset is the result.
                    HolderLibrary.combine(this.mappingBuffer, this.indexBuffer,
                            this.lengthBuffer);
                    NativeBuffer scratchNow = this.scratchBuffer;
                    long offset = NativeBufferHolder.indexOffset;
                    int value;
                    try {
                        Object[] args = {offset};
                        // getInt is called reflectively at indexOffset, the same spot the cursor
                        // block points at.
                        value = (Integer) NativeBuffer.class.getMethod("getInt", long.class).invoke(scratchNow, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int latest = NativeBufferHolder.opPosition;
                    step = ((latest | 0x63) << 1) - (latest ^ 0x63);
                    NativeBufferHolder.opSequence = step % 128;
                    if ((step % 2 == 0 ? 94 : 56) != 94) {
                        return value;
                    }
                    int length = ((Object[]) null).length;
                    return value;
                }
            }
            // Reached when indexBuffer or lengthBuffer is null, for example before init or resize,
            // or after releaseAll.
            throw new IOException(NativeBufferHolder.decode("").intern());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Frees the head, data and scratch groups in turn. Each release method checks its own fields,
     * so this can follow a partial setup. Afterwards indexBuffer is null, so readInt throws
     * IOException until init and resize run again.
     */
    public void releaseAll() {
        int seq = NativeBufferHolder.opSequence;
        int step = ((seq | 9) << 1) - (seq ^ 9);
        NativeBufferHolder.opPosition = step % 128;
        int parity = step % 2;
        this.releaseHead();
        this.releaseHandles();
        this.releaseScratch();
        int pos = NativeBufferHolder.opPosition;
        int diff = pos & ~0x27 | ~pos & 0x27;
        int carry = -(-((pos & 0x27) << 1));
        step = (diff & carry) + (carry | diff);
        NativeBufferHolder.opSequence = step % 128;
        parity = step % 2;
    }

    /**
     * Sets the four keys that decode passes to CharRoundCipher.decryptBlock. Changing any of them
     * changes every string that decode returns.
     */
    static void initChars() {
        NativeBufferHolder.keyA = 29009;
        NativeBufferHolder.keyC = 16331;
        NativeBufferHolder.keyD = 42277;
        NativeBufferHolder.keyB = 6437;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Returns Object's identity-based hash code for this holder.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
