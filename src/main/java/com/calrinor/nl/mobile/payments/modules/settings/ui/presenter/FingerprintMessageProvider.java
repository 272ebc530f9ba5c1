/*
 * Turns a fingerprint status and the user profile's disable reason into an allowed flag and
 * message strings for the fingerprint setting. Both message methods return an empty string, never
 * null, when no case matches.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.presenter;

import android.content.res.Resources;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.FingerprintStatus;

public class FingerprintMessageProvider {
    private Resources resources;
    private UserProfile authState;
    private FingerprintStatus status;

    /**
     * No method changes the status or the profile after construction, so a changed status needs a
     * new provider.
     */
    public FingerprintMessageProvider(Resources resources, FingerprintStatus status, UserProfile authState) {
        this.resources = resources;
        this.authState = authState;
        this.status = status;
    }

    public boolean isFingerprintAllowed() {
        // DISABLED counts as allowed just like ALLOWED, and every other status, null included,
        // gives false.
        return status == FingerprintStatus.ALLOWED || status == FingerprintStatus.DISABLED;
    }

    public String getBlockedMessage() {
        // This check comes before the switch because switching on a null enum throws
        // NullPointerException.
        if (authState.fingerprintDisableReason != null) {
            switch (authState.fingerprintDisableReason) {
                case FINGERPRINT_SET_USER_CHANGED:
                    return resources.getString(R.string.fingerprint_label_blockedDomainStateChange_v2);
                case TOO_MANY_ATTEMPTS:
                    return resources.getString(R.string.fingerprint_label_blockedBiometricFailure);
                case SERVER_ERROR:
                    return resources.getString(R.string.fingerprint_label_blockedTool);
                default:
                    return "";
            }
        }
        return "";
    }

    public String getErrorMessage() {
        // There is no null check here, so a null status throws NullPointerException, while
        // statuses such as ALLOWED fall through to the empty default.
        switch (status) {
            case FINGERPRINT_BLOCKED_BY_GUARDIAN:
                return resources.getString(R.string.fingerprint_label_errorBlockedByGuardian);
            case NO_FINGERPRINT_DEVICE:
                return resources.getString(R.string.fingerprint_label_errorNoFingerprintDevice);
            case ROOTED_DEVICE:
                return resources.getString(R.string.fingerprint_label_errorRootedDevice);
            case NO_FINGERPRINT_SET:
                return resources.getString(R.string.fingerprint_label_errorNotEnrolled);
            case MORE_PROFILES:
                return resources.getString(R.string.fingerprint_label_errorMultipleProfiles);
            default:
                return "";
        }
    }
}
