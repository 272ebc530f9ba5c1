/*
 * Declares a card overview model: LiveData of card results and of signing status, each wrapped in
 * Resource, plus reload, selecting a card by key, confirm, dismiss and restoring from a possibly
 * null Bundle.
 */
package util.settingsmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.PerformActionDCResult
import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import com.calrinor.nl.mobile.payments.shared.models.SigningItems
import util.reload.Resource

interface CardOverviewContract {
	fun getCardsLiveData(): LiveData<Resource<PerformActionDCResult>>

	fun getStatusLiveData(): LiveData<Resource<SigningItems>>

	val debitCard: DebitCard?

	fun reload()

	fun selectCard(cardKey: String)

	fun confirm()

	fun dismiss()

	fun restoreState(bundle: Bundle?)
}
