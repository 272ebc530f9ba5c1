/*
 * Request body nesting four device description strings inside a boundDevice object.
 */
package util.flag;

public class DeviceBindingRequest
{
	public DeviceInfo boundDevice;

	public static final class DeviceInfo
	{
		public String uniqueAppId;
		public String userDeviceName;
		public String deviceModel;
		public String devicePlatform;
	}
}
