/*
 * Creates the HeaderView that heads the overview list, full parent width and content height, with
 * a bottom margin separating it from the next row.
 */
package util.mortgageoverview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import util.mortgagewidget.HeaderView

internal object SpacedWidgetFactory : Function1<ViewGroup, HeaderView> {
    override fun invoke(viewGroup: ViewGroup): HeaderView {
        val view = HeaderView(viewGroup.context)
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .apply {
                // The space_3 dimension is converted to whole pixels for the current screen
                // density.
                bottomMargin = view.context.resources.getDimensionPixelOffset(R.dimen.space_3)
            }
        return view
    }
}
