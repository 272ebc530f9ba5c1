/*
 * JNA binding that loads the native idp-shared library and exposes one entry point taking four
 * objects and returning an int.
 */
package util.nativelib2;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpCryptoLibrary extends Library {
    IdpCryptoLibrary library = Native.loadLibrary("idp-shared", IdpCryptoLibrary.class);

    int _JKb4n2Qq1jBViXvQBCeW3wyNRAs9bYiwU(Object obj, Object obj2, Object obj3, Object obj4);
}
