/*
 * Builds navigation intents that open error screens after a QR scan, each carrying its data in a
 * Bundle for the target activity. Content and out-of-band errors open QrCodeErrorActivity with a
 * single extra. The no-profile and incorrect-profile errors open SigningQrErrorActivity with a
 * QrLoginErrorData parcelable, whose texts and actions are picked per scan process by the private
 * bundle helpers. Every intent uses the same trailing constructor arguments, and the class holds
 * no state.
 */
package util.qrerror

import android.os.Bundle
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.qr.ui.activity.QrCodeErrorActivity
import com.calrinor.nl.mobile.payments.modules.qr.ui.fragment.QrCodeErrorType
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.NavigationAction
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.QrLoginErrorData
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningQrErrorActivity
import com.calrinor.nl.mobile.payments.shared.models.QrScanProcess
import com.calrinor.nl.mobile.payments.shared.models.QrScanProcess.GENERAL_QR_CODE_SCAN
import com.calrinor.nl.mobile.payments.shared.models.QrScanProcess.LOGIN_QR_CODE_SCAN
import com.calrinor.nl.mobile.payments.shared.models.QrScanProcess.OVERVIEW_QR_CODE_SCAN
import com.calrinor.nl.mobile.payments.shared.models.QrScanProcess.WELCOME_QR_CODE_SCAN
import util.extensions.identity
import util.navigation6.ActivityNavigationIntent
import util.navigation6.NavigationIntent

class QrErrorIntentFactory {

    /**
     * The scanned text is passed unchanged under "qrCodeContent", so the receiving activity must
     * read that same key.
     */
    fun buildQrContentError(qrContent: String): NavigationIntent<QrCodeErrorActivity> {
        val bundle = Bundle().apply {
            putString("qrCodeContent", qrContent)
        }
        return ActivityNavigationIntent(QrCodeErrorActivity::class, null, bundle, 0, true)
    }

    /**
     * The process decides only what the error screen shows and where its buttons lead, not which
     * activity opens.
     */
    fun buildSigningQrError(process: QrScanProcess): NavigationIntent<SigningQrErrorActivity> {
        return ActivityNavigationIntent(SigningQrErrorActivity::class, null, buildSigningErrorBundle(process), 0, true)
    }

    fun buildIncorrectProfileError(process: QrScanProcess): NavigationIntent<SigningQrErrorActivity> {
        return ActivityNavigationIntent(SigningQrErrorActivity::class, null, buildIncorrectProfileBundle(process), 0, true)
    }

    /**
     * This error carries no scanned content, only the error type, stored as a Serializable under
     * "qrCodeTypeError".
     */
    fun buildOutOfBandError(): NavigationIntent<QrCodeErrorActivity> {
        val bundle = Bundle().apply {
            putSerializable("qrCodeTypeError", QrCodeErrorType.OUT_OF_BAND)
        }
        return ActivityNavigationIntent(QrCodeErrorActivity::class, null, bundle, 0, true)
    }

    private fun buildSigningErrorBundle(process: QrScanProcess): Bundle = Bundle().apply {
        // Each when has no else branch, so a new QrScanProcess value must be added to every branch
        // here to compile. For example, OVERVIEW_QR_CODE_SCAN gets the loggedIn title and
        // subtitle, a login button leading to the launcher, and close finishes the current screen.
        // The other three processes get the add-user button leading to add-profile, and close goes
        // to the launcher.
        val noProfileError = QrLoginErrorData(
            errorTitle = when(process) {
                WELCOME_QR_CODE_SCAN, LOGIN_QR_CODE_SCAN, GENERAL_QR_CODE_SCAN -> R.string.signingQr_noProfile_title
                OVERVIEW_QR_CODE_SCAN -> R.string.signingQr_noProfile_loggedIn_title
            }.identity(),

            errorSubtitle = when(process) {
                WELCOME_QR_CODE_SCAN, LOGIN_QR_CODE_SCAN, GENERAL_QR_CODE_SCAN -> R.string.signingQr_noProfile_subtitle
                OVERVIEW_QR_CODE_SCAN -> R.string.signingQr_noProfile_loggedIn_subtitle
            }.identity(),

            errorButton = when(process) {
                WELCOME_QR_CODE_SCAN, GENERAL_QR_CODE_SCAN, LOGIN_QR_CODE_SCAN -> R.string.unifiedLogin_error_buttonAddUser
                OVERVIEW_QR_CODE_SCAN -> R.string.unifiedLogin_error_buttonLogin
            }.identity(),

            navigationAction = when(process) {
                WELCOME_QR_CODE_SCAN, GENERAL_QR_CODE_SCAN, LOGIN_QR_CODE_SCAN -> NavigationAction.TO_ADD_PROFILE_SCREEN
                OVERVIEW_QR_CODE_SCAN -> NavigationAction.TO_LAUNCHER_SCREEN
            }.identity(),

            closeIonNavigationAction = when(process) {
                WELCOME_QR_CODE_SCAN, LOGIN_QR_CODE_SCAN, GENERAL_QR_CODE_SCAN -> NavigationAction.TO_LAUNCHER_SCREEN
                OVERVIEW_QR_CODE_SCAN -> NavigationAction.FINISH_CURRENT
            }.identity()
        )

        // Both signing bundles use this one key, so SigningQrErrorActivity reads one extra
        // whichever error was built.
        putParcelable("EXTRA_BUNDLE_ERROR_TYPE", noProfileError)
    }

    private fun buildIncorrectProfileBundle(process: QrScanProcess): Bundle = Bundle().apply {
        // Title, subtitle, button and main navigation are fixed. Only the close action depends on
        // the process, split the same way as in the no-profile bundle.
        val correctProfileError = QrLoginErrorData(
            errorTitle = R.string.signingQr_incorrectProfile_title,
            errorSubtitle = R.string.signingQr_incorrectProfile_subtitle,
            errorButton = R.string.unifiedLogin_error_buttonLogin,
            navigationAction = NavigationAction.TO_LAUNCHER_SCREEN,

            closeIonNavigationAction = when(process) {
                WELCOME_QR_CODE_SCAN, LOGIN_QR_CODE_SCAN, GENERAL_QR_CODE_SCAN -> NavigationAction.TO_LAUNCHER_SCREEN
                OVERVIEW_QR_CODE_SCAN -> NavigationAction.FINISH_CURRENT
            }
        )

        putParcelable("EXTRA_BUNDLE_ERROR_TYPE", correctProfileError)
    }
}
