/*
 * JNA binding for one idp-shared function taking two Object arguments and returning an int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryAx extends Library {

    IdpLibraryAx instance = (IdpLibraryAx) Native.loadLibrary(
            "idp-shared",
            IdpLibraryAx.class);

    int _Gss9mxWU1ksxxVYjuqVubedNAfmjkWsA6(Object param000, Object param001);

}
