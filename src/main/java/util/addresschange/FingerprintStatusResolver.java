/*
 * Derives one fingerprint status from device and user state in the constructor and exposes it
 * through getStatus. The checks run in a fixed order and the first one that holds wins. A device
 * blocked by its guardian reports that even when it is rooted. A disabled profile only shows once
 * every earlier check has passed.
 */
package util.addresschange;

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.FingerprintStatus;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.BoundDeviceUsageStatus;
import com.calrinor.nl.mobile.payments.shared.ui.biometric.FingerprintManager;

public class FingerprintStatusResolver {

    private FingerprintStatus status;

    public FingerprintStatusResolver(FingerprintManager fingerprintManager,
                                     UserProfile userProfile,
                                     BoundDeviceUsageStatus boundDeviceUsageStatus,
                                     boolean deviceRootedOrTampered,
                                     int profileCount) {

        if (boundDeviceUsageStatus == BoundDeviceUsageStatus.BLOCKED_BY_GUARDIAN) {
            status = FingerprintStatus.FINGERPRINT_BLOCKED_BY_GUARDIAN;
        } else if (!fingerprintManager.clearNotifications()) {
            status = FingerprintStatus.NO_FINGERPRINT_DEVICE;
        } else if (deviceRootedOrTampered) {
            status = FingerprintStatus.ROOTED_DEVICE;
        } else if (!fingerprintManager.isAvailable()) {
            status = FingerprintStatus.NO_FINGERPRINT_SET;
        } else if (profileCount > 1) {
            status = FingerprintStatus.MORE_PROFILES;
        } else if (userProfile.fingerprintDisableReason != null) {
            status = FingerprintStatus.DISABLED;
        } else {
            status = FingerprintStatus.ALLOWED;
        }
    }


    public FingerprintStatus getStatus() {
        return status;
    }
}
