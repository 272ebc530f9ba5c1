/*
 * JNA binding for one idp-shared function that takes three Object arguments and returns an int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryAt extends Library {

    IdpLibraryAt instance = (IdpLibraryAt) Native.loadLibrary(
            "idp-shared",
            IdpLibraryAt.class);

    int _2hhFvpN1PJeqTd7UbXNUqAqLJ3AH17Km7KapoHWKAjLM(Object param000, Object param001, Object param002);

}
