/*
 * Creates a loan part tile from the parent's context; unlike the other factories it sets no layout
 * params.
 */
package util.mortgageoverview

import android.view.ViewGroup
import util.mortgagewidget.LoanPartView

internal object TileViewFactory : Function1<ViewGroup, LoanPartView> {
    override fun invoke(viewGroup: ViewGroup): LoanPartView {
        return LoanPartView(viewGroup.context)
    }
}
