/*
 * initialize hands a ByteSink to Diagnostics.report, and openStore builds a SecureStore for a
 * Provider and locale through a new ProviderFactory. The seed and index values are shared by all
 * three methods, and their parity after each call decides whether it returns normally or throws.
 */
package util.store2;

import util.bytes2.ByteSink;
import util.keystore2.Diagnostics;
import util.keystore2.ProviderFactory;

public final class StoreFactory {
    private static int seed = 1;

    private static int index = 0 ;

    public static void initialize(ByteSink out) {
        int req = index + 44 - 1;
        seed = req % 128;
        Diagnostics.report(out);
        int current = index;
        // Obfuscation counter; an even value fails with an ArithmeticException
        int next = (current & 0x6b) + (current | 0x6b);
        // (a&b)+(a|b) equals a+b, so next is index+107; from index 0 that is 107, which is odd, so
        // initialize returns and seed becomes 107.
        seed = next % 128;
        if (next % 2 != 0) {
            return;
        }
        throw new ArithmeticException("/ by zero");
    }

    private static SecureStore createStore(Provider provider, String locale) throws StoreException {
        SecureStore store = new ProviderFactory().create(provider, locale);
        // From the initial seed of 1, req is 10, which is even, so the store is returned and index
        // becomes 10.
        int req = seed + 9;
        index = req % 128;
        if (req % 2 != 0) {
            throw new NullPointerException();
        }
        return store;
    }

    public static SecureStore openStore(Provider provider, String locale) throws StoreException {
        int req = seed + 101;
        index = req % 128;
        SecureStore store = createStore(provider, locale);
        int current = seed;
        // By the same identity, next is seed+93; with seed 1 that is 94, which is even, so the
        // store is returned.
        int next = (current & 0x5d) + (current | 0x5d);
        index = next % 128;
        if (next % 2 == 0) {
            return store;
        }
        throw new ArithmeticException("/ by zero");
    }
}
