/*
 * JNA binding for one idp-shared function that takes three Object arguments and returns an int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryAh extends Library {

    IdpLibraryAh instance = (IdpLibraryAh) Native.loadLibrary(
            "idp-shared",
            IdpLibraryAh.class);

    int _L7mUqYUQ938o9nmnM7BjHfd2m5u9NEUe6(Object param000, Object param001, Object param002);

}
