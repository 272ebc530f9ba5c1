/*
 * A vertical list that shows contact options, by default a header, then call, then chat. Its
 * adapter is built at construction with a forwarding callback. That callback reads the public
 * callback property at tap time, so callers can set or replace it later. setContactOptions
 * replaces the shown rows, with changes worked out by the adapter's diff.
 */
package com.calrinor.nl.mobile.payments.feature.contactoptions.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.feature.contactoptions.domain.data.ContactOption
import util.decoration2.SectionDividerDecoration

class ContactOptionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Needed because the adapter is created during construction, before any caller can set
     * callback. While callback is null, taps are dropped.
     */
    private val forwardingCallback = object : ContactOptionsCallback {
        override fun onChatClicked() {
            callback?.onChatClicked()
        }

        override fun onCallClicked() {
            callback?.onCallClicked()
        }
    }

    private val adapter = ContactOptionsAdapter(forwardingCallback)

    var callback: ContactOptionsCallback? = null

    init {
        layoutManager = LinearLayoutManager(context)
        setAdapter(adapter)
        // With no animator, rows appear, move and vanish without animation.
        itemAnimator = null
        addItemDecoration(SectionDividerDecoration(context, 0))
        overScrollMode = View.OVER_SCROLL_NEVER
        // This is the default order until setContactOptions is called.
        adapter.submitList(
            listOf(
                ContactOption.HEADER,
                ContactOption.CALL,
                ContactOption.CHAT
            )
        )
    }

    fun setContactOptions(contactOptions: List<ContactOption>) {
        adapter.submitList(contactOptions)
    }

}
