package util.tasklist

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.taskdetails.TaskListDetailsViewModel
import util.viewmodel3.ViewModelFactory

internal object SignItemTitleViewModelFactory {
    fun create(scope: Scope, parameters: DefinitionParameters): TaskListDetailsViewModel = parameters.component1<Fragment>().run {
        // All dependencies are resolved before the provider runs; an instance already stored for
        // this fragment wins over this new one.
        ViewModelProviders.of(this, ViewModelFactory(TaskListDetailsViewModel(
                taskListDetailsOnActionDelegate = scope.get(),
                signItemGetTitleUseCase = scope.get(),
                taskListDateFormatUseCase = scope.get()
        )))[TaskListDetailsViewModel::class.java]
    }
}
