/*
 * JNA binding for one idp-shared function taking two Object arguments and returning an int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryAz extends Library {

    IdpLibraryAz instance = (IdpLibraryAz) Native.loadLibrary(
            "idp-shared",
            IdpLibraryAz.class);

    int _Gss9mxWU1kt4wf15Waf4Bvqp2dEtwU8Ju(Object param000, Object param001);

}
