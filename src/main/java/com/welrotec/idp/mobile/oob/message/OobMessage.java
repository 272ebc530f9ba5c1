package com.welrotec.idp.mobile.oob.message;

/**
 * Marker interface for OOB messages that can be read and modified.
 */
public interface OobMessage extends OobMutableMessage {
}
