package util.tasklist

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.taskdetails.TaskListDetailsViewModel
import util.viewmodel3.ViewModelFactory

internal object SignItemTitleViewModelFactory {
    fun create(scope: Scope, parameters: DefinitionParameters): TaskListDetailsViewModel = parameters.component1<FragmentActivity>().run {
        // All dependencies are resolved before the provider runs; an instance already stored for
        // this activity wins over this new one.
        ViewModelProviders.of(this, ViewModelFactory(TaskListDetailsViewModel(
                taskListDetailsOnActionDelegate = scope.get(),
                signItemGetTitleUseCase = scope.get(),
                taskListDateFormatUseCase = scope.get()
        )))[TaskListDetailsViewModel::class.java]
    }
}
