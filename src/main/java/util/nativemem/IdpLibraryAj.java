/*
 * JNA binding for one idp-shared function that takes three Object arguments and returns an int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryAj extends Library {

    IdpLibraryAj instance = (IdpLibraryAj) Native.loadLibrary(
            "idp-shared",
            IdpLibraryAj.class);

    int _KQXQD6aDkZpVatBQjLDymvWK6VzUSJdPN(Object param000, Object param001, Object param002);

}
