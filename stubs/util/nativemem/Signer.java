// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its wrapper of one routine of
// the native library idp-shared, which is absent; it holds the arguments and reports the missing library as an IOException.
package util.nativemem;

import java.io.IOException;

public class Signer {
    private String key;
    private byte[] data;
    private byte[] output;
    private int length;

    public void setKey(String key) { this.key = key; }
    public void setData(byte[] data) { this.data = data; }
    public void setOutput(byte[] output) { this.output = output; }
    public void setLength(int length) { this.length = length; }
    public int invoke() throws IOException { throw new IOException("idp-shared is not available"); }
}
