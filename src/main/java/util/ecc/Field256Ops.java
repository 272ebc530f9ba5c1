package util.ecc;

import java.math.BigInteger;
import util.limbs.LimbArithmetic;
import util.limbs.LimbCore;

public class Field256Ops {
    static final int[] prime = new int[]{};
    static final int[] curveOrder = new int[]{};
    private static final int[] orderLimbs = new int[]{};

    public static void add(int[] x, int[] y, int[] r) {
        if (LimbArithmetic.add(x, y, r) != 0 || (r[4] == -1 && LimbArithmetic.isGreaterOrEqual(r, prime))) {
            LimbCore.addWordTo(5, -2147483647, r);
        }
    }

    public static void normalize(int[] x, int[] z) {
        if (LimbCore.increment(5, x, z) != 0 || (z[4] == -1 && LimbArithmetic.isGreaterOrEqual(z, prime))) {
            LimbCore.addWordTo(5, -2147483647, z);
        }
    }

    public static int[] fromBigInteger(BigInteger x) {
        int[] r = LimbArithmetic.fromBigInteger(x);
        if (r[4] == -1 && LimbArithmetic.isGreaterOrEqual(r, prime)) {
            LimbArithmetic.subtractFrom(prime, r);
        }
        return r;
    }

    public static void multiply(int[] x, int[] y, int[] z) {
        int[] tt = LimbArithmetic.createExtended();
        LimbArithmetic.multiply(x, y, tt);
        reduce(tt, z);
    }

    public static void addOrder(int[] x, int[] y, int[] r) {
        if (LimbArithmetic.multiplyAddTo(x, y, r) != 0 || (r[9] == -1 && LimbCore.isEqual(10, r, curveOrder))) {
            if (LimbCore.addTo(orderLimbs.length, orderLimbs, r) != 0) {
                LimbCore.incrementAt(10, r, orderLimbs.length);
            }
        }
    }

    public static void negate(int[] x, int[] z) {
        if (LimbArithmetic.isZero(x)) {
            LimbArithmetic.setZero(z);
        } else {
            LimbArithmetic.subtract(prime, x, z);
        }
    }

    // Folds the five high limbs back into the low ones, multiplying each by 2^31 + 1.
    public static void reduce(int[] xx, int[] z) {
        long xx08 = ((long) xx[5]) & 4294967295L;
        long xx09 = ((long) xx[6]) & 4294967295L;
        long xx10 = ((long) xx[7]) & 4294967295L;
        long xx11 = ((long) xx[8]) & 4294967295L;
        long xx12 = ((long) xx[9]) & 4294967295L;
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
        if ((c != 0 && LimbArithmetic.multiplyWordsAdd(-2147483647, c, z, 0) != 0) || (z[4] == -1 && LimbArithmetic.isGreaterOrEqual(z, prime))) {
            LimbCore.addWordTo(5, -2147483647, z);
        }
    }

    public static void square(int[] x, int[] z) {
        int[] tt = LimbArithmetic.createExtended();
        LimbArithmetic.square(x, tt);
        reduce(tt, z);
    }

    public static void squareRepeated(int[] x, int n, int[] z) {
        int[] tt = LimbArithmetic.createExtended();
        LimbArithmetic.square(x, tt);
        reduce(tt, z);
        while (true) {
            n--;
            if (n > 0) {
                LimbArithmetic.square(z, tt);
                reduce(tt, z);
            } else {
                return;
            }
        }
    }

    public static void subtract(int[] x, int[] y, int[] z) {
        if (LimbArithmetic.subtract(x, y, z) != 0) {
            LimbCore.subtractWordFrom(5, -2147483647, z);
        }
    }

    public static void copyReduced(int[] a, int[] r) {
        if (LimbCore.shiftUpBit(5, a, 0, r) != 0 || (r[4] == -1 && LimbArithmetic.isGreaterOrEqual(r, prime))) {
            LimbCore.addWordTo(5, -2147483647, r);
        }
    }
}
