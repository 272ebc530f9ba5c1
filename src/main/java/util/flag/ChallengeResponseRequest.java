/*
 * Mutable bean pairing a password challenge handle and its response with a signing challenge
 * response and a day limit. The limit is a primitive int, so an unset limit reads as 0, while the
 * three strings stay null until set. No value is checked.
 */
package util.flag;

public class ChallengeResponseRequest
{
	private int userSetDayLimit;
	private String passwordChallengeHandle;
	private String passwordResponse;
	private String signingChallengeResponse;

	public int getUserSetDayLimit()
	{
		return userSetDayLimit;
	}

	public String getPasswordChallengeHandle()
	{
		return passwordChallengeHandle;
	}

	public String getPasswordResponse()
	{
		return passwordResponse;
	}

	public String getSigningChallengeResponse()
	{
		return signingChallengeResponse;
	}

	public void setUserSetDayLimit(int userSetDayLimit)
	{
		this.userSetDayLimit = userSetDayLimit;
	}

	public void setPasswordChallengeHandle(String passwordChallengeHandle)
	{
		this.passwordChallengeHandle = passwordChallengeHandle;
	}

	public void setPasswordResponse(String passwordResponse)
	{
		this.passwordResponse = passwordResponse;
	}

	public void setSigningChallengeResponse(String signingChallengeResponse)
	{
		this.signingChallengeResponse = signingChallengeResponse;
	}
}
