/*
 * Supplies the root policy given to the constructor through b(). The static block fills key and
 * defaultFlag before setting the counters. b() advances superCounter from seed, and the parity of
 * that value decides whether it returns at once or first invokes, with a null receiver, a
 * no-argument Object method named by decodeString. Failures of that call are rethrown unchecked.
 */
package util.otp;

import java.lang.reflect.Method;

import com.welrotec.idp.mobile.otp.OtpConfiguration;

public class TokenRootConfig extends OtpConfiguration {

	public static byte[] key;
	public static int defaultFlag;

	private static int superCounter;
	private static int seed;

	static {
		initKeys();

		superCounter = 0;
                seed = 1;
	}

	private OtpConfiguration.TokenRootPolicy rootPolicy = OtpConfiguration.TokenRootPolicy.IGNORE;

	public TokenRootConfig(OtpConfiguration.TokenRootPolicy policy) {
		this.rootPolicy = policy;
	}

	public TokenRootPolicy b() {
        // Reduces to seed + 95. seed is only ever set to 1, so this is always 96, which is even,
        // and the division is skipped.
        int szán = seed; szán = ((szán ^ 0x5f | szán & 0x5f) << 1) - ~-(0x5f & ~szán | szán & ~0x5f) - 1;
        superCounter = szán % 128;
				TokenRootPolicy localPolicy = this.rootPolicy;
        if(szán % 2 != 0) {
            // division by zero, always throws ArithmeticException
            int zero = 97 / 0;
        }
	// Reduces to seed + 11, which is always 12 here, so the policy is returned before the
	// reflective call.
	szán = seed; szán = (szán & 0xb) + (szán ^ 0xb | szán & 0xb);
	superCounter = szán % 128;
	if(szán % 2 == 0)
			return localPolicy;
				try {
					Method meth = java.lang.Object.class.getMethod(decodeString(0, 0, (short) 0));

		  Object result = meth.invoke(null);

			int ret = ((Integer) result).intValue();

			return localPolicy;
}
			catch(Throwable e) {
	// Method.invoke wraps whatever the invoked method throws, so the cause is unwrapped and
	// rethrown itself.
	Throwable tint = e.getCause();
		if(tint != null){
					throw rethrow(tint);
	}		else{


						throw rethrow(e);
}		}
	}

	private static String decodeString(int indices_length, int seed_offset, short seed_length){
		byte[] seed_table = key;
		int indice_length = seed_length * 3 + 104;
		int current_seed_table_pos = 3 - indices_length * 3;

		byte[] code = new byte[8 - seed_offset * 4];

		int index = code.length;

		if(seed_table == null){
			indice_length = current_seed_table_pos + indice_length + 3;
		}

		int i = 0;

				while(true){
			code[i] = (byte) (indice_length);

			if(i == index - 1){
				break;
			}

			current_seed_table_pos++;

				indice_length = indice_length + seed_table[current_seed_table_pos] + 3;

i++;
		}

		// The hibyte constructor with 0 turns each byte into the low eight bits of one char.
		String decode = new String(code, 0);
		return decode;
	}

	private static void initKeys() {
		key = new byte[] {};

		defaultFlag = 110;
	}

	// Throws any Throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
