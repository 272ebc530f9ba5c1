/*
 * Loads the native idp-shared library through JNA and exposes one four-argument function that
 * returns an int.
 */
package util.idplib2;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedLibraryD extends Library {
    public static final IdpSharedLibraryD instance = ((IdpSharedLibraryD) Native.loadLibrary("idp-shared", IdpSharedLibraryD.class));
    int _NfP6z1DeA5cXt7GLP1z9V9ndVcaUEr62b(Object alpha, Object beta, Object gamma, Object delta);
}
