/*
 * JNA binding for one idp-shared function taking three Object arguments and returning an int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryBg extends Library {

    IdpLibraryBg instance = (IdpLibraryBg) Native.loadLibrary(
            "idp-shared",
            IdpLibraryBg.class);

    int _485a2wdgkUMag7WUz4ZTqF(Object param000, Object param001, Object param002);

}
