/*
 * Highlights one row of a RecyclerView as it scrolls and reports that row's adapter position to a
 * MutationGraphListener. The chosen row is the first visible one, or the next one when the first
 * is a header. Its background turns muted green and the row highlighted before it turns back to
 * white.
 */
package util.chartgraph

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import util.mutationoverview.MutationListAdapter

class MutationsScrollListener(private val mutationGraphListener: MutationGraphListener) : RecyclerView.OnScrollListener() {

    /**
     * Last row painted green, kept so it can be reset to white when another row takes over.
     */
    private var highlightedView: View? = null

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        highlightCenteredItem(recyclerView)
    }

    private fun highlightCenteredItem(rv: RecyclerView) {
        // Both casts throw ClassCastException unless the list uses a LinearLayoutManager and a
        // MutationListAdapter.
        val layoutManager = rv.layoutManager as LinearLayoutManager
        var centeredItemPosition = layoutManager.findFirstVisibleItemPosition()

        val adapter = rv.adapter as MutationListAdapter

        // A header row is skipped in favour of the item after it
        if (adapter.isHeaderPosition(centeredItemPosition)) {
            centeredItemPosition++
        }

        // Null when no view is laid out at that position; in that case the listener is not called
        // and the old highlight stays.
        val childAt = layoutManager.findViewByPosition(centeredItemPosition)

        if (childAt != null) {
            mutationGraphListener.onHighlightChanged(centeredItemPosition)
            // The old row is reset before the new one is painted, so when both are the same view
            // it still ends up green.
            highlightedView?.let { previousView ->
                previousView.setBackgroundColor(
                    ContextCompat.getColor(
                        previousView.context,
                        R.color.white
                    )
                )
            }
            childAt.setBackgroundColor(ContextCompat.getColor(childAt.context, R.color.muted_green_55))
            highlightedView = childAt
        }
    }
}
