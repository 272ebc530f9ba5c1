/*
 * JNA binding for one idp-shared function taking two Object arguments and returning an int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryAa extends Library {

    IdpLibraryAa instance = (IdpLibraryAa) Native.loadLibrary(
            "idp-shared",
            IdpLibraryAa.class);

    int _AUFaEesvDbAeKJowwBEmRfBb91RAYfd1D(Object param000, Object param001);

}
