/*
 * Reads the signing summary from the out-of-band flow's cached result, and loads that result when
 * it is absent. submitSigning checks connectivity first. It then reports onReady at once for a
 * cached result, or loads the result through SigningCallback, whose success also ends in onReady.
 * The caller then calls loadSummary, which marks each item as TRANSFER or OTHER by its beneficiary
 * IBAN and sorts items and groups. Every outcome goes to the optional callback, so a null callback
 * drops it.
 */
package com.calrinor.nl.mobile.payments.modules.outofband.signing

import com.calrinor.nl.mobile.payments.modules.outofband.shared.dao.result.OobSummaryDetailsResult
import com.eldevex.framework.error.exception.ServerDataException
import util.network.InternetStatus
import util.oob2.OobFlow
import util.handler.StandardResultHandler

/**
 * see [SigningInteractor]
 */
internal class SigningInteractorImpl(
    private val outOfBandManager: OobFlow,
    private val connectivityStateManager: InternetStatus
) : SigningInteractor {

    /**
     * A missing result or a null anywhere along the group chain ends in onSummaryUnavailable, but
     * an empty group list still goes to onGroupsLoaded.
     */
    override fun loadSummary(callback: SigningInteractor.InteractorCallback?) {
        val verificationContainer = outOfBandManager.oobResult

        if (verificationContainer == null) {
            callback?.onSummaryUnavailable()
            return
        }

        val groups = verificationContainer.verificationMessageContent
            ?.summaryDetails
            ?.oobSigningText
            ?.groups

        if (groups != null) {
            // Marking must run before sorting because both comparators read the type and
            // containsIBAN values that markIbanItems sets.
            callback?.onGroupsLoaded(groups.markIbanItems().sortGroups())
        } else {
            callback?.onSummaryUnavailable()
        }
    }

    override fun submitSigning(callback: SigningInteractor.InteractorCallback?) {
        // Connectivity is checked before the cache, so even a cached result yields NoConnectivity
        // while offline.
        if (!connectivityStateManager.isInternetAvailable()) {
            callback?.onSigningError(SigningState.SigningQrError.NoConnectivity)
            return
        }

        if (outOfBandManager.oobResult != null) {
            callback?.onReady()
            return
        }

        // A successful load of the OOB result calls onReady; a server error is reported as ServiceError.
        outOfBandManager.loadOobResult(SigningCallback(callback))
    }

    override fun cancelSigning() {
        outOfBandManager.clearOobResult()
    }

    /** Mark item if item has IBAN (applicable for group summary items) */
    private fun List<OobSummaryDetailsResult.SignItemGroup>.markIbanItems() =
        map { signItemGroup ->
            signItemGroup.signItems?.map {
                // Items and groups are changed in place and the inner mapped list is discarded;
                // containsIBAN is only ever set to true here, so other groups keep their existing
                // value.
                if (it.beneficiaryIBAN.isNullOrEmpty()) {
                    it.type = OobSummaryDetailsResult.Type.OTHER
                    it
                } else {
                    it.type = OobSummaryDetailsResult.Type.TRANSFER
                    signItemGroup.containsIBAN = true
                    it
                }
            }
            signItemGroup
        }

    /** Sort items by [OobSummaryDetailsResult.OOBSignItem.type] and [OobSummaryDetailsResult.SignItemGroup.containsIBAN] */
    private fun List<OobSummaryDetailsResult.SignItemGroup>.sortGroups() =
        map { signItemGroup ->
            signItemGroup.signItems = signItemGroup.signItems?.sortedWith(ItemTypeComparator())
            signItemGroup
        }.sortedWith(ContainsIbanComparator())

    /**
     * false sorts before true, so non-OTHER items come first, and the stable sortedWith keeps
     * their order within each kind: [OTHER a, TRANSFER b, OTHER c] becomes [b, a, c].
     */
    private class ItemTypeComparator : Comparator<OobSummaryDetailsResult.OOBSignItem> {
        override fun compare(item1: OobSummaryDetailsResult.OOBSignItem, item2: OobSummaryDetailsResult.OOBSignItem) =
            compareValues(item1.type == OobSummaryDetailsResult.Type.OTHER, item2.type == OobSummaryDetailsResult.Type.OTHER)
    }

    /**
     * Any non-null containsIBAN, true or false, sorts ahead of null, and the stable sort keeps the
     * order of groups within each kind.
     */
    private class ContainsIbanComparator : Comparator<OobSummaryDetailsResult.SignItemGroup> {
        override fun compare(item1: OobSummaryDetailsResult.SignItemGroup, item2: OobSummaryDetailsResult.SignItemGroup) =
            compareValues(item1.containsIBAN == null, item2.containsIBAN == null)
    }

    /**
     * Adapts the flow's result handler to the interactor callback: the Void result is ignored, and
     * every ServerDataException becomes ServiceError, so its details are dropped.
     */
    private class SigningCallback(private val callback: SigningInteractor.InteractorCallback?) : StandardResultHandler<Void> {
        override fun onResult(result: Void?) {
            callback?.onReady()
        }

        override fun onError(error: ServerDataException) {
            callback?.onSigningError(SigningState.SigningQrError.ServiceError)
        }
    }
}
