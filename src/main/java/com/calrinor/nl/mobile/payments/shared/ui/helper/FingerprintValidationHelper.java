package com.calrinor.nl.mobile.payments.shared.ui.helper;

import com.calrinor.nl.mobile.payments.core.data.domain.FingerprintDisableReason;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.shared.ui.biometric.FingerprintManager;

import util.network.AuthService;
import util.manager.AccountStore;
import org.koin.java.KoinJavaComponent;

/**
 * Used to check if fingerprint is validated
 */
public final class FingerprintValidationHelper {

	/**
	 * Checks if fingerprint can be used for the given profile. When it cannot,
	 * the profile's disable reason is updated and the profile is stored.
	 *
	 * @return true if fingerprint can be used
	 */
	public static boolean validateFingerprint(final UserProfile profile) {
		final FingerprintManager fingerprintChecker = KoinJavaComponent.get(FingerprintManager.class);

		// A null profile counts as having no signature, so it returns false without saving
		// anything.
		final boolean hasSignature = profile != null && profile.hasSignature();
		// Without a signature or fingerprint support, it returns false and leaves the stored
		// profile untouched.
		if (hasSignature && fingerprintChecker.clearNotifications()) {
			final AuthService authService = KoinJavaComponent.get(AuthService.class);
			// The order matters. A blocked or unavailable state clears the disable reason. Only a
			// changed fingerprint set records a reason and also flags the store.
			if (authService.isEnrolled()) {
				profile.setFingerprintDisableReason((FingerprintDisableReason) null);
				KoinJavaComponent.get(AccountStore.class).updateAccount(profile, true);
				return false;
			}
			if (!fingerprintChecker.isAvailable()) {
				profile.setFingerprintDisableReason((FingerprintDisableReason) null);
				KoinJavaComponent.get(AccountStore.class).updateAccount(profile, true);
				return false;
			}
			if (fingerprintChecker.hasFingerprintSetChanged()) {
				profile.setFingerprintDisableReason(FingerprintDisableReason.FINGERPRINT_SET_USER_CHANGED);
				KoinJavaComponent.get(AccountStore.class).updateAccount(profile, true);
				KoinJavaComponent.get(AccountStore.class).setShowFingerprintDisableReason(true);
				return false;
			}
			// Reached only when every check passed.
			return true;
		}
		return false;
	}
}
