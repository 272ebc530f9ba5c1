/*
 * Reorders chars by a bit mask: chars whose mask bit is set fill slots 0 to 3 in order, and the
 * others fill slots from 4 upward.
 */
package util.codec6;

public final class BitShuffle {

    public static char[] permute(long mask, char[] data) {
        int length = data.length;
        char[] shuffled = new char[length];
        int secondaryCursor = 4;
        int primaryCursor = 0;

        for (int i = 0; i < data.length; i++) {
            // A long shift uses only the low six bits of i, so after 64 chars the mask bits
            // repeat.
            boolean selectPrimary = ((mask >>> i) & 1L) == 1L && primaryCursor < 4;
            // Once the upper slots run out, chars go to the front instead; mask 0b101 on "abcdef"
            // gives "acefbd".
            if (!selectPrimary && secondaryCursor < length) {
                shuffled[secondaryCursor++] = data[i];
                continue;
            }
            shuffled[primaryCursor++] = data[i];
        }
        return shuffled;
    }
}
