package com.welrotec.idp.mobile.core;

import java.util.Locale;

/**
 * <p>
 * {@code CodedException} uses two codes - category and code. Category gives general information about
 * the purpose of the code.
 * </p>
 *
 */

public class CodedException extends Exception {

    /**
     * Serving category. all details are specified by code.
     */
    private final int category;
    /**
     * Contains the details of the exception.
     */
    private final int code;

    /**
     * Constructs a {@code CodedException} with {@code category}, {@code code,}
     * {@code message} and the {@code args}. The message is created with
     * {@code String.format(Locale.US, message, args)}. The constructed
     * {@code CodedException} has no causing exception.
     *
     * @param category the category specific details of the exception
     * @param code     the details of the exception
     * @param message  the message of the exception
     * @param args     arguments referenced by the format specifiers in the format
     */

    public CodedException(int category, int code, String message, Object... args) {
        this(category, code, null, message, args);
    }

    /**
     * Constructs a {@code CodedException} with {@code category}, {@code code,}
     * {@code cause}, {@code message} and the {@code args}. The
     * message is created with {@code String.format(Locale.US, message, args)},
     * or is empty when {@code message} is {@code null}.
     *
     * @param category the category specific details of the exception
     * @param code     the details of the exception
     * @param cause    the exception caused {@code CodedException} to be thrown.
     *                 Could be {@code null}.
     * @param message  the message of the exception
     * @param args     arguments referenced by the format specifiers in the format
     */

    public CodedException(int category, int code, Throwable cause, String message, Object... args) {
        super(message == null ? "" : String.format(Locale.US, message, args), cause);
        this.category = category;
        this.code = code;
    }

    /**
     * Returns the details of the exception.
     *
     * @return the details of the exception.
     */

    public int getCode() {
        return code;
    }

    /**
     * Returns the category specific details of the exception.
     *
     * @return the category specific details of the exception.
     */

    public int getCategory() {
        return category;
    }

}
