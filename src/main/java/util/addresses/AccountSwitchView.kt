/*
 * Shows a vertical list of representative customers with dividers between rows, marks one as
 * selected and reports which one the user picks. setAccounts wraps each customer in an
 * AddressAccountItem and gives it to AccountAdapter. An item's selected flag is true when its
 * bcNumber matches the chosen customer. A tap on a row comes back through the adapter's selection
 * listener, which moves the selection in place and then notifies the public listener. Selection is
 * always compared by bcNumber.
 */
package util.addresses

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.AddressAccountItem
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.RepresentativeCustomer

class AccountSwitchView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    interface AccountSelectionListener {
        fun onAccountSelected(representativeCustomer: RepresentativeCustomer)
    }

    private val adapter = AccountAdapter()

    /**
     * Set by the host to hear about taps. If it stays null, the view still moves the check mark
     * but reports nothing.
     */
    var listener: AccountSelectionListener? = null

    init {
        // Inflation has to come first because setupRecyclerView looks up the list by id inside the
        // inflated layout.
        inflate(context, R.layout.settings_address_account_switch_view, this)
        orientation = VERTICAL
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        adapter.setListener(
            object : AccountAdapter.ItemSelectionListener {
                override fun onItemSelected(addressAccountItem: AddressAccountItem) {
                    // Updates the selection locally before reporting it, so the tapped row shows
                    // as selected even if the host never calls setAccounts again.
                    markSelected(addressAccountItem.representativeCustomer)
                    listener?.onAccountSelected(addressAccountItem.representativeCustomer)
                }
            },
        )

        val accountList = findViewById<RecyclerView>(R.id.address_account_list)
        accountList.adapter = adapter
        accountList.layoutManager = LinearLayoutManager(context)
        val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // If the drawable cannot be loaded, the decoration keeps its default divider.
        ContextCompat.getDrawable(context, R.drawable.emerald_list_divider)?.let { border ->
            itemDecoration.setDrawable(border)
        }
        accountList.addItemDecoration(itemDecoration)
        // Change animations are turned off so that a row whose selected flag flips is rebound in
        // place instead of cross-faded. The cast is checked, so an animator of another type is
        // left as it is.
        val itemAnimator = accountList.itemAnimator
        (itemAnimator as? SimpleItemAnimator)?.setSupportsChangeAnimations(false)
    }

    fun setAccounts(
        representativeCustomers: List<RepresentativeCustomer>,
        selectedItem: RepresentativeCustomer,
    ) {
        // Each call replaces the whole list, and the diff then updates only the rows whose item
        // changed.
        val items = buildItems(representativeCustomers, selectedItem)
        adapter.setItems(items)
    }

    private fun buildItems(
        representativeCustomers: List<RepresentativeCustomer>,
        selectedItem: RepresentativeCustomer,
    ): List<AddressAccountItem> {
        val items = mutableListOf<AddressAccountItem>()
        for (item in representativeCustomers) {
            // Every customer sharing the selected bcNumber is marked. If none matches, no row
            // shows a check mark.
            val isSelected = item.bcNumber == selectedItem.bcNumber
            items.add(AddressAccountItem(item, isSelected))
        }
        return items
    }

    private fun markSelected(selectedItem: RepresentativeCustomer) {
        // Starts from the adapter's current items, not the last setAccounts input, so row order
        // and customers stay as shown and only the flags change. Example: with rows A, B
        // (selected) and C, a tap on C gives A false, B false and C true, and the diff reports
        // changes for B and C only.
        val items = adapter.getItems()
        val newItems = mutableListOf<AddressAccountItem>()

        for (item in items) {
            val isSelected = item.representativeCustomer.bcNumber == selectedItem.bcNumber
            newItems.add(item.copy(isSelected = isSelected))
        }

        adapter.setItems(newItems)
    }
}
