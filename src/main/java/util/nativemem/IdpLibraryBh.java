/*
 * JNA binding for one idp-shared function that takes four Object arguments and returns an int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryBh extends Library {

    IdpLibraryBh instance = (IdpLibraryBh) Native.loadLibrary(
            "idp-shared",
            IdpLibraryBh.class);

    int _8dmpoLxUjvwZG4E4CuZ1TXswr2Fms7YWj(Object param000, Object param001, Object param002, Object param003);

}
