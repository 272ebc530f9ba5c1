/*
 * JNA binding for one idp-shared function taking three Object arguments and returning an int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryAq extends Library {

    IdpLibraryAq instance = (IdpLibraryAq) Native.loadLibrary(
            "idp-shared",
            IdpLibraryAq.class);

    int _485a2wdgkUMw4jieszJwxr(Object param000, Object param001, Object param002);

}
