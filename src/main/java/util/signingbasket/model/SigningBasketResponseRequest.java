/*
 * Gson request body that wraps the encrypted signing response and the connected-reader return
 * code.
 */
package util.signingbasket.model;

@SuppressWarnings("FieldCanBeLocal")
public class SigningBasketResponseRequest
{
	public SigningBasketResponseBody signingBasketResponse;

	public static class SigningBasketResponseBody
	{
		public String response;
		public String returncodeConnectedReader;
	}
}
