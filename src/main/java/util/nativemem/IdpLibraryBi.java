/*
 * JNA binding for one idp-shared function that takes three Object arguments and returns an int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryBi extends Library {

    IdpLibraryBi instance = (IdpLibraryBi) Native.loadLibrary(
            "idp-shared",
            IdpLibraryBi.class);

    int _3PhRVUSvQamu2P4UesC5HrihNszNFXKoH(Object param000, Object param001, Object param002);

}
