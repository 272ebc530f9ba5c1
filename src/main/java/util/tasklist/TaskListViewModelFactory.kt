package util.tasklist

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.impl.TaskListSummaryViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.signinganalytics.SigningAnalyticsTracker
import util.tasklist.view.SummaryViewModel
import util.viewmodel3.ViewModelFactory

/**
 * Koin definition; the first parameter must be the Fragment that will own the summary
 * ViewModel.
 */
internal object TaskListViewModelFactory {
    fun create(scope: Scope, parameters: DefinitionParameters): SummaryViewModel = parameters.component1<Fragment>().run {
        // The provider looks up TaskListSummaryViewModel: if the fragment already holds one, that
        // instance is returned and the one built here is dropped.
        ViewModelProviders.of(this, ViewModelFactory(TaskListSummaryViewModel(
                documentsManager = scope.get(),
                signingManager = scope.get(),
                itemWrapperTransformer = scope.get(),
                summaryWrapperListTransformer = scope.get(),
                filterSummaryUseCase = scope.get(),
                positionMappingUseCase = scope.get(),
                taskListContractDataTransformer = scope.get(),
                taskListAnalytics = scope.get(),
                signingAnalyticsTracker = SigningAnalyticsTracker(scope.get()))))[TaskListSummaryViewModel::class.java]
    }
}
