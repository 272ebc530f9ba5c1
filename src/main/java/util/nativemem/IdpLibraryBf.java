/*
 * JNA binding for one idp-shared function with two Object arguments and an int result.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryBf extends Library {

    IdpLibraryBf instance = (IdpLibraryBf) Native.loadLibrary(
            "idp-shared",
            IdpLibraryBf.class);

    int _5nNjX7xDEpGR5BqV8q9Dvg(Object param000, Object param001);

}
