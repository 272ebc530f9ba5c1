/*
 * Loads a personal loan's details for one contract id and publishes them as LoanDetailsState
 * through uiState. Each load starts on creation and again on every reload. It first sets Loading,
 * then runs the use case in viewModelScope and switches to ShowDetails or ShowError. Each outcome
 * is tracked with its own analytics state. The Factory holds the shared dependencies so that a
 * model can be created for each contract id.
 */
package util.loan.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.products.loan.LoanNavigator
import com.calrinor.nl.mobile.payments.modules.products.loan.data.result.PersonalLoanWrapperResult
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.launch
import util.dispatchers.DispatcherProvider
import util.loandetails.GetPersonalLoanDetailsUseCase
import util.personalloan.PersonalLoanInfo
import util.reload.Result
import util.tracker.StateTracker

class LoanDetailsViewModel(
    private val contractId: String,
    private val analyticsManager: StateTracker,
    private val navigator: LoanNavigator,
    private val useCase: GetPersonalLoanDetailsUseCase,
) : ViewModel() {

    private val mutableState = MutableLiveData<LoanDetailsState>()
    val uiState: LiveData<LoanDetailsState> = mutableState

    init {
        loadLoanDetails()
    }

    fun reload() {
        loadLoanDetails()
    }

    private fun loadLoanDetails() {
        // Loading is set synchronously, before the coroutine starts, so observers see it before
        // any result arrives.
        mutableState.value = LoanDetailsState.Loading
        viewModelScope.launch(DispatcherProvider.main) {
            when (val result = useCase.execute(contractId)) {
                is Result.Success -> showDetails(result.value)
                is Result.Failure -> showError(result.exception)
            }
        }
    }

    private fun showDetails(result: PersonalLoanWrapperResult) {
        // The state is set first and then tracked, once for each successful load.
        mutableState.value = LoanDetailsState.ShowDetails(PersonalLoanInfo(result))
        analyticsManager.trackState(AnalyticsStateCase.PRODUCTS_PERSONAL_LOAN_DETAILS.key)
    }

    private fun showError(exception: ServerDataException) {
        mutableState.value = LoanDetailsState.ShowError(exception)
        analyticsManager.trackState(AnalyticsStateCase.PRODUCTS_PERSONAL_LOAN_DETAILS_ERRROR.key)
    }

    class Factory(
        private val analyticsManager: StateTracker,
        private val navigator: LoanNavigator,
        private val useCase: GetPersonalLoanDetailsUseCase,
    ) {
        fun create(contractId: String) = LoanDetailsViewModel(contractId, analyticsManager, navigator, useCase)
    }
}
