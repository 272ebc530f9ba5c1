package util.nativelib;

import com.welrotec.idp.mobile.core.f;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import util.device2.CodecUtils;
import util.failure.CodecException;
import util.handle.NativeHandle;
import util.failures.ConfigException;
import util.failures.ProcessException;
import util.strings.StringDecoder;

/**
 * Native handle created from a {@link NativeBlob}.
 */
public class NativeSession {
    public static byte[] encodedData = new byte[]{};

    private Pointer nativePointer;
    protected NativeBlob blob;

    /**
     * Create instance using a key object for the calculation of handles.
     *
     * @param secretKey Key blob used to create the handle.
     */
    public NativeSession(NativeBlob secretKey)  {
        blob = secretKey;

        PointerByReference pointerByReference = new PointerByReference();
        int result = NativeBridge.instance.createHandle(secretKey.getPointer(), pointerByReference);

        try {
            StringDecoder.checkAccess(result);
        } catch (f e1) {
            String message;
            try {
                message = (String) f.class.getMethod(decode((byte) 0, (byte) 0, (byte) -1), (Class<?>[]) null)
                    .invoke(e1, (Object[]) null);
            } catch (Throwable e2) {
                Throwable cause = e2.getCause();
                if (cause != null) {
                    throw rethrow(cause);
                }
                throw rethrow(e2);
            }
            throw new IllegalStateException(message);
        }

        this.nativePointer = pointerByReference.getValue();
    }

    @Override
    public void finalize() {
        try {
            if (null != nativePointer) {
                NativeReleaser.instance.release(this.nativePointer);
                nativePointer = null;
            }
        } finally {
            try {
                super.finalize();
            } catch (Throwable e) {

            }
        }
    }

    /**
     * Perform a transformation operation using the current object.
     *
     * @param keys Native handle passed to the calculation.
     * @param inputList List of input strings.
     * @return Calculated result.
     */
    public String execute(NativeHandle keys, String[] inputList)
        throws ConfigException, ProcessException, CodecException, f {
        CodecUtils.checkAllNotNull(new Object[]{});
        CodecUtils.checkArrayNotNull(inputList);

        int[] inputLengths = new int[inputList.length];
        byte[] inputBytes = CodecUtils.stringsToBytes(inputList, inputLengths);

        // Calculate output and output length
        byte[] outputBytes = new byte[100];
        int[] outputLengths = new int[1];

        int result = NativeBridge.instance.process(this.nativePointer,
            keys.getPointer(),
            inputBytes, inputLengths, inputList.length,
            outputBytes, outputLengths);

        StringDecoder.checkAccess(result);

        // Transform output from byte array to string
        String output = new String(outputBytes, 0, outputLengths[0]);

        return output;
    }

    /**
     * Builds a string from {@link #encodedData}.
     */
    private static String decode(byte seed, byte lengthFactor, byte offset) {
        int index = offset + 4;
        byte[] data = encodedData;
        int length = 10 - lengthFactor * 3;
        int value = seed * 3 + 103;
        byte[] chars = new byte[length];
        int position = 0;
        if (data == null) {
            value = value + -index - 7;
        }
        while (true) {
            chars[position] = (byte) value;
            if (++position == length) {
                return new String(chars, 0);
            }
            index++;
            value = value + -data[index] - 7;
        }
    }

    /**
     * Throws any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
