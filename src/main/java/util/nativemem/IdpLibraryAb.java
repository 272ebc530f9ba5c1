/*
 * JNA binding for one idp-shared function that takes four Object arguments and returns an int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryAb extends Library {

    IdpLibraryAb instance = (IdpLibraryAb) Native.loadLibrary(
            "idp-shared",
            IdpLibraryAb.class);

    int _F2Q8SjfKJL7nxcwYh1jpAKL9HaWpn43Kh(Object param000, Object param001, Object param002, Object param003);

}
