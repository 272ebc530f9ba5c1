/*
 * Extends the layered exception with an optional server error object that also drives how the
 * exception prints. Constructors taking a server error fix the type to SERVER and use the given
 * code, or -1 when none is given. Every other constructor leaves the server error null. Stack
 * traces go to the project logger instead of the default output. toString prefers the server
 * error, then the cause's message, then this exception's own message.
 */
package com.eldevex.framework.error.exception;

import com.calrinor.nl.mobile.payments.core.error.data.AbnServerError;
import util.log.Logger;

/**
 * An {@link IceException} that may carry a server error
 */
public class ServerDataException extends IceException {
    /**
     * Set only by the AbnServerError constructors and the copy constructor; null for all others.
     */
    public final AbnServerError serverError;

    /**
     * Copies type, code and server error from the source, and keeps the source itself as the
     * cause.
     */
    public ServerDataException(ServerDataException source) {
        super(source.type, source.code, source);
        serverError = source.serverError;
    }

    public ServerDataException(AbnServerError serverError) {
        // Uses -1 as the code when none is given, as the type-only constructors below also do.
        this(serverError, -1);
    }

    public ServerDataException(AbnServerError serverError, int errorType) {
        super(IceExceptionType.SERVER, errorType);
        this.serverError = serverError;
    }

    public ServerDataException(IceExceptionType type, int code) {
        super(type, code);
        serverError = null;
    }

    public ServerDataException(IceExceptionType type, int code, String detailMessage, Throwable throwable) {
        super(type, code, detailMessage, throwable);
        serverError = null;
    }

    public ServerDataException(IceExceptionType type, int code, String detailMessage) {
        super(type, code, detailMessage);
        serverError = null;
    }

    public ServerDataException(IceExceptionType type, int code, Throwable throwable) {
        super(type, code, throwable);
        serverError = null;
    }

    public ServerDataException(IceExceptionType type) {
        super(type, -1);
        serverError = null;
    }

    public ServerDataException(IceExceptionType type, Throwable throwable) {
        this(type, -1, throwable);
    }

    public ServerDataException(IceExceptionType type, String detailMessage, Throwable throwable) {
        this(type, -1, detailMessage, throwable);
    }

    public ServerDataException(IceExceptionType type, String detailMessage) {
        this(type, -1, detailMessage);
    }

    @Override
    public void printStackTrace() {
        // Replaces the default stack trace output; the whole exception is handed to the logger
        // under a fixed tag.
        Logger.logException("CafStackTrace", this);
    }

    @Override
    public String toString() {
        AbnServerError serverError = this.serverError;
        if (serverError != null) {
            return serverError.toString();
        } else {
            // When a cause is present, its message is shown instead of this exception's own detail
            // message.
            if (getCause() != null)
                return getCause().getLocalizedMessage();
            return getLocalizedMessage();
        }
    }
}
