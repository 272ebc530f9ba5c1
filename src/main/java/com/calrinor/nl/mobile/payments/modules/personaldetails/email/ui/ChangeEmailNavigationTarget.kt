/*
 * One-off navigation events from the view model: finish the screen, or open signing with the given
 * info.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.email.ui

import util.changeemail.ChangeEmailSigningInfo

internal sealed class ChangeEmailNavigationTarget {
    object FinishScreen : ChangeEmailNavigationTarget()
    data class OpenSigningScreen(val signingInfo: ChangeEmailSigningInfo) : ChangeEmailNavigationTarget()
}
