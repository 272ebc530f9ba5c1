// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its wrapper of one routine of
// the native library idp-shared, which is absent; it holds the arguments and reports the missing library as an IOException.
package util.nativemem2;

import com.sun.jna.Pointer;
import java.io.IOException;

public class HandleFlusher {
    private Pointer pointer;

    public void setPointer(Pointer pointer) { this.pointer = pointer; }
    public void flush() throws IOException { throw new IOException("idp-shared is not available"); }
}
