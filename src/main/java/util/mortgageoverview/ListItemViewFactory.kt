/*
 * Creates the FooterView payment row from the parent's context, full parent width and content
 * height, for the fragment's adapter.
 */
package util.mortgageoverview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import util.mortgagewidget.FooterView

internal object ListItemViewFactory : Function1<ViewGroup, FooterView> {
    override fun invoke(viewGroup: ViewGroup): FooterView {
        val view = FooterView(viewGroup.context)
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return view
    }
}
