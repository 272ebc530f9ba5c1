/*
 * Maps a fingerprint status to an analytics state case and an analytics view event; for the
 * DISABLED status it also uses the disable reason. Both values are fixed at construction, and
 * neither mapping method changes them. A null status makes both methods return null. The state
 * mapping gives several statuses their own case and returns null for the two no-fingerprint
 * statuses, while the event mapping singles out only blocked-by-guardian and disabled.
 */
package util.addresschange;

import com.calrinor.nl.mobile.payments.core.data.domain.FingerprintDisableReason;
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.FingerprintStatus;
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.TouchIdEvents.TouchIdViews;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;

public class FingerprintAnalytics {

    private FingerprintStatus status;
    private FingerprintDisableReason disableReason;

    public FingerprintAnalytics(FingerprintStatus status, FingerprintDisableReason disableReason) {
        this.status = status;
        this.disableReason = disableReason;
    }

    /**
     * Any status without its own case, such as ALLOWED, falls to the default and gives the plain
     * start-registration state.
     */
    public AnalyticsStateCase toAnalyticsStateCase() {
        if (status == null) {
            return null;
        }
        switch (status) {
            case FINGERPRINT_BLOCKED_BY_GUARDIAN:
                return AnalyticsStateCase.FINGERPRINT_START_REGISTRATION_FINGERPRINT_BLOCKEDBYGUARDIAN;
            case NO_FINGERPRINT_DEVICE:
                return null;
            case ROOTED_DEVICE:
                return AnalyticsStateCase.FINGERPRINT_START_REGISTRATION_ROOTED;
            case NO_FINGERPRINT_SET:
                return null;
            case MORE_PROFILES:
                return AnalyticsStateCase.FINGERPRINT_START_REGISTRATION_PROFILE_CHANGED;
            case DISABLED:
                // Example: DISABLED with FINGERPRINT_SET_USER_CHANGED gives the
                // fingerprint-changed state, while DISABLED with any other reason or with none
                // gives the blocked state.
                if (disableReason != null && disableReason == FingerprintDisableReason.FINGERPRINT_SET_USER_CHANGED) {
                    return AnalyticsStateCase.FINGERPRINT_START_REGISTRATION_FINGERPRINT_CHANGED;
                }
                return AnalyticsStateCase.FINGERPRINT_START_REGISTRATION_BLOCKED;
            default:
                return AnalyticsStateCase.FINGERPRINT_START_REGISTRATION;
        }
    }


    public AnalyticsEvent toAnalyticsEvent() {
        if (status == null) {
            return null;
        }
        switch (status) {
            case FINGERPRINT_BLOCKED_BY_GUARDIAN:
                return new TouchIdViews.TouchIdOffBlockedByGuardianView();
            case DISABLED:
                if (disableReason != null && disableReason == FingerprintDisableReason.FINGERPRINT_SET_USER_CHANGED) {
                    return new TouchIdViews.TouchIdOffFingerprintChangeView();
                }
                return new TouchIdViews.TouchIdOffBlockedView();
            // ROOTED_DEVICE, MORE_PROFILES, NO_FINGERPRINT_DEVICE, NO_FINGERPRINT_SET and ALLOWED
            // all end here as the settings view.
            default:
                return new TouchIdViews.TouchIdSettingView();
        }
    }
}
