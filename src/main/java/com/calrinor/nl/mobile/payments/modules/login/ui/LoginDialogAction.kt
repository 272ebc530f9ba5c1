/*
 * Sealed set of dialog commands for the login screen: dismiss, show a retry dialog, show a
 * prebuilt message box, or show a profile-based dialog with hidden action buttons or a fingerprint
 * prompt.
 */
package com.calrinor.nl.mobile.payments.modules.login.ui

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder

sealed class LoginDialogAction {
    object   DismissDialog    : LoginDialogAction()
    object   ShowRetryDialog  : LoginDialogAction()
    data class ShowDialog(val dialogBuilder: MessageBoxBuilder) : LoginDialogAction()
    data class ShowDialogWithHiddenActionButtons(val profile: UserProfile) : LoginDialogAction()
    data class ShowFingerprintDialog(val profile: UserProfile) : LoginDialogAction()
}
