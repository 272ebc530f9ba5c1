package com.welrotec.idp.mobile.oob.message;

/**
 * An OOB ack message.
 */
public interface OobAckMessage extends OobMessageBase {
}
