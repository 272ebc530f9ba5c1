/*
 * Maps a type string to one of three severities: info and warning match ignoring case, and any
 * other value, including null, gives ERROR.
 */
package com.calrinor.nl.mobile.payments.core.error.data;

public enum AbnServerErrorType {
    INFO,
    WARNING,
    ERROR;

    public static AbnServerErrorType parseType(String type) {
        if ("info".equalsIgnoreCase(type)) {
            return INFO;
        }
        if ("warning".equalsIgnoreCase(type)) {
            return WARNING;
        }
        return ERROR;
    }
}
