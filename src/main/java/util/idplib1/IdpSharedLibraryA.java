/*
 * Binds the native idp-shared library through JNA into a static instance that exposes one
 * four-argument function returning an int.
 */
package util.idplib1;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedLibraryA extends Library {
    public static final IdpSharedLibraryA instance = ((IdpSharedLibraryA) Native.loadLibrary("idp-shared", IdpSharedLibraryA.class));
    int _83GRp1fHQTXy9Q7iUzAdaaGFGjTe5rTuz(Object alpha, Object beta, Object gamma, Object delta);
}
