/*
 * Shows task list rows in summary form, with no header or footer, one view per wrapper. The
 * overview row type of each item is turned into a TaskListSummaryItemRowType, and its ordinal
 * becomes the view type. onCreateViewHolder maps that ordinal back to a holder class and layout,
 * and builds the holder by reflection. Binding is handed to TaskRowBinderGroup, and updateItems
 * replaces the list and redraws it.
 */
package util.tasklist.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListOverviewItemRowType
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListSummaryItemRowType
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListWrapper
import util.tasklist.binding.TaskRowBinderGroup
import util.tasklist.rowmap.TaskListSummaryRowMapper
import util.taskmapping.TaskListSummaryRowTypeTransformer

class SummaryAdapter(
    private val viewHolderFactory: TaskListSummaryRowMapper,
    private val dataProviderDelegate: TaskRowBinderGroup,
    private val rowTypeTransformer: TaskListSummaryRowTypeTransformer
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<TaskListWrapper> = listOf()
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The ordinal comes from getItemViewType; the mapped class needs a public constructor
        // taking one View.
        return viewHolderFactory.getViewHolderClass(TaskListSummaryItemRowType.values()[viewType])
            .getConstructor(View::class.java)
            .newInstance(
                LayoutInflater.from(parent.context).inflate(
                    viewHolderFactory.getLayoutResId(TaskListSummaryItemRowType.values()[viewType]), parent, false
                )
            )
    }

    /**
     * Exactly one row per item; unlike the overview list, there is no extra row.
     */
    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        dataProviderDelegate.bindHolder(holder, items[position])
    }

    /**
     * The row type is stored in overview terms, so it has to be translated into the summary enum
     * before its ordinal can serve as a view type.
     */
    override fun getItemViewType(position: Int): Int {
        val row = (items[position]).taskListObject.row
        // ITEM_PAYMENT maps straight to SUMMARY_NORMAL_PAYMENT without the transformer; every
        // other overview type goes through convert.
        return if (row != TaskListOverviewItemRowType.ITEM_PAYMENT) {
            rowTypeTransformer.convert(row).ordinal
        } else {
            TaskListSummaryItemRowType.SUMMARY_NORMAL_PAYMENT.ordinal
        }
    }

    /**
     * A null list is stored as empty, so the list shows no rows.
     */
    fun updateItems(items: List<TaskListWrapper>?) {
        this.items = items ?: listOf()
        notifyDataSetChanged()
    }
}
