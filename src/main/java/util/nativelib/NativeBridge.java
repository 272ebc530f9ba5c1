package util.nativelib;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import java.io.IOException;

import util.idp.NativeBlockChain;
import util.idp.NativeProcessor;

/**
 * Singleton used to abstract the access to native handle calculation.
 */
public class NativeBridge {
    public static NativeBridge instance = new NativeBridge();

    private NativeBridge() {
    }

    /**
     * Create native handle.
     *
     * @param inputPointer Pointer to internal data.
     * @param outputPointer Receives the created handle.
     * @return Execution status result, or -100 on I/O failure.
     */
    int createHandle(Pointer inputPointer, PointerByReference outputPointer) {
        try {
            NativeBlockChain nativeBlockChain = new NativeBlockChain();
            nativeBlockChain.initPointers();
            nativeBlockChain.storePointer(inputPointer);
            int result = nativeBlockChain.readInt();
            outputPointer.setValue(nativeBlockChain.getPointer());
            return result;
        } catch (IOException e) {
            return -100;
        }
    }

    /**
     * Process data using a native handle.
     *
     * @param inputPointer Pointer to a native handle.
     * @param keyTableBytes Pointer passed as key table.
     * @param inputBytes Concatenated input bytes.
     * @param inputLengths Lengths of the input elements.
     * @param inputLength Number of input elements.
     * @param outputBytes Concatenated output bytes.
     * @param outputLengths Lengths of the output elements.
     * @return Execution status result, or -100 on I/O failure.
     */
    int process(Pointer inputPointer,
        Pointer keyTableBytes,
        byte[] inputBytes, int[] inputLengths, int inputLength,
        byte[] outputBytes, int[] outputLengths) {
        try {
            NativeProcessor nativeProcessor = new NativeProcessor();
            nativeProcessor.setHandle(inputPointer);
            nativeProcessor.setKeyTable(keyTableBytes);
            nativeProcessor.setInput(inputBytes);
            nativeProcessor.setInputLengths(inputLengths);
            nativeProcessor.setCount(inputLength);
            nativeProcessor.setOutput(outputBytes);
            nativeProcessor.setOutputLengths(outputLengths);
            int result = nativeProcessor.execute();
            byte[] localOutputBytes = nativeProcessor.getOutput();
            System.arraycopy(localOutputBytes, 0, outputBytes, 0, localOutputBytes.length);
            int[] localOutputLengths = nativeProcessor.getOutputLengths();
            System.arraycopy(localOutputLengths, 0, outputLengths, 0, localOutputLengths.length);
            return result;
        } catch (IOException e) {
            return -100;
        }
    }
}
