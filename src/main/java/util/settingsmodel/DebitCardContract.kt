/*
 * Declares a debit-card action model: load and refresh, confirm or cancel, the action result as
 * Resource LiveData, card display strings, and restoring from a possibly null Bundle.
 */
package util.settingsmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.PerformActionDCResult
import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import util.reload.Resource

interface DebitCardContract {
	fun confirm()

	fun cancel()

	fun refresh()

	fun getResultLiveData(): LiveData<Resource<PerformActionDCResult>>

	val debitCard: DebitCard?

	fun getIban(): String

	fun getHolderName(): String

	fun getMaskedNumber(): String

	fun load()

	fun loadState(bundle: Bundle?)
}
