/*
 * Turns the self-service screen's actions into events for SelfServiceFragment. openWebItem
 * resolves a URL through AppWebBridge with a result handler and posts it to webItemUrls, while the
 * other methods post a SelfServiceEvent to navigationEvents at once.
 */
package util.investment2

import android.content.Context
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.OrderStatusListActivity
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.eldevex.framework.error.exception.ServerDataException
import util.handler.StandardResultHandler
import util.extensions.doNothing
import util.livedata.SingleEvent
import util.network.AppWebBridge

class SelfServiceViewModel(
    private val appToWebManager: AppWebBridge,
) {

    val navigationEvents = SingleEvent<SelfServiceEvent>()
    val webItemUrls = SingleEvent<String>()

    fun openWebItem(type: AppToWebItemType, contract: Contract) {
        // The bridge receives the contract number as a string under the contractNumber key.
        val params = mapOf("contractNumber" to contract.contractNumber.toString())
        val handler = object : StandardResultHandler<String> {
            override fun onResult(result: String) {
                webItemUrls.value = result
            }

            // A failed lookup posts nothing, so the tap has no visible effect.
            override fun onError(error: ServerDataException) {
                doNothing()
            }
        }
        appToWebManager.sendItemWithParams(type, params, handler)
    }

    fun openOrderStatus(context: Context, contract: Contract) {
        navigationEvents.value = SelfServiceEvent.SelfDirectedInvestmentSelfServiceIntent(OrderStatusListActivity.getStartIntent(context, contract))
    }

    fun showCallPopup() {
        // The IVR id is a fixed constant passed through to the call sheet.
        navigationEvents.value = SelfServiceEvent.ShowMoccaCallPopup("IVR_DEF_BELEGGEN")
    }

    fun openChat() {
        navigationEvents.value = SelfServiceEvent.OpenChat
    }
}
