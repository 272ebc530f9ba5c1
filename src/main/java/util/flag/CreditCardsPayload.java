/*
 * JSON body holding named boolean flags in a map under value.
 */
package util.flag;

import java.util.Map;

public class CreditCardsPayload
{
	public Map<String, Boolean> value;
}
