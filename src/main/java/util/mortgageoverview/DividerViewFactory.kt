/*
 * Inflates the divider row from its layout for the fragment's adapter, where a FactoryHolder
 * marker item selects this row.
 */
package util.mortgageoverview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calrinor.nl.mobile.payments.R

internal object DividerViewFactory : Function1<ViewGroup, View> {
    override fun invoke(viewGroup: ViewGroup): View {
        // Passing viewGroup with attachToRoot false lets the layout's root size attributes resolve
        // against the list while leaving attachment to the RecyclerView.
        val view = LayoutInflater.from(viewGroup.context).inflate(
            R.layout.widget_mortgage_component_details_divider,
            viewGroup,
            false,
        )
        return view
    }
}
