/*
 * JNA binding for one idp-shared function that takes three Object arguments and returns an int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryAm extends Library {

    IdpLibraryAm instance = (IdpLibraryAm) Native.loadLibrary(
            "idp-shared",
            IdpLibraryAm.class);

    int _SaaYqhc2kv5eQS5C6CPqAxB81rX9MetuzFtbqP5JNFt(Object param000, Object param001, Object param002);

}
