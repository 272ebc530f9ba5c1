/*
 * Deprecated GatewayException whose constructor reorders its arguments: category and message go
 * first, and the legacy code becomes the single format argument.
 */
package util.error.legacy;

import util.error3.GatewayException;

@Deprecated
public class LegacyGatewayException extends GatewayException {
	private Exception cause = null;

	public LegacyGatewayException(int ILegacyErrorCode, int category, String message) {
		super (category, message, ILegacyErrorCode);
	}
}
