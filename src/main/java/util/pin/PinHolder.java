/*
 * A singleton whose static block sets state to seed + 73 modulo 128, which is 74 with seed at 1.
 */
package util.pin;

public class PinHolder {
    private static int seed = 1;
    public static PinHolder instance = new PinHolder();
    private PinHolder() {}
    private static int state;
    static {
        int s = seed;
        int t = s + 74 - 1;
        state = t % 128;
        int u = t % 2;
    }
}
