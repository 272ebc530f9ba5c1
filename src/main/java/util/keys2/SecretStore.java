/*
 * Owns one native store handle created through NativeBridge.createContext and acts as its own
 * Session, returning itself from getSession. register sends a label and its length to the native
 * configureStream call, and verify accepts any input. StoreHandle wraps the native pointer and
 * passes itself to a native call when finalized. The static counters stateIndex and stateCounter
 * are advanced by the public methods.
 */
package util.keys2;

import com.welrotec.idp.mobile.core.f;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import util.device2.AccessChecker;
import util.error3.GatewayException;
import util.nativehandle.Session;
import util.nativehandle.SessionProvider;

public class SecretStore implements com.welrotec.idp.mobile.authentication.mode.pin.b, SessionProvider, Session {
    public static byte[] secretTable = null;
    public static int secretSeed = 0;
    // Counters that drive the odd/even branch checks in the methods below.
    private static int stateIndex;
    private static int stateCounter;
    private static byte[] key = new byte[0];
    private static int seed = 45;
    private static int chars = -1250254875;
    private static int chosts = -519223743;
    /**
     * Stays null when createContext returns a nonzero status.
     */
    private StoreHandle handle;

    static {
        initSecretTable();
        stateIndex = 0;
        stateCounter = 1;
    }

    /**
     * A nonzero status from createContext raises no exception and is not passed to AccessChecker;
     * handle just stays unset.
     */
    public SecretStore() {
        PointerByReference storeHandles = new PointerByReference();
        int state = NativeBridge.INSTANCE.createContext(storeHandles);
        if (state == 0) {
            this.handle = new StoreHandle(storeHandles.getValue());
        }
    }

    /**
     * Always returns this object. stateIndex becomes stateCounter + 9, because ((sum | -1) << 1) -
     * ~sum is sum - 1 and sum is stateCounter + 10, and stateCounter then becomes stateIndex + 87.
     */
    @Override
    public Session getSession() {
        int counter = stateCounter;
        int sum = (counter & 0xa) + (counter | 0xa);
        int step = ((sum | 0xffffffff) << 1) - ~sum;
        int index = stateIndex = step % 128;
        int parity = step % 2;
        int next = index + 88 - 1;
        stateCounter = next % 128;
        if (next % 2 != 0) {
            return this;
        }
        ((SecretStore) null).superHashCode();
        return this;
    }

    /**
     * Returns true for any comment, including null, without any native call; it only moves
     * stateIndex, last to stateCounter + 63.
     */
    @Override
    public boolean verify(String comment) throws GatewayException {
        int state = stateCounter;
        state = (state + 118 - 1);
        stateIndex = state % 128;
        state = state % 2;
        state = stateCounter + 64 - 1;
        stateIndex = state % 128;
        state = state % 2;
        return true;
    }

    /**
     * label must be non-null, since its length in UTF-16 chars is read and passed with it. Any
     * Exception from the native call or the status check is caught, and the labeled block then
     * skips only the counter update, so callers never see a configuration failure.
     */
    @Override
    public void register(String label) throws GatewayException {
        int state = stateCounter;
        state = state + 113;
        stateIndex = state % 128;
        state = state % 2;
        registered: {
            try {
                int status = NativeBridge.INSTANCE.configureStream(this.handle, label, label.length());
                AccessChecker.check(status);
            } catch (Exception e) {
                break registered;
            }
            int counter = stateCounter;
            int toggled = counter & ~0x6f | ~counter & 0x6f;
            int doubled = -(-((counter & 0x6f) << 1));
            // toggled is counter ^ 0x6f and doubled is (counter & 0x6f) << 1, whose sum is counter
            // + 111.
            int step = (toggled & doubled) + (doubled | toggled);
            stateIndex = step % 128;
            int parity = step % 2;
        }
        state = stateIndex;
        int mask = state & 0x2f;
        // This simplifies to 2(s | 0x2f) - (s ^ 0x2f), which is stateIndex + 47.
        int next = ((state ^ 0x2f | mask) << 1) - ~-((state | 0x2f) & ~mask) - 1;
        stateCounter = next % 128;
        if (next % 2 != 0) {
            return;
        }
        int trap = 73 / 0;
    }

    private static void initSecretTable() {
        secretTable = new byte[]{};
        secretSeed = 97;
    }

    static class StoreHandle extends Pointer {
        public static byte[] storeTable = null;
        public static int storeSeed = 0;
        private static int storeIndex;
        private static int storeCounter;

        static {
            initStoreTable();
            storeIndex = 0;
            storeCounter = 1;
        }

        StoreHandle(Pointer ptr) {
            super(Pointer.nativeValue(ptr));
        }

        @Override
        public void finalize() {
            try {
                // (a & b) + (a | b) gives storeCounter + 119.
                int counter = storeCounter;
                int step = (counter & 0x77) + (counter | 0x77);
                storeIndex = step % 128;
                int parity = step % 2;
                try {
                    try {
                        int status = NativeBridge.INSTANCE.queryCapacity(this);
                        AccessChecker.check(status);
                    } catch (f error) {
                        String message;
                        try {
                            Class errorClass = f.class;
                            // The decode argument is the first storeTable entry minus one.
                            byte first = (byte) (storeTable[0] - 1);
                            byte second = first;
                            message = (String) errorClass.getMethod(decodeStoreName(first, second, second), null).invoke(error, null);
                        } catch (Throwable reflectionError) {
                            Throwable cause = reflectionError.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw reflectionError;
                        }
                        throw new IllegalStateException(message);
                    }
                } catch (Throwable failure) {
                    try {
                        super.finalize();
                    } catch (Throwable ignored) {
                    }
                    throw failure;
                }
                // If super.finalize fails, storeIndex becomes storeCounter + 19 and the method
                // returns. Otherwise middle is stored and then overwritten with the same
                // storeCounter + 19, so both paths leave stateIndex at that value.
                try {
                    super.finalize();
                } catch (Throwable ignored) {
                    int next = storeCounter + 19;
                    storeIndex = next % 128;
                    int nextParity = next % 2;
                    return;
                }
                int current = storeCounter;
                int middle = ((current | 0x62) << 1) - (current ^ 0x62) - 0 - 1;
                storeIndex = middle % 128;
                int middleParity = middle % 2;
                int last = storeCounter + 19;
                storeIndex = last % 128;
                int lastParity = last % 2;
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }
        }

        /**
         * Name length is 10 + 3 * second and the first byte is 103 + 4 * first. tableIndex is
         * incremented before each read, so the first entry used is at 4 - 3 * third; each later
         * byte is the previous minus that entry minus 7.
         */
        private static String decodeStoreName(short first, short second, int third) {
            int value = first * 4 + 103;
            int length = second * 3 + 10;
            int tableIndex = 3 - third * 3;
            byte[] table = storeTable;
            byte[] bytes = new byte[length];
            int position;
            if (table == null) {
                value = tableIndex + -length - 7;
                position = 0;
            } else {
                position = 0;
            }
            while (true) {
                int nextPosition = position + 1;
                bytes[position] = (byte) value;
                if (nextPosition == length) {
                    return new String(bytes, 0);
                }
                tableIndex++;
                byte delta = table[tableIndex];
                position = nextPosition;
                value = value + -delta - 7;
            }
        }

        private static void initStoreTable() {
            storeTable = new byte[]{};
            storeSeed = 23;
        }

        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Returns Object's hashCode for this instance.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
