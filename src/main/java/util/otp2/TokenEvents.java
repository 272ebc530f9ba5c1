/*
 * A singleton whose dispatch writes an int code and then a removal callback into a fresh
 * NativeBuffers, then reads an int back through loadInt. Alongside that, the static counter and
 * lastFlag are each recomputed from the other modulo 128. The constructor is private and the
 * static block creates INSTANCE, so callers reach dispatch through that field.
 */
package util.otp2;

import java.io.IOException;

import util.nativemem.NativeBuffers;

public class TokenEvents {
    private static int lastFlag;
    public static TokenEvents INSTANCE;
    private static int counter;
    static {
        counter = 1;
        INSTANCE = new TokenEvents();
        int a = lastFlag;
        // This equals a + 109; lastFlag starts at zero, so counter becomes 109.
        int b = ((a ^ 0x6d) + ((a & 0x6d) << 1));
        counter = b % 128;
        if (b % 2 == 0) {
            try {
                int q = 32 / 0;
            } catch (Exception e) {
                throw e;
            }
        }
    }
    private TokenEvents() {
    }
    public void dispatch(int code, final TokenRemovalCallback handler) {
        NativeBuffers buffers = new NativeBuffers();
        // The code is stored before the callback, and loadInt below reads back from the same
        // buffers.
        buffers.storeInt(code);
        buffers.storeCallback(handler);
        try {
            buffers.loadInt();
            int y = counter;
            int m = y & 0x2f;
            int n = (y | 0x2f) & ~m;
            int o = -(-(m << 1));
            // n is y XOR 0x2f and o is twice y AND 0x2f, so r is y + 47.
            int r = ((n | o) << 1) - (n ^ o);
            lastFlag = r % 128;
            if (r % 2 == 0) {
            }
        } catch (IOException e) {
            // the counter update is skipped when the call fails
        }
        int z = counter;
        int v = z + 14;
        // This equals v - 1, so lastFlag becomes counter + 13 modulo 128; with counter at 1 that
        // is 14.
        int w = ~v + ((v & ~0) << 1);
        lastFlag = w % 128;
        if (w % 2 == 0) {
        }
    }
}
