/*
 * JNA binding for one idp-shared function that takes three Object arguments and returns an int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryBo extends Library {

    IdpLibraryBo instance = (IdpLibraryBo) Native.loadLibrary(
            "idp-shared",
            IdpLibraryBo.class);

    int _3Jgfue26WunuLvAFbZWX25hZ5wfbTDUtk(Object param000, Object param001, Object param002);

}
