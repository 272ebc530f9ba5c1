/*
 * JNA binding for one idp-shared function that takes three Object arguments and returns an int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryAu extends Library {

    IdpLibraryAu instance = (IdpLibraryAu) Native.loadLibrary(
            "idp-shared",
            IdpLibraryAu.class);

    int _8dmpoLxUjvwZG4E4CuZ1TYPaVMryCgdV3(Object param000, Object param001, Object param002);

}
