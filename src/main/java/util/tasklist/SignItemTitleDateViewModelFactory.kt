package util.tasklist

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.taskdetails.TaskListDetailsViewModel2
import util.viewmodel3.ViewModelFactory

internal object SignItemTitleDateViewModelFactory {
    /**
     * Expects a Fragment as first parameter; the ViewModel is scoped to it, so repeated
     * calls from the same fragment yield one instance.
     */
    fun create(scope: Scope, parameters: DefinitionParameters): TaskListDetailsViewModel2 =
            parameters.component1<Fragment>().run {
                ViewModelProviders.of(this, ViewModelFactory(TaskListDetailsViewModel2(
                        taskListDetailsOnActionDelegate = scope.get(),
                        signItemGetTitleUseCase = scope.get(),
                        taskListDateFormatUseCase = scope.get()
                )))[TaskListDetailsViewModel2::class.java]
            }
}
