/*
 * Immutable triple of device type, connection type and tool id. No accessor exposes them, so only
 * reflection can read them.
 */
package util.flag;

public final class SigningMethod
{
	private final String deviceType;
	private final String connectionType;
	private final String toolId;

	public SigningMethod(String deviceType, String connectionType, String toolId)
	{
		this.deviceType = deviceType;
		this.connectionType = connectionType;
		this.toolId = toolId;
	}
}
