// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its wrapper of one routine of
// the native library idp-shared, which is absent; it holds the arguments and reports the missing library as an IOException.
package util.nativemem;

import com.sun.jna.Pointer;
import java.io.IOException;

public class IntBufferFiller {
    private Pointer handle;
    private int[] ints;

    public void setHandle(Pointer handle) { this.handle = handle; }
    public void setInts(int[] ints) { this.ints = ints; }
    public int invoke() throws IOException { throw new IOException("idp-shared is not available"); }
    public int[] getInts() { return ints; }
}
