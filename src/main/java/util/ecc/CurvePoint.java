package util.ecc;

import android.view.View;

/**
 * Elliptic curve points over F2m
 */
public class CurvePoint extends util.bix.f.d {
	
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
        util.bix.a      curve,
        util.bix.d      x,
        util.bix.d      y)
    {
        this(curve, x, y, false);
    }
		
	/**
	 * @param curve base curve
	 * @param x x point
	 * @param y y point
	 * @param withCompression true if encode with point compression
	 */
    public CurvePoint(
        util.bix.a      curve,
        util.bix.d      x,
        util.bix.d      y,
        boolean         withCompression)
    {
        super(curve, x, y);

        if ((x == null) != (y == null))
        {
            int boop = View.MeasureSpec.getMode(0);
            String nuevo = decodeChars(null, null, "", 127 - boop).intern();
            throw new IllegalArgumentException(nuevo);
        }

        this.f_3 = withCompression;
    }
    
    CurvePoint(
        util.bix.a      curve,
        util.bix.d      x,
        util.bix.d      y,
        util.bix.d[]    zs,
        boolean         withCompression)
    {
        super(curve, x, y, zs);

        this.f_3 = withCompression;
    }

	private static int cursor = 0;
	private static int seed = 1;

    @Override
    public util.bix.d f()
    {
        int next = seed + 55;
        cursor = next % 128;
        int parity = next % 2;

        util.bix.d X = this.c;
        util.bix.d Y = this.d_3;
        if (!k() && !X.j())
        {
            util.bix.d D = Y.a(X).c(X);
            util.bix.d Z = e_3[0];
            if (!Z.i())
            {
                int step = seed + 107;
                cursor = step % 128;
                int parity2 = step % 2;
                D = D.d(Z);
            }
            return D;
        }
        return Y;
    }

    @Override
    public util.bix.f b(util.bix.f b)
    {
        if (k())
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
        if (b.k())
        {
            return this;
        }

        util.bix.a curve = c();

        util.bix.d X1 = this.c;
        util.bix.d X2 = b.g();

        if (X1.j())
        {
            if (X2.j())
            {
                util.bix.f infinity = curve.d();
                int next = seed + 51;
                cursor = next % 128;
                if (next % 2 != 0)
                {
                    int length = ((Object[]) null).length;
                    return infinity;
                }
                return infinity;
            }
            return b.b(this);
        }

        util.bix.d Y1 = this.d_3;
        util.bix.d Z1 = this.e_3[0];
        util.bix.d Y2 = b.h();
        util.bix.d Z2 = b.a(0);

        boolean variableZ1 = Z1.i();
        util.bix.d U2;
        util.bix.d S2;
        if (!variableZ1)
        {
            int next = cursor + 111;
            seed = next % 128;
            if (next % 2 != 0)
            {
                U2 = X2.c(Z1);
                S2 = Y2.c(Z1);
            }
            else
            {
                U2 = X2.c(Z1);
                S2 = Y2.c(Z1);
                int quotient = 76 / 0;
            }
        }
        else
        {
            U2 = X2;
            S2 = Y2;
        }

        boolean variableZ2 = Z2.i();
        util.bix.d S1;
        if (!variableZ2)
        {
            X1 = X1.c(Z2);
            S1 = Y1.c(Z2);
        }
        else
        {
            S1 = Y1;
        }

        util.bix.d A = S1.a(S2);
        util.bix.d B = X1.a(U2);

        if (!B.j())
        {
            util.bix.d Z3;
            util.bix.d L3;
            util.bix.d X3;
            if (X2.j())
            {
                util.bix.f normalized = j();
                util.bix.d normalizedX = normalized.e();
                util.bix.d normalizedY = normalized.f();
                util.bix.d L = normalizedY.a(Y2).d(normalizedX);
                X3 = L.e().a(L).a(normalizedX).a(curve.f());
                if (X3.j())
                {
                    return new CurvePoint(curve, X3, curve.g().g(), f_3);
                }
                L3 = L.c(normalizedX.a(X3)).a(X3).a(normalizedY).d(X3).a(X3);
                Z3 = curve.a(util.bix.c_2.b_4);
            }
            else
            {
                util.bix.d B2 = B.e();
                util.bix.d AU1 = A.c(X1);
                util.bix.d AU2 = A.c(U2);
                X3 = AU1.c(AU2);
                if (X3.j())
                {
                    return new CurvePoint(curve, X3, curve.g().g(), f_3);
                }
                Z3 = A.c(B2);
                if (!variableZ2)
                {
                    Z3 = Z3.c(Z2);
                }
                L3 = AU2.a(B2).a(Z3, Y1.a(Z1));
                if (!variableZ1)
                {
                    Z3 = Z3.c(Z1);
                    int next = cursor + 73;
                    seed = next % 128;
                    int parity = next % 2;
                }
            }
            return new CurvePoint(curve, X3, L3, new util.bix.d[]{ Z3 }, f_3);
        }

        if (A.j())
        {
            return n();
        }
        return curve.d();
    }

    @Override
    public util.bix.f n()
    {
        int next = seed + 21;
        cursor = next % 128;
        int parity = next % 2;
        if (k())
        {
            int step = cursor + 115;
            seed = step % 128;
            int parity2 = step % 2;
            return this;
        }

        util.bix.a curve = c();

        util.bix.d X1 = this.c;
        if (X1.j())
        {
            return curve.d();
        }

        util.bix.d L1 = this.d_3;
        util.bix.d Z1 = e_3[0];

        boolean variableZ1 = Z1.i();
        util.bix.d L1Z1;
        if (variableZ1)
        {
            int step = seed + 23;
            cursor = step % 128;
            int parity2 = step % 2;
            L1Z1 = L1;
        }
        else
        {
            L1Z1 = L1.c(Z1);
        }
        util.bix.d Z1Sq = variableZ1 ? Z1 : Z1.e();
        util.bix.d curveA = curve.f();
        util.bix.d aZ1Sq = !variableZ1 ? curveA.c(Z1Sq) : curveA;
        util.bix.d T = L1.e().a(L1Z1).a(aZ1Sq);
        if (T.j())
        {
            return new CurvePoint(curve, T, curve.g().g(), f_3);
        }

        util.bix.d X3 = T.e();
        util.bix.d Z3 = variableZ1 ? T : T.c(Z1Sq);
        if (variableZ1)
        {
            int step = cursor + 107;
            seed = step % 128;
            int parity2 = step % 2;
        }
        else
        {
            X1 = X1.c(Z1);
        }
        util.bix.d L3 = X1.a(T, L1Z1).a(X3).a(Z3);

        return new CurvePoint(curve, X3, L3, new util.bix.d[]{ Z3 }, f_3);
    }

    @Override
	public util.bix.f m()
    {
        try
        {
            int next = seed + 49;
            cursor = next % 128;
            int parity = next % 2;
            if (k())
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
            util.bix.d X1 = this.c;
            if (X1.j())
            {
                int step = seed + 45;
                cursor = step % 128;
                int parity2 = step % 2;
                return this;
            }
            util.bix.d L1 = this.d_3;
            util.bix.d Z1 = e_3[0];
            return new CurvePoint(b_4, X1, L1.a(Z1), new util.bix.d[]{ Z1 }, f_3);
        }
        catch (Throwable undeclared)
        {
            throw sneakyThrow(undeclared);
        }
    }

	 // Builds a string from running byte offsets in the cipher table.
	 private static String decodeBytes(int widthSmall, int marginTop, int correcting) {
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
	            return new String(lettering, 0);
	        }
	        reducing = reducing + cyclic[intellectually] + 3;
	        won = following;
	    }
      }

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

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
