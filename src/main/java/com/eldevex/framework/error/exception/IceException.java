package com.eldevex.framework.error.exception;

/**
 * The base class for exceptions that denote the general
 * layer on which the exception occurred, together with a code.
 *
 * A possible subtype is {@link ServerDataException}
 */
public class IceException extends Exception {
    public enum IceExceptionType {
        GENERIC, SERVER, NETWORK, CLIENT
    }

    /**
     * Layer on which the failure occurred, fixed at construction.
     */
    public final IceExceptionType type;

    /**
     * ServerDataException passes -1 here when no code is supplied.
     */
    public final int code;

    /**
     * Message and cause are both left null.
     */
    public IceException(IceExceptionType type, int code) {
        this(type, code, null, null);
    }

    public IceException(IceExceptionType type, int code, String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.type = type;
        this.code = code;
    }

    public IceException(IceExceptionType type, int code, String detailMessage) {
        this(type, code, detailMessage, null);
    }

    public IceException(IceExceptionType type, int code, Throwable throwable) {
        this(type, code, null, throwable);
    }
}
