/*
 * Reorders chars by a bitmask. Scanning the input in order, a char whose bit i is set goes to the
 * next of the first four output slots while one remains, and other chars fill slots from index 4
 * onward.
 */
package util.crypto4;

public class BitPermuter {

    public static char[] permute(long bitmask, char[] in) {
        char[] out = new char[in.length];

        int lowIndex = 0;
        int highIndex = 4;
        for (int i = 0; i < in.length; i++) {
            boolean bitAtCurrentIndexSet = ((bitmask >>> (long) i) & 1L) == 1L;
            // Once the upper slots are full, chars fall back to the low slots even with a clear
            // bit. For example, mask 0 on "abcdef" gives "cdefab".
            boolean shouldPutLow = (bitAtCurrentIndexSet && lowIndex < 4) || highIndex >= out.length;
            if (shouldPutLow) {
                out[lowIndex] = in[i];
                lowIndex++;
            } else {
                out[highIndex] = in[i];
                highIndex++;
            }
        }

        return out;
    }
}
