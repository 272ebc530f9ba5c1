/*
 * A LinearLayout that inflates view_content_block into itself when constructed and adds no
 * behaviour of its own; the JvmOverloads constructor lets XML inflation and code both create it.
 */
package com.calrinor.nl.mobile.payments.shared.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.calrinor.nl.mobile.payments.R as AppResourceIds

class ContentBlockView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    init {
        View.inflate(context, AppResourceIds.layout.view_content_block, this)
    }
}
