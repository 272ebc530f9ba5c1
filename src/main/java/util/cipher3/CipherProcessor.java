/*
 * Decrypts byte arrays with Triple DES (DESede) through Bouncy Castle, using a key fixed at
 * construction and either CBC chaining or independent blocks. process puts the shared cipher into
 * decrypt mode and hands the input to transform. transform sizes, fills and trims the output
 * buffer and turns cipher-text failures into CodecException. The static counters state and
 * nextState advance modulo 128 as calls run. The byte table read by decodeString is filled in the
 * static initializer before any instance is used.
 */
package util.cipher3;

import util.annotation.MethodMarker;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.DESedeEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import util.device2.CodecUtils;
import util.failure.CodecException;

public class CipherProcessor {

    /**
     * Shared by every call on this instance; process is synchronized because init, processBytes
     * and doFinal all change its internal state.
     */
    private BufferedBlockCipher engine;
    private KeyParameter params;

    private CipherProcessor() {
    }

    public CipherProcessor(final byte[] key) {
        this(key, false);
    }

    /**
     * With numbers true the DESede engine handles each 8-byte block on its own; otherwise blocks
     * are chained in CBC mode. Bouncy Castle's DESede accepts 16- or 24-byte keys and rejects
     * others when process calls init.
     */
    public CipherProcessor(final byte[] key, final boolean numbers) {
        if (numbers) {
            engine = new BufferedBlockCipher(new DESedeEngine());
        } else {
            engine = new BufferedBlockCipher(new CBCBlockCipher(new DESedeEngine()));
        }
        params = new KeyParameter(key);
    }

    @MethodMarker
    private byte[] transform(final byte[] in) throws CodecException {
        try {
            nextState = (state + 83) % 128;
            byte[] out = null;

            try {
                // getOutputSize is an upper bound for this input, so the array can be longer than
                // what processBytes and doFinal actually write.
                final int size = engine.getOutputSize(in.length);
                out = new byte[size];
                final int output = engine.processBytes(in, 0, in.length, out, 0);
                // There is no padding, so input whose length is not a multiple of the 8-byte block
                // makes doFinal throw.
                final int length = engine.doFinal(out, output);

                // Trim the buffer when fewer bytes were produced than reserved.
                if (output + length < size) {
                    final int copyState = state + 37;
                    nextState = copyState % 128;
                    final byte[] buffer1 = new byte[output + length];
                    if (copyState % 2 != 0) {
                        CodecUtils.copyBytes(out, 0, buffer1, 0, output + length);
                    } else {
                        CodecUtils.copyBytes(out, 0, buffer1, 1, output + length);
                    }
                    out = buffer1;
                }

            } catch (final InvalidCipherTextException exc) {
                CodecUtils.mixBytes(out);

                String text;
                try {
                    final Class<?> type = InvalidCipherTextException.class;
                    final byte seek = (byte) 0;
                    final byte index = seek;
                    // The message text is fetched reflectively by calling a no-argument method
                    // whose name decodeString builds; if that call fails, its cause is rethrown,
                    // which unwraps an InvocationTargetException.
                    text = (String) type.getMethod(decodeString(seek, index, (byte) index), (Class<?>[]) null)
                            .invoke(exc, (Object[]) null);
                } catch (final Throwable failure) {
                    final Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
                throw new CodecException(text, exc);
            }

            final int exitState = state + 83;
            nextState = exitState % 128;
            if (exitState % 2 == 0) {
                ((Object) null).hashCode();
            }
            return out;
        } catch (final Throwable undeclared) {
            // Every throwable, checked or not, leaves unchanged through sneakyThrow instead of
            // being wrapped.
            throw sneakyThrow(undeclared);
        }
    }

    @MethodMarker
    public synchronized byte[] process(final byte[] data) throws CodecException {
        // Null or empty input returns a fresh zero-length array without touching the cipher.
        if (data == null || data.length == 0) return new byte[0];

        // Re-initialising in decrypt mode before each call discards state left by an earlier call,
        // including a failed one.
        engine.init(false, params);
        return transform(data);
    }

    /**
     * Their parity chooses between branches in transform.
     */
    private static int state = 0, nextState = 1;
    public static byte[] emptyBytes = null;
    public static int marker = 0;

    /**
     * The cast to T is erased, so the throwable is rethrown as is, while the compiler treats it as
     * unchecked; the return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable exc) throws T {
        throw (T) exc;
    }

    /**
     * Builds length*3+10 bytes as a running sum: the first is 103 - seek*2, and each next one adds
     * a table entry minus 7. Each byte becomes a char with a zero high byte.
     */
    private static String decodeString(final byte seek, final int i, final short length) {
        int start = 4 - i * 4;
        final byte[] finalData = emptyBytes;
        final int size = length * 3 + 10;
        int buff = 103 - seek * 2;
        final byte[] dest = new byte[size];
        int iter = -1;
        final int end = size - 1;
        if (finalData == null) {
            buff = buff + start++ - 7;
        }
        while (true) {
            iter++;
            dest[iter] = (byte) buff;
            if (iter == end) {
                return new String(dest, 0);
            }
            final byte next = finalData[start];
            start++;
            buff = buff + next - 7;
        }
    }

    private static void initialize() {
        emptyBytes = new byte[] {  };
        marker = 243;
    }

    static {
        // Fills the table before decodeString can read it, then resets the counters.
        initialize();

        state = 0;
        nextState = 1;
    }
}
