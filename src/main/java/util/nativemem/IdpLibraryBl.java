/*
 * JNA binding for one function of idp-shared that takes five Object arguments and returns an int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryBl extends Library {

    IdpLibraryBl instance = (IdpLibraryBl) Native.loadLibrary(
            "idp-shared",
            IdpLibraryBl.class);

    int _beYsf2rmcjtSGLgnjNHtoLbsja63hSLM(Object param000, Object param001, Object param002, Object param003, Object param004);

}
