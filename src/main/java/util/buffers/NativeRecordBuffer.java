/*
 * Builds and owns groups of JNA native memory cells that readInt later hands together to
 * bridge.NativeBridge.compute. Four allocate methods each make a data block of payload plus extra
 * bytes, a long-sized cell holding a pointer object built from the block's nativeValue plus a
 * fixed offset, and a third cell holding that second cell's nativeValue scrambled by a constant
 * XOR or a byte-wise rolling key; three others store an int inside a block and scramble the
 * block's nativeValue plus the int's offset. writeString, writeByteArray and writeStaging allocate
 * first and then copy data in at the offset the pointer was built with, while writePointer
 * replaces the stored pointer. readInt runs only once all seven scrambled cells exist, builds its
 * result cells the same way, calls the bridge and reads an int back. Each release method disposes
 * its cells and nulls their fields, and releaseAll, also run from finalize, calls all eight.
 */
package util.buffers;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Holds 21 cell fields, each null until its allocate method fills it and null again after its
 * release method; the allocate methods dispose any earlier cell in a field before replacing it.
 */
public class NativeRecordBuffer {
    /**
     * Static long read by decryptText; its only assignment is in initKey, which the static block
     * runs.
     */
    private static long key;

    /**
     * Inner JNA Memory subclass used for every native block here; being non-static, each instance
     * keeps a reference to the NativeRecordBuffer that made it.
     */
    class NativeCell extends Memory {
        public NativeCell(long size) {
            super(size);
        }

        /**
         * This public override is what the release and allocate methods call on each cell; it just
         * defers to Memory.dispose, which frees the native block.
         */
        @Override
        public void dispose() {
            super.dispose();
        }
    }

    /**
     * Payload size last passed to allocateBuffers, recorded before any cell is built.
     */
    private int length = 0;
    /**
     * Data block of allocateBuffers, sized payload plus bufSizeF bytes.
     */
    private NativeCell bytesBuffer = null;
    /**
     * Long-sized cell whose offset 0 holds the pointer object made from bytesBuffer's nativeValue
     * plus ptrOffsetG, or the caller's pointer after writePointer.
     */
    private NativeCell sizeBuffer = null;
    /**
     * sizeBuffer's nativeValue XORed by newLongCell; the first input readInt checks and passes to
     * the bridge.
     */
    private NativeCell ptrBuffer = null;
    /**
     * Payload size last passed to allocateContent, including the terminator byte when writeString
     * calls it.
     */
    private int capacity = 0;
    /**
     * Data block of allocateContent; writeString copies its bytes in starting at ptrOffsetM.
     */
    private NativeCell contentBuffer = null;
    /**
     * Long-sized cell holding the pointer object made from contentBuffer's nativeValue plus
     * ptrOffsetM.
     */
    private NativeCell pointerBuffer = null;
    /**
     * pointerBuffer's nativeValue passed through the rolling-key scheme of newLongBuffer; a
     * readInt input.
     */
    private NativeCell tableBuffer = null;
    /**
     * Block of allocateIntBuffers with its int argument stored at offset offsetQ.
     */
    private NativeCell intBuffer = null;
    /**
     * intBuffer's nativeValue plus offsetQ, XORed by newLongCellFor; a readInt input.
     */
    private NativeCell longBuffer = null;
    /**
     * Row count last passed to allocateRows, which is the byte length in writeByteArray.
     */
    private int rowCount = 0;
    /**
     * Data block of allocateRows; writeByteArray copies into it starting at ptrOffsetW.
     */
    private NativeCell stagingBuffer = null;
    /**
     * Long-sized cell holding the pointer object made from stagingBuffer's nativeValue plus
     * ptrOffsetW.
     */
    private NativeCell headerBuffer = null;
    /**
     * headerBuffer's nativeValue scrambled by newCell; a readInt input.
     */
    private NativeCell footerBuffer = null;
    /**
     * Block of allocateFlags with its int argument at offset offsetA.
     */
    private NativeCell flagBuffer = null;
    /**
     * flagBuffer's nativeValue plus offsetA, scrambled by newBytesCell; a readInt input.
     */
    private NativeCell extraBuffer = null;
    /**
     * Size last passed to allocateBytes.
     */
    private int bufferSize = 0;
    /**
     * Data block of allocateBytes; writeStaging copies into it starting at ptrOffsetG2.
     */
    private NativeCell nameBuffer = null;
    /**
     * Long-sized cell holding the pointer object made from nameBuffer's nativeValue plus
     * ptrOffsetG2.
     */
    private NativeCell valueBuffer = null;
    /**
     * valueBuffer's nativeValue scrambled by newBytesValueCell; a readInt input.
     */
    private NativeCell auxBuffer = null;
    /**
     * Block of allocateSized with its int argument at offset offsetK.
     */
    private NativeCell auxPointer = null;
    /**
     * auxPointer's nativeValue plus offsetK, XORed by newValueCell; the last readInt input.
     */
    private NativeCell auxPointerCell = null;
    /**
     * Result block that readInt rebuilds on each call and reads an int from at offsetP.
     */
    private NativeCell resultBuffer = null;
    /**
     * Long-sized cell holding the pointer object made from resultBuffer's nativeValue plus
     * offsetP.
     */
    private NativeCell resultPointer = null;
    /**
     * resultPointer's nativeValue scrambled by newAuxBuffer; passed first to the bridge.
     */
    private NativeCell resultCell = null;

    static {
        initKey();
    }

    /**
     * Decoded once when the class loads, so a failure inside decryptText surfaces as a class
     * initialization error.
     */
    public static String defaultText = new String(decryptText("").intern());

    /**
     * Extra bytes added to the payload size of bytesBuffer; ptrOffsetG, the next value, is the
     * offset used with it.
     */
    private static int bufSizeF = 95;
    private static int ptrOffsetG = 70;
    /**
     * Extra bytes for contentBuffer; ptrOffsetM is both the pointer offset and writeString's copy
     * start, so a string of n bytes ends at ptrOffsetM plus n, within n plus 1 plus sizeL.
     */
    private static int sizeL = 113;
    private static int ptrOffsetM = 88;
    /**
     * Extra bytes for intBuffer; the int goes at offsetQ, so it must stay at least offsetQ for the
     * four int bytes to fit.
     */
    private static int sizeP = 121;
    private static int offsetQ = 74;
    /**
     * Extra bytes for stagingBuffer, paired with the copy offset ptrOffsetW.
     */
    private static int sizeV = 117;
    private static int ptrOffsetW = 68;
    /**
     * Extra bytes for flagBuffer, paired with the int offset offsetA.
     */
    private static int sizeZ = 95;
    private static int offsetA = 68;
    /**
     * Extra bytes for nameBuffer, paired with the copy offset ptrOffsetG2.
     */
    private static int sizeF = 99;
    private static int ptrOffsetG2 = 72;
    /**
     * Extra bytes for auxPointer, paired with the int offset offsetK.
     */
    private static int sizeJ = 147;
    private static int offsetK = 98;
    /**
     * Extra bytes for resultBuffer, paired with offsetP, where readInt reads its int.
     */
    private static int sizeO = 99;
    private static int offsetP = 76;

    /**
     * Runs when the collector finalizes the object and frees every cell through releaseAll; an
     * explicit releaseAll first leaves nothing to free here, since all fields are then null.
     */
    @Override
    protected void finalize() {
        releaseAll();
    }

    /**
     * Passes the text's chars and key to util.crypto4.BitPermuter.permute, unmixes the result from
     * index 4 on, and returns everything after the first four chars.
     */
    private static String decryptText(String text) {
        char[] chars = text != null ? text.toCharArray() : null;
        char[] decoded = util.crypto4.BitPermuter.permute(key, chars);

        // the first four chars act as a repeating key for the rest
        for (int index = 4; index < decoded.length; index++) {
            // Indices 0 to 3 are never rewritten, so the mixing chars stay as permute returned
            // them; at index 5 the char is XORed with decoded[1] and 1 times key, and the cast to
            // char keeps only the low 16 bits of that long.
            decoded[ index ] = (char) (decoded[ index ] ^ decoded[ index % 4 ] ^ (index - 4) * key);
        }

        // The permuted array must hold at least four chars, otherwise the String constructor gets
        // a negative count and throws.
        return new String(decoded, 4, decoded.length - 4);
    }

    /**
     * Frees the three cells of allocateBuffers; after it, readInt fails its input check until
     * allocateBuffers or writePointer runs again.
     */
    protected void releaseBuffers() {
        if (bytesBuffer != null) {
            // The finally nulls the field even if dispose throws, so a later release never
            // disposes the same cell twice.
            try {
                bytesBuffer.dispose();
            }
            finally {
                bytesBuffer = null;
            }
        }
        if (sizeBuffer != null) {
            try {
                sizeBuffer.dispose();
            }
            finally {
                sizeBuffer = null;
            }
        }
        if (ptrBuffer != null) {
            try {
                ptrBuffer.dispose();
            }
            finally {
                ptrBuffer = null;
            }
        }
    }

    /**
     * Returns a fresh long-sized cell holding value XOR a fixed constant; XORing the stored long
     * with that constant again yields value.
     */
    private NativeCell newLongCell(final long value) {
        try {
            // A native long is 8 bytes, so the cell holds exactly one long.
            final int len = (int) (Native.getNativeSize(long.class) * 1);
            NativeCell mem = new NativeCell(len);
            long encryptKey = 0x302a5ccL;
            long encryptedValue = value ^ encryptKey;
            java.lang.reflect.Method m = null;
            try {
                // setLong at offset 0 is called by reflection; the catch unwraps
                // InvocationTargetException via getCause so callers see the target's own
                // exception, and rethrows other failures with a null cause as they are.
                m = NativeCell.class.getMethod("setLong", new Class[] { long.class,
                    long.class });
                m.invoke(mem, new Object[] { Long.valueOf(0), Long
                    .valueOf(encryptedValue) });
            } catch (final Throwable t) {
                final Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                } else {
                    throw t;
                }
            }

            return mem;
        } catch (Throwable thrown) {
            // sneakyThrow lets checked exceptions leave this method without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rebuilds bytesBuffer, sizeBuffer and ptrBuffer in that order; ptrBuffer is derived from
     * sizeBuffer, which refers into bytesBuffer, so the order cannot change.
     */
    public void allocateBuffers(final int newSize) {
        try {
            // Set first, so length holds the new size even when a later step throws.
            length = newSize;

            // Old cells are disposed before replacement, so calling this repeatedly does not keep
            // earlier native blocks alive.
            if (bytesBuffer != null) {
                try {
                    bytesBuffer.dispose();
                }
                finally {
                    bytesBuffer = null;
                }
            }

            // A byte is one native byte, so newSize 10 gives 10 plus 95 = 105 bytes; a negative
            // newSize large enough to make this total negative makes the Memory constructor throw.
            int countT2 = Native.getNativeSize(byte.class) * newSize + bufSizeF;
            bytesBuffer = new NativeCell(countT2);
            if (sizeBuffer != null) {
                try {
                    sizeBuffer.dispose();
                }
                finally {
                    sizeBuffer = null;
                }
            }

            int countT3 = (int) (Native.getNativeSize(long.class) * 1);
            // One native long (8 bytes) is enough to hold the pointer object set below.
            sizeBuffer = new NativeCell(countT3);

            long nativeValue = 0;
            java.lang.reflect.Method nativeValueM = null;
            try {
                // Calls the static nativeValue method with bytesBuffer by reflection; if it fails,
                // bytesBuffer and sizeBuffer are already new while ptrBuffer is still the cell
                // from the previous call.
                nativeValueM = Class.forName("").getMethod("nativeValue", new Class[] { Class.forName("") });
                nativeValue = ((Long) nativeValueM.invoke(null, new Object[] { bytesBuffer })).longValue();
            } catch (final Throwable t) {
                final Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                } else {
                    throw t;
                }
            }
            // point into the data area behind the header
            nativeValue = nativeValue + ptrOffsetG;
            // Wraps nativeValue plus ptrOffsetG in a new object through its one-long constructor,
            // found by reflection.
            Object p = null;
            try {
                p = Class.forName("").getDeclaredConstructor(new Class[] { long.class }).newInstance(
                    new Object[] { Long.valueOf(nativeValue) });
            } catch (final Throwable t) {
                final Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                } else {
                    throw t;
                }
            }
            java.lang.reflect.Method m = null;
            try {
                // Stores that object at offset 0 of sizeBuffer through Memory.setPointer.
                m = NativeCell.class.getMethod("setPointer", new Class[] { long.class, Class.forName(
                    "") });
                m.invoke(sizeBuffer, new Object[] { Long.valueOf(0), p });
            } catch (final Throwable t) {
                final Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                } else {
                    throw t;
                }
            }

            // ptrBuffer is disposed only now, after sizeBuffer holds its new value.
            if (ptrBuffer != null) {
                try {
                    ptrBuffer.dispose();
                }
                finally {
                    ptrBuffer = null;
                }
            }
            long nativeValue2 = 0;
            java.lang.reflect.Method nativeValueM2 = null;
            try {
                // Reuses the method name from the first lookup, so both nativeValue calls go to
                // the same method name.
                nativeValueM2 = Class.forName("").getMethod(nativeValueM
                    .getName(), new Class[] { Class.forName("") });
                // This time the argument is sizeBuffer itself, not the data block.
                nativeValue2 = ((Long) nativeValueM2.invoke(null, new Object[] { sizeBuffer })).longValue();
            } catch (final Throwable t) {
                final Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                } else {
                    throw t;
                }
            }
            // ptrBuffer stores the XOR-scrambled value of sizeBuffer, not of bytesBuffer.
            ptrBuffer = newLongCell(nativeValue2);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Allocates a pointer-sized payload, then overwrites sizeBuffer's stored pointer with p;
     * ptrBuffer, derived from sizeBuffer, is left as allocateBuffers made it.
     */
    public void writePointer(final Pointer p) {
        try {
            // Must run first, because allocateBuffers writes its own pointer into sizeBuffer and
            // would replace p; with 8-byte pointers bytesBuffer becomes 8 plus 95 = 103 bytes.
            allocateBuffers((int) Native.POINTER_SIZE);
            java.lang.reflect.Method m = null;
            try {
                m = NativeCell.class.getMethod("setPointer", new Class[] { long.class, Class
                    .forName("") });
                m.invoke(sizeBuffer, new Object[] { Long.valueOf(0), p });
            } catch (final Throwable t) {
                final Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                } else {
                    throw t;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Frees the three cells of allocateContent, the cells writeString fills.
     */
    protected void releaseContent() {
        if (contentBuffer != null) {
            try {
                contentBuffer.dispose();
            }
            finally {
                contentBuffer = null;
            }
        }
        if (pointerBuffer != null) {
            try {
                pointerBuffer.dispose();
            }
            finally {
                pointerBuffer = null;
            }
        }
        if (tableBuffer != null) {
            try {
                tableBuffer.dispose();
            }
            finally {
                tableBuffer = null;
            }
        }
    }

    /**
     * Splits value into its 8 little-endian bytes, XORs each with the low byte of a rolling key,
     * and stores the reassembled long in a new long-sized cell.
     */
    private NativeCell newLongBuffer(final long value) {
        try {
            final int len = (int) (Native.getNativeSize(long.class) * 1);
            NativeCell mem = new NativeCell(len);
            byte[] b = new byte[Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)];
            // split the value into little-endian bytes
            for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
                // Example: value 0x1234 gives b[0] = 0x34 and b[1] = 0x12, the rest zero; for byte
                // 7 the shift sign-extends, but the cast to byte keeps only the wanted 8 bits.
                b[ i ] = (byte) ((255L << i * 8 & value) >> i * 8);
            }
            int encryptKey = 234342554;
            // xor each byte with a rolling key that is rotated and multiplied by the inverted input byte
            for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
                // The unscrambled byte is kept because the key update below uses it, so byte i's
                // mask depends on every earlier input byte, and undoing it must go from byte 0
                // upward, recovering each byte before updating the key.
                int original = b[ i ] & 0xff;
                b[ i ] = (byte) (b[ i ] ^ (byte) (encryptKey & 0xff));
                // With 8 bytes and a 32-bit int, i stays below 32, so shift equals i.
                int shift = i % (Native.getNativeSize(int.class) * 8);
                // The key's high part shifted right unsigned by 31 minus shift is ORed with the
                // key shifted left by shift, then multiplied by ~original, which is minus original
                // minus 1; at i 0 with original 0 that multiplier is -1.
                encryptKey = (encryptKey >>> Native.getNativeSize(int.class) * 8 - 1 - shift | encryptKey << shift) * ~original;
            }

            // Reassembles the bytes little-endian, byte i into bits 8i to 8i+7, mirroring the
            // split above.
            long encryptedValue = 0;
            for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
                encryptedValue = encryptedValue | (long) (b[ i ] & 0xff) << 8 * i;
            }
            java.lang.reflect.Method m = null;
            try {
                m = NativeCell.class.getMethod("setLong", new Class[] { long.class,
                    long.class });
                m.invoke(mem, new Object[] { Long.valueOf(0), Long
                    .valueOf(encryptedValue) });
            } catch (final Throwable t) {
                final Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                } else {
                    throw t;
                }
            }
            return mem;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same three-step build as allocateBuffers, for contentBuffer, pointerBuffer and tableBuffer,
     * but tableBuffer uses the rolling-key scheme of newLongBuffer.
     */
    public void allocateContent(int newCapacity) {
        try {
            // Recorded before allocation, so it holds the new value even if a step below throws.
            capacity = newCapacity;

            if (contentBuffer != null) {
                try {
                    contentBuffer.dispose();
                }
                finally {
                    contentBuffer = null;
                }
            }

            // Subtracting the negated sizeL adds it: newCapacity 4 gives 4 plus 113 = 117 bytes.
            int countT2 = (int) (Native.getNativeSize(byte.class) * newCapacity - -sizeL);
            contentBuffer = new NativeCell(countT2);

            if (pointerBuffer != null) {
                try {
                    pointerBuffer.dispose();
                }
                finally {
                    pointerBuffer = null;
                }
            }

            int countT3 = (int) (Native.getNativeSize(long.class) * 1);
            pointerBuffer = new NativeCell(countT3);

            long nativeValue = 0;
            java.lang.reflect.Method nativeValueM = null;
            try {
                nativeValueM = Class.forName("").getMethod("nativeValue", new Class[] { Class.forName("") });
                nativeValue = ((Long) nativeValueM.invoke(null, new Object[] { contentBuffer })).longValue();
            } catch (final Throwable t) {
                final Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                } else {
                    throw t;
                }
            }
            // ptrOffsetM is also where writeString starts copying, so the stored pointer object
            // and the copied bytes use the same offset.
            nativeValue = nativeValue + ptrOffsetM;
            Object p = null;
            try {
                p = Class.forName("").getDeclaredConstructor(new Class[] { long.class }).newInstance(
                    new Object[] { Long.valueOf(nativeValue) });
            } catch (final Throwable t) {
                final Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                } else {
                    throw t;
                }
            }
            java.lang.reflect.Method m = null;
            try {
                m = NativeCell.class.getMethod("setPointer", new Class[] { long.class, Class
                    .forName("") });
                m.invoke(pointerBuffer, new Object[] { Long.valueOf(0), p });
            } catch (final Throwable t) {
                final Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                } else {
                    throw t;
                }
            }

            // Freed only after pointerBuffer has its new value, since tableBuffer is derived from
            // it.
            if (tableBuffer != null) {
                try {
                    tableBuffer.dispose();
                }
                finally {
                    tableBuffer = null;
                }
            }
            long nativeValue2 = 0;
            java.lang.reflect.Method nativeValueM2 = null;
            try {
                nativeValueM2 = Class.forName("").getMethod(nativeValueM
                    .getName(), new Class[] { Class.forName("") });
                nativeValue2 = ((Long) nativeValueM2.invoke(null, new Object[] { pointerBuffer })).longValue();
            } catch (final Throwable t) {
                final Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                } else {
                    throw t;
                }
            }
            // Holds pointerBuffer's nativeValue scrambled byte by byte.
            tableBuffer = newLongBuffer(nativeValue2);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Encodes with the JVM's default charset, so the stored bytes can differ between platforms for
     * non-ASCII text.
     */
    public void writeString(final String str) throws IOException {
        writeString(str, Charset.defaultCharset());
    }

    /**
     * Encodes str, sizes contentBuffer for the bytes plus a zero terminator, copies the bytes at
     * ptrOffsetM, then writes the terminator right after them.
     */
    protected void writeString(final String str, final Charset cs) throws IOException {
        try {
            // A null str fails here with NullPointerException, which is rethrown unchanged.
            byte[] b = str.getBytes(cs);
            // The extra byte is for the terminator: "abc" in a one-byte charset gives 3 bytes and
            // a 4 plus 113 = 117 byte block.
            allocateContent(b.length + 1);
            long addr = ptrOffsetM;
            int count = b.length;
            java.lang.reflect.Method m = null;
            try {
                m = NativeCell.class.getMethod(
                    "write", new Class[] { long.class, byte[].class, int.class, int.class });
                // For "abc" this writes bytes 88 to 90 of contentBuffer; an empty string writes
                // nothing and only the terminator follows.
                m.invoke(contentBuffer, new Object[] { Long.valueOf(addr), b, Integer
                    .valueOf(0), Integer.valueOf(count) });
            } catch (final Throwable t) {
                final Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                } else {
                    throw t;
                }
            }
            // zero terminator behind the copied bytes
            addr = b.length + ptrOffsetM;
            // For "abc" the zero lands at 3 plus 88 = 91, the last payload byte reserved by the
            // plus 1 above.
            java.lang.reflect.Method m2 = null;
            try {
                m2 = NativeCell.class.getMethod("setByte", new Class[] { long.class,
                    byte.class });
                m2.invoke(contentBuffer, new Object[] { Long.valueOf(addr), Byte
                    .valueOf((byte) 0) });
            } catch (final Throwable t) {
                final Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                } else {
                    throw t;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Frees intBuffer and longBuffer, the two cells of allocateIntBuffers.
     */
    protected void releaseIntBuffers() {
        if (intBuffer != null) {
            try {
                intBuffer.dispose();
            }
            finally {
                intBuffer = null;
            }
        }
        if (longBuffer != null) {
            try {
                longBuffer.dispose();
            }
            finally {
                longBuffer = null;
            }
        }
    }

    /**
     * Same as newLongCell but with its own XOR constant; only that constant undoes it.
     */
    private NativeCell newLongCellFor(final long value) {
        try {
            final int len = (int) (Native.getNativeSize(long.class) * 1);
            NativeCell mem = new NativeCell(len);
            long encryptKey = 0x9b13119L;
            long encryptedValue = value ^ encryptKey;
            java.lang.reflect.Method m = null;
            try {
                m = NativeCell.class.getMethod("setLong", new Class[] { long.class,
                    long.class });
                m.invoke(mem, new Object[] { Long.valueOf(0), Long
                    .valueOf(encryptedValue) });
            } catch (final Throwable t) {
                final Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                } else {
                    throw t;
                }
            }

            return mem;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Stores v as an int at offsetQ of a fresh block, then keeps the block's nativeValue plus
     * offsetQ, XOR-scrambled, in longBuffer.
     */
    public void allocateIntBuffers(final int v) {
        try {
            if (intBuffer != null) {
                try {
                    intBuffer.dispose();
                }
                finally {
                    intBuffer = null;
                }
            }
            // A native int is 4 bytes, so the block is 4 plus 121 = 125 bytes and v occupies bytes
            // 74 to 77.
            int countT2 = Native.getNativeSize(int.class) * 1 + sizeP;
            intBuffer = new NativeCell(countT2);

            long addr = offsetQ;
            java.lang.reflect.Method m2 = null;
            try {
                m2 = NativeCell.class.getMethod("setInt", new Class[] { long.class,
                    int.class });
                m2.invoke(intBuffer, new Object[] { Long.valueOf(addr), Integer
                    .valueOf(v) });
            } catch (final Throwable t) {
                final Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                } else {
                    throw t;
                }
            }

            if (longBuffer != null) {
                try {
                    longBuffer.dispose();
                }
                finally {
                    longBuffer = null;
                }
            }
            long nativeValue2 = 0;
            java.lang.reflect.Method nativeValueM2 = null;
            try {
                nativeValueM2 = Class.forName("").getMethod("nativeValue", new Class[] { Class
                    .forName("") });
                nativeValue2 = ((Long) nativeValueM2.invoke(null, new Object[] { intBuffer })).longValue();
            } catch (final Throwable t) {
                final Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                } else {
                    throw t;
                }
            }
            // offsetQ is added so the scrambled value points at v itself rather than at the block
            // start.
            longBuffer = newLongCellFor(nativeValue2 + offsetQ);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Frees stagingBuffer, headerBuffer and footerBuffer, the cells of allocateRows.
     */
    protected void releaseStaging() {
        if (stagingBuffer != null) {
            try {
                stagingBuffer.dispose();
            }
            finally {
                stagingBuffer = null;
            }
        }
        if (headerBuffer != null) {
            try {
                headerBuffer.dispose();
            }
            finally {
                headerBuffer = null;
            }
        }
        if (footerBuffer != null) {
            try {
                footerBuffer.dispose();
            }
            finally {
                footerBuffer = null;
            }
        }
    }

    /**
     * Same rolling-key scheme as newLongBuffer but starting from its own key constant, so the two
     * encodings of one value differ.
     */
    private NativeCell newCell(final long value) {
        try {
            long k = value;
            int len = (int) (Native.getNativeSize(long.class) * 1);
            NativeCell cell = new NativeCell(len);
            byte[] b = new byte[Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)];
            for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
                b[ i ] = (byte) ((255L << i * 8 & k) >> i * 8);
            }

            int phrase = 1082230156;
            // xor each byte with a rolling key that is rotated and multiplied by the inverted input byte
            for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
                int original = b[ i ] & 0xff;
                b[ i ] = (byte) (b[ i ] ^ (byte) (phrase & 0xff));
                int shift = i % (Native.getNativeSize(int.class) * 8);
                phrase = (phrase >>> Native.getNativeSize(int.class) * 8 - 1 - shift | phrase << shift) * ~original;
            }

            long obfuscatedValue  = 0;
            for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
                obfuscatedValue = obfuscatedValue | (long) (b[ i ] & 0xff) << i * 8;
            }
            java.lang.reflect.Method m = null;
            try {
                m = NativeCell.class.getMethod("setLong", new Class[] { long.class,
                    long.class });
                m.invoke(cell, new Object[] { Long.valueOf(0), Long
                    .valueOf(obfuscatedValue) });
            } catch (final Throwable t) {
                final Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                } else {
                    throw t;
                }
            }
            return cell;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Three-step build as in allocateBuffers for stagingBuffer, headerBuffer and footerBuffer,
     * with footerBuffer encoded by newCell.
     */
    public void allocateRows(final int rows) {
        try {
            rowCount = rows;

            if (stagingBuffer != null) {
                try {
                    stagingBuffer.dispose();
                }
                finally {
                    stagingBuffer = null;
                }
            }

            // rows 16 gives 16 plus 117 = 133 bytes.
            int countT2 = Native.getNativeSize(byte.class) * rows + sizeV;
            stagingBuffer = new NativeCell(countT2);

            if (headerBuffer != null) {
                try {
                    headerBuffer.dispose();
                }
                finally {
                    headerBuffer = null;
                }
            }

            int countT3 = (int) (Native.getNativeSize(long.class) * 1);
            headerBuffer = new NativeCell(countT3);

            long nativeValue = 0;
            java.lang.reflect.Method nativeValueM = null;
            try {
                nativeValueM = Class.forName("").getMethod("nativeValue", new Class[] { Class.forName("") });
                nativeValue = ((Long) nativeValueM.invoke(null, new Object[] { stagingBuffer })).longValue();
            } catch (final Throwable t) {
                final Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                } else {
                    throw t;
                }
            }
            // ptrOffsetW is also where writeByteArray starts its copy.
            nativeValue = nativeValue + ptrOffsetW;
            Object p = null;
            try {
                p = Class.forName("").getDeclaredConstructor(new Class[] { long.class }).newInstance(
                    new Object[] { Long.valueOf(nativeValue) });
            } catch (final Throwable t) {
                final Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                } else {
                    throw t;
                }
            }
            java.lang.reflect.Method m = null;
            try {
                m = NativeCell.class.getMethod("setPointer", new Class[] { long.class, Class
                    .forName("") });
                m.invoke(headerBuffer, new Object[] { Long.valueOf(0), p });
            } catch (final Throwable t) {
                final Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                } else {
                    throw t;
                }
            }

            if (footerBuffer != null) {
                try {
                    footerBuffer.dispose();
                }
                finally {
                    footerBuffer = null;
                }
            }
            long nativeValue2 = 0;
            java.lang.reflect.Method nativeValueM2 = null;
            try {
                nativeValueM2 = Class.forName("").getMethod(nativeValueM
                    .getName(), new Class[] { Class.forName("") });
                nativeValue2 = ((Long) nativeValueM2.invoke(null, new Object[] { headerBuffer })).longValue();
            } catch (final Throwable t) {
                final Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                } else {
                    throw t;
                }
            }
            // Holds headerBuffer's nativeValue scrambled byte by byte.
            footerBuffer = newCell(nativeValue2);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sizes stagingBuffer to data.length and copies all of data in at ptrOffsetW; a null array
     * throws NullPointerException, and an empty one still builds the cells and copies nothing.
     */
    public void writeByteArray(byte[] data) throws IOException {
        try {
            allocateRows(data.length);
            int count = data.length;
            long addr = ptrOffsetW;
            java.lang.reflect.Method m = null;
            try {
                m = NativeCell.class.getMethod("write", new Class[] { long.class, byte[].class,
                    int.class, int.class });
                // Copies count bytes from data index 0, landing at bytes 68 to 68 plus length
                // minus 1, inside the length plus 117 block.
                m.invoke(stagingBuffer, new Object[] { Long.valueOf(addr), data, Integer.valueOf(
                    0), Integer.valueOf(count) });
            } catch (final Throwable t) {
                final Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                } else {
                    throw t;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Frees flagBuffer and extraBuffer, the cells of allocateFlags.
     */
    protected void releaseFlagBuffers() {
        if (flagBuffer != null) {
            try {
                flagBuffer.dispose();
            }
            finally {
                flagBuffer = null;
            }
        }
        if (extraBuffer != null) {
            try {
                extraBuffer.dispose();
            }
            finally {
                extraBuffer = null;
            }
        }
    }

    /**
     * Rolling-key encoding with its own starting key, used only for extraBuffer.
     */
    private NativeCell newBytesCell(final long value) {
        try {
            long k = value;
            int len = (int) (Native.getNativeSize(long.class) * 1);
            NativeCell cell = new NativeCell(len);
            byte[] b = new byte[Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)];
            for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
                b[ i ] = (byte) ((255L << i * 8 & k) >> i * 8);
            }

            int phrase = 1010494987;
            // xor each byte with a rolling key that is rotated and multiplied by the inverted input byte
            for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
                int original = b[ i ] & 0xff;
                b[ i ] = (byte) (b[ i ] ^ (byte) (phrase & 0xff));
                int shift = i % (Native.getNativeSize(int.class) * 8);
                phrase = (phrase >>> Native.getNativeSize(int.class) * 8 - 1 - shift | phrase << shift) * ~original;
            }

            long obfuscatedValue = 0;
            for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
                obfuscatedValue = obfuscatedValue | (long) (b[ i ] & 0xff) << 8 * i;
            }
            java.lang.reflect.Method m = null;
            try {
                m = NativeCell.class.getMethod("setLong", new Class[] { long.class,
                    long.class });
                m.invoke(cell, new Object[] { Long.valueOf(0), Long
                    .valueOf(obfuscatedValue) });
            } catch (final Throwable t) {
                final Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                } else {
                    throw t;
                }
            }
            return cell;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Stores value as an int at offsetA in a new block and keeps that spot's scrambled nativeValue
     * in extraBuffer.
     */
    public void allocateFlags(final int value) {
        try {
            if (flagBuffer != null) {
                try {
                    flagBuffer.dispose();
                }
                finally {
                    flagBuffer = null;
                }
            }

            // 4 plus 95 = 99 bytes.
            int countT2 = Native.getNativeSize(int.class) * 1 + sizeZ;
            flagBuffer = new NativeCell(countT2);

            // ~offsetA is minus offsetA minus 1, so this is 0 plus 69 minus 1 = 68, exactly
            // offsetA.
            long addr = 0 - ~offsetA - 1;
            java.lang.reflect.Method m2 = null;
            try {
                m2 = NativeCell.class.getMethod("setInt", new Class[] { long.class,
                    int.class });
                m2.invoke(flagBuffer, new Object[] { Long.valueOf(addr), Integer
                    .valueOf(value) });
            } catch (final Throwable t) {
                final Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                } else {
                    throw t;
                }
            }

            if (extraBuffer != null) {
                try {
                    extraBuffer.dispose();
                }
                finally {
                    extraBuffer = null;
                }
            }
            long nativeValue2 = 0;
            java.lang.reflect.Method nativeValueM2 = null;
            try {
                nativeValueM2 = Class.forName(
                    "").getMethod("nativeValue", new Class[] { Class.forName(
                        "") });
                nativeValue2 = ((Long) nativeValueM2.invoke(null, new Object[] { flagBuffer })).longValue();
            } catch (final Throwable t) {
                final Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                } else {
                    throw t;
                }
            }
            // As in allocateIntBuffers, the stored value points at the int, not at the block
            // start.
            extraBuffer = newBytesCell(nativeValue2 + offsetA);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Frees nameBuffer, valueBuffer and auxBuffer, the cells of allocateBytes.
     */
    protected void releaseBytesBuffers() {
        if (nameBuffer != null) {
            try {
                nameBuffer.dispose();
            }
            finally {
                nameBuffer = null;
            }
        }
        if (valueBuffer != null) {
            try {
                valueBuffer.dispose();
            }
            finally {
                valueBuffer = null;
            }
        }
        if (auxBuffer != null) {
            try {
                auxBuffer.dispose();
            }
            finally {
                auxBuffer = null;
            }
        }
    }

    /**
     * Rolling-key encoding with its own starting key, used for auxBuffer.
     */
    private NativeCell newBytesValueCell(final long value) {
        try {
            long k = value;
            int len = (int) (Native.getNativeSize(long.class) * 1);
            NativeCell cell = new NativeCell(len);
            byte[] b = new byte[Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)];
            for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
                // The shift binds tighter than the AND, so this selects the same byte as the other
                // encoders.
                b[ i ] = (byte) ((k & 255L << i * 8) >> i * 8);
            }

            int phrase = 1194332377;
            // xor each byte with a rolling key that is rotated and multiplied by the inverted input byte
            for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
                int original = b[ i ] & 0xff;
                b[ i ] = (byte) (b[ i ] ^ (byte) (phrase & 0xff));
                int shift = i % (Native.getNativeSize(int.class) * 8);
                phrase = (phrase >>> Native.getNativeSize(int.class) * 8 - 1 - shift | phrase << shift) * ~original;
            }

            long obfuscatedValue = 0;
            for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
                obfuscatedValue = obfuscatedValue | (long) (b[ i ] & 0xff) << i * 8;
            }
            java.lang.reflect.Method m = null;
            try {
                m = NativeCell.class.getMethod("setLong", new Class[] { long.class,
                    long.class });
                m.invoke(cell, new Object[] { Long.valueOf(0), Long
                    .valueOf(obfuscatedValue) });
            } catch (final Throwable t) {
                final Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                } else {
                    throw t;
                }
            }

            return cell;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Three-step build for nameBuffer, valueBuffer and auxBuffer; writeStaging relies on
     * nameBuffer being sized newSize plus sizeF.
     */
    public void allocateBytes(int newSize) {
        try {
            bufferSize = newSize;

            if (nameBuffer != null) {
                try {
                    nameBuffer.dispose();
                }
                finally {
                    nameBuffer = null;
                }
            }

            // newSize 20 gives 20 plus 99 = 119 bytes.
            int countT2 = Native.getNativeSize(byte.class) * newSize + sizeF;
            nameBuffer = new NativeCell(countT2);

            if (valueBuffer != null) {
                try {
                    valueBuffer.dispose();
                }
                finally {
                    valueBuffer = null;
                }
            }

            int countT3 = (int) (Native.getNativeSize(long.class) * 1);
            valueBuffer = new NativeCell(countT3);

            long nativeValue = 0;
            java.lang.reflect.Method nativeValueM = null;
            try {
                nativeValueM = Class.forName("").getMethod("nativeValue", new Class[] { Class.forName("") });
                nativeValue = ((Long) nativeValueM.invoke(null, new Object[] { nameBuffer })).longValue();
            } catch (final Throwable t) {
                final Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                } else {
                    throw t;
                }
            }
            // ptrOffsetG2 is the same offset writeStaging copies to.
            nativeValue = nativeValue + ptrOffsetG2;
            Object p = null;
            try {
                p = Class.forName("").getDeclaredConstructor(new Class[] { long.class }).newInstance(
                    new Object[] { Long.valueOf(nativeValue) });
            } catch (final Throwable t) {
                final Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                } else {
                    throw t;
                }
            }
            java.lang.reflect.Method m = null;
            try {
                m = NativeCell.class.getMethod("setPointer", new Class[] { long.class, Class
                    .forName("") });
                m.invoke(valueBuffer, new Object[] { Long.valueOf(0), p });
            } catch (final Throwable t) {
                final Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                } else {
                    throw t;
                }
            }

            if (auxBuffer != null) {
                try {
                    auxBuffer.dispose();
                }
                finally {
                    auxBuffer = null;
                }
            }
            long nativeValue2 = 0;
            java.lang.reflect.Method nativeValueM2 = null;
            try {
                nativeValueM2 = Class.forName("").getMethod(nativeValueM
                    .getName(), new Class[] { Class.forName("") });
                nativeValue2 = ((Long) nativeValueM2.invoke(null, new Object[] { valueBuffer })).longValue();
            } catch (final Throwable t) {
                final Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                } else {
                    throw t;
                }
            }
            // Holds valueBuffer's nativeValue, scrambled.
            auxBuffer = newBytesValueCell(nativeValue2);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sizes nameBuffer to data.length and copies data in at ptrOffsetG2; null data throws
     * NullPointerException before any cell changes.
     */
    public void writeStaging(final byte[] data) throws IOException {
        try {
            allocateBytes(data.length);
            int count = data.length;
            long addr = ptrOffsetG2;
            java.lang.reflect.Method m = null;
            try {
                m = NativeCell.class.getMethod(
                    "write", new Class[] { long.class, byte[].class, int.class, int.class });
                // Bytes land at 72 to 72 plus length minus 1.
                m.invoke(nameBuffer, new Object[] { Long.valueOf(addr), data, Integer.valueOf(
                    0), Integer.valueOf(count) });
            } catch (final Throwable t) {
                final Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                } else {
                    throw t;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Frees auxPointer and auxPointerCell, the cells of allocateSized.
     */
    protected void releaseSizedBuffers() {
        if (auxPointer != null) {
            try {
                auxPointer.dispose();
            }
            finally {
                auxPointer = null;
            }
        }
        if (auxPointerCell != null) {
            try {
                auxPointerCell.dispose();
            }
            finally {
                auxPointerCell = null;
            }
        }
    }

    /**
     * XORs value with a fixed constant, stored as one long; used for auxPointerCell.
     */
    private NativeCell newValueCell(final long value) {
        try {
            int len = (int) (Native.getNativeSize(long.class) * 1);
            NativeCell cell = new NativeCell(len);
            long obfuscatedValue = value ^ 0x42e97958L;
            java.lang.reflect.Method m = null;
            try {
                m = NativeCell.class.getMethod("setLong", new Class[] { long.class,
                    long.class });
                m.invoke(cell, new Object[] { Long.valueOf(0), Long
                    .valueOf(obfuscatedValue) });
            } catch (final Throwable t) {
                final Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                } else {
                    throw t;
                }
            }

            return cell;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Stores value as an int at offsetK in a new block, then keeps that spot's XOR-scrambled
     * nativeValue in auxPointerCell.
     */
    public void allocateSized(final int value) {
        try {
            if (auxPointer != null) {
                try {
                    auxPointer.dispose();
                }
                finally {
                    auxPointer = null;
                }
            }

            // 4 plus 147 = 151 bytes; the int occupies bytes 98 to 101.
            int countT2 = Native.getNativeSize(int.class) * 1 + sizeJ;
            auxPointer = new NativeCell(countT2);

            long addr = offsetK;
            java.lang.reflect.Method m2 = null;
            try {
                m2 = NativeCell.class.getMethod("setInt", new Class[] { long.class,
                    int.class });
                m2.invoke(auxPointer, new Object[] { Long.valueOf(addr), Integer
                    .valueOf(value) });
            } catch (final Throwable t) {
                final Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                } else {
                    throw t;
                }
            }

            if (auxPointerCell != null) {
                try {
                    auxPointerCell.dispose();
                }
                finally {
                    auxPointerCell = null;
                }
            }
            long nativeValue2 = 0;
            java.lang.reflect.Method nativeValueM2 = null;
            try {
                nativeValueM2 = Class.forName("").getMethod("nativeValue", new Class[] { Class
                    .forName("") });
                nativeValue2 = ((Long) nativeValueM2.invoke(null, new Object[] { auxPointer })).longValue();
            } catch (final Throwable t) {
                final Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                } else {
                    throw t;
                }
            }
            // offsetK is added so the value refers to the stored int.
            auxPointerCell = newValueCell(nativeValue2 + offsetK);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Frees the three result cells that readInt builds.
     */
    protected void releaseAuxBuffers() {
        if (resultBuffer != null) {
            try {
                resultBuffer.dispose();
            }
            finally {
                resultBuffer = null;
            }
        }
        if (resultPointer != null) {
            try {
                resultPointer.dispose();
            }
            finally {
                resultPointer = null;
            }
        }
        if (resultCell != null) {
            try {
                resultCell.dispose();
            }
            finally {
                resultCell = null;
            }
        }
    }

    /**
     * Rolling-key encoding with its own starting key, used for resultCell.
     */
    private NativeCell newAuxBuffer(final long value) {
        try {
            long k = value;
            int len = (int) (Native.getNativeSize(long.class) * 1);
            NativeCell cell = new NativeCell(len);
            byte[] b = new byte[Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)];
            for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
                b[ i ] = (byte) ((255L << i * 8 & k) >> i * 8);
            }

            int phrase = 122240333;
            // xor each byte with a rolling key that is rotated and multiplied by the inverted input byte
            for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
                int original = b[ i ] & 0xff;
                b[ i ] = (byte) (b[ i ] ^ (byte) (phrase & 0xff));
                int shift = i % (Native.getNativeSize(int.class) * 8);
                phrase = (phrase >>> Native.getNativeSize(int.class) * 8 - 1 - shift | phrase << shift) * ~original;
            }

            long obfuscatedValue = 0;
            for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
                obfuscatedValue = obfuscatedValue | (long) (b[ i ] & 0xff) << 8 * i;
            }
            java.lang.reflect.Method m = null;
            try {
                m = NativeCell.class.getMethod("setLong", new Class[] { long.class,
                    long.class });
                m.invoke(cell, new Object[] { Long.valueOf(0), Long
                    .valueOf(obfuscatedValue) });
            } catch (final Throwable t) {
                final Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                } else {
                    throw t;
                }
            }

            return cell;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Needs the cells from allocateBuffers or writePointer, allocateContent or writeString,
     * allocateIntBuffers, allocateRows or writeByteArray, allocateFlags, allocateBytes or
     * writeStaging, and allocateSized; it rebuilds the result cells, calls the bridge and returns
     * the int found in resultBuffer.
     */
    public int readInt() throws IOException {
        try {
            // every input must have been set before the result can be computed
            if (ptrBuffer != null && tableBuffer != null && longBuffer != null && footerBuffer != null
                    && extraBuffer != null && auxBuffer != null && auxPointerCell != null) {
                // The result cells from any earlier call are disposed here, so each call starts
                // from new blocks.
                if (resultBuffer != null) {
                    try {
                        resultBuffer.dispose();
                    }
                    finally {
                        resultBuffer = null;
                    }
                }
                // 4 plus 99 = 103 bytes.
                resultBuffer = new NativeCell(Native.getNativeSize(int.class) * 1 + sizeO);

                if (resultPointer != null) {
                    try {
                        resultPointer.dispose();
                    }
                    finally {
                        resultPointer = null;
                    }
                }

                int countT3 = (int) (Native.getNativeSize(long.class) * 1);
                resultPointer = new NativeCell(countT3);

                long nativeValue = 0;
                java.lang.reflect.Method nativeValueM = null;
                try {
                    nativeValueM = Class.forName("").getMethod("nativeValue", new Class[] { Class.forName(
                        "") });
                    nativeValue = ((Long) nativeValueM.invoke(null, new Object[] { resultBuffer })).longValue();
                } catch (final Throwable t) {
                    final Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    } else {
                        throw t;
                    }
                }
                // offsetP is added here and is also where the int is read back below.
                nativeValue = nativeValue + offsetP;
                Object p = null;
                try {
                    p = Class.forName("").getDeclaredConstructor(new Class[] { long.class }).newInstance(
                        new Object[] { Long.valueOf(nativeValue) });
                } catch (final Throwable t) {
                    final Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    } else {
                        throw t;
                    }
                }
                java.lang.reflect.Method m = null;
                try {
                    m = NativeCell.class.getMethod("setPointer", new Class[] { long.class, Class
                        .forName("") });
                    m.invoke(resultPointer, new Object[] { Long.valueOf(0), p });
                } catch (final Throwable t) {
                    final Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    } else {
                        throw t;
                    }
                }

                if (resultCell != null) {
                    try {
                        resultCell.dispose();
                    }
                    finally {
                        resultCell = null;
                    }
                }
                long nativeValue2 = 0;
                java.lang.reflect.Method nativeValueM2 = null;
                try {
                    nativeValueM2 = Class.forName("").getMethod(
                        nativeValueM.getName(), new Class[] { Class.forName("") });
                    nativeValue2 = ((Long) nativeValueM2.invoke(null, new Object[] { resultPointer })).longValue();
                } catch (final Throwable t) {
                    final Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    } else {
                        throw t;
                    }
                }
                // resultCell holds resultPointer's nativeValue, scrambled; it and the seven inputs
                // go to the bridge.
                resultCell = newAuxBuffer(nativeValue2);

                // Argument order is fixed: resultCell first, then the inputs in the order of the
                // check above.
                bridge.NativeBridge.compute(resultCell, ptrBuffer, tableBuffer, longBuffer, footerBuffer, extraBuffer,
                    auxBuffer, auxPointerCell);

                int intValue;
                try {
                    // Reads four bytes at offset 76 of resultBuffer.
                    intValue = ((Integer) NativeCell.class.getMethod("getInt", new Class[] { long.class }).invoke(
                        resultBuffer, new Object[] { Long.valueOf(offsetP) })).intValue();
                } catch (final Throwable t) {
                    final Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    } else {
                        throw t;
                    }
                }
                return intValue;
            }
            // Reached when any input is missing; the IOException passes through the catch below
            // unchanged, so callers still get an IOException.
            throw new IOException(decryptText("").intern());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Disposes every cell field; the fields end null, and the int sizes keep their last values.
     */
    public void releaseAll() {
        releaseBuffers();
        releaseContent();
        releaseIntBuffers();
        releaseStaging();
        releaseFlagBuffers();
        releaseBytesBuffers();
        releaseSizedBuffers();
        releaseAuxBuffers();
    }

    /**
     * Called only from the static block, before defaultText is decoded.
     */
    static void initKey() {
        key = 6728025935342207165L;
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so it never fails; callers see T as RuntimeException
        // and can write throw before the call so the compiler knows the method ends there.
        throw (T) thrown;
    }
}
