/*
 * Forwards an app-to-web request that carries one contract number to the bridge and publishes any
 * non-null string the bridge returns on result. Errors and null results are dropped, so observers
 * of result see nothing in those cases.
 */
package util.loan.details

import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType
import util.extensions.doNothing
import util.livedata.SingleEvent
import util.network.AppWebBridge
import util.handler.StandardResultHandler
import com.eldevex.framework.error.exception.ServerDataException

/**
 * Sends app-to-web requests and provides the result.
 */
internal class AppToWebLauncher(
    private val appToWebManager: AppWebBridge,
) {

    /* emits each non-null app-to-web result */
    val result = SingleEvent<String>()

    /* trigger app to web action */
    fun openInWeb(type: AppToWebItemType, contractNumber: String) {
        appToWebManager.sendItemWithParams(
            type,
            mapOf(CONTRACT_NUMBER to contractNumber),
            object : StandardResultHandler<String> {
                override fun onResult(obj: String?) {
                    // A null result is skipped rather than posted, so result keeps its previous
                    // value.
                    if (obj != null) {
                        result.value = obj
                    }
                }

                override fun onError(e: ServerDataException) {
                    /* error is not presented to user */
                    doNothing()
                }
            }
        )
    }

    companion object {
        private const val CONTRACT_NUMBER = "contractNumber"
    }
}
