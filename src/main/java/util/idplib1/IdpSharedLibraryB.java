/*
 * JNA binding to the native idp-shared library, loaded when the interface initializes, with one
 * eight-argument function that returns an int.
 */
package util.idplib1;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedLibraryB extends Library {
    public static final IdpSharedLibraryB instance = ((IdpSharedLibraryB) Native.loadLibrary("idp-shared", IdpSharedLibraryB.class));
    int _3HGi4QCmHN7ogtzC4U3gw1(Object alpha, Object beta, Object gamma, Object delta, Object epsilon, Object zeta, Object eta, Object theta);
}
