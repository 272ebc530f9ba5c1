/*
 * A vertical container that inflates view_label_message and sets its own background colour. It
 * exposes setters that place string resources into the label and message text views.
 */
package com.calrinor.nl.mobile.payments.shared.ui.widget

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calrinor.nl.mobile.payments.R as AppResourceIds
import util.viewbinding.bindView

class LabelMessageView(context: Context) : LinearLayout(context) {

    private val txtLabel: TextView by bindView(AppResourceIds.id.txt_label)
    private val txtMessage: TextView by bindView(AppResourceIds.id.txt_message)

    init {
        View.inflate(context, AppResourceIds.layout.view_label_message, this)
        orientation = VERTICAL
        setBackgroundColor(ContextCompat.getColor(context, AppResourceIds.color.label_message_background))
    }

    /**
     * Both setters take resource ids, not text; TextView.setText(Int) throws
     * Resources.NotFoundException for an unknown id.
     */
    fun setLabel(labelResId: Int) = txtLabel.setText(labelResId)

    fun setMessage(messageResId: Int) = txtMessage.setText(messageResId)

}
