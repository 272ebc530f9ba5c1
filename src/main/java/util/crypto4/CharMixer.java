/*
 * Performs one in-place mixing step on two four-char arrays, with indices rotated by iteration mod
 * 4. It stores a remainder mod 65535 in in1 and a quotient by 65535 in in2.
 */
package util.crypto4;

public class CharMixer {

    public static void mix(char[] in1, char[] in2, int iteration) {
        char modulus = 65535;

        char multiplier = 32718;

        char low = (char) ((in1[iteration % 4] * multiplier + in2[(iteration + 2) % 4]) % modulus);
        in2[(iteration + 3) % 4] = (char) ((in1[(iteration + 3) % 4] * multiplier + in2[(iteration + 2) % 4]) / modulus);
        // in1 is written last, so the quotient line above still reads the old in1[(iteration + 3)
        // % 4].
        in1[(iteration + 3) % 4] = low;
    }
}
