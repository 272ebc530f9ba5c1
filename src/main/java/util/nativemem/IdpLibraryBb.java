/*
 * JNA binding for one idp-shared function that takes three Object arguments and returns an int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryBb extends Library {

    IdpLibraryBb instance = (IdpLibraryBb) Native.loadLibrary(
            "idp-shared",
            IdpLibraryBb.class);

    int _BCa6c5bEgPt8FaA93VAuS5QHGmxP1iuvw(Object param000, Object param001, Object param002);

}
