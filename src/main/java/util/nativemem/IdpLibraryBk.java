/*
 * JNA binding for one idp-shared function taking two Object arguments and returning an int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryBk extends Library {

    IdpLibraryBk instance = (IdpLibraryBk) Native.loadLibrary(
            "idp-shared",
            IdpLibraryBk.class);

    int _6dtEUkUM1WPMyciGXn8zgDr9r4df2K8siRogJfJrG6yc(Object param000, Object param001);

}
