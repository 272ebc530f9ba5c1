/*
 * Undoes a 16-round, TEA-style Feistel mix on a pair of 16-bit chars, using four char keys and a
 * running sum that steps down by DELTA each round.
 */
package util.codec6;

public final class CharCipher {

    private static final char INITIAL_SUM = '\ue370';
    private static final char DELTA = 40503;

    // Reverses 16 rounds of a TEA-like cipher on a two-char block, in place.
    public static void decryptBlock(char[] block, char k1, char k2, char k3, char k4) {
        char sum = INITIAL_SUM;

        for (int round = 0; round < 16; round++) {
            // The int intermediates only hold values before the cast back to char, so all results
            // wrap at 16 bits.
            int intermediate1 = block[0] << 4;
            int intermediate2 = block[0] >>> 5;
            int intermediate3 = sum + block[0];
            // block[1] is undone first, from the current block[0] with k3 and k4, and block[0] is
            // undone next from the new block[1] with k1 and k2, so the two steps must keep this
            // order.
            block[1] = (char) (block[1] -
                    ((intermediate3) ^
                            (intermediate1 + k3) ^
                            (intermediate2 + k4)));
            int intermediate6 = (block[1] << 4) + k1;
            int intermediate7 = (block[1] >>> 5) + k2;
            int intermediate8 = sum + block[1];
            block[0] = (char) (block[0] -
                    ((intermediate8) ^
                            (intermediate6) ^
                            (intermediate7)));
            // sum is a char, so this subtraction wraps modulo 65536.
            sum -= DELTA;
        }
    }
}
