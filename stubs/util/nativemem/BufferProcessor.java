// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its wrapper of one routine of
// the native library idp-shared, which is absent; it holds the arguments and reports the missing library as an IOException.
package util.nativemem;

import com.sun.jna.Pointer;
import java.io.IOException;

public class BufferProcessor {
    private Pointer result;
    private byte[] input;
    private int inputLength;
    private byte[] output;
    private int outputLength;
    private int flags;

    public void setInput(byte[] input) { this.input = input; }
    public void setInputLength(int inputLength) { this.inputLength = inputLength; }
    public void setOutput(byte[] output) { this.output = output; }
    public void setOutputLength(int outputLength) { this.outputLength = outputLength; }
    public void setFlags(int flags) { this.flags = flags; }
    public void init() { }
    public int invoke() throws IOException { throw new IOException("idp-shared is not available"); }
    public Pointer getResult() { return result; }
}
