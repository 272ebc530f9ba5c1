/*
 * JNA binding for one idp-shared function that takes three Object arguments and returns an int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryAf extends Library {

    IdpLibraryAf instance = (IdpLibraryAf) Native.loadLibrary(
            "idp-shared",
            IdpLibraryAf.class);

    int _N8uYUase6SMH7oryoUCCL4gXNZvUaHqG2(Object param000, Object param001, Object param002);

}
