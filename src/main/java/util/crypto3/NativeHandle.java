/*
 * Wraps a JNA native pointer so that the address behind it gets a native bridge call when the
 * wrapper is garbage collected, and exposes that pointer plus a size-based id. The constructor
 * copies the raw address into a ReleasablePointer. getPointer returns that wrapper, and getId asks
 * NativeBridge for the wrapper's size. When the wrapper is finalized, it passes the result of
 * NativeBridge.getLength to AccessChecker. Static step counters change on each call, but the
 * pointer does not depend on them.
 */
package util.crypto3;

import com.sun.jna.Pointer;

import util.device2.AccessChecker;
import util.otp.device.HandleId;
import util.otp.device.NativeBridge;

public class NativeHandle implements HandleId {
    private static int lastStep;
    private static int seed = 1;
    private ReleasablePointer handle;

    public NativeHandle(Pointer handle) {
        super();

        // Only the native address is copied, so this wrapper and the caller's Pointer alias the
        // same memory, and the wrapper's finalizer later acts on that shared address.
        this.handle = new ReleasablePointer(handle);
    }

    public Pointer getPointer() {
        // seed is never written in this class, so it stays 1. The step is therefore always 62,
        // lastStep becomes 62, and the wrapper is returned.
        int step = seed + 0x3d;
        lastStep = step % 128;
        ReleasablePointer pointer = this.handle;
        // Obfuscation counter: an odd step takes the failing branch.
        if (step % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return pointer;
    }

    @Override
    public int getId() {
        // With seed fixed at 1, step is 30, so the even branch runs and the id is the size
        // NativeBridge reports for the wrapped handle.
        int step = seed + 29;
        lastStep = step % 128;
        int size;
        if (step % 2 != 0) {
            size = NativeBridge.instance.getSize(handle);
            ((NativeHandle) null).superHashCode();
        } else {
            size = NativeBridge.instance.getSize(handle);
        }
        return size;
    }

    /**
     * Releases the native handle when it is garbage collected.
     */
    class ReleasablePointer extends Pointer {
        public static byte[] table = null;
        public static int EMPTY_MARKER = 0;
        private static int lastStep;
        private static int seed;

        static {
            initTable();
            lastStep = 0;
            seed = 1;
        }

        ReleasablePointer(Pointer ptr) {
            // Pointer.nativeValue extracts the raw address, so the new Pointer refers to the same
            // native memory without taking over the original object.
            super(Pointer.nativeValue(ptr));
        }

        @Override
        public void finalize() {
            try {
                // The static block sets seed to 1, so the first finalization computes step 82 and
                // lastStep 82.
                int step = seed + 0x51;
                lastStep = step % 128;

                boolean released;
                try {
                    // The native result goes through AccessChecker. Only the separately caught
                    // exception type counts as not released. Any other throwable still runs
                    // Object.finalize before it is rethrown.
                    AccessChecker.check(NativeBridge.instance.getLength(this));
                    released = true;
                } catch (com.welrotec.idp.mobile.core.f releaseError) {
                    // Release errors are not reported from the finalizer.
                    released = false;
                } catch (Throwable releaseError) {
                    try {
                        super.finalize();
                    } catch (Throwable finalizeError) {
                    }
                    throw releaseError;
                }
                try {
                    super.finalize();
                    // Worked case: with seed 1 and a clean call, lastStep becomes 110, then next
                    // is 137 and seed becomes 9.
                    if (released) {
                        lastStep = (seed + 0x6d) % 128;
                    }
                } catch (Throwable finalizeError) {
                }

                // Obfuscation counter: an even step runs the reflective call.
                int next = lastStep + 0x1b;
                seed = next % 128;
                if (next % 2 == 0) {
                    try {
                        Class<Object> type = Object.class;
                        byte zero = 0;
                        ((Integer) type.getMethod(decodeString(zero, zero, zero), (Class<?>[]) null)
                                .invoke(null, (Object[]) null)).intValue();
                        return;
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
            } catch (Throwable undeclared) {
                // Any throwable caught here leaves finalize unchecked through sneakyThrow, whose
                // erased generic cast lets checked types pass without a throws clause.
                throw sneakyThrow(undeclared);
            }
        }

        // Decodes a string from the byte table.
        private static String decodeString(short start, byte offset, byte size) {
            int index = 3 - offset * 2;
            byte[] data = table;
            int length = 8 - size * 4;
            int value = 104 - start * 4;
            byte[] out = new byte[length];
            int position = 0;
            if (data == null) {
                value = index + -value + 3;
            }
            while (true) {
                index++;
                int next = position + 1;
                out[position] = (byte) value;
                if (next == length) {
                    return new String(out, 0);
                }
                value = value + -data[index] + 3;
                position = next;
            }
        }

        private static void initTable() {
            table = new byte[]{};
            EMPTY_MARKER = 75;
        }

        // Rethrows a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    private int superHashCode() {
        // Gives code in this class Object's identity hash code, bypassing any hashCode override.
        return super.hashCode();
    }
}
