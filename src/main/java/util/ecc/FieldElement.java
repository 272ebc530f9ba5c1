/*
 * Represents elements of the 239-bit binary field that BouncyCastle's SecT239Field works over, as
 * a BouncyCastle ECFieldElement whose value is stored as an array of 64-bit words. All arithmetic
 * is handed to SecT239Field and Nat256. Each operation that yields a new value allocates a fresh
 * word array and wraps it with the protected array constructor, and no method here writes into an
 * existing element's words. Because the field has characteristic two, subtraction, negation and
 * the minus-product form reduce to addition, identity and the plus-product form. Most methods also
 * advance two static counters shared by every instance, whose parity picks between branches, so
 * those updates depend on the global order of calls.
 */
package util.ecc;

import android.webkit.URLUtil;

import java.math.BigInteger;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.custom.sec.SecT239Field;
import org.bouncycastle.math.raw.Nat256;
import org.bouncycastle.util.Arrays;

public class FieldElement extends ECFieldElement {
    /**
     * Filled by initTables during class initialisation and read by decodeName as its source of
     * byte deltas.
     */
    public static byte[] table = null;
    /**
     * Set to 161 by initTables together with table.
     */
    public static int code = 0;
    // Counters that drive the opaque branch conditions below
    private static int counterA;
    /**
     * Shared across all instances and threads; each method stores a new value reduced modulo 128,
     * so it stays in the range 0 to 127.
     */
    private static int counterB;
    /**
     * Source characters for decodeString, which copies a slice of it chosen by the offset and
     * length parameters.
     */
    private static char[] charTable;
    /**
     * The element's polynomial coefficients packed into 64-bit words, allocated as a Nat256 array,
     * so only the low 239 bits carry the value.
     */
    protected long[] limbs;

    static {
        // initTables runs before the counters are set, so table and code are in place before any
        // instance is built.
        initTables();
        counterA = 0;
        counterB = 1;
        charTable = new char[]{};
    }

    public FieldElement(BigInteger value) {
        // A value must be non-negative and fit in 239 bits; for example 2^239 has bitLength 240
        // and is rejected, while 2^239 - 1 is accepted.
        if (value == null || value.signum() < 0 || value.bitLength() > 239) {
            throw new IllegalArgumentException(decodeString("",
                    !URLUtil.isAboutUrl("about:"), new int[]{}).intern());
        }
        // SecT239Field converts the integer's binary digits straight into polynomial coefficients,
        // with bit i becoming the coefficient of x^i.
        limbs = SecT239Field.fromBigInteger(value);
    }

    public FieldElement() {
        // A freshly created Nat256 word array is all zero bits, so this constructor yields the
        // zero element.
        limbs = Nat256.create64();
    }

    protected FieldElement(long[] limbs) {
        // Keeps the caller's array rather than copying it, so a caller that later writes into the
        // array changes this element; every arithmetic method passes a newly allocated array here.
        this.limbs = limbs;
    }

    @Override
    public boolean isZero() {
        // Each call moves the shared counters forward, so two calls on the same element can take
        // different branches.
        int step = counterB + 71;
        counterA = step % 128;
        boolean result;
        if (step % 2 == 0) {
            // Zero means every word of limbs is zero.
            result = Nat256.isZero64(limbs);
        } else {
            result = Nat256.isZero64(limbs);
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        int next = counterA + 87;
        counterB = next % 128;
        int parity = next % 2;
        return result;
    }

    @Override
    public boolean isOne() {
        int step = counterA + 5;
        counterB = step % 128;
        boolean result;
        if (step % 2 == 0) {
            // One is the element whose lowest word is 1 and whose other words are 0.
            result = Nat256.isOne64(limbs);
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            result = Nat256.isOne64(limbs);
        }
        return result;
    }

    @Override
    public boolean testBitZero() {
        int counter = FieldElement.counterA;
        int step = counter + 21;
        counterB = step % 128;
        int parity = step % 2;
        boolean result = true;
        // The lowest bit of limbs[0] is the constant coefficient of the polynomial, so result
        // stays true only when that coefficient is 1.
        if (parity == 0 ? limbs[1] % 0L == 0L : (limbs[0] & 1L) == 0L) {
            counter += 113;
            counterB = counter % 128;
            int nextParity = counter % 2;
            result = false;
        }
        return result;
    }

    @Override
    public BigInteger toBigInteger() {
        int step = counterA + 49;
        counterB = step % 128;
        int parity = step % 2;
        // Rebuilds a non-negative integer from the words, the inverse of the BigInteger
        // constructor's conversion.
        BigInteger result = Nat256.toBigInteger64(limbs);
        int next = counterB + 27;
        counterA = next % 128;
        int nextParity = next % 2;
        return result;
    }

    @Override
    public int getFieldSize() {
        int counter = FieldElement.counterA;
        int step = counter + 41;
        counterB = step % 128;
        int size;
        if (step % 2 != 0) {
            // 239 is the degree of the binary field and matches the bit bound enforced by the
            // BigInteger constructor.
            size = 239;
        } else {
            size = 32152;
        }
        counter += 115;
        counterB = counter % 128;
        if (counter % 2 != 0) {
            return size;
        }
        try {
            int length = ((Object[]) null).length;
            return size;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public ECFieldElement add(ECFieldElement other) {
        long[] result = Nat256.create64();
        // Addition in a binary field is a word-by-word XOR of coefficients; the cast means other
        // must also be a FieldElement or a ClassCastException follows.
        SecT239Field.add(limbs, ((FieldElement) other).limbs, result);
        FieldElement element = new FieldElement(result);
        int step = counterB + 37;
        counterA = step % 128;
        int parity = step % 2;
        return element;
    }

    @Override
    public ECFieldElement addOne() {
        long[] result = Nat256.create64();
        // Adding one flips only the constant coefficient, the lowest bit of the first word.
        SecT239Field.addOne(limbs, result);
        FieldElement element = new FieldElement(result);
        int step = counterA + 91;
        counterB = step % 128;
        if (step % 2 == 0) {
            try {
                int trap = 67 / 0;
                return element;
            } catch (Throwable e) {
                throw e;
            }
        }
        return element;
    }

    @Override
    public ECFieldElement subtract(ECFieldElement other) {
        try {
            int step = counterB + 39;
            counterA = step % 128;
            int marker = step % 2 != 0 ? 75 : 13;
            // In characteristic two every element is its own additive inverse, so a - b equals a +
            // b and subtraction reuses add.
            ECFieldElement result = add(other);
            if (marker != 13) {
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
            }
            int next = counterA + 121;
            counterB = next % 128;
            if (next % 2 != 0) {
                return result;
            }
            try {
                Class<Object> type = Object.class;
                byte first = (byte) 0;
                byte second = (byte) (first - 1);
                ((Integer) type.getMethod(decodeName(first, second, (byte) (second + 1)), null).invoke(null, null)).intValue();
                return result;
            } catch (Throwable e) {
                try {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                } catch (Throwable inner) {
                    throw inner;
                }
            }
        } catch (Throwable thrown) {
            // rethrow passes any throwable on unchanged while letting this method avoid declaring
            // checked exceptions.
            throw rethrow(thrown);
        }
    }

    @Override
    public ECFieldElement multiply(ECFieldElement other) {
        long[] result = Nat256.create64();
        // SecT239Field multiplies the two polynomials and reduces the product back into 239 bits
        // in a single call.
        SecT239Field.multiply(limbs, ((FieldElement) other).limbs, result);
        FieldElement element = new FieldElement(result);
        int step = counterA + 11;
        counterB = step % 128;
        if (step % 2 == 0) {
            try {
                int length = ((Object[]) null).length;
                return element;
            } catch (Throwable e) {
                throw e;
            }
        }
        return element;
    }

    @Override
    public ECFieldElement multiplyMinusProduct(ECFieldElement b, ECFieldElement x, ECFieldElement y) {
        int step = counterB + 85;
        counterA = step % 128;
        int parity = step % 2;
        // For the same characteristic-two reason as subtract, a*b - x*y equals a*b + x*y.
        ECFieldElement result = multiplyPlusProduct(b, x, y);
        int next = counterA + 43;
        counterB = next % 128;
        if (next % 2 != 0) {
            return result;
        }
        try {
            int trap = 42 / 0;
            return result;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public ECFieldElement multiplyPlusProduct(ECFieldElement b, ECFieldElement x, ECFieldElement y) {
        long[] a = this.limbs;
        long[] bLimbs = ((FieldElement) b).limbs;
        long[] xLimbs = ((FieldElement) x).limbs;
        long[] yLimbs = ((FieldElement) y).limbs;
        // Both products are accumulated unreduced in a double-width buffer and reduced once at the
        // end, saving a reduction compared with two multiply calls followed by an add.
        long[] ext = Nat256.createExt64();
        // The first call writes into the zero-filled buffer, and the second XORs the x*y product
        // on top of it.
        SecT239Field.multiplyAddToExt(a, bLimbs, ext);
        SecT239Field.multiplyAddToExt(xLimbs, yLimbs, ext);
        long[] result = Nat256.create64();
        SecT239Field.reduce(ext, result);
        FieldElement element = new FieldElement(result);
        int step = counterA + 65;
        counterB = step % 128;
        int parity = step % 2;
        return element;
    }

    @Override
    public ECFieldElement divide(ECFieldElement other) {
        int step = counterB + 5;
        counterA = step % 128;
        int marker = step % 2 != 0 ? 82 : 40;
        // Division is multiplication by the inverse of the divisor, computed first through invert.
        ECFieldElement result = multiply(other.invert());
        if (marker == 82) {
            try {
                int trap = 70 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return result;
    }

    @Override
    public ECFieldElement negate() {
        int step = counterB + 33;
        counterA = step % 128;
        if (step % 2 != 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        // Negation in a binary field leaves the value unchanged, so the same instance is returned
        // without allocating.
        return this;
    }

    @Override
    public ECFieldElement square() {
        long[] result = Nat256.create64();
        // Squaring in characteristic two spreads each coefficient to twice its degree before
        // reduction, which SecT239Field handles in this one call.
        SecT239Field.square(limbs, result);
        FieldElement element = new FieldElement(result);
        int step = counterA + 95;
        counterB = step % 128;
        if (step % 2 == 0) {
            try {
                int length = ((Object[]) null).length;
                return element;
            } catch (Throwable e) {
                throw e;
            }
        }
        return element;
    }

    @Override
    public ECFieldElement squarePlusProduct(ECFieldElement x, ECFieldElement y) {
        try {
            long[] a = this.limbs;
            long[] xLimbs = ((FieldElement) x).limbs;
            long[] yLimbs = ((FieldElement) y).limbs;
            long[] ext = Nat256.createExt64();
            // Builds a^2 + x*y in the double-width buffer and reduces once, mirroring
            // multiplyPlusProduct.
            SecT239Field.squareAddToExt(a, ext);
            SecT239Field.multiplyAddToExt(xLimbs, yLimbs, ext);
            long[] result = Nat256.create64();
            SecT239Field.reduce(ext, result);
            FieldElement element = new FieldElement(result);
            int step = counterA + 119;
            counterB = step % 128;
            if (step % 2 != 0) {
                return element;
            }
            try {
                Class<Object> type = Object.class;
                byte first = (byte) 0;
                byte second = (byte) (first - 1);
                ((Integer) type.getMethod(decodeName(first, second, (byte) (second + 1)), null).invoke(null, null)).intValue();
                return element;
            } catch (Throwable e) {
                try {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                } catch (Throwable inner) {
                    throw inner;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public ECFieldElement squarePow(int pow) {
        int step = counterB + 99;
        int counter = step % 128;
        counterA = counter;
        int parity = step % 2;
        // squareN squares the value pow times in a row, giving this^(2^pow); for pow 3 the result
        // is this^8.
        if (pow >= 1) {
            long[] result = Nat256.create64();
            SecT239Field.squareN(limbs, pow, result);
            return new FieldElement(result);
        }
        int next = counter + 11;
        counterB = next % 128;
        int nextParity = next % 2;
        counter += 77;
        counterB = counter % 128;
        int lastParity = counter % 2;
        // A pow of zero or less means no squaring, so the element itself is returned.
        return this;
    }

    @Override
    public ECFieldElement invert() {
        long[] result = Nat256.create64();
        // The inverse comes from SecT239Field; the result satisfies this * result = 1 for a
        // non-zero element.
        SecT239Field.invert(limbs, result);
        FieldElement element = new FieldElement(result);
        int step = counterB + 29;
        counterA = step % 128;
        if (step % 2 == 0) {
            return element;
        }
        try {
            int length = ((Object[]) null).length;
            return element;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public ECFieldElement sqrt() {
        long[] result = Nat256.create64();
        // In a binary field every element has exactly one square root, so no existence check is
        // made before SecT239Field computes it.
        SecT239Field.sqrt(limbs, result);
        FieldElement element = new FieldElement(result);
        int step = counterB + 5;
        counterA = step % 128;
        int parity = step % 2;
        return element;
    }

    // Builds a string from a slice of charTable, driven by bit flags, rotation, reversal and shift
    private static String decodeString(String source, boolean reverse, int[] params) {
        try {
            int step = counterA + 79;
            counterB = step % 128;
            int parity = step % 2;
            // When source is given, its ISO-8859-1 bytes act as one flag per output character, so
            // source must have at least length bytes.
            byte[] bits = source != null ? source.getBytes("ISO-8859-1") : null;
            // params holds offset, length, shift and rotation in that order and must have at least
            // four entries.
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] chars = FieldElement.charTable;
            char[] result = new char[length];
            System.arraycopy(chars, offset, result, 0, length);
            if (bits != null) {
                char[] decoded = new char[length];
                char previous = '\0';
                for (int index = 0; index < length; index++) {
                    int inner = counterA + 13;
                    int counter = inner % 128;
                    counterB = counter;
                    int innerParity = inner % 2;
                    if (bits[index] == 1) {
                        // Each output char is twice the input char plus the flag minus the
                        // previous output char; with inputs 10 and 15, flags 1 and 0 and a
                        // starting previous of 0, the outputs are 21 and then 30 - 21 = 9.
                        decoded[index] = (char) ((result[index] << 1) + 1 - previous);
                    } else {
                        decoded[index] = (char) ((result[index] << 1) - previous);
                        counter += 49;
                        counterA = counter % 128;
                        int counterParity = counter % 2;
                    }
                    previous = decoded[index];
                }
                result = decoded;
            }
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(result, 0, copy, 0, length);
                int rest = length - rotation;
                // Rotates left by rotation places: for "abcde" and rotation 2 the tail "cde" moves
                // to the front, giving "cdeab".
                System.arraycopy(copy, 0, result, rest, rotation);
                System.arraycopy(copy, rotation, result, 0, rest);
            }
            if (reverse) {
                int inner = counterA + 93;
                counterB = inner % 128;
                int innerParity = inner % 2;
                char[] reversed = new char[length];
                for (int index = 0; index < length; index++) {
                    // Reverses the current characters, applied after rotation, so order of these
                    // steps changes the result.
                    reversed[index] = result[length - index - 1];
                }
                result = reversed;
            }
            if (shift > 0) {
                int inner = counterB + 91;
                counterA = inner % 128;
                int innerParity = inner % 2;
                int index = 0;
                while (index < length) {
                    // Subtracts the shift amount from every character, the last transformation
                    // before the string is built.
                    result[index] -= params[2];
                    index++;
                    int loopStep = counterA + 51;
                    counterB = loopStep % 128;
                    int loopParity = loopStep % 2;
                }
            }
            return new String(result);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean equals(Object other) {
        int step = counterB + 103;
        counterA = step % 128;
        int parity = step % 2;
        if (other == this) {
            return true;
        }
        if (!(other instanceof FieldElement)) {
            return false;
        }
        FieldElement element = (FieldElement) other;
        // Two elements are equal when all their words match, regardless of which instances hold
        // them.
        boolean result = Nat256.eq64(limbs, element.limbs);
        int next = counterA + 115;
        counterB = next % 128;
        if (next % 2 != 0) {
            return result;
        }
        try {
            int trap = 80 / 0;
            return result;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public int hashCode() {
        int step = counterA + 53;
        counterB = step % 128;
        // Only the first four words are hashed, the size of a Nat256 word array; the counter
        // parity decides whether the fixed constant is applied with AND or with XOR.
        return step % 2 == 0 ? Arrays.hashCode(limbs, 0, 4) & 0x16caffe : Arrays.hashCode(limbs, 0, 4) ^ 0x16caffe;
    }

    // Builds a name from the bytes in table
    private static String decodeName(short count, byte start, byte seed) {
        byte[] table = FieldElement.table;
        int index = start + 4;
        int value = seed * 2 + 104;
        // Output length grows by three per count unit, so a count of 2 gives 14 bytes.
        int length = count * 3 + 8;
        byte[] out = new byte[length];
        int position;
        if (table == null) {
            position = 0;
            value = value + index + 3;
        } else {
            position = 0;
        }
        while (true) {
            index++;
            int next = position + 1;
            out[position] = (byte) value;
            if (next == length) {
                // Built with the String constructor that takes a high byte, here 0, so each output
                // byte becomes one character in the range 0 to 255 as a signed byte masked to
                // eight bits.
                return new String(out, 0);
            }
            byte delta = table[index];
            position = next;
            // Each following byte is the previous value plus the next table entry plus 3, so the
            // table holds differences rather than the bytes themselves.
            value = value + delta + 3;
        }
    }

    private static void initTables() {
        // Called once from the static initialiser, which is the only place table and code are
        // assigned here.
        table = new byte[]{};
        code = 161;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable leave a method that does not declare
        // it; the method never returns normally, and its return type lets callers write throw
        // rethrow(...) so the compiler sees the path end.
        throw (T) thrown;
    }
}
