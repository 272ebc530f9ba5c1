/*
 * JNA binding for one idp-shared function that takes four Object arguments and returns an int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryBe extends Library {

    IdpLibraryBe instance = (IdpLibraryBe) Native.loadLibrary(
            "idp-shared",
            IdpLibraryBe.class);

    int _65HMVkE1juVPNVnTJxJbhM(Object param000, Object param001, Object param002, Object param003);

}
