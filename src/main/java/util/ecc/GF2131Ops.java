/*
 * Binary-field arithmetic on elements stored as three little-endian 64-bit limbs, with six-limb
 * arrays for unreduced double-width products. Addition is XOR. Multiply and square first build an
 * unreduced six-limb product, either through multiplyRaw (which uses multiplyWords and
 * shiftAndReduce) or through squareRaw, and then reduce folds it back to three limbs modulo x^163
 * + x^7 + x^6 + x^3 + 1. The AddTo variants skip reduction, so several products can be summed
 * before a single reduce. invert, squareN and sqrt are built from these primitives, and most
 * methods write into arrays the caller supplies.
 */
package util.ecc;

import java.math.BigInteger;

import org.bouncycastle.math.raw.Interleave;
import org.bouncycastle.math.raw.Nat192;

public class GF2131Ops
{
    /**
     * Constant operand that sqrt multiplies with the odd-indexed bits, laid out as three limbs
     * like any field element.
     */
    private static final long[] sqrtConst = new long[]{
        -5270498306774157648L,
        5270498306774195053L,
        19634136210L
    };

    /**
     * In characteristic 2, addition is XOR limb by limb. r may alias a or b because each limb is
     * read before it is written.
     */
    public static void add(long[] a, long[] b, long[] r)
    {
        r[0] = a[0] ^ b[0];
        r[1] = a[1] ^ b[1];
        r[2] = a[2] ^ b[2];
    }
    
    /**
     * Same XOR over six-limb unreduced products. multiplyAddTo and squareAddTo call it with c
     * aliasing a to accumulate in place.
     */
    public static void addWide(long[] a, long[] b, long[] c)
    {
        c[0] = a[0] ^ b[0];
        c[1] = a[1] ^ b[1];
        c[2] = a[2] ^ b[2];
        c[3] = a[3] ^ b[3];
        c[4] = a[4] ^ b[4];
        c[5] = a[5] ^ b[5];
    }

    /**
     * Adding the constant polynomial 1 only flips bit 0 of limb 0; the other limbs are copied.
     */
    public static void addOne(long[] a, long[] b)
    {
        b[0] = a[0] ^ 1L;
        b[1] = a[1];
        b[2] = a[2];
    }

    public static long[] fromBigInteger(BigInteger n)
    {
        long[] z = Nat192.fromBigInteger64(n);
        // One fold is enough here: at most 29 bits sit above bit 35 of limb 2, so t << 7 stays
        // inside limb 0, well below bit 163.
        reduceLimb(z, 0);
        return z;
    }

    public static void invert(long[] x, long[] z)
    {
        // Zero has no inverse, so it is rejected before any work is done.
        if (Nat192.isZero64(x))
        {
            throw new IllegalStateException();
        }

        // Itoh-Tsujii inversion
        long[] t0 = Nat192.create64();
        long[] t1 = Nat192.create64();

        // t0 always holds x^(2^k - 2). After this line it is x^2, then x^6, x^14, x^126 and
        // x^1022, and the chain continues until z = x^(2^163 - 2), which is x's inverse in a field
        // of 2^163 elements.
        square(x, t0);
        squareN(t0, 1, t1);
        multiply(t0, t1, t0);
        // t1 is raised again from its own previous value rather than from t0, reusing the power
        // already built; here x^4 becomes x^8.
        squareN(t1, 1, t1);
        multiply(t0, t1, t0);
        squareN(t0, 3, t1);
        multiply(t0, t1, t0);
        squareN(t1, 3, t1);
        multiply(t0, t1, t0);
        squareN(t0, 9, t1);
        multiply(t0, t1, t0);
        squareN(t1, 9, t1);
        multiply(t0, t1, t0);
        squareN(t0, 27, t1);
        multiply(t0, t1, t0);
        squareN(t1, 27, t1);
        multiply(t0, t1, t0);
        squareN(t0, 81, t1);
        multiply(t0, t1, z);
    }

    public static void multiply(long[] x, long[] y, long[] z)
    {
        // The product goes to a fresh scratch array and z is written only by reduce, so z may
        // alias x or y.
        long[] tt = Nat192.createExt64();
        multiplyRaw(x, y, tt);
        reduce(tt, z);
    }

    public static void multiplyAddTo(long[] x, long[] y, long[] zz)
    {
        long[] tt = Nat192.createExt64();
        multiplyRaw(x, y, tt);
        // zz stays unreduced; the caller must run reduce once the accumulation is finished.
        addWide(zz, tt, zz);
    }

    public static void reduce(long[] xx, long[] z)
    {
        long x0 = xx[0], x1 = xx[1], x2 = xx[2], x3 = xx[3], x4 = xx[4], x5 = xx[5];
        // Bit 0 of limb 3 is x^192 = x^29·x^163 ≡ x^36 + x^35 + x^32 + x^29. So each limb's bits
        // fold into the limb three below with left shifts 29, 32, 35 and 36, and the overflow goes
        // one limb higher with right shifts 35, 32, 29 and 28. Folding runs from the top down so
        // that bits pushed into limb 3 are folded again.
        x3 ^= (x5 >>> 35) ^ (x5 >>> 32) ^ (x5 >>> 29) ^ (x5 >>> 28);
        x2 ^= (x5 << 29) ^ (x5 << 32) ^ (x5 << 35) ^ (x5 << 36);
        x2 ^= (x4 >>> 28) ^ (x4 >>> 35) ^ (x4 >>> 32) ^ (x4 >>> 29);
        x1 ^= (x4 << 29) ^ (x4 << 32) ^ (x4 << 35) ^ (x4 << 36);
        x1 ^= (x3 >>> 28) ^ (x3 >>> 35) ^ (x3 >>> 32) ^ (x3 >>> 29);
        x0 ^= (x3 << 29) ^ (x3 << 32) ^ (x3 << 35) ^ (x3 << 36);
        // Last fold: bits 35 to 63 of limb 2 are positions 163 and up, and they use x^163 ≡ x^7 +
        // x^6 + x^3 + 1.
        long t = x2 >>> 35; x0 ^= t ^ (t << 3) ^ (t << 6) ^ (t << 7);
        x2 &= 0x7FFFFFFFFL;
        z[0] = x0; z[1] = x1; z[2] = x2;
    }

    public static void reduceLimb(long[] z, int zOff)
    {
        // In-place form of reduce's last step, working at offset zOff so it can act on a limb
        // group inside a larger array.
        long z2 = z[zOff + 2], t = z2 >>> 35;
        z[zOff] ^= (t) ^ (t << 3) ^ (t << 6) ^ (t << 7);
        z[zOff + 2] = z2 & 0x7FFFFFFFFL;
    }

    public static void sqrt(long[] x, long[] z)
    {
        long[] tt = Nat192.create64();

        // unshuffle puts even-indexed bits in the low 32 bits and odd-indexed bits in the high 32.
        // For x = E(x^2) + x·O(x^2), the square root is E(x) + sqrt(x)·O(x), so the two halves are
        // handled separately.
        long u0 = Interleave.unshuffle(x[0]), u1 = Interleave.unshuffle(x[1]);
        // Collects the odd halves of limbs 0 and 1 into one 64-bit word.
        tt[0] = (u0 >>> 32) | (u1 &~ 0xFFFFFFFFL);
        long u2 = Interleave.unshuffle(x[2]);
        tt[1] = (u2 >>> 32);

        // Only the odd-bit polynomial needs a field multiplication.
        multiply(tt, sqrtConst, z);

        // The even halves are already E(x) and fit in limbs 0 and 1, so they are added without
        // reduction.
        z[0] ^= (u0 & 0xFFFFFFFFL) | (u1 << 32);
        z[1] ^= (u2 & 0xFFFFFFFFL);
    }

    public static void square(long[] x, long[] z)
    {
        long[] tt = Nat192.createExt64();
        squareRaw(x, tt);
        reduce(tt, z);
    }

    public static void squareAddTo(long[] x, long[] zz)
    {
        long[] tt = Nat192.createExt64();
        squareRaw(x, tt);
        addWide(zz, tt, zz);
    }

    public static void squareN(long[] x, int n, long[] z)
    {
        long[] tt = Nat192.createExt64();

        squareRaw(x, tt);
        reduce(tt, z);

        // The pre-decrement runs n - 1 further squarings after the first, giving z = x^(2^n); an n
        // of 0 or less still squares once.
        while (--n > 0)
        {
            squareRaw(z, tt);
            reduce(tt, z);
        }
    }

    /**
     * Packs six words, each holding 55 significant bits at 55-bit spacing, into contiguous 64-bit
     * limbs, so word i starts at bit 55·i. No field reduction happens here.
     */
    protected static void shiftAndReduce(long[] z)
    {
        long z0 = z[0], z1 = z[1], z2 = z[2], z3 = z[3], z4 = z[4], z5 = z[5];
        z[0] = z0 ^ (z1 << 55);
        z[1] = (z1 >>> 9) ^ (z2 << 46);
        z[2] = (z2 >>> 18) ^ (z3 << 37);
        z[3] = (z3 >>> 27) ^ (z4 << 28);
        z[4] = (z4 >>> 36) ^ (z5 << 19);
        z[5] = (z5 >>> 45);
    }

    protected static void multiplyRaw(long[] x, long[] y, long[] zz)
    {
        long MASK55 = 0x7FFFFFFFFFFFFFL;

        // Split each operand into three 55-bit limbs
        long x0 = x[0], x1 = x[1];
        // Limbs a0, a1 and a2 hold bits 0–54, 55–109 and 110 upward. a2 joins the top 18 bits of
        // x1 with x[2] shifted up by 18.
        long a2 = (x[2] << 18) ^ (x1 >>> 46);
        long a1 = ((x1 << 9) ^ (x0 >>> 55)) & MASK55;
        long a0 = x0 & MASK55;

        long y0 = y[0], y1 = y[1];
        long b2 = (y1 >>> 46) ^ (y[2] << 18);
        long b1 = ((y0 >>> 55) ^ (y1 << 9)) & MASK55;
        long b0 = y0 & MASK55;

        long[] u = new long[10];

        // With the operands viewed as polynomials in t = x^55, five products evaluate them at t =
        // 0 (u[0..1]), infinity (u[2..3]), 1 (u[4..5]), x (u[6..7]) and x + 1 (u[8..9]). The
        // shifts by 1 and 2 form a1·x and a2·x^2.
        multiplyWords(a0, b0, u, 0);
        multiplyWords(a2, b2, u, 2);

        long a012 = a0 ^ a1 ^ a2;
        long b012 = b0 ^ b1 ^ b2;
        multiplyWords(a012, b012, u, 4);

        long aShift = (a1 << 1) ^ (a2 << 2);
        long bShift = (b1 << 1) ^ (b2 << 2);
        multiplyWords(a0 ^ aShift, b0 ^ bShift, u, 6);
        multiplyWords(a012 ^ aShift, b012 ^ bShift, u, 8);

        // Interpolation step: shifting right by one divides by x, and the prefix XOR below divides
        // by 1 + x, recovering the middle coefficients.
        long t0 = u[6] ^ u[8];
        long t1 = u[7] ^ u[9];
        long v0 = (t0 << 1) ^ u[6];
        long v1 = t0 ^ (t1 << 1) ^ u[7];

        long w0 = u[0];
        long w1 = u[1] ^ u[0] ^ u[4];
        long w2 = u[1] ^ u[5];

        long r0 = v0 ^ w0 ^ (u[2] << 4) ^ (u[2] << 1);
        long r1 = v1 ^ w1 ^ (u[3] << 4) ^ (u[3] << 1) ^ (r0 >>> 55);
        long r2 = w2 ^ t1 ^ (r1 >>> 55);
        r1 &= MASK55;

        long q0 = ((r0 & MASK55) >>> 1) ^ ((r1 & 1L) << 54);
        long q2 = r2 >>> 1;

        // Prefix XOR of the bits within each limb
        q0 ^= q0 << 1;
        q0 ^= q0 << 2;
        q0 ^= q0 << 4;
        q0 ^= q0 << 8;
        q0 ^= q0 << 16;
        q0 ^= q0 << 32;
        q0 &= MASK55;

        // Each limb's prefix XOR picks up bit 54 of the limb below, so the division carries across
        // limbs; this is why q0, q1 and q2 are done in order.
        long q1 = (r1 >>> 1) ^ ((r2 & 1L) << 54) ^ (q0 >>> 54);
        q1 ^= q1 << 1;
        q1 ^= q1 << 2;
        q1 ^= q1 << 4;
        q1 ^= q1 << 8;
        q1 ^= q1 << 16;
        q1 ^= q1 << 32;
        q1 &= MASK55;

        q2 ^= q1 >>> 54;
        q2 ^= q2 << 1;
        q2 ^= q2 << 2;
        q2 ^= q2 << 4;
        q2 ^= q2 << 8;
        q2 ^= q2 << 16;
        q2 ^= q2 << 32;

        // The coefficients are still at 55-bit spacing; shiftAndReduce packs them into six 64-bit
        // limbs.
        zz[0] = w0;
        zz[1] = w1 ^ q0 ^ u[2];
        zz[2] = w2 ^ q1 ^ q0 ^ u[3];
        zz[3] = q2 ^ q1;
        zz[4] = u[2] ^ q2;
        zz[5] = u[3];

        shiftAndReduce(zz);
    }

    /**
     * Computes the carry-less product of x (bits 0–55) and y as a 55-bit low word plus the
     * remaining high bits.
     */
    protected static void multiplyWords(long x, long y, long[] z, int zOff)
    {
        // y multiplied by every 3-bit polynomial
        long[] tab = new long[8];
        // tab[i] is y times the 3-bit polynomial i, so one lookup multiplies by three bits of x.
        tab[1] = y;
        tab[2] = tab[1] << 1;
        tab[3] = tab[2] ^ y;
        tab[4] = tab[2] << 1;
        tab[5] = tab[4] ^ y;
        tab[6] = tab[3] << 1;
        tab[7] = tab[6] ^ y;

        // Bits 0 and 1 of x are looked up directly. The loop then takes 9 bits per step at k = 47,
        // 38, 29, 20, 11 and 2, covering bits 2 to 55.
        long lo = tab[(int) x & 3];
        long hi = 0L;
        int k = 47;
        do
        {
            int bits = (int) (x >>> k);
            long v = tab[bits & 7] ^ (tab[(bits >>> 3) & 7] << 3) ^ (tab[(bits >>> 6) & 7] << 6);
            lo ^= v << k;
            // Java masks shift counts to six bits, so >>> -k acts as >>> (64 - k) and catches the
            // bits that v << k pushes past bit 63.
            hi ^= v >>> -k;
            k -= 9;
        }
        while (k > 0);

        // Splits the 128-bit result at bit 55 to match the 55-bit spacing multiplyRaw expects.
        z[zOff] = 0x7FFFFFFFFFFFFFL & lo;
        z[zOff + 1] = (lo >>> 55) ^ (hi << 9);
    }

    protected static void squareRaw(long[] x, long[] zz)
    {
        // Squaring over GF(2) just moves bit i to bit 2i. Limb 2 is expanded only from its low 48
        // bits, which covers the 35 bits a reduced element keeps there.
        Interleave.expand64To128(x[0], zz, 0);
        Interleave.expand64To128(x[1], zz, 2);
        long x2 = x[2];
        zz[4] = Interleave.expand32to64((int)x2);
        zz[5] = Interleave.expand16to32((int)(x2 >>> 32)) & 0xFFFFFFFFL;
    }
}
