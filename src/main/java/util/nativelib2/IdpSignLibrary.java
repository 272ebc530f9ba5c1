/*
 * JNA binding to the native idp-shared library exposing one two-argument entry point that returns
 * an int.
 */
package util.nativelib2;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSignLibrary extends Library {
    IdpSignLibrary library = Native.loadLibrary("idp-shared", IdpSignLibrary.class);

    int _96GkERfKh1Emq3sBnmcaukMx9pT7B21Jf(Object obj, Object obj2);
}
