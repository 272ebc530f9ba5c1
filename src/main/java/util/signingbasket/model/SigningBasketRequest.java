/*
 * Gson request body for basket submission, nesting each item as
 * signingBasket.signitemIds[].signItemId with its sourceId and itemId.
 */
package util.signingbasket.model;

import java.util.List;

@SuppressWarnings({"FieldCanBeLocal", "UnnecessaryLocalVariable"})
public class SigningBasketRequest
{
	public SigningItemList signingBasket;

	public static class SigningItemList
	{
		public List<SigningBasketItem> signitemIds;
	}

	public static class SigningBasketItem
	{
		public SigningItemId signItemId;
	}

	public static class SigningItemId
	{
		public String sourceId;
		public String itemId;
	}
}
