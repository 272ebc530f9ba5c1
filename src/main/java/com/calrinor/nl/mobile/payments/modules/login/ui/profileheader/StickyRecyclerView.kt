package com.calrinor.nl.mobile.payments.modules.login.ui.profileheader

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/*
 * RecyclerView of the profile slider, with the scroll moves the profile header asks for.
 */

class StickyRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /**
     * Scrolls smoothly to [position]; after a profile is deleted that is the slot after the last profile.
     */
    fun runScrollAnimation(position: Int) = smoothScrollToPosition(position)

    /**
     * Jumps back to the first item.
     */
    fun setInitialScrollState() = scrollToPosition(0)
}
