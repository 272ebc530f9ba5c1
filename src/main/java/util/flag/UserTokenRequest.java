/*
 * Mutable request bean describing a user token scenario: a flow type string, token details, an
 * optional privacy consent flag and details of the bound device. Two nested classes hold the token
 * part and the device part. Every field is set and read through plain accessors with no
 * validation. The scenario challenge, response and signing-method requests each embed this object
 * as their userTokenScenario.
 */
package util.flag;

import java.util.List;

public final class UserTokenRequest
{
	private String flowType;
	private UserTokenDetails userToken;
	/**
	 * A Boolean wrapper lets the flag be absent (null) as well as true or false. The explicit null
	 * matches the field's default.
	 */
	private Boolean privacyConsentsAccepted = null;

	private BoundDeviceDetails boundDevice;

	public UserTokenDetails getUserToken()
	{
		return userToken;
	}

	public void setUserToken(UserTokenDetails userToken)
	{
		this.userToken = userToken;
	}

	/**
	 * Returns the wrapper as stored. Unboxing it in a condition throws NullPointerException while
	 * it is still null.
	 */
	public Boolean isPrivacyConsentsAccepted()
	{
		return privacyConsentsAccepted;
	}

	public void setPrivacyConsentsAccepted(Boolean privacyConsentsAccepted)
	{
		this.privacyConsentsAccepted = privacyConsentsAccepted;
	}

	public String getFlowType()
	{
		return flowType;
	}

	public void setFlowType(String flowType)
	{
		this.flowType = flowType;
	}

	public BoundDeviceDetails getBoundDevice()
	{
		return boundDevice;
	}

	public void setBoundDevice(BoundDeviceDetails boundDevice)
	{
		this.boundDevice = boundDevice;
	}

	/**
	 * Device part of the request: identifiers, model and platform strings, the requested operation
	 * or operations, usage, biometric type and an optional flag for accepted conditions.
	 */
	public static final class BoundDeviceDetails
	{
		private String toolId;
		private String uniqueAppId;
		private String userDeviceName;
		private String deviceModel;
		private String devicePlatform;
		private String boundDeviceOperation;
		/**
		 * Kept alongside the single boundDeviceOperation string. The two are independent fields,
		 * and nothing here keeps them in step.
		 */
		private List<String> boundDeviceOperations;
		private String boundDeviceUsage;
		private String biometricType;
		private Boolean enableBiometricConditionsAccepted = null;

		public String getToolId()
		{
			return toolId;
		}

		public void setToolId(String toolId)
		{
			this.toolId = toolId;
		}

		public String getUniqueAppId()
		{
			return uniqueAppId;
		}

		public void setUniqueAppId(String uniqueAppId)
		{
			this.uniqueAppId = uniqueAppId;
		}

		public String getUserDeviceName()
		{
			return userDeviceName;
		}

		public void setUserDeviceName(String userDeviceName)
		{
			this.userDeviceName = userDeviceName;
		}

		public String getDeviceModel()
		{
			return deviceModel;
		}

		public void setDeviceModel(String deviceModel)
		{
			this.deviceModel = deviceModel;
		}

		public String getDevicePlatform()
		{
			return devicePlatform;
		}

		public void setDevicePlatform(String devicePlatform)
		{
			this.devicePlatform = devicePlatform;
		}

		public String getBoundDeviceOperation()
		{
			return boundDeviceOperation;
		}

		public void setBoundDeviceOperation(String boundDeviceOperation)
		{
			this.boundDeviceOperation = boundDeviceOperation;
		}

		/**
		 * Returns the stored list itself, not a copy, so changes made through it alter this
		 * object.
		 */
		public List<String> getBoundDeviceOperations()
		{
			return boundDeviceOperations;
		}

		public void setBoundDeviceOperations(List<String> boundDeviceOperations)
		{
			this.boundDeviceOperations = boundDeviceOperations;
		}

		public String getBoundDeviceUsage()
		{
			return boundDeviceUsage;
		}

		public void setBoundDeviceUsage(String boundDeviceUsage)
		{
			this.boundDeviceUsage = boundDeviceUsage;
		}

		public Boolean getEnableBiometricConditionsAccepted()
		{
			return enableBiometricConditionsAccepted;
		}

		public void setEnableBiometricConditionsAccepted(Boolean enableBiometricConditionsAccepted)
		{
			this.enableBiometricConditionsAccepted = enableBiometricConditionsAccepted;
		}

		public String getBiometricType()
		{
			return biometricType;
		}

		public void setBiometricType(String biometricType)
		{
			this.biometricType = biometricType;
		}
	}

	public static final class UserTokenDetails
	{
		/**
		 * Wrapper types let the limit and the UBI flag stay unset (null) instead of defaulting to
		 * 0 or false.
		 */
		private Long userSetLimit;
		private Boolean userSetUBI;
		private String[] userTokenOperations;
		private Boolean userTokenDailyLimitConditionsAccepted;

		public Boolean isUserSetUBI()
		{
			return userSetUBI;
		}

		public void setUserSetUBI(Boolean userSetUBI)
		{
			this.userSetUBI = userSetUBI;
		}

		public Long getUserSetLimit()
		{
			return userSetLimit;
		}

		public void setUserSetLimit(Long userSetLimit)
		{
			this.userSetLimit = userSetLimit;
		}

		/**
		 * Returns the stored array itself, so writing into it changes this object's operations.
		 */
		public String[] getUserTokenOperations()
		{
			return userTokenOperations;
		}

		public void setUserTokenOperations(String[] userTokenOperations)
		{
			this.userTokenOperations = userTokenOperations;
		}

		public Boolean getUserTokenDailyLimitConditionsAccepted()
		{
			return userTokenDailyLimitConditionsAccepted;
		}

		public void setUserTokenDailyLimitConditionsAccepted(Boolean userTokenDailyLimitConditionsAccepted)
		{
			this.userTokenDailyLimitConditionsAccepted = userTokenDailyLimitConditionsAccepted;
		}
	}
}
