/*
 * Holds one contact row and attaches its click handler, if one is given.
 */
package com.calrinor.nl.mobile.payments.feature.contactoptions.presentation

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ContactOptionViewHolder(itemView: View, callback: (() -> Unit)?) : RecyclerView.ViewHolder(itemView) {
    init {
        // A null callback leaves the row without a listener, so it is not clickable.
        callback?.let {
            itemView.setOnClickListener { callback() }
        }
    }
}
