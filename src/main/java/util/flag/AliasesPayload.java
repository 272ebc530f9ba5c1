/*
 * JSON body carrying a string-to-string map under the key value.
 */
package util.flag;

import java.util.Map;

public class AliasesPayload
{
	public Map<String, String> value;
}
