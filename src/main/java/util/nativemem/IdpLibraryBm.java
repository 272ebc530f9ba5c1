/*
 * JNA binding for one idp-shared function taking two Object arguments and returning an int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryBm extends Library {

    IdpLibraryBm instance = (IdpLibraryBm) Native.loadLibrary(
            "idp-shared",
            IdpLibraryBm.class);

    int _GHCTPQZAz7vPP6G2DNLeGnVoeAcAqno8E(Object param000, Object param001);

}
