/*
 * JNA binding for one function of idp-shared that takes five Object arguments and returns an int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryBc extends Library {

    IdpLibraryBc instance = (IdpLibraryBc) Native.loadLibrary(
            "idp-shared",
            IdpLibraryBc.class);

    int _beYsf2rmcjyXRFjuktzaRqre5MUSScLm(Object param000, Object param001, Object param002, Object param003, Object param004);

}
