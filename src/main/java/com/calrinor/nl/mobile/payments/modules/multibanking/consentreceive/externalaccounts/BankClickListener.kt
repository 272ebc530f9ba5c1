/*
 * Callback through which the bank list reports the bank row tapped.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.externalaccounts

import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.BankItem

interface BankClickListener {
    fun onBankSelected(item: BankItem)
}
