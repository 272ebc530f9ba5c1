package util.enrollment

import util.text2.Translations

/** Tells whether the new grip enrollment URL is enabled. */
class GetGripEnrollmentVersionUseCase(
    private val bundleManager: Translations,
) {
    /**
     * Passes false as the default, so the new URL stays off unless enabled.
     */
    fun isNewUrlEnabled(): Boolean = bundleManager.getBoolean(GRIP_ENROLLMENT_NEW_URL_2_ENABLED, false)

    private companion object {
        const val GRIP_ENROLLMENT_NEW_URL_2_ENABLED = "GRIP_ENROLLMENT_NEW_URL_2_ENABLED"
    }
}
