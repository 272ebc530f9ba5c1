/*
 * Builds account list rows: a recycled view is reused or the item layout inflated, then one shared
 * binder fills it from that position's Contract and the accounts list.
 */
package com.calrinor.nl.mobile.payments.modules.payment.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ContractUpdate
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.accountcard.AccountCardBinder
import util.adapter2.BaseListAdapter

class AccountOverviewAdapter :
    BaseListAdapter<Contract>() {
    /**
     * Passed unchanged to every bind call and may be null; reassigning it only affects rows bound
     * afterwards.
     */
    var accounts: MutableList<ContractUpdate>? = ArrayList()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        if (view == null) {
            view = LayoutInflater.from(parent.context)
                .inflate(R.layout.account_overview_item_content, parent, false)

        }

        itemBinder.bind(parent.context, view!!, getItem(position), accounts)

        return view
    }

    private val itemBinder: AccountCardBinder = AccountCardBinder()
}
