package com.welrotec.idp.mobile.oob.message;

/**
 * A status OOB message.
 */
public interface OobStatusMessage extends OobMessageBase {
}
