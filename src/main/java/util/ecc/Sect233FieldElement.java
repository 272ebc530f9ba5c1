/*
 * Represents elements of GF(2^233) as four 64-bit words and implements BouncyCastle's
 * ECFieldElement for Sect233Curve. Each arithmetic method allocates a fresh word array, fills it
 * through Sect233Arith and wraps it in a new element. Combined products, as in
 * multiplyPlusProductRaw and squareMinusProduct, accumulate into a double-width array and reduce
 * once. Addition and subtraction coincide, and negation returns the element itself, as in any
 * field of characteristic 2.
 */
package util.ecc;

import android.graphics.Color;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.math.BigInteger;

import org.bouncycastle.util.Arrays;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.raw.Nat256;

public class Sect233FieldElement extends ECFieldElement
{

    /**
     * The protected constructor stores the caller's array by reference, so callers hand the array
     * over and must not reuse it.
     */
    protected long x[];
    /**
     * Subtracted from every character in decodeString after add is applied.
     */
    private static int charShift = 170;

    public Sect233FieldElement(BigInteger x1)
    {
        // Rejects null, negative values and anything wider than 233 bits, so accepted values fit
        // the field's range.
        if(x1 == null || x1.signum() < 0 || x1.bitLength() > 233)
        {
            // The exception message is assembled by decodeString from these arguments.
            throw new IllegalArgumentException(decodeString(261 - Color.green(0), 26 - TextUtils.getOffsetAfter("", 0),
                    "",
                    (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 39,
                    PhoneNumberUtils.isWellFormedSmsAddress("")).intern());
        }
        this.x = Sect233Arith.fromBigInteger(x1);
    }

    public Sect233FieldElement()
    {
        // Nat256.create64 returns a zero-filled four-word array, so this constructor yields the
        // zero element.
        x = Nat256.create64();
    }

    protected Sect233FieldElement(long x1[])
    {
        x = x1;
    }

    @Override
    public boolean isZero()
    {
        return Nat256.isZero64(x);
    }

    @Override
    public boolean isOne()
    {
        return Nat256.isOne64(x);
    }

    @Override
    public boolean testBitZero() {
        // Reads only the lowest bit of the first word.
        return (1L & x[0]) != 0L;
    }

    @Override
    public BigInteger toBigInteger()
    {
        return Nat256.toBigInteger64(x);
    }

    @Override
    public int getFieldSize()
    {
        return 233;
    }

    @Override
    public ECFieldElement add(ECFieldElement b)
    {
        long z[] = Nat256.create64();
        // b is cast without a check, so it must also be a Sect233FieldElement or a
        // ClassCastException follows.
        Sect233Arith.add(x, ((Sect233FieldElement)b).x, z);
        return new Sect233FieldElement(z);
    }

    @Override
    public ECFieldElement square()
    {
        long z[] = Nat256.create64();
        Sect233Arith.square(x, z);
        return new Sect233FieldElement(z);
    }

    @Override
    public ECFieldElement subtract(ECFieldElement b)
    {
        // In characteristic 2, x - y equals x + y, so subtraction reuses add.
        return add(b);
    }

    @Override
    public ECFieldElement multiply(ECFieldElement b)
    {
        long z[] = Nat256.create64();
        Sect233Arith.multiply(x, ((Sect233FieldElement)b).x, z);
        return new Sect233FieldElement(z);
    }

    @Override
    public ECFieldElement multiplyPlusProduct(ECFieldElement b, ECFieldElement x, ECFieldElement y)
    {
        // Nothing separates the reduced and raw forms here; both use one accumulation and a single
        // reduction.
        return multiplyPlusProductRaw(b, x, y);
    }

    @Override
    public ECFieldElement multiplyPlusProductRaw(ECFieldElement b, ECFieldElement x, ECFieldElement y)
    {
            long aWords[] = this.x;
            long bWords[] = ((Sect233FieldElement)b).x;
            long xWords[] = ((Sect233FieldElement)x).x;
            long yWords[] = ((Sect233FieldElement)y).x;
            // Both products are accumulated into the double-width ext array before reduce, so a*b
            // + x*y costs one reduction instead of two.
            long ext[] = Nat256.createExt64();
            Sect233Arith.multiplyAddToExt(aWords, bWords, ext);
            Sect233Arith.multiplyAddToExt(xWords, yWords, ext);
            long z[] = Nat256.create64();
            Sect233Arith.reduce(ext, z);
            return new Sect233FieldElement(z);
    }

    @Override
    public ECFieldElement multiplyBySqrt(ECFieldElement b)
    {
        // Computes this * sqrt(b) as a separate square root followed by a multiplication.
        return multiply(b.sqrt());
    }

    @Override
    public ECFieldElement negate()
    {
        // Every element is its own additive inverse in characteristic 2, so no copy is needed.
        return this;
    }

    @Override
    public ECFieldElement squareTwice()
    {
        long z[] = Nat256.create64();
        Sect233Arith.squareTwice(x, z);
        return new Sect233FieldElement(z);
    }

    @Override
    public ECFieldElement squareMinusProduct(ECFieldElement b, ECFieldElement x)
    {
            long aWords[] = this.x;
            long bWords[] = ((Sect233FieldElement)b).x;
            long xWords[] = ((Sect233FieldElement)x).x;
            long ext[] = Nat256.createExt64();
            // a^2 and b*x are gathered in ext and reduced once; minus equals plus here, so the
            // result is a^2 + b*x.
            Sect233Arith.squareAddToExt(aWords, ext);
            Sect233Arith.multiplyAddToExt(bWords, xWords, ext);
            long z[] = Nat256.create64();
            Sect233Arith.reduce(ext, z);
            return new Sect233FieldElement(z);
    }

    @Override
    public ECFieldElement shiftLeft(int i)
    {
            // Shift counts below 1 return this unchanged instead of a copy.
            if(i < 1)
            {
                return this;
            } else
            {
                long z[] = Nat256.create64();
                Sect233Arith.shiftLeft(x, i, z);
                return new Sect233FieldElement(z);
            }
    }

    @Override
    public ECFieldElement sqrt()
    {
            long z[] = Nat256.create64();
            Sect233Arith.sqrt(x, z);
            return new Sect233FieldElement(z);
    }

    @Override
    public ECFieldElement invert()
    {
            long z[] = Nat256.create64();
            Sect233Arith.invert(x, z);
            return new Sect233FieldElement(z);
    }

    @Override
    public boolean equals(Object other)
    {
        if (other == this) {

            return true;
        }
        if ( !(other instanceof Sect233FieldElement)) {
            return false;
        } 
        else {
            Sect233FieldElement o = (Sect233FieldElement) other;
            return Nat256.eq64(x, o.x);
        }

    }

    @Override
    public int hashCode()
    {
        // Hashes the four words and mixes in a fixed constant; elements equal under eq64 have
        // equal words and therefore equal hashes.
        return 0x238dda ^ Arrays.hashCode(x, 0, 4);
    }

    // Shifts each character, rotates the result left and optionally reverses it.
    private static String decodeString(int add, int rotate, String data, int length, boolean reverse) {
        // Each output char is the input char plus add minus charShift, wrapping modulo 65536.
        char[] chars = data != null ? data.toCharArray() : null;
        char[] result = new char[length];
        for (int n = 0; n < length; n++) {
            result[n] = (char) (chars[n] + add);
            result[n] -= charShift;
        }
        // Rotates left by rotate: with length 5 and rotate 2, abcde becomes cdeab.
        if (rotate > 0) {
            char[] copy = new char[length];
            System.arraycopy(result, 0, copy, 0, length);
            int split = length - rotate;
            // copy[0..rotate) lands at the end starting at split, and copy[rotate..length) fills
            // the front.
            System.arraycopy(copy, 0, result, split, rotate);
            System.arraycopy(copy, rotate, result, 0, split);
        }
        // Reversal runs after rotation, so the order of steps matters: the rotated cdeab reverses
        // to baedc.
        if (reverse) {
            char[] reversed = new char[length];
            for (int n = 0; n < length; n++) {
                reversed[n] = result[length - n - 1];
            }
            result = reversed;
        }
        return new String(result);
    }
}
