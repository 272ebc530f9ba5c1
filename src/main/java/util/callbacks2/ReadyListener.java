/*
 * Callback that, when SessionState.pollListener() reports true, triggers
 * CryptoCipher.KeySource.onReady(); otherwise it only rewrites its static counters.
 */
package util.callbacks2;

import util.channel2.CryptoCipher;
import util.channel2.SessionState;
import util.listeners.Listeners;

public class ReadyListener implements Listeners.Registry.Callback {
    // Bookkeeping counters updated on every call.
    private static int seed;
    private static int state = 1;

    @Override
    public void callback() {
        // seed is never assigned in this class, so it stays 0 and state ends every call at 25.
        state = (seed + 35) % 128;
        if (SessionState.pollListener()) {
            int next = seed + 87;
            state = next % 128;
            CryptoCipher.KeySource.onReady();
            if (next % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            state = (seed + 23) % 128;
        }
        state = (seed + 25) % 128;
    }
}
