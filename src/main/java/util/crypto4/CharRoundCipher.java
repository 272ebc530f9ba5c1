/*
 * Runs 16 reverse rounds over two 16-bit chars in place with four 16-bit keys. Each round restores
 * char_data[1] before char_data[0], and the delta starts at 0xE370 and drops by 40503, wrapping
 * mod 65536.
 */
package util.crypto4;

public class CharRoundCipher {

    public static void decryptBlock(char[] char_data, char key1, char key2, char key3, char key4) {
        char delta = (char) 0xE370;
        char n = 16;
        while (n-- > 0) {
            char_data[1] -= (char) ((char_data[0] + delta) ^ ((char_data[0] << 4) + key3)
                    ^ ((char_data[0] >>> 5) + key4));
            char_data[0] -= (char) ((char_data[1] + delta) ^ ((char_data[1] << 4) + key1)
                    ^ ((char_data[1] >>> 5) + key2));
            delta -= (char) 40503;
        }
    }
}
