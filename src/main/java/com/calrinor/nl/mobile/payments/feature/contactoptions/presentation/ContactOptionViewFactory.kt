/*
 * Inflates a row layout into a ViewHolder, with an optional click handler.
 */
package com.calrinor.nl.mobile.payments.feature.contactoptions.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes

internal class ContactOptionViewFactory(private val parent: ViewGroup)  {

    fun createView(@LayoutRes resource: Int, callback: (() -> Unit)? = null): ContactOptionViewHolder {
        // attachToRoot is false because the RecyclerView attaches rows itself, but parent still
        // supplies the layout params.
        val view = LayoutInflater.from(parent.context).inflate(resource, parent, false)
        return ContactOptionViewHolder(view, callback)
    }
}
