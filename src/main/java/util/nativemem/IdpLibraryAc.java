/*
 * JNA binding for one function of idp-shared that takes three Object arguments and returns an int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryAc extends Library {

    IdpLibraryAc instance = (IdpLibraryAc) Native.loadLibrary(
            "idp-shared",
            IdpLibraryAc.class);

    int _5AKvUgfFvxTJ5HK3QPtPq3hG6N7t6oYCtTLxgLuUpT8hzNtNsAQSoHN(Object param000, Object param001, Object param002);

}
