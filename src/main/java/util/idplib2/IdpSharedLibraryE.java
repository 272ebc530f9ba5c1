/*
 * JNA binding to the native idp-shared library, held in a static instance, with one four-argument
 * function returning an int.
 */
package util.idplib2;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedLibraryE extends Library {
    public static final IdpSharedLibraryE instance = ((IdpSharedLibraryE) Native.loadLibrary("idp-shared", IdpSharedLibraryE.class));
    int _NfP6z1DeA5cubBAidiF4FjmbLBogpJYHQ(Object alpha, Object beta, Object gamma, Object delta);
}
