/*
 * Keeps session flags in static fields that the static initializer sets once: a default listener
 * whose a() returns false, ready set to true, and handler and provider left null. The public
 * methods report on these fields while moving the static turn and flow counters. In
 * isProviderPresent, and in checkProvider when no provider exists, the answer also depends on a
 * counter's parity.
 */
package util.channel2;

import com.welrotec.idp.mobile.core.c_2;
import com.welrotec.idp.mobile.core.k;
import util.annotation.MethodMarker;

public final class SessionState {

    private static int turn;
    private static int flow;
    private static c_2 listener;
    private static boolean ready;
    private static Object handler;
    private static k provider;

    static {
        resetBytes();
        turn = 0;
        flow = 1;
        resetChars();

        // Because this listener answers false, pollListener returns true while it is set.
        listener = new c_2() {
            private static int turn;
            private static int flow = 1;

            @Override
            public boolean a() {
                int step = turn + 91;
                flow = step % 128;
                step = flow + 33;
                turn = step % 128;
                return false;
            }
        };

        ready = true;
        handler = null;
        provider = null;

        int step = flow + 17;
        turn = step % 128;
        if (step % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    @MethodMarker
    public static synchronized boolean isListenerSet() {
        int step = flow + 53;
        int next = step % 128;
        turn = next;
        boolean result = listener != null;
        next += 67;
        flow = next % 128;
        return result;
    }

    @MethodMarker
    public static boolean isProviderPresent() {
        int step = flow;
        turn = (step + 11) % 128;
        boolean result = false;
        // True only when a provider exists and flow + 5 is even; with flow at 2, step is 7 and the
        // result is false despite the provider.
        if (provider != null) {
            step += 5;
            int next = step % 128;
            turn = next;
            if (step % 2 == 0) {
                result = true;
            }
            flow = (next + 29) % 128;
        } else {
            turn = (step + 79) % 128;
        }
        flow = (turn + 97) % 128;
        return result;
    }

    @MethodMarker
    public static synchronized boolean checkProvider() {
        int step = turn + 107;
        flow = step % 128;
        boolean result;
        // With no provider the parity decides: turn 0 gives 107, which is odd, so true, and turn 1
        // gives 108, which is even, so false.
        if (step % 2 != 0) {
            if (provider == null) {
                return true;
            }
        } else if (provider == null) {
            return false;
        }
        result = provider.a();
        flow = (turn + 27) % 128;
        return result;
    }

    @MethodMarker
    public static synchronized boolean pollListener() {
        c_2 current = listener;
        boolean value = true;
        boolean result = false;
        // Returns the negation of the listener's a(), or false when no listener is set.
        if (current != null) {
            if (!current.a()) {
                turn = (flow + 37) % 128;
            } else {
                flow = (turn + 83) % 128;
                value = false;
            }
            result = value;
        }
        turn = (flow + 51) % 128;
        return result;
    }

    @MethodMarker
    public static boolean isReady() {
        int next = (flow + 43) % 128;
        turn = next;
        boolean value = ready;
        flow = (next + 81) % 128;
        return value;
    }

    static void resetChars() {
        chars = new char[]{};
    }

    private static void resetBytes() {
        bytes = new byte[]{};
        NONE = 105;
    }

    /**
     * These declarations carry no initializers, so the values that resetBytes and resetChars set
     * in the static block are kept.
     */
    public static byte[] bytes;
    private static char[] chars;
    public static int NONE;


}
