// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its wrapper of one routine of
// the native library idp-shared, which is absent; it holds the arguments and reports the missing library as an IOException.
package util.nativemem2;

import com.sun.jna.Pointer;
import java.io.IOException;

public class OptionSetter {
    private Pointer pointer;
    private String name;
    private int flags;

    public void setPointer(Pointer pointer) { this.pointer = pointer; }
    public void setName(String name) { this.name = name; }
    public void setFlags(int flags) { this.flags = flags; }
    public int apply() throws IOException { throw new IOException("idp-shared is not available"); }
}
