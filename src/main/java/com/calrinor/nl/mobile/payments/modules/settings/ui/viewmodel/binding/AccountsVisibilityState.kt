/*
 * Three mutually exclusive states for the accounts area: hidden, shown but empty, or visible with
 * a list and a selected entry.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding

import com.calrinor.nl.mobile.payments.modules.settings.data.domain.RepresentativeCustomer

sealed class AccountsVisibilityState {

    object Hidden : AccountsVisibilityState()

    object Empty : AccountsVisibilityState()

    data class Visible(
        val accounts: List<RepresentativeCustomer>,
        val selectedAccount: RepresentativeCustomer
    ) : AccountsVisibilityState()

}
