package util.tasklist

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.taskdetails.TaskListInvestmentsDetailsViewModel
import util.viewmodel3.ViewModelFactory

internal object DetailsOnActionViewModelFactory {
    fun create(scope: Scope, parameters: DefinitionParameters): TaskListInvestmentsDetailsViewModel =
            parameters.component1<Fragment>().run {
                // Dependencies are resolved on every call, even when the fragment already holds a
                // TaskListInvestmentsDetailsViewModel and returns it.
                ViewModelProviders.of(this, ViewModelFactory(TaskListInvestmentsDetailsViewModel(scope.get())))[TaskListInvestmentsDetailsViewModel::class.java]
            }
}
