/*
 * Performs modular arithmetic on numbers held as five 32-bit limbs, lowest limb first, using the
 * Nat and Nat160 helpers for raw carries and the shared prime table for comparisons. Multiply and
 * square build a ten-limb product in scratch space and pass it to reduce, which folds the high
 * half into the low half and hands the leftover carry to reduceCarry. Add, normalize, copyReduced
 * and reduceCarry end with the same correction: when a carry leaves the fifth limb, or the top
 * limb is all ones and the value is at least prime, the word 2^31 + 1 is added across the five
 * limbs.
 */
package util.ecc;

import java.math.BigInteger;
import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.math.raw.Nat160;

public class Field256Ops {
    static final int[] prime = new int[]{};
    static final int[] curveOrder = new int[]{};
    private static final int[] orderLimbs = new int[]{};

    public static void add(int[] x, int[] y, int[] r) {
        // The r[4] == -1 test lets the costlier gte comparison run only when the top limb is all
        // ones.
        if (Nat160.add(x, y, r) != 0 || (r[4] == -1 && Nat160.gte(r, prime))) {
            Nat.addWordTo(5, -2147483647, r);
        }
    }

    /**
     * Writes x plus one into z, then applies the same correction as add.
     */
    public static void normalize(int[] x, int[] z) {
        if (Nat.inc(5, x, z) != 0 || (z[4] == -1 && Nat160.gte(z, prime))) {
            Nat.addWordTo(5, -2147483647, z);
        }
    }

    public static int[] fromBigInteger(BigInteger x) {
        int[] r = Nat160.fromBigInteger(x);
        // Only one subtraction is applied, so a single pass is enough only for inputs below twice
        // the prime.
        if (r[4] == -1 && Nat160.gte(r, prime)) {
            Nat160.subFrom(prime, r);
        }
        return r;
    }

    public static void multiply(int[] x, int[] y, int[] z) {
        int[] tt = Nat160.createExt();
        Nat160.mul(x, y, tt);
        reduce(tt, z);
    }

    public static void addOrder(int[] x, int[] y, int[] r) {
        if (Nat160.mulAddTo(x, y, r) != 0 || (r[9] == -1 && Nat.eq(10, r, curveOrder))) {
            if (Nat.addTo(orderLimbs.length, orderLimbs, r) != 0) {
                Nat.incAt(10, r, orderLimbs.length);
            }
        }
    }

    public static void negate(int[] x, int[] z) {
        // Zero is kept as zero rather than becoming prime minus zero.
        if (Nat160.isZero(x)) {
            Nat160.zero(z);
        } else {
            Nat160.sub(prime, x, z);
        }
    }

    // Folds the five high limbs back into the low ones, multiplying each by 2^31 + 1.
    public static void reduce(int[] xx, int[] z) {
        long xx08 = ((long) xx[5]) & 4294967295L;
        long xx09 = ((long) xx[6]) & 4294967295L;
        long xx10 = ((long) xx[7]) & 4294967295L;
        long xx11 = ((long) xx[8]) & 4294967295L;
        long xx12 = ((long) xx[9]) & 4294967295L;
        // Each high limb h adds h + h·2^31 to the limb five places lower; for example xx[5] = 1
        // adds 2147483649 to z[0]. The masks keep limbs unsigned, and n >>> 32 carries into the
        // next step.
        long n = 0 + (((long) xx[0]) & 4294967295L) + xx08 + (xx08 << 31);
        z[0] = (int) n;
        long n2 = (n >>> 32) + (((long) xx[1]) & 4294967295L) + xx09 + (xx09 << 31);
        z[1] = (int) n2;
        long n3 = (n2 >>> 32) + (((long) xx[2]) & 4294967295L) + xx10 + (xx10 << 31);
        z[2] = (int) n3;
        long n4 = (n3 >>> 32) + (4294967295L & ((long) xx[3])) + xx11 + (xx11 << 31);
        z[3] = (int) n4;
        long n5 = (n4 >>> 32) + (((long) xx[4]) & 4294967295L) + xx12 + (xx12 << 31);
        z[4] = (int) n5;
        reduceCarry((int) (n5 >>> 32), z);
    }

    public static void reduceCarry(int c, int[] z) {
        // mulWordsAdd adds c times 2^31 + 1 into z from limb 0 and returns any carry out of the
        // fifth limb.
        if ((c != 0 && Nat160.mulWordsAdd(-2147483647, c, z, 0) != 0) || (z[4] == -1 && Nat160.gte(z, prime))) {
            Nat.addWordTo(5, -2147483647, z);
        }
    }

    public static void square(int[] x, int[] z) {
        int[] tt = Nat160.createExt();
        Nat160.square(x, tt);
        reduce(tt, z);
    }

    /**
     * Squares n times for n ≥ 1. For example, n = 3 gives three squarings, while n = 0 still
     * squares once because n is decremented before the test.
     */
    public static void squareRepeated(int[] x, int n, int[] z) {
        int[] tt = Nat160.createExt();
        Nat160.square(x, tt);
        reduce(tt, z);
        while (true) {
            n--;
            if (n > 0) {
                Nat160.square(z, tt);
                reduce(tt, z);
            } else {
                return;
            }
        }
    }

    public static void subtract(int[] x, int[] y, int[] z) {
        if (Nat160.sub(x, y, z) != 0) {
            // On a borrow, 2^31 + 1 is subtracted across the five limbs.
            Nat.subWordFrom(5, -2147483647, z);
        }
    }

    public static void copyReduced(int[] a, int[] r) {
        // shiftUpBit writes a shifted left by one bit, which is 2a, and returns the bit pushed out
        // of the top limb.
        if (Nat.shiftUpBit(5, a, 0, r) != 0 || (r[4] == -1 && Nat160.gte(r, prime))) {
            Nat.addWordTo(5, -2147483647, r);
        }
    }
}
