/*
 * Request body that nests a user token scenario under userTokenScenarioResponse, together with the
 * answers to its challenges. The answers are a signing response, and a password response that
 * carries its challenge handle. All parts are plain mutable beans that start null and carry no
 * checks.
 */
package util.flag;

public class UserTokenScenarioResponseRequest
{
	private ScenarioResponse userTokenScenarioResponse;

	public ScenarioResponse getUserTokenScenarioResponse()
	{
		return userTokenScenarioResponse;
	}

	public void setUserTokenScenarioResponse(ScenarioResponse userTokenScenarioResponse)
	{
		this.userTokenScenarioResponse = userTokenScenarioResponse;
	}

	/**
	 * Groups the scenario with both kinds of response, and either response stays null if it is
	 * never set.
	 */
	public static final class ScenarioResponse
	{
		private UserTokenRequest userTokenScenario;
		private SigningResponseDetails signingResponse;
		private PasswordResponseDetails passwordResponse;

		public UserTokenRequest getUserTokenScenario()
		{
			return userTokenScenario;
		}

		public void setUserTokenScenario(UserTokenRequest userTokenScenario)
		{
			this.userTokenScenario = userTokenScenario;
		}

		public SigningResponseDetails getSigningResponse()
		{
			return signingResponse;
		}

		public void setSigningResponse(SigningResponseDetails signingResponse)
		{
			this.signingResponse = signingResponse;
		}

		public PasswordResponseDetails getPasswordResponse()
		{
			return passwordResponse;
		}

		public void setPasswordResponse(PasswordResponseDetails passwordResponse)
		{
			this.passwordResponse = passwordResponse;
		}

		/**
		 * Carries the challenge handle along with the response, unlike SigningResponseDetails,
		 * which holds only the response string.
		 */
		public static final class PasswordResponseDetails
		{
			private String challengeHandle;
			private String response;

			public String getResponse()
			{
				return response;
			}

			public void setResponse(String response)
			{
				this.response = response;
			}

			public String getChallengeHandle()
			{
				return challengeHandle;
			}

			public void setChallengeHandle(String challengeHandle)
			{
				this.challengeHandle = challengeHandle;
			}
		}

		public static final class SigningResponseDetails
		{
			private String response;

			public String getResponse()
			{
				return response;
			}

			public void setResponse(String response)
			{
				this.response = response;
			}
		}
	}
}
