package com.welrotec.idp.mobile.core;

/**
 * Represents an exception class for the general errors of the SDK.
 */
public class GeneralException extends CodedException {

    /**
     * Creates the {@code GeneralException} with cause and human readable description.
     *
     * @param cause       throwable leading to the exception creation, can be <code>null</code>.
     * @param description short description of the error reason.
     */
    public GeneralException(Throwable cause, String description) {
        super(
                1000,
                3001,
                cause,
                description
             );
    }

    /**
     * Creates the {@code GeneralException} with human readable description.
     *
     * @param description short description of the error reason.
     */
    public GeneralException(String description) {
        super(
                1000,
                3001,
                description
             );
    }
}
