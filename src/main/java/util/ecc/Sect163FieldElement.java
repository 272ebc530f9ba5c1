/*
 * Represents elements of a binary field whose values fit in 163 bits, behind BouncyCastle's
 * ECFieldElement API. Each value is three 64-bit words from Nat192, and the arithmetic itself is
 * done by GF2131Ops. Most operations allocate a fresh word array, fill it through one GF2131Ops
 * call and wrap it in a new instance, so results do not share storage with their operands except
 * where a method returns this. In characteristic two, addition is its own inverse, so subtract
 * delegates to add and negate returns the element unchanged. Every method also advances the static
 * counters rotor and phase modulo 128, so their values depend on the order of calls across all
 * instances.
 */
package util.ecc;

import android.text.TextUtils;

import java.math.BigInteger;

import org.bouncycastle.util.Arrays;
import util.crypto4.KeyedBlockCipher;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.raw.Nat192;

/**
 * Instances are not copied on the way in or out; the word array held in x is the element's only
 * state.
 */
public class Sect163FieldElement extends ECFieldElement {

    /**
     * Byte sequence read by decodeBytes; assigned in initStatics while the class initializes.
     */
    public static byte[] decodeTable = null;
    /**
     * Assigned only in initStatics during class initialization.
     */
    public static int FIELD_SIZE_CODE = 0;
    /**
     * Shared by all instances; each method stores (counter + constant) % 128 here or in phase, so
     * both stay in the range 0 to 127.
     */
    private static int rotor;
    private static int phase;
    /**
     * decodeInts clones this array before each use, so the cipher call works on a copy and the
     * stored key is left untouched.
     */
    private static int[] decodeKey;
    /**
     * Three 64-bit words with the lowest-order coefficients in x[0], as testBitZero reads bit 0 of
     * that word.
     */
    protected long[] x;

    static {
        // Runs first in the static block, so decodeTable and FIELD_SIZE_CODE are set before the
        // counters are given their starting values.
        initStatics();
        rotor = 0;
        phase = 1;
        decodeKey = new int[]{};
    }

    public Sect163FieldElement(BigInteger value) {
        // Accepts only values from 0 to 2^163 - 1; for example, 2^163 has bitLength 164 and is
        // rejected, while 2^163 - 1 has bitLength 163 and passes.
        if (value == null || value.signum() < 0 || value.bitLength() > 163) {
            throw new IllegalArgumentException(decodeInts(new int[]{},
                    TextUtils.getCapsMode("", 0, 0) + 39).intern());
        }
        // Splits the accepted value into the three-word form used by every other method.
        this.x = GF2131Ops.fromBigInteger(value);
    }

    public Sect163FieldElement() {
        // Nat192.create64 returns a zero-filled array of three longs, so this constructor yields
        // the zero element.
        this.x = Nat192.create64();
    }

    /**
     * Keeps the given array without copying it; every caller in this class passes an array it has
     * just created and no longer touches.
     */
    protected Sect163FieldElement(long[] x) {
        this.x = x;
    }

    @Override
    public boolean isZero() {
        int step = rotor + 83;
        phase = step % 128;
        boolean zero;
        if ((step % 2 == 0 ? 24 : 57) != 57) {
            zero = Nat192.isZero64(x);
            try {
                int trap = 40 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            // The word-level test over all three words is the actual result; the counter update
            // above only changes shared state.
            zero = Nat192.isZero64(x);
        }
        return zero;
    }

    @Override
    public boolean isOne() {
        try {
            int step = rotor + 63;
            phase = step % 128;
            int parity = step % 2;
            int none = 0;
            boolean one;
            if ((parity == 0 ? 1 : 0) != 0) {
                one = Nat192.isOne64(x);
                try {
                    Class<Object> type = Object.class;
                    byte zero = (byte) 0;
                    byte zeroCopy = (byte) zero;
                    ((Integer) type.getMethod(decodeBytes(zero, zeroCopy, (byte) zeroCopy), null).invoke(null, null)).intValue();
                } catch (Throwable e) {
                    try {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    } catch (Throwable e1) {
                        throw e1;
                    }
                }
            } else {
                // Nat192.isOne64 checks that the low word is 1 and the other words are 0.
                one = Nat192.isOne64(x);
            }
            int nextStep = phase + 53;
            rotor = nextStep % 128;
            if ((nextStep % 2 != 0 ? 1 : none) != 1) {
                return one;
            }
            try {
                int length = ((Object[]) null).length;
                return one;
            } catch (Throwable e) {
                throw e;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public boolean testBitZero() {
        try {
            int step = rotor + 35;
            int next = step % 128;
            phase = next;
            int parity = step % 2;
            // Bit 0 of the lowest word is the constant coefficient of the polynomial, which is
            // what this method reports.
            long lowBit = x[0] & 1L;
            boolean set = true;
            // When the bit is set, the result stays true and rotor is advanced a second time;
            // otherwise the result becomes false.
            if ((lowBit != 0L ? 0 : 1) != 1) {
                next += 115;
                rotor = next % 128;
                int nextParity = next % 2;
            } else {
                set = false;
            }
            int finalStep = rotor + 59;
            phase = finalStep % 128;
            if ((finalStep % 2 == 0 ? 23 : 40) != 40) {
                try {
                    Class<Object> type = Object.class;
                    byte zero = (byte) 0;
                    byte zeroCopy = (byte) zero;
                    ((Integer) type.getMethod(decodeBytes(zero, zeroCopy, (byte) zeroCopy), null).invoke(null, null)).intValue();
                    return set;
                } catch (Throwable e) {
                    try {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    } catch (Throwable e1) {
                        throw e1;
                    }
                }
            }
            return set;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public BigInteger toBigInteger() {
        int step = phase + 45;
        rotor = step % 128;
        BigInteger value;
        if ((step % 2 != 0 ? 0 : 1) != 1) {
            // Both branches convert the same three words, so the returned value is independent of
            // the counters.
            value = Nat192.toBigInteger64(x);
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            value = Nat192.toBigInteger64(x);
        }
        int nextStep = phase + 21;
        rotor = nextStep % 128;
        int parity = nextStep % 2;
        return value;
    }

    @Override
    public int getFieldSize() {
        // Advances both counters in turn before returning the field degree, which matches the
        // 163-bit limit the BigInteger constructor enforces.
        int step = phase + 99;
        int next = rotor = step % 128;
        int parity = step % 2;
        int nextStep = next + 87;
        phase = nextStep % 128;
        if ((nextStep % 2 == 0 ? 39 : 11) != 11) {
            try {
                int trap = 83 / 0;
                return 163;
            } catch (Throwable e) {
                throw e;
            }
        }
        return 163;
    }

    @Override
    public ECFieldElement add(ECFieldElement other) {
        // The sum goes into a new array; the cast throws ClassCastException if other is a
        // different ECFieldElement subclass.
        long[] z = Nat192.create64();
        GF2131Ops.add(x, ((Sect163FieldElement) other).x, z);
        Sect163FieldElement result = new Sect163FieldElement(z);
        int step = rotor + 71;
        phase = step % 128;
        if ((step % 2 == 0 ? 12 : 63) != 12) {
            return result;
        }
        try {
            int trap = 87 / 0;
            return result;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public ECFieldElement square() {
        long[] z = Nat192.create64();
        GF2131Ops.square(x, z);
        Sect163FieldElement result = new Sect163FieldElement(z);
        int step = phase + 23;
        rotor = step % 128;
        if ((step % 2 != 0 ? 1 : 0) != 0) {
            try {
                int length = ((Object[]) null).length;
                return result;
            } catch (Throwable e) {
                throw e;
            }
        }
        return result;
    }

    @Override
    public ECFieldElement subtract(ECFieldElement other) {
        // Delegates to add because, in characteristic two, a - b equals a + b; add also updates
        // the counters, so this call moves them more than once.
        int step = rotor + 49;
        phase = step % 128;
        int parity = step % 2;
        ECFieldElement result = add(other);
        int nextStep = phase + 9;
        rotor = nextStep % 128;
        int nextParity = nextStep % 2;
        return result;
    }

    @Override
    public ECFieldElement multiply(ECFieldElement other) {
        // The product is reduced into a fresh three-word array and wrapped without copying.
        long[] z = Nat192.create64();
        GF2131Ops.multiply(x, ((Sect163FieldElement) other).x, z);
        Sect163FieldElement result = new Sect163FieldElement(z);
        int step = rotor + 43;
        phase = step % 128;
        if ((step % 2 == 0 ? 34 : 78) != 78) {
            try {
                int trap = 6 / 0;
                return result;
            } catch (Throwable e) {
                throw e;
            }
        }
        return result;
    }

    @Override
    public ECFieldElement multiplyPlusProduct(ECFieldElement first, ECFieldElement second, ECFieldElement third) {
        try {
            int step = rotor + 41;
            phase = step % 128;
            int branch = step % 2 == 0 ? 2 : 61;
            // Computes the result first through the raw variant, then only updates counter state
            // around it.
            ECFieldElement result = multiplyPlusProductRaw(first, second, third);
            if (branch != 61) {
                try {
                    Class<Object> type = Object.class;
                    byte zero = (byte) 0;
                    byte zeroCopy = (byte) zero;
                    ((Integer) type.getMethod(decodeBytes(zero, zeroCopy, (byte) zeroCopy), null).invoke(null, null)).intValue();
                } catch (Throwable e) {
                    try {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    } catch (Throwable e1) {
                        throw e1;
                    }
                }
            }
            int nextStep = phase + 7;
            rotor = nextStep % 128;
            int parity = nextStep % 2;
            return result;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public ECFieldElement multiplyPlusProductRaw(ECFieldElement first, ECFieldElement second, ECFieldElement third) {
        long[] ax = this.x;
        long[] bx = ((Sect163FieldElement) first).x;
        long[] cx = ((Sect163FieldElement) second).x;
        long[] dx = ((Sect163FieldElement) third).x;
        // The double-width buffer collects both products before any reduction, so this * first +
        // second * third needs only one reduction step instead of two.
        long[] ext = Nat192.createExt64();
        GF2131Ops.multiplyAddTo(ax, bx, ext);
        GF2131Ops.multiplyAddTo(cx, dx, ext);
        long[] z = Nat192.create64();
        // Folds the extended accumulator back into three words; the result is a reduced field
        // element.
        GF2131Ops.reduce(ext, z);
        Sect163FieldElement result = new Sect163FieldElement(z);
        int step = rotor + 67;
        phase = step % 128;
        if ((step % 2 == 0 ? 33 : 97) != 97) {
            try {
                int length = ((Object[]) null).length;
                return result;
            } catch (Throwable e) {
                throw e;
            }
        }
        return result;
    }

    @Override
    public ECFieldElement divide(ECFieldElement other) {
        int step = rotor + 69;
        phase = step % 128;
        int parity = step % 2;
        // Division is multiplication by the inverse, so its behaviour for a zero divisor is
        // whatever invert and multiply give for that input.
        ECFieldElement result = multiply(other.invert());
        int nextStep = rotor + 125;
        phase = nextStep % 128;
        int nextParity = nextStep % 2;
        return result;
    }

    // Decodes an obfuscated string stored as packed int pairs.
    private static String decodeInts(int[] data, int length) {
        int step = rotor + 49;
        phase = step % 128;
        char[] block;
        char[] chars;
        Object keyCopy;
        if ((step % 2 == 0 ? 7 : 80) != 80) {
            block = new char[4];
            chars = new char[data.length * 0];
            keyCopy = decodeKey.clone();
        } else {
            block = new char[4];
            chars = new char[data.length << 1];
            keyCopy = decodeKey.clone();
        }
        // The key array is a fresh clone, so KeyedBlockCipher.transformBlock may change it without
        // affecting decodeKey.
        int[] key = (int[]) keyCopy;
        int index = 0;
        while ((index < data.length ? 6 : 55) != 55) {
            int loopStep = phase + 107;
            rotor = loopStep % 128;
            int loopParity = loopStep % 2;
            // Each int supplies two chars, its high 16 bits first and its low 16 bits second, so
            // one step consumes data[index] and data[index + 1].
            block[0] = (char) (data[index] >> 16);
            block[1] = (char) data[index];
            int nextIndex = index + 1;
            block[2] = (char) (data[nextIndex] >> 16);
            block[3] = (char) data[nextIndex];
            KeyedBlockCipher.transformBlock(block, key, false);
            // Output position is twice the input index because each int yields two chars; index
            // advances by 2, so offset advances by 4 per block.
            int offset = index << 1;
            chars[offset] = block[0];
            chars[offset + 1] = block[1];
            chars[offset + 2] = block[2];
            chars[offset + 3] = block[3];
            index += 2;
            int endStep = rotor + 111;
            phase = endStep % 128;
            int endParity = endStep % 2;
        }
        // The char buffer holds two chars per input int; only the first length of them form the
        // returned string.
        return new String(chars, 0, length);
    }

    @Override
    public ECFieldElement negate() {
        int step = rotor + 51;
        phase = step % 128;
        if ((step % 2 == 0 ? 1 : 0) != 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        // Every element is its own additive inverse in characteristic two, so negation returns
        // this without allocating.
        return this;
    }

    @Override
    public ECFieldElement squareRoot() {
        long[] z = Nat192.create64();
        // The square root is written into a new array; in a binary field every element has exactly
        // one square root.
        GF2131Ops.sqrt(x, z);
        Sect163FieldElement result = new Sect163FieldElement(z);
        int step = rotor + 13;
        phase = step % 128;
        int parity = step % 2;
        return result;
    }

    @Override
    public ECFieldElement addProduct(ECFieldElement first, ECFieldElement second) {
        long[] ax = this.x;
        long[] bx = ((Sect163FieldElement) first).x;
        long[] cx = ((Sect163FieldElement) second).x;
        long[] ext = Nat192.createExt64();
        // Starts the accumulator with this squared, then adds first * second, so the result is
        // this^2 + first * second after one reduction.
        GF2131Ops.squareAddTo(ax, ext);
        GF2131Ops.multiplyAddTo(bx, cx, ext);
        long[] z = Nat192.create64();
        GF2131Ops.reduce(ext, z);
        Sect163FieldElement result = new Sect163FieldElement(z);
        int step = rotor + 67;
        phase = step % 128;
        if ((step % 2 == 0 ? 40 : 71) != 71) {
            try {
                int trap = 83 / 0;
                return result;
            } catch (Throwable e) {
                throw e;
            }
        }
        return result;
    }

    @Override
    public ECFieldElement timesPow2(int count) {
        try {
            int current = rotor;
            int step = current + 89;
            phase = step % 128;
            int parity = step % 2;
            // For count of 1 or more, the element is squared count times, giving x^(2^count); for
            // example, count 3 yields x^8. Zero or negative counts fall through and return this.
            if ((count < 1 ? 0 : 1) != 0) {
                long[] z = Nat192.create64();
                GF2131Ops.squareN(x, count, z);
                return new Sect163FieldElement(z);
            }
            current += 71;
            int next = phase = current % 128;
            int currentParity = current % 2;
            int finalStep = next + 93;
            rotor = finalStep % 128;
            if ((finalStep % 2 != 0 ? 95 : 81) != 95) {
                return this;
            }
            try {
                Class<Object> type = Object.class;
                byte zero = (byte) 0;
                byte zeroCopy = (byte) zero;
                ((Integer) type.getMethod(decodeBytes(zero, zeroCopy, (byte) zeroCopy), null).invoke(null, null)).intValue();
                return this;
            } catch (Throwable e) {
                try {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                } catch (Throwable e1) {
                    throw e1;
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public ECFieldElement invert() {
        long[] z = Nat192.create64();
        // The inverse goes into a fresh array; divide relies on this method for its result.
        GF2131Ops.invert(x, z);
        Sect163FieldElement result = new Sect163FieldElement(z);
        int step = phase + 55;
        rotor = step % 128;
        if ((step % 2 != 0 ? 1 : 0) != 1) {
            return result;
        }
        try {
            int trap = 2 / 0;
            return result;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public ECFieldElement squareRaw() {
        long[] z = Nat192.create64();
        // Unlike square, this does not pass through multiplyPlusProductRaw-style accumulation; it
        // wraps the GF2131Ops.squareRaw output directly.
        GF2131Ops.squareRaw(x, z);
        Sect163FieldElement result = new Sect163FieldElement(z);
        int step = phase + 1;
        rotor = step % 128;
        int parity = step % 2;
        return result;
    }

    @Override
    public boolean equals(Object other) {
        int step = phase + 85;
        int next = step % 128;
        rotor = next;
        int parity = step % 2;
        boolean result = false;
        if (other == this) {
            next += 99;
            phase = next % 128;
            return (next % 2 == 0 ? 0 : 1) == 1 ? true : result;
        }
        // Elements of any other class are never equal, even if their numeric value matches.
        if ((!(other instanceof Sect163FieldElement) ? 93 : 45) != 45) {
            return false;
        }
        Sect163FieldElement that = (Sect163FieldElement) other;
        // Compares all three words, so two separately built elements with the same value are
        // equal.
        return Nat192.eq64(x, that.x);
    }

    @Override
    public int hashCode() {
        try {
            int step = rotor + 1;
            phase = step % 128;
            int parity = step % 2;
            // Hashes the same three words that equals compares, so equal elements always produce
            // equal hash codes; the fixed constant is XORed in.
            int hash = 163763 ^ Arrays.hashCode(x, 0, 3);
            int nextStep = rotor + 11;
            phase = nextStep % 128;
            if ((nextStep % 2 == 0 ? 96 : 49) != 49) {
                try {
                    Class<Object> type = Object.class;
                    byte zero = (byte) 0;
                    byte zeroCopy = (byte) zero;
                    ((Integer) type.getMethod(decodeBytes(zero, zeroCopy, (byte) zeroCopy), null).invoke(null, null)).intValue();
                    return hash;
                } catch (Throwable e) {
                    try {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    } catch (Throwable e1) {
                        throw e1;
                    }
                }
            }
            return hash;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Decodes an obfuscated string from the static byte table.
    private static String decodeBytes(byte start, int base, short lengthCode) {
        byte[] table = decodeTable;
        // Each unit of lengthCode shortens the output by four bytes, each unit of start moves the
        // first table index back by three, and each unit of base raises the starting value by
        // four.
        int length = 8 - lengthCode * 4;
        int index = 3 - start * 3;
        int value = base * 4 + 104;
        byte[] out = new byte[length];
        int position;
        if (table == null) {
            // When no table is present, the starting value is rewritten from the output length
            // before the loop.
            value = length + -value + 3;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            // The current value is stored before the stop check, so the loop writes exactly length
            // bytes and reads one table entry fewer than that.
            int next = position + 1;
            out[position] = (byte) value;
            index++;
            if (next == length) {
                // The String(byte[], int) constructor uses 0 as the high byte of every char, so
                // each byte becomes a char from 0 to 255.
                return new String(out, 0);
            }
            // Each following byte is the previous value minus the next table entry plus 3,
            // truncated to a byte when stored.
            value = value + -table[index] + 3;
            position = next;
        }
    }

    /**
     * Called once from the static block before the counters and key are set.
     */
    private static void initStatics() {
        decodeTable = new byte[]{};
        FIELD_SIZE_CODE = 22;
    }

    /**
     * Generic erasure lets any Throwable, checked or not, leave a method that declares no throws
     * clause; the RuntimeException return type lets callers write throw rethrow(e) so the compiler
     * treats the path as ending.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
