package com.welrotec.idp.mobile.core;

/**
 * Represents an exception class for the protocol errors of the SDK.
 */
public class ProtocolException extends CodedException {

    /**
     * Creates the {@code ProtocolException} with cause and human readable description.
     *
     * @param cause       throwable leading to the ProtocolException creation, can be <code>null</code>.
     * @param description short description of the error reason.
     */
    public ProtocolException(Throwable cause, String description) {
        super(
                1000,
                3000,
                cause,
                description
        );
    }

    /**
     * Creates the {@code ProtocolException} with human readable description.
     *
     * @param description short description of the error reason.
     */
    public ProtocolException(String description) {
        super(
                1000,
                3000,
                description
        );
    }

    /**
     * Creates the {@code ProtocolException} with category, code, cause and human readable description.
     *
     * @param category    category specific details of the exception
     * @param code        exception details
     * @param cause       throwable leading to the exception, can be <code>null</code>.
     * @param description short description of the error reason.
     */
    public ProtocolException(int category, int code, Throwable cause, String description) {
        super(category, code, cause, description);
    }
}
