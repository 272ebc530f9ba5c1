/*
 * Declares one operation mapping a byte array to new bytes under a session credential.
 */
package util.codec;

import util.credential.SessionCredential;

interface KeyedTransform {
	byte[] apply(SessionCredential credential, byte[] data);
}
