/*
 * Defines a binary elliptic curve on BouncyCastle's AbstractF2m: degree 131 with reduction
 * exponents 2, 3 and 8, cofactor 2, and coordinate system 6. The constructor creates the point at
 * infinity and derives a, b and the order from decryptString output converted by TextCodec. Every
 * overridden method also advances the shared static counters tickA and tickB modulo 128, and
 * several branches depend on their parity, so results depend on the order of earlier calls. Field
 * elements and points are delegated to F2mFieldElement and CurvePoint.
 */
package util.ecc;

import java.math.BigInteger;

public class Sect131Curve
    extends org.bouncycastle.math.ec.ECCurve.AbstractF2m
{
    /**
     * Byte table read by buildMethodName; initStatics assigns it during class initialisation.
     */
    public static byte[] keyBytes = null;
    public static int codeOffset;
    /**
     * Counters kept in the range 0 to 127. Each method rewrites one or both.
     */
    private static int tickA;
    private static int tickB;
    /**
     * Four key chars passed to decryptBlock in the order P, Q, R, S.
     */
    private static char keyP;
    private static char keyR;
    private static char keyS;
    private static char keyQ;
    /**
     * Point with null coordinates, built once per curve instance.
     */
    protected CurvePoint infinity;
    
    static
    {
        // initStatics runs before the counters and keys are set. All of it finishes before any
        // constructor can call decryptString.
        initStatics();
        tickA = 0;
        tickB = 1;
        keyP = '\u62cc';
        keyR = '\u23de';
        keyS = '\u11d0';
        keyQ = '\ufd96';
    }
    
    public Sect131Curve()
    {
        // Degree 131 with k1 = 2, k2 = 3, k3 = 8 gives the field polynomial x^131 + x^8 + x^3 +
        // x^2 + 1.
        super(
            131,
            2,
            3,
            8
        );

        this.infinity = new CurvePoint(this, null, null);
        // The sign argument 1 makes BigInteger read the bytes as an unsigned magnitude.
        this.a = fromBigInteger(new BigInteger(1, util.codec4.TextCodec.fromText(decryptString("").intern())));
        this.b = fromBigInteger(new BigInteger(1, util.codec4.TextCodec.fromText(decryptString("").intern())));
        this.order = new BigInteger(1, util.codec4.TextCodec.fromText(decryptString("").intern()));
        this.cofactor = BigInteger.valueOf(2L);
        // 6 is BouncyCastle's lambda-projective constant, the one system that
        // supportsCoordinateSystem accepts.
        this.coord = 6;
    }
    
    @Override
    protected org.bouncycastle.math.ec.ECCurve cloneCurve()
    {
        // The clone is built by the constructor, so a, b and the order are derived again rather
        // than copied.
        Sect131Curve c = new Sect131Curve();
        int next = tickB + 81;
        tickA = next % 128;
        if (next % 2 == 0)
        {
            return c;
        }
        // Fails with a NullPointerException on this path
        int length = ((Object[]) null).length;
        return c;
    }
    
    @Override
    public boolean supportsCoordinateSystem(int coord)
    {
        // Any Throwable, checked ones included, leaves through sneakyThrow without being declared.
        try
        {
            int counter = tickA;
            int next = counter + 107;
            int reduced = next % 128;
            tickB = reduced;
            // Only the curve's own coordinate system (6) is supported
            if (coord != 6)
            {
                // For other systems the result depends on parity: if tickA + 51 is odd it returns
                // false at once, otherwise it goes through the reflective call below.
                counter += 51;
                tickB = counter % 128;
                if (counter % 2 != 0)
                {
                    return false;
                }
                try
                {
                    // Looks up a public method of Object by the name buildMethodName produces and
                    // invokes it as a static call with no arguments.
                    Class<Object> type = Object.class;
                    byte zero = (byte) 0;
                    ((Integer) type.getMethod(buildMethodName(zero, zero, zero), (Class<?>[]) null).invoke(null, (Object[]) null)).intValue();
                    return false;
                }
                catch (Throwable e)
                {
                    // Method.invoke wraps an exception from the target in
                    // InvocationTargetException; getCause unwraps it so the original is rethrown.
                    Throwable cause = e.getCause();
                    if (cause != null)
                    {
                        throw cause;
                    }
                    throw e;
                }
            }
            reduced += 9;
            tickA = reduced % 128;
            return true;
        }
        catch (Throwable undeclared)
        {
            throw sneakyThrow(undeclared);
        }
    }
    
    @Override
    public int getFieldSize()
    {
        // The size returned depends on the parity of tickA + 119. Either way, tickB ends as (tickA
        // + 57) % 128.
        int counter = tickA;
        int next = counter + 119;
        tickB = next % 128;
        int size = next % 2 != 0 ? 131 : 10022;
        counter += 57;
        tickB = counter % 128;
        return size;
    }

    @Override
    public org.bouncycastle.math.ec.ECFieldElement fromBigInteger(BigInteger x)
    {
        F2mFieldElement ele = new F2mFieldElement(x);
        int next = tickB + 123;
        tickA = next % 128;
        return ele;
    }

    @Override
    protected org.bouncycastle.math.ec.ECPoint createRawPoint(org.bouncycastle.math.ec.ECFieldElement x, org.bouncycastle.math.ec.ECFieldElement y, boolean withCompression)
    {
        CurvePoint pt = new CurvePoint(this, x, y, withCompression);
        int next = tickA + 45;
        tickB = next % 128;
        return pt;
    }

    @Override
    public org.bouncycastle.math.ec.ECPoint getInfinity()
    {
        // Since 59 + 61 is even and 128 is even, the parity of after equals the parity of tickA.
        // An even tickA, for example 4, gives after = 124, and the stored infinity is returned.
        int next = tickA + 59;
        int reduced = tickB = next % 128;
        CurvePoint infinity1 = this.infinity;
        int after = reduced + 61;
        tickA = after % 128;
        if (after % 2 == 0)
        {
            return infinity1;
        }
        int i = 20 / 0;
        return infinity1;
    }
    
    private static String decryptString(String str)
    {
        // Key chars are reordered to P, Q, R, S, which is the order decryptBlock receives them.
        char[] keyChars = new char[]{keyP, keyQ, keyR, keyS};
        char[] inChars;
        if (str != null)
        {
            inChars = str.toCharArray();
        }
        else
        {
            inChars = null;
        }
        char[] tempChars = new char[2];
        char[] outChars = new char[inChars.length];
        int next = tickB + 17;
        tickA = next % 128;
        
        int i = 0;
        // Works in two-char blocks. Each pair is decrypted in place in tempChars and copied to the
        // same positions in outChars.
        while (i < inChars.length)
        {
            int step = tickA + 55;
            tickB = step % 128;
            tempChars[0] = inChars[i];
            tempChars[1] = inChars[i + 1];
            util.crypto4.CharRoundCipher.decryptBlock(tempChars, keyChars[0], keyChars[1], keyChars[2], keyChars[3]);
            outChars[i] = tempChars[0];
            outChars[i + 1] = tempChars[1];
            i = i + 2;
        }
        
        // The first decrypted char holds the length of the result
        char length = outChars[0];
        // The result skips the length char and takes the next length chars, so length must not
        // exceed outChars.length - 1.
        String outStr = new String(outChars, 1, length);
        return outStr;
    }
    
    private static void initStatics()
    {
        keyBytes = new byte[]{};
        codeOffset = 205;
    }
    
    private static String buildMethodName(byte indexSeed, int lengthSeed, byte valueSeed)
    {
        // Builds len = 8 - 3·lengthSeed bytes. The first byte is valueSeed·2 + 104, and each later
        // byte adds 3 - table[index], where index is pre-incremented from 3 - 3·indexSeed. With
        // all seeds 0, that gives 8 bytes starting at 104 and reading table[4] to table[10].
        int value = valueSeed * 2 + 104;
        int index = 3 - indexSeed * 3;
        byte[] table = keyBytes;
        int len = 8 - lengthSeed * 3;
        byte[] tmpChars = new byte[len];
        int last = len - 1;
        int pos;
        if (table == null)
        {
            pos = 0;
            value = value + -index + 3;
        }
        else
        {
            pos = 0;
        }
        while (true)
        {
            index++;
            tmpChars[pos] = (byte) value;
            int nextPos = pos + 1;
            if (pos == last)
            {
                // new String(bytes, 0) uses hibyte 0, so each char equals its byte's unsigned
                // value.
                return new String(tmpChars, 0);
            }
            byte delta = table[index];
            pos = nextPos;
            value = value + -delta + 3;
        }
    }

    /**
     * The unchecked cast to the erased T lets a checked Throwable be thrown without a throws
     * clause. The RuntimeException return type only lets callers write throw sneakyThrow(e), so
     * the compiler sees that path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
