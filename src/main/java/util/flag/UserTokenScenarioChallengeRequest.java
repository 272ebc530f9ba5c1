/*
 * Request body that wraps a user token scenario, and the signing method to use for it, inside a
 * userTokenScenarioChallenge object. Both inner parts are set separately and start null.
 */
package util.flag;

public class UserTokenScenarioChallengeRequest
{
	private ScenarioChallenge userTokenScenarioChallenge;

	public ScenarioChallenge getUserTokenScenarioChallenge()
	{
		return userTokenScenarioChallenge;
	}

	public void setUserTokenScenarioChallenge(ScenarioChallenge userTokenScenarioChallenge)
	{
		this.userTokenScenarioChallenge = userTokenScenarioChallenge;
	}

	/**
	 * Pairs the scenario with its SigningMethod, and neither is checked.
	 */
	public static final class ScenarioChallenge
	{
		private UserTokenRequest userTokenScenario;
		private SigningMethod userTokenSigningMethod;

		public UserTokenRequest getUserTokenScenario()
		{
			return userTokenScenario;
		}

		public void setUserTokenScenario(UserTokenRequest userTokenScenario)
		{
			this.userTokenScenario = userTokenScenario;
		}

		public SigningMethod getUserTokenSigningMethod()
		{
			return userTokenSigningMethod;
		}

		public void setUserTokenSigningMethod(SigningMethod userTokenSigningMethod)
		{
			this.userTokenSigningMethod = userTokenSigningMethod;
		}
	}
}
