package util.tasklist

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.taskdetails.RefundDirectDebtViewModel
import util.viewmodel3.ViewModelFactory

internal object DateFormatViewModelFactory {
    fun create(scope: Scope, parameters: DefinitionParameters): RefundDirectDebtViewModel =
            parameters.component1<Fragment>().run {
                // Returns the RefundDirectDebtViewModel the fragment already holds if present;
                // otherwise the one constructed here is stored and returned.
                ViewModelProviders.of(this, ViewModelFactory(RefundDirectDebtViewModel(
                        taskListDetailsOnActionDelegate = scope.get(),
                        taskListDateFormatUseCase = scope.get()
                )))[RefundDirectDebtViewModel::class.java]
            }
}
