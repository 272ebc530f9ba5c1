/*
 * JNA binding for one idp-shared function that takes three Object arguments and returns an int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryAr extends Library {

    IdpLibraryAr instance = (IdpLibraryAr) Native.loadLibrary(
            "idp-shared",
            IdpLibraryAr.class);

    int _8dmpoLxUjvwAkyjDV9RA1VT57JxC7Xac1(Object param000, Object param001, Object param002);

}
