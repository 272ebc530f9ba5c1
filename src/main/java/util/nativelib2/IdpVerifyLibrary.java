/*
 * JNA binding to the native idp-shared library exposing one three-argument entry point that
 * returns an int.
 */
package util.nativelib2;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpVerifyLibrary extends Library {
    IdpVerifyLibrary library = Native.loadLibrary("idp-shared", IdpVerifyLibrary.class);

    int _AUFaEesvDbATxSEtUHF3g399Wh9LWPnys(Object obj, Object obj2, Object obj3);
}
