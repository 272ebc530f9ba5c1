/*
 * JNA binding for one idp-shared function taking a single Object argument and returning an int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryAo extends Library {

    IdpLibraryAo instance = (IdpLibraryAo) Native.loadLibrary(
            "idp-shared",
            IdpLibraryAo.class);

    int _7zVZrrdH5sdDsH6xq9H1BbTncXPQDz6ktfnGJZhffTdw(Object param000);

}
