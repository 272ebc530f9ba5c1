// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its wrapper of one routine of
// the native library idp-shared, which is absent; it holds the arguments and reports the missing library as an IOException.
package util.nativemem2;

import com.sun.jna.Pointer;
import java.io.IOException;

public class BufferWriter {
    private Pointer result;
    private byte[] data;
    private int limit;
    private short[] meta;
    private int count;

    public void write(byte[] data) { this.data = data; }
    public void setLimit(int limit) { this.limit = limit; }
    public void writeShorts(short[] meta) { this.meta = meta; }
    public void setCount(int count) { this.count = count; }
    public void reset() { }
    public int getStatus() throws IOException { throw new IOException("idp-shared is not available"); }
    public Pointer getResult() { return result; }
}
