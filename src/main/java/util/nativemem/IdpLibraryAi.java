/*
 * JNA binding for one idp-shared function taking three Object arguments and returning an int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryAi extends Library {

    IdpLibraryAi instance = (IdpLibraryAi) Native.loadLibrary(
            "idp-shared",
            IdpLibraryAi.class);

    int _HXEFKZ3iqnXnHD8T3fHoq5(Object param000, Object param001, Object param002);

}
