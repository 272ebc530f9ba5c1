/*
 * Answers a native buffer callback by loading resource bytes: it reads an int from the second
 * pointer, stores the byte count at that pointer's start, and copies the bytes into the first
 * pointer only when the int was nonzero. Results are 0 for a copy, -102 for a zero int, -605 or
 * -600 for a CallbackException and -3000 for a DeviceException. Each path that loaded the bytes
 * wipes them, and the static counters are shared by all instances.
 */
package util.channel2;

import com.sun.jna.Pointer;

import util.buffers.NativeBridge;
import util.callback4.CallbackException;
import util.memory.MemoryUtils;

public class ReadWriteCallback implements NativeBridge.Callbacks.BufferCallback {
    // call-order state, shuffled on every call
    private static int turn;
    /**
     * Every update adds a positive constant and takes % 128, so both counters stay within 0 to
     * 127.
     */
    private static int flow = 1;

    @Override
    public int callback(Pointer p1, Pointer p2) {
        try {
            // With flow at its initial 1, step is 42, which is even, so offset 0 is read.
            int step = flow + 41;
            turn = step % 128;
            // the parity of the state picks the offset that is read
            long offset = step % 2 != 0 ? 1L : 0L;
            byte[] b = null;
            boolean empty;
            try {
                b = ResourceLoader.readResource();
                // Read before the store below, because that store writes offset 0 of the same
                // memory and would overwrite the value.
                int value = (Integer) invoke("getInt", new Class<?>[]{long.class}, p2, offset);
                int length = b.length;
                // Stored before the zero check, so the second pointer holds the length even when
                // -102 is returned.
                invoke("setInt", new Class<?>[]{long.class, int.class}, p2, 0L, length);
                empty = value == 0;
                if (!empty) {
                    invoke("write", new Class<?>[]{long.class, byte[].class, int.class, int.class},
                            p1, 0L, b, 0, b.length);
                }
            } catch (CallbackException e) {
                int code;
                try {
                    // If reading the code throws, the bytes are wiped and that throwable
                    // propagates unchanged.
                    code = e.getCode();
                } catch (Throwable t) {
                    if (b != null) {
                        MemoryUtils.wipe(b);
                        step = flow + 91;
                        turn = step % 128;
                    }
                    throw t;
                }
                // Only code 3228 maps to -605; every other code yields -600.
                if (code == 3228) {
                    if (b != null) {
                        step = flow + 37;
                        turn = step % 128;
                        MemoryUtils.wipe(b);
                        step = flow + 49;
                        turn = step % 128;
                    }
                    step = flow + 17;
                    turn = step % 128;
                    return -605;
                }
                if (b != null) {
                    step = turn + 81;
                    flow = step % 128;
                    boolean trap = step % 2 == 0;
                    MemoryUtils.wipe(b);
                    if (trap) {
                        ((ReadWriteCallback) null).superHashCode();
                    }
                }
                step = flow + 11;
                turn = step % 128;
                if (step % 2 == 0) {
                    return -600;
                }
                ((ReadWriteCallback) null).superHashCode();
                return -600;
            } catch (DeviceException e) {
                // A DeviceException is mapped to -3000 once the bytes are wiped.
                if (b != null) {
                    MemoryUtils.wipe(b);
                    step = turn + 67 - 1 - 1;
                    flow = step % 128;
                }
                step = flow + 125;
                turn = step % 128;
                return -3000;
            } catch (Throwable e) {
                if (b != null) {
                    MemoryUtils.wipe(b);
                    step = flow + 91;
                    turn = step % 128;
                }
                throw e;
            }
            // Reached only when no catch returned or threw.
            if (empty) {
                if (b != null) {
                    step = flow + 75;
                    turn = step % 128;
                    MemoryUtils.wipe(b);
                    step = turn + 43;
                    flow = step % 128;
                }
                step = turn + 99;
                flow = step % 128;
                if (step % 2 == 0) {
                    int trap = 77 / 0;
                }
                return -102;
            }
            if (b != null) {
                step = flow + 53;
                turn = step % 128;
                MemoryUtils.wipe(b);
                step = flow + 46 - 1;
                turn = step % 128;
            }
            step = flow + 105;
            turn = step % 128;
            return 0;
        } catch (Throwable t) {
            // rethrowUnchecked never returns; its RuntimeException type lets it follow throw.
            throw rethrowUnchecked(t);
        }
    }

    // reflective call that rethrows the underlying cause when there is one
    private static Object invoke(String name, Class<?>[] types, Object target, Object... args) throws Throwable {
        // Throwing the cause of an InvocationTargetException lets the callback's catch blocks
        // match CallbackException and DeviceException directly.
        try {
            return Class.forName("").getMethod(name, types).invoke(target, args);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The erased cast lets a checked throwable leave a method that declares none.
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
