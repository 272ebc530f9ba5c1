/*
 * Backs the debit card settings overview. loadOverview connects the use case's LiveData to
 * overviewResult, and refresh and reload decide when that happens. The ViewModel also holds the
 * user's current card selection, and every is/has predicate derives its answer from that
 * selection. It keeps a few UI flags and a target card used to find a card's position in a list.
 * The click and screen methods each forward one call to the overview tracker.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.DebitCardOverviewItem
import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import com.calrinor.nl.mobile.payments.shared.models.DebitCardViewType
import util.addressupdate.GetDebitCardsWithReissueStateUseCase
import util.cardreissueanalytics.OverviewTracker
import util.infodialog.model.InformationDialogComponentData
import util.network.AppWebBridge
import util.reload.Resource
import util.settingsmodel.DebitCardSettingsContract

class DebitCardSettingsViewModel2(
    private val getDebitCardsOverviewItems: GetDebitCardsWithReissueStateUseCase,
    private val appToWebManager: AppWebBridge,
    private val analytics: OverviewTracker,
) : ViewModel(), DebitCardSettingsContract {

    /**
     * This is the current upstream source and is replaced on each load; because it is lateinit,
     * reload needs an earlier load through refresh.
     */
    private lateinit var originData: LiveData<Resource<List<DebitCardOverviewItem>>>
    override val overviewResult = MediatorLiveData<Resource<List<DebitCardOverviewItem>>>()
    private var selectedCard: DebitCardOverviewItem? = null
    /**
     * The info-visibility flag, the dismissed flag and the dialog data are only stored and
     * returned by their get and update methods; nothing in this class acts on them.
     */
    private var isInfoVisible = false
    private var isDismissed = false
    /**
     * This stays an empty DebitCard() until updateTargetCard receives a non-null card, so until
     * then indexOfTargetCard compares against that object's default fields.
     */
    private var targetCard: DebitCard = DebitCard()
    private var informationDialogData: InformationDialogComponentData = InformationDialogComponentData()

    /**
     * With no selection, the predicates evaluate a fresh DebitCard(), so their answers follow that
     * object's defaults instead of failing.
     */
    private fun selectedCardOrDefault() = selectedCard?.debitCard ?: DebitCard()

    override fun refresh() {
        // Loads only when nothing has arrived yet or the last result was an error; a pending
        // Loading or an existing Success is left alone, so repeated calls don't restart the
        // request.
        if (overviewResult.value !is Resource.Loading &&
            (overviewResult.value == null || overviewResult.value is Resource.Error)
        ) {
            loadOverview()
        }
    }

    override fun reload() {
        // remove the old source before creating a new one
        overviewResult.removeSource(originData)
        loadOverview()
    }

    private fun loadOverview() {
        originData = getDebitCardsOverviewItems.getDebitCardsWithReissueState()
        // Each upstream emission is copied into overviewResult, and this source stays attached
        // until reload removes it.
        overviewResult.addSource(originData) { overviewResult.value = it }
    }

    override fun onBlockClicked() {
        analytics.trackBlockAction()
    }

    override fun onUnblockClicked() {
        analytics.trackUnblockAction()
    }

    override fun onReissueClicked() {
        analytics.trackReissueAction()
    }

    override fun trackScreen() {
        analytics.trackOverviewScreen()
    }

    override fun onNoDebitCardClicked() {
        analytics.trackNoDebitCard()
    }

    override fun isBlocked() = selectedCardOrDefault().cardStatus == DebitCard.CardStatus.BLOCKED

    override fun isInactive() = selectedCardOrDefault().cardStatus == DebitCard.CardStatus.INACTIVE

    override fun setSelectedCard(debitCard: DebitCardOverviewItem) {
        this.selectedCard = debitCard
    }

    override fun resetSelection() {
        selectedCard = null
    }

    /**
     * Any status other than BLOCKED or INACTIVE counts as active.
     */
    override fun isActive(): Boolean {
        return !isBlocked() && !isInactive()
    }

    override fun isAtmLimitEnabled() = isViewTypeEnabled(DebitCardViewType.ATM_LIMIT)

    override fun isPosLimitEnabled() = isViewTypeEnabled(DebitCardViewType.POS_LIMIT)

    override fun isGeoProfileEnabled() = isViewTypeEnabled(DebitCardViewType.GEO_PROFILE)

    override fun hasAtmLimit(): Boolean {
        // True only for an active card whose ATM limit has an amount; the POS and geo checks below
        // follow the same pattern.
        return isActive() && selectedCardOrDefault().atmLimit?.amount != null
    }

    override fun hasPosLimit(): Boolean {
        return isActive() && selectedCardOrDefault().posLimit?.amount != null
    }

    override fun hasGeoProfile(): Boolean {
        return isActive() && selectedCardOrDefault().geoProfile?.geoProfileType != null
    }

    private fun isViewTypeEnabled(type: DebitCardViewType): Boolean {
        return selectedCardOrDefault().isChangeAllowed(type)
    }

    override fun getSelectedCardItem(): DebitCardOverviewItem? {
        return selectedCard
    }

    override fun getInfoVisible(): Boolean {
        return isInfoVisible
    }

    override fun updateInfoVisible(value: Boolean) {
        this.isInfoVisible = value
    }

    override fun updateInformationDialog(data: InformationDialogComponentData) {
        informationDialogData = data
    }

    override fun getInformationDialogData(): InformationDialogComponentData {
        return informationDialogData
    }

    override fun getDismissed(): Boolean {
        return isDismissed
    }

    override fun updateDismissed(value: Boolean) {
        isDismissed = value
    }

    /**
     * Returns the first index whose card matches the target on both account number and card
     * number, or -1 when nothing matches or the list is empty.
     */
    override fun indexOfTargetCard(data: List<DebitCard>): Int {
        data.forEachIndexed { subIndex, debitCard ->
            if (debitCard.accountNumber == targetCard.accountNumber && debitCard.cardNumber == targetCard.cardNumber) {
                return subIndex
            }
        }
        return -1
    }

    override fun updateTargetCard(targetCard: DebitCard?) {
        // A null argument is ignored, so the previous target is kept.
        targetCard?.let {
            this.targetCard = it
        }
    }

    override fun isAnyActionEnabled(): Boolean {
        // A blocked card enables actions even when no limit or profile
        // may be changed.
        return isAtmLimitEnabled() || isPosLimitEnabled() || isGeoProfileEnabled() || isBlocked()
    }
}
