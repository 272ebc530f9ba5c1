/*
 * JNA binding for one idp-shared function that takes three Object arguments and returns an int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryAk extends Library {

    IdpLibraryAk instance = (IdpLibraryAk) Native.loadLibrary(
            "idp-shared",
            IdpLibraryAk.class);

    int _SaaYqhc2kv9QJiPtz4d6ynFhquE3VCdYYJFDbTZ69zE(Object param000, Object param001, Object param002);

}
