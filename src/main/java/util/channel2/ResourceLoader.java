package util.channel2;

import java.io.IOException;

import util.callback4.CallbackException;
import util.crypto4.BitPermuter;
import util.session3.SessionManager;

public final class ResourceLoader {
    private static long seed = -7809356293913649065L;
    private static int state;
    private static int phase = 1;

    public static byte[] readResource() throws CallbackException, DeviceException {
        int currentPhase = phase;
        int mixed = (currentPhase ^ 0x26) + ((currentPhase & 0x26) << 1) - 1;
        state = mixed % 128;
        byte[] resource = SessionManager.loadBytes(decodeString("").intern());
        int currentState = state;
        int next = (currentState & 0x6f) + (currentState | 0x6f);
        phase = next % 128;
        if (next % 2 != 0) {
            return resource;
        }
        try {
            // deliberately fails on an even counter
            int trap = 63 / 0;
            return resource;
        } catch (Throwable e) {
            throw e;
        }
    }

    public static void releaseResource() throws IOException {
        int currentState = state;
        int shared = currentState & 0xd;
        int doubled = (currentState ^ 0xd | shared) << 1;
        int negated = -((currentState | 0xd) & ~shared);
        int mixed = ((doubled | negated) << 1) - (negated ^ doubled);
        phase = mixed % 128;
        KeyHolder.KeySource.reset();
        SessionManager.submit(decodeString("").intern());
        int currentPhase = phase;
        int sum = (currentPhase & 4) + (currentPhase | 4);
        int next = (sum & ~0) + (sum | 0xffffffff);
        state = next % 128;
        if (next % 2 != 0) {
            try {
                // deliberately fails on an odd counter
                int length = ((Object[]) null).length;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public static void prepare() {
        int sum = state + 116;
        int next = (sum & ~0) + (sum | 0xffffffff);
        phase = next % 128;
        try {
            KeyHolder.KeySource.reset();
            int currentState = state;
            int doubled = (currentState | 0x6b) << 1;
            int negated = -(~currentState & 0x6b | currentState & ~0x6b);
            int mixed = ((doubled | negated) << 1) - (negated ^ doubled);
            phase = mixed % 128;
        } catch (Throwable throwable) {
        }
        SessionManager.release();
        int currentState = state;
        int doubled = (currentState | 0x63) << 1;
        int negated = -(~currentState & 0x63 | currentState & ~0x63);
        int mixed = (doubled ^ negated) + ((negated & doubled) << 1);
        phase = mixed % 128;
    }

    // Decodes an obfuscated string; the first four chars of the permuted data are the key.
    private static String decodeString(String string) {
        char[] data = null;
        if (string != null) {
            data = string.toCharArray();
            int next = phase + 3;
            state = next % 128;
        }
        char[] result = BitPermuter.permute(seed, data);
        for (int i = 4; i < result.length; i++) {
            int next = state + 37;
            phase = next % 128;
            result[i] = (char) (result[i] ^ result[i % 4] ^ (i - 4) * seed);
        }
        return new String(result, 4, result.length - 4);
    }
}
