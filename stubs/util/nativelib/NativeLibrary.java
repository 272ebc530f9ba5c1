// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: the JNA binding of its absent
// native library idp-shared; only the callback type that the app hands to the native code.
package util.nativelib;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

public interface NativeLibrary {

    interface Callbacks {

        interface CryptoCallback extends Callback {
            int callback(Pointer input, int inputLength, Pointer extraInput, int extraLength, Pointer output, Pointer outputSize,
                    int variant, int flag);
        }
    }
}
