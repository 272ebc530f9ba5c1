// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: the binding of the native
// routine that NativeBufferHolder calls; the native library is absent, so the call reports that as an IOException.
package util.nativemem2;

import com.sun.jna.Pointer;
import java.io.IOException;

final class HolderLibrary {

    private HolderLibrary() {
    }

    static void combine(Pointer mapping, Pointer index, Pointer length) throws IOException {
        throw new IOException("idp-shared is not available");
    }
}
