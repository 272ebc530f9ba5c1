/*
 * Shows the task list overview rows, followed by one extra footer row at the end. Each row's view
 * type is the ordinal of its TaskListOverviewItemRowType. onCreateViewHolder turns that ordinal
 * back into a row type, and the row mapper gives the view holder class and layout for it. The
 * holder is built by reflection through its single-View constructor. Binding goes to TaskRowBinder
 * together with the callback and the footer flag, and setItems replaces the list and redraws every
 * row.
 */
package util.tasklist.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListOverviewItemRowType
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListPositionMap
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListWrapper
import util.tasklist.binding.TaskRowBinder
import util.tasklist.callback.TaskListCallback
import util.tasklist.rowmap.TaskListOverviewRowMapper

class OverviewAdapter(
    private val viewHolderFactory: TaskListOverviewRowMapper,
    private val rowDataProvider: TaskRowBinder,
    private val callback: TaskListCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Passed to the binder with every row; only setItems changes it.
     */
    private var showFooter = false
    var items: List<TaskListWrapper> = listOf()
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is an ordinal returned by getItemViewType; the mapped class must have a public
        // constructor taking one View, or getConstructor throws.
        return viewHolderFactory.getViewHolderClass(TaskListOverviewItemRowType.values()[viewType])
            .getConstructor(View::class.java)
            .newInstance(
                LayoutInflater
                    .from(parent.context)
                    .inflate(
                        viewHolderFactory.getLayoutResId(
                            TaskListOverviewItemRowType.values()[viewType]
                        ), parent, false
                    )
            )
    }

    /**
     * One slot more than the data, so an empty list still shows a single footer row.
     */
    override fun getItemCount() = items.size + 1

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (hasItem(position)) {
            rowDataProvider.bindHolder(
                holder,
                items[position],
                position,
                callback,
                showFooter
            )
        } else {
            // The footer has no data of its own, so it is bound with a synthetic wrapper whose
            // position map carries the footer type and null.
            rowDataProvider.bindHolder(
                holder,
                TaskListWrapper(
                    TaskListPositionMap(
                        TaskListOverviewItemRowType.UNKNOWN_MESSAGE_TYPE_FOOTER,
                        null
                    )
                ),
                position,
                callback,
                showFooter
            )
        }
    }

    override fun getItemViewType(position: Int) =
        if (hasItem(position)) {
            (items[position]).taskListObject.row.ordinal
        } else {
            TaskListOverviewItemRowType.UNKNOWN_MESSAGE_TYPE_FOOTER.ordinal
        }

    /**
     * A null list is stored as empty, which leaves only the footer visible.
     */
    fun setItems(items: List<TaskListWrapper>?, showFooter: Boolean) {
        this.items = items ?: listOf()
        this.showFooter = showFooter
        notifyDataSetChanged()
    }

    /**
     * With 3 items, positions 0 to 2 are items and position 3, the last slot, is the footer.
     */
    private fun hasItem(index: Int): Boolean {
        return items.isNotEmpty() && items.size > index
    }
}
