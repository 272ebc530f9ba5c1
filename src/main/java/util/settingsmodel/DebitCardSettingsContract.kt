/*
 * Declares what a debit card settings screen needs from its view model: the card overview as
 * observable LiveData, handlers for refresh, reload and the block, unblock and reissue actions, a
 * selected card with its status and limit checks, and flags for an information dialog and a
 * dismissal. Only the contract is given, so what each call does rests with the implementation.
 */
package util.settingsmodel

import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.DebitCardOverviewItem
import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import util.infodialog.model.InformationDialogComponentData
import util.reload.Resource

interface DebitCardSettingsContract {
	val overviewResult: LiveData<Resource<List<DebitCardOverviewItem>>>

	fun refresh()

	fun reload()

	fun onBlockClicked()

	fun onUnblockClicked()

	fun onReissueClicked()

	fun trackScreen()

	fun onNoDebitCardClicked()

	fun isBlocked(): Boolean

	fun isInactive(): Boolean

	fun setSelectedCard(debitCard: DebitCardOverviewItem)

	fun resetSelection()

	fun isActive(): Boolean

	fun isAtmLimitEnabled(): Boolean

	fun isPosLimitEnabled(): Boolean

	fun isGeoProfileEnabled(): Boolean

	fun hasAtmLimit(): Boolean

	fun hasPosLimit(): Boolean

	fun hasGeoProfile(): Boolean

	fun getSelectedCardItem(): DebitCardOverviewItem?

	fun getInfoVisible(): Boolean

	fun updateInfoVisible(value: Boolean)

	fun updateInformationDialog(data: InformationDialogComponentData)

	fun getInformationDialogData(): InformationDialogComponentData

	fun getDismissed(): Boolean

	fun updateDismissed(value: Boolean)

	fun indexOfTargetCard(data: List<DebitCard>): Int

	fun updateTargetCard(targetCard: DebitCard?)

	fun isAnyActionEnabled(): Boolean
}
