/*
 * Use case that passes an account number and card number to the repository for verification and
 * returns the repository's Result unchanged.
 */
package util.usecase3

import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.api.data.result.IDnVAccountCardNumberResult
import util.devicebinding3.DeviceBindingIdnvRepository
import util.reload.Result

class AccountCardNumberFetcher(private val repo: DeviceBindingIdnvRepository) {

    suspend fun fetchAccountCardNumber(accountNumber: Long, cardNumber: Int): Result<IDnVAccountCardNumberResult> {
        return repo.verifyAccountCardNumber(accountNumber, cardNumber)
    }
}
