/*
 * Mutable bean holding the handle of a new-password challenge and the response to it. Both strings
 * stay null until set and are stored without checks.
 */
package util.flag;

public class NewPasswordRequest
{
	private String newPasswordChallengeHandle;
	private String newPasswordResponse;

	public String getNewPasswordChallengeHandle()
	{
		return newPasswordChallengeHandle;
	}

	public String getNewPasswordResponse()
	{
		return newPasswordResponse;
	}

	public void setNewPasswordChallengeHandle(String newPasswordChallengeHandle)
	{
		this.newPasswordChallengeHandle = newPasswordChallengeHandle;
	}

	public void setNewPasswordResponse(String newPasswordResponse)
	{
		this.newPasswordResponse = newPasswordResponse;
	}
}
