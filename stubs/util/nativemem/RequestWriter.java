// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its wrapper of one routine of
// the native library idp-shared, which is absent; it holds the arguments and reports the missing library as an IOException.
package util.nativemem;

import java.io.IOException;
import util.crypto3.NativeCryptoCallback;

public class RequestWriter {
    private NativeCryptoCallback callback;

    public void setCallback(NativeCryptoCallback callback) { this.callback = callback; }
    public int invoke() throws IOException { throw new IOException("idp-shared is not available"); }
}
