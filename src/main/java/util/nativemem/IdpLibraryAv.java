/*
 * JNA binding for one function of idp-shared that takes five Object arguments and returns an int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryAv extends Library {

    IdpLibraryAv instance = (IdpLibraryAv) Native.loadLibrary(
            "idp-shared",
            IdpLibraryAv.class);

    int _485a2wdgkUMxJrE8jurisT(Object param000, Object param001, Object param002, Object param003, Object param004);

}
