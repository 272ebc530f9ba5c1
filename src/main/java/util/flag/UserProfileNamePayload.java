/*
 * Request body carrying a single string under the key value.
 */
package util.flag;

public class UserProfileNamePayload
{
	public String value;
}
