/*
 * Transforms one 64-bit block, held as four 16-bit chars, through 16 Feistel rounds using 18 round
 * keys and the S-boxes of the shared CipherTables instance. The chars are overwritten with the
 * result, which is also returned as two ints. With encrypt false, the key array is reversed in
 * place for the call and restored afterwards, so an array of exactly 18 keys runs them backwards.
 */
package util.crypto4;

public class KeyedBlockCipher {

    public static int[] transformBlock(char[] xlocalChars, int[] roundKeys, boolean encrypt) {
        int i;
        int y;
        int localInt1;
        int z;
        int[] resultInts;


        // Chars are non-negative and below 65536, so adding the shifted high char to the low char
        // equals a bitwise or.
        y = (xlocalChars[0] << 16) + xlocalChars[1];
        z = (xlocalChars[2] << 16) + xlocalChars[3];

        //decrypt
        if (!encrypt)
            reverseInPlace(roundKeys);

        // Rounds use keys 0 to 15 and the final xors use keys 16 and 17, so roundKeys needs at
        // least 18 entries.
        for (i = 0; i < 16; i++) {
            localInt1 = y ^ roundKeys[i];
            y = (int) (((long) z) ^ ((long) substituteWord(localInt1)));
            z = localInt1;
        }

        localInt1 = y ^ roundKeys[16];
        int rigth = (int) (((long) z) ^ ((long) roundKeys[17]));

        resultInts = new int[]{rigth, localInt1};

        char[] resultChars = xlocalChars;
        resultChars[0] = (char) (rigth >>> 16);
        resultChars[1] = (char) rigth;
        resultChars[2] = (char) (localInt1 >>> 16);
        resultChars[3] = (char) localInt1;


        if (!encrypt) {
            reverseInPlace(roundKeys);
        }

        return resultInts;
    }

    public static void reverseInPlace(int[] array) {
        int count = array.length / 2;
        for (int i = 0; i < count; i++) {
            int a = array[i];
            array[i] = array[array.length - i - 1];
            array[array.length - i - 1] = a;
        }
    }

    /**
     * Same S-box mixing as FeistelRounds.feistelRound, computed as ((a + b) ^ c) + d, but the
     * tables come from CipherTables.instance.
     */
    public static int substituteWord(int in) {
        CipherTables t = CipherTables.instance;
        int a = t.sBoxes[0][in >>> 24];
        int b = t.sBoxes[1][(in >>> 16) & 0xff];
        int c = t.sBoxes[2][(in >>> 8) & 0xff];
        int d = t.sBoxes[3][in & 0xff];

        return (a + b ^ c) + d;
    }
}
