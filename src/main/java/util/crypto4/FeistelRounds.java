/*
 * Runs a Feistel network over two 32-bit halves. Each round xors the left half with a subkey,
 * passes it through four S-box lookups and swaps the halves. After the rounds, the last two
 * subkeys are xored in and the halves are written to out in swapped order. With direction false,
 * the caller's subKeys array is reversed in place for the inverse transform and restored before
 * returning.
 */
package util.crypto4;

public class FeistelRounds {


    public static void rounds(int left, int right, boolean direction, int numRounds, int[] subKeys, int[][] sBoxes, int[] out) {
        if (!direction) {
            // switch round keys order
            reverse(subKeys);
        }

        for (int i = 0; i < numRounds; i++) {
            int tmp = left ^ subKeys[i];
            left = right ^ feistelRound(tmp, sBoxes);
            right = tmp;
        }

        // These keys are read before the array is restored. For example, with 18 keys and
        // direction false, left uses original key 1 and right uses key 0.
        int tmpLeft = left ^ subKeys[subKeys.length - 2];
        int tmpRight = right ^ subKeys[subKeys.length - 1];

        if (!direction) {
            reverse(subKeys);
        }

        out[0] = tmpRight;
        out[1] = tmpLeft;
    }

    private static void reverse(int[] array) {
        int count = array.length / 2;
        for (int i = 0; i < count; i++) {
            int a = array[i];
            array[i] = array[array.length - i - 1];
            array[array.length - i - 1] = a;
        }
    }

    /**
     * The four bytes of in index the four S-boxes, high byte first. in >>> 24 needs no mask
     * because the unsigned shift leaves only 8 bits. Since + binds tighter than ^, the result is
     * ((a + b) ^ c) + d.
     */
    private static int feistelRound(int in, int[][] sBoxes) {
        int a = sBoxes[0][in >>> 24];
        int b = sBoxes[1][(in >>> 16) & 0xff];
        int c = sBoxes[2][(in >>> 8) & 0xff];
        int d = sBoxes[3][in & 0xff];

        return (a + b ^ c) + d;
    }
}
