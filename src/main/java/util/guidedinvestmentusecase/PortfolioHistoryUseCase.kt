/*
 * Fetches a contract's portfolio history through a callback-based loader and publishes the outcome
 * on a LiveData that callers observe. Each loadHistory call writes a Success or Failure into the
 * same holder, so observers see only the latest result.
 */
package util.guidedinvestmentusecase

import androidx.lifecycle.MutableLiveData
import com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment.PortfolioHistoryLoader
import com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment.data.result.PortfolioHistoryResult
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.eldevex.framework.error.exception.ServerDataException
import util.handler.StandardResultHandler
import util.reload.Result

class PortfolioHistoryUseCase(
    private val repo: PortfolioHistoryLoader,
) {
    /**
     * There is one holder per use-case instance, and it holds no value until the first callback
     * sets one.
     */
    private val historyLiveData: MutableLiveData<Result<PortfolioHistoryResult>> = MutableLiveData()

    fun getHistoryLiveData(): MutableLiveData<Result<PortfolioHistoryResult>> {
        return historyLiveData
    }

    fun loadHistory(contract: Contract) {
        repo.fetchPortfolioHistory(
            contract.contractNumber.toString(),
            object : StandardResultHandler<PortfolioHistoryResult> {
                override fun onResult(result: PortfolioHistoryResult) {
                    // setValue must run on the main thread, so the loader has to deliver its
                    // callbacks there.
                    getHistoryLiveData().setValue(Result.Success(result))
                }

                override fun onError(error: ServerDataException?) {
                    // A null error publishes nothing and leaves the previous value in place.
                    error?.let { getHistoryLiveData().setValue(Result.Failure(it)) }
                }
            }
        )
    }
}
