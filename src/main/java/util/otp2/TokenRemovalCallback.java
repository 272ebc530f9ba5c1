/*
 * Runs as a native pointer callback that applies a root policy to stored tokens. It looks up a
 * TokenRootConfig through ConfigHolder and reads its policy; IGNORE leaves the store untouched.
 * REMOVE_ALL_TOKENS passes every id from tokens() to store.add, reports through ErrorReporter and
 * then calls ResourceLoader.releaseResource. REMOVE_TOKEN gets one id by reflective invocation on
 * the pointer and passes it to store.add before reporting. Any throwable escaping callback goes
 * out through rethrow, so checked exceptions need no throws clause.
 */
package util.otp2;

import com.welrotec.idp.mobile.core.f;
import com.welrotec.idp.mobile.otp.OtpConfiguration;
import com.sun.jna.Pointer;

import java.io.IOException;
import java.util.Iterator;

import util.channel2.ConfigHolder;
import util.channel2.ErrorReporter;
import util.channel2.ResourceLoader;
import util.nativemem.NativeBuffers;
import util.otp.TokenRootConfig;
import util.otp.TokenStore;

public class TokenRemovalCallback implements NativeBuffers.NativeLibrary.PointerCallback {
    private static int lastValue;
    private static long xorKey = -5543745546110675997L;
    /**
     * Returns one char fewer than the input, because the first char is not output but serves as
     * the multiplier for every later position.
     */
    private static String decrypt(String text) {
        // A null text leaves chars null, so chars[0] throws NullPointerException.
        char[] chars = (text != null) ? text.toCharArray() : null;
        int first = chars[0];
        char[] result = new char[chars.length - 1];
        int index;
        int a = lastValue;
        int b = a + 67;
        counter = b % 128;
        if (b % 2 == 0) {
        }
        index = 1;
        while (index < chars.length) {
            int aa = lastValue;
            int bb = aa + 7;
            counter = bb % 128;
            if (bb % 2 == 0) {
            }
            // Each char is XORed with index times the first char and with xorKey; the char cast
            // keeps only the low 16 bits. With first 5 at index 2, the mask is 10 combined with
            // xorKey.
            result[index - 1] = (char) (chars[index] ^ index * first ^ xorKey);
            ++index;
        }
        return new String(result);
    }
    private static int counter;
    static {
        counter = 1;
    }
    /**
     * Any exception from the lookup or from either policy branch that escapes the switch reaches
     * the outer catch and is rethrown unchanged.
     */
    @Override
    public void callback(Pointer param) {
        try {
            int x = counter;
            int z = (x ^ 0x7) - ~-(-((x & 0x7) << 1)) - 1;
            lastValue = z % 128;
            if (z % 2 != 0) {
            }
            // The looked-up entry is cast to TokenRootConfig, so an entry of another type throws
            // ClassCastException.
            TokenRootConfig config = (TokenRootConfig) ConfigHolder.get().lookup(decrypt("").intern());
            OtpConfiguration.TokenRootPolicy policy = config.getRootPolicy();
            if (policy != OtpConfiguration.TokenRootPolicy.IGNORE) {
                // The store is created only for policies other than IGNORE.
                TokenStore store = new TokenStore();
                // A failed step stores its exception here and breaks out of the switch, and
                // execution then continues with the counter update after it.
                Exception ex;
                switch (policy) {
                    case REMOVE_ALL_TOKENS: {
                        try {
                            Iterator<String> iter = store.tokens().iterator();
                            int p = counter;
                            int q = (p ^ 0x57) + ((p & 0x57) << 1);
                            lastValue = q % 128;
                            if (q % 2 != 0) {
                            }
                            // Each id is taken from the iterator and handed to store.add on both
                            // branches.
                            while (iter.hasNext()) {
                                int a = counter;
                                int b = ((a | 0x31) << 1) - ((~a) & 0x31 | (a & ~0x31));
                                lastValue = b % 128;
                                if (b % 2 == 0) {
                                    store.add(iter.next());
                                } else {
                                    store.add(iter.next());
                                    // always throws NullPointerException
                                    int length = ((Object[]) null).length;
                                }
                            }
                            ErrorReporter.report(decrypt("").intern(), decrypt("").intern());
                            int r = counter;
                            int s1 = r ^ 0x6b;
                            int s2 = (r & 0x6b | s1) << 1;
                            int s3 = -s1;
                            int s4 = ((s2 | s3) << 1) - (s2 ^ s3);
                            lastValue = s4 % 128;
                            if (s4 % 2 != 0) {
                            }
                        } catch (f e) {
                            // a failed lookup or removal ends the loop; the resources are still released
                        }
                        // This runs after the token loop whether it ended normally or through f;
                        // an IOException here is kept in ex and ends the case.
                        try {
                            ResourceLoader.releaseResource();
                        } catch (IOException e) {
                            ex = e;
                            break;
                        }
                        int aa = lastValue;
                        int bb = (aa & 0x29) + (aa | 0x29);
                        counter = bb % 128;
                        if (bb % 2 != 0) {
                        }
                        break;
                    }
                    case REMOVE_TOKEN: {
                        String id;
                        try {
                            // The boxed 0L is unboxed by reflection to match the long parameter.
                            Object[] args = new Object[] {0L};
                            // The method is invoked with param as its target, and the result is
                            // cast to String.
                            id = (String) Class.forName("").getMethod("", long.class).invoke(param, args);
                        } catch (Throwable t) {
                            try {
                                // Reflective calls wrap the invoked method's own exception, so the
                                // cause is thrown instead, letting the inner catch see the
                                // original; an Error cause skips that catch and reaches rethrow.
                                Throwable cause = t.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw t;
                            } catch (Exception e) {
                                ex = e;
                                break;
                            }
                        }
                        // add and report share one try, so a failure in either is kept in ex and
                        // neither is retried.
                        try {
                            store.add(id);
                            ErrorReporter.report(decrypt("").intern(), decrypt("").intern());
                        } catch (Exception e) {
                            ex = e;
                            break;
                        }
                        int c = counter;
                        // This is c + 125.
                        int d = c + 127 - 1 - 0 - 1;
                        lastValue = d % 128;
                        if (d % 2 != 0) {
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
            int aa = lastValue;
            int bb = aa + 72 - 1;
            counter = bb % 128;
            if (bb % 2 == 0) {
                try {
                    int q = 39 / 0;
                } catch (Exception e) {
                    throw e;
                }
            }
        } catch (Throwable thrown) {
            // T is inferred as RuntimeException here, so checked throwables pass through without a
            // throws clause; the return type lets the call site write throw.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown with its own type and
        // stack trace.
        throw (T) thrown;
    }
}
