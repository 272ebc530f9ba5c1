package com.welrotec.idp.mobile.core;

import java.util.Locale;

/**
 * FormattedRuntimeException with enabled String.format
 */
public class FormattedRuntimeException extends RuntimeException {

    /**
     * Creates the <code>FormattedRuntimeException</code> without a description.
     */
    public FormattedRuntimeException() {
    }

    /**
     * Creates the <code>FormattedRuntimeException</code> with human readable description and variable parameters.
     *
     * @param description short description of the error reason, which must not be <code>null</code>.
     * @param args        optional list of arguments used as parameters in <code>description</code>.
     */
    public FormattedRuntimeException(String description, Object... args) {
        this(null, description, args);
    }

    /**
     * Creates the <code>FormattedRuntimeException</code> with cause, human readable description and variable parameters.
     *
     * @param cause the cause of the exception (which is saved for later retrieval by the
     *              {@link #getCause()} method). (A <tt>null</tt> value is
     *              permitted, and indicates that the cause is nonexistent or
     *              unknown.)
     * @param description short description of the error reason, which must not be <code>null</code>.
     * @param args        optional list of arguments used as parameters in <code>description</code>.
     */
    public FormattedRuntimeException(Throwable cause, String description, Object... args) {
        super(String.format(Locale.US, description, args), cause);
    }
}
