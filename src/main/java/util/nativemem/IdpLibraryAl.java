/*
 * JNA binding for one function of idp-shared that takes seven Object arguments and returns an int;
 * the library loads when instance is first read.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryAl extends Library {

    IdpLibraryAl instance = (IdpLibraryAl) Native.loadLibrary(
            "idp-shared",
            IdpLibraryAl.class);

    int _H6NMsHCECAAZHD38Sk7BCoPnGQ5kzWnstkGuBAGZdRat(Object param000, Object param001, Object param002, Object param003, Object param004, Object param005, Object param006);

}
