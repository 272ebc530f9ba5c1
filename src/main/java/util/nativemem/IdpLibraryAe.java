/*
 * JNA binding for one idp-shared function taking three Object arguments and returning an int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryAe extends Library {

    IdpLibraryAe instance = (IdpLibraryAe) Native.loadLibrary(
            "idp-shared",
            IdpLibraryAe.class);

    int _GJ5BSbK7wmyNetuDqN6kYk(Object param000, Object param001, Object param002);

}
