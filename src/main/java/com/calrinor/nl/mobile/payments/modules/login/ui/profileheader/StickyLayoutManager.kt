/*
 * Lets the profile carousel freeze horizontal scrolling and passes layout completion on to an
 * optional listener.
 */
package com.calrinor.nl.mobile.payments.modules.login.ui.profileheader

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/*
 * Horizontal LinearLayoutManager whose scrolling can be switched off through the stickyEnabled flag.
 */

class StickyLayoutManager(context: Context) : LinearLayoutManager(context, HORIZONTAL, false) {

    private var layoutCompleteListener: LayoutCompleteListener? = null

    var stickyEnabled = true

    /**
     * When stickyEnabled is false, RecyclerView treats the list as not horizontally scrollable
     * even though the orientation is horizontal.
     */
    override fun canScrollHorizontally(): Boolean = stickyEnabled && super.canScrollHorizontally()

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        // Notified only after the base class has finished its post-layout bookkeeping; nothing
        // happens while no listener is set.
        layoutCompleteListener?.onLayoutCompleted()
    }
}
