/*
 * Presents the task list overview. Loading, the task count and the refresh flag are delegated to
 * the task list view, while row conversion, selection, filtering and sorting are delegated to
 * injected use cases. Rows become wrappers through toOverviewItems, which filterItems, extractIds
 * and countUnread then narrow or read. buildOverview turns the wrappers into a TaskList summary
 * that holds only digitally signable items and sorts it at the end. Analytics for the overview
 * state and for opening task details go through the state tracker.
 */
package util.paymentdetails

import com.calrinor.nl.mobile.payments.modules.payment.ui.presenter.TaskListPresenter
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskList
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListOverviewItemRowType
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListPosition
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListWrapper
import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.TaskListFilter2
import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.TaskListOverviewRowBuilder
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import util.tasklistview.TaskListView
import util.aoe.TaskItemWrapMapper
import util.aog.TaskListItemFilter
import util.aoi.TaskListSorter
import util.handler.StandardResultHandler
import util.network.DeviceRegistryService
import util.tasklist.builder.TaskListSummaryAggregator
import util.tracker.StateTracker

class TaskListOverviewPresenter(
    private val mTaskListManager: TaskListView,
    private val signingManager: DeviceRegistryService,
    private val analyticsManager: StateTracker,
    private val itemWrapperTransformer: TaskItemWrapMapper,
    private val positionMappingUseCase: TaskListOverviewRowBuilder,
    private val addTaskToSummaryUseCase: TaskListSummaryAggregator,
    private val filterSummaryUseCase: TaskListItemFilter,
    private val sortItemsUseCase: TaskListSorter,
    private val selectedItemsUseCase: TaskListFilter2
) : TaskListPresenter {

    // Row types that are rendered as section headers
    private val headerRowTypes: Set<TaskListOverviewItemRowType> = setOf(
        TaskListOverviewItemRowType.DATE_HEADER,
        TaskListOverviewItemRowType.NON_SIGNABLE_ITEMS_HEADER,
        TaskListOverviewItemRowType.NON_SIGNABLE_TYPE_HEADER,
        TaskListOverviewItemRowType.SIGNABLE_TYPE_HEADER,
        TaskListOverviewItemRowType.NEW_PAYMENT_HEADER
    )

    /**
     * The view's loadIdinData supplies the list, and the result reaches the caller only through
     * the handler.
     */
    override fun loadOverview(resultHandler: StandardResultHandler<TaskList>) {
        mTaskListManager.loadIdinData(resultHandler)
    }

    override fun setTaskCount(count: Int) {
        mTaskListManager.setTaskCount(count)
    }

    override fun setRefreshPending(refreshPending: Boolean) {
        mTaskListManager.setRefreshPending(refreshPending)
    }

    /**
     * toMutableList gives the caller a new list it may change without touching the mapper's
     * result.
     */
    override fun toOverviewItems(rows: List<TaskListPosition<*>>): MutableList<TaskListWrapper> {
        return itemWrapperTransformer.convert(rows).toMutableList()
    }

    /**
     * extractIds, countUnread and filterItems all delegate to selectedItemsUseCase; filterItems
     * narrows the wrappers by the given event strings.
     */
    override fun extractIds(wrapperList: List<TaskListWrapper>): MutableList<String> {
        return selectedItemsUseCase.collectNames(wrapperList).toMutableList()
    }

    override fun countUnread(wrapperList: List<TaskListWrapper>): Int {
        return selectedItemsUseCase.countMarked(wrapperList)
    }

    override fun filterItems(wrapperList: MutableList<TaskListWrapper>, events: MutableList<String>): MutableList<TaskListWrapper> {
        return selectedItemsUseCase.filterTasks(wrapperList, events).toMutableList()
    }

    /**
     * Only the five header row types in headerRowTypes count as visible, and every other row type
     * returns false.
     */
    override fun isRowVisible(rowType: TaskListOverviewItemRowType): Boolean {
        return headerRowTypes.contains(rowType)
    }

    /**
     * Returns true when at least one wrapper holds a TaskListObject that can be signed digitally.
     * Wrappers holding other item objects are skipped, and an empty list gives false.
     */
    override fun hasUnread(wrapperList: List<TaskListWrapper>): Boolean =
        wrapperList.isNotEmpty() && wrapperList.any {
            it.taskListObject.itemObj is TaskListObject &&
                (it.taskListObject.itemObj as TaskListObject).canSignDigitally()
        }

    /**
     * Filtering by the inbox flag runs first. Each signable object is then folded in one at a
     * time, because updateTaskList returns the summary to use next. For example, three visible
     * objects of which two can be signed lead to two updateTaskList calls.
     */
    override fun buildOverview(wrapperList: MutableList<TaskListWrapper>, isInbox: Boolean): TaskList {
        val filteredItems = filterSummaryUseCase.filterVisibleObjects(wrapperList, isInbox)
        var summary = TaskList()
        summary.taskListItems = ArrayList()
        filteredItems.forEach {
            if (it.canSignDigitally()) {
                summary = addTaskToSummaryUseCase.updateTaskList(summary, it)
            }
        }
        // Sorting runs once, on the finished summary.
        return sortItemsUseCase.sortTaskList(summary)
    }

    override fun isRefreshPending() = mTaskListManager.isRefreshPending()

    /**
     * Returns true for a null list, or for an empty list flagged as containing unknown items. An
     * empty list without that flag gives false, and so does any non-empty list.
     */
    override fun isItemVisible(item: TaskList?) =
        item == null || (item.taskListItems.isEmpty() && item.containsUnknownItems)

    /**
     * False for a list with no items.
     */
    override fun isSelectable(info: TaskList) = info.taskListItems.isNotEmpty()

    /**
     * refresh only records the overview state with the tracker; no data is reloaded here.
     */
    override fun refresh() = analyticsManager.trackState(AnalyticsStateCase.TASKLIST_OVERVIEW.key, null)

    /**
     * Records a details action whose parameters come from buildDetailsParams for the given object.
     */
    override fun setContract(object2: TaskListObject) {
        object2?.let {
            analyticsManager.trackAction(
                AnalyticsActionCase.TASKLIST_DETAILS_ACTION.key,
                buildDetailsParams(object2)
            )
        }
    }

    /**
     * Builds a single products entry with the object's type placed between fixed separators. A
     * null object gives null.
     */
    private fun buildDetailsParams(object2: TaskListObject?): Map<String, Any>? {
        return object2?.let {
            mapOf("&&products" to ";${it.type};;;event302=1")
        }
    }

    private companion object
}
