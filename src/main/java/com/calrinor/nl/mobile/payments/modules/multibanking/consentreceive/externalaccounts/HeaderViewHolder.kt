/*
 * Holder for the static header row. Binding sets nothing because HeaderItem carries no data.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.externalaccounts

import android.view.View
import util.delegate.DelegateViewHolder

class HeaderViewHolder(itemView: View) : DelegateViewHolder<HeaderItem>(itemView) {

    override fun bind(item: HeaderItem) {
        // nothing to do
    }
}
