package util.nativemem;

import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

import java.io.IOException;
import java.nio.charset.Charset;

import util.crypto4.KeyedBlockCipher;

/**
 * Keeps groups of JNA native memory blocks that are handed to a native routine
 * and frees them again on release or finalization.
 */
public class NativeMemoryBridge {

    /**
     * seqState and seqCounter are static, so every instance and the static initializer advance the
     * same pair. Nearly every method reads one of them, adds a constant through a bitwise
     * identity, and stores the result modulo 128 into the other. It then tests whether that result
     * is even or odd to pick between two arms of the code that follows.
     */
    private static int seqState;
    private static int seqCounter;

    /**
     * This group is built by initBuffers and freed by releaseBuffers. primaryBuffer is the working
     * block. secondaryBuffer holds a pointer-sized value derived from primaryBuffer plus
     * nativeOffset. tertiaryBuffer holds a long that createLongBuffer derives from
     * secondaryBuffer's nativeValue. readInt hands tertiaryBuffer to the native routine.
     */
    private NativeMemory primaryBuffer = null;
    private NativeMemory secondaryBuffer = null;
    private NativeMemory tertiaryBuffer = null;

    /**
     * Filled by initKeyTable in the static initializer before the first decode. decryptString
     * clones it on every call, so this array must be non-null before any decoding runs.
     */
    private static int[] keyTable;

    /**
     * Assigned once in the static initializer from decryptString and interned. Nothing else in the
     * class writes it.
     */
    public static String textValue;

    /**
     * bufferSizeA (117) is the number of bytes added to Native.POINTER_SIZE when initBuffers sizes
     * primaryBuffer. nativeOffset (76) is the byte offset in primaryBuffer that initBuffers adds
     * to the block's nativeValue and that getPointer reads from. On a 64-bit runtime the block is
     * 125 bytes, so a pointer read at 76 ends at 84, well inside.
     */
    private static int bufferSizeA;
    private static int nativeOffset;
    /**
     * sizeFlag (147) is the number of bytes that resize adds to the caller's size. pointerBase
     * (94) is the offset in dataBuffer where writeStringEncoded copies the encoded bytes, and it
     * is also the offset resize adds to dataBuffer's nativeValue.
     */
    private static int sizeFlag;
    private static int pointerBase;
    /**
     * lengthMask (91) is the number of bytes that reallocBuffers adds to the caller's count.
     * offsetR (72) is the offset in payloadBuffer where writeBytes copies data, and it is also the
     * offset reallocBuffers adds to payloadBuffer's nativeValue.
     */
    private static int lengthMask;
    private static int offsetR;
    /**
     * intMask (127) is the number of bytes added to the 4-byte int size when setIntValue allocates
     * intBuffer. valueOffset (92) is where the int is stored in that block and the offset added
     * before createByteBuffer is called.
     */
    private static int intMask;
    private static int valueOffset;
    /**
     * maskZ (109) is the number of bytes added to the 4-byte int size when readInt allocates
     * flagBuffer. offsetA (92) is both the offset added to flagBuffer's nativeValue and the offset
     * the result int is read back from.
     */
    private static int maskZ;
    private static int offsetA;

    /**
     * itemSize records the last size passed to resize. The three blocks after it are rebuilt by
     * resize, used by writeStringEncoded, and freed by releaseDataBuffers. readInt passes
     * overflowBuffer to the native routine.
     */
    private int itemSize = 0;
    private NativeMemory dataBuffer = null;
    private NativeMemory indexBuffer = null;
    private NativeMemory overflowBuffer = null;

    /**
     * bufferLength records the last count passed to reallocBuffers. Its three blocks are rebuilt
     * there, filled by writeBytes or setPointerValue, and freed by releaseAuxBuffers. readInt
     * passes stateBuffer to the native routine.
     */
    private int bufferLength = 0;
    private NativeMemory payloadBuffer = null;
    private NativeMemory pointerBuffer = null;
    private NativeMemory stateBuffer = null;

    /**
     * Built by setIntValue and freed by releaseIntBuffers. intBuffer carries the caller's int at
     * valueOffset. auxBuffer is the long that createByteBuffer derives from that int's location,
     * and it is the fifth argument readInt passes to the native routine.
     */
    private NativeMemory intBuffer = null;
    private NativeMemory auxBuffer = null;

    /**
     * Rebuilt on every successful readInt and freed by releaseExtraBuffers. flagBuffer is where
     * the result int is read back from. extraBuffer holds a pointer derived from flagBuffer's
     * nativeValue plus offsetA. resultBuffer is the long that createFlaggedBuffer derives from
     * extraBuffer.
     */
    private NativeMemory flagBuffer = null;
    private NativeMemory extraBuffer = null;
    private NativeMemory resultBuffer = null;

    /**
     * A thin subclass of JNA's Memory, so each instance owns a block of native memory allocated in
     * its constructor. The class uses it so that all of its blocks share the dispose override
     * below.
     */
    class NativeMemory extends Memory {

        /**
         * These counters are static across all NativeMemory instances. dispose reads disposeSeq
         * and stores into disposeState, in the same modulo-128 pattern the outer class uses.
         */
        private static int disposeState;
        private static int disposeSeq = 1;

        /**
         * The size is the block length in bytes. Most callers pass a caller-supplied count plus
         * one of the fixed static extras, so a count of zero still yields a non-empty block; for
         * example, resize(0) allocates 147 bytes.
         */
        public NativeMemory(long size) {
            super(size);
        }

        /**
         * super.dispose releases the native block. The arithmetic around it only advances
         * disposeState. (c ^ 0x17) + ((c & 0x17) << 1) equals c + 0x17, because the xor part plus
         * twice the carry bits is plain addition; with disposeSeq 1 that gives 24. The second
         * update adds 0x73 the same way.
         */
        @Override
        public void dispose () {
            int c1 = disposeSeq;
            int i = c1 ^ 0x17;
            int i1 = -(-((c1 & 0x17) << 1));
            int i2 = (i ^ i1) + ((i1 & i) << 1);
            disposeState = i2 % 128;
            int i3 = i2 % 2;
            super.dispose();
            int c2 = disposeSeq;
            int i4 = c2 & ~0x73 | ~c2 & 0x73;
            int i5 = (c2 & 0x73) << 1;
            int i6 = (i4 ^ i5) + ((i5 & i4) << 1);
            disposeState = i6 % 128;
            int i7 = i6 % 2;
        }
    }

    static {
        // The order here matters. initKeyTable must run before decryptString, because
        // decryptString clones keyTable and would fail on a null array. The static offsets
        // assigned afterwards are not used by decoding, so they can follow it.
        seqCounter = 1;
        initKeyTable();
        int i;
        int i1;
        int i2;
        textValue = new String(decryptString(new int[] {
        }, (((i1 = ((i = -(-TextUtils.indexOf("", '0'))) ^ 0x22 | i & 0x22) << 1) | (i2 = -(i & ~0x22 | ~i & 0x22))) << 1) - (i2 ^ i1)).intern());
        // These are the fixed sizes and offsets described at their declarations. Every block
        // layout computed later in this class depends on them, so changing one moves data inside a
        // block and may push a read or write past the block's end.
        bufferSizeA = 117;
        nativeOffset = 76;
        sizeFlag = 147;
        pointerBase = 94;
        lengthMask = 91;
        offsetR = 72;
        intMask = 127;
        valueOffset = 92;
        maskZ = 109;
        offsetA = 92;
        // The mixing steps reduce to seqState + 15. The value i4 is s | 15, i5 doubles it, and i6
        // is minus s ^ 15, and 2(s | 15) − (s ^ 15) equals s + 15. So if seqState is 0 at this
        // point, seqCounter becomes 15, which is odd, and the conditional block is skipped.
        int i3 = seqState;
        int i4 = i3 | 0xf;
        int i5 = i4 << 1;
        int i6 = -(~(i3 & 0xf) & i4);
        int i7 = (i5 ^ i6) + ((i6 & i5) << 1);
        seqCounter = i7 % 128;
        if ((i7 % 2 == 0 ? 1 : 0) == 1) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Finalization calls releaseAll, so every native block still held when the object becomes
     * unreachable is disposed. The first update is seqCounter + 0x43, because i1 − ~x − 1 equals
     * i1 + x and (i & 0x43) + (i | 0x43) equals i + 0x43.
     */
    @Override
    protected void finalize () {
        int i = seqCounter;
        int i1 = i & 0x43;
        int i2 = i1 - ~(i ^ 0x43 | i1) - 1;
        seqState = i2 % 128;
        int i3 = i2 % 2;
        releaseAll();
        int i4 = seqCounter + 110 + 0 - 1;
        seqState = i4 % 128;
        if ((i4 % 2 != 0 ? 49 : 9) != 49) {
            return;
        }
        try {
            int length = ((Object[]) null).length;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Frees the initBuffers group in the order primary, secondary, tertiary. Each block is
     * disposed only if its field is non-null, and the field is set to null in a finally block. A
     * second call, or a later finalize, therefore finds nulls and disposes nothing twice. None of
     * the three blocks reads another here, so the order carries no dependency.
     */
    protected void releaseBuffers () {
        int i = seqState;
        // The sum (i & 0x33) + (i | 0x33) is i + 0x33. The two terms share the common bits once
        // each, and together they cover every set bit. So seqCounter becomes (seqState + 51) mod
        // 128.
        int i1 = (i & 0x33) + (i | 0x33);
        seqCounter = i1 % 128;
        int i2 = i1 % 2;
        NativeMemory b = this.primaryBuffer;
        int i3 = 0;
        // Each null test maps to two arbitrary codes and compares against one of them. Here b !=
        // null yields 0, which differs from 1, so this block runs exactly when primaryBuffer holds
        // a block.
        if ((b != null ? (char) 0 : (char) 1) != 1) {
            int i4 = (i ^ 0x1f) + ((i & 0x1f) << 1);
            seqCounter = i4 % 128;
            // The parity of the freshly updated seqCounter picks which arm below runs. Both arms
            // dispose the same block, and the finally clause clears primaryBuffer on either path,
            // even if dispose throws.
            int i5 = i4 % 2 == 0 ? (char) 71 : (char) 28;
            label59:
            {
                label58:
                {
                    try {
                        if (i5 != 28) {
                            b.dispose();
                            break label58;
                        }

                        b.dispose();
                    } finally {
                        this.primaryBuffer = null;
                    }

                    break label59;
                }

                try {
                    int i6 = 11 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }

            // The bitwise steps amount to seqState + 0x53. i8 is the xor with 0x53, i9 is twice
            // the shared bits, and (i8 & i9) + (i8 | i9) is their sum.
            int i6 = seqState;
            int i7 = i6 & 0x53;
            int i8 = (i6 | 0x53) & ~i7;
            int i9 = -(-(i7 << 1));
            int i10 = (i8 & i9) + (i8 | i9);
            seqCounter = i10 % 128;
            int i11 = i10 % 2;
        }

        NativeMemory c = this.secondaryBuffer;
        if ((c != null ? (char) 1 : (char) 0) != 0) {
            // This is seqCounter + 111, taken modulo 128. secondaryBuffer is then freed with the
            // same dispose-and-clear-in-finally pattern used for every block in the class.
            int i4 = seqCounter + 112 - 0 - 1;
            seqState = i4 % 128;
            int i5 = i4 % 2;

            try {
                c.dispose();
            } finally {
                this.secondaryBuffer = null;
            }

            int i6 = seqCounter;
            int i7 = i6 & 0x49;
            int i8 = (i6 ^ 0x49 | i7) << 1;
            int i9 = -((i6 | 0x49) & ~i7);
            int i10 = ((i8 | i9) << 1) - (i9 ^ i8);
            seqState = i10 % 128;
            int i11 = i10 % 2;
        }

        NativeMemory d = this.tertiaryBuffer;
        label43:
        {
            // The variable i3 is 0 here, so the ternary yields 1 for a non-null tertiaryBuffer and
            // 0 otherwise. The block therefore runs only when tertiaryBuffer holds memory.
            if ((d != null ? (char) 1 : (char) i3) != 0) {
                int i4 = seqState;
                int i5 = ((i4 | 0x27) << 1) - (i4 ^ 0x27);
                seqCounter = i5 % 128;
                int i6 = i5 % 2 == 0 ? (char) 85 : (char) 1;
                label41:
                {
                    try {
                        if (i6 != 1) {
                            d.dispose();
                            break label41;
                        }

                        d.dispose();
                    } finally {
                        this.tertiaryBuffer = null;
                    }

                    break label43;
                }

                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }

        int i4 = seqCounter;
        // ((x | 0xd) << 1) − (x ^ 0xd) is x + 0xd, since twice the OR minus the xor leaves the AND
        // counted twice. With seqCounter 10, seqState becomes 23.
        int i5 = ((i4 | 0xd) << 1) - (i4 ^ 0xd);
        seqState = i5 % 128;
        int i6 = i5 % 2;
    }

    /**
     * Returns a new 8-byte block holding one long derived from value. The value is split into
     * bytes, least significant first. Each byte is XORed with the low byte of a running key i that
     * changes after every byte. The bytes are then reassembled least significant first and written
     * at offset 0. Without the XOR stage, the stored long would equal value.
     */
    private NativeMemory createLongBuffer (long value) {
        try {
            int i = 755941706;
            NativeMemory a1 = new NativeMemory((long) Native.getNativeSize(Long.TYPE) * 1L);
            // Native.getNativeSize(Long.TYPE) is 8 and the size of a byte is 1, so bs holds eight
            // bytes. Every loop in this method stops when its index reaches 8.
            byte [] bs = new byte[Native.getNativeSize(Long.TYPE) / Native.getNativeSize(Byte.TYPE)];
            int i1 = seqCounter;
            int i2 = ((i1 | 0x63) << 1) - (i1 ^ 0x63);
            seqState = i2 % 128;
            int i3 = i2 % 2;
            int i4 = 0;

            while (true) {
                // The outer loop does the splitting while i4 < 8. Once i4 reaches 8, this test
                // sends control into the XOR loop, and from there into the packing loop, which
                // returns. The method therefore leaves only through that return or an exception.
                if ((i4 < Native.getNativeSize(Long.TYPE) / Native.getNativeSize(Byte.TYPE) ? 50 : 0) != 50) {
                    int i5 = seqState;
                    int i6 = (i5 ^ 0x75 | i5 & 0x75) << 1;
                    int i7 = -(~i5 & 0x75 | i5 & ~0x75);
                    int i8 = (i6 ^ i7) + ((i7 & i6) << 1);
                    seqCounter = i8 % 128;
                    int i9 = i8 % 2;
                    int i10 = 0;

                    while (true) {
                        // The XOR stage runs while i10 < 8. When i10 reaches 8, this test starts
                        // the packing stage with l1 = 0.
                        if ((i10 < Native.getNativeSize(Long.TYPE) / Native.getNativeSize(Byte.TYPE) ? 0 : 1) != 0) {
                            int i11 = seqCounter + 36 - 1;
                            seqState = i11 % 128;
                            int i12 = i11 % 2;
                            int i13 = 0;
                            long l1 = 0L;

                            while (true) {
                                // Once all eight bytes have been OR-ed into l1, the long is
                                // written at offset 0 of a1 through a reflective setLong call, and
                                // the block is returned to the caller, which owns it.
                                if ((i13 < Native.getNativeSize(Long.TYPE) / Native.getNativeSize(Byte.TYPE) ? 1 : 0) != 1) {
                                    try {
                                        Object [] os = new Object[2];
                                        os[1] = l1;
                                        os[0] = 0L;
                                        NativeMemory.class.getMethod("setLong", Long.TYPE, Long.TYPE).invoke(a1, os);
                                    } catch (Throwable e) {
                                        Throwable cause = e.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }

                                        throw e;
                                    }

                                    int i14 = seqState;
                                    int i15 = i14 & 3;
                                    int i16 = (i14 | 3) & ~i15;
                                    int i17 = -(-(i15 << 1));
                                    int i18 = ((i16 | i17) << 1) - (i16 ^ i17);
                                    seqCounter = i18 % 128;
                                    int i19 = i18 % 2;
                                    return a1;
                                }

                                int i14 = seqCounter;
                                int i15 = i14 & 0x3b;
                                int i16 = (i14 | 0x3b) & ~i15;
                                int i17 = i15 << 1;
                                int i18 = (i16 ^ i17) + ((i16 & i17) << 1);
                                int i19 = i18 % 128;
                                seqState = i19;
                                if ((i18 % 2 != 0 ? 1 : 0) != 1) {
                                    // Byte i13 is placed at bits 8·i13 through 8·i13+7, least
                                    // significant first. The & 0xff stops sign extension, so a
                                    // byte 0x80 becomes 0x80 and not 0xffffff80. The next
                                    // statement equals i13 + 1, because (i13 ^ 1) + 2·(i13 & 1) is
                                    // plain addition.
                                    l1 |= (long) (bs[i13] & 0xff) << i13 * 8;
                                    i13 = (i13 & ~1 | ~i13 & 1) - ~-(-((i13 & 1) << 1)) - 1;
                                } else {
                                    byte b = bs[i13];
                                    int i20 = ~b & 0x3758 | b & ~0x3758;
                                    int i21 = b & 0x3758;
                                    l1 /= (long) (i21 & i20 | i20 ^ i21) >> (i13 << 23);
                                    int i22 = i13 & 0x16;
                                    int i23 = (i13 ^ 0x16 | i22) << 1;
                                    int i24 = -((i13 | 0x16) & ~i22);
                                    i13 = ((i23 | i24) << 1) - (i24 ^ i23);
                                }

                                // Only seqCounter is advanced here. This does not affect l1 or
                                // i13, which already hold the state for the next byte.
                                i19 += 91;
                                seqCounter = i19 % 128;
                                int i20 = i19 % 2;
                            }
                        }

                        int i11 = seqCounter;
                        int i12 = ((i11 | 7) << 1) - (i11 ^ 7);
                        seqState = i12 % 128;
                        int i13 = i12 % 2;
                        // i16 works out to ~(bs[i10] & 0xff), taken before the byte is
                        // overwritten. Here i15 equals i14, ~i14 | i14 is all ones, and the second
                        // factor is ~i14. That complement becomes the multiplier for the running
                        // key below.
                        int i14 = bs[i10] & 0xff;
                        int i15 = i14 & ~0;
                        int i16 = (~i14 | i15) & (~(i15 & ~0) & (i15 | 0xffffffff));
                        byte b = bs[i10];
                        byte b1 = (byte) (i & 0xff);
                        int i17 = ~b1 & b;
                        int i18 = (~b & ~0 | b & 0) & b1;
                        // With i17 = b & ~b1 and i18 = ~b & b1, the two share no bits, so their
                        // OR-with-AND form equals b ^ b1. The byte is therefore XORed with the low
                        // eight bits of the current key i.
                        bs[i10] = (byte) (i18 & i17 | i17 ^ i18);
                        // i19 is i shifted left by k = i10 mod 32. The following steps compute a
                        // right-shift amount. i21 is 64 − 32 = 32, and i22 is 32 − 1 = 31. Adding
                        // −k through the (OR·2 − XOR) identity gives 31 − k.
                        int i19 = i << i10 % (Native.getNativeSize(Integer.TYPE) * 8);
                        int i20 = Native.getNativeSize(Integer.TYPE) * 8;
                        int i21 = ((i20 | 0) << 1) - (i20 ^ 0);
                        int i22 = (i21 & ~0) + (i21 | 0xffffffff);
                        int i23 = -(i10 % (Native.getNativeSize(Integer.TYPE) * 8));
                        int i24 = (i22 ^ i23 | i22 & i23) << 1;
                        int i25 = -(~i22 & i23 | ~i23 & i22);
                        int i26 = i >>> (i24 ^ i25) + ((i25 & i24) << 1);
                        int i27 = ~i26 & i19 | ~i19 & i26;
                        int i28 = i26 & i19;
                        // The new key is ((i << k) | (i >>> (31 − k))) multiplied by the
                        // complemented original byte. The xor of i26 and i19 combined with their
                        // AND equals their OR. The key for byte 1 therefore depends on byte 0's
                        // value before it was XORed.
                        i = (i28 & i27 | i27 ^ i28) * i16;
                        int i29 = i10 & 1;
                        // 2·((i10 ^ 1) | (i10 & 1)) − ((i10 | 1) & ~(i10 & 1)) simplifies to
                        // 2·(i10 | 1) − (i10 ^ 1), which is i10 + 1.
                        i10 = ((i10 ^ 1 | i29) << 1) - ((i10 | 1) & ~i29);
                        int i30 = seqCounter;
                        int i31 = i30 & 0x65;
                        int i32 = i31 + (i30 ^ 0x65 | i31);
                        seqState = i32 % 128;
                        int i33 = i32 % 2;
                    }
                }

                int i5 = seqCounter;
                int i6 = i5 & ~0x6f | ~i5 & 0x6f;
                int i7 = -(-((i5 & 0x6f) << 1));
                int i8 = (i6 ^ i7) + ((i6 & i7) << 1);
                seqState = i8 % 128;
                if ((i8 % 2 != 0 ? 35 : 61) != 61) {
                    bs[i4] = (byte) (int) ((255L >>> (i4 >>> 108) | value) >>> (i4 >>> 11));
                    int i9 = i4 & ~0x34 | ~i4 & 0x34;
                    int i10 = (i4 & 0x34) << 1;
                    i4 = (i9 ^ i10) + ((i10 & i9) << 1);
                } else {
                    // On this arm, byte i4 of value is isolated with a shifted 0xFF mask. For i4 =
                    // 2, the mask is 0xFF0000 and the shift is 16, so value 0x123456 gives 0x12.
                    // The cast keeps only the low eight bits.
                    int i9 = i4 * 8;
                    bs[i4] = (byte) (int) ((255L << i9 & value) >> i9);
                    // Because ~0x7a is 0xffffff85, the first step is i4 + 0xffffff85, that is, i4
                    // − 123. The second step adds 0x7c, which is 124, so the index moves forward
                    // by exactly one.
                    int i10 = (i4 ^ 0xffffff85) + ((i4 & ~0x7a) << 1);
                    i4 = (i10 ^ 0x7c) + ((i10 & 0x7c) << 1);
                }

                int i9 = i5 ^ 0x5f;
                int i10 = (i5 & 0x5f | i9) << 1;
                int i11 = -i9;
                int i12 = (i10 & i11) + (i10 | i11);
                seqState = i12 % 128;
                int i13 = i12 % 2;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /** Decodes an encoded string with a copy of the key table. */
    private static String decryptString (int[] values, int l) {
        // Each input int yields two chars, its high 16 bits and its low 16 bits. Two ints, or four
        // chars, form one block for KeyedBlockCipher. The loop reads values[i1 + 1], so values
        // must have an even length. With an odd length, the last pass indexes past the end and
        // throws.
        char [] cs = new char[4];
        char [] cs1 = new char[values.length << 1];
        // Passing a clone, not keyTable itself, means whatever transformBlock does to its key
        // array leaves the shared table unchanged for the next decode and for other threads.
        int [] is1 = (int[]) keyTable.clone();
        int i1 = 0;

        while ((i1 < values.length ? (char) 1 : (char) 0) != 0) {
            int i2 = seqState + 3;
            seqCounter = i2 % 128;
            int i3 = i2 % 2;
            // A shift right by 16 followed by a char cast keeps bits 31–16, and the plain cast
            // keeps bits 15–0. The int 0x12345678 becomes 0x1234 then 0x5678.
            cs[0] = (char) (values[i1] >> 16);
            cs[1] = (char) values[i1];
            int i4 = i1 + 1;
            cs[2] = (char) (values[i4] >> 16);
            cs[3] = (char) values[i4];
            // The four chars are copied out of cs after this call. The decoded block is therefore
            // whatever transformBlock leaves in cs, and it lands at position 2·i1 in the output.
            KeyedBlockCipher.transformBlock(cs, is1, false);
            int i5 = i1 << 1;
            cs1[i5] = cs[0];
            cs1[i5 + 1] = cs[1];
            cs1[i5 + 2] = cs[2];
            cs1[i5 + 3] = cs[3];
            i1 += 2;
            int i6 = seqCounter + 1;
            seqState = i6 % 128;
            int i7 = i6 % 2;
        }

        // Only the first l chars are kept. l must lie between 0 and 2·values.length, or the String
        // constructor throws an IndexOutOfBoundsException.
        return new String(cs1, 0, l);
    }

    /**
     * Rebuilds the group that getPointer reads and readInt passes on. The method disposes any
     * existing primaryBuffer and allocates a fresh one. It writes a pointer-sized value derived
     * from that block's nativeValue plus nativeOffset into a new 8-byte secondaryBuffer. It then
     * replaces tertiaryBuffer with a long derived from secondaryBuffer. Calling it again discards
     * all three previous blocks.
     */
    public void initBuffers () {
        try {
            int i = seqState;
            int i1 = (i & 0x1f) + (i | 0x1f);
            seqCounter = i1 % 128;
            label53:
            {
                if ((i1 % 2 == 0 ? 71 : 87) != 71) {
                    if ((this.primaryBuffer != null ? 97 : 74) != 97) {
                        break label53;
                    }
                } else {
                    NativeMemory b = this.primaryBuffer;

                    int i2;
                    try {
                        ((NativeMemoryBridge) null).superHashCode();
                        i2 = b != null ? 40 : 7;
                    } catch (Throwable e) {
                        throw e;
                    }

                    if (i2 != 40) {
                        break label53;
                    }
                }

                // The old block is freed before the replacement is allocated, and the field is
                // cleared in finally. If dispose throws, primaryBuffer is left null rather than
                // pointing at a block in an unknown state.
                try {
                    this.primaryBuffer.dispose();
                } finally {
                    this.primaryBuffer = null;
                }

                int i2 = seqCounter;
                int i3 = ((i2 ^ 0x29 | i2 & 0x29) << 1) - (~i2 & 0x29 | i2 & 0xffffffd6);
                seqState = i3 % 128;
                int i4 = i3 % 2;
            }

            int i2;
            int bufferSize;
            int i3;
            int i4;
            int i5;
            // The nested bitwise expression reduces to POINTER_SIZE + bufferSizeA. i4 is the xor,
            // i5 is twice the shared bits, and 2(i4 | i5) − (i4 ^ i5) is i4 + i5. On a 64-bit
            // runtime the block is 8 + 117 = 125 bytes; with 4-byte pointers it is 121.
            this.primaryBuffer = new NativeMemory((long) ((((i4 = ((i2 = Native.POINTER_SIZE * 1) | (bufferSize = bufferSizeA)) & ~(i3 = i2 & bufferSize)) | (i5 = i3 << 1))<<1)-(i4^i5)));
            NativeMemory c = this.secondaryBuffer;
            if ((c != null ? (char) 0 : (char) 1) != 1) {
                int i6 = seqState;
                int i7 = i6 & 0x5f;
                int i8 = i6 ^ 0x5f | i7;
                int i9 = (i7 & i8) + (i8 | i7);
                seqCounter = i9 % 128;
                int i10 = i9 % 2;

                try {
                    c.dispose();
                } finally {
                    this.secondaryBuffer = null;
                }

                int i11 = seqCounter;
                int i12 = (i11 ^ 0x77) + ((i11 & 0x77) << 1);
                seqState = i12 % 128;
                int i13 = i12 % 2;
            }

            // The size is Native.getNativeSize(Long.TYPE), which is 8, so secondaryBuffer holds
            // exactly one long or one pointer written at offset 0.
            NativeMemory a1 = this.secondaryBuffer = new NativeMemory((long) Native.getNativeSize(Long.TYPE) * 1L);
            NativeMemory b = this.primaryBuffer;

            long longValue;
            try {
                Object [] os = new Object[]{b};
                // A static method named nativeValue is looked up and invoked with the new
                // primaryBuffer. Its Long result is unboxed into longValue, and the offset
                // nativeOffset is then added to it.
                longValue = (Long) Class.forName("")
                        .getMethod("nativeValue", Class.forName(""))
                        .invoke(null, os);
            } catch (Throwable e) {
                // A reflective invoke wraps any exception thrown by the target in an
                // InvocationTargetException. Rethrowing getCause() therefore surfaces the original
                // exception. Errors from the lookup itself normally carry no cause and are
                // rethrown unchanged.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }

                throw e;
            }

            long l = longValue + (long) nativeOffset;

            Object o;
            try {
                Object [] os = new Object[]{l};
                // An object is built through a constructor that takes a single long, using the
                // summed value. For primaryBuffer plus 76, that is the same offset that getPointer
                // later reads.
                o = Class.forName("")
                        .getDeclaredConstructor(Long.TYPE)
                        .newInstance(os);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }

                throw e;
            }

            try {
                // setPointer stores the object at offset 0 of secondaryBuffer, which is the 8-byte
                // block allocated above. The argument array order matches the (long offset, value)
                // parameter order of the lookup.
                Object [] os = new Object[]{0L, o};
                NativeMemory.class.getMethod("setPointer", Long.TYPE, Class.forName(""))
                        .invoke(a1, os);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }

                throw e;
            }

            NativeMemory d = this.tertiaryBuffer;
            if ((d != null ? (char) 1 : (char) 0) != 0) {
                int i6 = seqCounter;
                int i7 = i6 ^ 0x7d;
                int i8 = (i6 & 0x7d | i7) << 1;
                int i9 = -i7;
                int i10 = (i8 & i9) + (i8 | i9);
                seqState = i10 % 128;
                int i11 = i10 % 2;

                try {
                    d.dispose();
                } finally {
                    this.tertiaryBuffer = null;
                }

                int i12 = seqCounter;
                int i13 = i12 & 5;
                int i14 = (i12 | 5) & ~i13;
                int i15 = -(-(i13 << 1));
                int i16 = (i14 & i15) + (i14 | i15);
                seqState = i16 % 128;
                int i17 = i16 % 2;
            }

            NativeMemory c1 = this.secondaryBuffer;

            long longValue1;
            try {
                Object [] os = new Object[]{c1};
                longValue1 = (Long) Class.forName("")
                        .getMethod("nativeValue", Class.forName(""))
                        .invoke(null, os);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }

                throw e;
            }

            // tertiaryBuffer depends on secondaryBuffer's own nativeValue, not on its contents.
            // Replacing secondaryBuffer without rerunning this step would leave tertiaryBuffer
            // describing a block that no longer exists.
            this.tertiaryBuffer = this.createLongBuffer(longValue1);
            int i6 = seqCounter + 103;
            seqState = i6 % 128;
            if ((i6 % 2 != 0 ? 1 : 0) != 1) {
                return;
            }
            try {
                int i7 = 47 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Returns the pointer-sized value stored at nativeOffset in primaryBuffer, building the
     * initBuffers group first when primaryBuffer is null. No method of this class writes into
     * primaryBuffer itself, so the returned pointer is whatever the block holds at offset 76.
     */
    public Pointer getPointer () {
        try {
            int i = seqState;
            int i1 = i ^ 0x55;
            int i2 = (i & 0x55 | i1) << 1;
            int i3 = -i1;
            int i4 = ((i2 | i3) << 1) - (i2 ^ i3);
            seqCounter = i4 % 128;
            label56:
            {
                // The update is seqState + 0x55. i2 is twice (i | 0x55), i3 is −(i ^ 0x55), and
                // the final form adds them. The parity of the result picks between two equivalent
                // null tests on primaryBuffer.
                if ((i4 % 2 == 0 ? 49 : 53) != 49) {
                    if ((this.primaryBuffer == null ? 0 : 1) != 0) {
                        break label56;
                    }
                } else {
                    NativeMemory b = this.primaryBuffer;

                    int i5;
                    try {
                        ((NativeMemoryBridge) null).superHashCode();
                        i5 = b == null ? 8 : 9;
                    } catch (Throwable e) {
                        throw e;
                    }

                    if (i5 == 9) {
                        break label56;
                    }
                }

                // This arm runs only when primaryBuffer is null. Both parity arms call
                // initBuffers, so a first call to getPointer sets up the whole group as a side
                // effect.
                int i5 = seqCounter;
                int i6 = ((i5 | 0x75) << 1) - (i5 ^ 0x75);
                seqState = i6 % 128;
                if ((i6 % 2 != 0 ? 59 : 54) != 54) {
                    this.initBuffers();

                    try {
                        ((NativeMemoryBridge) null).superHashCode();
                    } catch (Throwable e) {
                        throw e;
                    }
                } else {
                    this.initBuffers();
                }
            }

            NativeMemory b = this.primaryBuffer;
            int f = nativeOffset;
            // (f & 0) + (f | 0) is just f, so the read offset is nativeOffset, which is 76.
            long l = (long) (((f & 0) + (f | 0)));

            Pointer pointer;
            try {
                Object [] os = new Object[]{l};
                pointer = (Pointer)NativeMemory.class.getMethod("getPointer", Long.TYPE).invoke(b, os);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }

                throw e;
            }

            int i5 = seqCounter;
            // The update is seqCounter + 0x14 − 1, that is, seqCounter + 19 modulo 128.
            int i6 = (i5 ^ 0x14) + ((i5 & 0x14) << 1) - 0 - 1;
            seqState = i6 % 128;
            int i7 = i6 % 2;
            return pointer;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Frees the resize group in the order dataBuffer, indexBuffer, overflowBuffer. Each block is
     * disposed only when non-null and its field is cleared in finally, so repeated calls are
     * harmless. The first update is seqCounter + 0x46 − 1, because ((x | −1) << 1) − ~x equals x −
     * 1.
     */
    protected void releaseDataBuffers () {
        int i = seqCounter;
        int i1 = 1;
        int i2 = (i ^ 0x46) + ((i & 0x46) << 1);
        int i3 = ((i2 | 0xffffffff) << 1) - ~i2;
        int i4 = i3 % 128;
        seqState = i4;
        int i5 = i3 % 2 != 0 ? 34 : 90;
        int i6 = 96;
        label76:
        {
            if (i5 != 90) {
                NativeMemory h = this.dataBuffer;

                int i7;
                try {
                    int length = ((Object[]) null).length;
                    i7 = h != null ? 21 : 5;
                } catch (Throwable e) {
                    throw e;
                }

                if (i7 == 5) {
                    break label76;
                }
            } else if ((this.dataBuffer != null ? 96 : 32) != 96) {
                break label76;
            }

            // The increment to seqCounter is computed from i4, the seqState value set a few lines
            // earlier, plus 0x41. It is not computed from a fresh read of the field.
            int i7 = i4 ^ 0x41;
            int i8 = -(-((i4 & 0x41) << 1));
            int i9 = (i7 ^ i8) + ((i7 & i8) << 1);
            seqCounter = i9 % 128;
            int i10 = i9 % 2 == 0 ? 34 : 22;
            label70:
            {
                try {
                    if (i10 != 34) {
                        this.dataBuffer.dispose();
                        break label70;
                    }

                    this.dataBuffer.dispose();
                } finally {
                    this.dataBuffer = null;
                }

                try {
                    ((NativeMemoryBridge) null).superHashCode();
                } catch (Throwable e) {
                    throw e;
                }
            }
        }

        // indexBuffer holds a pointer derived from dataBuffer. Freeing it does not touch
        // dataBuffer, which the block above has already released when present.
        NativeMemory index = this.indexBuffer;
        if ((index != null ? 79 : 12) != 12) {
            int i8 = seqState;
            int i9 = i8 & 0x17;
            int i10 = i9 + (i8 ^ 0x17 | i9);
            seqCounter = i10 % 128;
            int i11 = i10 % 2 == 0 ? 0 : 1;
            label85:
            {
                try {
                    if (i11 != 0) {
                        index.dispose();
                        break label85;
                    }

                    index.dispose();
                } finally {
                    this.indexBuffer = null;
                }

                try {
                    int i12 = 18 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }

            int i12 = seqCounter;
            int i13 = i12 ^ 9;
            int i14 = -(-((i12 & 9) << 1));
            int i15 = ((i13 | i14) << 1) - (i14 ^ i13);
            seqState = i15 % 128;
            int i16 = i15 % 2;
        }

        // overflowBuffer is one of the five blocks that readInt passes to the native routine. Once
        // this clears it, readInt fails with an IOException until resize runs again.
        NativeMemory j = this.overflowBuffer;
        if ((j != null ? 78 : 17) == 78) {
            int i8 = seqState + 91;
            seqCounter = i8 % 128;
            int i9 = i8 % 2 == 0 ? 0 : i1;
            label95:
            {
                try {
                    if (i9 != 0) {
                        j.dispose();
                        break label95;
                    }

                    j.dispose();
                } finally {
                    this.overflowBuffer = null;
                }

                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }

        int i8 = seqState;
        int i9 = i8 & 0x33;
        int i10 = i8 ^ 0x33 | i9;
        int i11 = (i9 & i10) + (i10 | i9);
        seqCounter = i11 % 128;
        if ((i11 % 2 == 0 ? 17 : i6) != 17) {
            return;
        }
        try {
            ((NativeMemoryBridge) null).superHashCode();
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Returns a new 8-byte block holding value XOR 0xc54eeb8 at offset 0. For value 0x10 the
     * stored long is 0xc54eea8. Unlike createLongBuffer, this involves no per-byte stage, and the
     * caller owns the block.
     */
    private NativeMemory createXorBuffer (long value) {
        try {
            NativeMemory a1 = new NativeMemory((long) Native.getNativeSize(Long.TYPE) * 1L);
            long l1 = value ^ 0xc54eeb8L;
            try {
                Object [] os = new Object[2];
                os[1] = l1;
                os[0] = 0L;
                NativeMemory.class.getMethod("setLong", Long.TYPE, Long.TYPE).invoke(a1, os);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }

                throw e;
            }

            // The update is seqCounter + 123 modulo 128. It does not affect the block being
            // returned.
            int i2 = seqCounter + 124 - 1;
            seqState = i2 % 128;
            int i3 = i2 % 2;
            return a1;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Rebuilds the dataBuffer group for a payload of size bytes. dataBuffer gets size + sizeFlag
     * bytes. indexBuffer gets a pointer derived from dataBuffer's nativeValue plus pointerBase.
     * overflowBuffer gets createXorBuffer of indexBuffer's nativeValue. Any previous blocks are
     * disposed first, so data written before resize is lost.
     */
    public void resize (int size) {
        try {
            int i = seqState;
            int i1 = 1;
            int i2 = (i ^ 5 | i & 5) << 1;
            int i3 = -(~i & 5 | i & ~5);
            int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
            int i5 = i4 % 128;
            seqCounter = i5;
            int i6 = i4 % 2;
            // itemSize is assigned before any allocation, so it reflects the requested size even
            // if a later allocation or reflective call throws.
            this.itemSize = size;
            NativeMemory h = this.dataBuffer;
            if ((h != null ? 0 : 1) != 1) {
                int i7 = i5 ^ 0x75;
                int i8 = -(-((i5 & 0x75) << 1));
                int i9 = ((i7 | i8) << 1) - (i8 ^ i7);
                seqState = i9 % 128;
                int i10 = i9 % 2;

                try {
                    h.dispose();
                } finally {
                    this.dataBuffer = null;
                }

                int i11 = seqState;
                int i12 = i11 & 0x3f;
                int i13 = i12 + (i11 ^ 0x3f | i12);
                seqCounter = i13 % 128;
                int i14 = i13 % 2;
            }

            int i7;
            int k;
            int i8;
            int i9;
            // The expression reduces to size + sizeFlag. i8 is the AND, i9 is the OR, and (i8 |
            // i9)·2 − (i9 ^ i8) is i8 + i9. A size of 10 gives a 157-byte block, which leaves room
            // for 10 bytes written at offset 94 plus a terminator.
            this.dataBuffer = new NativeMemory(
                    (long) ((((i8 = (i7 = Native.getNativeSize(Byte.TYPE) * size) & (k = sizeFlag)) | (i9 = -(-(k ^ i7 | i8)))) << 1) - (i9 ^ i8))
            );
            NativeMemory index = this.indexBuffer;
            if ((index != null ? 88 : 80) != 80) {
                int i11 = seqState;
                int i12 = i11 & 0xb;
                int i13 = ((i11 ^ 0xb | i12) << 1) - ~-((i11 | 0xb) & ~i12) - 1;
                seqCounter = i13 % 128;
                int i14 = i13 % 2 == 0 ? 62 : 38;
                label84:
                {
                    try {
                        if (i14 != 62) {
                            index.dispose();
                            break label84;
                        }

                        index.dispose();
                    } finally {
                        this.indexBuffer = null;
                    }

                    try {
                        int length = ((Object[]) null).length;
                    } catch (Throwable e) {
                        throw e;
                    }
                }

                int i15 = seqCounter;
                int i16 = i15 & 0x71;
                int i17 = i15 ^ 0x71 | i16;
                int i18 = (i16 & i17) + (i17 | i16);
                seqState = i18 % 128;
                int i19 = i18 % 2;
            }

            NativeMemory a1 = this.indexBuffer = new NativeMemory((long) Native.getNativeSize(Long.TYPE) * 1L);
            NativeMemory h1 = this.dataBuffer;

            long longValue;
            try {
                Object [] os = new Object[]{h1};
                longValue = (Long) Class.forName("")
                        .getMethod("nativeValue", Class.forName(""))
                        .invoke(null, os);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }

                throw e;
            }

            // pointerBase is added here so that the derived pointer lands at offset 94 of
            // dataBuffer, the same offset where writeStringEncoded places the string bytes.
            long l = longValue + (long) pointerBase;

            Object o;
            try {
                Object [] os = new Object[]{l};
                o = Class.forName("")
                        .getDeclaredConstructor(Long.TYPE)
                        .newInstance(os);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }

                throw e;
            }

            try {
                Object [] os = new Object[2];
                os[1] = o;
                os[0] = 0L;
                NativeMemory.class.getMethod("setPointer", Long.TYPE, Class.forName(""))
                        .invoke(a1, os);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }

                throw e;
            }

            // Both parity arms below dispose the old overflowBuffer and clear the field in
            // finally, before the replacement is derived from the new indexBuffer.
            NativeMemory j = this.overflowBuffer;
            label96:
            {
                if ((j != null ? 0 : 1) != 1) {
                    int i11 = seqCounter;
                    int i12 = i11 & 0x67;
                    int i13 = i11 | 0x67;
                    int i14 = (i12 ^ i13) + ((i13 & i12) << 1);
                    seqState = i14 % 128;
                    if ((i14 % 2 != 0 ? 0 : 1) != 1) {
                        try {
                            j.dispose();
                        } finally {
                            this.overflowBuffer = null;
                        }

                        try {
                            int length = ((Object[]) null).length;
                            break label96;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }

                    try {
                        j.dispose();
                    } finally {
                        this.overflowBuffer = null;
                    }
                }
            }

            NativeMemory index1 = this.indexBuffer;

            long longValue1;
            try {
                Object [] os = new Object[]{index1};
                longValue1 = (Long) Class.forName("")
                        .getMethod("nativeValue", Class.forName(""))
                        .invoke(null, os);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }

                throw e;
            }

            // Because overflowBuffer is derived from indexBuffer's nativeValue, it must be
            // recomputed every time indexBuffer is reallocated. This method does both together.
            this.overflowBuffer = this.createXorBuffer(longValue1);
            int i12 = seqState;
            int i13 = i12 & 0x59;
            int i14 = (i12 | 0x59) & ~i13;
            int i15 = i13 << 1;
            int i16 = (i14 ^ i15) + ((i14 & i15) << 1);
            seqCounter = i16 % 128;
            if ((i16 % 2 != 0 ? 0 : i1) != 0) {
                try {
                    int i17 = 43 / 0;
                    return;
                } catch (Throwable e) {
                    throw e;
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Encodes with the JVM default charset. For non-ASCII text the byte count, and so the
     * allocated size, can exceed s.length(). writeStringEncoded reallocates the data group on each
     * call.
     */
    public void writeString (String s) throws IOException {
        int i = seqCounter;
        int i1 = i & ~0x77 | ~i & 0x77;
        int i2 = -(-((i & 0x77) << 1));
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        seqState = i3 % 128;
        int i4 = i3 % 2;
        this.writeStringEncoded(s, Charset.defaultCharset());
        int i5 = seqCounter;
        int i6 = i5 ^ 0x51;
        int i7 = (i5 & 0x51 | i6) << 1;
        int i8 = -i6;
        int i9 = (i7 & i8) + (i7 | i8);
        seqState = i9 % 128;
        int i10 = i9 % 2;
    }

    protected void writeStringEncoded (String s, Charset charset) throws IOException {
        try {
            // byte[].class is kept in c so that the reflective lookup can find the write(long,
            // byte[], int, int) overload of JNA's Pointer.
            Class<?> c = byte[].class;
            int i = seqCounter;
            int i1 = (i & 0x31) - ~(i | 0x31) - 1;
            seqState = i1 % 128;
            // i1 equals seqCounter + 0x31, because (i & 0x31) − ~(i | 0x31) − 1 is (i & 0x31) + (i
            // | 0x31). An odd result takes the first arm and an even result takes the second.
            if ((i1 % 2 != 0 ? 0 : 1) != 1) {
                byte [] bytes = s.getBytes(charset);
                this.resize(bytes.length / 1);
                NativeMemory h = this.dataBuffer;
                int l = pointerBase;
                int i2 = l & 1;
                long l1 = ((l ^ 1 | i2) << 1) - ~-((l | 1) & ~i2) - 1;
                int length = bytes.length;

                try {
                    Object [] os = new Object[4];
                    os[3] = length;
                    os[2] = 1;
                    os[1] = bytes;
                    os[0] = l1;
                    NativeMemory.class.getMethod("write", Long.TYPE, c, Integer.TYPE, Integer.TYPE).invoke(h, os);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }

                    throw e;
                }

                NativeMemory h1 = this.dataBuffer;
                long l2 = bytes.length / pointerBase;

                try {
                    Object [] os = new Object[2];
                    os[1] = (byte) 1;
                    os[0] = l2;
                    NativeMemory.class.getMethod("setByte", Long.TYPE, Byte.TYPE).invoke(h1, os);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }

                    throw e;
                }
            } else {
                byte [] bytes = s.getBytes(charset);
                // resize reserves one byte more than the encoded length, which resize then grows
                // by sizeFlag. For "hi", which is 2 bytes, resize(3) allocates 150 bytes.
                this.resize(bytes.length + 2 - 1);
                NativeMemory h = this.dataBuffer;
                int l = pointerBase;
                int i2 = l & 0;
                // With i2 = l & 0 = 0, this reduces to l, so the string bytes start at pointerBase
                // (94), the offset that indexBuffer's pointer was derived from.
                long l1 = (long) ((((l | 0) & ~i2) + (i2 << 1)));
                int length = bytes.length;

                try {
                    Object [] os = new Object[4];
                    os[3] = length;
                    os[2] = 0;
                    os[1] = bytes;
                    os[0] = l1;
                    // The arguments are offset 94, the whole array starting at index 0, and all
                    // bytes.length bytes. For "hi" they fill offsets 94 and 95.
                    NativeMemory.class.getMethod("write", Long.TYPE, c, Integer.TYPE, Integer.TYPE).invoke(h, os);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }

                    throw e;
                }

                NativeMemory h1 = this.dataBuffer;
                int length1 = bytes.length;
                int l2 = pointerBase;
                int i3 = length1 & l2;
                // 2·(length1 | l2) − (length1 ^ l2) is length1 + l2. The zero byte written next
                // lands right after the string, at 96 for "hi". That is within the 150-byte block.
                long l3 = (long) ((((length1 ^ l2 | i3) << 1) - ((length1 | l2) & ~i3)));

                try {
                    Object [] os = new Object[2];
                    os[1] = (byte) 0;
                    os[0] = l3;
                    NativeMemory.class.getMethod("setByte", Long.TYPE, Byte.TYPE).invoke(h1, os);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }

                    throw e;
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Frees the reallocBuffers group in the order payload, pointer, state, with the same null
     * check and clear in finally as the other release methods. The first update is seqCounter +
     * 0x47.
     */
    protected void releaseAuxBuffers () {
        int i = seqCounter;
        int i1 = ((i | 0x47) << 1) - (i ^ 0x47);
        seqState = i1 % 128;
        label52:
        {
            if ((i1 % 2 != 0 ? (char) 0 : (char) 1) != 1) {
                NativeMemory n = this.payloadBuffer;

                int i2;
                try {
                    int i3 = 23 / 0;
                    i2 = n != null ? 1 : 0;
                } catch (Throwable e) {
                    throw e;
                }

                if (i2 == 0) {
                    break label52;
                }
            } else if ((this.payloadBuffer != null ? (char) 0 : (char) 1) != 0) {
                break label52;
            }

            try {
                this.payloadBuffer.dispose();
            } finally {
                this.payloadBuffer = null;
            }

            int i2 = seqCounter;
            int i3 = i2 | 0x77;
            int i4 = i3 << 1;
            int i5 = -(~(i2 & 0x77) & i3);
            int i6 = (i4 & i5) + (i5 | i4);
            seqState = i6 % 128;
            int i7 = i6 % 2;
        }

        NativeMemory o = this.pointerBuffer;
        if ((o != null ? (char) 90 : (char) 62) != 62) {
            int i2 = seqCounter;
            int i3 = ((i2 ^ 0x53 | i2 & 0x53) << 1) - (~i2 & 0x53 | i2 & 0xffffffac);
            seqState = i3 % 128;
            int i4 = i3 % 2;

            try {
                o.dispose();
            } finally {
                this.pointerBuffer = null;
            }

            int i5 = seqState;
            int i6 = ((i5 | 0xd) << 1) - (i5 ^ 0xd);
            seqCounter = i6 % 128;
            int i7 = i6 % 2;
        }

        NativeMemory p = this.stateBuffer;
        if ((p != null ? (char) 0 : (char) 1) == 0) {
            int i2 = seqState;
            int i3 = i2 & 0x61;
            int i4 = (i2 | 0x61) & ~i3;
            int i5 = i3 << 1;
            int i6 = ((i4 | i5) << 1) - (i4 ^ i5);
            seqCounter = i6 % 128;
            int i7 = i6 % 2 == 0 ? 96 : 19;
            label47:
            {
                label46:
                {
                    try {
                        if (i7 != 19) {
                            p.dispose();
                            break label46;
                        }

                        p.dispose();
                    } finally {
                        this.stateBuffer = null;
                    }

                    break label47;
                }

                try {
                    int i8 = 5 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }

            int i8 = seqState;
            int i9 = ((i8 | 0x7b) << 1) - (i8 ^ 0x7b);
            seqCounter = i9 % 128;
            int i10 = i9 % 2;
        }

        int i2 = seqState;
        int i3 = i2 & 0x73;
        int i4 = ((i2 ^ 0x73 | i3) << 1) - ~-((i2 | 0x73) & ~i3) - 1;
        seqCounter = i4 % 128;
        int i5 = i4 % 2;
    }

    /**
     * Produces an 8-byte block in three stages, like createLongBuffer: split value into bytes
     * least significant first, XOR each byte with the low byte of a running key, and repack least
     * significant first into offset 0. It uses its own starting key. reallocBuffers calls it with
     * pointerBuffer's nativeValue.
     */
    private NativeMemory createPackedBuffer (long value) {
        try {
            int i = 643839485;
            NativeMemory a1 = new NativeMemory((long) Native.getNativeSize(Long.TYPE) * 1L);
            byte [] bs = new byte[Native.getNativeSize(Long.TYPE) / Native.getNativeSize(Byte.TYPE)];
            int i1 = seqCounter;
            int i2 = (i1 & 0x46) + (i1 | 0x46);
            int i3 = ~i2 + ((i2 & ~0) << 1);
            seqState = i3 % 128;
            int i4 = i3 % 2;
            int i5 = 0;

            while (true) {
                // The ternary sends control to the XOR and packing loops once i5 reaches 8. Below
                // 8, control falls to the splitting code at the end of this loop body.
                if ((i5 < Native.getNativeSize(Long.TYPE) / Native.getNativeSize(Byte.TYPE) ? 83 : 31) != 83) {
                    int i6 = seqCounter + 79 - 1 - 1;
                    seqState = i6 % 128;
                    int i7 = i6 % 2;
                    int i8 = 0;

                    while ((i8 < Native.getNativeSize(Long.TYPE) / Native.getNativeSize(Byte.TYPE) ? 0 : 1) != 1) {
                        int i9 = seqState;
                        int i10 = (i9 | 0x15) << 1;
                        int i11 = -(i9 ^ 0x15);
                        int i12 = (i10 ^ i11) + ((i11 & i10) << 1);
                        seqCounter = i12 % 128;
                        int i13 = i12 % 2;
                        // As in createLongBuffer, i16 becomes the complement of the byte before it
                        // is overwritten, and the byte becomes b ^ b1. Here i17 and i18 have no
                        // shared bits, so their combined form is a plain xor.
                        int i14 = bs[i8] & 0xff;
                        int i15 = i14 & ~0;
                        int i16 = (~i14 | i15) & (i15 & 0 | ~i15 & ~0);
                        byte b = bs[i8];
                        byte b1 = (byte) (i & 0xff);
                        int i17 = (b1 & 0 | ~b1 & ~0) & b;
                        int i18 = (~b & ~0 | b & 0) & b1;
                        bs[i8] = (byte) (i18 & i17 | i17 ^ i18);
                        // i21 reduces to 32 − 1 = 31, and (i21 & i22) + (i22 | i21) adds −k. The
                        // right shift is therefore 31 − k. The key becomes ((i << k) | (i >>> (31
                        // − k))) multiplied by the complemented original byte, because i25 xor i24
                        // equals the OR of i19 and i23.
                        int i19 = i << i8 % (Native.getNativeSize(Integer.TYPE) * 8);
                        int i20 = Native.getNativeSize(Integer.TYPE) * 8;
                        int i21 = (i20 ^ 0) + ((i20 & 0) << 1) - 0 - 1;
                        int i22 = -(i8 % (Native.getNativeSize(Integer.TYPE) * 8));
                        int i23 = i >>> (i21 & i22) + (i22 | i21);
                        int i24 = i19 & i23;
                        int i25 = (i23 | i19) & ~i24;
                        i = (i25 & i24 | i25 ^ i24) * i16;
                        // (i8 ^ 1) combined with 2·(i8 & 1) through the OR-plus-AND sum is i8 + 1,
                        // so each of the eight bytes is visited once.
                        int i26 = i8 & ~1 | ~i8 & 1;
                        int i27 = (i8 & 1) << 1;
                        i8 = (i27 | i26) + (i26 & i27);
                        int i28 = seqState;
                        int i29 = i28 & 0xb;
                        int i30 = -(-(i28 | 0xb));
                        int i31 = (i29 ^ i30) + ((i30 & i29) << 1);
                        seqCounter = i31 % 128;
                        int i32 = i31 % 2;
                    }

                    int i9 = seqState;
                    int i10 = i9 ^ 0x25;
                    int i11 = (i9 & 0x25 | i10) << 1;
                    int i12 = -i10;
                    int i13 = (i11 & i12) + (i11 | i12);
                    seqCounter = i13 % 128;
                    int i14 = i13 % 2;
                    int i15 = 0;
                    long l1 = 0L;

                    while (true) {
                        // Once i15 reaches 8, the packed long is written at offset 0 and the block
                        // is returned. This is the only normal exit from the outer loop.
                        if ((i15 < Native.getNativeSize(Long.TYPE) / Native.getNativeSize(Byte.TYPE) ? 54 : 39) != 54) {
                            try {
                                Object [] os = new Object[2];
                                os[1] = l1;
                                os[0] = 0L;
                                NativeMemory.class.getMethod("setLong", Long.TYPE, Long.TYPE).invoke(a1, os);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }

                                throw e;
                            }

                            int i16 = seqCounter;
                            int i17 = (i16 & 0x57) + (i16 | 0x57);
                            seqState = i17 % 128;
                            int i18 = i17 % 2;
                            return a1;
                        }

                        int i16 = seqCounter;
                        int i17 = i16 & 5;
                        int i18 = (i16 ^ 5 | i17) << 1;
                        int i19 = -(~i17 & (i16 | 5));
                        int i20 = (i18 & i19) + (i18 | i19);
                        seqState = i20 % 128;
                        if ((i20 % 2 != 0 ? 1 : 0) != 1) {
                            // Byte i15 is placed at bit position 8·i15. The index then steps by 41
                            // − 2. The last step adds ~0x25, which is −38, through (a & ~m) + (a |
                            // ~m) = a + ~m, so the net step is +1.
                            l1 |= (long) (bs[i15] & 0xff) << i15 * 8;
                            i15 += 41;
                            int i21 = i15 - 1 - 0 - 1;
                            int i22 = i21 & ~0x25;
                            int i23 = i21 | 0xffffffda;
                            i15 = ((i22 | i23) << 1) - (i23 ^ i22);
                        } else {
                            byte b = bs[i15];
                            int i21 = b & 0x6cb;
                            int i22 = (b | 0x6cb) & ~i21;
                            l1 *= (long) (i22 & i21 | i22 ^ i21) >>> (i15 >>> 38);
                            i15 += 28;
                        }

                        // ((x | −1) << 1) − ~x is x − 1, so after the +80 the new seqState is
                        // seqCounter + 79 modulo 128.
                        i16 += 80;
                        int i21 = ((i16 | 0xffffffff) << 1) - ~i16;
                        seqState = i21 % 128;
                        int i22 = i21 % 2;
                    }
                }

                int i6 = seqState + 58 - 1;
                seqCounter = i6 % 128;
                if ((i6 % 2 == 0 ? 95 : 26) != 95) {
                    // On this arm, bits 8·i5 through 8·i5+7 of value are isolated. For i5 = 3 and
                    // value 0x11223344, this yields 0x11. The index update is 2(i5 | 1) − (i5 ^
                    // 1), which is i5 + 1.
                    int i7 = i5 * 8;
                    bs[i5] = (byte) (int) ((255L << i7 & value) >> i7);
                    int i8 = i5 & 1;
                    i5 = ((i5 ^ 1 | i8) << 1) - ((i5 | 1) & ~i8);
                    continue;
                }

                bs[i5] = (byte) (int) ((255L >>> ((i5 | 0xffffffbe) << 1) - (i5 ^ 0xffffffbe)) + value << i5 % 14);
                i5 = (i5 & 0xa) + (i5 | 0xa) - 0 - 1;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Rebuilds the payload group for count bytes. payloadBuffer gets count + lengthMask bytes.
     * pointerBuffer gets a pointer derived from payloadBuffer's nativeValue plus offsetR.
     * stateBuffer gets createPackedBuffer of pointerBuffer's nativeValue. Earlier blocks of the
     * group are disposed first, and bufferLength is set before anything is allocated.
     */
    public void reallocBuffers (int count) {
        try {
            int i = seqState;
            int i1 = i & ~0x63 | ~i & 0x63;
            int i2 = (i & 0x63) << 1;
            int i3 = (i1 & i2) + (i1 | i2);
            seqCounter = i3 % 128;
            label64:
            {
                if ((i3 % 2 == 0 ? 1 : 0) != 0) {
                    this.bufferLength = count;
                    NativeMemory n = this.payloadBuffer;

                    int i4;
                    try {
                        int i5 = 54 / 0;
                        i4 = n != null ? 9 : 49;
                    } catch (Throwable e) {
                        throw e;
                    }

                    if (i4 != 9) {
                        break label64;
                    }
                } else {
                    this.bufferLength = count;
                    if ((this.payloadBuffer != null ? 66 : 43) == 43) {
                        break label64;
                    }
                }

                int i4 = ((i | 0x3f) << 1) - (i ^ 0x3f);
                seqCounter = i4 % 128;
                int i5 = i4 % 2;

                try {
                    this.payloadBuffer.dispose();
                } finally {
                    this.payloadBuffer = null;
                }

                int i6 = seqState;
                int i7 = i6 & 0x6d;
                int i8 = i6 ^ 0x6d | i7;
                int i9 = (i7 & i8) + (i8 | i7);
                seqCounter = i9 % 128;
                int i10 = i9 % 2;
            }

            int q;
            // The subtraction reduces to count + lengthMask. (q | −1) is −1, and its AND with ~q
            // is ~q, so count − ~q − 1 is count + q. A count of 16 gives a 107-byte block.
            this.payloadBuffer = new NativeMemory((long) (Native.getNativeSize(Byte.TYPE) * count - (((q = lengthMask) | 0xffffffff) & ~(q & ~0)) - 1));
            NativeMemory o = this.pointerBuffer;
            if ((o != null ? (char) 1 : (char) 0) != 0) {
                int i11 = seqCounter;
                int i12 = i11 & ~3 | ~i11 & 3;
                int i13 = (i11 & 3) << 1;
                int i14 = (i12 & i13) + (i12 | i13);
                seqState = i14 % 128;
                int i15 = i14 % 2;

                try {
                    o.dispose();
                } finally {
                    this.pointerBuffer = null;
                }

                int i16 = seqState + 26;
                int i17 = (i16 & ~0) + (i16 | 0xffffffff);
                seqCounter = i17 % 128;
                int i18 = i17 % 2;
            }

            NativeMemory a1 = this.pointerBuffer = new NativeMemory((long) Native.getNativeSize(Long.TYPE) * 1L);
            NativeMemory n = this.payloadBuffer;

            long longValue;
            try {
                Object [] os = new Object[]{n};
                longValue = (Long) Class.forName("")
                        .getMethod("nativeValue", Class.forName(""))
                        .invoke(null, os);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }

                throw e;
            }

            // offsetR is added so that the derived pointer lands at offset 72 of payloadBuffer,
            // which is where writeBytes copies its data.
            long l = longValue + (long) offsetR;

            Object o1;
            try {
                Object [] os = new Object[]{l};
                o1 = Class.forName("")
                        .getDeclaredConstructor(Long.TYPE)
                        .newInstance(os);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }

                throw e;
            }

            try {
                Object [] os = new Object[2];
                os[1] = o1;
                os[0] = 0L;
                NativeMemory.class.getMethod("setPointer", Long.TYPE, Class.forName(""))
                        .invoke(a1, os);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }

                throw e;
            }

            NativeMemory p = this.stateBuffer;
            if ((p != null ? (char) 92 : 17) != 17) {
                int i19 = seqCounter;
                int i20 = (i19 ^ 0x63 | i19 & 0x63) << 1;
                int i21 = -(~i19 & 0x63 | i19 & 0xffffff9c);
                int i22 = (i20 ^ i21) + ((i21 & i20) << 1);
                seqState = i22 % 128;
                int i23 = i22 % 2;

                try {
                    p.dispose();
                } finally {
                    this.stateBuffer = null;
                }

                int i24 = seqCounter;
                int i25 = (i24 & 0x4e) + (i24 | 0x4e);
                int i26 = (i25 & ~0) + (i25 | 0xffffffff);
                seqState = i26 % 128;
                int i27 = i26 % 2;
            }

            NativeMemory o2 = this.pointerBuffer;

            long longValue1;
            try {
                Object [] os = new Object[]{o2};
                longValue1 = (Long) Class.forName("")
                        .getMethod("nativeValue", Class.forName(""))
                        .invoke(null, os);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }

                throw e;
            }

            // stateBuffer is computed from pointerBuffer's nativeValue, so it follows the block's
            // identity, not the pointer stored in it. Overwriting that pointer later, as
            // setPointerValue does, leaves stateBuffer unchanged.
            this.stateBuffer = this.createPackedBuffer(longValue1);
            int i4 = seqState + 49 - 1 - 1;
            seqCounter = i4 % 128;
            int i5 = i4 % 2;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public void writeBytes (byte[] b) throws IOException {
        try {
            int i = seqState + 68 - 1;
            seqCounter = i % 128;
            int i1 = i % 2;
            // A null array fails here at b.length, before any block is touched. For an empty
            // array, reallocBuffers still builds a 91-byte payloadBuffer.
            this.reallocBuffers(b.length);
            NativeMemory n = this.payloadBuffer;
            int i2 = -(-offsetR);
            int i3 = -((i2 | 0xffffffff) & ~(i2 & ~0));
            // i3 evaluates to 73, because −~72 is 73. Then 2·73 − 73 − 1 is 72, so the copy starts
            // at offsetR. Sixteen bytes occupy offsets 72 to 87 of the 107-byte block.
            long l = ((i3 | 0) << 1) - (i3 ^ 0) - 1;
            int length = b.length;

            try {
                Object [] os = new Object[4];
                os[3] = length;
                os[2] = 0;
                os[1] = b;
                os[0] = l;
                NativeMemory.class.getMethod("write", Long.TYPE, byte[].class, Integer.TYPE, Integer.TYPE).invoke(n, os);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }

                throw e;
            }

            int i4 = seqCounter;
            int i5 = (i4 ^ 0x4c) + ((i4 & 0x4c) << 1) - 0 - 1;
            seqState = i5 % 128;
            int i6 = i5 % 2;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public void setPointerValue (Pointer pointer) {
        try {
            int i = seqState;
            int i1 = 1;
            int i2 = (i ^ 0x5f) + ((i & 0x5f) << 1);
            seqCounter = i2 % 128;
            int i3 = i2 % 2;
            // reallocBuffers sizes the payload for one pointer and builds a fresh pointerBuffer
            // and stateBuffer. The next step overwrites offset 0 of pointerBuffer with the
            // caller's pointer, replacing the value derived from payloadBuffer.
            this.reallocBuffers(Native.POINTER_SIZE);
            NativeMemory o = this.pointerBuffer;

            try {
                Object [] os = new Object[2];
                os[1] = pointer;
                os[0] = 0L;
                NativeMemory.class.getMethod("setPointer", Long.TYPE, Class.forName(""))
                        .invoke(o, os);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }

                throw e;
            }

            int i4 = seqState;
            int i5 = i4 & 0x4f;
            int i6 = -(-(i4 ^ 0x4f | i5));
            int i7 = (i5 ^ i6) + ((i6 & i5) << 1);
            seqCounter = i7 % 128;
            if ((i7 % 2 == 0 ? 0 : i1) != 0) {
                return;
            }
            try {
                int i8 = 29 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Frees the setIntValue group in the order intBuffer, auxBuffer, clearing each field in
     * finally. The first update is seqState + 63, because (i & 0x3f) + (i | 0x3f) equals i + 0x3f.
     */
    protected void releaseIntBuffers () {
        int i = seqState;
        int i1 = i & 0x3f;
        int i2 = -(-(i ^ 0x3f | i1));
        int i3 = (i1 & i2) + (i2 | i1);
        int i4 = i3 % 128;
        seqCounter = i4;
        int i5 = i3 % 2;
        NativeMemory s = this.intBuffer;
        int i6 = 1;
        if ((s != null ? (char) 0 : (char) 1) != 1) {
            // Adding 64 and then subtracting 1 sets seqState to seqCounter + 63. Its parity picks
            // which of the two dispose arms runs.
            i4 += 64;
            int i7 = i4 - 1;
            seqState = i7 % 128;
            int i8 = i7 % 2 != 0 ? 92 : 44;
            label89:
            {
                try {
                    if (i8 != 92) {
                        s.dispose();
                        break label89;
                    }

                    s.dispose();
                } finally {
                    this.intBuffer = null;
                }

                try {
                    int i9 = 75 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }

        NativeMemory t = this.auxBuffer;
        if ((t != null ? (char) 66 : 27) != 27) {
            int i7 = seqState;
            int i8 = ((i7 | 0x57) << 1) - (i7 ^ 0x57);
            seqCounter = i8 % 128;
            int i9 = i8 % 2;

            try {
                t.dispose();
            } finally {
                this.auxBuffer = null;
            }

            int i10 = seqState + 93 - 1 - 1;
            seqCounter = i10 % 128;
            int i11 = i10 % 2;
        }

        // Both blocks of this group are already released at this point. The remaining step only
        // advances seqState by 17 and tests its parity.
        int i7 = seqCounter + 17;
        seqState = i7 % 128;
        if ((i7 % 2 == 0 ? 0 : i6) != 0) {
            try {
                int i8 = 6 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Produces an 8-byte block by the same split, XOR-with-running-key and pack stages as
     * createLongBuffer, with its own starting key. setIntValue calls it with intBuffer's
     * nativeValue plus valueOffset. The splitting loop runs to completion first, and the loop
     * after it alternates the XOR stage with the final pack.
     */
    private NativeMemory createByteBuffer (long value) {
        try {
            int i = 108378655;
            NativeMemory a1 = new NativeMemory((long) Native.getNativeSize(Long.TYPE) * 1L);
            byte [] bs = new byte[Native.getNativeSize(Long.TYPE) / Native.getNativeSize(Byte.TYPE)];
            int i1 = seqCounter;
            int i2 = i1 & 0x3f;
            int i3 = i1 ^ 0x3f | i2;
            int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
            seqState = i4 % 128;
            int i5 = i4 % 2;
            int i6 = 0;

            while ((i6 < Native.getNativeSize(Long.TYPE) / Native.getNativeSize(Byte.TYPE) ? (char) 69 : 8) != 8) {
                int i7 = seqState;
                int i8 = (i7 ^ 0x6b | i7 & 0x6b) << 1;
                int i9 = -(i7 & ~0x6b | ~i7 & 0x6b);
                int i10 = ((i8 | i9) << 1) - (i8 ^ i9);
                seqCounter = i10 % 128;
                int i11 = i10 % 2;
                int i12 = i6 * 8;
                // Each byte of value is isolated least significant first. The index then moves by
                // 112 − 2, and adding 0xffffff93 (~0x6c, or −109) through (a & ~m) + (a | ~m)
                // leaves a net step of +1.
                bs[i6] = (byte) (int) ((255L << i12 & value) >> i12);
                i6 += 112;
                int i13 = i6 - 1 - 1;
                int i14 = i13 & ~0x6c;
                int i15 = i13 | 0xffffff93;
                i6 = (i15 | i14) + (i14 & i15);
                int i16 = i7 & ~0x15 | ~i7 & 0x15;
                int i17 = -(-((i7 & 0x15) << 1));
                int i18 = ((i16 | i17) << 1) - (i17 ^ i16);
                seqCounter = i18 % 128;
                int i19 = i18 % 2;
            }

            int i7 = seqCounter + 66;
            int i8 = ((i7 | 0xffffffff) << 1) - ~i7;
            seqState = i8 % 128;
            int i9 = i8 % 2;
            int i10 = 0;

            while (true) {
                if ((i10 < Native.getNativeSize(Long.TYPE) / Native.getNativeSize(Byte.TYPE) ? 63 : 10) != 63) {
                    int i11 = seqCounter;
                    int i12 = i11 & 3;
                    int i13 = -(-(i11 | 3));
                    int i14 = (i12 ^ i13) + ((i13 & i12) << 1);
                    seqState = i14 % 128;
                    int i15 = i14 % 2;
                    long l1 = 0L;
                    int i16 = 0;

                    while ((i16 < Native.getNativeSize(Long.TYPE) / Native.getNativeSize(Byte.TYPE) ? 0 : 1) != 1) {
                        int i17 = seqCounter + 121;
                        int i18 = i17 % 128;
                        seqState = i18;
                        int i19 = i17 % 2;
                        // Byte i16 is OR-ed in at bit 8·i16. The step (i16 & 2) + (i16 | 2) − 1 is
                        // i16 + 2 − 1, so the index advances by one until all eight bytes are
                        // packed.
                        l1 |= (long) (bs[i16] & 0xff) << i16 * 8;
                        i16 = (i16 & 2) + (i16 | 2) - 1;
                        int i20 = i18 ^ 0x25;
                        int i21 = ((i18 & 0x25 | i20) << 1) - i20;
                        seqCounter = i21 % 128;
                        int i22 = i21 % 2;
                    }

                    try {
                        Object [] os = new Object[2];
                        os[1] = l1;
                        os[0] = 0L;
                        NativeMemory.class.getMethod("setLong", Long.TYPE, Long.TYPE).invoke(a1, os);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }

                        throw e;
                    }

                    int i17 = seqCounter;
                    int i18 = i17 & 0x41;
                    int i19 = (i17 | 0x41) & ~i18;
                    int i20 = i18 << 1;
                    int i21 = ((i19 | i20) << 1) - (i19 ^ i20);
                    seqState = i21 % 128;
                    if ((i21 % 2 != 0 ? 89 : 39) != 39) {
                        try {
                            int length = ((Object[]) null).length;
                            return a1;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }

                    return a1;
                }

                int i11 = seqState;
                int i12 = (i11 ^ 0x55 | i11 & 0x55) << 1;
                int i13 = -(~i11 & 0x55 | i11 & ~0x55);
                int i14 = (i12 & i13) + (i13 | i12);
                seqCounter = i14 % 128;
                int i15 = i14 % 2;
                // i17 is 0, so i18 is ~i16, the complement of the original byte. The new byte is
                // (b | b1) & ~(b & b1), which is b ^ b1, the byte XORed with the key's low eight
                // bits.
                int i16 = bs[i10] & 0xff;
                int i17 = i16 & 0;
                int i18 = (~i16 & ~0 | i17) & ~0;
                byte b = bs[i10];
                byte b1 = (byte) (i & 0xff);
                int i19 = b & b1;
                bs[i10] = (byte) ((b ^ b1 | i19) & (i19 & 0 | ~i19 & ~0));
                int i20 = i << i10 % (Native.getNativeSize(Integer.TYPE) * 8);
                int i21 = Native.getNativeSize(Integer.TYPE) * 8 - 1;
                int i22 = -(i10 % (Native.getNativeSize(Integer.TYPE) * 8));
                // The shift (i21 ^ i22) − ~(2·(i21 & i22)) − 1 adds 31 and −k, giving 31 − k. The
                // multiplier reduces to i18, because i17 is 0. The index update first adds 13 and
                // then adds ~0xb (−12), for a net +1.
                i = (i >>> (i21 ^ i22) - ~((i21 & i22) << 1) - 1 | i20) * (i18 & i17 | i17 ^ i18);
                int i23 = ((i10 ^ 0xd | i10 & 0xd) << 1) - ~-(~i10 & 0xd | i10 & ~0xd) - 1;
                int i24 = i23 & ~0xb;
                i10 = i24 - ~(i23 ^ 0xfffffff4 | i24) - 1;
                int i25 = seqState;
                int i26 = i25 & 0x3d;
                int i27 = (i25 ^ 0x3d | i26) << 1;
                int i28 = -((i25 | 0x3d) & ~i26);
                int i29 = (i27 & i28) + (i28 | i27);
                seqCounter = i29 % 128;
                int i30 = i29 % 2;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Stores value as an int at offset valueOffset of a new 131-byte intBuffer, replacing any
     * previous one. It then rebuilds auxBuffer from the nativeValue of intBuffer plus valueOffset,
     * which is the location of that int. readInt needs this group to be present.
     */
    public void setIntValue (int value) {
        try {
            int i1 = seqCounter;
            int i2 = ((i1 | 0x3f) << 1) - (i1 ^ 0x3f);
            seqState = i2 % 128;
            label60:
            {
                if ((i2 % 2 != 0 ? (char) 46 : 41) != 41) {
                    NativeMemory s = this.intBuffer;
                    int i3;
                    try {
                        ((NativeMemoryBridge) null).superHashCode();
                        i3 = s != null ? 10 : 77;
                    } catch (Throwable e) {
                        throw e;
                    }

                    if (i3 == 77) {
                        break label60;
                    }
                } else if ((this.intBuffer != null ? (char) 56 : 2) != 56) {
                    break label60;
                }

                int i3 = seqCounter;
                int i4 = i3 ^ 0x5f;
                int i5 = ((i3 & 0x5f | i4) << 1) - i4;
                seqState = i5 % 128;
                int i6 = i5 % 2 != 0 ? 0 : 1;
                label55:
                {
                    try {
                        if (i6 != 1) {
                            this.intBuffer.dispose();
                            break label55;
                        }

                        this.intBuffer.dispose();
                    } finally {
                        this.intBuffer = null;
                    }

                    break label60;
                }

                try {
                    ((NativeMemoryBridge) null).superHashCode();
                } catch (Throwable e) {
                    throw e;
                }
            }

            int i3;
            int u;
            int i4;
            int i5;
            // The expression reduces to 4 + intMask. i4 is the AND of 4 and 127, i5 is their OR,
            // and AND + OR is the sum. The block is therefore 131 bytes.
            NativeMemory a1 = this.intBuffer = new NativeMemory((long) ((((i4 = (i3 = Native.getNativeSize(Integer.TYPE) * 1) & (u = intMask)) & (i5 = -(-(i3 | u)))) + (i5 | i4))));
            int i6 = -(-valueOffset);
            int i7 = i6 ^ 0;
            // i7 equals i6, so this is 2·i6 − i6, which is valueOffset (92). The int occupies
            // bytes 92 to 95 of the 131-byte block.
            long l = ((i6 & 0 | i7) << 1) - i7;

            try {
                Object [] os = new Object[2];
                os[1] = value;
                os[0] = l;
                NativeMemory.class.getMethod("setInt", Long.TYPE, Integer.TYPE).invoke(a1, os);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }

                throw e;
            }

            NativeMemory t = this.auxBuffer;
            label56:
            {
                if ((t != null ? (char) 0 : (char) 1) == 0) {
                    int i8 = seqCounter;
                    int i9 = ((i8 | 0x4b) << 1) - (i8 ^ 0x4b);
                    seqState = i9 % 128;
                    int i10 = i9 % 2 != 0 ? 6 : 41;
                    label51:
                    {
                        try {
                            if (i10 != 41) {
                                t.dispose();
                                break label51;
                            }

                            t.dispose();
                        } finally {
                            this.auxBuffer = null;
                        }

                        break label56;
                    }

                    try {
                        int i11 = 60 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            }

            NativeMemory s = this.intBuffer;

            long longValue;
            try {
                Object [] os = new Object[]{s};
                longValue = (Long) Class.forName("")
                        .getMethod("nativeValue", Class.forName(""))
                        .invoke(null, os);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }

                throw e;
            }

            // Unlike the other groups, auxBuffer is derived from the int's own position inside
            // intBuffer, not from a separate pointer block. Reallocating intBuffer without
            // rerunning this step would leave auxBuffer out of step.
            this.auxBuffer = this.createByteBuffer(longValue + valueOffset);
            int i8 = seqState;
            int i9 = i8 & 0x61;
            int i10 = -(-(i8 ^ 0x61 | i9));
            int i11 = ((i9 | i10) << 1) - (i10 ^ i9);
            seqCounter = i11 % 128;
            int i12 = i11 % 2;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Frees the readInt group in the order flagBuffer, extraBuffer, resultBuffer, with the same
     * null checks and clearing in finally. The first update is seqState + 117, because 119 − 1 − 1
     * is 117.
     */
    protected void releaseExtraBuffers () {
        int i = seqState + 119 - 1;
        int i1 = 0;
        int i2 = i - 0 - 1;
        seqCounter = i2 % 128;
        label58:
        {
            if ((i2 % 2 == 0 ? 1 : 0) != 1) {
                if ((this.flagBuffer != null ? 1 : 0) == 0) {
                    break label58;
                }
            } else {
                NativeMemory w = this.flagBuffer;

                int i3;
                try {
                    int length = ((Object[]) null).length;
                    i3 = w != null ? 0 : 1;
                } catch (Throwable e) {
                    throw e;
                }

                if (i3 == 1) {
                    break label58;
                }
            }

            try {
                this.flagBuffer.dispose();
            } finally {
                this.flagBuffer = null;
            }

            int i3 = seqCounter;
            int i4 = ((i3 | 0x4a) << 1) - (i3 ^ 0x4a);
            int i5 = ((i4 | 0xffffffff) << 1) - ~i4;
            seqState = i5 % 128;
            int i6 = i5 % 2;
        }

        NativeMemory x = this.extraBuffer;
        if ((x != null ? 12 : 78) == 12) {
            int i3 = seqState;
            int i4 = i3 & 0x6b;
            int i5 = -(-(i3 ^ 0x6b | i4));
            int i6 = ((i4 | i5) << 1) - (i5 ^ i4);
            seqCounter = i6 % 128;
            int i7 = i6 % 2 == 0 ? 1 : 0;
            label57:
            {
                label56:
                {
                    try {
                        if (i7 != 0) {
                            x.dispose();
                            break label56;
                        }

                        x.dispose();
                    } finally {
                        this.extraBuffer = null;
                    }

                    break label57;
                }

                try {
                    ((NativeMemoryBridge) null).superHashCode();
                } catch (Throwable e) {
                    throw e;
                }
            }

            int i8 = seqCounter;
            int i9 = ((i8 | 0x42) << 1) - (i8 ^ 0x42);
            int i10 = ((i9 | 0xffffffff) << 1) - ~i9;
            seqState = i10 % 128;
            int i11 = i10 % 2;
        }

        NativeMemory y = this.resultBuffer;
        if ((y != null ? 2 : 23) != 23) {
            int i3 = seqCounter;
            int i4 = i3 | 0x7b;
            int i5 = (i4 << 1) - ~-(~(i3 & 0x7b) & i4) - 1;
            seqState = i5 % 128;
            int i6 = i5 % 2 != 0 ? 11 : 17;
            label54:
            {
                label64:
                {
                    try {
                        if (i6 != 17) {
                            y.dispose();
                            break label64;
                        }

                        y.dispose();
                    } finally {
                        this.resultBuffer = null;
                    }

                    break label54;
                }

                try {
                    ((NativeMemoryBridge) null).superHashCode();
                } catch (Throwable e) {
                    throw e;
                }
            }

            int i7 = seqState;
            int i8 = (i7 ^ 9) + ((i7 & 9) << 1);
            seqCounter = i8 % 128;
            int i9 = i8 % 2;
        }

        int i3 = seqCounter + 98 - 1;
        seqState = i3 % 128;
        if ((i3 % 2 == 0 ? 1 : i1) != 1) {
            try {
                int length = ((Object[]) null).length;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Returns a new 8-byte block holding value XOR 0x13037a05 at offset 0, in the same shape as
     * createXorBuffer but with a different constant. readInt calls it with extraBuffer's
     * nativeValue.
     */
    private NativeMemory createFlaggedBuffer (long value) {
        try {
            int i = 1;
            NativeMemory a1 = new NativeMemory((long) Native.getNativeSize(Long.TYPE) * 1L);
            long l1 = value ^ 0x13037a05L;
            try {
                Object [] os = new Object[2];
                os[1] = l1;
                os[0] = 0L;
                NativeMemory.class.getMethod("setLong", Long.TYPE, Long.TYPE).invoke(a1, os);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }

                throw e;
            }

            int i1 = seqCounter;
            int i2 = i1 & 0x43;
            // i2 − ~(x) − 1 is i2 + x, and (i & 0x43) + (i | 0x43) is i + 0x43. So seqState
            // becomes seqCounter + 67 modulo 128.
            int i3 = i2 - ~(i1 ^ 0x43 | i2) - 1;
            seqState = i3 % 128;
            if ((i3 % 2 == 0 ? 0 : i) != 0) {
                try {
                    ((NativeMemoryBridge) null).superHashCode();
                    return a1;
                } catch (Throwable e) {
                    throw e;
                }
            }

            return a1;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public int readInt () throws IOException {
        try {
            int i = seqState;
            int i1 = 1;
            int i2 = (i ^ 0x3d) + ((i & 0x3d) << 1);
            seqCounter = i2 % 128;
            // The labelled block tests the five inputs in order: tertiaryBuffer from initBuffers,
            // overflowBuffer from resize, stateBuffer from reallocBuffers, and auxBuffer from
            // setIntValue. Any missing block breaks out to the IOException at the end. Calls must
            // therefore build all four groups first.
            label118:
            {
                if ((i2 % 2 == 0 ? 65 : 20) != 20) {
                    NativeMemory d = this.tertiaryBuffer;
                    int i3;
                    try {
                        int i4 = 95 / 0;
                        i3 = d != null ? 50 : 39;
                    } catch (Throwable e) {
                        throw e;
                    }

                    if (i3 == 39) {
                        break label118;
                    }
                } else if ((this.tertiaryBuffer != null ? 3 : 5) != 3) {
                    break label118;
                }

                if ((overflowBuffer != null ? 67 : 33) == 67) {
                    int i3 = (i & 3) - ~-(-(i | 3)) - 1;
                    seqCounter = i3 % 128;
                    if ((i3 % 2 == 0 ? 57 : 89) != 89) {
                        NativeMemory p = this.stateBuffer;
                        int i4;
                        try {
                            int i5 = 89 / 0;
                            i4 = p != null ? 72 : 54;
                        } catch (Throwable e) {
                            throw e;
                        }

                        if (i4 == 54) {
                            break label118;
                        }
                    } else if ((this.stateBuffer != null ? 0 : 1) != 0) {
                        break label118;
                    }

                    int i4 = i & 0x49;
                    int i5 = i4 - ~(i ^ 0x49 | i4) - 1;
                    seqCounter = i5 % 128;
                    int i6 = i5 % 2;
                    // This arm is reached only when every input group is present. Only this path
                    // builds the output group and calls the native routine.
                    if (auxBuffer != null) {
                        int i7 = ((i | 0x33) << 1) - (i ^ 0x33);
                        int i8 = i7 % 128;
                        seqCounter = i8;
                        int i9 = i7 % 2;
                        int i10 = i8 | 0x35;
                        int i11 = i10 << 1;
                        int i12 = -(~(i8 & 0x35) & i10);
                        int i13 = ((i11 | i12) << 1) - (i12 ^ i11);
                        int i14 = i13 % 128;
                        seqState = i14;
                        int i15 = i13 % 2;
                        NativeMemory w = this.flagBuffer;
                        if ((w != null ? 0 : 1) == 0) {
                            int i16 = (i14 ^ 0x51 | i14 & 0x51) << 1;
                            int i17 = -(~i14 & 0x51 | i14 & ~0x51);
                            int i18 = (i16 ^ i17) + ((i17 & i16) << 1);
                            seqCounter = i18 % 128;
                            int i19 = i18 % 2;

                            try {
                                w.dispose();
                            } finally {
                                this.flagBuffer = null;
                            }

                            int i20 = seqState + 92 - 1;
                            seqCounter = i20 % 128;
                            int i21 = i20 % 2;
                        }

                        int i16;
                        int z;
                        int i17;
                        // The bitwise form reduces to 4 + maskZ. The xor part plus twice the AND
                        // is the sum, so flagBuffer is 113 bytes. The result int is read back from
                        // offsets 92 to 95.
                        this.flagBuffer = new NativeMemory((long) ((((i16 = Native.getNativeSize(Integer.TYPE) * 1) | (z = maskZ)) & ~(i17 = i16 & z)) + (i17 << 1)));
                        NativeMemory x = this.extraBuffer;
                        label72:
                        {
                            if ((x != null ? 1 : 0) == 1) {
                                int i18 = seqCounter;
                                int i19 = i18 & 0x2b;
                                int i20 = i19 - ~-(-(i18 ^ 0x2b | i19)) - 1;
                                seqState = i20 % 128;
                                int i21 = i20 % 2 != 0 ? 0 : 1;
                                label94:
                                {
                                    try {
                                        if (i21 != 1) {
                                            x.dispose();
                                            break label94;
                                        }

                                        x.dispose();
                                    } finally {
                                        this.extraBuffer = null;
                                    }

                                    break label72;
                                }

                                try {
                                    int i22 = 22 / 0;
                                } catch (Throwable e) {
                                    throw e;
                                }
                            }
                        }

                        // extraBuffer is an 8-byte block whose offset 0 receives a pointer-sized
                        // value derived from flagBuffer's nativeValue plus offsetA. It follows the
                        // same pointer-block pattern used by initBuffers, resize and
                        // reallocBuffers.
                        NativeMemory a1 = this.extraBuffer = new NativeMemory((long) Native.getNativeSize(Long.TYPE) * 1L);
                        NativeMemory w1 = this.flagBuffer;

                        long longValue;
                        try {
                            Object [] os = new Object[]{w1};
                            longValue = (Long) Class.forName("")
                                    .getMethod("nativeValue", Class.forName(""))
                                    .invoke(null, os);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }

                            throw e;
                        }

                        long l = longValue + (long) offsetA;

                        Object o;
                        try {
                            Object [] os = new Object[]{l};
                            o = Class.forName("")
                                    .getDeclaredConstructor(Long.TYPE)
                                    .newInstance(os);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }

                            throw e;
                        }

                        try {
                            Object [] os = new Object[2];
                            os[1] = o;
                            os[0] = 0L;
                            NativeMemory.class.getMethod("setPointer", Long.TYPE, Class.forName(""))
                                    .invoke(a1, os);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }

                            throw e;
                        }

                        NativeMemory y = this.resultBuffer;
                        if ((y != null ? 1 : 0) == 1) {
                            int i18 = seqCounter;
                            int i19 = i18 | 0x67;
                            int i20 = (i19 << 1) - ~-(~(i18 & 0x67) & i19) - 1;
                            seqState = i20 % 128;
                            int i21 = i20 % 2 != 0 ? 59 : 77;
                            label87:
                            {
                                try {
                                    if (i21 != 59) {
                                        y.dispose();
                                        break label87;
                                    }

                                    y.dispose();
                                } finally {
                                    this.resultBuffer = null;
                                }

                                try {
                                    int i22 = 70 / 0;
                                } catch (Throwable e) {
                                    throw e;
                                }
                            }
                        }

                        NativeMemory x1 = this.extraBuffer;

                        long longValue1;
                        try {
                            Object [] os = new Object[]{x1};
                            longValue1 = (Long) Class.forName("")
                                    .getMethod("nativeValue", Class.forName(""))
                                    .invoke(null, os);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }

                            throw e;
                        }

                        // resultBuffer is derived from extraBuffer's nativeValue, so the three
                        // output blocks must be built in this order. Each call discards the
                        // previous output group first.
                        this.resultBuffer = this.createFlaggedBuffer(longValue1);
                        // The native routine receives one block from each group: resultBuffer from
                        // this call, tertiaryBuffer, overflowBuffer, stateBuffer and auxBuffer.
                        // They are passed as JNA Memory objects, so the routine works on their
                        // native storage.
                        IdpLibraryBc.instance._beYsf2rmcjyXRFjuktzaRqre5MUSScLm(this.resultBuffer, this.tertiaryBuffer, overflowBuffer, this.stateBuffer, auxBuffer);
                        NativeMemory w2 = this.flagBuffer;
                        long l1 = (long) offsetA;

                        int intValue;
                        try {
                            Object [] os = new Object[]{l1};
                            // The int is read at offset offsetA (92) of flagBuffer, the same
                            // offset that extraBuffer's stored value was derived from. The method
                            // returns whatever that location holds after the native call. The
                            // output blocks stay allocated until the next readInt or
                            // releaseExtraBuffers.
                            intValue = (Integer) NativeMemory.class.getMethod("getInt", Long.TYPE).invoke(w2, os);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }

                            throw e;
                        }

                        int i19 = seqState;
                        int i20 = (i19 & 0x17) + (i19 | 0x17);
                        seqCounter = i20 % 128;
                        if ((i20 % 2 == 0 ? 0 : i1) != 0) {
                            return intValue;
                        }

                        try {
                            ((NativeMemoryBridge) null).superHashCode();
                            return intValue;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                }
            }

            // Control reaches this throw when any of the four input groups is missing. The message
            // text is decoded by decryptString, and its length comes from
            // ViewConfiguration.getPressedStateDuration() shifted right by 16 plus 50.
            throw new IOException(decryptString(new int[] {
            }, (ViewConfiguration.getPressedStateDuration() >> 16) + 50).intern());
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Frees all five groups in a fixed order: the initBuffers group, the resize group, the
     * reallocBuffers group, the setIntValue group, and the readInt output group. Each release
     * method null-checks and clears its own fields, so releaseAll can run any number of times and
     * is also what finalize calls.
     */
    public void releaseAll () {
        int i = seqState;
        int i1 = (i ^ 0x4a) + ((i & 0x4a) << 1) + 0 - 1;
        seqCounter = i1 % 128;
        int i2 = i1 % 2 == 0 ? 92 : 4;
        releaseBuffers();
        releaseDataBuffers();
        releaseAuxBuffers();
        releaseIntBuffers();
        releaseExtraBuffers();
        if (i2 != 4) {
            try {
                int i3 = 97 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }

        int i3 = seqCounter;
        int i4 = (i3 & 0x2f) + (i3 | 0x2f);
        seqState = i4 % 128;
        if ((i4 % 2 != 0 ? 8 : 57) != 57) {
            try {
                int i5 = 79 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Replaces keyTable with a newly built array each time it runs. decryptString clones whatever
     * table is current, so any later call here changes how strings decode from then on.
     */
    static void initKeyTable () {
        keyTable = new int[]{
        };
    }

    /**
     * The unchecked cast to T is erased, so t is thrown exactly as passed, and checked exceptions
     * escape methods that do not declare them. The RuntimeException return type only lets callers
     * write throw rethrow(e); the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow (Throwable t) throws T {
        throw (T)t;
    }

    /**
     * Returns Object's identity hash code for this instance, bypassing any override.
     */
    private int superHashCode () {
        return super.hashCode();
    }
}
