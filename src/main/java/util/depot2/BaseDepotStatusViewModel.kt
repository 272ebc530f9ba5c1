/*
 * Checks whether the depot details for a contract are complete, and asks the web side for missing
 * passport details. checkStatus does nothing when the bridge supports the missing-passport item.
 * Otherwise it runs the use case in a coroutine, saves the returned contract index and publishes
 * Complete or Incomplete to statusLiveData. requestMissingPassportDetails then sends that saved
 * index as "idx", so the index is only included after a successful check. Any message the web side
 * returns is published to messageLiveData. Errors from either call are dropped.
 */
package util.depot2

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.DepotDetailsDataStatus
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType
import com.calrinor.nl.mobile.payments.shared.models.Contract
import kotlinx.coroutines.launch
import util.handler.StandardResultHandler
import util.dispatchers.DispatcherProvider
import util.extensions.doNothing
import util.extensions.exhaustive
import util.livedata.SingleEvent
import util.network.AppWebBridge
import util.reload.Result
import util.selfdirectedinvestment.DepotDetailsStatusUseCase

abstract class BaseDepotStatusViewModel(
    private val appToWebManager: AppWebBridge,
    private val contract: Contract,
    private val useCase: DepotDetailsStatusUseCase,
) : ViewModel() {
    private val statusData = SingleEvent<DepotStatus>()
    private val messageData = SingleEvent<String>()
    /**
     * This is the contract index from the last successful check. It is null until a check
     * succeeds, and a failed check leaves the old value unchanged.
     */
    private var passportIndex: Int? = null

    val statusLiveData: LiveData<DepotStatus>
        get() = statusData
    val messageLiveData: LiveData<String>
        get() = messageData

    /**
     * Dispatches check depot status background task to the use case
     *
     * */
    fun checkStatus() {
        // When the bridge supports the missing-passport item, no status is fetched and
        // statusLiveData gets nothing from this call.
        if (appToWebManager.isSupported(AppToWebItemType.SELF_DIRECTED_INVESTMENT_MISSING_PASSPORT_DETAILS)) {
            return
        }
        // The coroutine runs on the main dispatcher because statusData.value is set directly, and
        // LiveData only allows that on the main thread.
        viewModelScope.launch(DispatcherProvider.main) {
            val result = useCase.execute(contract)
            when (result) {
                is Result.Success -> {
                    // The index is saved before the status is published, so an observer that
                    // reacts to the status can already send it with the request.
                    passportIndex = result.value.contractIndex
                    val depotState = when (result.value.depotDetailsDataStatus) {
                        DepotDetailsDataStatus.COMPLETE -> DepotStatus.CompleteStatus
                        DepotDetailsDataStatus.INCOMPLETE -> DepotStatus.IncompleteStatus
                    }.exhaustive
                    statusData.value = depotState
                }
                is Result.Failure -> doNothing()
            }.exhaustive
        }
    }

    /**
     * Requests the web screen for missing passport details, passing the passport index when it is known
     *
     * */
    protected fun requestMissingPassportDetails() {
        // If no check has succeeded yet, this map stays empty and the item is sent with no
        // parameters.
        val params = mutableMapOf<String, String>()
        passportIndex?.let {
            params += "idx" to it.toString()
        }

        appToWebManager.sendItemWithParams(
            AppToWebItemType.SELF_DIRECTED_INVESTMENT_MISSING_PASSPORT_DETAILS,
            params,
            object : StandardResultHandler<String> {
                override fun onResult(message: String?) {
                    message?.let {
                        // postValue is used because it can be called from any thread, and a null
                        // message publishes nothing.
                        messageData.postValue(it)
                    }
                }

                override fun onError(error: com.eldevex.framework.error.exception.ServerDataException?) {
                    doNothing()
                }
            },
        )
    }
}
