/*
 * JNA binding for one idp-shared function taking three Object arguments and returning an int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryBd extends Library {

    IdpLibraryBd instance = (IdpLibraryBd) Native.loadLibrary(
            "idp-shared",
            IdpLibraryBd.class);

    int _5btiBY7qrLvMX9UXYicDVr(Object param000, Object param001, Object param002);

}
