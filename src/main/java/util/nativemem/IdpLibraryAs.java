/*
 * JNA binding for one idp-shared function taking two Object arguments and returning an int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryAs extends Library {

    IdpLibraryAs instance = (IdpLibraryAs) Native.loadLibrary(
            "idp-shared",
            IdpLibraryAs.class);

    int _6jvE2QzWEhjapEQkshretLQ4mJf9BqAgLR96DLsxnums(Object param000, Object param001);

}
