package util.carddetail

import com.calrinor.nl.mobile.payments.modules.pim.detail.domain.model.AccountData
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.eldevex.framework.error.exception.IceException
import kotlinx.coroutines.withContext
import util.contract.ContractManager
import util.dispatchers.DispatcherProvider
import util.reload.Result

class GetAccountDetailUseCase(
    private val accountsManager: ContractManager,
) {
    /**
     * Executes the use case to retrieve the account details for the given account
     * ID. The details of the account are matched against locally stored IBAN
     * account data.
     *
     * @param accountId the ID of the account for which details are needed.
     * @return [Result] containing the [AccountData] for the given account ID or
     *   a client failure if a match is not found locally
     */
    suspend fun execute(accountId: String): Result<AccountData> =
        withContext(DispatcherProvider.computation) {
            // Each call reads the full contract list again.
            val accounts: List<Contract> = accountsManager.allContracts
            for (account in accounts) {
                // The account ID is compared to contract IBANs ignoring case, and the first match
                // wins. accountId keeps the caller's spelling rather than the stored IBAN.
                if (accountId.equals(account.contractIban, ignoreCase = true)) {
                    return@withContext Result.Success(
                        AccountData(
                            accountId = accountId,
                            accountType = account.productName,
                        )
                    )
                }
            }

            // Reached only when no contract IBAN matched; an empty contract list also ends here.
            val exception = com.eldevex.framework.error.exception.ServerDataException(IceException.IceExceptionType.CLIENT)
            return@withContext Result.Failure(exception)
        }
}
