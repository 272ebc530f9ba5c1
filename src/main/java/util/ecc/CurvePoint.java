/*
 * Implements a point on a binary-field elliptic curve in BouncyCastle's lambda-projective form,
 * where x holds X, y holds the lambda value L and zs[0] holds a single Z. The add, twice and
 * negate methods work directly on (X, L, Z) and build new points through the package-private
 * constructor that takes a Z array, so results stay projective until normalize or getYCoord
 * recovers affine values. A point whose X is zero is special: its y field keeps the affine y
 * itself, and add, twice and getYCoord each check for that case first. Static counters and two
 * string helpers are shared by every instance.
 */
package util.ecc;

import android.view.View;

import org.bouncycastle.math.ec.ECConstants;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECPoint;

/**
 * Elliptic curve points over F2m
 */
public class CurvePoint extends ECPoint.AbstractF2m {
	
    /**
     * Static byte table that decodeBytes reads as a sequence of running offsets.
     */
    public static byte[] cipherBytes = null;
	public static int offset = 0;

	static {
		cipherBytes = new byte[]{ };
		offset = 170;
	}

	/**
	 * @param curve base curve
	 * @param x x point
	 * @param y y point
	 */
    public CurvePoint(
        ECCurve      curve,
        ECFieldElement      x,
        ECFieldElement      y)
    {
        // Delegates with point compression turned off.
        this(curve, x, y, false);
    }
		
	/**
	 * @param curve base curve
	 * @param x x point
	 * @param y y point
	 * @param withCompression true if encode with point compression
	 */
    public CurvePoint(
        ECCurve      curve,
        ECFieldElement      x,
        ECFieldElement      y,
        boolean         withCompression)
    {
        super(curve, x, y);

        // Rejects a point where exactly one coordinate is null; both null is accepted, as for the
        // point at infinity, because (true) != (true) is false.
        if ((x == null) != (y == null))
        {
            int boop = View.MeasureSpec.getMode(0);
            String nuevo = decodeChars(null, null, "", 127 - boop).intern();
            throw new IllegalArgumentException(nuevo);
        }

        // withCompression is inherited from ECPoint and is carried into every point that add,
        // twice and negate build.
        this.withCompression = withCompression;
    }
    
    /**
     * Used by add, twice and negate to keep results projective by passing a one-element Z array
     * instead of normalizing.
     */
    CurvePoint(
        ECCurve      curve,
        ECFieldElement      x,
        ECFieldElement      y,
        ECFieldElement[]    zs,
        boolean         withCompression)
    {
        super(curve, x, y, zs);

        this.withCompression = withCompression;
    }

	/**
	 * Counters shared by all instances and both decode helpers; every update reduces them modulo
	 * 128, so they stay within 0..127.
	 */
	private static int cursor = 0;
	private static int seed = 1;

    @Override
    public ECFieldElement getYCoord()
    {
        // Affine y comes from y = (L + X) * X, divided once by Z when Z is not one; for X = 0 the
        // stored y is already affine and is returned unchanged.
        int next = seed + 55;
        cursor = next % 128;
        int parity = next % 2;

        ECFieldElement X = this.x;
        ECFieldElement Y = this.y;
        // Infinity and the X = 0 point skip the formula, which would otherwise multiply by zero
        // and lose y.
        if (!isInfinity() && !X.isZero())
        {
            ECFieldElement D = Y.add(X).multiply(X);
            ECFieldElement Z = zs[0];
            if (!Z.isOne())
            {
                int step = seed + 107;
                cursor = step % 128;
                int parity2 = step % 2;
                D = D.divide(Z);
            }
            return D;
        }
        return Y;
    }

    @Override
    public ECPoint add(ECPoint b)
    {
        // Infinity is the identity, so the other operand is the sum; the check below does the same
        // when b is infinity.
        if (isInfinity())
        {
            int next = cursor + 51;
            seed = next % 128;
            if (next % 2 == 0)
            {
                int quotient = 21 / 0;
                return b;
            }
            return b;
        }
        if (b.isInfinity())
        {
            return this;
        }

        ECCurve curve = getCurve();

        ECFieldElement X1 = this.x;
        ECFieldElement X2 = b.getRawXCoord();

        // When this point has X zero, the work is handed to b.add(this) so that the X2-zero branch
        // below handles it; two X-zero points cancel to infinity.
        if (X1.isZero())
        {
            if (X2.isZero())
            {
                ECPoint infinity = curve.getInfinity();
                int next = seed + 51;
                cursor = next % 128;
                if (next % 2 != 0)
                {
                    int length = ((Object[]) null).length;
                    return infinity;
                }
                return infinity;
            }
            return b.add(this);
        }

        ECFieldElement Y1 = this.y;
        ECFieldElement Z1 = this.zs[0];
        ECFieldElement Y2 = b.getRawYCoord();
        ECFieldElement Z2 = b.getZCoord(0);

        // variableZ1 is true when Z1 equals one, so the scaling below runs only for a Z1 that is
        // not one; variableZ2 follows the same rule.
        boolean variableZ1 = Z1.isOne();
        ECFieldElement U2;
        ECFieldElement S2;
        // Cross-multiplies b's coordinates by Z1, and below this point's by Z2, so that both sides
        // share a denominator before they are compared.
        if (!variableZ1)
        {
            int next = cursor + 111;
            seed = next % 128;
            if (next % 2 != 0)
            {
                U2 = X2.multiply(Z1);
                S2 = Y2.multiply(Z1);
            }
            else
            {
                U2 = X2.multiply(Z1);
                S2 = Y2.multiply(Z1);
                int quotient = 76 / 0;
            }
        }
        else
        {
            U2 = X2;
            S2 = Y2;
        }

        boolean variableZ2 = Z2.isOne();
        ECFieldElement S1;
        if (!variableZ2)
        {
            X1 = X1.multiply(Z2);
            S1 = Y1.multiply(Z2);
        }
        else
        {
            S1 = Y1;
        }

        // A is the sum of the scaled lambdas and B the sum of the scaled X values; B being zero
        // means equal affine x.
        ECFieldElement A = S1.add(S2);
        ECFieldElement B = X1.add(U2);

        if (!B.isZero())
        {
            ECFieldElement Z3;
            ECFieldElement L3;
            ECFieldElement X3;
            // b has X zero, so its raw y is affine; this point is normalized and the affine lambda
            // formula L = (y1 + y2) / x1, x3 = L^2 + L + x1 + a is used instead.
            if (X2.isZero())
            {
                ECPoint normalized = normalize();
                ECFieldElement normalizedX = normalized.getXCoord();
                ECFieldElement normalizedY = normalized.getYCoord();
                ECFieldElement L = normalizedY.add(Y2).divide(normalizedX);
                X3 = L.square().add(L).add(normalizedX).add(curve.getA());
                // An X3 of zero gives the point (0, sqrt(b)), since on y^2 + xy = x^3 + ax^2 + b
                // setting x = 0 leaves y^2 = b.
                if (X3.isZero())
                {
                    return new CurvePoint(curve, X3, curve.getB().sqrt(), withCompression);
                }
                L3 = L.multiply(normalizedX.add(X3)).add(X3).add(normalizedY).divide(X3).add(X3);
                Z3 = curve.fromBigInteger(ECConstants.ONE);
            }
            else
            {
                // Projective sum with distinct x: X3 = A*X1 * A*U2 and Z3 = A*B^2, scaled by Z2
                // and Z1 where those are not one.
                ECFieldElement B2 = B.square();
                ECFieldElement AU1 = A.multiply(X1);
                ECFieldElement AU2 = A.multiply(U2);
                X3 = AU1.multiply(AU2);
                if (X3.isZero())
                {
                    return new CurvePoint(curve, X3, curve.getB().sqrt(), withCompression);
                }
                Z3 = A.multiply(B2);
                if (!variableZ2)
                {
                    Z3 = Z3.multiply(Z2);
                }
                // squarePlusProduct gives (AU2 + B2)^2 + Z3*(L1 + Z1), the new lambda numerator;
                // Z3 at this step still lacks its Z1 factor.
                L3 = AU2.add(B2).squarePlusProduct(Z3, Y1.add(Z1));
                if (!variableZ1)
                {
                    Z3 = Z3.multiply(Z1);
                    int next = cursor + 73;
                    seed = next % 128;
                    int parity = next % 2;
                }
            }
            return new CurvePoint(curve, X3, L3, new ECFieldElement[]{ Z3 }, withCompression);
        }

        // Equal x: matching lambdas mean the same point, so doubling applies; otherwise the points
        // are negatives and sum to infinity.
        if (A.isZero())
        {
            return twice();
        }
        return curve.getInfinity();
    }

    @Override
    public ECPoint twice()
    {
        int next = seed + 21;
        cursor = next % 128;
        int parity = next % 2;
        if (isInfinity())
        {
            int step = cursor + 115;
            seed = step % 128;
            int parity2 = step % 2;
            return this;
        }

        ECCurve curve = getCurve();

        ECFieldElement X1 = this.x;
        // X = 0 is a point of order two, so doubling it gives infinity.
        if (X1.isZero())
        {
            return curve.getInfinity();
        }

        ECFieldElement L1 = this.y;
        ECFieldElement Z1 = zs[0];

        // Here variableZ1 again means Z1 equals one, which lets the multiplications by Z1 and Z1^2
        // be skipped.
        boolean variableZ1 = Z1.isOne();
        ECFieldElement L1Z1;
        if (variableZ1)
        {
            int step = seed + 23;
            cursor = step % 128;
            int parity2 = step % 2;
            L1Z1 = L1;
        }
        else
        {
            L1Z1 = L1.multiply(Z1);
        }
        ECFieldElement Z1Sq = variableZ1 ? Z1 : Z1.square();
        ECFieldElement curveA = curve.getA();
        ECFieldElement aZ1Sq = !variableZ1 ? curveA.multiply(Z1Sq) : curveA;
        // T = L^2 + L*Z + a*Z^2; a zero T means the doubled point has x = 0, returned as (0,
        // sqrt(b)).
        ECFieldElement T = L1.square().add(L1Z1).add(aZ1Sq);
        if (T.isZero())
        {
            return new CurvePoint(curve, T, curve.getB().sqrt(), withCompression);
        }

        // X3 = T^2 and Z3 = T*Z^2; with Z one this reduces to Z3 = T.
        ECFieldElement X3 = T.square();
        ECFieldElement Z3 = variableZ1 ? T : T.multiply(Z1Sq);
        if (variableZ1)
        {
            int step = cursor + 107;
            seed = step % 128;
            int parity2 = step % 2;
        }
        else
        {
            X1 = X1.multiply(Z1);
        }
        // L3 = (X*Z)^2 + T*L*Z + X3 + Z3, using squarePlusProduct for the first two terms.
        ECFieldElement L3 = X1.squarePlusProduct(T, L1Z1).add(X3).add(Z3);

        return new CurvePoint(curve, X3, L3, new ECFieldElement[]{ Z3 }, withCompression);
    }

    /**
     * In lambda form negation maps L to L + Z and keeps X and Z, so no division is needed.
     */
    @Override
	public ECPoint negate()
    {
        try
        {
            int next = seed + 49;
            cursor = next % 128;
            int parity = next % 2;
            if (isInfinity())
            {
                int step = seed + 117;
                cursor = step % 128;
                if (step % 2 != 0)
                {
                    try
                    {
                        Class<Object> objectClass = Object.class;
                        byte zero = (byte) 0;
                        ((Integer) objectClass.getMethod(decodeBytes(zero, zero, zero), (Class<?>[]) null)
                                .invoke(null, (Object[]) null)).intValue();
                    }
                    catch (Throwable e)
                    {
                        Throwable cause = e.getCause();
                        if (cause != null)
                        {
                            throw cause;
                        }
                        throw e;
                    }
                }
                int following = seed + 101;
                cursor = following % 128;
                int parity2 = following % 2;
                return this;
            }
            ECFieldElement X1 = this.x;
            // The X = 0 point stores affine y, and -(0, y) = (0, y + 0), so it is its own
            // negative.
            if (X1.isZero())
            {
                int step = seed + 45;
                cursor = step % 128;
                int parity2 = step % 2;
                return this;
            }
            ECFieldElement L1 = this.y;
            ECFieldElement Z1 = zs[0];
            return new CurvePoint(this.curve, X1, L1.add(Z1), new ECFieldElement[]{ Z1 }, withCompression);
        }
        catch (Throwable undeclared)
        {
            throw sneakyThrow(undeclared);
        }
    }

	 // Builds a string from running byte offsets in the cipher table.
	 private static String decodeBytes(int widthSmall, int marginTop, int correcting) {
		// The arguments set the output length (widthSmall * 3 + 8), the first table index and the
		// first byte value; each later byte is the previous one plus the next table entry plus 3,
		// truncated by the byte cast.
		int hereinbefore = widthSmall * 3 + 8;
		int intellectually = 3 - correcting * 3;
		int reducing = 104 - marginTop * 3;
		byte[] cyclic = cipherBytes;

	    byte[] lettering = new byte[hereinbefore];
	    int won = 0;
	    if(cyclic == null) {
	         reducing = reducing + hereinbefore + 3;
	    }
	    while (true) {
	        int following = won + 1;
	        intellectually += 1;
	        lettering[won] = (byte)(reducing);
	        if(following == hereinbefore) {
	            // The String(byte[], int) constructor with high byte 0 maps each byte to the char
	            // 0..255 of the same unsigned value.
	            return new String(lettering, 0);
	        }
	        reducing = reducing + cyclic[intellectually] + 3;
	        won = following;
	    }
      }

	 /**
	  * Both flags start true and nothing here changes them, so decodeChars takes its byte-array
	  * branch; alphabet and scale set the lookup table and the amount subtracted.
	  */
	 private static boolean plainMode = true;
	 private static boolean shiftMode = true;
	 private static char alphabet[]={};
	 private static int scale=50;

	    // Maps reversed input characters through the alphabet table.
	    private static String decodeChars(int[] subsidiary, String semen, String bulldozer, int contoured)
	    {
	    	try
	    	{
	    		byte[] _fastidious = null;
	    		if (bulldozer != null)
	    		{
	    			int next = cursor + 87;
	    			seed = next % 128;
	    			if (next % 2 == 0)
	    			{
	    				_fastidious = bulldozer.getBytes("ISO-8859-1");
	    				int quotient = 56 / 0;
	    			}
	    			else
	    			{
	    				_fastidious = bulldozer.getBytes("ISO-8859-1");
	    			}
	    		}
	    		char[] _nettle = null;
	    		if (semen != null)
	    		{
	    			int next = seed + 81;
	    			cursor = next % 128;
	    			if (next % 2 != 0)
	    			{
	    				_nettle = semen.toCharArray();
	    				int quotient = 50 / 0;
	    			}
	    			else
	    			{
	    				_nettle = semen.toCharArray();
	    			}
	    		}
	    		char[] _prose = alphabet;
	    		int _insulting = scale;
	    		// Reads the input bytes from last to first, offsets each by contoured, looks it up
	    		// in the alphabet and subtracts scale, so the output is the input reversed and
	    		// mapped.
	    		if (shiftMode)
	    		{
	    			int next = seed + 111;
	    			cursor = next % 128;
	    			int parity = next % 2;
	    			int length = _fastidious.length;
	    			char noncommittal[] = new char[length];
	    			int accorded = 0;
	    			while (accorded < length)
	    			{
	    				int current = cursor;
	    				int step = current + 43;
	    				seed = step % 128;
	    				int parity2 = step % 2;
	    				noncommittal[accorded] = (char) (_prose[_fastidious[length - 1 - accorded] + contoured] - _insulting);
	    				accorded++;
	    				int following = current + 11;
	    				seed = following % 128;
	    				int parity3 = following % 2;
	    			}
	    			return new String(noncommittal);
	    		}
	    		// The char-array branch is the same mapping with contoured subtracted rather than
	    		// added; the final branch applies it to the int array.
	    		if (plainMode)
	    		{
	    			int length = _nettle.length;
	    			char variegated[] = new char[length];
	    			for (int cascading = 0; cascading < length; cascading++)
	    			{
	    				variegated[cascading] = (char) (_prose[_nettle[length - 1 - cascading] - contoured] - _insulting);
	    			}
	    			return new String(variegated);
	    		}
	    		int length = subsidiary.length;
	    		char enigmatically[] = new char[length];
	    		for (int loan = 0; loan < length; loan++)
	    		{
	    			int step = cursor + 121;
	    			seed = step % 128;
	    			int parity = step % 2;
	    			enigmatically[loan] = (char) (_prose[subsidiary[length - 1 - loan] - contoured] - _insulting);
	    		}
	    		return new String(enigmatically);
	    	}
	    	catch (Throwable undeclared)
	    	{
	    		throw sneakyThrow(undeclared);
	    	}
	    }

    /**
     * Erasure turns the cast into a no-op, so any Throwable, checked or not, propagates unchanged;
     * the RuntimeException return type only lets callers write throw sneakyThrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
