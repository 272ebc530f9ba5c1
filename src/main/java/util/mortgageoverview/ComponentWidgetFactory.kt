/*
 * Creates the RemainingAmountView row for the fragment's adapter from the parent's context,
 * spanning the parent's full width and wrapping its content's height.
 */
package util.mortgageoverview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import util.mortgagewidget.RemainingAmountView

internal object ComponentWidgetFactory : Function1<ViewGroup, RemainingAmountView> {
    override fun invoke(viewGroup: ViewGroup): RemainingAmountView {
        val view = RemainingAmountView(viewGroup.context)
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return view
    }
}
