/*
 * Declares a card settings model that publishes a reissue-address UI model as a Resource, formats
 * an Address2 into one string, and supports save, retry, cancel and state restore.
 */
package util.settingsmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.Address2
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.ReissueAddressUiModel
import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import util.reload.Resource

interface CardSettingsContract {
	fun getSettingsLiveData(): LiveData<Resource<ReissueAddressUiModel>>

	fun getDebitCard(): DebitCard?

	fun formatAddress(address: Address2): String

	fun save()

	fun retry()

	fun cancel()

	fun restoreState(bundle: Bundle?)
}
