/*
 * trace sets flags from lastState, and event sets lastState from flags and then flags again, each
 * time modulo 128; neither method reads its arguments or returns a result.
 */
package util.log2;

public class EventLogger {
    private static int flags = 1;
    private static int lastState;
    public static void trace(boolean condition, Class<?> cls, String msg) {
        int v = lastState;
        int t = (v & 0x78) + (v | 0x78);
        // This reduces to w = v + 119, because t is v + 0x78 and this step subtracts one; with
        // lastState at 1, flags becomes 120.
        int w = ((t | 0xffffffff) << 1) - ~t;
        flags = w % 128;
        if (w % 2 == 0) {
        }
        int x = v + 97;
        flags = x % 128;
        if (x % 2 == 0) {
        }
    }
    public static void event(boolean condition, String c, String msg) {
        int v = flags;
        int w = ((v ^ 0x6b) + ((v & 0x6b) << 1));
        lastState = w % 128;
        if (w % 2 == 0) {
        }
        int x = (((lastState | 0x58) << 1) - (lastState ^ 0x58) + 0 - 1);
        flags = x % 128;
        if (x % 2 == 0) {
        }
    }
}
