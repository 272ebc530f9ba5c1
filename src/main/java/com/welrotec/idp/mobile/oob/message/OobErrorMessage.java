package com.welrotec.idp.mobile.oob.message;

/**
 * An OOB message that indicates an exceptional condition.
 *
 * Use the {@link #getSubject()} and {@link #getBody()} for information of that exceptional condition.
 */
public interface OobErrorMessage extends OobMessageBase {
}
