/*
 * Request body that wraps a user token scenario inside a userTokenScenarioSigningMethod object,
 * with no signing method or responses attached.
 */
package util.flag;

public class UserTokenScenarioSigningMethodRequest
{
	private ScenarioSigningMethod userTokenScenarioSigningMethod;

	public ScenarioSigningMethod getUserTokenScenarioSigningMethod()
	{
		return userTokenScenarioSigningMethod;
	}

	public void setUserTokenScenarioSigningMethod(ScenarioSigningMethod userTokenScenarioSigningMethod)
	{
		this.userTokenScenarioSigningMethod = userTokenScenarioSigningMethod;
	}

	/**
	 * Inner holder for the scenario, which starts null and is stored without checks.
	 */
	public static final class ScenarioSigningMethod
	{
		private UserTokenRequest userTokenScenario;

		public UserTokenRequest getUserTokenScenario()
		{
			return userTokenScenario;
		}

		public void setUserTokenScenario(UserTokenRequest userTokenScenario)
		{
			this.userTokenScenario = userTokenScenario;
		}
	}
}
