/*
 * JNA binding to the native idp-shared library, loaded when the interface initializes, with one
 * seven-argument function that returns an int.
 */
package util.idplib2;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedLibraryC extends Library {
    public static final IdpSharedLibraryC instance = ((IdpSharedLibraryC) Native.loadLibrary("idp-shared", IdpSharedLibraryC.class));
    int _5CiaHm3ZgJ695YdWeYfpQvu3HNdnKpr7U(Object alpha, Object beta, Object gamma, Object delta, Object epsilon, Object zeta, Object eta);
}
