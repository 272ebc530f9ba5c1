/*
 * Carries what ConsentWidgetBase and its subclasses bind: third-party name, multiple-account flag,
 * account, consent type state and an Int for the next button text.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.overview

import com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.shared.data.result.PermissibleAccount

data class ConsentData(
        val thirdPartyName: String,
        val multipleAccounts: Boolean,
        val permissibleAccount: PermissibleAccount,
        val psd2Type: ConsentOverviewState,
        val nextButtonText: Int
)
