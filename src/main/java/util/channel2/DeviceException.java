/*
 * Carries a device error code and message under the fixed category 1010.
 */
package util.channel2;

import com.welrotec.idp.mobile.core.f;

public class DeviceException extends f {

	public DeviceException(int errorCode, String msg) {
		super(1010, errorCode, msg);
	}

}
