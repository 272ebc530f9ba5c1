/*
 * Pads the bottom of a RecyclerView's last row by the list's measured height minus the number the
 * CountProvider reports, so the list can scroll further than its content; every other row gets no
 * offset.
 */
package util.decoration3

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import util.chartgraph.CountProvider
import util.extensions.exhaustive

class FooterDecoration(private val footerListener: CountProvider) : RecyclerView.ItemDecoration() {

    // Only the last item gets a bottom offset, sized from the value the footer listener reports.
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter
        val position = parent.getChildAdapterPosition(view)
        if (adapter != null && position == adapter.itemCount - 1) {
            // A count of -1 leaves the last row unpadded; for example, a height of 1000 and a
            // count of 200 give an 800 px gap.
            if (footerListener.getCount() != -1) {
                outRect.bottom = parent.measuredHeight - footerListener.getCount()
            } else {
                outRect.setEmpty()
            }
        } else {
            outRect.setEmpty()
        }.exhaustive
    }
}
