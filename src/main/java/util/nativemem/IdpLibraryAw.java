/*
 * JNA binding for one idp-shared function taking three Object arguments and returning an int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryAw extends Library {

    IdpLibraryAw instance = (IdpLibraryAw) Native.loadLibrary(
            "idp-shared",
            IdpLibraryAw.class);

    int _AaEucXvGDGetMrzoKAU977(Object param000, Object param001, Object param002);

}
