package util.bounddevice;

import android.content.Context;

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.BoundDevice;

import util.device5.AppInstallation;

/**
 * Helper class that validates whether a given {@link BoundDevice} is
 * considered to match the current device. This checks whether the device
 * is active and whether its device name and device id match.
 */
public final class BoundDeviceValidator {

	/**
	 * currentDevice must not be null. Its name is matched against this installation's id and its
	 * device id against the profile phone, both ignoring case.
	 */
	public static boolean isBoundDevice(BoundDevice currentDevice, UserProfile userProfileData, Context context) {
		if (currentDevice.getStatus() != BoundDevice.BoundDeviceStatus.ACTIVE) {
			return false;
		}
		
		if (!currentDevice.getDeviceName().equalsIgnoreCase(AppInstallation.getInstallationId(context))) {
			return false;
		}
		
		if (userProfileData == null || userProfileData.phone == null) {
			return false;
		}

		if (!currentDevice.getDeviceId().equalsIgnoreCase(userProfileData.phone)) {
			return false;
		}

		return true;
	}

}
