package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.externalaccounts

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.BankItem
import util.delegate.DelegateViewHolder
import util.viewbinding.bindView
internal class BankViewHolder(itemView: View) : DelegateViewHolder<BankItem>(itemView) {

    private val bankLogo: ImageView by bindView(R.id.multibanking_external_bank_logo)

    private val bankName: TextView by bindView(R.id.multibanking_external_bank_text)

    /**
     * A positive icon is used as a drawable resource in place of the name; zero or negative falls
     * back to the text. Exactly one view is visible.
     */
    override fun bind(item: BankItem) {
        if (item.icon > 0) {
            bankLogo.visibility = View.VISIBLE
            bankName.visibility = View.GONE
            bankLogo.setImageResource(item.icon)
        } else {
            bankLogo.visibility = View.GONE
            bankName.visibility = View.VISIBLE
            bankName.text = item.text
        }
    }
}
