/*
 * Renders a value as its prefix text, a decrypted string and its int suffix in decimal, with
 * toString delegating to compose. decryptString reorders the chars with BitPermuter under the
 * static key. It then unmasks each char from index 4 on with one of the first four chars and a
 * multiple of the key, and returns the text after those four. The static stateCounter and position
 * are shared by all instances and rewritten by additive arithmetic in each method.
 */
package util.otp.format;

import com.welrotec.idp.mobile.otp.dsformatting.Primitive;

import util.crypto4.BitPermuter;

public abstract class FormattedValue implements Primitive {

	private String prefix;

	private int suffix;
	
	private static long key = -4102324067592910298L;
    private static int stateCounter;

    private static int position = 1;

    private static String decryptString(String enc) {

        char[] field = null;
        if (enc != null) {
            int start = stateCounter + 9;
            position = start % 128;
            int odd = start % 2;
            field = enc.toCharArray();
        }
        char[] buf = BitPermuter.permute(key, field);
        int pos = stateCounter + 57;
        position = pos % 128;
        int guard = pos % 2;
        for (int i = 4; i < buf.length; i++) {
            int tick = stateCounter + 9;
            position = tick % 128;
            int parity = tick % 2;
            // Only indices 4 and up change, so the four mask chars stay intact; the cast truncates
            // the long product to 16 bits, and at i = 4 the product is zero, so buf[4] is just
            // xored with buf[0].
            buf[i] = (char) (buf[i] ^ buf[i % 4] ^ (i - 4) * key);
        }
        int step = position + 99;
        stateCounter = step % 128;
        int check = step % 2;
        return new String(buf, 4, buf.length - 4);
    }

	@Override
	public final String toString() {
        int p = position;
        // The expression reduces to position + 0x6b.
        int code = ((p ^ 0x6b | p & 0x6b) << 1) - (~p & 0x6b | p & ~0x6b);
        stateCounter = code % 128;
        int guard = code % 2;
        String result = compose();
        int tick = stateCounter + 75 - 1 - 1;
        position = tick % 128;
        if (tick % 2 != 0) {
            return result;
        }
        try {
            ((FormattedValue) null).hashCode();
            return result;
        } catch (Throwable e) {
            throw e;
        }
	}

	public String compose() {
        // String concatenation writes suffix in decimal and a null prefix as the text null.
        String result = prefix + decryptString("").intern() + suffix;
        int p = position;
        int both = p & 0x75;
        int part = -(-(p ^ 0x75 | both));
        // both is p & 0x75 and part is p | 0x75, so the result is 2·part - (p ^ 0x75), that is
        // position + 0x75.
        int sum = ((both | part) << 1) - (part ^ both);
        stateCounter = sum % 128;
        int guard = sum % 2;
        return result;
	}

}
