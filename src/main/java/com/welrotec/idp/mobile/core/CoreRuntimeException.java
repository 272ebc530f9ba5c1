package com.welrotec.idp.mobile.core;

/**
 * Core runtime exception with a formatted message.
 */
public class CoreRuntimeException extends FormattedRuntimeException {
    public CoreRuntimeException(String message) {
        super(message);
    }
}
