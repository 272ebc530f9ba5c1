/*
 * Draws one account row: a horizontal, vertically centred layout inflated from a resource. It
 * shows the customer's short name and a check mark that follows the view's selected state.
 */
package util.addresses

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.RepresentativeCustomer

class AddressAccountItemView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.address_account_item_view, this)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundResource(R.drawable.address_account_item_bg)
        // Sets horizontal padding only. Height comes from the inflated content, because the
        // adapter gives rows wrap-content height.
        setPadding(
            resources.getDimensionPixelSize(R.dimen.space_2),
            0,
            resources.getDimensionPixelSize(R.dimen.space_2),
            0,
        )
    }

    fun bind(representativeCustomer: RepresentativeCustomer) {
        val accountName = findViewById<TextView>(R.id.address_account_item_account_name)
        accountName.text = representativeCustomer.shortName
    }

    /**
     * Overridden so that every change of selected state, including the one made in
     * AccountViewHolder.bind, also shows or hides the check mark.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        val checkMark = findViewById<ImageView>(R.id.address_account_item_check_mark)
        // INVISIBLE rather than GONE keeps the mark's space, so the row's layout does not change
        // when the selection moves.
        checkMark.visibility = if (selected) View.VISIBLE else View.INVISIBLE
    }
}
