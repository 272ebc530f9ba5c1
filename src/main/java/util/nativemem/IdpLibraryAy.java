/*
 * JNA binding for one idp-shared function taking two Object arguments and returning an int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryAy extends Library {

    IdpLibraryAy instance = (IdpLibraryAy) Native.loadLibrary(
            "idp-shared",
            IdpLibraryAy.class);

    int _Gss9mxWU1kt9xrB3TEiXPi8GQcwnTEw4K(Object param000, Object param001);

}
