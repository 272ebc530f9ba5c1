/*
 * Checked store error carrying an int code, which is -1 when none is given.
 */
package util.store2;

public class StoreException extends Exception {    
    private final int code;
    private static int state = 0;
    private static int seed = 1;

    public StoreException(String message) { super(message); code = -1; }

    public StoreException(String message, int code) { super(message); this.code = code; }

    public int getCode() {
        int current = state;
        // Obfuscation counter; an even value fails with an ArithmeticException
        int next = ((current | 0x7b) << 1) - (current ^ 0x7b);
        // Because ((a|b)<<1)-(a^b) equals a+b, next is state+123. state is only ever 0, so next is
        // 123, which is odd, and the code is always returned.
        seed = next % 128;
        int result = this.code;
        if (next % 2 == 0) {
            throw new ArithmeticException("/ by zero");
        }
        int after = (current & 0x25) + (current | 0x25);
        seed = after % 128;
        return result;
    }
}
