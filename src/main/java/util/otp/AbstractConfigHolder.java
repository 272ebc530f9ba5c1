/*
 * Base type giving subclasses key material, a name and a handle id.
 */
package util.otp;

import util.otp.device.HandleId;
import util.otp.device.KeyMaterial;

public abstract class AbstractConfigHolder {

	protected KeyMaterial keyMaterial;
	protected String name;
	protected HandleId handleId;
}
