/*
 * JNA binding for one function of idp-shared that takes five Object arguments and returns an int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryAg extends Library {

    IdpLibraryAg instance = (IdpLibraryAg) Native.loadLibrary(
            "idp-shared",
            IdpLibraryAg.class);

    int _NoGu4tgQuPidc9uopBhKYjVKsx4xxxEBZ(Object param000, Object param001, Object param002, Object param003, Object param004);

}
