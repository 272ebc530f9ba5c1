// Stands in for MicroBlink's InvalidLicenceKeyException (MicroBlink SDK, not served).
package com.microblink.recognition;

public class InvalidLicenceKeyException extends RuntimeException {

    public InvalidLicenceKeyException(String message) {
        super(message);
    }
}
