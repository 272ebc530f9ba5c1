/*
 * Builds a string and hands it to the session manager: initAudio derives a length and a shift
 * byte, and decodeChars produces that many characters from its input. Input is read two characters
 * at a time. Equal pairs are shifted by the byte, and unequal pairs are mapped through alphabet in
 * a grid of width pad. Both methods share the static seed and state, and each write to them is
 * kept modulo 128.
 */
package util.otp;

import android.media.AudioTrack;
import android.view.ViewConfiguration;

import java.io.IOException;

import util.channel2.CryptoCipher;
import util.crypto4.IntMath;
import util.session3.SessionManager;

public final class AudioSetup {

	private static char[] alphabet = new char[] {};
	private static char pad = 0x0003;							   
	
	private static int seed = 1;
	private static int state;

	public static void initAudio() throws IOException {

		int operation_idx;


		int max_volume;
		// The bit expression reduces to seed + 59. On the first call, with seed 1, it gives 60,
		// which is even, so the first branch runs.
		int iteration = seed; iteration = ((iteration & 59 | iteration ^ 59) << 1) - ~-(iteration ^ 59) - 1;
		state = iteration % 128;
if(iteration % 2 == 0){
		CryptoCipher.KeySource.load();
		int off2 = -(ViewConfiguration.getLongPressTimeout() >> 16);
		float max = AudioTrack.getMinVolume();
		// This is off2 + 5, so a timeout below 65536, which shifts to 0, gives a length of 5.
		off2 = ((off2 | 0x05) << 1) - (off2 ^ 0x05);
		max_volume = 31 + (max > 0F ? 1 : max == 0F ? 0 : -1);
		operation_idx = off2;
  }
		else{
		CryptoCipher.KeySource.load();
		int u = ViewConfiguration.getLongPressTimeout();
		float max = AudioTrack.getMinVolume();
		// In two's complement this reduces to (u - 53) * 2, for example -106 when u is 0.
		u = (((u ^ 0xffffffcb | u & ~0x34) << 1) - (~u & ~0x34 | u & 0x34)) * 2;
		max_volume = 73 << (max > 0F ? 1 : max == 0F ? 0 : -1);
		operation_idx = u;
}
		SessionManager.submit(decodeChars(operation_idx, (byte)max_volume, "").intern());
	}

	// Decodes the characters pairwise through the alphabet grid of width pad
	private static String decodeChars(int length, byte step, String output){
	char[] original = null;

	if(output != null){
		original = output.toCharArray();

		int step_counter = state + 115;

		seed = step_counter % 128;
	}

	int pad_pos = pad;
		char[] steged = new char[length];

		// An odd length leaves the last character to be shifted alone, so the pair loop only sees
		// an even count.
		if(length % 2 != 0){
		length--;

			steged[length] = (char) (original[length] - step);

					int step_counter = seed + 39;

		state = step_counter % 128;
}
		if(length > 1){
					int step_counter = seed + 7;

		state = step_counter % 128;

		int j = 0;

						while(!(j >= length)){
					step_counter = seed + 125;

		state = step_counter % 128;

		char v1 = original[j];
			char v2 = original[j + 1];

				if(v1 != v2){
							int v3 = IntMath.divide(v1, pad_pos);

				int v4 = IntMath.remainder(v1, pad_pos);

				int v5 = IntMath.divide(v2, pad_pos);

			int v6 = IntMath.remainder(v2, pad_pos);

						// Matching remainders move both divide values one step back. Otherwise
						// matching divide values do the same to the remainders, and in any other
						// case the remainders are swapped between the two characters.
						if(v4 == v6){
									step_counter = state + 109;

		seed = step_counter % 128;

		v3 = IntMath.previousIndex(v3, pad_pos);

			v5 = IntMath.previousIndex(v5, pad_pos);

				v3 = IntMath.multiplyAdd(v3, v4, pad_pos);

					v5 = IntMath.multiplyAdd(v5, v6, pad_pos);

				steged[j + 1 +  - 1] = alphabet[v3];

					steged[j + 1] = alphabet[v5];
}		else{
				if(v3 == v5){
		v4 = IntMath.previousIndex(v4, pad_pos);

			v6 = IntMath.previousIndex(v6, pad_pos);

				v4 = IntMath.multiplyAdd(v3, v4, pad_pos);

					v6 = IntMath.multiplyAdd(v5, v6, pad_pos);

						steged[j] = alphabet[v4];

							steged[j + 1] = alphabet[v6];
}			else{
							steged[j] = alphabet[IntMath.multiplyAdd(v3, v6, pad_pos)];

				steged[j + 1] = alphabet[IntMath.multiplyAdd(v5, v4, pad_pos)];
}					}
				}		else{
		steged[j] = (char) (v1 - step);

				steged[j + 1] = (char) (v2 - step);
}					j +=2;
}}				String encode = new String(steged);
		return encode;
	}
}
