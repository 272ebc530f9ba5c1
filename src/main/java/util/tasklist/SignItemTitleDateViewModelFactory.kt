package util.tasklist

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.tasklistdetails.TaskListSigningDetailsViewModel
import util.viewmodel3.ViewModelFactory

internal object SignItemTitleDateViewModelFactory {
    /**
     * Expects a FragmentActivity as first parameter; the ViewModel is scoped to it, so repeated
     * calls from the same activity yield one instance.
     */
    fun create(scope: Scope, parameters: DefinitionParameters): TaskListSigningDetailsViewModel =
            parameters.component1<FragmentActivity>().run {
                ViewModelProviders.of(this, ViewModelFactory(TaskListSigningDetailsViewModel(
                        actionDelegate = scope.get(),
                        getTitleUseCase = scope.get(),
                        dateFormatter = scope.get()
                )))[TaskListSigningDetailsViewModel::class.java]
            }
}
