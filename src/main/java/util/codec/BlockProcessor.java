/*
 * Declares one operation that combines two byte arrays under an integer option.
 */
package util.codec;

import util.auth.AuthException;

interface BlockProcessor {
	byte[] process(byte[] first, byte[] second, int option) throws AuthException;
}
