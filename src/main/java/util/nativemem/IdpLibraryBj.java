/*
 * JNA binding for one idp-shared function with two Object arguments and an int result.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryBj extends Library {

    IdpLibraryBj instance = (IdpLibraryBj) Native.loadLibrary(
            "idp-shared",
            IdpLibraryBj.class);

    int _HekSnw3GYtWb3jCzbdYRmz(Object param000, Object param001);

}
