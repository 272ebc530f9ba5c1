/*
 * Declares a card-details model: the debit card, its display strings, refreshing, and restoring
 * from a possibly null Bundle.
 */
package util.settingsmodel

import android.os.Bundle
import com.calrinor.nl.mobile.payments.shared.models.DebitCard

interface CardDetailsContract {
	val debitCard: DebitCard?

	fun getIban(): String

	fun getHolderName(): String

	fun getMaskedNumber(): String

	fun refresh()

	fun restoreState(bundle: Bundle?)
}
