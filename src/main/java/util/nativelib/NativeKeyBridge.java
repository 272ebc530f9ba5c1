package util.nativelib;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import java.io.IOException;

import util.idp.NativeRequest;

/**
 * Singleton used to abstract the access to native key blob creation.
 */
public class NativeKeyBridge {
    public static NativeKeyBridge instance = new NativeKeyBridge();

    private NativeKeyBridge() {
    }

    /**
     * Create native key blob data.
     *
     * @param handlePointer Pointer to a native handle.
     * @param keyTablePointer Pointer passed as key table.
     * @param inputBytes Input bytes.
     * @param inputLength Length of the input bytes.
     * @param outputBytes Output bytes.
     * @param outputLength Length of the output bytes.
     * @param propertiesBytes Properties bytes.
     * @param propertiesLength Length of the properties bytes.
     * @param type Type value.
     * @param passBytes Pass bytes.
     * @param passLength Length of the pass bytes.
     * @param lock Lock value.
     * @param method Method value.
     * @param outputPointer Receives the created blob.
     * @return Execution status result, or -100 on I/O failure.
     */
    public int createBlob(Pointer handlePointer, Pointer keyTablePointer,
        byte[] inputBytes, int inputLength,
        byte[] outputBytes, int outputLength,
        byte[] propertiesBytes, int propertiesLength,
        byte type,
        byte[] passBytes, int passLength,
        byte lock, byte method, PointerByReference outputPointer) {
        try {
            NativeRequest nativeRequest = new NativeRequest();
            nativeRequest.init();
            nativeRequest.setHandle(handlePointer);
            nativeRequest.setKeyTable(keyTablePointer);
            nativeRequest.setInput(inputBytes);
            nativeRequest.setInputLength(inputLength);
            nativeRequest.setOutput(outputBytes);
            nativeRequest.setOutputLength(outputLength);
            nativeRequest.setTag(propertiesBytes);
            nativeRequest.setTagLength(propertiesLength);
            nativeRequest.setMode(type);
            nativeRequest.setAux(passBytes);
            nativeRequest.setAuxLength(passLength);
            nativeRequest.setFlag(lock);
            nativeRequest.setOption(method);
            int result = nativeRequest.execute();
            outputPointer.setValue(nativeRequest.getBlob());
            return result;
        } catch (IOException e) {
            return -100;
        }
    }
}
