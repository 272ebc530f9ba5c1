/*
 * Builds the task list overview view model for Koin, tied to the Fragment passed as the first
 * definition parameter.
 */
package util.tasklist

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.impl.TaskListOverviewViewModelImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.tasklist.view.OverviewViewModel
import util.viewmodel3.ViewModelFactory

/**
 * Koin definition; the first parameter is the Fragment that owns the overview ViewModel.
 */
internal object TaskListOverviewViewModelFactory {
    fun create(scope: Scope, parameters: DefinitionParameters): OverviewViewModel = parameters.component1<Fragment>().run {
        // If the fragment's store already holds this view model, the provider returns it without
        // asking the factory, so it survives configuration changes; each of the twelve constructor
        // arguments is resolved from the scope by its parameter type.
        ViewModelProviders.of(this, ViewModelFactory(TaskListOverviewViewModelImpl(
                scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),
                scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())))[TaskListOverviewViewModelImpl::class.java]
    }
}
