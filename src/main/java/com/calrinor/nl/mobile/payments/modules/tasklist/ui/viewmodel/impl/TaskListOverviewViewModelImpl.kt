/*
 * Drives a task-list overview screen by turning screen events into OverviewAction values on one
 * LiveData stream. dispatch routes each fragment or list event. Loading, refreshing and deleting
 * all go through runCurrentAction, which picks the operation from currentAction. Fetched lists
 * pass through handleTaskList, which either shows an empty state or builds rows, wraps them,
 * filters them against the saved selection and stores them in taskListWrappers. List positions
 * from clicks and checks index that list directly. The action, selection, clicked position, task
 * list and edit id are saved to a Bundle and read back on view creation, so a restored screen can
 * skip the fetch.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.impl

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.modules.payment.ui.presenter.PaymentSummaryPresenter
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskList
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListOverviewItemRowType
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListPosition
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListWrapper
import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.TaskListFilter2
import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.TaskListOverviewRowBuilder
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.launch
import util.tasklistview.TaskListView
import util.tasklisttracking.TaskListTracker
import util.aoe.TaskItemWrapMapper
import util.aog.TaskListItemFilter
import util.aoi.TaskListSorter
import util.tasklist.model.OverviewAction
import util.tasklist.model.TaskListOverviewButtonConfig
import util.tasklist.model.ScreenEvent
import util.tasklist.model.TaskListOverviewUIModel
import util.tasklist.view.OverviewViewModel
import util.handler.StandardResultHandler
import util.contract3.GetContractsForAccountsOverviewUseCase
import util.extensions.doNothing
import util.network.DeviceRegistryService
import util.tasklist.builder.TaskListSummaryAggregator

/**
 * Each collaborator is injected; fetches and deletes report back through StandardResultHandler
 * callbacks that write uiState, and the rest are synchronous transformations over the current
 * rows.
 */
class TaskListOverviewViewModelImpl(
    private val taskListManager: TaskListView,
    private val signingManager: DeviceRegistryService,
    private val paymentDisabledPresenter: PaymentSummaryPresenter,
    private val getPosMapUseCase: TaskListOverviewRowBuilder,
    private val getSelectedItemsUseCase: TaskListFilter2,
    private val addTaskToSummaryUseCase: TaskListSummaryAggregator,
    private val filterSummaryUseCase: TaskListItemFilter,
    private val sortItemsUseCase: TaskListSorter,
    private val getContractsForAccountsOverviewUseCase: GetContractsForAccountsOverviewUseCase,
    private val itemWrapTransformer: TaskItemWrapMapper,
    private val analytics: TaskListTracker,
    private val toggleConfig: FeatureToggleChecker
) : ViewModel(), OverviewViewModel {

    /**
     * saveState writes these keys and readState reads them back, so a key must keep the same value
     * in both places.
     */
    companion object {
        const val EXTRA_CURRENT_STEP = "extra_current_step"
        const val EXTRA_SELECTED_ITEMS = "extra_selected_items"
        const val EXTRA_POSITION_TASK_DETAILS = "extra_position_task_details"
        const val EXTRA_TASK_LIST_ITEMS = "extra_task_list_items"
        const val EXTRA_EDIT_ITEM_ID = "extra_edit_item_id"
    }

    /**
     * Saved by name under EXTRA_CURRENT_STEP and rebuilt with valueOf, so renaming a constant
     * makes restoring an older saved name throw IllegalArgumentException.
     */
    private enum class CurrentAction {
        LOAD_LIST,
        REFRESH_LIST,
        DELETE_TASK
    }

    private var taskList: TaskList? = null
    private var editItemId: String? = null
    /**
     * Rows of these types are not task items; onItemClick ignores them, so its cast to
     * TaskListObject only runs on item rows.
     */
    private val headerRowTypes = setOf(
        TaskListOverviewItemRowType.DATE_HEADER,
        TaskListOverviewItemRowType.NON_SIGNABLE_ITEMS_HEADER,
        TaskListOverviewItemRowType.NON_SIGNABLE_TYPE_HEADER,
        TaskListOverviewItemRowType.SIGNABLE_TYPE_HEADER,
        TaskListOverviewItemRowType.NEW_PAYMENT_HEADER
    )
    /**
     * Holds the rows as last shown; list event positions, and positionTaskDetails during a delete,
     * index into it directly.
     */
    private var taskListWrappers: List<TaskListWrapper> = arrayListOf()
    /**
     * Filled only from the saved bundle and passed to filterTasks whenever showTaskList rebuilds
     * the rows.
     */
    private var selectedIds: MutableList<String> = arrayListOf()
    private var currentAction = CurrentAction.LOAD_LIST
    /**
     * Stays -1 until an item is clicked, and refreshList resets it to 0; deleteSelectedTask uses
     * it as an index into taskListWrappers.
     */
    private var positionTaskDetails: Int = -1
    private val uiState = MutableLiveData<OverviewAction>()
    /**
     * Returns the task count, which handleTaskList sets from the loaded list's count.
     */
    override val taskCount: Int get() = taskListManager.getTaskCount()

    /**
     * OnSendSelectedClick and OnSendAllClick differ only in the isApprove flag passed to
     * buildTaskList, and a swipe refresh is the one event that forces REFRESH_LIST.
     */
    override fun dispatch(event: ScreenEvent) {
        when (event) {
            is ScreenEvent.FragmentEvent.OnViewCreated -> restoreState(event.args)
            is ScreenEvent.FragmentEvent.OnHiddenChanged -> onHiddenChanged(event.isHidden)
            is ScreenEvent.FragmentEvent.OnSavedInstanceState -> saveState(event.outState)
            is ScreenEvent.FragmentEvent.OnActivityResult -> onActivityResult(event.requestCode, event.resultCode)
            is ScreenEvent.ListEvent.OnItemClick -> onItemClick(event.position, event.offsetY)
            is ScreenEvent.ListEvent.OnItemCheck -> onItemCheck(event.position, event.isChecked)
            is ScreenEvent.ListEvent.OnSendSelectedClick -> navigateToSummary(false)
            is ScreenEvent.ListEvent.OnSendAllClick -> navigateToSummary(true)
            is ScreenEvent.ListEvent.OnStart -> onStart()
            is ScreenEvent.ListEvent.OnSwipeRefresh -> startLoading(true)
        }
    }

    override val actions: LiveData<OverviewAction> get() = uiState

    /**
     * The saved list is shown without a fetch only when the bundle holds a task list; otherwise
     * startLoading resets currentAction to LOAD_LIST, overriding any value that readState
     * restored.
     */
    private fun restoreState(bundle: Bundle?) {
        trackOverview()
        readState(bundle)
        if (bundle != null && taskList != null) {
            taskList?.let { showTaskList(it) } // restore
        } else startLoading(forceRefresh = false)
    }

    private fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) trackOverview() else doNothing()
    }

    /**
     * Request code 1 maps result 152 to deleting the last clicked item, 153 to showing idle and
     * reloading, and 154 to reloading plus an accounts refresh; request code 0 reloads and
     * refreshes only on RESULT_OK. All other combinations do nothing.
     */
    private fun onActivityResult(requestCode: Int, resultCode: Int) {
        when (requestCode) {
            1 -> when (resultCode) {
                152 -> startDeleteTask()
                153 -> showIdle()
                154 -> {
                    startLoading(forceRefresh = false)
                    refreshAccountsOverview()
                }
                else -> doNothing()
            }
            0 -> if (resultCode == Activity.RESULT_OK) {
                startLoading(forceRefresh = false)
                refreshAccountsOverview()
            } else doNothing()
            else -> doNothing()
        }
    }

    /**
     * Positions at or past the end of taskListWrappers are ignored. The item id and position are
     * kept so that a later delete result can find the same row.
     */
    private fun onItemClick(position: Int, offsetY: Int) {
        if (position < taskListWrappers.size) {
            val wrap = taskListWrappers[position]
            if (wrap.taskListObject.row !in headerRowTypes) {
                val item = wrap.taskListObject.itemObj as TaskListObject
                editItemId = item.itemId
                positionTaskDetails = position
                trackDetails(item)
                uiState.value = OverviewAction.NavigateToItemDetails(item, offsetY)
            }
        }
    }

    /**
     * Changes the wrapper in place and then rebuilds the button config from the whole list, so
     * counts always reflect every checked row.
     */
    private fun onItemCheck(position: Int, checked: Boolean) {
        taskListWrappers[position].isSelected = checked
        uiState.value = OverviewAction.ShowControlsUpdate(buildButtonConfig(taskListWrappers))
    }

    /**
     * The summary receives a freshly built, sorted TaskList with the presenter's availability
     * flag; taskListWrappers stays unchanged.
     */
    private fun navigateToSummary(isApprove: Boolean) {
        val items = buildTaskList(taskListWrappers, isApprove)
        val disabled = paymentDisabledPresenter.isNotAvailable()
        uiState.value = OverviewAction.NavigateToSummary(disabled, items)
    }

    private fun startLoading(forceRefresh: Boolean) {
        currentAction = if (forceRefresh) CurrentAction.REFRESH_LIST else CurrentAction.LOAD_LIST
        runCurrentAction()
    }

    /**
     * Reloads only when the last action was a refresh, such as one restored from a bundle.
     * startLoading(false) then sets LOAD_LIST, so later starts do not reload again.
     */
    private fun onStart() {
        if (currentAction == CurrentAction.REFRESH_LIST) startLoading(false)
    }

    /**
     * The selection is saved as the names from collectSelectedNames and comes back as selectedIds
     * on restore.
     */
    private fun saveState(outState: Bundle) {
        outState.putAll(
            Bundle().apply {
                putStringArrayList(EXTRA_SELECTED_ITEMS, collectSelectedNames(taskListWrappers))
                putString(EXTRA_CURRENT_STEP, currentAction.name)
                putInt(EXTRA_POSITION_TASK_DETAILS, positionTaskDetails)
                putParcelable(EXTRA_TASK_LIST_ITEMS, taskList)
                putString(EXTRA_EDIT_ITEM_ID, editItemId)
            }
        )
    }

    /**
     * A null bundle leaves every field as it is. Missing strings or a missing list also leave
     * their fields unchanged, but a missing position reads as Bundle's default 0.
     */
    private fun readState(bundle: Bundle?) {
        bundle?.let {
            it.getString(EXTRA_CURRENT_STEP)?.let { value ->
                currentAction = CurrentAction.valueOf(value)
            }
            it.getStringArrayList(EXTRA_SELECTED_ITEMS)?.let { savedSelectedIds ->
                selectedIds = savedSelectedIds
            }
            positionTaskDetails = it.getInt(EXTRA_POSITION_TASK_DETAILS)
            it.getParcelable<TaskList>(EXTRA_TASK_LIST_ITEMS)?.let { savedTaskList ->
                taskList = savedTaskList
            }
            it.getString(EXTRA_EDIT_ITEM_ID)?.let { value -> editItemId = value }
        }
    }

    /**
     * Arguments are positional: signable items present, anything marked, the send button text, and
     * the marked count as a string.
     */
    private fun buildButtonConfig(list: List<TaskListWrapper>) = TaskListOverviewButtonConfig(
        hasSignableItems(list),
        hasMarkedItems(list),
        selectedTextResId(list),
        countMarked(list).toString()
    )

    /**
     * Row pipeline: build positioned rows, wrap them, filter them against selectedIds, then store
     * the result before emitting it, so later clicks index the same list that was rendered.
     */
    private fun showTaskList(taskList: TaskList) {
        val positionMap = buildRows(taskList)
        taskListWrappers = filterTasks(mapToWrappers(positionMap), selectedIds)
        uiState.value =
            OverviewAction.ShowTaskList(
                TaskListOverviewUIModel(
                    taskListWrappers,
                    taskList.containsUnknownItems,
                    buttonConfig = buildButtonConfig(taskListWrappers)
                )
            )
    }

    private fun startDeleteTask() {
        currentAction = CurrentAction.DELETE_TASK
        runCurrentAction()
    }

    /**
     * Runs only when the new accounts overview toggle is on. The call is launched in
     * viewModelScope, so it is cancelled when the ViewModel is cleared, and its result is not used
     * here.
     */
    private fun refreshAccountsOverview() {
        if (toggleConfig.isNewAccountOverview()) {
            viewModelScope.launch {
                getContractsForAccountsOverviewUseCase.execute()
            }
        }
    }

    private fun runCurrentAction() {
        when (currentAction) {
            CurrentAction.LOAD_LIST -> loadList()
            CurrentAction.REFRESH_LIST -> refreshList()
            CurrentAction.DELETE_TASK -> deleteSelectedTask()
        }
    }

    private fun buildRows(taskList: TaskList) = getPosMapUseCase.buildRows(taskList)

    private fun mapToWrappers(positionMap: List<TaskListPosition<*>>) =
        itemWrapTransformer.convert(positionMap)

    private fun filterTasks(list: List<TaskListWrapper>, selectedIds: List<String>) =
        getSelectedItemsUseCase.filterTasks(list, selectedIds)

    private fun collectSelectedNames(list: List<TaskListWrapper>) =
        ArrayList(getSelectedItemsUseCase.collectNames(list))

    /**
     * If countMarked returns 2, for example, the button uses the send-format string with "2" from
     * buildButtonConfig; with 0 it uses the plain send string.
     */
    private fun selectedTextResId(selectedTaskItems: List<TaskListWrapper>) =
        if (countMarked(selectedTaskItems) > 0) R.string.tasklist_button_send_format else R.string.core_button_send

    private fun hasTaskListItems(taskList: TaskList?): Boolean =
        taskList?.taskListItems?.isNotEmpty() == true

    /**
     * && binds before ||, so this is true for a null list or for an empty list that also has
     * unknown items. An empty list without unknown items falls through to the last branch of
     * handleTaskList.
     */
    private fun isEmptyTaskList(taskList: TaskList?): Boolean =
        taskList == null || taskList.taskListItems.isEmpty() && taskList.containsUnknownItems

    private fun hasSignableItems(taskListItems: List<TaskListWrapper>): Boolean {
        if (taskListItems.isEmpty()) return false
        // The type check comes first, so header rows, whose itemObj is not a TaskListObject, are
        // skipped before canSignDigitally is called.
        return taskListItems.any { it.taskListObject.itemObj is TaskListObject && (it.taskListObject.itemObj as TaskListObject).canSignDigitally() }
    }

    private fun hasMarkedItems(taskListItems: List<TaskListWrapper>) =
        countMarked(taskListItems) > 0

    /**
     * Keeps the visible objects chosen for isApprove, folds only the digitally signable ones into
     * a new list one by one, then returns the sorted result.
     */
    private fun buildTaskList(
        taskListItems: List<TaskListWrapper>,
        isApprove: Boolean
    ): TaskList {
        val items = filterSummaryUseCase.filterVisibleObjects(taskListItems, isApprove)
        // A var, because updateTaskList returns the list to continue with rather than being relied
        // on to change its argument.
        var tempTaskList = TaskList().apply { this.taskListItems = ArrayList() }
        items.forEach { if (it.canSignDigitally()) tempTaskList = updateTaskList(tempTaskList, it) }
        return sortItemsUseCase.sortTaskList(tempTaskList)
    }

    private fun updateTaskList(
        taskList: TaskList,
        taskListObject: TaskListObject
    ) =
        addTaskToSummaryUseCase.updateTaskList(taskList, taskListObject)

    private fun countMarked(taskListItems: List<TaskListWrapper>) =
        getSelectedItemsUseCase.countMarked(taskListItems)

    private fun loadList() {
        uiState.value = OverviewAction.ShowFetchLoading(true)
        fetchTaskLists()
    }

    private fun refreshList() {
        uiState.value = OverviewAction.ShowPTRLoading(true)
        // Clears the remembered row, since a refreshed list may no longer hold the clicked item at
        // the same index.
        positionTaskDetails = 0
        fetchTaskLists()
    }

    private fun deleteSelectedTask() {
        uiState.value = OverviewAction.ShowFetchLoading(true)
        // Indexes with the position from the last click or the restored bundle; the row's item is
        // cast to TaskListObject for the delete key.
        deleteTask(taskListWrappers[positionTaskDetails].taskListObject.itemObj as TaskListObject)
    }

    private fun fetchTaskLists() {
        taskListManager.loadIdinData(object : StandardResultHandler<TaskList> {
            // Both callbacks set uiState.value, which LiveData only allows on the main thread, so
            // the manager must call back there.
            override fun onResult(result: TaskList) = handleTaskList(result)
            override fun onError(exception: ServerDataException) {
                uiState.value = OverviewAction.ShowError(exception)
            }
        })
    }

    private fun deleteTask(item: TaskListObject) {
        // The delete is keyed by the item's sourceId and itemId; failures show a dialog error
        // instead of the full-screen error used for fetches.
        signingManager.fetchRegistration(
            SigningKeyValue(item.sourceId, item.itemId),
            object : StandardResultHandler<Void?> {
                override fun onResult(value: Void?) = showDeleteSuccess()
                override fun onError(exception: ServerDataException) {
                    uiState.value = OverviewAction.ShowDialogError(exception)
                }
            }
        )
    }

    private fun handleTaskList(taskList: TaskList) {
        // Set before the branch, so taskCount updates even when the empty state is shown.
        taskListManager.setTaskCount(taskList.count)
        // Branch order matters: the unknown-items empty state is checked before the non-empty
        // case. Only a non-empty list is kept in taskList.
        when {
            isEmptyTaskList(taskList) -> {
                uiState.value = OverviewAction.ShowEmptyState(
                    R.string.tasklist_content_notShownTasks,
                    buildButtonConfig(emptyList())
                )
            }
            hasTaskListItems(taskList) -> {
                this.taskList = taskList
                showTaskList(taskList)
            }
            else -> {
                uiState.value = OverviewAction.ShowEmptyState(
                    R.string.tasklist_content_noTasksOnOverview,
                    buildButtonConfig(emptyList())
                )
                // Cleared so that saveState stores no list and the next restore fetches again
                // instead of showing stale rows.
                this.taskList = null
            }
        }
    }

    private fun showIdle() {
        uiState.value = OverviewAction.ShowIdle
        startLoading(forceRefresh = false)
    }

    private fun showDeleteSuccess() {
        // The button config still comes from the rows before the delete, since the reload that
        // replaces them starts afterwards.
        uiState.value = OverviewAction.ShowOnDeleteTaskSuccessState(buildButtonConfig(taskListWrappers))
        startLoading(forceRefresh = false)
    }

    private fun trackOverview() {
        analytics.trackTaskListOverview()
    }

    private fun trackDetails(paymentItem: TaskListObject?) {
        // Only a non-null item is tracked.
        if (paymentItem != null) analytics.trackDetailsAction(paymentItem)
    }
}
