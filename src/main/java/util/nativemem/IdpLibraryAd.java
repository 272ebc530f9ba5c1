/*
 * JNA binding for one idp-shared function that takes three Object arguments and returns an int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryAd extends Library {

    IdpLibraryAd instance = (IdpLibraryAd) Native.loadLibrary(
            "idp-shared",
            IdpLibraryAd.class);

    int _4kFxKYx8fA4CZE3rdU46QuNhMKCaSF1K7(Object param000, Object param001, Object param002);

}
