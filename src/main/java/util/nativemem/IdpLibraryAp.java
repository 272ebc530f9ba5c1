/*
 * JNA binding for one idp-shared function that takes four Object arguments and returns an int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryAp extends Library {

    IdpLibraryAp instance = (IdpLibraryAp) Native.loadLibrary(
            "idp-shared",
            IdpLibraryAp.class);

    int _485a2wdgkUNB5912LEdAfj(Object param000, Object param001, Object param002, Object param003);

}
