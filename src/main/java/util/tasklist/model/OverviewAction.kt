/*
 * Defines the closed set of outputs that the overview view model sends to its screen. These cover
 * list and button states, loading flags, errors, and navigation to item details or the summary.
 * Because the class is sealed, a when over it can handle every case without an else branch.
 */
package util.tasklist.model

import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskList
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import com.eldevex.framework.error.exception.ServerDataException

/**
 * Actions emitted by the overview view model.
 */
sealed class OverviewAction {

    data class ShowTaskList(val uiModel: TaskListOverviewUIModel) : OverviewAction()
    data class ShowOnDeleteTaskSuccessState(val buttonConfig: TaskListOverviewButtonConfig) : OverviewAction()
    data class ShowEmptyState(
        val messageResId: Int,
        val buttonConfig: TaskListOverviewButtonConfig
    ) : OverviewAction()

    data class ShowControlsUpdate(val buttonConfig: TaskListOverviewButtonConfig) : OverviewAction()
    object ShowIdle : OverviewAction()
    /**
     * ShowFetchLoading and ShowPTRLoading carry separate flags, so each indicator is switched on
     * or off by its own action.
     */
    data class ShowFetchLoading(val isLoading: Boolean) : OverviewAction()
    data class ShowPTRLoading(val isLoading: Boolean) : OverviewAction()
    /**
     * Both error actions hold the same exception type and differ only in which case is sent.
     */
    data class ShowError(val exception: ServerDataException) : OverviewAction()
    data class ShowDialogError(val exception: ServerDataException) : OverviewAction()

    data class NavigateToItemDetails(val task: TaskListObject, val offsetY: Int) : OverviewAction()
    data class NavigateToSummary(
        val showDisabledDialog: Boolean,
        val selected: TaskList
    ) : OverviewAction()
}
