package util.messagecenterusecase

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailMessage
import kotlinx.coroutines.Dispatchers
import util.network.AppWebBridge
import util.reload.Resource

/**
 * Checks and resolves a link of a bank mail message and gives the URL to open.
 */
class OpenBankMailUrlUseCase(
    private val transformationChain: BankMailUrlTransformationChain,
    private val appWebBridge: AppWebBridge,
    private val redirector: BankMailUrlRedirector
) {
    /**
     * A link the chain rejects gives no value at all.
     */
    fun execute(url: String, message: BankMailMessage): LiveData<Resource<String>> = liveData(Dispatchers.IO) {
        transformationChain.execute(url)?.let { emit(Resource.Success(redirector.redirect(it, appWebBridge))) }
    }
}
