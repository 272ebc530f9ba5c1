/*
 * Turns a transaction push notification into the screen to open. initialize reads the push payload
 * from saved state. load registers this object as the contracts observer and reloads the
 * contracts. The loaded or error callback then publishes the chosen intent through result. A
 * matching account opens its details; a missing payload, no match or a load error falls back to
 * the launcher or dashboard, depending on session state.
 */
package util.deeplink2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ContractUpdate
import com.calrinor.nl.mobile.payments.modules.accounts.ui.activity.AccountDetailsContainerActivity
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.MutationType
import com.calrinor.nl.mobile.payments.modules.pushnotifications.data.PushDeepLinkData
import com.calrinor.nl.mobile.payments.modules.pushnotifications.data.PushDeepLinkType
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.DashboardMainActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.session.data.domain.AfterLoginAction
import com.eldevex.framework.error.exception.ServerDataException
import util.contract.ContractManager
import util.contracts2.ContractsCallback
import util.network.DeviceSessionService
import util.reload.Resource
import java.lang.ref.WeakReference
import java.util.EnumSet

class PushDeepLinkViewModel(
    private val contextRef: WeakReference<Context?>,
    private val accountsManager: ContractManager,
    private val sessionManager: DeviceSessionService

) : LaunchNavigation, ContractsCallback, ViewModel() {

    /**
     * Exposed as navigationEvent. Holds Loading during the reload, then a Success intent, and is
     * set to null when the view model is cleared.
     */
    val result: MutableLiveData<Resource<Intent>> = MutableLiveData()

    private var pushMessage: PushDeepLinkData? = null

    override fun initialize(savedState: Bundle?) {
        savedState?.let {
            // The payload must be stored under this key; otherwise pushMessage stays null and
            // every load ends on the launch intent.
            pushMessage = it.getParcelable("EXTRA_PUSH_MESSAGE_DATA")
        }
    }

    override fun load() {
        // LiveData.setValue must be called on the main thread, so load and the contracts callbacks
        // have to run there.
        result.setValue(Resource.Loading(true))
        accountsManager.addObserver(this)
        accountsManager.reloadContracts()
    }

    override val navigationEvent: LiveData<Resource<Intent>>
        get() = result

    override fun onContractsLoaded(
        contracts: List<Contract>?,
        savingAccounts: List<Contract>?,
        contractUpdates: MutableList<ContractUpdate>?
    ) {
        pushMessage?.let {
            val contract = findContract(it)
            // Example: a REJECTED_SDD_TRANSACTION payload whose account number matches a loaded
            // contract opens that account's details on the in-progress-and-rejected list.
            contract?.let { c ->
                result.setValue(Resource.Success(createAccountIntent(c)))
                return
            }
        }

        result.setValue(Resource.Success(createLaunchIntent()))
    }

    override fun onContractsError(exception: ServerDataException) {
        // redirect to default destination
        result.setValue(Resource.Success(createLaunchIntent()))
    }

    fun createLaunchIntent(): Intent {
        return if (!sessionManager.hasSessionOpen()) {
            SaldoLauncherActivity.getStartIntentClearTask(
                contextRef.get(),
                null
            )
        } else {
            DashboardMainActivity.getStartIntent(
                contextRef.get(),
                null, EnumSet.of(AfterLoginAction.NONE)
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Unregisters so the contracts manager stops calling back into a cleared view model.
        accountsManager.removeObserver(this)
        result.setValue(null)
    }

    private fun findContract(message: PushDeepLinkData): Contract? {
        // A payload without data or an account number gives null, which leads to the launch
        // intent.
        return message.data?.accountnumber?.let {
            accountsManager.findContractById(it)
        }
    }

    private fun getMutationType(): MutationType {
        // RETURNED_SCT_TRANSACTION and a missing payload map to TRANSACTIONS; every other type
        // maps to IN_PROGRESS_AND_REJECTED.
        return pushMessage?.let { message ->
            when (message.deepLinkType) {
                PushDeepLinkType.RETURNED_SCT_TRANSACTION -> MutationType.TRANSACTIONS
                else -> MutationType.IN_PROGRESS_AND_REJECTED
            }
        } ?: MutationType.TRANSACTIONS
    }

    private fun createAccountIntent(c: Contract): Intent {
        return AccountDetailsContainerActivity.getStartIntent(
            contextRef.get(), null, getMutationType(), c, null, 0
        ).apply {
            // CLEAR_TOP removes activities stacked above an existing account screen instance.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }

    companion object {

    }
}
