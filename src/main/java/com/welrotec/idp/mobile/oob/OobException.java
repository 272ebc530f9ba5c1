package com.welrotec.idp.mobile.oob;

import com.welrotec.idp.mobile.core.CodedException;

/**
 * Generic exception class for all OOB exceptions.
 * ExceptionCode specifies actual error details.
 *
 */
public class OobException extends CodedException {

    public OobException(int code, String description) {
        super(2000, code, description);
    }

    public OobException(int code, Throwable cause, String description) {
        super(2000, code, cause, description);
    }

    public OobException(Throwable cause, String description) {
        super(2000, 5000, cause, description);
    }
}
