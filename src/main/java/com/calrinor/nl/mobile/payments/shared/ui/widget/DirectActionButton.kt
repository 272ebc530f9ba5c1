/*
 * A horizontal LinearLayout that inflates its own layout and exposes the title TextView. setText
 * writes straight to that title, and null clears it.
 */
package com.calrinor.nl.mobile.payments.shared.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.calrinor.nl.mobile.payments.R
import util.viewbinding.bindView

/**
 * A simple composite view that provides a consistent design for a action button.
 */
class DirectActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    val title: TextView by bindView(R.id.direct_action_button_title)

    init {
        // The orientation is set in code, after inflation.
        inflate(context, R.layout.direct_action_button, this)
        orientation = HORIZONTAL
    }

    fun setText(text: String?) {
        title.text = text
    }
}
