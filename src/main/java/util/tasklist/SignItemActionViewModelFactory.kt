package util.tasklist

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.taskdetails.TaskListBasicViewModel
import util.viewmodel3.ViewModelFactory

internal object SignItemActionViewModelFactory {
    fun create(scope: Scope, parameters: DefinitionParameters): TaskListBasicViewModel = parameters.component1<Fragment>().run {
        // The single constructor argument is resolved by type from the scope; an instance the
        // fragment already holds takes precedence.
        ViewModelProviders.of(this, ViewModelFactory(TaskListBasicViewModel(scope.get())))[TaskListBasicViewModel::class.java]
    }
}
