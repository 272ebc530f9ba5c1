/*
 * Request body with one primitive boolean under value, false unless set.
 */
package util.flag;

public class TotalBalanceVisiblePayload
{
	public boolean value;
}
