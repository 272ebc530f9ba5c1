/*
 * Supplies a TaskListCosignersViewModel tied to the fragment given as the first Koin parameter,
 * with its delegate, use cases and transformer taken from the Koin scope.
 */
package util.tasklist

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.taskdetails.TaskListCosignersViewModel
import util.viewmodel3.ViewModelFactory

internal object SignItemDetailsViewModelFactory {
    /**
     * The first Koin parameter must be a Fragment; the ViewModel then lives as long as
     * that fragment.
     */
    fun create(scope: Scope, parameters: DefinitionParameters): TaskListCosignersViewModel = parameters.component1<Fragment>().run {
        // All four dependencies are resolved before the provider is asked, so each call resolves
        // them even when a stored instance is returned.
        ViewModelProviders.of(this, ViewModelFactory(TaskListCosignersViewModel(
                taskListDetailsOnActionDelegate = scope.get(),
                signItemGetTitleUseCase = scope.get(),
                taskListDateFormatUseCase = scope.get(),
                checkedCosignersTransformer = scope.get()
        )))[TaskListCosignersViewModel::class.java]
    }
}
