/*
 * Opens details for a tapped position in one of two ways and reports the outcome through two
 * one-shot event streams that the fragment observes. openPositionDetails posts a ready start
 * Intent for the native details screen. openWebDetails asks the app-to-web bridge for a details
 * URL, choosing the item type and query parameters by position type, and publishes any returned
 * string as a message event.
 */
package com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.portfolio.ui

import android.content.Context
import android.content.Intent
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.FMIType
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.Position
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.PositionDetailsActivity
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.extensions.doNothing
import util.livedata.SingleEvent
import util.network.AppWebBridge
import util.handler.StandardResultHandler

class PositionActionHandler(private val appToWebManager: AppWebBridge) {
    val intentEvents = SingleEvent<Intent>()
    val messageEvents = SingleEvent<String>()

    fun openPositionDetails(context: Context, contract: Contract, itemsList: ArrayList<Position>) {
        intentEvents.postValue(PositionDetailsActivity.getStartIntent(context, null, itemsList, contract, 0, 0))
    }

    fun openWebDetails(contract: Contract, position: Position) {
        appToWebManager.sendItemWithParams(
            selectUrlType(position),
            buildQueryParams(contract, position),
            object : StandardResultHandler<String> {
                override fun onResult(resultValue: String?) {
                    // A null result and any ServerDataException both end silently, so no message
                    // event is raised.
                    resultValue?.let { messageEvents.setValue(it) }
                }

                override fun onError(error: com.eldevex.framework.error.exception.ServerDataException) {
                    doNothing()
                }
            },
        )
    }

    private fun buildIdParam(id: Long): Pair<String, String> {
        // The contract number is left-padded with zeros to at least four digits: 42 becomes
        // "0042", while 12345 stays as is.
        return "id" to id.toString().padStart(4, '0')
    }

    private fun selectUrlType(position: Position) = when (position.type) {
        FMIType.OTHER, FMIType.OPTION -> AppToWebItemType.SELF_DIRECTED_INVESTMENT_OPTION_OTHER_DETAILS_URL
        else -> AppToWebItemType.SELF_DIRECTED_INVESTMENT_POSITION_DETAILS
    }

    /**
     * Options and OTHER positions send only id and code; every other type also sends its type as a
     * string.
     */
    private fun buildQueryParams(contract: Contract, position: Position): Map<String, String> = when (position.type) {
        FMIType.OTHER, FMIType.OPTION ->
            mapOf(
                buildIdParam(contract.contractNumber),
                "code" to position.code,
            )
        else -> mapOf(
            buildIdParam(contract.contractNumber),
            "code" to position.code,
            "type" to position.type.toString(),
        )
    }
}
