/*
 * Keeps one page of account mutations both as list items and as a line chart, and tracks the
 * selected mutation in either view. applyMutations stores the continuation key, converts the items
 * through MutationListMapper, adds one trailing list item and rebuilds the chart. The chart has 18
 * zero-value placeholder points, then the mutation points, then 6 more placeholders. currentEntry,
 * selectedIndex, scrollOffset and balance are shared by the selection methods, which set a
 * highlight state for the caller. A non-empty page must arrive before the selection methods run,
 * because they read transformedList.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Currency
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationPage
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.eldevex.framework.error.exception.IceException.IceExceptionType
import com.eldevex.framework.error.exception.ServerDataException
import kotlin.math.roundToInt
import util.chart.ChartEntry
import util.extensions.formatDefault
import util.extensions.toSignedFloat
import util.items.ViewItem
import util.mapper3.MutationListMapper

class MutationsGraphUiModel(
    private val headerUiModel: HeaderUiModel,
    mutationListAdapterTransformer: MutationListMapper
) {

    var state: MutationsGraphState = MutationsGraphState.LOADING_INIT

    val mutations: MutableList<MutationItem> = ArrayList()
    var canLoadMore = false
        private set

    lateinit var transformedList: List<ViewItem>
    private val mutationListTransformer = mutationListAdapterTransformer

    private var nextPageToken: String? = null
    var filtering: Boolean = false

    var error: ServerDataException = ServerDataException(IceExceptionType.GENERIC)
        private set
    var hasNextPage: Boolean = false
        private set

    // error code 1 stands for a missing network connection
    fun getErrorMessageResId() =
        if (error.code == 1)
            R.raw.feedback_error_noconnection
        else
            R.raw.feedback_error

    var balance: Amount? = null
        private set

    var chartData: LineData = LineData()
        private set
    /**
     * Sentinel with x -1 meaning no point is selected yet. buildGraph checks for that x to choose
     * a default point.
     */
    var currentEntry: Entry = Entry(-1f, 0f, ViewItem.MutationItem(MutationItem()))
        private set
    var scrollOffset: Float = 0f
        private set

    var selectedIndex: Int = 0
        private set

    /**
     * Both start as NaN, and NaN equals no value, so by default updateLimitLines never stops early
     * and gives every line a label.
     */
    var baseLimit: Double = Double.NaN
    var stopLimit: Double = Double.NaN

    val limitLines: MutableList<LimitLine> = mutableListOf()
    val graphEntries: MutableList<Entry> = mutableListOf()

    private val chartPadding = 4
    /**
     * Equals 18: the x of the first mutation point and the number of left placeholders. pageSize
     * minus this value is 6, the number of right placeholders.
     */
    private val visibleCount = 24 * 3 / 4
    private val pageSize = 24

    /**
     * Replaces the limit lines with one per value, in order. Each line is labelled with the
     * Currency.EURO symbol and the amount, except the base limit, which gets an empty label. The
     * return ends the whole method. Example: values 0, 500, 1000, 2000 with stop limit 1000 give
     * lines for 0 and 500 only.
     */
    fun updateLimitLines(limitValues: List<Double>) {
        limitLines.clear()
        limitValues.forEach { limitValue ->
            // no further lines once the stop limit is reached
            if (limitValue == stopLimit) return
            val limitLine = LimitLine(
                limitValue.toFloat(),
                if (limitValue == baseLimit) "" else formatLimit(limitValue)
            ).apply {
                a(1f)
                e(0f)
                f(0f)
                labelPosition = LimitLine.LimitLabelPosition.RIGHT_BOTTOM
            }
            limitLines.add(limitLine)
        }
    }

    /**
     * Clearing hasNextPage makes canScrollLeft false. The state is ERROR before errorBlock runs.
     */
    fun showError(exception: ServerDataException, errorBlock: () -> Unit) {
        error = exception
        nextPageToken = null
        hasNextPage = false
        state = MutationsGraphState.ERROR
        errorBlock.invoke()
    }

    fun applyMutations(
        mutationPage: MutationPage?,
        errorBlock: () -> Unit,
        emptyBlock: () -> Unit
    ) {
        if (mutationPage != null) {
            val items: List<MutationItem>? = mutationPage.mutations
            val lastKey: String? = mutationPage.lastKey
            // This must be set before updateTransformedList, which reads hasNextPage for
            // canLoadMore and for the trailing item.
            nextPageToken = lastKey
            hasNextPage = (lastKey != null)
            // On the empty path emptyBlock runs before the state is assigned, so the callback
            // still sees the previous state. The list and chart from the last non-empty page stay
            // as they were.
            state = if ((items == null) || items.isEmpty()) {
                emptyBlock.invoke()
                MutationsGraphState.EMPTY
            } else {
                updateTransformedList(items)
                buildGraph(list = transformedList.toList())
                MutationsGraphState.LOAD_MUTATIONS
            }
        } else {
            showError(exception = error, errorBlock = errorBlock)
        }
    }

    private fun updateTransformedList(list: List<MutationItem>) {
        mutations.clear()
        mutations.addAll(list)
        // True only for a page of exactly 20 items that also has a next key. For example, 19 items
        // with a next key give false.
        canLoadMore = list.size == 20 && hasNextPage
        val mutableTransformedList: MutableList<ViewItem> = mutationListTransformer.convert(list).toMutableList()
        // Exactly one trailing item follows the converted mutations, so the last real item sits at
        // size minus 2, which is the limit moveSelection relies on.
        mutableTransformedList.add(
            if (hasNextPage) {
                ViewItem.EmptyItem
            } else {
                ViewItem.FooterItem(R.string.transactionsOverview_endOfList_body)
            }
        )
        transformedList = mutableTransformedList
    }

    /**
     * Throws if index is outside transformedList, and sets selectedIndex even when no point
     * matches. Placeholders carry false as data, so only mutation points can match. A match also
     * moves scrollOffset and balance.
     */
    fun highlightInGraph(index: Int): Boolean {
        val item = transformedList[index]
        selectedIndex = index
        val graphEntry = graphEntries.find { entry ->
            entry.data is ViewItem.MutationItem && entry.data == item
        }
        return if (graphEntry != null) {
            currentEntry = graphEntry
            updateSelection()
            state = MutationsGraphState.HIGHLIGHT_MUTATION_IN_GRAPH
            true
        } else false
    }

    /**
     * Rejects -1, index 0 and the current selection. Only selectedIndex and state change here;
     * currentEntry, scrollOffset and balance stay the same.
     */
    fun selectGraphPoint(x: Float): Boolean {
        val entryIndex = getEntryIndexAt(x)
        return if ((entryIndex > 0) && (entryIndex != selectedIndex)) {
            selectedIndex = entryIndex
            state = MutationsGraphState.HIGHLIGHT_MUTATION_IN_LIST
            true
        } else false
    }

    /**
     * With a transformedList of size 6, only indices 0 to 4 are reachable. Moving from 4 by +1
     * returns false.
     */
    fun moveSelection(delta: Int): Boolean {
        val newIndex = selectedIndex + delta
        return if ((newIndex >= 0) && (newIndex < (transformedList.size - 1))) {
            selectedIndex += delta
            state = MutationsGraphState.HIGHLIGHT_MUTATION_IN_LIST
            true
        } else false
    }

    /**
     * Rounds x to the nearest whole number and uses it as a position in data set 1, which holds
     * the mutation points. Returns that point's index in transformedList, or -1 when the position
     * is out of range.
     */
    private fun getEntryIndexAt(x: Float): Int {
        val selectedEntry = x.roundToInt()
        val dataSet = chartData.dataSets[1] as LineDataSet
        return if ((selectedEntry >= 0) && (selectedEntry < dataSet.x().size)) {
            val entry = (chartData.dataSets[1] as ChartEntry).getEntryForIndex(selectedEntry)
            transformedList.indexOf(entry.data)
        } else -1
    }

    /**
     * Numbers the mutation points from x 18 upward in list order and skips non-mutation items. A
     * point whose item equals the current entry's item becomes the current entry, so the selection
     * survives a rebuild. Example with 3 mutations: placeholders at x 0 to 17, mutations at 18 to
     * 20, placeholders at 21 to 26.
     */
    private fun buildGraph(list: List<ViewItem>) {
        graphEntries.clear()
        var index = visibleCount
        val data: MutableList<Entry> = list
            .mapNotNull { viewItem ->
                val mutationItem: ViewItem.MutationItem? = viewItem as? ViewItem.MutationItem
                if (mutationItem != null) {
                    val balanceAfter: Amount = mutationItem.mutation.balanceAfter
                    balanceAfter.toSignedFloat().let { float ->
                        Entry(index.toFloat(), float, mutationItem)
                            .apply {
                                if (currentEntry.data == mutationItem) {
                                    currentEntry = this
                                    selectedIndex = transformedList.indexOf(mutationItem)
                                    updateSelection()
                                }
                            }
                    }.also {
                        index++
                    }
                } else {
                    null
                }
            }
            .toMutableList()
        // With no carried-over selection, the last point becomes current. updateSelection is not
        // called here, so selectedIndex, scrollOffset and balance keep their earlier values.
        if ((currentEntry.x == -1f) && data.isNotEmpty()) {
            currentEntry = data.last()
        }
        val chartData = LineDataSet(data, "")
        val leftPlaceholders = createPlaceholders(0, visibleCount - 1)
        val rightPlaceholders = createPlaceholders(
            index,
            index + pageSize - visibleCount - 1
        )

        graphEntries.addAll(leftPlaceholders + data + rightPlaceholders)

        this.chartData = LineData(
            LineDataSet(leftPlaceholders, ""),
            chartData,
            LineDataSet(rightPlaceholders, "")
        )
    }

    fun canScrollLeft(): Boolean {
        // The offset must be under 19 and a next page must exist. For example, a current point at
        // x 30 gives offset 12, so the result is true.
        return (scrollOffset < visibleCount + 1) && hasNextPage
    }

    /**
     * For a current point at x 20, getLeftBound returns 2 and getRightBound returns 27.
     */
    fun getRightBound(): Float {
        return currentEntry.x + pageSize - visibleCount + 1
    }

    fun getLeftBound(): Float {
        return currentEntry.x - visibleCount
    }

    /**
     * The cast expects a mutation item. A placeholder, whose data is false, would make it throw.
     */
    private fun updateSelection() {
        scrollOffset = currentEntry.x - visibleCount
        balance = (currentEntry.data as ViewItem.MutationItem).mutation.balanceAfter
    }

    private fun createPlaceholders(start: Int, end: Int): MutableList<Entry> {
        return mutableListOf<Entry>().apply {
            for (i in start..end) {
                this.add(Entry(i.toFloat(), 0f, false))
            }
        }
    }

    private fun formatLimit(limit: Double): String {
        return "${Currency.EURO.symbol} ${formatDefault(limit)}"
    }
}
