// Stand-in for the MiSnap SDK's MibiDataException (not served): the session data could not be built.
package com.lanlazo.misnap.mibidata;

public class MibiDataException extends Exception {
    public MibiDataException(Throwable cause) {
        super(cause);
    }
}
