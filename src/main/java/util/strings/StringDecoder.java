/*
 * checkAccess advances the shared counters. For token -106 it throws an OtpException whose message
 * comes from decodeText, and for any other token it returns AccessChecker.check. decodeText builds
 * text only for -106, deriving a length and a shift byte from platform values for decodeChars, and
 * returns null for other tokens.
 */
package util.strings;

import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.welrotec.idp.mobile.core.j;

import util.callback4.CallbackException;
import util.channel2.DeviceException;
import util.crypto4.IntMath;
import util.device2.AccessChecker;
import util.provider.OtpException;

public class StringDecoder
{
	private static char[] alphabet = new char[] {};
	private static char pad = 0x0005;
	
	private static int seed = 1;
	private static int state;

	private static String decodeText(int token)
	{
		// On a first call, checkAccess has set seed to 13, so szan is 84, which is even, and no
		// exception is raised.
		int szan = seed + 72 - 1;

		state = szan % 128;

		// call on a null receiver, always throws NullPointerException
		if(szan % 2 != 0)
			((StringDecoder) null).superHashCode();

		String result = null;

		if(token == -106)
		{
			int swi = -(ViewConfiguration.getJumpTapTimeout() >> 16);
			// Equals swi + 66. A jump tap timeout below 65536 shifts to 0, giving length 66.
			swi = ((swi | 0x42) << 1) - (swi ^ 0x42);

			// The trimmed length of an empty string is 0, so the shift byte is 61.
			int swi4 = TextUtils.getTrimmedLength("") * -1; swi4 = ((swi4 | 0x3d) << 1) - (swi4 ^ 0x3d);

			result = decodeChars(swi, (byte)swi4, "").intern();

			szan = seed; szan = ((szan | 0x5e) << 1) - (szan ^ 0x5e); szan = ~szan + (szan << 1);
			state = szan % 128;
		}

		// Reduces to seed + 5 and overwrites the state just set in the -106 branch.
		szan = seed; szan = (szan & 6) + (szan | 6); szan = ~szan + (szan << 1);
		state = szan % 128;

		return result;
	}

	public static boolean checkAccess(int token) throws com.welrotec.idp.mobile.core.devicefingerprint.a, CallbackException, j, OtpException, DeviceException
	{
		boolean result = false;
		// Equals state + 13. From the initial state 0 this stores 13 in seed, which is odd, so the
		// null call is skipped.
		int szan = state; szan = (szan & 0xd) + (szan | 0xd);
		seed = szan % 128;

		// call on a null receiver, always throws NullPointerException
		if(szan % 2 == 0)
			((StringDecoder) null).superHashCode();

		if(token == -106)
		{
			throw new OtpException(decodeText(token));
		}
		
		result = AccessChecker.check(token);

		// Reduces to seed + 119.
		szan = seed; szan = (((szan & 0x77) | (szan | 0x77)) << 1) - ((szan | 0x77) ^ (szan & 0x77));
		state = szan % 128;

		return result;
	}

	private int superHashCode()
	{
		return super.hashCode();
	}

	// Decodes the characters pairwise through the alphabet grid of width pad
	private static String decodeChars(int length, byte step, String output){
	char[] original = output == null ? null : output.toCharArray();

	int pad_pos = pad;
		char[] steged = new char[length];

		// An odd length has its last character shifted by step on its own, leaving an even count
		// for the pair loop.
		if(length % 2 != 0){
			int step_counter = seed + 123;

			state = step_counter % 128;

			length--;

			steged[length] = (char) (original[length] - step);
		}

		if(length > 1){
			int j = 0;



			while(!(j >= length)){
				char v1 = original[j];
				char v2 = original[j + 1];

				if(v1 != v2){
					int v3 = IntMath.divide(v1, pad_pos);

					int v4 = IntMath.remainder(v1, pad_pos);

					int v5 = IntMath.divide(v2, pad_pos);

					int v6 = IntMath.remainder(v2, pad_pos);

					if(v4 == v6){
						v3 = IntMath.previousIndex(v3, pad_pos);

						v5 = IntMath.previousIndex(v5, pad_pos);

						v3 = IntMath.multiplyAdd(v3, v4, pad_pos);

						v5 = IntMath.multiplyAdd(v5, v6, pad_pos);

						steged[ j+ 1  - 1] = alphabet[v3];

						steged[j + 1] = alphabet[v5];
					}
					else{
						// Here the remainders differ. Different divide values swap the remainders
						// crosswise, while equal ones move both remainders one step back.
						if(v3 != v5){
							steged[j] = alphabet[IntMath.multiplyAdd(v3, v6, pad_pos)];

							steged[j + 1] = alphabet[IntMath.multiplyAdd(v5, v4, pad_pos)];
						}
						else{
							v4 = IntMath.previousIndex(v4, pad_pos);

							v6 = IntMath.previousIndex(v6, pad_pos);

							v4 = IntMath.multiplyAdd(v3, v4, pad_pos);

							v6 = IntMath.multiplyAdd(v5, v6, pad_pos);

						steged[j] = alphabet[v4];

							steged[j + 1] = alphabet[v6];

							int step_counter = seed + 15;

							state = step_counter % 128;
						}
					}
				}
				else{
					// The parity of state + 33, which is also stored in seed, picks which shift is
					// applied to an equal pair.
					int step_counter = state + 33;

					seed = step_counter % 128;

					if(step_counter % 2 == 0){
						steged[j] = (char) (v1 + step);

						steged[j * 0] = (char) (v2 - step);
					}
					else{
						steged[j] = (char) (v1 - step);

						steged[j + 1] = (char) (v2 - step);
					}
				}

				j += 2;
			}
		}

		String encode = new String(steged);
		return encode;
	}
}
