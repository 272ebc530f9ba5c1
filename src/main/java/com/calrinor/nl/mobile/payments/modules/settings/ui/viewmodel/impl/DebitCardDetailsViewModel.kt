/*
 * Exposes one debit card to a screen: restoreState reads the card from a Bundle under
 * "DEBIT_CARD", the getters read its fields, and refresh only reports the confirmation screen to
 * analytics.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl

import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter
import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import util.cardreissueanalytics.ReissueConfirmationTracker
import util.settingsmodel.CardDetailsContract

class DebitCardDetailsViewModel(private val analytics: ReissueConfirmationTracker) : ViewModel(),
    CardDetailsContract {

    override var debitCard: DebitCard? = null
        private set

    override fun restoreState(bundle: Bundle?) {
        bundle?.run {
            debitCard = getParcelable("DEBIT_CARD")
        }
    }

    /**
     * Each getter needs restoreState to have set the card first, because the !! throws on null;
     * the IBAN is also grouped in fours.
     */
    override fun getIban() = CardNumberFormatter.groupInFours(debitCard!!.ibanNumber)!!

    override fun getHolderName() = debitCard!!.cardOwnerName

    override fun getMaskedNumber() = debitCard!!.cardNumber

    override fun refresh() {
        analytics.trackConfirmationScreen()
    }

    companion object
}
